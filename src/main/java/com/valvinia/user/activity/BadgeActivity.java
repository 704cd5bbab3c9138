/*
 * Shows the signed-in user's event badge: name and company from the app's stored user, plus a QR
 * image, a barcode image with badge id, and event details. Each of these is fetched by its own
 * JSON request, whose reply returns through apiCallResult and is routed by tag. The launching
 * intent picks the route: with a visitor_id both images load at once and event info is fetched
 * plainly; with only an event_id, event info is fetched with stats and its userRegistrationId then
 * drives the two image requests. printFlag, shared by the print button and the toolbar download
 * item, is 0 while loading, 1 once the QR reply carries base64, and -1 when there are no extras or
 * an image reply lacks base64. Printing captures the badge card view as a bitmap and hands it to
 * PrintHelper.
 */
package com.valvinia.user.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Base64;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.res.ResourcesCompat;
import androidx.print.PrintHelper;

import com.google.android.material.snackbar.Snackbar;
import com.valvinia.R;
import com.valvinia.app.AppController;
import com.valvinia.data.APIService;
import com.valvinia.data.APIServiceCallback;
import com.valvinia.db.User;
import com.valvinia.utils.CalendarDateFunction;
import com.valvinia.utils.Datepicker;
import com.valvinia.utils.FireBaseAnalyticsTracker;
import com.valvinia.utils.GlideApp;
import com.valvinia.utils.StringChecker;

import org.json.JSONException;
import org.json.JSONObject;

public class BadgeActivity extends AppCompatActivity implements APIServiceCallback {

    //AppBar declaration
    Toolbar toolbar;
    ActionBar mActionBar;
    TextView BadgeMsgText;
    RelativeLayout default_message_view;
    LinearLayout badge_view;

    LinearLayout disclaimerView;

    CardView cardView;
    TextView event_name;
    TextView badge_id;
    ImageView qrcode;
    ImageView barcode;
    String url;
    User user;
    TextView userName,userCompany,eventDate,eventVenue,eventStatus;
    ImageView eventLogo;
    ProgressBar progressBar,progressBarOne;


    private String connection_req = "again";
    String SCREEN_NAME = "My Badge";
    int printFlag = 0;

