/*
 * Pairs a place description with a place id and also keeps each in a one-element list that getobj
 * hands out by key.
 */
package com.valvinia.model;

import java.util.ArrayList;

public class GooglePlaceDetailHolder {
    String Descrpition;
    String Placeid;
    ArrayList<String> des = new ArrayList<>();
    ArrayList<String> place = new ArrayList<>();

    public GooglePlaceDetailHolder(String descrpition, String placeid) {
        Descrpition = descrpition;
        Placeid = placeid;
        des.add(descrpition);
        place.add(Placeid);
    }

    public GooglePlaceDetailHolder() {
    }

    /**
     * Any name other than "des" returns the place list, and a null name throws
     * NullPointerException. The live list is returned, so a caller's changes alter this holder.
     */
    public ArrayList<String> getobj(String name) {
        if (name.equals("des"))
            return des;
        else return place;
    }

    public String getDescrpition() {
        return Descrpition;
    }

    public void setDescrpition(String descrpition) {
        Descrpition = descrpition;
    }

    public String getPlaceid() {
        return Placeid;
    }

    public void setPlaceid(String placeid) {
        Placeid = placeid;
    }
}
