/*
 * Shows one advertisement card of a home pager. The page position read from the fragment arguments
 * picks the ad from a list handed to the constructor, the side the text sits on, and one of six
 * card colours. onCreateView builds the whole card and also fetches the app-wide redirect map that
 * Open_page needs, so Open_page can only work after the view has been created. A tap on the action
 * button calls Open_page, which starts an Activity looked up by the ad's redirect URL, switches a
 * tab of the host main page, or opens the event listing with a filter taken from the ad.
 */
package com.valvinia.app.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.valvinia.R;
import com.valvinia.app.AppController;
import com.valvinia.app.activity.TenTimesMainPage;
import com.valvinia.model.Advertisement_model;
import com.valvinia.ui.events.DeepLinkEventlisting;
import com.valvinia.utils.StringChecker;

import java.util.ArrayList;
import java.util.Map;

public class Home_view_pager_unit_fragment extends Fragment {

    /**
     * Only the one-argument constructor sets this ad list. With the no-argument constructor it
     * stays null, and every ad-dependent step in onCreateView is skipped.
     */
    ArrayList<Advertisement_model> advertise_array_list;
    CardView card_background;
    ImageView image_ad_snippet, Image_message;
    TextView text_cta, title_text, description_text;
    FrameLayout action_button_layout;
    ViewGroup parent_linear_layout;
/**
 * Maps a redirect URL string to the Activity class that Open_page starts for it; onCreateView
 * fills it from AppController.
 */
Map<String,Class<?>> redirect_list;
    public Home_view_pager_unit_fragment() {
        super();
    }

    public Home_view_pager_unit_fragment(ArrayList<Advertisement_model> advertise_array_list) {
        super();
        this.advertise_array_list = advertise_array_list;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.home_vp_unit_view, container, false);

        parent_linear_layout = (ViewGroup) view.findViewById(R.id.parent_linear_layout);
        LinearLayout dataLayout = (LinearLayout) view.findViewById(R.id.data_layout);
        FrameLayout imageLayout = (FrameLayout) view.findViewById(R.id.image_layout);
        action_button_layout = (FrameLayout) view.findViewById(R.id.action_button_layout);
        card_background = (CardView) view.findViewById(R.id.card_background_color);
        title_text = (TextView) view.findViewById(R.id.text_title);
        description_text = (TextView) view.findViewById(R.id.text_description);
        Image_message = (ImageView) view.findViewById(R.id.Image_message);
        text_cta = (TextView) view.findViewById(R.id.text_cta);
        image_ad_snippet = (ImageView) view.findViewById(R.id.image_ad_snippet);

        redirect_list = AppController.getInstance().get_redirect_list();