    CoordinatorLayout coordinatorLayout;
    LinearLayout printButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_badge);

        //Toolbar declaration
        toolbar = findViewById(R.id.toolbar);

        //set Toolbar Title and home button behaviour
        try {
            // The whole setup sits in a try whose catch is empty, so a failure here, such as
            // getSupportActionBar returning null, leaves the toolbar unstyled instead of stopping
            // onCreate.
            setSupportActionBar(toolbar);
            mActionBar = getSupportActionBar();
            mActionBar.setBackgroundDrawable(new ColorDrawable(ResourcesCompat.getColor(getResources(), R.color.white, null)));
            mActionBar.setDisplayOptions(ActionBar.DISPLAY_USE_LOGO | ActionBar.DISPLAY_SHOW_HOME | ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_TITLE | ActionBar.DISPLAY_SHOW_CUSTOM);
            mActionBar.setHomeButtonEnabled(true);
            mActionBar.setDisplayHomeAsUpEnabled(true);
            mActionBar.setDisplayShowHomeEnabled(true);

            /*Set Toolbar Title*/
            mActionBar.setTitle(SCREEN_NAME);
        }catch (Exception e){}

        default_message_view = findViewById(R.id.message_view);
        badge_view = findViewById(R.id.badge_view);
        BadgeMsgText = findViewById(R.id.badge_message);

        cardView = findViewById(R.id.card_badge_view);
        event_name = findViewById(R.id.event_name);
        badge_id = findViewById(R.id.badge_id);
        qrcode = findViewById(R.id.qrcode_image);
        printButton = findViewById(R.id.print_view_button);
        barcode = findViewById(R.id.barcode_image);
        progressBar = findViewById(R.id.progress_bar);
        disclaimerView = findViewById(R.id.disclaimer_view);

        progressBarOne = findViewById(R.id.progress_bar_one);
        userName = findViewById(R.id.user_name);
        userCompany = findViewById(R.id.user_company);

        eventLogo = findViewById(R.id.event_logo);
        eventDate = findViewById(R.id.event_date);
        eventVenue = findViewById(R.id.event_venue);
        eventStatus = findViewById(R.id.event_status);
        coordinatorLayout = findViewById(R.id.message_view_info);

        final Intent intent = getIntent();

        // With no stored user, the name and company stay as the layout sets them. LoadEventInfo
        // later returns without a request because its URL needs the user id.
        user = AppController.getInstance().getUser_2();
        if (user != null) {
            userName.setText(user.getUserName());
            if(StringChecker.isNotBlank(user.getCompanyName())){
                userCompany.setText(user.getCompanyName());
            }
        }

        // Any extras switch to the badge view up front; the image replies switch back to the
        // message view if they carry no base64.
        if (intent.getExtras() != null) {
            badge_view.setVisibility(View.VISIBLE);
            default_message_view.setVisibility(View.GONE);


            if (StringChecker.isNotBlank(intent.getExtras().getString("visitor_id"))) {
                if(StringChecker.isNotBlank(intent.getExtras().getString("event_name"))){
                    event_name.setText(intent.getExtras().getString("event_name"));
                }
                // The visitor id is the key for both image requests, so event info is loaded
                // without stats since the images are already on their way.
                final String visitor_id = intent.getExtras().getString("visitor_id");
                LoadVisitorQrCode(visitor_id);
                LoadEventUserBarCode(visitor_id);
                if(StringChecker.isNotBlank(intent.getExtras().getString("event_id"))){
                    LoadEventInfo(intent.getExtras().getString("event_id"),false);
                }
            } else {
                // Without a visitor_id, the event info is requested with stats so the registration
                // id can be read from that reply. If neither id is present, no request is sent,
                // the badge view stays shown but empty, and printFlag stays 0.
                if (StringChecker.isNotBlank(intent.getExtras().getString("event_id"))){
                    LoadEventInfo(intent.getExtras().getString("event_id"),true);
                }
            }
        }else {
            /**Set the message on the card**/
            badge_view.setVisibility(View.GONE);
            default_message_view.setVisibility(View.VISIBLE);
            cardView.setCardBackgroundColor(getResources().getColor(R.color.disable_txt_color));
            // -1 makes both print entry points show the not-available toast, and nothing in this
            // class sets it back.
            printFlag = -1;
        }

        printButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Three-way gate shared with the download menu item: 1 prints, 0 means replies are
                // still pending, and anything else means the badge cannot be printed.
                if(printFlag == 1){
                    doPhotoPrint();
                }else if(printFlag == 0){
                    Toast.makeText(BadgeActivity.this,"Loading...\nPlease wait",Toast.LENGTH_SHORT).show();
                }else {
                    Toast.makeText(BadgeActivity.this,"Print this ticket not available!",Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new tracker is built on every resume, so the screen view is logged each time the
        // activity returns to the foreground.
        FireBaseAnalyticsTracker tracker = new FireBaseAnalyticsTracker(this);
        tracker.TrackFireBaseScreenName( "user_badge","user_activity");
    }

    /**
     * Toolbar Menu Button click listener
     **/
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            case android.R.id.home:
                onBackPressed();
                return true;

            case R.id.download_button:
                // Same printFlag gate as the print button set up in onCreate.
                if(printFlag == 1){
                    doPhotoPrint();
                }else if(printFlag == 0){
                    Toast.makeText(BadgeActivity.this,"Loading...\nPlease wait",Toast.LENGTH_SHORT).show();
                }else {
                    Toast.makeText(BadgeActivity.this,"Print this ticket not available!",Toast.LENGTH_LONG).show();
                }
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

void updateVisitorQrCode(String response){
    JSONObject jsonObjectData = null;
    try {
        jsonObjectData = new JSONObject(response);
            // The spinner is hidden only once the reply parses as JSON; an unparseable reply
            // leaves it showing and printFlag unchanged.
            progressBar.setVisibility(View.GONE);
        if (jsonObjectData.has("base64")){
            try {
                byte[] decodedString = Base64.decode(jsonObjectData.getString("base64"), Base64.DEFAULT);
                // decodeByteArray returns null for bytes that are not an image, which clears the
                // QR view. printFlag below depends only on the base64 field being present, not on
                // the decode.
                Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
                qrcode.setImageBitmap(decodedByte);
            }catch (JSONException e){
                e.printStackTrace();
            }
            // Printing is allowed as soon as the QR field is present, unless the barcode response
            // has already set -1. The barcode response can still set -1 afterwards.
            if (printFlag != -1) {
                printFlag = 1;
            }
        }else {
            /**Set the message on the card**/
            badge_view.setVisibility(View.GONE);
            default_message_view.setVisibility(View.VISIBLE);
            cardView.setCardBackgroundColor(getResources().getColor(R.color.disable_txt_color));
            // Once set here, -1 sticks: the check above refuses to replace it, and the barcode
            // reply never sets 1.
            printFlag = -1;
        }
    } catch (JSONException e) {
        e.printStackTrace();
    }
}






    /**
     * The id is appended to the query string as given. The reply is tagged "visitor_badge" so that
     * apiCallResult routes it to updateVisitorQrCode.
     */
    void LoadVisitorQrCode(String id){
        String url = "https://api.events.example/index.php/v1/user/visitorqrcode?id="+id;
        APIService.callJsonObjectRequest(BadgeActivity.this,url,null,"visitor_badge",true,true,this);
    }

    /**
     * Follows the same steps as updateVisitorQrCode for the barcode, but a successful reply never
     * sets printFlag to 1, so printing hinges on the QR reply. A reply without base64 here still
     * sets -1 and disables printing.
     */
    void updateBarCode(String response){
        JSONObject jsonObjectData = null;
        try {
            jsonObjectData = new JSONObject(response);
            progressBarOne.setVisibility(View.GONE);
            if (jsonObjectData.has("base64")){
                try {
                    byte[] decodedString = Base64.decode(jsonObjectData.getString("base64"), Base64.DEFAULT);
                    Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
                    barcode.setImageBitmap(decodedByte);
                    // The badge id line and its message appear only for a non-blank badgeId;
                    // otherwise the id text is cleared and BadgeMsgText keeps its layout
                    // visibility.
                    if (jsonObjectData.has("badgeId") && StringChecker.isNotBlank(jsonObjectData.getString("badgeId"))){
                        badge_id.setText(jsonObjectData.getString("badgeId"));
                        BadgeMsgText.setVisibility(View.VISIBLE);
                    }else {
                        badge_id.setText("");
                    }
                }catch (JSONException e){
                    e.printStackTrace();
                }
            }else {
                /**Set the message on the card**/
                badge_view.setVisibility(View.GONE);
                default_message_view.setVisibility(View.VISIBLE);
                cardView.setCardBackgroundColor(getResources().getColor(R.color.disable_txt_color));
                printFlag = -1;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    void LoadEventUserBarCode(String id){
        // Tagged "barcode" so the reply reaches updateBarCode; callers pass the same id used for
        // the QR request.
        String url = "https://api.events.example/index.php/v1/user/userbarcode?id="+id;
        APIService.callJsonObjectRequest(this,url,null,"barcode",true,true,this);
    }

    /*
    Loads event name, date, logo and venue name
     */
    public void LoadEventInfo(String eventId,boolean request){
        // The URL needs the user id, so with no stored user nothing is requested. On the
        // event_id-only route, that also means the QR and barcode never load.
        if (user == null) {
            return;
        }
        String url = "https://api.events.example/index.php/v1/event/detail?id="+eventId+"&user="+user.getUser_id();
        // request picks the tag. true gives "event_info_badge", which makes updateEventInfo read
        // stats and start the image requests. false gives "event_info", which only fills the event
        // details.
        APIService.callJsonObjectRequest(BadgeActivity.this,url,null,request ? "event_info_badge" : "event_info",false,false,this);
    }

    void updateEventInfo(String response,boolean requestWithStats){
        JSONObject jsonObjectData = null;
        try {
            // data, data.basic and data.location must all exist. A missing one throws into the
            // catch before any view is touched, and on the stats route the image requests are then
            // never sent.
            jsonObjectData = new JSONObject(response);
            JSONObject jsonObjectInfo = jsonObjectData.getJSONObject("data");
            JSONObject jsonObjectBasic = jsonObjectInfo.getJSONObject("basic");
            JSONObject jsonObjectLocation = jsonObjectInfo.getJSONObject("location");
            // Glide rejects loads for a destroyed activity, so the logo load is skipped once the
            // activity is finishing.
            if(!isFinishing()){
                if(jsonObjectBasic.has("logo")){
                   GlideApp.with(BadgeActivity.this).load(jsonObjectBasic.getString("logo")).into(eventLogo);
                }
            }
            /*Event Name*/
            if(jsonObjectBasic.has("name")){
                event_name.setText(jsonObjectBasic.getString("name"));
            }
            /*Event Date*/
            if (jsonObjectBasic.has("startDate") && jsonObjectBasic.has("endDate")){
                Datepicker datepicker = new Datepicker(jsonObjectBasic.getString("startDate"),jsonObjectBasic.getString("endDate"),"EEE");
                CalendarDateFunction.setDateInTextView(eventDate, datepicker,1);
            }

            /*Event Status*/
            if(StringChecker.isNotBlank(jsonObjectBasic.getString("status"))) {
                // status was read with getString just above, so a reply without it has already
                // thrown into the catch, skipping the venue and the stats-driven image requests.
                // Only "Cancelled" and "Postponed", in any letter case, change the display:
                // strike-through date, coloured label and an indefinite snackbar.
                if (jsonObjectBasic.getString("status").equalsIgnoreCase("Cancelled")) {
                    eventDate.setPaintFlags(eventDate.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    eventStatus.setText("Cancelled");
                    eventStatus.setVisibility(View.VISIBLE);
                    eventStatus.setTextColor(getResources().getColor(R.color.times_red));
                    Snackbar.make(coordinatorLayout, "This event is cancelled", Snackbar.LENGTH_INDEFINITE).show();
                } else if (jsonObjectBasic.getString("status").equalsIgnoreCase("Postponed")) {
                    eventDate.setPaintFlags(eventDate.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    eventStatus.setText("Postponed");
                    eventStatus.setVisibility(View.VISIBLE);
                    eventStatus.setTextColor(getResources().getColor(R.color.times_yellow));
                    Snackbar.make(coordinatorLayout, "This event is postponed", Snackbar.LENGTH_INDEFINITE).show();
                }
            }

            /*Venue Name*/
            if (jsonObjectLocation.has("venueName")){
                eventVenue.setText(jsonObjectLocation.getString("venueName"));
            }

            if (requestWithStats){
                // The stats userRegistrationId feeds both image requests, whose replies can arrive
                // in either order. A missing stats object or id throws before either request is
                // sent.
                JSONObject jsonObject = jsonObjectInfo.getJSONObject("stats");
                LoadVisitorQrCode(jsonObject.getString("userRegistrationId"));
                LoadEventUserBarCode(jsonObject.getString("userRegistrationId"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Prints the badge card as a bitmap
     **/
    private void doPhotoPrint() {
        PrintHelper photoPrinter = new PrintHelper(BadgeActivity.this);
        // SCALE_MODE_FIT scales the whole bitmap to fit the page while keeping its proportions.
        photoPrinter.setScaleMode(PrintHelper.SCALE_MODE_FIT);

        // The card is copied out of the view's drawing cache, so the print shows the card as laid
        // out on screen, with QR, barcode and event details. The job name is the event name plus "
        // Ticket", for example "Expo Ticket".
        View view =   this.getWindow().getDecorView().getRootView().findViewById(R.id.card_badge_view);
        view.setDrawingCacheEnabled(true);
        Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());


        photoPrinter.printBitmap( event_name.getText().toString()+" Ticket", bitmap
        );
    }



    @Override
    public void apiCallResult(String status, String tag, String response) {
        // Only "success" replies are handled and any other status is dropped. A failed image
        // request therefore leaves its spinner showing and printFlag at 0, and the print entry
        // points keep showing the loading toast.
        if (status.equals("success")){
            switch (tag){
                case "event_info":
                    updateEventInfo(response,false);
                    break;
                case "event_info_badge":
                    updateEventInfo(response,true);
                    break;
                case "visitor_badge":
                    updateVisitorQrCode(response);
                    break;
                case "barcode":
                    updateBarCode(response);
                    break;
            }

        }
    }
}
