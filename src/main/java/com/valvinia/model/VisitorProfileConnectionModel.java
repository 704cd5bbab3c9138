/*
 * Bundles nine public string fields about a connected person; they are read and written directly,
 * and the class is marked Serializable.
 */
package com.valvinia.model;

import java.io.Serializable;

public class VisitorProfileConnectionModel implements Serializable {

    public String id;

    public String name;

    public String city;

    public String country;

    public String user_company;

    public String designation;

    public String facebook_id;

    public String email;

    public String profile_picture;
}
