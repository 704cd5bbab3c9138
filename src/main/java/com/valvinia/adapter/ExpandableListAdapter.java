/*
 * Drives an expandable list of countries with their cities as children, where a user picks whole
 * countries or single cities and then saves the choice. Selection lives in the Country and
 * City_Selected flags plus the Checked_Country id list, which getGroupView reads on every bind;
 * tapping a city clears its country's flag and id, and tapping a country's name or checkbox flips
 * the country. filter narrows Countrylist from the dublicatelist snapshot. updateDatabase then
 * walks Countrylist, writes ids and names to the "CountryData" preferences, CheckedCityDB and
 * FilterDataBase, and finishes the hosting FilterCountryActivity with RESULT_OK.
 */
package com.valvinia.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatCheckBox;

import com.valvinia.R;
import com.valvinia.filters.FilterCityActivity;
import com.valvinia.filters.FilterCountryActivity;
import com.valvinia.model.Checked_City;
import com.valvinia.model.City_Selected;
import com.valvinia.model.Country;
import com.valvinia.model.FilterDataModel;
import com.valvinia.utils.FilterDataBase;
import com.valvinia.utils.RequestCode;
import com.valvinia.utils.SQLlite.CheckedCityDB;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class ExpandableListAdapter extends BaseExpandableListAdapter {
    private Context mContext;
    /**
     * Holds the countries present at construction; filter rebuilds Countrylist from it, and
     * because both lists share the same Country objects, flags set while filtered survive.
     */
    ArrayList<Country> dublicatelist;
    /**
     * Set to the very list the caller passed, not a copy, so filter clearing and refilling it
     * changes the caller's list too.
     */
    private ArrayList<Country> Countrylist = new ArrayList<>();
    /**
     * Overwritten by getChild and getChildrenCount with the current country's cities;
     * chListNotSelected stays empty and stands in when a country has no city list.
     */
    private ArrayList<City_Selected> chList = new ArrayList<>();
    private ArrayList<City_Selected> chListNotSelected = new ArrayList<>(0);
    private String CityIdSel = "", CityNameSel = "";
    /**
     * Ids of countries to show as selected; getGroupView sets the flag for any id found here, so
     * an id has to be removed for its country to stay deselected.
     */
    private ArrayList<String> Checked_Country = new ArrayList<>();
    private ArrayList<ArrayList<Boolean>> checkboxStatus = new ArrayList<ArrayList<Boolean>>();
    private ViewHolder holder;
    /**
     * Passed to FilterCityActivity, stored on each FilterDataModel and sent back in the result, so
     * saved rows and the result carry the same code.
     */
    int filterCode;
    String CITYNAME, CITYID;


    public ExpandableListAdapter(Context context, int filterCode, ArrayList<Country> countrylist) {
        mContext = context;
        this.Countrylist = countrylist;
        this.filterCode = filterCode;
        dublicatelist = new ArrayList<>();
        dublicatelist.addAll(Countrylist);
    }

    /**
     * Like the first constructor but also seeds Checked_Country; that list is kept by reference
     * and later edited through remove calls.
     */
    public ExpandableListAdapter(Context context, int filterCode, ArrayList<Country> countrylist, ArrayList<String> checkedCountryIds) {
        mContext = context;
        this.Countrylist = countrylist;
        this.filterCode = filterCode;
        dublicatelist = new ArrayList<>();
        dublicatelist.addAll(Countrylist);
        this.Checked_Country = checkedCountryIds;


    }

    /**
     * A country with a null city list reports zero children through getChildrenCount, so no child
     * view is requested for it and the empty-list return is not cast in getChildView.
     */
    @Override
    public Object getChild(int categoryPosition, int expandedPosition) {
        chList = Countrylist.get(categoryPosition).getCity();
        if (chList != null) {
            return chList.get(expandedPosition);
        } else
            return chListNotSelected;

    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        // A fresh holder is built on every call and its views are looked up again, whether
        // convertView is new or recycled.
        final ChildHolder childHolder = new ChildHolder();
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.unit_card_recyclerview, null);
        }
        childHolder.Selected_row = convertView.findViewById(R.id.itemCheck);
        childHolder.tv = convertView.findViewById(R.id.card_text_view);
        childHolder.cityCheck = convertView.findViewById(R.id.checkbox);

        final City_Selected child = (City_Selected) getChild(
                groupPosition, childPosition);

        // The checkbox is set from the model each time, since a recycled view may still show
        // another city's state.
        if (Countrylist.get(groupPosition).getCity().get(childPosition).isSelected() == true) {
            childHolder.cityCheck.setChecked(true);
            notifyDataSetChanged();
        } else if (Countrylist.get(groupPosition).getCity().get(childPosition).isSelected() == false) {
            childHolder.cityCheck.setChecked(false);
            childHolder.cityCheck.invalidate();
            notifyDataSetChanged();
        }


        childHolder.tv.setText(child.getName().toString());
        // Tapping the row and tapping the checkbox below run the same toggle, reading the city's
        // flag at tap time.
        childHolder.Selected_row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (Countrylist.get(groupPosition).getCity().get(childPosition).isSelected() == true) {
                    childHolder.cityCheck.setChecked(false);
                    child.setSelected(false);
                    notifyDataSetChanged();
                } else if (Countrylist.get(groupPosition).getCity().get(childPosition).isSelected() == false) {

                    // Choosing a city turns off the whole-country choice: the country's flag is
                    // cleared and its id leaves Checked_Country, otherwise the next getGroupView
                    // would mark it selected again and updateDatabase would save the country
                    // instead of its cities.
                    childHolder.cityCheck.setChecked(true);
                    child.setSelected(true);
                    Countrylist.get(groupPosition).setSelected(false);
                    Checked_Country.remove(Countrylist.get(groupPosition).getId());
                    childHolder.cityCheck.invalidate();
                    notifyDataSetChanged();

                }


            }
        });

        childHolder.cityCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (Countrylist.get(groupPosition).getCity().get(childPosition).isSelected() == true) {
                    childHolder.cityCheck.setChecked(false);
                    child.setSelected(false);
                    notifyDataSetChanged();
                } else if (Countrylist.get(groupPosition).getCity().get(childPosition).isSelected() == false) {

                    childHolder.cityCheck.setChecked(true);
                    child.setSelected(true);
                    Countrylist.get(groupPosition).setSelected(false);
                    Checked_Country.remove(Countrylist.get(groupPosition).getId());
                    childHolder.cityCheck.invalidate();
                    notifyDataSetChanged();

                }


            }
        });

        return convertView;
    }

    /**
     * Returns the city count, or 0 through the empty chListNotSelected when getCity gives null.
     */
    @Override
    public int getChildrenCount(int groupPosition) {

        chList = Countrylist.get(groupPosition).getCity();

        if (chList != null) {
            return chList.size();
        } else
            return chListNotSelected.size();
    }

    @Override
    public Object getGroup(int groupPosition) {

        return Countrylist.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return Countrylist.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    /**
     * Every group is expanded as soon as it is drawn, so cities show under their country without a
     * tap.
     */
    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ((ExpandableListView) parent).expandGroup(groupPosition);
        final Country group = (Country) getGroup(groupPosition);
        holder = new ViewHolder();
        // Views are looked up only for a newly inflated row and kept in its tag; a recycled row
        // hands back the holder stored there.
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.row_country, null);
            holder.name = convertView.findViewById(R.id.country_name);
            holder.Cityadd = convertView.findViewById(R.id.plus);
            holder.CheckAll = convertView.findViewById(R.id.check_country);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        // Only sets the flag, never clears it, so a country whose id is still in Checked_Country
        // turns selected again on each bind.
        if (Checked_Country.contains(group.getId())) {
            group.setSelected(true);
        }

        holder.CheckAll.setChecked(group.isSelected());
        holder.CheckAll.setTag(group);
        holder.name.setText(group.getName());

        // Opens the city picker for this country with filterCode, id and name as extras; the cast
        // requires mContext to be a FilterCountryActivity, which receives the answer under
        // FILTER_CITY_REQUEST_CODE.
        holder.Cityadd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Country group = Countrylist.get(groupPosition);
                String id = group.getId();
                String name = group.getName();
                Intent intent = new Intent(mContext, FilterCityActivity.class);
                intent.putExtra("filterCode", filterCode);
                intent.putExtra("id", id);
                intent.putExtra("text", name);

                ((FilterCountryActivity) mContext).startActivityForResult(intent, RequestCode.FILTER_CITY_REQUEST_CODE);
                ((FilterCountryActivity) mContext).overridePendingTransition(R.anim.ten_times_anim_theme_back_in, R.anim.ten_times_anim_theme_back_out);


            }
        });
        // The name and the checkbox below share one toggle that reads group's flag when tapped.
        holder.name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (group.isSelected() == true) {
                    Country country = Countrylist.get(groupPosition);
                    ArrayList<City_Selected> citylist = country.getCity();
                    if (citylist != null) {
                        for (int i = 0; i < citylist.size(); i++) {
                            citylist.get(i).getName();
                            citylist.get(i).setSelected(true);
                            notifyDataSetChanged();
                        }
                    }
                    holder.CheckAll.setChecked(false);
                    holder.CheckAll.isChecked();
                    country.setSelected(false);

                    // Besides clearing the flag, the id leaves Checked_Country and its
                    // CheckedCityDB row is deleted, so neither brings the country back as
                    // selected.
                    Checked_Country.remove(group.getId());
                    CheckedCityDB checkedCityDB = new CheckedCityDB(mContext);
                    checkedCityDB.deleteContact(group.getId());

                    notifyDataSetChanged();
                } else if (group.isSelected() == false) {
                    Country country = Countrylist.get(groupPosition);
                    ArrayList<City_Selected> citylist = country.getCity();
                    if (citylist != null) {
                        for (int i = 0; i < citylist.size(); i++) {
                            citylist.get(i).getName();
                            citylist.get(i).setSelected(false);
                            notifyDataSetChanged();
                        }
                    }


                    // Selecting the country sets only its own flag after clearing its cities'
                    // flags; the id is not added to Checked_Country, and updateDatabase stores the
                    // country as a whole.
                    holder.CheckAll.setChecked(true);
                    holder.CheckAll.isChecked();
                    country.setSelected(true);
                    country.isSelected();

                    holder.CheckAll.invalidate();
                    notifyDataSetChanged();
                }

            }
        });
        holder.CheckAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (group.isSelected() == true) {
                    Country country = Countrylist.get(groupPosition);
                    ArrayList<City_Selected> citylist = country.getCity();
                    if (citylist != null) {
                        for (int i = 0; i < citylist.size(); i++) {
                            citylist.get(i).getName();
                            citylist.get(i).setSelected(true);
                            notifyDataSetChanged();
                        }
                    }
                    holder.CheckAll.setChecked(false);
                    holder.CheckAll.isChecked();
                    country.setSelected(false);

                    Checked_Country.remove(group.getId());
                    CheckedCityDB checkedCityDB = new CheckedCityDB(mContext);
                    checkedCityDB.deleteContact(group.getId());

                    notifyDataSetChanged();
                } else if (group.isSelected() == false) {
                    Country country = Countrylist.get(groupPosition);
                    ArrayList<City_Selected> citylist = country.getCity();
                    if (citylist != null) {
                        for (int i = 0; i < citylist.size(); i++) {
                            citylist.get(i).getName();
                            citylist.get(i).setSelected(false);
                            notifyDataSetChanged();
                        }
                    }


                    holder.CheckAll.setChecked(true);
                    holder.CheckAll.isChecked();
                    country.setSelected(true);
                    country.isSelected();

                    holder.CheckAll.invalidate();
                    notifyDataSetChanged();
                }
            }
        });

        notifyDataSetChanged();
        return convertView;


    }


    /**
     * Matching is a case-insensitive substring test in the device locale, so "in" keeps both
     * "India" and "Argentina"; an empty text restores every country from the snapshot. charText
     * must not be null, as toLowerCase is called on it.
     */
    public void filter(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());
        Countrylist.clear();
        if (charText.length() == 0) {
            Countrylist.addAll(dublicatelist);

        } else {
            for (Country wp : dublicatelist) {
                if (wp.getName().toLowerCase(Locale.getDefault()).contains(charText)) {
                    Countrylist.add(wp);
                }
            }
        }
        notifyDataSetChanged();
    }


    /**
     * Only countries now in Countrylist are walked, so ones hidden by the last filter are not
     * saved. A selected country is stored as a whole and its cities are skipped; an unselected one
     * stores its selected cities. statusNames gets one label per choice and decides between saving
     * and showing a prompt.
     */
    public void updateDatabase() {
        String myString = "";
        final ArrayList<String> statusNames = new ArrayList<>();
        final ArrayList<String> selectedCountryIds = new ArrayList<>();
        SharedPreferences countryPrefs = mContext.getSharedPreferences("CountryData", Context.MODE_PRIVATE);
        SharedPreferences.Editor Editor = countryPrefs.edit();
        List<FilterDataModel> contacts = new ArrayList<FilterDataModel>();

        // country_buffer, city_buffer and myString gather ids or names as comma-joined strings,
        // such as "5,9", for the preference keys.
        String country_buffer = "";
        String city_buffer = "";

        for (int counter1 = 0; counter1 < Countrylist.size(); counter1++) {
            String country_id = Countrylist.get(counter1).getId();
            FilterDataModel model = new FilterDataModel();
            CheckedCityDB checkedCityDB = new CheckedCityDB(mContext);


            if (Countrylist.get(counter1).isSelected()) {
                String Country_name = Countrylist.get(counter1).getName();

                // A whole-country row carries empty city id and name.
                checkedCityDB.addContact(new Checked_City(country_id, "", ""));


                selectedCountryIds.add(country_id);

                statusNames.add(Country_name);

                model.setFilter_code(filterCode);
                model.setCountry_id(country_id);
                model.setCountry_name(Country_name);
                model.setCity_name("");
                model.setCity_id("");
                contacts.add(model);
                // Builds the comma-joined country ids, e.g. "5" then "5,9", skipping ids already
                // in the list. Names below are skipped when their text is already present.
                if (country_buffer.equalsIgnoreCase("")) {
                    country_buffer = Countrylist.get(counter1).getId();
                } else {
                    if (!containsId(country_buffer, Countrylist.get(counter1).getId())) {
                        country_buffer = country_buffer + "," + Countrylist.get(counter1).getId();
                    }
                }
                if (myString.equalsIgnoreCase("")) {
                    myString = Countrylist.get(counter1).getName();
                } else {
                    if (!myString.contains(Countrylist.get(counter1).getName())) {
                        myString = myString + "," + Countrylist.get(counter1).getName();
                    }
                }


                Editor.putString("countryId", country_buffer);
                Editor.putString("countryName", myString);
                // A country chosen as a whole gets an empty value under its own id key; countries
                // with chosen cities get city ids under that key further down.
                Editor.putString(Countrylist.get(counter1).getId(), "");

            } else if (!Countrylist.get(counter1).isSelected()) {
                ArrayList<City_Selected> cities = Countrylist.get(counter1).getCity();
                // Drops any earlier value under this country's id key; selected cities write it
                // again below.
                Editor.remove(Countrylist.get(counter1).getId());
                // Reset for each country so that each id key holds only its own country's cities.
                city_buffer = "";
                // A country without a city list adds no model and no database row.
                if (cities != null) {
                    ArrayList CNAME = new ArrayList();
                    ArrayList CID = new ArrayList();
                    // The model is filled and later added even when no city ends up selected,
                    // leaving its city fields empty.
                    model.setFilter_code(filterCode);
                    model.setCountry_id(Countrylist.get(counter1).getId());
                    model.setCountry_name(Countrylist.get(counter1).getName());
                    for (int counter2 = 0; counter2 < cities.size(); counter2++) {
                        if (cities.get(counter2).isSelected()) {

                            CityIdSel = cities.get(counter2).getId();
                            CityNameSel = cities.get(counter2).getName();
                            // Ids ending in ".0" lose that part, e.g. "12.0" becomes "12", before
                            // being compared and stored.
                            if (CityIdSel.endsWith(".0"))
                                CityIdSel = CityIdSel.replace(".0", "");
                            CID.add(CityIdSel);
                            CNAME.add(CityNameSel);
                            // statusNames gets a country name for a whole-country choice and a city
                            // name for each chosen city, and its size decides success below.
                            statusNames.add(CityNameSel);

                            if (country_buffer.equalsIgnoreCase("")) {
                                country_buffer = Countrylist.get(counter1).getId();
                            } else {
                                if (!containsId(country_buffer, Countrylist.get(counter1).getId())) {
                                    country_buffer = country_buffer + "," + Countrylist.get(counter1).getId();
                                }
                            }

                            if (city_buffer.equalsIgnoreCase("")) {
                                city_buffer = CityIdSel;
                            } else {
                                if (!containsId(city_buffer, CityIdSel)) {
                                    city_buffer = city_buffer + "," + CityIdSel;
                                }
                            }

                            if (myString.equalsIgnoreCase("")) {
                                myString = Countrylist.get(counter1).getName();
                            } else {
                                if (!myString.contains(Countrylist.get(counter1).getName())) {
                                    myString = myString + "," + Countrylist.get(counter1).getName();
                                }
                            }


                            // Rewritten on each selected city, so the key ends holding all of this
                            // country's city ids, e.g. "12,15".
                            Editor.putString(Countrylist.get(counter1).getId(), city_buffer);
                            Editor.putString("countryId", country_buffer);
                            Editor.putString("countryName", myString);


                        }
                    }


                    //Converting In String
                    CITYID = CID.toString();
                    // List.toString gives "[12, 15]"; removing brackets and spaces leaves "12,15".
                    CITYID = CITYID.replace("[", "");
                    CITYID = CITYID.replace(" ", "");
                    CITYID = CITYID.replace("]", "");
                    CITYID = CITYID.trim();
                    CITYNAME = CNAME.toString();
                    CITYNAME = CITYNAME.replace("[", "");
                    CITYNAME = CITYNAME.replace(" ", "");
                    CITYNAME = CITYNAME.replace("]", "");
                    CITYNAME = CITYNAME.trim();
                    model.setCity_name(CITYNAME);
                    model.setCity_id(CITYID);
                    contacts.add(model);


                    // A row is always added, then deleted again when no city was chosen, so only
                    // countries with chosen cities keep one.
                    checkedCityDB.addContact(new Checked_City(country_id, CITYID, CITYNAME));
                    if (CID.size() == 0)
                        checkedCityDB.deleteContact(country_id);

                }
            }

        }


        // With nothing chosen a prompt is shown, the statuses become the single label "Worldwide"
        // and the activity stays open. Editor is not committed in this branch, so countryId,
        // countryName and the per-country keys keep their stored values.
        if (statusNames.size() == 0) {
            new AlertDialog.Builder(mContext, R.style.AppCompatAlertDialogStyle)
                    .setTitle("Please select location")
                    .setCancelable(false)
                    .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            dialog.dismiss();
                        }
                    }).show();
            statusNames.add("Worldwide");
            SharedPreferences statusPrefs = mContext.getSharedPreferences("CountryData", Context.MODE_PRIVATE);
            SharedPreferences.Editor statusEditor = statusPrefs.edit();
            statusEditor.putInt("Status_size", statusNames.size());
            for (int i1 = 0; i1 < statusNames.size(); i1++) {
                statusEditor.remove("Status_" + i1);
                statusEditor.putString("Status_" + i1, statusNames.get(i1));
            }
            statusEditor.commit();


        } else {

            // Earlier FilterDataBase rows for this filterCode are deleted before contacts are
            // added, so the table holds just this choice for the code.
            new FilterDataBase(mContext, null).deleteFilterCountry(filterCode);
            SharedPreferences sharedPreferences = mContext.getSharedPreferences("CountryData", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putInt("Status_size", statusNames.size());
            // Labels are stored as Status_size plus one Status_i key per label, in the order
            // countries and cities were walked.
            for (int i1 = 0; i1 < statusNames.size(); i1++) {
                editor.remove("Status_" + i1);
                editor.putString("Status_" + i1, statusNames.get(i1));
            }
            editor.commit();
            new FilterDataBase(mContext, null).addDataToDBTABLE_2(contacts, filterCode);
            // Commits the countryId, countryName and per-country id keys queued on Editor during
            // the loop.
            Editor.commit();


            // Returns filterCode to whoever started FilterCountryActivity and closes it; the cast
            // needs mContext to be that activity.
            Intent intent = new Intent();
            intent.putExtra("filterCode", filterCode);
            ((FilterCountryActivity) mContext).setResult(Activity.RESULT_OK, intent);
            ((FilterCountryActivity) mContext).finish();

        }

    }


    /**
     * Compares whole entries, so containsId("15,25", "5") is false where a plain substring test
     * would be true.
     */
    private static boolean containsId(String buffer, String id) {
        return Arrays.asList(buffer.split(",")).contains(id);
    }

    /**
     * Group row views, stored as the row's tag and handed back when the row is recycled.
     */
    public class ViewHolder {
        public AppCompatCheckBox CheckAll;
        public CheckBox checkbox;
        public TextView name;
        public ImageView Cityadd;


    }

    /**
     * Child row views; getChildView fills a new one on each call instead of keeping it on the
     * view.
     */
    public class ChildHolder {
        public TextView tv;
        public CheckBox cityCheck;
        public RelativeLayout Selected_row;

    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int arg0, int arg1) {
        return true;
    }


}
