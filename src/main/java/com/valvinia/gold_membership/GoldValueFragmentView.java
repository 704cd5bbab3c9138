/*
 * Shows one gold-membership feature card, picked by index from a list, and opens the feature's
 * detail screen when tapped. The list and index passed to the constructor are also stored in the
 * fragment arguments, which onCreate reads back, so onCreateView binds from whatever the arguments
 * hold. A host that implements OnFragmentInteractionListener is kept between onAttach and onDetach
 * and receives URIs through onButtonPressed.
 */
package com.valvinia.gold_membership;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.valvinia.R;
import com.valvinia.model.Gold_feature_detail_model;

import java.util.ArrayList;

/**
 * A simple {@link Fragment} subclass.
 * Activities that contain this fragment must implement the
 * {@link GoldValueFragmentView.OnFragmentInteractionListener} interface
 * to handle interaction events.
 */
public class GoldValueFragmentView extends Fragment {

    TextView textView1,textView2;
    ImageView imageView,imageIconView;
    /**
     * Index into gold_model; stays 0 when the fragment has no arguments.
     */
    int position =0;
    private OnFragmentInteractionListener mListener;
    CardView card_gold_feature;
   ArrayList<Gold_feature_detail_model> gold_model;
    public GoldValueFragmentView() {
        // Required empty public constructor
    }



    /**
     * The list and position are also kept in the arguments, so a fragment recreated through the
     * empty constructor reads them back in onCreate.
     */
    public GoldValueFragmentView(ArrayList<Gold_feature_detail_model> gold_feature_list, int position) {

        this.gold_model = gold_feature_list;

        this.position = position;
        Bundle args = new Bundle();
        args.putSerializable("gold_feature_list", gold_feature_list);
        args.putInt("position", position);
        setArguments(args);
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // The cast is unchecked: it trusts that the arguments hold a list of
            // Gold_feature_detail_model under "gold_feature_list".
            gold_model = (ArrayList<Gold_feature_detail_model>) getArguments().getSerializable("gold_feature_list");
            position = getArguments().getInt("position");
        }
            }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_gold_value_fragment_view, container, false);

        textView1 = (TextView)view.findViewById(R.id.textview1);
        textView2 = (TextView)view.findViewById(R.id.textview2);
        imageView = (ImageView)view.findViewById(R.id.image_view);
        imageIconView = (ImageView)view.findViewById(R.id.image_icon_view);
        card_gold_feature = (CardView)view.findViewById(R.id.card_gold_feature);


       // A null or empty list leaves the card showing the layout's defaults, though the click
       // listener below is still attached. position must be below the list size, or get throws.
       if(gold_model!=null && gold_model.size()>0) {


           imageView.setImageResource(gold_model.get(position).getImage());


           // The first item is special-cased: it shows the extra icon and the fixed title "Mail"
           // in place of the model's title, while every other item hides the icon and uses its own
           // title.
           if (position == 0) {

               imageIconView.setVisibility(View.VISIBLE);
               textView1.setText("Mail");

           } else {
               imageIconView.setVisibility(View.GONE);
               textView1.setText(gold_model.get(position).getTitle());

           }
           textView2.setText(gold_model.get(position).getDescription());

           // A focused feature gets a white card and the rest a light grey one, so the focused
           // card stands out among its neighbours.
           if (gold_model.get(position).isIs_focus()) {
               card_gold_feature.setCardBackgroundColor(getActivity().getResources().getColor(R.color.white));
           } else {
               card_gold_feature.setCardBackgroundColor(Color.parseColor("#f2f2f2"));
           }

       }
        // The whole list goes in as a Serializable extra along with this index, so the detail
        // screen opens on the same item.
        view.findViewById(R.id.card_gold_feature).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent =  new Intent(getActivity(), GoldFeature_detail.class);
                intent.putExtra("gold_feature_list",gold_model);
                intent.putExtra("position",position);
                startActivity(intent);
            }
        });
        return view;
    }

    /**
     * Does nothing when no listener is attached, for example after onDetach.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A context that does not implement the interface is accepted without error and leaves
        // mListener null.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
