package com.valvinia.event_listing.fragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.valvinia.adapter.EventRecyclerView;
import com.valvinia.event_listing.model.EventListApiModel;
import com.valvinia.model.EventListingModel;
import com.valvinia.model.FilterDropDownModel;
import com.valvinia.model.LocationModel;
import com.valvinia.model.ResModelEventListing;
import com.valvinia.model.VisitorListModel;
import com.valvinia.utils.CalendarDateFunction;
import com.valvinia.utils.DatabaseResult;
import com.valvinia.utils.FilterQueryResult;
import com.valvinia.utils.LocationApiTracker;
import com.valvinia.utils.StringChecker;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Event listing screen that maps API responses into list rows, widens the search radius when type
 * -107 finds nothing, and stores a default filter in preferences.
 */
public class TentimesEventlisting extends Fragment implements SwipeRefreshLayout.OnRefreshListener, LocationApiTracker, RadioGroup.OnCheckedChangeListener, DatabaseResult, FilterQueryResult {

    private Context mcontext;
    private View vNetworkError;
    RecyclerView recyclerView;

    private List<EventListingModel> eventList;
    private List<EventListingModel> cacheeventlist;
    private List<EventListingModel> trendingeventlist;
    private List<EventListingModel> checkingeventlist;


    private ProgressBar progressBar;
    private EventListApiModel mEventListApiModel;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private SharedPreferences mDefaultPrefs;

    boolean showMessage;
    TextView mEventText, countryfilter;

    ShimmerFrameLayout shimmer_Main_event_update;
    long time2;

    ArrayList<FilterDropDownModel> filterdropdownlist;

    LinearLayout mDropdownmenu;
    RadioButton eventdistancebtn, eventdatebtn, eventallbtn, eventpopularbtn;

    ConstraintLayout defaultNoNearMeView;
    CoordinatorLayout showmsgcoordinatelayout;

    EventRecyclerView eventRecyclerView;


    private boolean dataLoaded, onScroll;

    SharedPreferences eventUserActionPref;
    ProgressBar hProgressBar;


