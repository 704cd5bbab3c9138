/*
 * Shows a venue pop-up in one of three modes, picked from flags in the argument bundle: a country
 * welcome, a city welcome, or a question about being at a named venue. In the two welcome modes
 * the yes/no card is hidden and the explore text is shown; tapping it opens an event listing
 * filtered to that country or city. In venue mode, "yes" opens the venue's event detail, "no"
 * records the refusal with a main-page host, and the explore text opens the venue profile. Each
 * button logs an analytics event and then dismisses the dialog, and every click listener reads the
 * same bundle field that onCreateView loads from the arguments.
 */
package com.valvinia.venue.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.DialogFragment;

import com.valvinia.R;
import com.valvinia.app.activity.TenTimesMainPage;
import com.valvinia.model.ConnectionCityFilterModel;
import com.valvinia.ui.events.DeepLinkEventlisting;
import com.valvinia.utils.FireBaseAnalyticsTracker;
import com.valvinia.utils.StringChecker;
import com.valvinia.venue.activity.Venue_Event_detail;
import com.valvinia.venue.activity.Venue_Profile;

import java.util.ArrayList;

public class Venue_location_dialog extends DialogFragment {
    /**
     * Analytics tracker built once per view creation in onCreateView and shared by all click
     * listeners; each use is null-checked.
     */
    FireBaseAnalyticsTracker fTracker;
    CardView back_button;
    TextView yes_button;
    TextView no_button;
    TextView event_venue;
    /**
     * Argument bundle that drives both the displayed mode and the extras each click forwards; it
     * is reloaded from getArguments() in onCreateView.
     */
    Bundle bundle;
    TextView venue_name, venue_wrapper;
    CardView yes_no_card;
    String mylat;
    String mylong;

    /**
     * The bundle is the only data source. Keys read are "country_change", "city_change",
     * "venue_country", "venue_city", "venue_name", "venue_id", "venue_place", "country_id" and
     * "city_id". A missing string key reads as null and is shown or passed on as such. It is kept
     * as the arguments, so the dialog that the framework re-creates through the no-argument
     * constructor reads it back.
     */
    public Venue_location_dialog(Bundle bundle) {
        this.bundle = bundle;
        setArguments(bundle);
    }

    public Venue_location_dialog() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Reload from the arguments because a dialog re-created through the no-argument
        // constructor starts with this field null.
        bundle = getArguments();
        // Clears the default window background so only the inflated layout's own drawing is
        // visible.
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        View view = inflater.inflate(R.layout.fragment_venue_location_dialog, container, false);
        back_button = view.findViewById(R.id.venue_dialog_back);
        yes_button = view.findViewById(R.id.venue_dialog_yes);
        no_button = view.findViewById(R.id.venue_dialog_no);
        event_venue = view.findViewById(R.id.events_venue);
        venue_name = view.findViewById(R.id.venue_name);
        yes_no_card = view.findViewById(R.id.yes_no_card);
        venue_wrapper = view.findViewById(R.id.venue_wrapper);
        fTracker = new FireBaseAnalyticsTracker(getActivity());
        // The country flag is tested before the city flag, so when both are true the country mode
        // wins. When neither flag is set and "venue_name" is blank, the views stay as the layout
        // inflates them and no screen name is tracked.
        if (bundle.getBoolean("country_change")) {
            yes_no_card.setVisibility(View.GONE);
            event_venue.setVisibility(View.VISIBLE);
            event_venue.setText("Explore more event in this country");
            // The wrapper text is emptied so that only the welcome line appears above the explore
            // prompt.
            venue_wrapper.setText("");
            venue_name.setText("Welcome to " + bundle.getString("venue_country"));
            if (fTracker != null) {
                fTracker.TrackFireBaseScreenName("venue_country_popup", "venue_popup");
            }
        } else if (bundle.getBoolean("city_change")) {
            yes_no_card.setVisibility(View.GONE);
            event_venue.setVisibility(View.VISIBLE);
            event_venue.setText("Explore more event in this city");
            venue_wrapper.setText("");
            venue_name.setText("Welcome to " + bundle.getString("venue_city"));
            if (fTracker != null) {
                fTracker.TrackFireBaseScreenName("venue_city_popup", "venue_popup");
            }
        } else if (StringChecker.isNotBlank(bundle.getString("venue_name"))) {
            venue_name.setText(bundle.getString("venue_name"));
            if (fTracker != null) {
                fTracker.TrackFireBaseScreenName("venue_aroundme_popup", "venue_popup");
            }

        }

