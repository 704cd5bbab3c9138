/*
 * A plain value holder with no logic. Setters fill the name, both phone numbers, email, company,
 * title and event id, while pic, city and follow_id have only getters.
 */
package com.valvinia.model;

/**
 * A phone-book or scanned-card contact as uploaded by PhoneBookSync, and as shown in the invite
 * list with the follow state the server gives.
 */
public class ContactsDetails {

    private String name;
    private String phone;
    /**
     * A second number for contacts that have one; it stays null when never set.
     */
    private String secondPhoneNum;
    private String email;
    private String company;
    private String title;
    private String eventId;
    /**
     * pic, city and follow_id have no setter in this class, so on an instance built through the
     * setters they read as null.
     */
    private String pic;
    private String city;
    /**
     * The follow state as given by the server, kept as a string.
     */
    private String follow_id;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getSecondPhoneNum() {
        return secondPhoneNum;
    }

    public void setSecondPhoneNum(String secondPhoneNum) {
        this.secondPhoneNum = secondPhoneNum;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getEventId() {
        return eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public String getPic() {
        return pic;
    }

    public String getCity() {
        return city;
    }

    public String getFollow_id() {
        return follow_id;
    }
}