    /**
     * Turns one event-list response into rows and updates the screen. Synchronized on the fragment
     * because this and cacheupdatedata both mutate the shared lists and flags.
     */
    synchronized void updatedata(ResModelEventListing resModel, int type) {

        // Both lists are cleared at the start, so only events from the current response can end up
        // in checkingeventlist.
        dataLoaded = false;
        checkingeventlist.clear();

        if (vNetworkError.getVisibility() == View.VISIBLE) {
            vNetworkError.setVisibility(View.GONE);
        }
        if (resModel != null && resModel.data != null && resModel.data.event != null && resModel.data.event.size() > 0) {
            for (ResModelEventListing.Data.Event event : resModel.data.event) {
                EventListingModel eventData = new EventListingModel();
                eventData.setEventId(event.event_id);
                eventData.setEventName(event.event_name);
                eventData.setEventStartDate(event.event_startdate);
                eventData.setEventEndDate(event.event_endDate);
                eventData.setEventType(event.event_type);
                eventData.setEventeditionId(event.edition_id);
                eventData.setEventPromotion(event.event_promotion);
                // Each event must carry non-null location, stats and organizer objects, as their
                // fields are read directly.
                eventData.setEventCity(event.location.event_cityName);
                eventData.setEventCountry(event.location.event_country);
                eventData.setEventVenue(event.location.event_venue);
                eventData.setEventGeocode(event.location.event_geocode);
                eventData.setEventAttends(event.stats.event_attends);
                eventData.setEventFollows(event.stats.event_follows);
                eventData.setEventVerified(event.eventVerified);
                eventData.setEventVerifyBy(event.eventVerifiedBy);
                eventData.setEventFunctionality(event.functionality);
                if (eventUserActionPref != null) {
                    eventData.setEventUserAction(eventUserActionPref.getString(event.event_id, ""));
                } else {
                    eventData.setEventUserAction("");
                }
                eventData.setEventVenueId(event.location.event_venue_id);
                eventData.setEventUrl(event.event_url);
                eventData.setEventStatus(event.event_status);

                // When the small wrapper is blank the logo is used in its place, so later code can
                // rely on the wrapper field over the logo.
                if (StringChecker.isNotBlank(event.event_smallwrapper)) {
                    eventData.setEventsmallwrapper(event.event_smallwrapper);
                } else {
                    eventData.setEventsmallwrapper(event.event_logo);
                }
                eventData.setEvent_logo(event.event_logo);
                List<VisitorListModel> visitorListModels = new ArrayList<>();
                if (event.visitors != null && !event.visitors.isEmpty())
                    for (ResModelEventListing.Data.Event.Visitors visitors : event.visitors) {
                        VisitorListModel visitorListModel = new VisitorListModel();
                        visitorListModel.setVisitorName(visitors.visitorName);
                        visitorListModel.setVisitorPic(visitors.visitorPic);
                        visitorListModels.add(visitorListModel);
                    }
                eventData.setVisitorListModels(visitorListModels);
                eventData.setOrganizerPromotionType(event.organizer.organizer_PromotionType);
                eventData.setEventRating(event.stats.rating_count);

                if (type == -107) {
                    eventData.setEventdistance(event.distance);

                    // The NumberFormatException is caught only around the near-check, so an event
                    // with an unparseable distance still reaches eventList below; it is only left
                    // out of checkingeventlist.
                    try {
                        // An event goes to checkingeventlist only when its distance is under 0.7,
                        // its status is exactly "Active" and DaysLeft from today to its start date
                        // is zero or less. Example: distance "0.5", Active, starting today
                        // qualifies; "0.7" does not.
                        if (event.distance != null && Double.parseDouble(event.distance) < 0.7) {
                            if (event.event_status != null) {
                                if (event.event_status.equals("Active")) {

                                    final Calendar c = Calendar.getInstance();
                                    SimpleDateFormat sdfnow1 = new SimpleDateFormat("yyyy-MM-dd");

                                    String strTodaydate = "" + sdfnow1.format(c.getTime());

                                    CalendarDateFunction calendarDateFunction = new CalendarDateFunction();

                                    long numberofdays = calendarDateFunction.DaysLeft(strTodaydate, event.event_startdate);
                                    if (numberofdays <= 0) {
                                        checkingeventlist.add(eventData);
                                    }

                                }
                            }
                        }
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                } else {
                    eventData.setEventdistance("");
                }

                // For type 3 only events with a non-blank small wrapper are kept, and only in
                // trendingeventlist, so eventList and the main adapter contents never change on
                // this path.
                if (type == 3) {
                    if (StringChecker.isNotBlank(event.event_smallwrapper)) {
                        trendingeventlist.add(eventData);

                    }

                } else {
                    // eventList is appended to and never cleared in this method, so successive
                    // calls accumulate pages.
                    eventList.add(eventData);
                }


            }
        }


        if (type == 3) {
            if (eventRecyclerView != null) {
                eventRecyclerView.syncTrendingEvent(trendingeventlist);
                eventRecyclerView.notifyDataSetChanged();
                // The position passed to notifyItemChanged is the list size capped at 4. Example:
                // 0 events gives 0, 2 gives 2, 10 gives 4.
                if (eventList.size() == 0) {
                    eventRecyclerView.notifyItemChanged(eventList.size());
                } else if (eventList.size() < 4) {
                    eventRecyclerView.notifyItemChanged(eventList.size());
                } else {
                    eventRecyclerView.notifyItemChanged(4);
                }
            }
        } else {
            if (progressBar.getVisibility() == View.VISIBLE) {
                progressBar.setVisibility(View.GONE);
                shimmer_Main_event_update.setVisibility(View.GONE);
                shimmer_Main_event_update.stopShimmer();
            }
            time2 = System.currentTimeMillis();

            if (mSwipeRefreshLayout.isRefreshing()) {
                mSwipeRefreshLayout.setRefreshing(false);
            }

            // onScroll reflects whether the raw response had any events, before any filtering, so
            // a page of events is enough even if none were added.
            if (resModel != null && resModel.data != null && resModel.data.event != null && !resModel.data.event.isEmpty()) {
                onScroll = true;
            } else {
                onScroll = false;
            }

            recyclerView.setVisibility(View.VISIBLE);
            eventRecyclerView.notifyDataSetChanged();

            if (eventList.size() == 0) {
                mEventText.setVisibility(View.VISIBLE);
            } else {
                mEventText.setVisibility(View.GONE);
            }

            // The || binds after the && chain, so any type other than -107 always hides the
            // no-near-me view, and for type -107 the radius fallback runs only when this response
            // had no events, however many earlier pages eventList already holds.
            if (resModel != null && resModel.data != null && resModel.data.event != null && resModel.data.event.size() > 0 || type != -107) {

                defaultNoNearMeView.setVisibility(View.GONE);
            } else {
                // No nearby events: widen the search radius step by step before giving up
                if (StringChecker.isNotBlank(mEventListApiModel.getRadius())) {
                    if (Double.parseDouble(mEventListApiModel.getRadius()) <= 50) {
                        UpdateRadius("100");
                        mEventListApiModel.setRadius("100");
                        // showMessage is set only while fewer than 2 events are shown and stays
                        // set across the refetch; it is cleared only when the fallback gives up.
                        if (eventList.size() < 2) {
                            showMessage = true;
                        }
                        LoadEventData(type);
                    } else if (Double.parseDouble(mEventListApiModel.getRadius()) <= 100) {
                        UpdateRadius("200");
                        mEventListApiModel.setRadius("200");
                        if (eventList.size() < 2) {
                            showMessage = true;
                        }
                        LoadEventData(type);
                    } else {
                        mEventText.setVisibility(View.GONE);
                        showMessage = false;
                        if (eventList.size() < 2) {
                            defaultNoNearMeView.setVisibility(View.VISIBLE);
                        }
                        // Index 1 of the dropdown list is read, so at least two entries are
                        // needed; with fewer, the label keeps its previous text.
                        if (filterdropdownlist != null && filterdropdownlist.size() > 1) {
                            countryfilter.setText("Events in " + filterdropdownlist.get(1).filtername);
                        }
                    }

                } else {
                    mEventText.setVisibility(View.GONE);
                    showMessage = false;
                    if (eventList.size() < 2) {
                        defaultNoNearMeView.setVisibility(View.VISIBLE);
                    }
                    if (filterdropdownlist != null && filterdropdownlist.size() > 1) {
                        countryfilter.setText("Events in " + filterdropdownlist.get(1).filtername);
                    }
                }
            }

            // The message flag can be true only for type -107; every other type clears it.
            if (type == -107 && showMessage) {
                eventRecyclerView.showMessageFlag(true);
            } else {
                eventRecyclerView.showMessageFlag(false);
            }


            mDropdownmenu.setEnabled(true);
            eventdistancebtn.setEnabled(true);
            eventdatebtn.setEnabled(true);
            eventallbtn.setEnabled(true);
            eventpopularbtn.setEnabled(true);
            hProgressBar.setVisibility(View.GONE);
            // The snackbar appears only when stats report zeroResultType equal to "1"; a missing
            // stats block shows nothing.
            if (resModel != null && resModel.data != null && resModel.data.stats != null && resModel.data.stats.zeroResultType != null && resModel.data.stats.zeroResultType.equals("1")) {
                Snackbar.make(showmsgcoordinatelayout, "Showing other recommended results", Snackbar.LENGTH_LONG).show();
            }
        }
        // Runs on every path, including type 3 and empty responses.
        CheckAndAddBlackArray();
    }


    /**
     * Same mapping as updatedata, but builds into cacheeventlist first and then appends it to
     * eventList; it does not hide the network error view or hProgressBar.
     */
    synchronized void cacheupdatedata(ResModelEventListing resModel, int type) {

        dataLoaded = false;
        cacheeventlist.clear();
        checkingeventlist.clear();

        if (resModel != null && resModel.data != null && resModel.data.event != null && resModel.data.event.size() > 0) {
            for (ResModelEventListing.Data.Event event : resModel.data.event) {
                EventListingModel eventData = new EventListingModel();
                eventData.setEventId(event.event_id);
                eventData.setEventName(event.event_name);
                eventData.setEventStartDate(event.event_startdate);
                eventData.setEventEndDate(event.event_endDate);
                eventData.setEventeditionId(event.edition_id);
                eventData.setEventType(event.event_type);
                eventData.setEventPromotion(event.event_promotion);
                eventData.setEventCity(event.location.event_cityName);
                eventData.setEventCountry(event.location.event_country);
                eventData.setEventVenue(event.location.event_venue);
                eventData.setEventGeocode(event.location.event_geocode);
                eventData.setEventAttends(event.stats.event_attends);
                eventData.setEventFollows(event.stats.event_follows);
                eventData.setEventVerified(event.eventVerified);
                eventData.setEventVerifyBy(event.eventVerifiedBy);
                eventData.setEventFunctionality(event.functionality);
                if (eventUserActionPref != null) {
                    eventData.setEventUserAction(eventUserActionPref.getString(event.event_id, ""));
                } else {
                    // Unlike updatedata, the fallback here keeps the user action carried in the
                    // response instead of an empty string.
                    eventData.setEventUserAction(event.eventUserAction);
                }
                eventData.setEventVenueId(event.location.event_venue_id);
                eventData.setEventUrl(event.event_url);
                eventData.setEventStatus(event.event_status);

                if (StringChecker.isNotBlank(event.event_smallwrapper)) {
                    eventData.setEventsmallwrapper(event.event_smallwrapper);
                } else {
                    eventData.setEventsmallwrapper(event.event_logo);
                }
                eventData.setEvent_logo(event.event_logo);

                List<VisitorListModel> visitorListModels = new ArrayList<>();
                if (event.visitors != null && !event.visitors.isEmpty())
                    for (ResModelEventListing.Data.Event.Visitors visitors : event.visitors) {
                        VisitorListModel visitorListModel = new VisitorListModel();
                        visitorListModel.setVisitorName(visitors.visitorName);
                        visitorListModel.setVisitorPic(visitors.visitorPic);
                        visitorListModels.add(visitorListModel);
                    }
                eventData.setVisitorListModels(visitorListModels);
                eventData.setOrganizerPromotionType(event.organizer.organizer_PromotionType);
                eventData.setEventRating(event.stats.rating_count);

                if (type == -107) {
                    eventData.setEventdistance(event.distance);

                    try {
                        if (event.distance != null && Double.parseDouble(event.distance) < 0.7) {
                            if (event.event_status != null) {
                                if (event.event_status.equals("Active")) {

                                    final Calendar c = Calendar.getInstance();
                                    SimpleDateFormat sdfnow1 = new SimpleDateFormat("yyyy-MM-dd");

                                    String strTodaydate = "" + sdfnow1.format(c.getTime());

                                    CalendarDateFunction calendarDateFunction = new CalendarDateFunction();

                                    long numberofdays = calendarDateFunction.DaysLeft(strTodaydate, event.event_startdate);
                                    if (numberofdays <= 0) {
                                        checkingeventlist.add(eventData);
                                    }

                                }
                            }
                        }
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                } else {
                    eventData.setEventdistance("");
                }


                if (type == 3) {
                    if (StringChecker.isNotBlank(event.event_smallwrapper)) {
                        trendingeventlist.add(eventData);

                    }
                } else {
                    cacheeventlist.add(eventData);
                }


            }
        }


        if (type == 3) {
            if (eventRecyclerView != null) {
                eventRecyclerView.syncTrendingEvent(trendingeventlist);
                eventRecyclerView.notifyDataSetChanged();
                if (eventList.size() == 0) {
                    eventRecyclerView.notifyItemChanged(eventList.size());
                } else if (eventList.size() < 4) {
                    eventRecyclerView.notifyItemChanged(eventList.size());
                } else {
                    eventRecyclerView.notifyItemChanged(4);
                }
            }
        } else {
            if (progressBar.getVisibility() == View.VISIBLE) {
                progressBar.setVisibility(View.GONE);
                shimmer_Main_event_update.setVisibility(View.GONE);
                shimmer_Main_event_update.stopShimmer();
            }
            time2 = System.currentTimeMillis();

            if (mSwipeRefreshLayout.isRefreshing()) {
                mSwipeRefreshLayout.setRefreshing(false);
            }
            if (resModel != null && resModel.data != null && resModel.data.event != null && !resModel.data.event.isEmpty()) {
                onScroll = true;
            } else {
                onScroll = false;
            }

            // Cached items are appended to eventList after cacheeventlist is rebuilt, so calling
            // this twice adds the same cached events twice unless eventList is cleared elsewhere.
            eventList.addAll(cacheeventlist);
            recyclerView.setVisibility(View.VISIBLE);
            eventRecyclerView.notifyDataSetChanged();
            if (eventList.size() == 0) {
                mEventText.setVisibility(View.VISIBLE);
            } else {
                mEventText.setVisibility(View.GONE);
            }

            if (resModel != null && resModel.data != null && resModel.data.event != null && resModel.data.event.size() > 0 || type != -107) {
                defaultNoNearMeView.setVisibility(View.GONE);
            } else {
                // No nearby events: widen the search radius step by step before giving up
                if (StringChecker.isNotBlank(mEventListApiModel.getRadius())) {
                    if (Double.parseDouble(mEventListApiModel.getRadius()) <= 50) {
                        UpdateRadius("100");
                        mEventListApiModel.setRadius("100");
                        if (eventList.size() < 2) {
                            showMessage = true;
                        }
                        LoadEventData(type);
                    } else if (Double.parseDouble(mEventListApiModel.getRadius()) <= 100) {
                        UpdateRadius("200");
                        mEventListApiModel.setRadius("200");
                        if (eventList.size() < 2) {
                            showMessage = true;
                        }
                        LoadEventData(type);
                    } else {
                        mEventText.setVisibility(View.GONE);
                        showMessage = false;
                        if (eventList.size() < 2) {
                            defaultNoNearMeView.setVisibility(View.VISIBLE);
                        }
                        if (filterdropdownlist != null && filterdropdownlist.size() > 1) {
                            countryfilter.setText("Events in " + filterdropdownlist.get(1).filtername);
                        }
                    }

                } else {
                    mEventText.setVisibility(View.GONE);
                    showMessage = false;
                    if (eventList.size() < 2) {
                        defaultNoNearMeView.setVisibility(View.VISIBLE);
                    }
                    if (filterdropdownlist != null && filterdropdownlist.size() > 1) {
                        countryfilter.setText("Events in " + filterdropdownlist.get(1).filtername);
                    }
                }
            }


            if (type == -107 && showMessage) {
                eventRecyclerView.showMessageFlag(true);
            } else {
                eventRecyclerView.showMessageFlag(false);
            }


            mDropdownmenu.setEnabled(true);
            eventdistancebtn.setEnabled(true);
            eventdatebtn.setEnabled(true);
            eventallbtn.setEnabled(true);
            eventpopularbtn.setEnabled(true);
            if (resModel != null && resModel.data != null && resModel.data.stats != null && resModel.data.stats.zeroResultType != null && resModel.data.stats.zeroResultType.equals("1")) {
                Snackbar.make(showmsgcoordinatelayout, "Showing other recommended results", Snackbar.LENGTH_LONG).show();
            }
        }
        CheckAndAddBlackArray();
    }

    private EventListApiModel initDefaultApiAttribute() {
        EventListApiModel eventListApiModel = new EventListApiModel();

        // An empty stored string makes Gson return null, so the location model is null when no
        // location was saved.
        eventListApiModel.setLocationModel(new Gson().fromJson(mDefaultPrefs.getString("location details", ""), LocationModel.class));
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        Calendar c = Calendar.getInstance();
        String stDate = sdf.format(c.getTime());
        // The default range runs from today to the same calendar day next year, both formatted as
        // yyyy-MM-dd.
        c.add(Calendar.YEAR, 1);
        String edDate = sdf.format(c.getTime());

        eventListApiModel.setStartDate(stDate);
        eventListApiModel.setEndDate(edDate);

        // Keys "industry id " and "industry name " end with a space; readers must use the exact
        // same strings.
        String industryId = mDefaultPrefs.getString("industry id ", null);
        // Boolean.parseBoolean(null) is false, so a missing flag means not all industries are
        // checked.
        boolean allIndstryChkd = mDefaultPrefs.getBoolean("checked industry all", Boolean.parseBoolean(null));

        String checkedIndustryId = mDefaultPrefs.getString("checked industry id", "");

        if (allIndstryChkd) {
            eventListApiModel.setIndustryId("");
        } else {
            eventListApiModel.setIndustryId(industryId);
        }

        eventListApiModel.setEventType(0);

        // Store the default filter as the "near me" filter settings
        SharedPreferences default_settings = mcontext.getSharedPreferences("nearmefilter", 0);
        SharedPreferences.Editor prefferencesEditor = default_settings.edit();
        prefferencesEditor.putBoolean("checked industry all", allIndstryChkd);
        prefferencesEditor.putString("industry id ", industryId);
        // industry_count is read as an int here but written as a String, so readers of
        // "nearmefilter" must use getString for it.
        prefferencesEditor.putString("industry_count", String.valueOf(mDefaultPrefs.getInt("industry_count", 0)));
        prefferencesEditor.putString("industry name ", mDefaultPrefs.getString("industry name ", ""));
        prefferencesEditor.putString("checked industry id", checkedIndustryId);
        prefferencesEditor.putString("startDate", stDate);
        prefferencesEditor.putString("endDate", edDate);
        prefferencesEditor.putString("eventType", "0");
        prefferencesEditor.putString("filterName", "Around Me");
        // commit writes synchronously on the calling thread, so the values are stored before this
        // method returns.
        prefferencesEditor.commit();

        if (mDefaultPrefs != null) {
            SharedPreferences.Editor spe = mDefaultPrefs.edit();
            // Flags in the default preferences that a new filter has been set up.
            spe.putBoolean("newfilter", true);
            spe.commit();
        }

        return eventListApiModel;
    }



}