        // The back button only closes the dialog and logs nothing.
        back_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getDialog().dismiss();
            }
        });

        no_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (fTracker != null) {
                    fTracker.TrackAppUserLogs("not_at_venue", "venue_popup");
                }
                Toast.makeText(getActivity(), "Thanks For Your Confirmation", Toast.LENGTH_LONG).show();
                // The refusal is reported to the host only when the host is the main page; any
                // other host just shows the toast and closes.
                if (getActivity() instanceof TenTimesMainPage) {
                    ((TenTimesMainPage) getActivity()).set_no_venue_pop();
                }
                getDialog().dismiss();
            }
        });

        yes_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (fTracker != null) {
                    fTracker.TrackAppUserLogs("yes_at_venue", "venue_popup");
                }
                // No mode check is needed here because the yes/no card is GONE in both welcome
                // modes, so this button can only be tapped in venue mode.
                Intent intent = new Intent(getActivity(), Venue_Event_detail.class);
                intent.putExtra("venue_id", bundle.getString("venue_id"));
                intent.putExtra("venue_name", bundle.getString("venue_name"));
                intent.putExtra("venue_place", bundle.getString("venue_place"));
                startActivity(intent);
                getDialog().dismiss();
            }
        });

        // Repeats the flag tests from onCreateView in the same order, so the action taken matches
        // the prompt the user saw.
        event_venue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (bundle.getBoolean("country_change")) {
                    if (fTracker != null) {
                        fTracker.TrackAppUserLogs("event_country_listing", "venue_popup");
                    }
                    // Builds a one-entry, pre-checked filter list for the listing screen. In
                    // country mode the country id fills both the country code and the city id, and
                    // the country name fills both name fields, so the country itself stands as the
                    // selected place.
                    ArrayList<ConnectionCityFilterModel> arrayList = new ArrayList<>();
                    ConnectionCityFilterModel connectionCityFilterModel = new ConnectionCityFilterModel();
                    connectionCityFilterModel.setCityCountryCode(bundle.getString("country_id"));
                    connectionCityFilterModel.setCityCountryName(bundle.getString("venue_country"));
                    connectionCityFilterModel.setCityId(bundle.getString("country_id"));
                    connectionCityFilterModel.setCheckFlag(true);
                    connectionCityFilterModel.setCityName(bundle.getString("venue_country"));
                    arrayList.add(connectionCityFilterModel);
                    Intent intent = new Intent(getActivity(), DeepLinkEventlisting.class);
                    // The listing receives the filter list together with plain name and id extras
                    // for the country.
                    intent.putParcelableArrayListExtra("select_arr", arrayList);
                    intent.putExtra("country_name", bundle.getString("venue_country"));
                    intent.putExtra("country", bundle.getString("country_id"));
                    intent.putExtra("event_type", "0");
                    startActivity(intent);
                    getDialog().dismiss();
                } else if (bundle.getBoolean("city_change")) {
                    if (fTracker != null) {
                        fTracker.TrackAppUserLogs("event_city_listing", "venue_popup");
                    }
                    // In city mode the entry pairs the real city id and name with the country code
                    // and name of the venue.
                    ArrayList<ConnectionCityFilterModel> arrayList = new ArrayList<>();
                    ConnectionCityFilterModel connectionCityFilterModel = new ConnectionCityFilterModel();
                    connectionCityFilterModel.setCityCountryCode(bundle.getString("country_id"));
                    connectionCityFilterModel.setCityCountryName(bundle.getString("venue_country"));
                    connectionCityFilterModel.setCityId(bundle.getString("city_id"));
                    connectionCityFilterModel.setCityName(bundle.getString("venue_city"));
                    connectionCityFilterModel.setCheckFlag(true);
                    arrayList.add(connectionCityFilterModel);
                    Intent intent = new Intent(getActivity(), DeepLinkEventlisting.class);
                    intent.putParcelableArrayListExtra("select_arr", arrayList);
                    // Both city and country extras are sent, so the listing gets the city together
                    // with its country.
                    intent.putExtra("city_name", bundle.getString("venue_city"));
                    intent.putExtra("city", bundle.getString("city_id"));
                    intent.putExtra("country_name", bundle.getString("venue_country"));
                    intent.putExtra("country", bundle.getString("country_id"));
                    intent.putExtra("event_type", "0");
                    startActivity(intent);
                    getDialog().dismiss();
                } else {
                    if (fTracker != null) {
                        fTracker.TrackAppUserLogs("explore_venue_detail", "venue_popup");
                    }
                    Intent intent = new Intent(getActivity(), Venue_Profile.class);
                    intent.putExtra("venue_id", bundle.getString("venue_id"));
                    startActivity(intent);
                    getDialog().dismiss();
                }


            }
        });

        return view;
    }
}
