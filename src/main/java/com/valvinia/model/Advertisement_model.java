/*
 * A plain holder for one advert row, with no logic of its own: callers fill it through setters and
 * read back the fields that have getters.
 */
package com.valvinia.model;

/**
 * One home-page advert or quick tag from the app advertisement list. ad_type says what a tap
 * opens ("page", a "_filter" listing, a web page) and redirect_url where.
 */
public class Advertisement_model {

    /**
     * All string fields start null and stay so until their setter runs. Nothing here validates or
     * trims them.
     */
    private String ad_id;
    private String ad_title;
    /**
     * Kept as the raw string, so any matching on it is plain text comparison.
     */
    private String ad_type;
    private String ad_img_url;
    private String ad_description;
    private String ad_group_name;
    private String app_version;
    private String redirect_url;
    private String status;
    private String action_button_text;
    /**
     * Primitive, so an advert that never had setDisable called reads false, not null.
     */
    private boolean disable;

    public void setAd_id(String ad_id) {
        this.ad_id = ad_id;
    }

    public String getAd_title() {
        return ad_title;
    }

    public void setAd_title(String ad_title) {
        this.ad_title = ad_title;
    }

    public String getAd_type() {
        return ad_type;
    }

    public void setAd_type(String ad_type) {
        this.ad_type = ad_type;
    }

    public String getAd_img_url() {
        return ad_img_url;
    }

    public void setAd_img_url(String ad_img_url) {
        this.ad_img_url = ad_img_url;
    }

    public String getAd_description() {
        return ad_description;
    }

    public void setAd_description(String ad_description) {
        this.ad_description = ad_description;
    }

    public void setAd_group_name(String ad_group_name) {
        this.ad_group_name = ad_group_name;
    }

    public void setApp_version(String app_version) {
        this.app_version = app_version;
    }

    public String getRedirect_url() {
        return redirect_url;
    }

    public void setRedirect_url(String redirect_url) {
        this.redirect_url = redirect_url;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getAction_button_text() {
        return action_button_text;
    }

    public void setAction_button_text(String action_button_text) {
        this.action_button_text = action_button_text;
    }

    public void setDisable(boolean disable) {
        this.disable = disable;
    }
}
