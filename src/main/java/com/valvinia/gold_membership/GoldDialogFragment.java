/*
 * Dialog promoting the gold membership. Its button opens TentimesGoldMemberFeature, its close icon
 * dismisses the dialog, and an optional title argument replaces the text view's text. It is
 * created through newInstance, which stores the bundle as the fragment's arguments.
 */
package com.valvinia.gold_membership;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.valvinia.R;

public class GoldDialogFragment extends DialogFragment {
    Button but;
    ImageView close;
    TextView textView;

    public GoldDialogFragment() {
        // Required empty public constructor
    }

    /**
     * The bundle may carry a title string under the key title, and no other key is read here.
     */
    public static GoldDialogFragment newInstance(Bundle bundle) {
        GoldDialogFragment fragment = new GoldDialogFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_gold_dialog, container, false);
        but = view.findViewById(R.id.inmail_see_more);
        close = view.findViewById(R.id.close_inmail_dialog);
        textView = view.findViewById(R.id.text_view);

        but.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), TentimesGoldMemberFeature.class);
                startActivity(intent);

            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes the dialog window this fragment is shown in.
                getDialog().dismiss();

            }
        });

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so textView is already bound; with no arguments or no title,
        // the layout's own text stays.
        if (getArguments() != null && getArguments().getString("title") != null)
            textView.setText(getArguments().getString("title"));
    }


}
