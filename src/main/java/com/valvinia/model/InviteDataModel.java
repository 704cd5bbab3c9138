/*
 * Bean for one row of an invite list; the identity and contact fields are Strings stored as given,
 * and the two booleans, selected and is_visitor, default to false until set.
 */
package com.valvinia.model;

/**
 * A person the user can invite: a contact (itype "1") or another member. is_visitor marks people
 * already on the app.
 */
public class InviteDataModel {

    private String uid;
    private String name;
    private String title;
    private String pic;
    private String email;
    private String phone;
    /**
     * itype is a String held as given; this class does not limit it to known codes.
     */
    private String itype;
    /**
     * selected is the row's pick state and starts false, so a freshly built object counts as not
     * picked.
     */
    private boolean selected;
    private boolean is_visitor;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhone() {
        return phone;
    }

    public String getItype() {
        return itype;
    }

    public void setItype(String itype) {
        this.itype = itype;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean is_visitor() {
        return is_visitor;
    }

    public void setIs_visitor(boolean is_visitor) {
        this.is_visitor = is_visitor;
    }
}
