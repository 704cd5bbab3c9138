/*
 * Shows a row of filter chips built from a list of VisitorFilterListModel items. It picks one of
 * five holder kinds from the concrete class of the Context it was built with: exhibitors screen,
 * FragmentHandleActivity, event listing, user search, or the default visitor holder. Each holder
 * kind has its own bind branch that styles the chip from the item's disabled, selected, type and
 * count fields. Each branch also wires a click that either toggles selection and calls back into
 * the host activity, or starts a filter activity for a result. setFilterData and update_sort_type
 * store state that later clicks read, and the constructor casts the context to Activity, so an
 * Activity must be passed.
 */
package com.valvinia.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.PopupMenu;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valvinia.R;
import com.valvinia.app.AppController;
import com.valvinia.app.activity.FragmentHandleActivity;
import com.valvinia.db.User;
import com.valvinia.filters.UniversalFilterActivity;
import com.valvinia.gold_membership.GoldDialogFragment;
import com.valvinia.model.VisitorFilterListModel;
import com.valvinia.ui.detail.EventCommunityVisitorActivity;
import com.valvinia.ui.detail.EventExhibitorsActivity;
import com.valvinia.ui.detail.EventVisitorFiltersListActivity;
import com.valvinia.ui.detail.ExhibitorFiltersActivity;
import com.valvinia.ui.events.DeepLinkEventlisting;
import com.valvinia.user.activity.UserSearchActivity;
import com.valvinia.utils.FireBaseAnalyticsTracker;
import com.valvinia.utils.RequestCode;
import com.valvinia.utils.StringChecker;

import java.util.ArrayList;

