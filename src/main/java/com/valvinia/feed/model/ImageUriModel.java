/*
 * Carries an image URI string plus a type string for it, and lets both travel through an Android
 * Parcel. writeToParcel writes imageUri then imageUriType, and the Parcel constructor, reached
 * through CREATOR, reads them back in that same order, so the two sides must change together.
 */
package com.valvinia.feed.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ImageUriModel implements Parcelable
{

    String imageUri,imageUriType;

    public String getImageUriType() {
        return imageUriType;
    }

    public void setImageUriType(String imageUriType) {
        this.imageUriType = imageUriType;
    }

    public String getImageUri()
    {
        return imageUri;
    }

    public void setImageUri(String imageUri) {
        this.imageUri = imageUri;
    }
    public ImageUriModel()
    {

    }
    /**
     * Reads the fields in the exact order writeToParcel wrote them; swapping either side would put
     * the type into the URI field and the URI into the type.
     */
    public ImageUriModel(Parcel in)
    {
        this.imageUri=in.readString();
        this.imageUriType=in.readString();
    }
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(imageUri);
        parcel.writeString(imageUriType);
    }
    public static final Creator<ImageUriModel> CREATOR = new Creator<ImageUriModel>() {
        @Override
        public ImageUriModel createFromParcel(Parcel in) {
            return new ImageUriModel(in);
        }

        @Override
        public ImageUriModel[] newArray(int size) {
            return new ImageUriModel[size];
        }
    };
}
