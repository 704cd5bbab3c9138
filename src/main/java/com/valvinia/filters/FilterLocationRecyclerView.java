/*
 * Lists location filter entries with a checkbox, name, optional country subtitle and count, and
 * narrows them by typed text. duplicateList is the full source and arrayList is the visible subset
 * that filter rebuilds from it, so a tap must update the matching entry in both. arrType picks the
 * mode: 1 appends an add-location row after the data, 10 shows every row as a card that opens the
 * event listing, and other values show only the data rows. Check changes and add-location taps are
 * passed to the host UniversalFilterActivity when the context is one.
 */
package com.valvinia.filters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.valvinia.R;
import com.valvinia.model.ConnectionCityFilterModel;
import com.valvinia.ui.events.DeepLinkEventlisting;
import com.valvinia.utils.StringChecker;

import java.util.ArrayList;
import java.util.Locale;

public class FilterLocationRecyclerView extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Used to inflate, to start activities and to reach the host activity; every cast to
     * UniversalFilterActivity is guarded by instanceof.
     */
    Context context;
    /**
     * Rows shown and indexed by position; this is the caller's own list object, so clearing it
     * here also empties the caller's reference.
     */
    ArrayList<ConnectionCityFilterModel> arrayList;
    /**
     * Unfiltered source that filter copies from; check state is mirrored into it by matching city
     * id.
     */
    ArrayList<ConnectionCityFilterModel> duplicateList;
    /**
     * Holder most recently bound as a data row; reassigned on every bind.
     */
    LocationHolder lHolder;
    /**
     * Display mode: 1 adds an add-location slot in getItemCount, and 10 forces view type 10 for
     * every data row.
     */
    int arrType = 0;
    LocationViewHolder lholder;

    public FilterLocationRecyclerView(Context cnx, ArrayList<ConnectionCityFilterModel> arr, ArrayList<ConnectionCityFilterModel> arrDup, int arrtype) {
        this.context = cnx;
        this.arrayList = arr;
        this.duplicateList = arrDup;
        this.arrType = arrtype;
    }

    /**
     * Rebuilds arrayList from duplicateList with a case-insensitive substring match on the city
     * name, or on the country name when the city name is blank; "PAR" becomes "par" and keeps
     * "Paris". An empty query restores every entry. The host's empty-state text is only updated
     * for non-empty queries.
     */
    public void filter(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());
        // Because the list is cleared before copying, arrayList and duplicateList must be
        // different list objects, or the source would be emptied too.
        arrayList.clear();
        if (charText.length() == 0) {
            arrayList.addAll(duplicateList);
        } else {
            for (ConnectionCityFilterModel loc : duplicateList) {
                if (StringChecker.isNotBlank(loc.getCityName()) && loc.getCityName().toLowerCase(Locale.getDefault()).contains(charText)
                        || (StringChecker.isBlank(loc.getCityName()) && StringChecker.isNotBlank(loc.getCityCountryName()) &&
                        loc.getCityCountryName().toLowerCase(Locale.getDefault()).contains(charText))) {
                    arrayList.add(loc);
                }
            }
            if (context instanceof UniversalFilterActivity) {
                if (arrayList.isEmpty()) {
                    ((UniversalFilterActivity) context).defaultText.setVisibility(View.VISIBLE);
                } else {
                    ((UniversalFilterActivity) context).defaultText.setVisibility(View.GONE);
                }
            }
        }
        // A full refresh is needed because the row count changes, and through getItemViewType so
        // do the layouts of the first, fifth and last rows.
        notifyDataSetChanged();
    }

    /**
     * Maps view types to layouts: 0 and unknown types use the default row, 1 the first-row layout,
     * 2 to 4 share one end-row layout, 5 the add row with its own holder, and 10 the
     * advance-search card.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 0) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.location_unit_view_default, parent, false);

            return new LocationHolder(view);
        } else if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.location_unit_view_one, parent, false);
            return new LocationHolder(view);
        } else if (viewType == 2) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.location_unit_view_two, parent, false);

            return new LocationHolder(view);
        } else if (viewType == 3) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.location_unit_view_two, parent, false);
            return new LocationHolder(view);
        } else if (viewType == 4) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.location_unit_view_two, parent, false);
            return new LocationHolder(view);
        } else if (viewType == 5) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.location_unit_view_add, parent, false);
            return new LocationAddHolder(view);
        } else if (viewType == 10) {
            LayoutInflater inflater_star = LayoutInflater.from(context);
            View layout = inflater_star.inflate(R.layout.advance_search_adapter_layout, parent, false);
            return new LocationViewHolder(layout);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.location_unit_view_default, parent, false);
            return new LocationHolder(view);
        }
    }

    /**
     * Dispatches on holder class, not view type, so types 0 to 4 all take the LocationHolder
     * branch. Click listeners capture the position from bind time and read arrayList at that index
     * when tapped.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof LocationHolder) {
            lHolder = (LocationHolder) holder;
            lHolder.textView.setText(arrayList.get(position).getCityName());

            // Shows the country under the city in normal weight when both are set and differ, or
            // when the city id is all digits; otherwise it clears the subtitle and bolds the row.
            // A country entry from SearchLocationActivity has an empty city id and the same city
            // and country name, so it shows bold with no subtitle.
            if (StringChecker.isNotBlank(arrayList.get(position).getCityCountryName()) &&
                    StringChecker.isNotBlank(arrayList.get(position).getCityName()) &&
                    !(arrayList.get(position).getCityName().equals(arrayList.get(position).getCityCountryName()))) {
                lHolder.subTextView.setText(arrayList.get(position).getCityCountryName());
                Typeface tcNormal = Typeface.defaultFromStyle(Typeface.NORMAL);
                lHolder.textView.setTypeface(tcNormal);
                lHolder.countText.setTypeface(tcNormal);

            } else if (StringChecker.isNotBlank(arrayList.get(position).getCityId()) && arrayList.get(position).getCityId().matches("[0-9]+")) {
                lHolder.subTextView.setText(arrayList.get(position).getCityCountryName());
                Typeface tcNormal = Typeface.defaultFromStyle(Typeface.NORMAL);
                lHolder.textView.setTypeface(tcNormal);
                lHolder.countText.setTypeface(tcNormal);
            } else {
                lHolder.subTextView.setText("");
                Typeface tcBold = Typeface.defaultFromStyle(Typeface.BOLD);
                lHolder.textView.setTypeface(tcBold);
                lHolder.countText.setTypeface(tcBold);
            }
            lHolder.countText.setText(arrayList.get(position).getCityConnectionCount());
            lHolder.checkBox.setChecked(arrayList.get(position).isCheckFlag());
            lHolder.cardClick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Flips the visible entry's flag, then sets the same flag on the first
                    // duplicateList entry with an equal, non-blank city id, so the choice survives
                    // a later filter. The host gets both the visible position and the full-list
                    // index. If no id matches, as with a blank city id, the host is not told.
                    if (arrayList.get(position).isCheckFlag()) {
                        arrayList.get(position).setCheckFlag(false);
                        for (int count = 0; count < duplicateList.size(); count++) {
                            if (StringChecker.isNotBlank(duplicateList.get(count).getCityId()) && duplicateList.get(count).getCityId().equals(arrayList.get(position).getCityId())) {
                                duplicateList.get(count).setCheckFlag(false);
                                if (context instanceof UniversalFilterActivity) {
                                    ((UniversalFilterActivity) context).SelectFilterData(position, false);
                                    ((UniversalFilterActivity) context).cityDuplicateList(count, false);
                                }
                                break;
                            }
                        }
                    } else {
                        arrayList.get(position).setCheckFlag(true);

                        for (int count = 0; count < duplicateList.size(); count++) {
                            if (StringChecker.isNotBlank(duplicateList.get(count).getCityId()) && duplicateList.get(count).getCityId().equals(arrayList.get(position).getCityId())) {
                                duplicateList.get(count).setCheckFlag(true);
                                if (context instanceof UniversalFilterActivity) {
                                    ((UniversalFilterActivity) context).SelectFilterData(position, true);
                                    ((UniversalFilterActivity) context).cityDuplicateList(count, true);
                                }
                                break;
                            }
                        }
                    }
                    notifyDataSetChanged();
                }
            });
        } else if (holder instanceof LocationAddHolder) {
            LocationAddHolder locationAddHolder = (LocationAddHolder) holder;

            // Opens the location search, with the result returned to the host under request code
            // 194. No change_location extra is set here, so the search screen's home button acts
            // as plain back.
            locationAddHolder.cardClick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent i = new Intent(context, SearchLocationActivity.class);
                    i.putExtra("type", "advance_filter");
                    if (context instanceof UniversalFilterActivity) {
                        ((UniversalFilterActivity) context).startActivityForResult(i, 194);
                    }
                }
            });
        } else if (holder instanceof LocationViewHolder) {
            // Mode 10 shares a layout that has two frames; the general one is hidden and the
            // location one is shown with the city name.
            lholder = (LocationViewHolder) holder;
            lholder.constraintLayout.setVisibility(View.GONE);
            lholder.frame_loc.setVisibility(View.VISIBLE);
            lholder.text_category.setText(arrayList.get(position).getCityName());
            lholder.card_advance.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tapped entry is passed both as a one-item parcelable list and as
                    // separate city and country fields.
                    ArrayList<ConnectionCityFilterModel> arr = new ArrayList<>();
                    arr.add(arrayList.get(position));
                    Intent n = new Intent(context, DeepLinkEventlisting.class);
                    n.putParcelableArrayListExtra("select_arr", arr);
                    n.putExtra("city_name", arrayList.get(position).getCityName());
                    n.putExtra("city", arrayList.get(position).getCityId());
                    n.putExtra("country_name", arrayList.get(position).getCityCountryName());
                    n.putExtra("country", arrayList.get(position).getCityCountryCode());
                    n.putExtra("event_type", "0");
                    context.startActivity(n);
                }
            });
        }
    }

    /**
     * Same launch as the add row, but change_location makes the search screen's home button finish
     * with RESULT_CANCELED.
     */
    public void press_add_location() {
        Intent i = new Intent(context, SearchLocationActivity.class);
        i.putExtra("type", "advance_filter");
        i.putExtra("change_location", true);
        if (context instanceof UniversalFilterActivity) {
            ((UniversalFilterActivity) context).startActivityForResult(i, 194);
        }
    }

    /**
     * Mode 1 counts one slot past the data for the add row; a null list gives zero rows in every
     * mode.
     */
    @Override
    public int getItemCount() {
        if (arrType == 1) {
            if (arrayList != null) {
                return arrayList.size() + 1;
            } else {
                return 0;
            }
        } else {
            if (arrayList != null) {
                return arrayList.size();
            } else {
                return 0;
            }
        }
    }

    /**
     * The slot just past the data gets 5, and it only exists in mode 1; mode 10 gives 10 for every
     * data row. Otherwise the first row is 1, the last row of a list under five is 2, position 4
     * of a longer list is 3 and its last row is 4. Six entries give 1,0,0,0,3,4, three give 1,0,2,
     * and a single entry gives 1 because the first-row check comes earlier.
     */
    @Override
    public int getItemViewType(int position) {
        if (arrayList != null && position == arrayList.size()) {
            return 5;
        } else if (arrType == 10) {
            return arrType;
        } else if (position == 0) {
            return 1;
        } else if (arrayList != null && arrayList.size() < 5 && (arrayList.size() - 1) == position) {
            return 2;
        } else if (arrayList != null && arrayList.size() >= 5 && position == 4) {
            return 3;
        } else if (arrayList != null && (arrayList.size() - 1) == position) {
            return 4;
        } else {
            return 0;
        }
    }

    /**
     * Looks up the same ids in every layout it wraps, so each data-row layout must define all of
     * them.
     */
    public static class LocationHolder extends RecyclerView.ViewHolder {
        TextView countText, textView, subTextView;
        CheckBox checkBox;
        FrameLayout cardClick;

        public LocationHolder(@NonNull View itemView) {
            super(itemView);
            countText = itemView.findViewById(R.id.count_text);
            textView = itemView.findViewById(R.id.text_view);
            checkBox = itemView.findViewById(R.id.check_box);
            cardClick = itemView.findViewById(R.id.card_click);
            subTextView = itemView.findViewById(R.id.sub_text);
        }
    }

    public static class LocationAddHolder extends RecyclerView.ViewHolder {
        TextView countText, textView, subTextView;
        FrameLayout cardClick;

        public LocationAddHolder(@NonNull View itemView) {
            super(itemView);
            countText = itemView.findViewById(R.id.count_text);
            textView = itemView.findViewById(R.id.text_view);
            cardClick = itemView.findViewById(R.id.card_click);
            subTextView = itemView.findViewById(R.id.sub_text);
        }
    }

    /**
     * Exposes both frames of the advance-search layout so that the adapter can choose which one is
     * visible.
     */
    public class LocationViewHolder extends RecyclerView.ViewHolder {
        TextView text_category;
        CardView card_advance;
        FrameLayout constraintLayout, frame_loc;

        public LocationViewHolder(@NonNull View mitemView) {
            super(mitemView);
            text_category = mitemView.findViewById(R.id.text_category_loc);
            constraintLayout = mitemView.findViewById(R.id.constraint_advance);
            card_advance = mitemView.findViewById(R.id.card_advance_loc);
            frame_loc = mitemView.findViewById(R.id.constraint_advance_loc);
        }
    }
}
