/*
 * One category with name, id, logo, wrapper, short name, user count, an integer group and two
 * boolean flags, passed between components as a Parcelable. Callers fill it through setters after
 * the empty constructor. The Parcel constructor must read in exactly the order writeToParcel
 * writes, including the two flags stored as bytes at the end.
 */
package com.valvinia.model;

import android.os.Parcel;
import android.os.Parcelable;

public class CategoryModel implements Parcelable{
    /**
     * The user count is a string, so callers must parse it to compare or add.
     */
    String categoryName,categoryId,categoryLogo,categoryWrapper,categoryShortName,categoryUserCount;
    int categoryGroup;
    /**
     * Both flags start false.
     */
    boolean categorySelectedFlag,categoryFlag;

    public CategoryModel() {
    }
    // Parcelling part
    protected CategoryModel(Parcel in) {
        categoryName=in.readString();
        categoryId=in.readString();
        categoryGroup=in.readInt();
        categoryLogo=in.readString();
        categoryWrapper=in.readString();
        categoryShortName=in.readString();
        categoryUserCount=in.readString();
        // The flags travel as bytes, and any nonzero byte reads as true. The writer only ever
        // writes 1 or 0.
        categorySelectedFlag=in.readByte()!=0;
        categoryFlag=in.readByte()!=0;
    }

    /**
     * The platform uses this to rebuild categories from a Parcel through the protected
     * constructor.
     */
    public static final Parcelable.Creator<CategoryModel> CREATOR = new Parcelable.Creator<CategoryModel>() {
        @Override
        public CategoryModel createFromParcel(Parcel in) {
            return new CategoryModel(in);
        }

        @Override
        public CategoryModel[] newArray(int size) {
            return new CategoryModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Keep this sequence identical to the Parcel constructor. A mismatch shifts every later
        // field, for example reading the group int out of the logo string's bytes.
        parcel.writeString(categoryName);
        parcel.writeString(categoryId);
        parcel.writeInt(categoryGroup);
        parcel.writeString(categoryLogo);
        parcel.writeString(categoryWrapper);
        parcel.writeString(categoryShortName);
        parcel.writeString(categoryUserCount);
        // Each boolean is encoded as a byte, 1 for true and 0 for false, to suit the reader's != 0
        // test.
        parcel.writeByte((byte) (categorySelectedFlag ? 1 : 0));
        parcel.writeByte((byte) (categoryFlag ? 1 : 0));
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public int getCategoryGroup() {
        return categoryGroup;
    }

    public void setCategoryGroup(int categoryGroup) {
        this.categoryGroup = categoryGroup;
    }

    public String getCategoryLogo() {
        return categoryLogo;
    }

    public void setCategoryLogo(String categoryLogo) {
        this.categoryLogo = categoryLogo;
    }

    public String getCategoryWrapper() {
        return categoryWrapper;
    }

    public void setCategoryWrapper(String categoryWrapper) {
        this.categoryWrapper = categoryWrapper;
    }

    public String getCategoryShortName() {
        return categoryShortName;
    }

    public void setCategoryShortName(String categoryShortName) {
        this.categoryShortName = categoryShortName;
    }

    public boolean isCategorySelectedFlag() {
        return categorySelectedFlag;
    }

    public void setCategorySelectedFlag(boolean categorySelectedFlag) {
        this.categorySelectedFlag = categorySelectedFlag;
    }

    public boolean isCategoryFlag() {
        return categoryFlag;
    }

    public void setCategoryFlag(boolean categoryFlag) {
        this.categoryFlag = categoryFlag;
    }

    public String getCategoryUserCount() {
        return categoryUserCount;
    }

    public void setCategoryUserCount(String categoryUserCount) {
        this.categoryUserCount = categoryUserCount;
    }
}