public class VisitorFilterRecyclerView extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Holder of the most recent VisitorFilterList bind; it is overwritten on every bind, so it
     * only ever points at the last row bound.
     */
    VisitorFilterList vHolder;
    Context context;
    ArrayList<VisitorFilterListModel> arrayList;
    /**
     * Event id forwarded as the "event_id" extra when the visitor or exhibitor filter screens are
     * opened.
     */
    String EventId;
    /**
     * Filter values from setFilterData (cityId, countryId, company_name, other_selected,
     * designation_name); they are copied as extras into the intent that opens
     * EventVisitorFiltersListActivity, so they must be set before a visitor chip is clicked.
     */
    String cityId;
    String countryId;
    String company_name;
    boolean other_selected;
    String designation_name;
    Exhibitor_filter_holder eholder;
    connection_filter_list cholder;
    AdvanceFilterHolder aholder;
    /**
     * Current exhibitor sort key; the exhibitor sort popup compares it with "popularity_desc",
     * "name" and "boothNo" to pre-check a menu item, so it must not be null when that popup opens.
     */
    String sort_type;
    /**
     * User snapshot taken once in the constructor; its gold_status decides the golden styling of
     * the company and designation chips during binding.
     */
    User user;
    boolean visibleFilter = false;
    /**
     * Extras from the host; the exhibitor sort popup reads its "booth_present" flag, so it must be
     * non-null on the exhibitors screen.
     */
    Bundle bundle;
    FireBaseAnalyticsTracker fTracker;
    /**
     * The list is kept by reference, so selection changes made in click handlers are visible to
     * the caller's list too; the context is cast to Activity for the analytics tracker, which
     * throws ClassCastException for any non-Activity context.
     */
    public VisitorFilterRecyclerView(Context context, ArrayList<VisitorFilterListModel> arrayList, String eventId, String sort_type, Bundle bundle) {
        this.context = context;
        this.arrayList = arrayList;
        this.EventId = eventId;
        this.sort_type=sort_type;
        this.bundle=bundle;
        fTracker=new FireBaseAnalyticsTracker((Activity) context);
        user = AppController.getInstance().getUser_2();
    }

    public void setVisibleFlag(boolean flag) {
        this.visibleFilter = flag;
    }

    /**
     * Stores the current visitor filter values and rewrites the badge counts of item 1 (location)
     * and item 2 (designation); it does not notify the adapter, so the caller must refresh the
     * list for the new badges to appear. The index guards mean lists shorter than two or three
     * items are left unchanged.
     */
    public void setFilterData(String cityId, String countryId, String company_name, String designation_name, boolean other_selected, String designationCount) {
        this.cityId = cityId;
        this.countryId = countryId;
        this.company_name = company_name;
        this.designation_name = designation_name;
        this.other_selected = other_selected;
        // Location count is the number of comma-separated ids in cityId plus countryId. Example:
        // cityId "4,9" and countryId "7" give 2 + 1 = 3, so item 1 shows "3".
        if ((StringChecker.isNotBlank(cityId)) || (StringChecker.isNotBlank(countryId))) {
            int cityLength = 0, countryLength = 0;
            if (StringChecker.isNotBlank(cityId)) {
                // String.split drops trailing empty parts, so "4,9," still counts as 2; a blank
                // value is skipped and counts as 0.
                cityLength = cityId.split(",").length;
            }
            if (StringChecker.isNotBlank(countryId)) {
                countryLength = countryId.split(",").length;

            }
            int totalLength = cityLength + countryLength;
            if (arrayList != null && arrayList.size() > 1) {
                arrayList.get(1).setCount(String.valueOf(totalLength));
            }
            // The designation badge takes the caller's designationCount only when designation_name
            // is non-blank, otherwise it is forced to "0", which hides the badge at bind time.
            if (StringChecker.isNotBlank(designation_name)) {
                if (arrayList != null && arrayList.size() > 2) {
                    arrayList.get(2).setCount(String.valueOf(designationCount));
                }
            } else {
                if (arrayList != null && arrayList.size() > 2) {
                    arrayList.get(2).setCount(String.valueOf(0));
                }

            }
        } else {
            // Neither city nor country is set, so the location badge is reset to "0"; the
            // designation rule is the same as in the branch above.
            if (arrayList != null && arrayList.size() > 1) {
                arrayList.get(1).setCount(String.valueOf(0));
            }
            if (StringChecker.isNotBlank(designation_name)) {
                if (arrayList != null && arrayList.size() > 2) {
                    arrayList.get(2).setCount(String.valueOf(designationCount));
                }
            } else {
                if (arrayList != null && arrayList.size() > 2) {
                    arrayList.get(2).setCount(String.valueOf(0));
                }

            }
        }
    }

    /**
     * Every holder inflates the same layout. The holder class is chosen from the host activity's
     * class, not from viewType, and the instanceof checks run in order. Any context matching none
     * of them gets a VisitorFilterList holder.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.visitor_filter_unit_view, parent, false);
        if (context instanceof EventExhibitorsActivity) {
            return new Exhibitor_filter_holder(view);
        } else if (context instanceof FragmentHandleActivity) {
            return new connection_filter_list(view);
        } else if (context instanceof DeepLinkEventlisting) {
            return new AdvanceFilterHolder(view);
        }  else if (context instanceof UserSearchActivity) {
            return new UserFilterList(view);
        }else {
            return new VisitorFilterList(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Visitor chips: exactly one of three styles applies, disabled first, then the gold style,
        // then the default style.
        if (holder instanceof VisitorFilterList) {
            vHolder = (VisitorFilterList) holder;
            // Disabled chip: flat card, gold icon shown, pale fill and greyed text and arrow tint;
            // a click on it opens the gold dialog instead of filtering.
            if(arrayList.get(position).isDisableFlag()){
                vHolder.cardBorder.setCardElevation(0);
                vHolder.goldIcon.setVisibility(View.VISIBLE);
                vHolder.cardClick.setCardBackgroundColor(Color.parseColor("#f5f5f5"));
                vHolder.filterText.setTextColor(context.getResources().getColor(R.color.button_disable_color));
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    vHolder.imageView.setImageTintList(context.getResources().getColorStateList(R.color.button_disable_color));
                }
            }else if( StringChecker.isNotBlank(user.getGold_status())&& user.getGold_status().equals("active")&&
            (arrayList.get(position).getFilterText().toLowerCase().equals("company")||arrayList.get(position).getFilterText().toLowerCase().equals("designation"))){
                // Reached only when the user's gold_status is "active" and the lower-cased chip
                // text is "company" or "designation". Both states use the golden colour with white
                // text; the unselected state also recolours the border card.
                vHolder.goldIcon.setVisibility(View.GONE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    vHolder.imageView.setImageTintList(context.getResources().getColorStateList(R.color.text_color));
                }
                vHolder.cardBorder.setCardElevation(2);
                if (arrayList.get(position).isSelected()) {
                    vHolder.cardClick.setCardBackgroundColor(context.getResources().getColor(R.color.new_golden_color));
                    vHolder.filterText.setTextColor(Color.parseColor("#ffffff"));
                } else {
                    vHolder.cardBorder.setCardBackgroundColor(context.getResources().getColor(R.color.new_golden_color));
                    vHolder.cardClick.setCardBackgroundColor(context.getResources().getColor(R.color.new_golden_color));
                    vHolder.filterText.setTextColor(context.getResources().getColor(R.color.white));
                }

            } else {
                // Default style: a selected chip gets an #e96400 fill with white text, an
                // unselected one is light grey with the normal text colour.
                vHolder.goldIcon.setVisibility(View.GONE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    vHolder.imageView.setImageTintList(context.getResources().getColorStateList(R.color.text_color));
                }

                vHolder.cardBorder.setCardElevation(2);
                if (arrayList.get(position).isSelected()) {
                    vHolder.cardClick.setCardBackgroundColor(Color.parseColor("#e96400"));
                    vHolder.filterText.setTextColor(Color.parseColor("#ffffff"));
                } else {
                    vHolder.cardBorder.setCardBackgroundColor(context.getResources().getColor(R.color.light_grey));
                    vHolder.cardClick.setCardBackgroundColor(context.getResources().getColor(R.color.light_grey));
                    vHolder.filterText.setTextColor(context.getResources().getColor(R.color.text_color));
                }
            }
            // The badge is shown only for a non-blank count other than "0"; null, empty and "0"
            // all hide it.
            if ((StringChecker.isNotBlank(arrayList.get(position).getCount())) && !arrayList.get(position).getCount().equals("0")) {
                vHolder.countView.setVisibility(View.VISIBLE);
                vHolder.countText.setText(arrayList.get(position).getCount());
            } else {
                vHolder.countView.setVisibility(View.GONE);
            }
            vHolder.filterText.setText(arrayList.get(position).getFilterText());

            // The click handler captures the position passed to this bind and reads the item at
            // that index when clicked.
            vHolder.cardClick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Enabled chips filter; disabled chips fall through to the gold dialog at the
                    // bottom.
                    if(!arrayList.get(position).isDisableFlag()) {
                        // "single" chips toggle in place; any other filter type opens the visitor
                        // filter list screen.
                        if (arrayList.get(position).getFilterType().equals("single")) {
                            if (arrayList.get(position).isSelected()) {
                                // Deselecting calls back to the community screen with "connect"
                                // and recolours the clicked card directly instead of rebinding.
                                // The parent cast requires card_click to sit directly inside a
                                // CardView.
                                arrayList.get(position).setSelected(false);
                                if (context instanceof EventCommunityVisitorActivity) {
                                    ((EventCommunityVisitorActivity) context).ConnectionFilter("connect");
                                }
                                ((CardView) view).setCardBackgroundColor(context.getResources().getColor(R.color.light_grey));
                                ((CardView) view.getParent()).setCardBackgroundColor(context.getResources().getColor(R.color.light_grey));
                                ((TextView) view.findViewById(R.id.filter_text)).setTextColor(context.getResources().getColor(R.color.text_color));
                            } else {
                                // Selecting needs a non-blank logged-in user id; without one the
                                // click changes nothing.
                                if(StringChecker.isNotBlank(AppController.getInstance().getUser_2().getUser_id())) {
                                    arrayList.get(position).setSelected(true);
                                    if (context instanceof EventCommunityVisitorActivity) {
                                        if(fTracker!=null) {
                                            fTracker.TrackAppUserLogs("connection_open", "event_member_filter");
                                        }
                                        ((EventCommunityVisitorActivity) context).ConnectionFilter("connection");
                                    }
                                    ((CardView) view).setCardBackgroundColor(Color.parseColor("#e96400"));
                                    ((CardView) view.getParent()).setCardBackgroundColor(Color.parseColor("#e96400"));
                                    ((TextView) view.findViewById(R.id.filter_text)).setTextColor(Color.parseColor("#ffffff"));
                                }
                            }
                        }else {
                            // Opens EventVisitorFiltersListActivity carrying every stored filter
                            // value plus the chip text as "filter_type", so the next screen can
                            // show the current choices.
                            if(fTracker!=null) {
                                fTracker.TrackAppUserLogs("location_open", "event_member_filter");
                            }
                                Intent intent = new Intent(context, EventVisitorFiltersListActivity.class);
                                intent.putExtra("event_id", EventId);

                                intent.putExtra("city_id", cityId);
                                intent.putExtra("country_id", countryId);
                                intent.putExtra("company_name", company_name);
                                intent.putExtra("other_selected", other_selected);
                                intent.putExtra("designation_name", designation_name);
                                intent.putExtra("filter_type", arrayList.get(position).getFilterText());
                                // The activity is started with request code 312 only from
                                // EventCommunityVisitorActivity; any other host logs the event but
                                // opens nothing.
                                if (context instanceof EventCommunityVisitorActivity) {
                                    ((EventCommunityVisitorActivity) context).startActivityForResult(intent, 312);
                                }
                        }
                    } else {
                            // Disabled chip: the gold dialog is shown, tagged "gold_pop_up", only
                            // when the host is EventCommunityVisitorActivity.
                            if(context instanceof EventCommunityVisitorActivity) {
                                if(fTracker!=null) {
                                    fTracker.TrackAppUserLogs("gold_popup_open", "event_member_filter");
                                }
                                FragmentManager fm=((EventCommunityVisitorActivity) context).getSupportFragmentManager();
                                GoldDialogFragment frag1=new GoldDialogFragment();
                                frag1.show(fm,"gold_pop_up");
                            }
                    }
                }
            });
            // The arrow image is hidden on toggle chips and shown on chips that open another
            // screen.
            if (arrayList.get(position).getFilterType().equals("single")) {
                vHolder.imageView.setVisibility(View.GONE);
            } else {
                vHolder.imageView.setVisibility(View.VISIBLE);
            }
        } else if(holder instanceof UserFilterList) {
            // User-search chips use the same three-way styling and badge rule as the visitor
            // branch. The block after the click handler then restyles the first chip and a
            // selected sort chip.
            UserFilterList uHolder = (UserFilterList) holder;
            // Disabled chip: flat, pale and greyed like the visitor branch, but the gold icon
            // visibility is left as the recycled view had it.
            if(arrayList.get(position).isDisableFlag()){
                uHolder.cardBorder.setCardElevation(0);
                uHolder.cardClick.setCardBackgroundColor(Color.parseColor("#f5f5f5"));
                uHolder.filterText.setTextColor(context.getResources().getColor(R.color.button_disable_color));
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    uHolder.imageView.setImageTintList(context.getResources().getColorStateList(R.color.button_disable_color));
                }
            }else if( StringChecker.isNotBlank(user.getGold_status())&& user.getGold_status().equals("active")&&
                    (arrayList.get(position).getFilterText().toLowerCase().equals("company")||arrayList.get(position).getFilterText().toLowerCase().equals("designation"))){
                uHolder.goldIcon.setVisibility(View.GONE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    uHolder.imageView.setImageTintList(context.getResources().getColorStateList(R.color.text_color));
                }
                uHolder.cardBorder.setCardElevation(2);
                if (arrayList.get(position).isSelected()) {
                    uHolder.cardClick.setCardBackgroundColor(context.getResources().getColor(R.color.new_golden_color));
                    uHolder.filterText.setTextColor(Color.parseColor("#ffffff"));
                } else {
                    uHolder.cardBorder.setCardBackgroundColor(context.getResources().getColor(R.color.new_golden_color));
                    uHolder.cardClick.setCardBackgroundColor(context.getResources().getColor(R.color.new_golden_color));
                    uHolder.filterText.setTextColor(context.getResources().getColor(R.color.white));
                }

            } else {
                uHolder.goldIcon.setVisibility(View.GONE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    uHolder.imageView.setImageTintList(context.getResources().getColorStateList(R.color.text_color));
                }

                uHolder.cardBorder.setCardElevation(2);
                if (arrayList.get(position).isSelected()) {
                    uHolder.cardClick.setCardBackgroundColor(Color.parseColor("#e96400"));
                    uHolder.filterText.setTextColor(Color.parseColor("#ffffff"));
                } else {
                    uHolder.cardBorder.setCardBackgroundColor(context.getResources().getColor(R.color.light_grey));
                    uHolder.cardClick.setCardBackgroundColor(context.getResources().getColor(R.color.light_grey));
                    uHolder.filterText.setTextColor(context.getResources().getColor(R.color.text_color));
                }
            }
            if ((StringChecker.isNotBlank(arrayList.get(position).getCount())) && !arrayList.get(position).getCount().equals("0")) {
                uHolder.countView.setVisibility(View.VISIBLE);
                uHolder.countText.setText(arrayList.get(position).getCount());
            } else {
                uHolder.countView.setVisibility(View.GONE);
            }
            uHolder.filterText.setText(arrayList.get(position).getFilterText());

            uHolder.cardClick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // For enabled chips, a "multiple" chip opens UniversalFilterActivity with its
                    // text as "title", for a result with RequestCode.FILTER_REQUEST_CODE. The
                    // request is only started when the host is UserSearchActivity.
                    if(!arrayList.get(position).isDisableFlag()) {
                            if (arrayList.get(position).getFilterType().equals("multiple")) {
                                if(fTracker!=null){
                                    fTracker.TrackAppUserLogs("user"+arrayList.get(position).getFilterText()+"_filter","user_event_list_filter");
                                }
                                Intent intent = new Intent(context, UniversalFilterActivity.class);
                                intent.putExtra("title", arrayList.get(position).getFilterText());
                                if(context instanceof UserSearchActivity){
                                    ((UserSearchActivity)context).startActivityForResult(intent,RequestCode.FILTER_REQUEST_CODE);
                                }
                            } else {
                                // Only the first single chip does something: it hands the clicked
                                // view to the host to show the source popup. The cast is
                                // unconditional, and other single chips ignore clicks.
                                if(position==0) {
                                    ((UserSearchActivity) context).onPopupWindowMenuSource(view);
                                }
                            }
                        }else {
                            // Disabled chip: the gold dialog on the community screen, a short
                            // toast on the user search screen, nothing on any other host.
                            if(context instanceof EventCommunityVisitorActivity) {
                                if(fTracker!=null) {
                                    fTracker.TrackAppUserLogs("gold_popup_open", "event_member_filter");
                                }
                                FragmentManager fm = ((EventCommunityVisitorActivity) context).getSupportFragmentManager();
                                GoldDialogFragment frag1 = new GoldDialogFragment();
                                frag1.show(fm, "gold_pop_up");
                            }else if(context instanceof UserSearchActivity) {
                                Toast.makeText(context,"This filter option is only available in recommended filter",Toast.LENGTH_SHORT).show();

                            }
                        }
                    }

            });

            // Runs after the general styling, so it overrides it. Position 0, or a selected chip
            // titled "sort", gets a white fill, #e96400 text and a new_ten_times icon tint. Only
            // the selected sort chip also switches its icon to sort_by_icon.
            if (arrayList.get(position).getFilterType().equals("single") ){
                if((arrayList.get(position).isSelected() && arrayList.get(position).getFilterText().equalsIgnoreCase("sort")) || position==0) {
                    uHolder.cardClick.setCardBackgroundColor(Color.parseColor("#ffffff"));
                    uHolder.filterText.setTextColor(Color.parseColor("#e96400"));
                    if(arrayList.get(position).isSelected() && arrayList.get(position).getFilterText().equalsIgnoreCase("sort")){
                        uHolder.imageView.setImageResource(R.drawable.sort_by_icon);
                    }
                    uHolder.imageView.setVisibility(View.VISIBLE);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        uHolder.imageView.setImageTintList(context.getResources().getColorStateList(R.color.new_ten_times));
                    }
                }else {
                    // Every other chip, single or multiple, keeps its arrow image visible.
                    uHolder.imageView.setVisibility(View.VISIBLE);
                }

            } else {
                uHolder.imageView.setVisibility(View.VISIBLE);
            }

        }else if (holder instanceof Exhibitor_filter_holder) {
            // Exhibitor chips have no disabled or gold state; the gold icon is always hidden.
            eholder = (Exhibitor_filter_holder) holder;
            eholder.goldIcon.setVisibility(View.GONE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                eholder.imageView.setImageTintList(context.getResources().getColorStateList(R.color.text_color));
            }
            eholder.cardBorder.setCardElevation(2);
            // A selected chip gets a white fill, #e96400 text and the sort icon. An unselected
            // chip gets the down-triangle icon on light grey.
            if (arrayList.get(position).isSelected()) {
                eholder.cardClick.setCardBackgroundColor(Color.parseColor("#ffffff"));
                eholder.filterText.setTextColor(Color.parseColor("#e96400"));
                eholder.imageView.setImageResource(R.drawable.sort_by_icon);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    eholder.imageView.setImageTintList(context.getResources().getColorStateList(R.color.new_ten_times));
                }

            } else {
                eholder.imageView.setImageResource(R.drawable.down_triangle);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    eholder.imageView.setImageTintList(context.getResources().getColorStateList(R.color.text_color));
                }

                eholder.cardBorder.setCardBackgroundColor(context.getResources().getColor(R.color.light_grey));
                eholder.cardClick.setCardBackgroundColor(context.getResources().getColor(R.color.light_grey));
                eholder.filterText.setTextColor(context.getResources().getColor(R.color.text_color));
            }
            // Same badge rule as the other branches: shown only for a non-blank count other than
            // "0".
            if ((StringChecker.isNotBlank(arrayList.get(position).getCount())) && !arrayList.get(position).getCount().equals("0")) {
                eholder.countView.setVisibility(View.VISIBLE);
                eholder.countText.setText(arrayList.get(position).getCount());
            } else {
                eholder.countView.setVisibility(View.GONE);
            }

            // The last chip never shows a badge, whatever its count, because this check runs after
            // the badge rule.
            if (getItemCount() - 1 == position) {
                eholder.countView.setVisibility(View.GONE);
            }
            eholder.filterText.setText(arrayList.get(position).getFilterText());
            eholder.cardClick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The first chip opens the sort menu; every other chip opens the exhibitor
                    // filter screen.
                    if(position==0) {
                        PopupMenu popupMenu = new PopupMenu(context, view);
                        popupMenu.getMenuInflater().inflate(R.menu.exhibition_sort_popup, popupMenu.getMenu());
                        // Menu item 2 is shown and enabled only when the host bundle's
                        // "booth_present" flag is true.
                        if(bundle.getBoolean("booth_present")) {
                            popupMenu.getMenu().getItem(2).setVisible(true).setEnabled(true);
                        } else {
                            popupMenu.getMenu().getItem(2).setVisible(false).setEnabled(false);
                        }
                        // Pre-checks the menu item matching sort_type: index 0 for
                        // "popularity_desc", 1 for "name", 2 for "boothNo"; any other value leaves
                        // nothing checked.
                        if (sort_type.equals("popularity_desc")) {
                            popupMenu.getMenu().getItem(0).setChecked(true);
                        } else if (sort_type.equals("name")) {
                            popupMenu.getMenu().getItem(1).setChecked(true);

                        } else if (sort_type.equals("boothNo")) {
                            popupMenu.getMenu().getItem(2).setChecked(true);
                        }
                        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                            @Override
                            public boolean onMenuItemClick(MenuItem menuItem) {
                                // The chosen item is matched by its title text ("Popularity",
                                // "Name", "Booth") and its sort key is sent to
                                // EventExhibitorsActivity. The adapter's own sort_type is
                                // unchanged here, so the host must call update_sort_type for the
                                // next popup to pre-check the new choice.
                                menuItem.setChecked(true);
                                if (menuItem.getTitle().equals("Popularity")) {
                                    ((EventExhibitorsActivity) context).sort_update("popularity_desc");
                                } else if (menuItem.getTitle().equals("Name")) {
                                    ((EventExhibitorsActivity) context).sort_update("name");
                                } else if (menuItem.getTitle().equals("Booth")) {
                                    ((EventExhibitorsActivity) context).sort_update("boothNo");
                                }
                                // Returning true marks the menu click as handled.
                                return true;
                            }
                        });
                        if(fTracker!=null) {
                            fTracker.TrackAppEventLogs("exhibitor_sort", "event_exhibitor_sort_actionbar");
                        }
                        popupMenu.show();
                    } else {

                        // Logs an event built from the chip text, for example
                        // "exhibitor_Location_list" when the chip text is "Location".
                        if(fTracker!=null) {
                            fTracker.TrackAppEventLogs("exhibitor_"+arrayList.get(position).getFilterText()+"_list", "event_exhibitor_"+arrayList.get(position).getFilterText()+"_actionbar");
                        }
                        Intent intent = new Intent(context, ExhibitorFiltersActivity.class);
                        intent.putExtra("title", arrayList.get(position).getFilterText());

                        // The edition, location and product ids are added only when non-blank, so
                        // the filter screen only sees the buffers that are set.
                        if (StringChecker.isNotBlank(arrayList.get(position).getEdition_id())) {
                            intent.putExtra("edition_buffer", arrayList.get(position).getEdition_id());
                        }
                        if (StringChecker.isNotBlank(arrayList.get(position).getLocation_id())) {
                            intent.putExtra("location_buffer", arrayList.get(position).getLocation_id());
                        }
                        if (StringChecker.isNotBlank(arrayList.get(position).getProduct_id())) {
                            intent.putExtra("product_buffer", arrayList.get(position).getProduct_id());
                        }
                        intent.putExtra("event_id", EventId);
                        intent.putExtra("type", "exhibitor_filter");
                        // Started with request code 456 only when the host is
                        // EventExhibitorsActivity.
                        if (context instanceof EventExhibitorsActivity) {
                            ((EventExhibitorsActivity) context).startActivityForResult(intent, 456);
                        }
                    }
                }
            });
        } else if (holder instanceof connection_filter_list) {
            // Connection chips: the arrow image is made visible first, and only non-first single
            // chips hide it again.
            cholder = (connection_filter_list) holder;
            cholder.imageView.setVisibility(View.VISIBLE);
            if (arrayList.get(position).getFilterType().equals("single")) {
                // The first single chip is styled as the sort chip: white fill, #e96400 text and
                // the sort icon tinted new_ten_times.
                if (position == 0) {
                    cholder.cardClick.setCardBackgroundColor(Color.parseColor("#ffffff"));
                    cholder.filterText.setTextColor(Color.parseColor("#e96400"));
                    cholder.imageView.setImageResource(R.drawable.sort_by_icon);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        cholder.imageView.setImageTintList(context.getResources().getColorStateList(R.color.new_ten_times));
                    }
                } else {
                    cholder.imageView.setVisibility(View.GONE);
                    // Other single chips act as toggles: filled with new_ten_times and white text
                    // when selected, light grey otherwise.
                    if (arrayList.get(position).isSelected()) {
                        cholder.cardClick.setCardBackgroundColor(context.getResources().getColor(R.color.new_ten_times));
                        cholder.filterText.setTextColor(Color.parseColor("#ffffff"));
                    } else {
                        cholder.cardClick.setCardBackgroundColor(context.getResources().getColor(R.color.light_grey));
                        cholder.filterText.setTextColor(context.getResources().getColorStateList(R.color.text_color));
                    }
                }

            } else {
                // Multiple-choice chips get the down-triangle arrow on light grey.
                cholder.imageView.setImageResource(R.drawable.down_triangle);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    cholder.imageView.setImageTintList(context.getResources().getColorStateList(R.color.text_color));
                }
                cholder.cardBorder.setCardBackgroundColor(context.getResources().getColor(R.color.light_grey));
                cholder.cardClick.setCardBackgroundColor(context.getResources().getColor(R.color.light_grey));
                cholder.filterText.setTextColor(context.getResources().getColor(R.color.text_color));
            }
            cholder.filterText.setText(arrayList.get(position).getFilterText());

            // The count badge uses the same rule: non-blank and not "0".
            if ((StringChecker.isNotBlank(arrayList.get(position).getCount())) && !arrayList.get(position).getCount().equals("0")) {
                cholder.countView.setVisibility(View.VISIBLE);
                cholder.countText.setText(arrayList.get(position).getCount());
            } else {
                cholder.countView.setVisibility(View.GONE);
            }
            cholder.cardClick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Position 0 always opens the host's sort popup, whatever its filter type; the
                    // cast to FragmentHandleActivity is unconditional.
                    if (position == 0) {
                        ((FragmentHandleActivity) context).call_sort_popup(view);
                        if (fTracker != null) {
                            fTracker.TrackAppUserLogs("user_sort_filter", "connection_filter_popup");
                        }
                    } else if (arrayList.get(position).getFilterType().equals("multiple")) {
                        if (fTracker != null) {
                            fTracker.TrackAppUserLogs("user" + arrayList.get(position).getFilterText() + "_filter", "user_event_list_filter");
                        }
                        Intent intent = new Intent(context, UniversalFilterActivity.class);
                        intent.putExtra("title", arrayList.get(position).getFilterText());
                        if (context instanceof FragmentHandleActivity) {
                            ((FragmentHandleActivity) context).startActivityForResult(intent, RequestCode.FILTER_REQUEST_CODE);
                        }
                    } else {
                        // Any other chip toggles its selected flag and reports the new state to
                        // the host through ChangeDataMethod.
                        if (context instanceof FragmentHandleActivity) {
                            if (arrayList.get(position).isSelected()) {
                                arrayList.get(position).setSelected(false);
                                ((FragmentHandleActivity) context).ChangeDataMethod(false);

                            } else {
                                arrayList.get(position).setSelected(true);
                                ((FragmentHandleActivity) context).ChangeDataMethod(true);

                            }
                            // Rebinding all rows applies the toggled colours, since this branch
                            // does not recolour the clicked view directly.
                            notifyDataSetChanged();
                        }
                    }
                }
            });

        } else  if (holder instanceof AdvanceFilterHolder) {
            // Event-listing chips: the border is made visible, then the disabled state decides
            // whether the chip can be clicked at all.
            aholder = (AdvanceFilterHolder) holder;
            aholder.cardBorder.setVisibility(View.VISIBLE);
            // Disabled chip: flat and greyed, and its listener, clickability and focus are
            // removed. Because holders are recycled, the enabled branch below must restore all
            // three.
            if (arrayList.get(position).isDisableFlag()) {
                aholder.cardBorder.setCardElevation(0);
                aholder.cardClick.setCardBackgroundColor(Color.parseColor("#f5f5f5"));
                aholder.filterText.setTextColor(context.getResources().getColor(R.color.button_disable_color));
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    aholder.imageView.setImageTintList(context.getResources().getColorStateList(R.color.button_disable_color));
                }
                aholder.cardClick.setClickable(false);
                aholder.cardClick.setFocusable(false);
                aholder.cardClick.setOnClickListener(null);

            } else {
                aholder.cardClick.setClickable(true);
                aholder.cardClick.setFocusable(true);
                aholder.cardBorder.setCardElevation(2);
                // Enabled single chips get one of three styles: the selected sort chip, the "top
                // 100" chip, or any other single chip, which uses the live-stream look.
                if (arrayList.get(position).getFilterType().equals("single")) {
                    if (arrayList.get(position).isSelected() && arrayList.get(position).getFilterText().equalsIgnoreCase("sort")) {
                        aholder.cardClick.setCardBackgroundColor(Color.parseColor("#ffffff"));
                        aholder.filterText.setTextColor(Color.parseColor("#e96400"));
                        aholder.imageView.setImageResource(R.drawable.sort_by_icon);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            aholder.imageView.setImageTintList(context.getResources().getColorStateList(R.color.new_ten_times));
                        }
                    } else {

                        // The "top 100" chip uses the top_event icon: light grey fill and
                        // new_ten_times text and tint when selected, white fill and normal text
                        // colour when not.
                        if (arrayList.get(position).getFilterText().toLowerCase().equalsIgnoreCase("top 100")) {
                            aholder.imageView.setImageResource(R.drawable.top_event);
                            if (arrayList.get(position).isSelected()) {
                                aholder.cardClick.setCardBackgroundColor(context.getResources().getColor(R.color.light_grey));
                                aholder.filterText.setTextColor(context.getResources().getColor(R.color.new_ten_times));
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                    aholder.imageView.setImageTintList(context.getResources().getColorStateList(R.color.new_ten_times));
                                }
                            } else {
                                aholder.cardClick.setCardBackgroundColor(context.getResources().getColor(R.color.white));
                                aholder.filterText.setTextColor(context.getResources().getColorStateList(R.color.text_color));
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                    aholder.imageView.setImageTintList(context.getResources().getColorStateList(R.color.text_color));
                                }
                            }

                        } else {
                            // Any other single chip uses the live-stream icon and text colour: a
                            // light grey fill and a new_ten_times tint when selected, a white fill
                            // and the disable_txt_color tint when not.
                            aholder.imageView.setImageResource(R.drawable.live_stream_icon);
                            if (arrayList.get(position).isSelected()) {
                                aholder.cardClick.setCardBackgroundColor(context.getResources().getColor(R.color.light_grey));
                                aholder.filterText.setTextColor(context.getResources().getColor(R.color.live_stream));
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                    aholder.imageView.setImageTintList(context.getResources().getColorStateList(R.color.new_ten_times));
                                }
                            } else {
                                aholder.cardClick.setCardBackgroundColor(context.getResources().getColor(R.color.white));
                                aholder.filterText.setTextColor(context.getResources().getColorStateList(R.color.live_stream));
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                    aholder.imageView.setImageTintList(context.getResources().getColorStateList(R.color.disable_txt_color));
                                }
                            }
                        }
                    }
                } else {
                    // Multiple-choice chips get the down-triangle arrow on light grey.
                    aholder.imageView.setImageResource(R.drawable.down_triangle);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        aholder.imageView.setImageTintList(context.getResources().getColorStateList(R.color.text_color));
                    }

                    aholder.cardBorder.setCardBackgroundColor(context.getResources().getColor(R.color.light_grey));
                    aholder.cardClick.setCardBackgroundColor(context.getResources().getColor(R.color.light_grey));
                    aholder.filterText.setTextColor(context.getResources().getColor(R.color.text_color));
                }
                aholder.cardClick.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A chip titled "sort" always opens the host's sort popup, whatever its
                        // filter type; the cast to DeepLinkEventlisting is unconditional.
                        if (arrayList.get(position).getFilterText().equalsIgnoreCase("sort")) {
                            ((DeepLinkEventlisting) context).callsort_popup(view);
                            if (fTracker != null) {
                                fTracker.TrackAppUserLogs("event_sort_filter", "event_listing_search_horizontal_bar");
                            }
                        } else if (arrayList.get(position).getFilterType().equalsIgnoreCase("single")) {
                            // The "top 100" chip toggles its selected flag and reports the new
                            // state to the host through set_top_100.
                            if (arrayList.get(position).getFilterText().toLowerCase().equalsIgnoreCase("top 100")) {
                                if (arrayList.get(position).isSelected()) {
                                    arrayList.get(position).setSelected(false);
                                    if (context instanceof DeepLinkEventlisting) {
                                        ((DeepLinkEventlisting) context).set_top_100(false);
                                    }
                                } else {
                                    arrayList.get(position).setSelected(true);
                                    if (context instanceof DeepLinkEventlisting) {
                                        ((DeepLinkEventlisting) context).set_top_100(true);
                                    }
                                }
                            } else {
                                // Any other single chip toggles its selected flag and passes the
                                // new state to the host's clearLocation.
                                if (arrayList.get(position).isSelected()) {
                                    arrayList.get(position).setSelected(false);
                                    if (context instanceof DeepLinkEventlisting) {
                                        ((DeepLinkEventlisting) context).clearLocation(false);
                                    }
                                } else {
                                    arrayList.get(position).setSelected(true);
                                    if (context instanceof DeepLinkEventlisting) {
                                        ((DeepLinkEventlisting) context).clearLocation(true);
                                    }
                                }
                            }
                            // Rebinds every row so the toggled chip is restyled.
                            notifyDataSetChanged();
                        } else {
                            // A multiple chip logs an event named from its text, then opens
                            // UniversalFilterActivity.
                            if (fTracker != null) {
                                fTracker.TrackAppUserLogs("event_" + arrayList.get(position).getFilterText() + "_filter", "event_listing_search_horizontal_bar");
                            }
                            Intent intent = new Intent(context, UniversalFilterActivity.class);
                            intent.putExtra("title", arrayList.get(position).getFilterText());
                            // "visible_flag" is the selected state of the second-to-last item, so
                            // this branch needs at least two items in the list.
                            intent.putExtra("visible_flag", arrayList.get(arrayList.size() - 2).isSelected());
                            intent.putExtra("type", "advance_filter");
                            // Request code 193 is used only when the host is DeepLinkEventlisting;
                            // send_data_tofilter_location uses the same code.
                            if (context instanceof DeepLinkEventlisting) {

                                ((DeepLinkEventlisting) context).startActivityForResult(intent, 193);
                            }
                        }
                    }
                });
            }
            // Text and badge are set for every chip, disabled ones included.
            aholder.filterText.setText(arrayList.get(position).getFilterText());
            if ((StringChecker.isNotBlank(arrayList.get(position).getCount())) && !arrayList.get(position).getCount().equals("0")) {
                // Any non-blank count other than "0" shows the badge, including "-1".
                aholder.countView.setVisibility(View.VISIBLE);

                // a count of "-1" shows the badge without a number
                if (!arrayList.get(position).getCount().equals("-1")) {
                    aholder.countText.setText(arrayList.get(position).getCount());
                } else {
                    aholder.countText.setText("");
                }
            } else {
                aholder.countView.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Opens the event-listing filter screen for the given filter type with "change_location" set
     * to true. It uses the same type extra and request code 193 as a chip click, so the host
     * handles both results in the same place. Hosts other than DeepLinkEventlisting get no
     * activity.
     */
    public void send_data_tofilter_location(String filter_type) {
        Intent intent = new Intent(context, UniversalFilterActivity.class);
        intent.putExtra("title", filter_type);
        intent.putExtra("type", "advance_filter");
        intent.putExtra("change_location", true);
        if (context instanceof DeepLinkEventlisting) {
            ((DeepLinkEventlisting) context).startActivityForResult(intent, 193);
        }

    }

    /**
     * Returns the default view type for every position, so every row shares one view type and
     * holder reuse never mixes holder classes; the holder class is decided in onCreateViewHolder.
     */
    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty, giving zero rows.
        return arrayList != null ? arrayList.size() : 0;
    }

    /**
     * Only changes the stored key; the new value takes effect the next time the exhibitor sort
     * popup is opened.
     */
    public void update_sort_type(String sortType) {
        this.sort_type=sortType;

    }

    /**
     * Holder for the default visitor chips, used by any host that matches none of the other
     * screens.
     */
    public static class VisitorFilterList extends RecyclerView.ViewHolder {
        CardView cardClick, cardBorder, countView;
        TextView filterText, countText;
        ImageView imageView, goldIcon;

        /**
         * Looks up the seven views shared by all holder kinds from the single chip layout: the
         * clickable card, border card, badge card, badge text, label, arrow image and gold icon.
         */
        public VisitorFilterList(View view) {
            super(view);
            cardClick = view.findViewById(R.id.card_click);
            cardBorder = view.findViewById(R.id.card_border);
            filterText = view.findViewById(R.id.filter_text);
            imageView = view.findViewById(R.id.image_view);
            countText = view.findViewById(R.id.count_text);
            countView = view.findViewById(R.id.count_view);
            goldIcon=view.findViewById(R.id.gold_icon);
        }
    }

    /**
     * Holder for the exhibitors screen; it has the same fields and lookups as the visitor holder
     * and differs only in class, which selects its bind branch.
     */
    public static class Exhibitor_filter_holder extends RecyclerView.ViewHolder {
        CardView cardClick, cardBorder, countView;
        TextView filterText, countText;
        ImageView imageView, goldIcon;

        public Exhibitor_filter_holder(View view) {
            super(view);
            cardClick = view.findViewById(R.id.card_click);
            cardBorder = view.findViewById(R.id.card_border);
            filterText = view.findViewById(R.id.filter_text);
            imageView = view.findViewById(R.id.image_view);
            countText = view.findViewById(R.id.count_text);
            countView = view.findViewById(R.id.count_view);
            goldIcon=view.findViewById(R.id.gold_icon);
        }
    }

    /**
     * Holder for FragmentHandleActivity hosts, with the same fields and lookups as the other
     * holders.
     */
    public static class connection_filter_list extends RecyclerView.ViewHolder {
        CardView cardClick, cardBorder, countView;
        TextView filterText, countText;
        ImageView imageView, goldIcon;

        public connection_filter_list(View view) {
            super(view);
            cardClick = view.findViewById(R.id.card_click);
            cardBorder = view.findViewById(R.id.card_border);
            filterText = view.findViewById(R.id.filter_text);
            imageView = view.findViewById(R.id.image_view);
            countText = view.findViewById(R.id.count_text);
            countView = view.findViewById(R.id.count_view);
            goldIcon=view.findViewById(R.id.gold_icon);
        }
    }

    /**
     * Holder for the event-listing screen. It is declared as an inner class, so each instance
     * keeps a reference to its adapter, unlike the static holders.
     */
    public class AdvanceFilterHolder extends RecyclerView.ViewHolder {
        CardView cardClick, cardBorder, countView;
        TextView filterText, countText;
        ImageView imageView, goldIcon;

        public AdvanceFilterHolder(View view) {
            super(view);
            cardClick = view.findViewById(R.id.card_click);
            cardBorder = view.findViewById(R.id.card_border);
            filterText = view.findViewById(R.id.filter_text);
            imageView = view.findViewById(R.id.image_view);
            countText = view.findViewById(R.id.count_text);
            countView = view.findViewById(R.id.count_view);
            goldIcon=view.findViewById(R.id.gold_icon);
        }
    }

    /**
     * Holder for the user search screen, with the same fields and lookups as the other holders.
     */
    public static class UserFilterList extends RecyclerView.ViewHolder {
        CardView cardClick, cardBorder, countView;
        TextView filterText, countText;
        ImageView imageView, goldIcon;

        public UserFilterList(View view) {
            super(view);
            cardClick = view.findViewById(R.id.card_click);
            cardBorder = view.findViewById(R.id.card_border);
            filterText = view.findViewById(R.id.filter_text);
            imageView = view.findViewById(R.id.image_view);
            countText = view.findViewById(R.id.count_text);
            countView = view.findViewById(R.id.count_view);
            goldIcon=view.findViewById(R.id.gold_icon);
        }
    }
}
