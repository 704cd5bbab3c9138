/*
 * Shows one page made of an image and HTML text, both read from the Bundle passed to newInstance.
 * When either value is absent or unusable, the layout's default for that view is left in place.
 */
package com.valvinia.login.fragment;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.valvinia.R;
import com.valvinia.utils.StringChecker;

public class Login_screen_frag extends Fragment {
    ImageView imageView;
    TextView textView;

    public static Login_screen_frag newInstance(Bundle args) {
        Login_screen_frag fragment = new Login_screen_frag();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_login_screen_frag, container, false);
        imageView = (ImageView) view.findViewById(R.id.image_login);
        textView = (TextView) view.findViewById(R.id.text_login);

        if (getArguments()!=null){
            // getInt returns 0 for a missing key, so 0 is treated as no image supplied.
            if (getArguments().getInt("image")!=0) {
                imageView.setImageResource(getArguments().getInt("image"));
            }
            // Blank or missing text is skipped. Non-blank text is parsed as HTML markup before it
            // is shown.
            if (StringChecker.isNotBlank(getArguments().getString("text_one"))) {
                textView.setText(Html.fromHtml(getArguments().getString("text_one")));
            }
        }

        return view;
    }



}
