/*
 * Holds one speaker's listing fields as strings and carries them between Android components
 * through a Parcel. writeToParcel writes the seven strings in a fixed sequence, and the Parcel
 * constructor reads them back in that same sequence. CREATOR is the hook Android uses to rebuild
 * instances and arrays on the receiving side. The getters and setters give plain access, and no
 * field is validated.
 */
package com.valvinia.event_detail_info.model;

import android.os.Parcel;
import android.os.Parcelable;

public class SpeakerListingModel implements Parcelable {
    /**
     * Android looks up this static field by the name CREATOR when it unmarshals the class, so it
     * must stay public, static and keep its name.
     */
    public static final Creator<SpeakerListingModel> CREATOR = new Creator<SpeakerListingModel>() {
        @Override
        public SpeakerListingModel createFromParcel(Parcel in) {
            return new SpeakerListingModel(in);
        }

        @Override
        public SpeakerListingModel[] newArray(int size) {
            return new SpeakerListingModel[size];
        }
    };
    /**
     * The follow state is kept as text, not as a boolean. Any field may be null, and
     * readString/writeString carry null through unchanged.
     */
    String speakerName, speakerTitle, speakerPic, speakerId, speakerCity, speakerCountry, speakerisFollow;

    public SpeakerListingModel() {
    }

    /**
     * Each readString takes the next value in the order writeToParcel wrote it. A new field has to
     * go in at the same position in both methods, or every later field moves into the wrong slot.
     */
    protected SpeakerListingModel(Parcel in) {
        speakerName = in.readString();
        speakerTitle = in.readString();
        speakerPic = in.readString();
        speakerId = in.readString();
        speakerCity = in.readString();
        speakerCountry = in.readString();
        speakerisFollow = in.readString();
    }

    @Override
    public int describeContents() {
        // 0 means the parcelled contents include no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order must match the reading constructor
        dest.writeString(speakerName);
        dest.writeString(speakerTitle);
        dest.writeString(speakerPic);
        dest.writeString(speakerId);
        dest.writeString(speakerCity);
        dest.writeString(speakerCountry);
        dest.writeString(speakerisFollow);
    }

    public String getSpeakerName() {
        return speakerName;
    }

    public void setSpeakerName(String speakerName) {
        this.speakerName = speakerName;
    }

    public String getSpeakerTitle() {
        return speakerTitle;
    }

    public void setSpeakerTitle(String speakerTitle) {
        this.speakerTitle = speakerTitle;
    }

    public String getSpeakerPic() {
        return speakerPic;
    }

    public void setSpeakerPic(String speakerPic) {
        this.speakerPic = speakerPic;
    }

    public String getSpeakerId() {
        return speakerId;
    }

    public void setSpeakerId(String speakerId) {
        this.speakerId = speakerId;
    }

    public String getSpeakerCity() {
        return speakerCity;
    }

    public void setSpeakerCity(String speakerCity) {
        this.speakerCity = speakerCity;
    }

    public String getSpeakerCountry() {
        return speakerCountry;
    }

    public void setSpeakerCountry(String speakerCountry) {
        this.speakerCountry = speakerCountry;
    }

    public String getSpeakerisFollow() {
        return speakerisFollow;
    }

    public void setSpeakerisFollow(String speakerisFollow) {
        this.speakerisFollow = speakerisFollow;
    }

    public static Creator<SpeakerListingModel> getCREATOR() {
        return CREATOR;
    }
}
