/*
 * Reuses the feedback screen's layout, toolbar and SendEmail. It shows four extra event fields and
 * replaces the submit listener that the parent's onCreate set.
 */
package com.valvinia.app.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.valvinia.R;

/**
 * Add an event: its name, website, dates and city go to the team as a mail, through the same
 * v2/send_mail form as the app feedback screen.
 */
public class Add_Event_activity extends App_Feedback_activity {
    EditText eventName, eventWebsite, eventDates, eventCity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // This must run first: it sets the layout that the lookups below search and the submit
        // button whose listener is replaced.
        super.onCreate(savedInstanceState);
        try {
            getSupportActionBar().setTitle("Add Event");
        } catch (Exception e) {
        }
        eventName = findViewById(R.id.event_name);
        eventWebsite = findViewById(R.id.event_website);
        eventDates = findViewById(R.id.event_dates);
        eventCity = findViewById(R.id.event_city);
        eventName.setVisibility(View.VISIBLE);
        eventWebsite.setVisibility(View.VISIBLE);
        eventDates.setVisibility(View.VISIBLE);
        eventCity.setVisibility(View.VISIBLE);
        feedbackText.setHint("About the event");
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the event name is required; the website, dates, city and description may be
                // empty and are sent as they are.
                if (eventName.getText().toString().trim().isEmpty()) {
                    eventName.setError("Please enter the event name");
                } else {
                    // Each field goes on its own labelled line, with the free text last.
                    SendEmail("Add Event", "Event : " + eventName.getText() + "\nWebsite : " + eventWebsite.getText()
                            + "\nDates : " + eventDates.getText() + "\nCity : " + eventCity.getText() + "\n" + feedbackText.getText());
                }
            }
        });
    }
}
