/*
 * Describes one agenda entry: text fields for title, description, times, date, colour, type and
 * hall, plus nested child entries, delegate visitors, three string lists, a webcast url and a
 * host. Callers build it empty and fill it through setters, then pass it between components as a
 * Parcelable. The Parcel constructor and writeToParcel must walk the fields in one shared order.
 * Child entries are AgendaModels too, so parcelling an entry writes and reads its whole subtree of
 * children.
 */
package com.valvinia.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class AgendaModel implements Parcelable {
    /**
     * Times, dates and the colour are all kept as strings. Nothing here parses or checks them, so
     * their format is whatever the caller stored.
     */
    String agendaTitle, agendaDescription, agendaStartTime, agendaEndTime, agendaDate, agendaColor, agendaType, agendaHall, agendaWholeStartTime, agendaWholeEndTime;
    /**
     * Nested entries of this same type. Parcelling recurses into each child, so the nesting must
     * form a tree: an entry that reaches itself again would recurse without end.
     */
    ArrayList<AgendaModel> model_list;
    ArrayList<VisitorListModel> delegates_list;
    /**
     * Each list is parcelled as a plain string list. A list that is null when written comes back
     * null, not empty.
     */
    ArrayList<String> thumbnail_list, recorded_video_list, title_list;
    String webcasturl, hosted_by;

    public String getAgendaWholeEndTime() {
        return agendaWholeEndTime;
    }

    public String getAgendaWholeStartTime() {
        return agendaWholeStartTime;
    }

    public void setAgendaWholeEndTime(String agendaWholeEndTime) {
        this.agendaWholeEndTime = agendaWholeEndTime;
    }

    public void setAgendaWholeStartTime(String agendaWholeStartTime) {
        this.agendaWholeStartTime = agendaWholeStartTime;
    }

    public ArrayList<String> getTitle_list() {
        return title_list;
    }

    public void setTitle_list(ArrayList<String> title_list) {
        this.title_list = title_list;
    }

    public ArrayList<String> getRecorded_video_list() {
        return recorded_video_list;
    }

    public void setRecorded_video_list(ArrayList<String> recorded_video_list) {
        this.recorded_video_list = recorded_video_list;
    }

    public void setThumbnail_list(ArrayList<String> thumbnail_list) {
        this.thumbnail_list = thumbnail_list;
    }

    public ArrayList<String> getThumbnail_list() {
        return thumbnail_list;
    }

    public String getHosted_by() {
        return hosted_by;
    }

    public String getWebcasturl() {
        return webcasturl;
    }

    public void setHosted_by(String hosted_by) {
        this.hosted_by = hosted_by;
    }

    public void setWebcasturl(String webcasturl) {
        this.webcasturl = webcasturl;
    }

    public String getAgendaTitle() {
        return agendaTitle;
    }

    public void setAgendaTitle(String agendaTitle) {
        this.agendaTitle = agendaTitle;
    }

    public String getAgendaDescription() {
        return agendaDescription;
    }

    public void setAgendaDescription(String agendaDescription) {
        this.agendaDescription = agendaDescription;
    }

    public String getAgendaStartTime() {
        return agendaStartTime;
    }

    public void setAgendaStartTime(String agendaStartTime) {
        this.agendaStartTime = agendaStartTime;
    }

    public void setModel_list(ArrayList<AgendaModel> model_list) {
        this.model_list = model_list;
    }

    public ArrayList<VisitorListModel> getDelegates_list() {
        return delegates_list;
    }

    public void setDelegates_list(ArrayList<VisitorListModel> delegates_list) {
        this.delegates_list = delegates_list;
    }

    public ArrayList<AgendaModel> getModel_list() {
        return model_list;
    }

    public String getAgendaEndTime() {
        return agendaEndTime;
    }

    public void setAgendaEndTime(String agendaEndTime) {
        this.agendaEndTime = agendaEndTime;
    }

    public String getAgendaDate() {
        return agendaDate;
    }

    public void setAgendaDate(String agendaDate) {
        this.agendaDate = agendaDate;
    }

    public String getAgendaColor() {
        return agendaColor;
    }

    public void setAgendaColor(String agendaColor) {
        this.agendaColor = agendaColor;
    }

    public String getAgendaType() {
        return agendaType;
    }

    public void setAgendaType(String agendaType) {
        this.agendaType = agendaType;
    }

    public String getAgendaHall() {
        return agendaHall;
    }

    public void setAgendaHall(String agendaHall) {
        this.agendaHall = agendaHall;
    }

    /**
     * Every field starts null until a setter fills it. Parcelling handles null strings and null
     * lists, so a partly filled entry can still be sent.
     */
    public AgendaModel() {
    }

    /**
     * Returns the same static CREATOR that the platform uses.
     */
    public static Creator<AgendaModel> getCREATOR() {
        return CREATOR;
    }

    // Parcelling part
    protected AgendaModel(Parcel in) {
        // The reads mirror the write order field for field. Note that type comes before colour
        // here, although the fields are declared with colour first.
        agendaTitle = in.readString();
        agendaDescription = in.readString();
        agendaStartTime = in.readString();
        agendaEndTime = in.readString();
        agendaDate = in.readString();
        agendaType = in.readString();
        agendaColor = in.readString();
        agendaHall = in.readString();
        agendaWholeStartTime = in.readString();
        agendaWholeEndTime = in.readString();
        // createTypedArrayList rebuilds each child through AgendaModel.CREATOR, which calls this
        // constructor again for each child. It returns null when a null list was written.
        model_list = in.createTypedArrayList(AgendaModel.CREATOR);
        delegates_list = in.createTypedArrayList(VisitorListModel.CREATOR);
        thumbnail_list = in.createStringArrayList();
        recorded_video_list = in.createStringArrayList();
        title_list = in.createStringArrayList();
        webcasturl = in.readString();
        hosted_by = in.readString();
    }

    /**
     * The platform uses this to rebuild entries, and so do parent entries when they read their
     * model_list children.
     */
    public static final Creator<AgendaModel> CREATOR = new Creator<AgendaModel>() {
        @Override
        public AgendaModel createFromParcel(Parcel in) {
            return new AgendaModel(in);
        }

        @Override
        public AgendaModel[] newArray(int size) {
            return new AgendaModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(android.os.Parcel parcel, int i) {
        // The write order must stay identical to the Parcel constructor: title, description,
        // start, end, date, type, color, hall, whole start and end times, child entries,
        // delegates, thumbnail, video and title lists, webcast url, host.
        parcel.writeString(agendaTitle);
        parcel.writeString(agendaDescription);
        parcel.writeString(agendaStartTime);
        parcel.writeString(agendaEndTime);
        parcel.writeString(agendaDate);
        parcel.writeString(agendaType);
        parcel.writeString(agendaColor);
        parcel.writeString(agendaHall);
        parcel.writeString(agendaWholeStartTime);
        parcel.writeString(agendaWholeEndTime);
        // writeTypedList calls each child's writeToParcel, so every nested entry, with its own
        // lists, is written in full at this point in the stream.
        parcel.writeTypedList(model_list);
        parcel.writeTypedList(delegates_list);
        parcel.writeStringList(thumbnail_list);
        parcel.writeStringList(recorded_video_list);
        parcel.writeStringList(title_list);
        parcel.writeString(webcasturl);
        parcel.writeString(hosted_by);

    }
}
