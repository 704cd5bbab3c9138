/*
 * Shows one advertisement from a list as a page. The index comes from the "Position" argument, or
 * 0 without arguments, and selects the entry whose title, button text, description and image fill
 * the page. Tapping the close card passes that index to the host's Update_list, and tapping the
 * title calls show_advertise_whol. The list arrives only through the constructor.
 */
package com.valvinia.app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.valvinia.R;
import com.valvinia.app.activity.TenTimesMainPage;
import com.valvinia.model.Advertisement_model;

import java.util.ArrayList;

public class Home_view_pager_ad_fragment extends Fragment {


    TextView ad_title, text_ad_snippet,action_ad_snippet;
    int position;
    ArrayList<Advertisement_model> advertise_list;
    ImageView image_ad_snippet;
    CardView cross_ad_snippet;

    /**
     * With this constructor advertise_list stays null, so the page keeps its layout defaults.
     */
    public Home_view_pager_ad_fragment() {
    }

    public Home_view_pager_ad_fragment(ArrayList<Advertisement_model> advertise_list) {
        this.advertise_list = advertise_list;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.sample_ad_snippet, container, false);
        cross_ad_snippet = view.findViewById(R.id.cross_ad_snippet);
        ad_title = view.findViewById(R.id.ad_title);
        text_ad_snippet = view.findViewById(R.id.text_ad_snippet);
        action_ad_snippet = view.findViewById(R.id.action_ad_snippet);
        image_ad_snippet = view.findViewById(R.id.image_ad_snippet);

        if (getArguments() != null) {
            // position must be a valid index into advertise_list, or the get calls below throw.
            position = getArguments().getInt("Position", 0);
        }
        if (advertise_list != null && !advertise_list.isEmpty()) {

            ad_title.setText(advertise_list.get(position).getAd_title());
            action_ad_snippet.setText(advertise_list.get(position).getAction_button_text());
            text_ad_snippet.setText(advertise_list.get(position).getAd_description());
            // Glide needs an attached activity, so without one the image is left unloaded.
            if (getActivity() != null) {
                Glide.with(getActivity()).load(advertise_list.get(position).getAd_img_url()).into(image_ad_snippet);
            }

        }


        cross_ad_snippet.setOnClickListener(new View.OnClickListener() {
            // The host activity must be a TenTimesMainPage, or this cast throws.
            @Override
            public void onClick(View view) {
                ((TenTimesMainPage) getActivity()).Update_list(position);
            }
        });
        ad_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((TenTimesMainPage) getActivity()).show_advertise_whol();
            }
        });
        return view;
    }


}