        if (getArguments() != null) {
            // The int stored under "Card_back_color" is used as the page position: it selects the
            // ad, the layout side and the colour. A missing key gives 0, as Bundle.getInt does.
            int position = getArguments().getInt("Card_back_color");

            // even positions show the data on the left, odd ones on the right
            if (position % 2 == 0) {

                // The action button's params are copied from its current ones so that only the
                // alignment changes; the button follows the side the text sits on.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(action_button_layout.getLayoutParams());
                params.gravity = Gravity.START;
                action_button_layout.setLayoutParams(params);

                // set data ui and image
                parent_linear_layout.removeAllViews();
                // Both child layouts are removed and re-added so their order can be swapped, and
                // even positions put the text first. The padding values are pixels and put the
                // wider gap on the outer edge of the text.
                dataLayout.setPadding(20, 16, 0, 8);
                imageLayout.setPadding(12, 16, 12, 12);
                parent_linear_layout.addView(dataLayout);
                parent_linear_layout.addView(imageLayout);

            } else {

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(action_button_layout.getLayoutParams());
                params.gravity = Gravity.RIGHT;
                action_button_layout.setLayoutParams(params);

                // set data ui and image
                parent_linear_layout.removeAllViews();
                dataLayout.setPadding(0, 16, 20, 8);
                imageLayout.setPadding(12, 16, 12, 12);
                // Odd positions add the image first, which puts the text on the other side.
                parent_linear_layout.addView(imageLayout);
                parent_linear_layout.addView(dataLayout);
            }

            // Colours cycle every six pages and tint the card, the action text and the image
            // background alike. For example, position 7 is odd, so the image comes first, and 7 %
            // 6 = 1 selects home_background_2.
            switch (position % 6) {
                case 0:
                    // set background color
                    card_background.setCardBackgroundColor(getActivity().getResources().getColor(R.color.home_background_1));
                    // text cta color
                    text_cta.setTextColor(getActivity().getResources().getColor(R.color.home_background_1));
                    image_ad_snippet.setBackgroundColor(getActivity().getResources().getColor(R.color.home_background_1));

                    break;
                case 1:
                    // set background color
                    card_background.setCardBackgroundColor(getActivity().getResources().getColor(R.color.home_background_2));
                    // text cta color
                    text_cta.setTextColor(getActivity().getResources().getColor(R.color.home_background_2));
                    image_ad_snippet.setBackgroundColor(getActivity().getResources().getColor(R.color.home_background_2));

                    break;
                case 2:
                    // set background color
                    card_background.setCardBackgroundColor(getActivity().getResources().getColor(R.color.home_background_3));
                    // text cta color
                    text_cta.setTextColor(getActivity().getResources().getColor(R.color.home_background_3));
                    image_ad_snippet.setBackgroundColor(getActivity().getResources().getColor(R.color.home_background_3));

                    break;
                case 3:
                    // set background color
                    card_background.setCardBackgroundColor(getActivity().getResources().getColor(R.color.home_background_4));
                    // text cta color
                    text_cta.setTextColor(getActivity().getResources().getColor(R.color.home_background_4));
                    image_ad_snippet.setBackgroundColor(getActivity().getResources().getColor(R.color.home_background_4));

                    break;
                case 4:
                    // set background color
                    card_background.setCardBackgroundColor(getActivity().getResources().getColor(R.color.home_background_5));
                    // text cta color
                    text_cta.setTextColor(getActivity().getResources().getColor(R.color.home_background_5));
                    image_ad_snippet.setBackgroundColor(getActivity().getResources().getColor(R.color.home_background_5));

                    break;
                case 5:
                    // set background color
                    card_background.setCardBackgroundColor(getActivity().getResources().getColor(R.color.home_background_6));
                    // text cta color
                    text_cta.setTextColor(getActivity().getResources().getColor(R.color.home_background_6));
                    image_ad_snippet.setBackgroundColor(getActivity().getResources().getColor(R.color.home_background_6));

                    break;
            }

            // adding title
            if (advertise_array_list != null && advertise_array_list.size() > position) {
                // Every ad lookup below repeats the null and size check. A position past the end
                // of the list leaves the title and description at the layout defaults, while the
                // button and image area are hidden.
                title_text.setText(advertise_array_list.get(position).getAd_title());
            }


            // setting action button
            if (advertise_array_list != null && advertise_array_list.size() > position &&
                    StringChecker.isNotBlank(advertise_array_list.get(position).getAction_button_text())) {
                text_cta.setText(advertise_array_list.get(position).getAction_button_text());
                // The button is shown only when the ad has non-blank button text.
                action_button_layout.setVisibility(View.VISIBLE);
            } else {
                action_button_layout.setVisibility(View.GONE);
            }

            // set image view
            if (advertise_array_list != null && advertise_array_list.size() > position &&
                    StringChecker.isNotBlank(advertise_array_list.get(position).getAd_img_url())) {
                // The image area is hidden when the ad's image URL is blank.
                imageLayout.setVisibility(View.VISIBLE);
            } else {
                imageLayout.setVisibility(View.GONE);
            }

            //adding action
            action_button_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Open_page has no bounds check of its own, so the click handler guards the
                    // index here.
                    if (advertise_array_list != null && advertise_array_list.size() > position) {
                        Open_page(position);
                    }

                }
            });

            // add description
            if (advertise_array_list != null && advertise_array_list.size() > position) {
                description_text.setText(advertise_array_list.get(position).getAd_description());
            }

            // load image
            if (getActivity() != null) {
                if (advertise_array_list != null && advertise_array_list.size() > position) {
                    // The picture goes into Image_message. image_ad_snippet only receives the
                    // background colour set above.
                    Glide.with(getActivity())
                            .load(advertise_array_list.get(position).getAd_img_url())
                            .into(Image_message);
                }

            }

        }

        return view;
    }

    /**
     * Resolves the ad at index to a destination in three tiers, tried in order: the redirect map,
     * then in-app tab pages for ads of type "page", then filtered event listings for ad types
     * containing "_filter". An ad that matches none of them does nothing. The caller must pass a
     * valid index, and onCreateView must already have run so the map is set.
     */
    public void Open_page(int index) {
        // A redirect URL found in the map takes priority over the ad type.
        if (redirect_list.containsKey(advertise_array_list.get(index).getRedirect_url())) {

            startActivity(new Intent(getActivity(), redirect_list.get(advertise_array_list.get(index).getRedirect_url())));


        } else if (StringChecker.isNotBlank(advertise_array_list.get(index).getAd_type()) &&
                advertise_array_list.get(index).getAd_type().equals("page") && getActivity() instanceof TenTimesMainPage) {

            // Here the host is known to be the main page, so its tab switch is called with two
            // numbers per page name; for example, "replay" gives callTab(3, 1).
            switch (advertise_array_list.get(index).getRedirect_url()) {
                case "explore_feed":
                    ((TenTimesMainPage) getActivity()).callTab(3, 0);
                    break;
                case "replay":
                    // This is replay
                    ((TenTimesMainPage) getActivity()).callTab(3, 1);
                    break;
                case "user_following":
                    // This is user following
                    ((TenTimesMainPage) getActivity()).callTab(3, 2);
                    break;

                case "upcoming_calendar":
                    //This is Calender
                    ((TenTimesMainPage) getActivity()).callTab(1, 1);
                    break;
                case "message":
                    // This is message
                    ((TenTimesMainPage) getActivity()).callTab(2, 0);
                    break;
                case "connect_request":
                    //This is Connect(Requests)
                    ((TenTimesMainPage) getActivity()).callTab(2, 1);

                    break;

                case "people":
                    // This is people
                    ((TenTimesMainPage) getActivity()).callTab(4, 0);
                    break;
                // A page name that is not listed shows the app's alert view instead of navigating.
                default:
                    AppController.getInstance().updateAlertView(getActivity());
                    break;
            }


        } else if (StringChecker.isNotBlank(advertise_array_list.get(index).getAd_type()) &&
                (advertise_array_list.get(index).getAd_type().contains("_filter"))) {

            // set filter
            Intent intent = new Intent(getActivity(), DeepLinkEventlisting.class);
            // Every filtered listing starts with event type "0" and sorting by date, and the ad's
            // redirect URL goes along as "redirecting_url".
            intent.putExtra("event_type", "0");
            intent.putExtra("sort", "&sortBy=date");
            // Only "tag_filter" passes the ad title as a tag name; any other type containing
            // "_filter" passes it as a listing title.
            if (advertise_array_list.get(index).getAd_type().equals("tag_filter")) {
                intent.putExtra("tag_name", advertise_array_list.get(index).getAd_title());
            } else {
                intent.putExtra("title_name", advertise_array_list.get(index).getAd_title());
            }
            intent.putExtra("redirecting_url", advertise_array_list.get(index).getRedirect_url());
            // Without an attached Activity, the intent is built but never started.
            if (getActivity() != null) {
                getActivity().startActivity(intent);
            }

        }
    }
}
