/*
 * Lets the user invite people to one event, either by sharing a link or by sending invites through
 * the app. It builds a share URL and image from the launching intent's extras and passes it to
 * AppController for a short dynamic link, with the activity itself as the callback. The callback
 * stores the link and, when shareFlag is set, opens the system share chooser. Two tabs,
 * Connections and Phonebook, sit over a view pager whose adapter gets the event id and edition.
 * Invites go through InviteUserPostAction, which reports back on the handler that also receives
 * requests to invite a connection.
 */
package com.valvinia.ui.detail;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;
import com.valvinia.R;
import com.valvinia.adapter.ContactListRecyclerAdapter;
import com.valvinia.adapter.Invite_viewPager_adapter;
import com.valvinia.app.AppController;
import com.valvinia.db.User;
import com.valvinia.utils.FireBaseAnalyticsTracker;
import com.valvinia.utils.InviteUserPostAction;
import com.valvinia.utils.RequestCode;
import com.valvinia.utils.StringChecker;
import com.valvinia.utils.firebaseShortLinkCallback;

public class EventUserInviteActivity extends AppCompatActivity implements firebaseShortLinkCallback {
	ProgressBar mProgressBar;
	TextView defaultTxtView;
	CardView shareButton;
	CardView inviteButton;
	EditText editTextView;
	CardView cardTxtView;
	Toolbar toolbar;
	CoordinatorLayout coordinatorLayout;
	LinearLayoutManager linearLayoutManager;
	Bundle actionBundle;
	User user;
	Bundle mybundle;
	ActionBar mActionBar;
	/**
	 * Null until the first shortdynamiclink callback arrives; while blank, invite bundles are sent
	 * without a share_url.
	 */
	public String dynamicLink;
	/**
	 * Set true just before a link is requested when the chooser should open; the callback clears
	 * it, so one request opens at most one chooser.
	 */
	boolean shareFlag = false;
	ContactListRecyclerAdapter adapter;
	TabLayout tab_invite;
	ViewPager vp_invite;
	Invite_viewPager_adapter vp_adapter;

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_event_user_invite);
		toolbar = findViewById(R.id.toolbar);
		// A failure while styling the action bar is caught and ignored, so the rest of onCreate
		// still runs.
		try {
			setSupportActionBar(toolbar);
			mActionBar = getSupportActionBar();
			mActionBar.setBackgroundDrawable(new ColorDrawable(ResourcesCompat.getColor(getResources(), R.color.white, null)));

			mActionBar.setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP
					| ActionBar.DISPLAY_SHOW_CUSTOM
					| ActionBar.DISPLAY_SHOW_HOME
					| ActionBar.DISPLAY_SHOW_TITLE
					| ActionBar.DISPLAY_USE_LOGO);

			mActionBar.setHomeButtonEnabled(true);
			mActionBar.setDisplayHomeAsUpEnabled(true);
			mActionBar.setDisplayShowHomeEnabled(true);
			mActionBar.setTitle("Event Invite");
		} catch (Exception ignored) { }

		user = AppController.getInstance().getUser_2();
		// Used below and in showInviteView without a null check, so the activity needs extras
		// carrying at least event_id, event_url and event_name.
		actionBundle = getIntent().getExtras();

		defaultTxtView = findViewById(R.id.default_text);
		mProgressBar = findViewById(R.id.progress_bar);
		cardTxtView = findViewById(R.id.card_view);
		shareButton = findViewById(R.id.share_button);
		inviteButton = findViewById(R.id.invite_button);
		coordinatorLayout = findViewById(R.id.message_view);
		editTextView = findViewById(R.id.edit_text_view);
		tab_invite = findViewById(R.id.tab_layout_invite);
		vp_invite = findViewById(R.id.view_pager_invite);
		// Together with the tab listener below, this keeps the pager page and the selected tab in
		// step in both directions.
		vp_invite.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tab_invite));

		tab_invite.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
				vp_invite.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) { }

            @Override
            public void onTabReselected(TabLayout.Tab tab) { }
        });
		// Clearing first leaves exactly two tabs, whose positions 0 and 1 are passed to
		// setCurrentItem as page indexes.
		tab_invite.removeAllTabs();
		tab_invite.addTab(tab_invite.newTab().setText("Connections"));
		tab_invite.addTab(tab_invite.newTab().setText("Phonebook"));

		linearLayoutManager = new LinearLayoutManager(this);
		mybundle = new Bundle();
		mybundle.putString("event_id", actionBundle.getString("event_id"));
		mybundle.putString("event_edition", getIntent().getExtras().getString("event_edition"));
		vp_adapter = new Invite_viewPager_adapter(getSupportFragmentManager(), mybundle);
		vp_invite.setAdapter(vp_adapter);

		mProgressBar.setVisibility(View.GONE);
		// Sets the flag, then asks for a fresh link, so the callback opens the chooser instead of
		// only storing the link.
		shareButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				shareFlag = true;
				showInviteView();
			}
		});
		inviteButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Blank input is ignored without feedback; non-blank input that fails isValidEmail
				// gets a snackbar and a field error instead of a request.
				if (StringChecker.isNotBlank(editTextView.getText().toString())) {
					if (isValidEmail(editTextView.getText().toString())) {
						Bundle bundle = new Bundle();
						// Only attached once a short link has come back; an invite sent earlier
						// goes out without it.
						if (StringChecker.isNotBlank(dynamicLink)) {
							bundle.putString("share_url", dynamicLink);
						}
						bundle.putString("event_id", actionBundle.getString("event_id"));
						bundle.putString("email", editTextView.getText().toString());
						InviteUserPostAction postAction = new InviteUserPostAction(EventUserInviteActivity.this, handler, bundle);
						// The handler passed in receives the result, where case 1 clears the field
						// and sets RESULT_OK.
						postAction.sendInviteAction("invite", "email");
					} else {
						Snackbar.make(coordinatorLayout, "Please enter valid email id", Snackbar.LENGTH_LONG).show();
						editTextView.setError("Please enter valid email id");
						editTextView.requestFocus();
					}
				}
			}
		});

		// With share_option equal to "open" the chooser opens as soon as the link is ready;
		// otherwise the link is still fetched and only stored, so later invites can include it.
		if(getIntent().getExtras() != null && StringChecker.isNotBlank(getIntent().getExtras().getString("share_option")) && getIntent().getExtras().getString("share_option").equals("open")) {
			shareFlag = true;
			showInviteView();
		} else {
			shareFlag = false;
			showInviteView();
		}
	}

	// arg1: 1 = email invite sent, 2 = list changed, 10 = invite a connection at position arg2
	Handler handler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {

			switch (msg.arg1) {
				// Reads the field before it is cleared below, so the message names the address
				// just invited.
				case 1: String textTitle = "Event Invite successfully sent to " + editTextView.getText().toString();
						Snackbar.make(coordinatorLayout, textTitle, Snackbar.LENGTH_LONG).setAction("Okay", new View.OnClickListener() {
							@Override
							public void onClick(View view) { }
						}).show();
						editTextView.setText("");
						setResult(RESULT_OK);
						break;
				// Refreshes the pager pages after the invite list changes and marks the result as
				// OK for the caller.
				case 2: vp_adapter.notifyDataSetChanged();
						setResult(RESULT_OK);
						break;
				// Builds a user invite carrying the status from the message data and the list
				// position from arg2, passing this same handler so the outcome comes back here.
				case 10: Bundle bundle = new Bundle();
						if (StringChecker.isNotBlank(dynamicLink)) {
							bundle.putString("share_url", dynamicLink);
						}
						bundle.putString("event_id", actionBundle.getString("event_id"));
						bundle.putString("status", msg.getData().getString("status"));
						bundle.putInt("position", msg.arg2);
						InviteUserPostAction postAction = new InviteUserPostAction(EventUserInviteActivity.this, handler, bundle);
						postAction.sendInviteAction("invite", "user");
					break;
				default:
					break;
			}
			// Returning false lets the Handler also run its own handleMessage after this callback.
			return false;
		}
	});

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:
				onBackPressed();
				return true;

			default:
				return super.onOptionsItemSelected(item);
		}
	}

	private void showInviteView() {
				Bundle bundle = new Bundle();

				// The sender id is added only for a known user: event_url E, event_id 42 and user
				// id 7 give E?eid=42&sid=7; without a user it is E?eid=42.
				if (user != null && StringChecker.isNotBlank(user.getUser_id())) {
					bundle.putString("share_url", actionBundle.getString("event_url") +
							"?eid=" + actionBundle.getString("event_id") + "&sid=" + user.getUser_id());
				} else {
					bundle.putString("share_url", actionBundle.getString("event_url") +
							"?eid=" + actionBundle.getString("event_id"));
				}
				bundle.putString("title", actionBundle.getString("event_name"));

				// The wrapper image wins unless it lies under the industry folder; its host is
				// swapped and a 720x480 stretched JPEG is requested. Otherwise the logo is used,
				// letterboxed to the same size, and with neither the image is an empty string.
				if (StringChecker.isNotBlank(actionBundle.getString("wrapper")) && actionBundle.getString("wrapper").contains("https://media.example/") && !actionBundle.getString("wrapper").contains("https://media.example/industry/")) {
					bundle.putString("image_url", actionBundle.getString("wrapper").replace("https://media.example/", "https://img.example/") + "?imgeng=/w_720/h_480/m_stretch/f_jpg");
				} else if (StringChecker.isNotBlank(actionBundle.getString("event_logo")) && actionBundle.getString("event_logo").contains("https://media.example/")) {
					bundle.putString("image_url", actionBundle.getString("event_logo").replace("https://media.example/", "https://img.example/") + "?imgeng=/w_720/h_480/m_letterbox/f_jpg");
				} else {
					bundle.putString("image_url", "");
				}
				bundle.putString("description", "Found this event on EventHub. Are you interested?");
				bundle.putString("campaign_id", "event_share");
				// The activity is both the context and the firebaseShortLinkCallback, so the
				// result comes back through shortdynamiclink.
				AppController.getInstance().getShortDynamicLink(this, this, bundle);
	}

	public static final boolean isValidEmail(CharSequence target) {
		// Null or empty input returns false before the pattern is tried; otherwise the whole text
		// must match Patterns.EMAIL_ADDRESS, not just part of it.
		return !TextUtils.isEmpty(target) && android.util.Patterns.EMAIL_ADDRESS.matcher(target).matches();
	}

	@Override
	protected void onResume() {
		super.onResume();
		FireBaseAnalyticsTracker fireAnalytics = new FireBaseAnalyticsTracker(this);
		// Logs the screen name on every resume, including the return from the share chooser.
		fireAnalytics.TrackFireBaseScreenName("event_invite", "event_details");
	}

	@Override
	public void shortdynamiclink(String shortLink, Bundle bundle) {
		// The link is stored on every callback, even when no chooser opens, so later invites can
		// include it.
		dynamicLink = shortLink;
		if (shareFlag) {
			shareFlag = false;
			// The event title comes from the bundle handed to this callback, and the short link
			// ends the message.
			String message_body = "Hi, \nI am attending an event named "+ bundle.getString("title") +", thought this might be of interest to you. " +
					"\n" +
					"\nCheck it now: \n" + shortLink;

			Intent changepassIntent = new Intent();
			changepassIntent.setAction(Intent.ACTION_SEND);
			changepassIntent.putExtra(Intent.EXTRA_SUBJECT, "Found this event on EventHub. Are you interested?");
			changepassIntent.putExtra(Intent.EXTRA_TEXT, message_body);
			changepassIntent.setType("text/plain");
			// The chooser is started for a result under INVITATION_REQUEST_CODE with a plain-text
			// send intent.
			startActivityForResult(Intent.createChooser(changepassIntent, "Share & Invite Via"), RequestCode.INVITATION_REQUEST_CODE);
		}
	}
}
