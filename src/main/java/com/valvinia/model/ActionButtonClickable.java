/*
 * Holds one action button's name, a clickable string and an integer icon, and can be passed
 * between Android components as a Parcelable. The Parcel constructor reads back exactly what
 * writeToParcel writes, in the same order: name, clickable, icon.
 */
package com.valvinia.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ActionButtonClickable implements Parcelable {
    String Clickable,ActionName;
    int ActionIcon;
    /**
     * The arguments come in the order name, clickable, icon, which is not the order the fields are
     * declared in, so check the order at each call site.
     */
    public ActionButtonClickable(String actionName, String clickable, int actionIcon) {
        ActionName=actionName;
        Clickable = clickable;
        ActionIcon = actionIcon;
    }

    /**
     * This must read in the order writeToParcel writes. Both first values are strings, so swapping
     * the two readString calls would not fail; it would quietly exchange the name and the
     * clickable value.
     */
    protected ActionButtonClickable(Parcel in) {
        ActionName=in.readString();
        Clickable = in.readString();
        ActionIcon = in.readInt();
    }

    public int getActionIcon() {
        return ActionIcon;
    }

    public void setActionIcon(int actionIcon) {
        ActionIcon = actionIcon;
    }

    public String getActionName() {
        return ActionName;
    }

    public void setActionName(String actionName) {
        ActionName = actionName;
    }

    public String getClickable() {
        return Clickable;
    }

    public void setClickable(String clickable) {
        Clickable = clickable;
    }

    public static final Creator<ActionButtonClickable> CREATOR = new Creator<ActionButtonClickable>() {
        @Override
        public ActionButtonClickable createFromParcel(Parcel in) {
            return new ActionButtonClickable(in);
        }

        @Override
        public ActionButtonClickable[] newArray(int size) {
            return new ActionButtonClickable[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(android.os.Parcel parcel, int i) {
        parcel.writeString(ActionName);
        parcel.writeString(Clickable);
        parcel.writeInt(ActionIcon);
    }
}
