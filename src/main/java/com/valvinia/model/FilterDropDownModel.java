/*
 * Pairs a filter's display name with its integer code in two public, mutable fields.
 */
package com.valvinia.model;

public class FilterDropDownModel {
    public String filtername;
    public int filtercode;

    public FilterDropDownModel(String filtername, int filtercode) {
        this.filtername = filtername;
        this.filtercode = filtercode;
    }
}
