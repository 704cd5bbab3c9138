/*
 * Pairs an EventModel with a User profile so both move as one object. Each setter stores the
 * reference given, and each getter returns it, which is null until set.
 */
package com.valvinia.model;

import com.valvinia.db.User;

public class RegistrationModel {
    EventModel eventModel;

    public EventModel getEventModel() {
        return eventModel;
    }

    public void setEventModel(EventModel eventModel) {
        this.eventModel = eventModel;
    }

    public User getUserProfile() {
        return userProfile;
    }

    public void setUserProfile(User userProfile) {
        this.userProfile = userProfile;
    }

    User userProfile;
}
