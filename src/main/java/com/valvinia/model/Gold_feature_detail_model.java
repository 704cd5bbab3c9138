package com.valvinia.model;

import java.io.Serializable;

/**
 * One gold-membership feature page: a drawable, a title and a text. The list travels as the
 * Serializable extra "gold_feature_list".
 */
public class Gold_feature_detail_model implements Serializable {

    private int image;
    private String title;
    private String description;
    private boolean is_focus;

    public int getImage() {
        return image;
    }

    public void setImage(int image) {
        this.image = image;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public boolean isIs_focus() {
        return is_focus;
    }

    public void setIs_focus(boolean is_focus) {
        this.is_focus = is_focus;
    }
}
