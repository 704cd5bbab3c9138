package com.valvinia.gold_membership;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.valvinia.R;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link MileStone_fragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class MileStone_fragment extends Fragment {
    /**
     * Argument keys that newInstance callers must fill: an int drawable id and two strings.
     */
    private static final String ARG_PARAM1 = "image";
    private static final String ARG_PARAM2 = "text_one";
    private static final String ARG_PARAM3 = "text_two";

    private  int mParam1;
    private String mParam2;
    private String mParam3;
    TextView textView1,textView2;
    ImageView imageView1;



    public MileStone_fragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided arguments.
     *
     * @return A new instance of fragment MileStone_fragment.
     */
    public static MileStone_fragment newInstance(Bundle bundle) {
        MileStone_fragment fragment = new MileStone_fragment();

        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments survive recreation, so the fields are restored here after a process or config
        // restart.
        if (getArguments() != null) {
            mParam1 = getArguments().getInt(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
            mParam3 = getArguments().getString(ARG_PARAM3);

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
       View view = inflater.inflate(R.layout.fragment_mile_stone_fragment, container, false);

       textView1 = (TextView)view.findViewById(R.id.textview1_milestonefrag);
        textView2 = (TextView)view.findViewById(R.id.textview2_milestonegfrag);
        imageView1 = (ImageView)view.findViewById(R.id.image_view_milestonefrag);
        textView1.setText(mParam2);
        // A missing "image" argument reads as 0 here.
        imageView1.setImageResource(mParam1);
        textView2.setText(mParam3);

        return view;
    }

}
