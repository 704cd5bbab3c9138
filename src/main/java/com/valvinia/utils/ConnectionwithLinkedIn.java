/*
 * Shows its layout when created and keeps the text view with id textview in a field for later use.
 */
package com.valvinia.utils;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.valvinia.R;

public class ConnectionwithLinkedIn extends AppCompatActivity {
    TextView textView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_connectionwith_linked_in);
        textView = (TextView)findViewById(R.id.textview);
    }
}
