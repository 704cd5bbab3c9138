package com.valvinia.event_detail_info.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.palette.graphics.Palette;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.snackbar.Snackbar;
import com.squareup.picasso.Picasso;
import com.valvinia.R;
import com.valvinia.app.AppController;
import com.valvinia.db.User;
import com.valvinia.event_detail_info.fragment.New_After_interest_dialog;
import com.valvinia.utils.FireBaseAnalyticsTracker;
import com.valvinia.utils.GlideApp;
import com.valvinia.utils.GoogleLocationApiTracker;
import com.valvinia.utils.LocationApiTracker;
import com.valvinia.utils.Md5HashCreation;
import com.valvinia.utils.StringChecker;
import com.valvinia.utils.firebaseShortLinkCallback;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Event detail screen. It receives short share links through firebaseShortLinkCallback, location
 * results through LocationApiTracker, and app bar scroll offsets.
 */
public class TentimesEventDetailActivity extends AppCompatActivity implements firebaseShortLinkCallback,
        View.OnClickListener,LocationApiTracker, AppBarLayout.OnOffsetChangedListener {

    View networkProblemView;
    FrameLayout loaderView;
    NestedScrollView nestedScrollView;
    CoordinatorLayout message_coordinate_view;
    AppBarLayout appBarLayout;
    Menu menu;
    LinearLayout checkInActionButton;
    ImageView checkInActionImage,eventPixelImage;
    TextView checkInActionText,goingActionCount,interestActionCount;
    View floatingActionMenu;
    CardView inviteCardButton;
    GoogleLocationApiTracker mGoogleLoc;
    User user;

    /**
     * Static, so one tracker is shared by every instance of this screen. Callers check it for null
     * before logging.
     */
    static FireBaseAnalyticsTracker fTracker;

    Bundle actionBundle,hotelbundle;
    TextView bookmarkTxt,goingTxt,goingTxt1;
    String EventId="";
    String EditionId="";
    String register_id;

    ArrayList<String> imagelist=new ArrayList<>();
    /**
     * Set to true once a check-in result comes back, and never reset in this class.
     */
    boolean checkedIn=false;

    /**
     * Builds a ten-segment bar. The first ReputationCount(no) segments are coloured and the rest
     * keep their layout look. All coloured segments share one colour, picked from the count: 1–4
     * low, 5–7 medium, 8 or more high. For example, a count of 6 colours segments 1–6 medium.
     * Counts above 10 colour only the ten segments that exist.
     */
    View ReputationView(Double  no,ViewGroup parent){

        View reputationInnerView= LayoutInflater.from(this).inflate(R.layout.reputation_bar_view,parent,false);
        ImageView view_one=reputationInnerView.findViewById(R.id.view_one);
        FrameLayout view_two=reputationInnerView.findViewById(R.id.view_two);
        FrameLayout view_three=reputationInnerView.findViewById(R.id.view_three);
        FrameLayout view_four=reputationInnerView.findViewById(R.id.view_four);
        FrameLayout view_five=reputationInnerView.findViewById(R.id.view_five);
        FrameLayout view_six=reputationInnerView.findViewById(R.id.view_six);
        FrameLayout view_seven=reputationInnerView.findViewById(R.id.view_seven);
        FrameLayout view_eight=reputationInnerView.findViewById(R.id.view_eight);
        FrameLayout view_nine=reputationInnerView.findViewById(R.id.view_nine);
        ImageView view_ten=reputationInnerView.findViewById(R.id.view_ten);


        // Zero width with weight 1 gives the two end images an equal share of the row. The same
        // params object is reused for both ends.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                0,
                LinearLayout.LayoutParams.FILL_PARENT, 1.0f
        );
        // The 0.7dp margin is converted to pixels and truncated to int. At density 3.0 that is
        // 2.1, so 2px. At density 1.0 it is 0.7, so 0px.
        int margin= (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0.7f, getResources().getDisplayMetrics());
        layoutParams.setMargins(0,margin, 0,margin );

        int ReputationCount=ReputationCount(no);
        for(int j=1;j<=ReputationCount;j++) {

            switch (j){
                case 1:
                    if (ReputationCount > 0)
                        view_one.setLayoutParams(layoutParams);

                        if(ReputationCount>0 && ReputationCount <=4){
                            // setImageTintList needs API 21. Older devices get a MULTIPLY colour
                            // filter with the same colour instead.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                            view_one.setImageTintList(getResources().getColorStateList(R.color.reputation_low));
                            else
                                view_one.setColorFilter(ContextCompat.getColor(this, R.color.reputation_low), PorterDuff.Mode.MULTIPLY);
                        }
                        else if(ReputationCount>4 && ReputationCount<=7){
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                            view_one.setImageTintList(getResources().getColorStateList(R.color.reputation_medium));
                            else
                                view_one.setColorFilter(ContextCompat.getColor(this, R.color.reputation_medium), PorterDuff.Mode.MULTIPLY);
                        }
                        else if(ReputationCount>7){
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                            view_one.setImageTintList(getResources().getColorStateList(R.color.reputation_high));
                            else
                                view_one.setColorFilter(ContextCompat.getColor(this, R.color.reputation_high), PorterDuff.Mode.MULTIPLY);
                        }
                    break;
                case 2:
                    if(ReputationCount>0 && ReputationCount <=4)
                        view_two.setBackgroundColor(getResources().getColor(R.color.reputation_low));
                    else if(ReputationCount>4 && ReputationCount<=7)
                        view_two.setBackgroundColor(getResources().getColor(R.color.reputation_medium));
                    else if(ReputationCount>7)
                        view_two.setBackgroundColor(getResources().getColor(R.color.reputation_high));
                    break;
                case 3:
                    if(ReputationCount>0 && ReputationCount <=4)
                        view_three.setBackgroundColor(getResources().getColor(R.color.reputation_low));
                    else if(ReputationCount>4 && ReputationCount<=7)
                        view_three.setBackgroundColor(getResources().getColor(R.color.reputation_medium));
                    else if(ReputationCount>7)
                        view_three.setBackgroundColor(getResources().getColor(R.color.reputation_high));
                    break;
                case 4:
                    if(ReputationCount>0 && ReputationCount <=4)
                        view_four.setBackgroundColor(getResources().getColor(R.color.reputation_low));
                    else if(ReputationCount>4 && ReputationCount<=7)
                        view_four.setBackgroundColor(getResources().getColor(R.color.reputation_medium));
                    else if(ReputationCount>7)
                        view_four.setBackgroundColor(getResources().getColor(R.color.reputation_high));
                    break;
                case 5:
                    if(ReputationCount>0 && ReputationCount <=4)
                        view_five.setBackgroundColor(getResources().getColor(R.color.reputation_low));
                    else if(ReputationCount>4 && ReputationCount<=7)
                        view_five.setBackgroundColor(getResources().getColor(R.color.reputation_medium));
                    else if(ReputationCount>7)
                        view_five.setBackgroundColor(getResources().getColor(R.color.reputation_high));
                    break;
                case 6:
                    if(ReputationCount>0 && ReputationCount <=4)
                        view_six.setBackgroundColor(getResources().getColor(R.color.reputation_low));
                    else if(ReputationCount>4 && ReputationCount<=7)
                        view_six.setBackgroundColor(getResources().getColor(R.color.reputation_medium));
                    else if(ReputationCount>7)
                        view_six.setBackgroundColor(getResources().getColor(R.color.reputation_high));
                    break;
                case 7:
                    if(ReputationCount>0 && ReputationCount<=4)
                        view_seven.setBackgroundColor(getResources().getColor(R.color.reputation_low));
                    else if(ReputationCount>4 && ReputationCount<=7)
                        view_seven.setBackgroundColor(getResources().getColor(R.color.reputation_medium));
                    else if(ReputationCount>7)
                        view_seven.setBackgroundColor(getResources().getColor(R.color.reputation_high));
                    break;
                case 8:
                    if(ReputationCount>0 && ReputationCount <=4)
                        view_eight.setBackgroundColor(getResources().getColor(R.color.reputation_low));
                    else if(ReputationCount>4 && ReputationCount<=7)
                        view_eight.setBackgroundColor(getResources().getColor(R.color.reputation_medium));
                    else if(ReputationCount>7)
                        view_eight.setBackgroundColor(getResources().getColor(R.color.reputation_high));
                    break;
                case 9:
                    if(ReputationCount>0 && ReputationCount <=4)
                        view_nine.setBackgroundColor(getResources().getColor(R.color.reputation_low));
                    else if(ReputationCount>4 && ReputationCount<=7)
                        view_nine.setBackgroundColor(getResources().getColor(R.color.reputation_medium));
                    else if(ReputationCount>7)
                        view_nine.setBackgroundColor(getResources().getColor(R.color.reputation_high));
                    break;
                case 10:
                    if (ReputationCount > 0)
                        view_ten.setLayoutParams(layoutParams);

                    if(ReputationCount>0 && ReputationCount <=4) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                            view_ten.setImageTintList(getResources().getColorStateList(R.color.reputation_low));
                        else
                            view_ten.setColorFilter(ContextCompat.getColor(this, R.color.reputation_low), PorterDuff.Mode.MULTIPLY);
                    }
                    else if(ReputationCount>4 && ReputationCount<=7){
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                            view_ten.setImageTintList(getResources().getColorStateList(R.color.reputation_medium));
                        else
                            view_ten.setColorFilter(ContextCompat.getColor(this, R.color.reputation_medium), PorterDuff.Mode.MULTIPLY);
                    }
                    else if(ReputationCount>7){
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                            view_ten.setImageTintList(getResources().getColorStateList(R.color.reputation_high));
                        else
                            view_ten.setColorFilter(ContextCompat.getColor(this, R.color.reputation_high), PorterDuff.Mode.MULTIPLY);
                    }
                    break;
            }

        }
        return reputationInnerView;
    }

    /**
     * Shows up to five attendee avatars from imagelist and wires the invite card. The row is added
     * to the container on every call, so calling twice adds two rows.
     */
    void visitorPieChart(){
        ViewGroup visitor_hot=findViewById(R.id.circle_network);
        View child= LayoutInflater.from(this).inflate(R.layout.visitor_single_row_view_two,visitor_hot,false);
        int[] image={R.id.image1,R.id.image2,R.id.image3,R.id.image4,R.id.image5};

        // The i<5 bound matches the five slots in image. More entries are ignored, and fewer leave
        // the remaining slots unloaded.
        for(int i=0;i<imagelist.size() && i<5;i++){

            int imageid=image[i];
            ImageView image_child=child.findViewById(imageid);

            // No image loads are started while the activity is finishing.
            if (!isFinishing()) {
                GlideApp.with(this)
                        .load(imagelist.get(i))
                        .apply(RequestOptions.circleCropTransform())
                        .error(R.drawable.user_place_holder_large)
                        .placeholder(R.drawable.user_place_holder_large)
                        .into(image_child);
            }
        }

        inviteCardButton=child.findViewById(R.id.invite_card);
        inviteCardButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Assumes user was set before the card is tapped. Users without an id are sent to
                // the login dialog with the "invite" action instead.
                if (StringChecker.isNotBlank(user.getUser_id())) {

                    if(fTracker!=null)
                        fTracker.TrackAppEventLogs("invite","event_member_card");

                    Intent inviteIntent = new Intent(TentimesEventDetailActivity.this, EventUserInviteActivity.class);
                    inviteIntent.putExtra("id", EventId);
                    // Every entry in actionBundle is forwarded to the invite screen along with the
                    // event id.
                    inviteIntent.putExtras(actionBundle);
                    TentimesEventDetailActivity.this.startActivity(inviteIntent);
                } else {
                    loginActionDialog("invite");
                }
            }
        });

        visitor_hot.addView(child);
    }

    /**
     * Adds an English ordinal suffix, for example "3" gives "3rd", "12" gives "12th" and "22"
     * gives "22nd". Up to 20 the value itself picks the suffix, so 11–13 fall to "th". Above 20
     * only the last digit counts. Text that is not an integer throws NumberFormatException.
     */
    String NumberGrade(String grade){
        int position=Integer.parseInt(grade);
        if(position>20)
            position= Integer.parseInt(grade)%10;
        switch (position){
            case 1:
                return  grade+"st";
            case 2:
                return  grade+"nd";
            case 3:
                return  grade+"rd";
            default:
                return  grade+"th";
        }
    }

    /**
     * Increments the counters shown on screen. The bookmark count always goes up. going 0 also
     * raises the interest counters, going 1 raises both interest and going, and any other value
     * touches only the bookmark count. Blank or "0" text restarts at 1, and "7" becomes "8".
     * Non-numeric text throws NumberFormatException.
     */
    void countAdd(int going){
        if(StringChecker.isNotBlank(bookmarkTxt.getText()) && !bookmarkTxt.getText().toString().equals("0")){
            int count=Integer.parseInt(bookmarkTxt.getText().toString())+1;
            bookmarkTxt.setText(String.valueOf(count));
        }
        else{
            bookmarkTxt.setText(String.valueOf(1));
        }

        if(going==0 || going==1) {
            if (StringChecker.isNotBlank(goingTxt.getText()) && !goingTxt.getText().toString().equals("0")) {
                int count = Integer.parseInt(goingTxt.getText().toString()) + 1;
                goingTxt.setText(String.valueOf(count));
                // The interest count is mirrored into the action button, so both views stay equal.
                interestActionCount.setText(String.valueOf(count));
            } else {
                goingTxt.setText(String.valueOf(1));
                interestActionCount.setText(String.valueOf(1));
            }
        }

        if(going==1){
            if(StringChecker.isNotBlank(goingTxt1.getText()) && !goingTxt1.getText().toString().equals("0")){
                int count=Integer.parseInt(goingTxt1.getText().toString())+1;
                goingTxt1.setText(String.valueOf(count));
                goingActionCount.setText(String.valueOf(count));
            }
            else{
                goingTxt1.setText(String.valueOf(1));
                goingActionCount.setText(String.valueOf(1));
            }
        }

    }

    public void showMessage(String message) {
        Snackbar.make(message_coordinate_view, message, Snackbar.LENGTH_LONG).show();
    }

    void showHideMenu(boolean show){
        // menu is null until the options menu has been created. Calls made before that do nothing.
        if(menu!=null) {
            menu.setGroupVisible(R.id.groupone, show);
            menu.setGroupVisible(R.id.grouptwo, show);
        }
    }

    /**
     * Builds the share bundle and asks for a short dynamic link. The result comes back to this
     * activity through firebaseShortLinkCallback.
     */
    private void showInviteView() {
        Bundle shareBundle =new Bundle();
        if(user!=null && StringChecker.isNotBlank(user.getUser_id())) {
            // Logged-in users add their id as sid, giving event_url?eid=<event_id>&sid=<user id>.
            // Others get only eid.
            shareBundle.putString("share_url", actionBundle.getString("event_url") + "?eid=" + actionBundle.getString("event_id") + "&sid=" + user.getUser_id());
        }
        else{
            shareBundle.putString("share_url", actionBundle.getString("event_url") + "?eid=" + actionBundle.getString("event_id"));
        }

        shareBundle.putString("title",actionBundle.getString("event_name"));
        // The wrapper image is preferred when it is on the media host and not under industry/. It
        // is moved to the share host and stretched to 720x480. The logo fallback is letterboxed to
        // keep its proportions. If neither matches, image_url is an empty string.
        if(StringChecker.isNotBlank(actionBundle.getString("wrapper")) && actionBundle.getString("wrapper").contains("https://media-cdn.example/") && !(actionBundle.getString("wrapper").contains("https://media-cdn.example/industry/"))){
            shareBundle.putString("image_url", actionBundle.getString("wrapper").replace("https://media-cdn.example/","https://share-img.example/")+"?imgeng=/w_720/h_480/m_stretch/f_jpg");
        }
        else if(StringChecker.isNotBlank(actionBundle.getString("event_logo")) && actionBundle.getString("event_logo").contains("https://media-cdn.example/")){
            shareBundle.putString("image_url", actionBundle.getString("event_logo").replace("https://media-cdn.example/","https://share-img.example/")+"?imgeng=/w_720/h_480/m_letterbox/f_jpg");
        }
        else{
            shareBundle.putString("image_url", "");
        }
        shareBundle.putString("description","Found this event on Evently. Are you interested?");
        shareBundle.putString("campaign_id", "event_share");
        AppController.getInstance().getShortDynamicLink(this, this, shareBundle);

    }

    /**
     * Null errors are ignored. A timeout reloads straight away, an overloaded server asks the user
     * first, and anything else shows the offline view.
     */
    public void errorResolve(String error){
        if(error!=null){
            switch (error){
                case "NETWORK_ISSUE":
                    showNetworkError();
                    break;
                case "TIME_OUT_ISSUE":
                    EventDetailLoadData();
                    break;
                case "SERVER_OVERLOAD":
                    showAlertMeassage(this);
                    break;
                default:
                    showNetworkError();
                    break;
            }
        }
    }

    /**
     * Shows only the offline view and hides loader, content and floating menu. appBarLayout is
     * null-checked, but the other views must already be bound.
     */
    private void showNetworkError() {
        if (networkProblemView.getVisibility() == View.GONE)
            networkProblemView.setVisibility(View.VISIBLE);
        if (appBarLayout != null) appBarLayout.setExpanded(false);
        if (floatingActionMenu.getVisibility() == View.VISIBLE)
            floatingActionMenu.setVisibility(View.GONE);
        if (loaderView.getVisibility() == View.VISIBLE)
            loaderView.setVisibility(View.GONE);
        if (nestedScrollView.getVisibility() == View.VISIBLE)
            nestedScrollView.setVisibility(View.GONE);
    }

    public void showAlertMeassage(Context context){
        new androidx.appcompat.app.AlertDialog.Builder(context)
                .setTitle("Oops..")
                .setMessage("Server is under maintenance.\nPlease try again.")
                .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        EventDetailLoadData();
                        dialog.dismiss();
                    }
                })
                .setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // The custom exit animation is set just before finish so that it applies
                        // to this close.
                        TentimesEventDetailActivity.this.overridePendingTransition(R.anim.ten_times_anim_theme_in, R.anim.ten_times_anim_theme_out);
                        TentimesEventDetailActivity.this.finish();
                    }
                })
        .show();
    }

    //Sets the status bar color from the image's palette
    public void PaintColor(final String url) {
       // Picasso's get() blocks, and Picasso refuses it on the main thread, so the download runs
       // on its own thread.
       new Thread(new Runnable() {
            @Override
            public void run() {

                    try {
                        // On IOException the status bar keeps its current colour.
                        final Bitmap bitmap = Picasso.with(AppController.getInstance()).load(url).get();
                        if (bitmap != null) {

                            Palette.from(bitmap).generate(new Palette.PaletteAsyncListener() {
                                @Override
                                public void onGenerated(Palette palette) {
                                    if (palette == null) {
                                        return;
                                    }

                                    // 0 stands for a missing swatch. Dark vibrant is used first
                                    // and dominant second. If both are 0, the status bar is left
                                    // unchanged.
                                    palette.getVibrantColor(0);
                                    palette.getLightVibrantColor(0);
                                    final int darkVibrantColor = palette.getDarkVibrantColor(0);  //Very Dark Color
                                    palette.getMutedColor(0);
                                    palette.getLightMutedColor(0);
                                    palette.getDarkMutedColor(0);
                                    final int dominantColor = palette.getDominantColor(0);


                                    // Palette reports on a background thread, and window changes
                                    // must run on the UI thread.
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            try {
                                                // setStatusBarColor exists only from API 21.
                                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                                    if (darkVibrantColor != 0) {
                                                        getWindow().setStatusBarColor(darkVibrantColor);
                                                    } else if (dominantColor != 0) {
                                                        getWindow().setStatusBarColor(dominantColor);
                                                    }
                                                }
                                            } catch (Resources.NotFoundException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    });

                                }
                            });
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

            }
        }).start();

    }

    void FbPost(){
        New_After_interest_dialog afterInterestDialog =new New_After_interest_dialog(actionBundle);
        FragmentManager fragmentManager =getSupportFragmentManager();
        FragmentTransaction ft =fragmentManager.beginTransaction();
        ft.add(afterInterestDialog,"after_interest");
        // Allowing state loss lets the dialog be added after onSaveInstanceState without throwing.
        // It may then be dropped when the activity is restored.
        ft.commitAllowingStateLoss();
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Each request code is handled on its own. Cancelled results and unknown codes do nothing
        // beyond the super call.
        if (requestCode == 1005) {
        if (resultCode == RESULT_OK) {
            Snackbar.make(message_coordinate_view, "Thank you for sharing", Snackbar.LENGTH_SHORT).show();
        }
    }
        else if (requestCode == 102) {
        Log.d("checking", "inside on activity request permission storage");
        if (resultCode == RESULT_OK) {
            if (mGoogleLoc != null)
                mGoogleLoc.requestloc(true);
        }
    }
        else if(requestCode == 10011){
        if(resultCode==RESULT_OK && intent!=null && intent.getExtras()!=null){
            if(intent.getExtras().getString("register_id")!=null) {
                // The new register_id is copied into both bundles, so screens opened later from
                // either bundle carry it.
                register_id = intent.getExtras().getString("register_id");
                if (actionBundle != null)
                    actionBundle.putString("register_id",register_id);

                if(hotelbundle!=null)
                    hotelbundle.putString("register_id",register_id);
            }
            if(intent.getExtras().getString("checkin_status")!=null && intent.getExtras().getString("checkin_status").equals("1")){
                checkInActionImage.setImageResource(R.drawable.check_in_fill_icon);
                // The button is disabled after a check-in so the same check-in cannot be sent
                // twice from this screen.
                checkInActionButton.setEnabled(false);
                checkInActionText.setText("Checked-In");
                checkedIn = true;
            }

            // Runs for every successful result that has extras, even when neither register_id nor
            // checkin_status is present.
            UserActionMethod();
        }
    }

    }

    /**
     * Sends a page-view pixel only when a user id and a non-blank EditionId exist.
     */
    void PixelImageLoad(){
        if (user!=null && user.getUser_id()!=null && StringChecker.isNotBlank(EditionId)) {
            String pixel = "https://pixel.example/1.png?c=app&s=eventdetail-about&p=pageview&e=" + EditionId + "&u=" + user.getUser_id()+ "&k=";
            // The hash is taken over the full URL ending in "&k=" and then appended as the k
            // value. Changing any parameter before hashing changes k.
            String md5 = Md5HashCreation.md5(pixel);
            if (StringChecker.isNotBlank(md5)) {
                pixel = pixel + md5;
                // Loading with the application context keeps the request from being tied to this
                // activity's lifecycle.
                GlideApp.with(AppController.getInstance())
                        .load(pixel)
                        .into(eventPixelImage);
            }
        }
    }
}
