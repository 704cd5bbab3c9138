package com.valvinia.demo.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.valvinia.R;

/**
 * Shown in ImportEMailsActivity while a social account (LinkedIn or Facebook) is being connected;
 * the list of its connections replaces it when they arrive.
 */
public class FBConnectionFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_social_connecting, container, false);
    }
}
