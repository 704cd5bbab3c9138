/*
 * Bean for one industry choice: id, name, image URL and isGroup are Strings set and read back
 * unchanged, while the boolean selected flag starts false and holds the user's pick.
 */
package com.valvinia.model;

/**
 * An industry (category) the user can pick as an interest.
 */
public class Industry {

    private String id;
    private String name;
    /**
     * isGroup stays a String; nothing here turns it into a boolean, so it keeps the exact text it
     * was set with.
     */
    private String isGroup;
    private String image_url;
    private boolean selected;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIsGroup() {
        return isGroup;
    }

    public void setIsGroup(String isGroup) {
        this.isGroup = isGroup;
    }

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
