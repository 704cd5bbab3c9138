/*
 * Shows a bottom sheet that offers a guest a way to log in, sign up or use one of three social
 * sign-ins, with a caller-supplied title. newInstance puts the title in the arguments.
 * onCreateView binds the views to fields, and onActivityCreated fills the title and attaches the
 * click handlers. Each login, sign-up or social handler starts TenTimesSignUp for a result from
 * the host activity and then dismisses the sheet. The close handler dismisses the sheet and either
 * changes tab or goes back, depending on the host activity type. onResume logs a screen view to
 * Firebase Analytics.
 */
package com.valvinia.login.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.valvinia.R;
import com.valvinia.app.activity.FragmentHandleActivity;
import com.valvinia.app.activity.TenTimesMainPage;
import com.valvinia.login.activity.TenTimesSignUp;
import com.valvinia.utils.FireBaseAnalyticsTracker;

public class BottomDialog_screenfrag extends BottomSheetDialogFragment {
    ImageView cross_login_bottomsheet;
    TextView login_button;
    TextView signup_button;
    ImageView facebook_login_icon;
    ImageView linkedin_login_icon;
    ImageView google_login_icon;

    TextView titleText;
    /**
     * The title travels in the arguments bundle rather than a field, so the fragment can read it
     * again after Android recreates it.
     */
    public static BottomDialog_screenfrag newInstance(String title) {
        BottomDialog_screenfrag fragment = new BottomDialog_screenfrag();
        Bundle args = new Bundle();
        args.putString("title", title);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // The views are kept in fields because onActivityCreated, which runs after this method,
        // attaches its listeners to them.
        View v = inflater.inflate(R.layout.login_redirect_screen, container, false);
        cross_login_bottomsheet = (ImageView) v.findViewById(R.id.cross_login_bottomsheet);
        login_button = (TextView) v.findViewById(R.id.login_button);
        signup_button = (TextView) v.findViewById(R.id.signup_button);
        facebook_login_icon = (ImageView) v.findViewById(R.id.facebook_login_icon);
        linkedin_login_icon = (ImageView) v.findViewById(R.id.linkedin_login_icon);
        google_login_icon = (ImageView) v.findViewById(R.id.google_login_icon);
        titleText = v.findViewById(R.id.title_text);
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // With no arguments the layout's own title text stays. A bundle without a "title" key sets
        // an empty string.
        if(getArguments() != null){
            titleText.setText(getArguments().getString("title", ""));
        }


        cross_login_bottomsheet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The sheet is dismissed first, then the host decides what happens next:
                // TenTimesMainPage switches with callTab(0,0), and FragmentHandleActivity backs
                // out. Any other host only sees the sheet close.
                getDialog().dismiss();
                if (getActivity() instanceof TenTimesMainPage) {
                    ((TenTimesMainPage) getActivity()).callTab(0,0);
                }else if (getActivity() instanceof FragmentHandleActivity) {
                    ((FragmentHandleActivity) getActivity()).onBackPressed();
                }
            }
        });

        login_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), TenTimesSignUp.class);
                // Login passes 1201 both as the Type_code extra and as the request code, so the
                // activity's onActivityResult can tell it apart from the 1101 flows below.
                intent.putExtra("Type_code",1201);
                intent.putExtra("guest_enable",true);
                // The activity is started through the activity, not the fragment, so the result
                // goes to the activity's onActivityResult even though the sheet is dismissed on
                // the next line.
                getActivity().startActivityForResult(intent,1201);
                getDialog().dismiss();
            }
        });

        signup_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), TenTimesSignUp.class);
                // Sign-up uses 1101 for both the extra and the request code.
                intent.putExtra("Type_code",1101);
                intent.putExtra("guest_enable",true);
                getActivity().startActivityForResult(intent,1101);
                getDialog().dismiss();
            }
        });

        facebook_login_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), TenTimesSignUp.class);
                intent.putExtra("Type_code",1101);
                intent.putExtra("guest_enable",true);
                // Each of the three social icons sends the same extras as sign-up plus a Call_code
                // naming the provider. Only Call_code differs between them.
                intent.putExtra("Call_code","facebook");
                getActivity().startActivityForResult(intent,1101);
                getDialog().dismiss();
            }
        });

        google_login_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), TenTimesSignUp.class);
                intent.putExtra("guest_enable",true);
                intent.putExtra("Type_code",1101);
                intent.putExtra("Call_code","google");
                getActivity().startActivityForResult(intent,1101);
                getDialog().dismiss();
            }
        });

        linkedin_login_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), TenTimesSignUp.class);
                intent.putExtra("Type_code",1101);
                intent.putExtra("guest_enable",true);
                intent.putExtra("Call_code","linkedin");
                getActivity().startActivityForResult(intent,1101);
                getDialog().dismiss();
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // This skips logging when the fragment is detached or its activity is finishing. Otherwise
        // every resume of the sheet logs one screen view.
        if (getActivity()!=null && !getActivity().isFinishing()){
            new FireBaseAnalyticsTracker(getActivity()).TrackFireBaseScreenName("guest_login_popup","user_activity");
        }
    }
}
