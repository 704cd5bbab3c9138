/*
 * Describes one entry in a visitor filter list: its label, type, id, count and several linked ids,
 * plus a selected flag and a disabled flag that can be set per entry. All values go in and out
 * through accessors without checks. Ids and count are text, and unset fields read as null or
 * false.
 */
package com.valvinia.model;

public class VisitorFilterListModel {

    String buttonTheme;

    String filterText;
    String location_id, edition_id, product_id, booth_present;
    /**
     * This field is exposed as isSelected() and setSelected(). The setter's parameter is named
     * selected, so the assignment needs no this. prefix.
     */
    boolean isSelected;
    String filterType, id;
    String count;

    public boolean isDisableFlag() {
        return disableFlag;
    }

    public void setDisableFlag(boolean disableFlag) {
        this.disableFlag = disableFlag;
    }

    /**
     * Declared after its accessors, which Java allows; like isSelected it starts false.
     */
    boolean disableFlag;

    public String getFilterText() {
        return filterText;
    }

    public void setFilterText(String filterText) {
        this.filterText = filterText;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLocation_id() {
        return location_id;
    }

    public String getEdition_id() {
        return edition_id;
    }

    public String getProduct_id() {
        return product_id;
    }

    public String getBooth_present() {
        return booth_present;
    }

    public void setBooth_present(String booth_present) {
        this.booth_present = booth_present;
    }

    public void setLocation_id(String location_id) {
        this.location_id = location_id;
    }

    public void setEdition_id(String edition_id) {
        this.edition_id = edition_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public String getId() {
        return id;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public String getFilterType() {
        return filterType;
    }

    public void setFilterType(String filterType) {
        this.filterType = filterType;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getButtonTheme() {
        return buttonTheme;
    }

    public void setButtonTheme(String buttonTheme) {
        this.buttonTheme = buttonTheme;
    }
}
