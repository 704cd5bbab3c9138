/*
 * Shows a milestone message as HTML and a button whose label and destination both come from the
 * action text. The action is lowercased and matched against five labels: "explore now" and
 * "explore events" open TenTimesMainPage, "edit now" opens EditProfileScreen, "refer now" opens
 * AppShare, and "explore more" opens TentimesGoldMemberFeature and also swaps in a gold icon. Any
 * other action leaves the button with no click handler.
 */
package com.valvinia.gold_membership;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.valvinia.R;
import com.valvinia.app.activity.AppShare;
import com.valvinia.app.activity.TenTimesMainPage;
import com.valvinia.user.activity.EditProfileScreen;
import com.valvinia.utils.StringChecker;

/**
 * A dialog that shows a milestone message and routes its button
 * to a screen chosen by the action text.
 */
public class Milestone_redirect_dialog extends DialogFragment {


    /**
     * Set only by the two-argument constructor; the empty constructor leaves both null.
     */
    String message,action;
    TextView text_dialog_snippet,button_dialog_snippet;
    ImageView image_milestone_dialog;
    public Milestone_redirect_dialog() {
        // Required empty public constructor
    }

    public Milestone_redirect_dialog(String message, String action) {
        this.message = message;
        this.action = action;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        View view = inflater.inflate(R.layout.fragment_milestone_redirect_dialog, container, false);
        
        text_dialog_snippet = (TextView)view.findViewById(R.id.text_dialog_snippet);
        button_dialog_snippet = (TextView)view.findViewById(R.id.button_dialog_snippet);
        image_milestone_dialog = (ImageView)view.findViewById(R.id.image_milestone_dialog);


        // The button shows the action exactly as given, while matching below uses its lowercase
        // form, so "Explore Now" and "EXPLORE NOW" reach the same case.
        button_dialog_snippet.setText(action);
        // Html.fromHtml turns markup such as bold tags in the message into styled text; a null
        // message keeps the layout's text.
        if(message !=null){
            text_dialog_snippet.setText(Html.fromHtml(message));
        }

        // A blank action skips the switch, so the button gets no listener.
        if(StringChecker.isNotBlank(action)){


            // For example, "Refer Now" becomes "refer now" and reaches the AppShare case.
            String action_key = action.toLowerCase();

            switch (action_key){

                case "explore now":

                    button_dialog_snippet.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            Intent intent = new Intent(getActivity(),TenTimesMainPage.class);
                            startActivity(intent);
                        }
                    });


                    break;

                case "explore events":

                    button_dialog_snippet.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            Intent intent = new Intent(getActivity(),TenTimesMainPage.class);
                            startActivity(intent);
                        }
                    });

                    break;

                case "edit now":

                    button_dialog_snippet.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            Intent intent = new Intent(getActivity(),EditProfileScreen.class);
                            startActivity(intent);
                        }
                    });

                    break;

                case "refer now":

                    button_dialog_snippet.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            Intent intent = new Intent(getActivity(),AppShare.class);
                            startActivity(intent);
                        }
                    });

                    break;

                case "explore more":

                    button_dialog_snippet.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            Intent intent = new Intent(getActivity(),TentimesGoldMemberFeature.class);
                            startActivity(intent);
                        }
                    });
                    // Only this case changes the image; the other cases keep the image set in the
                    // layout.
                    image_milestone_dialog.setImageResource(R.drawable.new_icon_tentimes_gold);


                    break;
            }
        }
        return view;
    }

}
