/*
 * Builds a referral share link and a referral code for the current user and lets them share or
 * copy both. onCreate wires the views and asks AppController for a short link, passing this
 * activity as the callback; its shortdynamiclink writes any link it receives into linkTextView.
 * UserCode derives a letter-prefixed code from the same user id. linkTextView and codeTextView are
 * the shared state that every share and copy action reads. Share cards either target an installed
 * app package or leave the choice open, and four info rows each open a bottom sheet with a fixed
 * question and answer.
 */
package com.valvinia.app.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.snackbar.Snackbar;
import com.valvinia.R;
import com.valvinia.app.AppController;
import com.valvinia.db.User;
import com.valvinia.utils.StringChecker;
import com.valvinia.utils.firebaseShortLinkCallback;

public class AppShare  extends AppCompatActivity implements firebaseShortLinkCallback {

    /**
     * These package names are used twice: by appInstalledOrNot to check the app is installed, and
     * by shareShortLink to send the intent only to that app.
     */
    private static final String facebookPackage = "com.facebook.katana";
    private static final String whatsAppPackage = "com.whatsapp";
    private static final String linkedInPackage = "com.linkedin.android";
    CardView whatsAppShare,facebookShare,linkedInShare,shareButton,codeCard;
    ActionBar mActionBar;
    Toolbar toolbar;
    TextView linkTextView,copyCodeText,codeTextView,orTextView;
    CardView card_view_back_button;
    LinearLayout gold_ques,refer_ques,benefit_ques,work_ques;
    CoordinatorLayout messageView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.share_and_win_layout);
        // Window.setStatusBarColor only exists from API 21, so older devices keep the theme's
        // status bar color.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP){
            Window window = getWindow();
            window.setStatusBarColor(getResources().getColor(R.color.new_ten_times_dark));
        }
        whatsAppShare = (CardView) findViewById(R.id.card_whats_app_share);
        facebookShare = (CardView) findViewById(R.id.card_facebook_share);
        linkedInShare = (CardView) findViewById(R.id.card_linkedin_share);


        card_view_back_button = (CardView) findViewById(R.id.card_view_back_button);
        gold_ques = (LinearLayout) findViewById(R.id.gold_ques);
        refer_ques = (LinearLayout) findViewById(R.id.refer_ques);
        benefit_ques = (LinearLayout) findViewById(R.id.benefit_ques);
        work_ques = (LinearLayout) findViewById(R.id.work_ques);
        linkTextView = (TextView) findViewById(R.id.link_text);
        shareButton = (CardView) findViewById(R.id.share_button);
        copyCodeText = (TextView) findViewById(R.id.copy_code_text);
        messageView = (CoordinatorLayout) findViewById(R.id.message_view);
        codeTextView = (TextView) findViewById(R.id.code_text);
        orTextView = (TextView) findViewById(R.id.or_text);
        codeCard = (CardView) findViewById(R.id.code_referral_card);



        // An empty package means shareShortLink sets no target, so the chooser lists every app
        // that accepts plain text.
        shareButton.setOnClickListener(v -> shareShortLink(""));

        // The link is requested as soon as the views exist, so it can arrive before the user taps
        // share. Until then, shareShortLink treats the text as missing.
        getShortLink();

        card_view_back_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    onBackPressed();
            }
        });

        // With a code "BCDE567" the clip reads the link, "\nor\nReferral code: BCDE567". If
        // codeTextView is blank, which is the case until UserCode fills it, the clip holds only
        // the link.
        codeCard.setOnClickListener(v -> {
            ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            String stringLink = linkTextView.getText().toString();

            ClipData clip = ClipData.newPlainText("share", (StringChecker.isNotBlank(codeTextView.getText().toString()))?(stringLink+"\nor\nReferral code: "+codeTextView.getText().toString()):stringLink);
            clipboard.setPrimaryClip(clip);
            Toast.makeText(this, "Copied to clipboard", Toast.LENGTH_SHORT).show();
        } );
        // Same clipboard action as tapping the code card, offered as a separate text control.
        copyCodeText.setOnClickListener(v -> {
            ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            String stringLink = linkTextView.getText().toString();

            ClipData clip = ClipData.newPlainText("share", (StringChecker.isNotBlank(codeTextView.getText().toString()))?(stringLink+"\nor\nReferral code: "+codeTextView.getText().toString()):stringLink);
            clipboard.setPrimaryClip(clip);
            Toast.makeText(this, "Copied to clipboard", Toast.LENGTH_SHORT).show();
        } );
        // Each tap inflates a new sheet and creates a new dialog, so nothing is reused between
        // taps and the text is set fresh every time.
        gold_ques.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                LayoutInflater inflater =  LayoutInflater.from(AppShare.this);

                // The view is inflated without a parent; setContentView on the dialog is what
                // attaches it.
                View snackbarView =inflater.inflate(R.layout.custom_snackbar_layout, null);

                ImageView crossImage = (ImageView) snackbarView.findViewById(R.id.snackbar_cross_img);
                TextView quesText = (TextView) snackbarView.findViewById(R.id.snackbar_ques_text);
                TextView descText = (TextView) snackbarView.findViewById(R.id.snackbar_desc_text);


                BottomSheetDialog mBottomSheetDialog = new BottomSheetDialog(AppShare.this);

                quesText.setText("What is Meetorbit Gold ?");
                descText.setText("It’s premium members Club which enables you to use the exclusive features and privileged services and benefits of Meetorbit Gold. You can find more details in the Meetorbit Gold segment from the left menu.");



                mBottomSheetDialog.setContentView(snackbarView);
                mBottomSheetDialog.show();

                // The listener captures this tap's dialog, so the cross closes only the sheet it
                // belongs to.
                crossImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        mBottomSheetDialog.dismiss();
                    }
                });
            }
        } );

        // Same bottom-sheet pattern as the gold row, with the "how it works" question and answer.
        work_ques.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                LayoutInflater inflater =  LayoutInflater.from(AppShare.this);

                View snackbarView =inflater.inflate(R.layout.custom_snackbar_layout, null);

                ImageView crossImage = (ImageView) snackbarView.findViewById(R.id.snackbar_cross_img);
                TextView quesText = (TextView) snackbarView.findViewById(R.id.snackbar_ques_text);
                TextView descText = (TextView) snackbarView.findViewById(R.id.snackbar_desc_text);


                BottomSheetDialog mBottomSheetDialog = new BottomSheetDialog(AppShare.this);
                quesText.setText("How it works ?");
                descText.setText("You share the link on your social profiles, share among friends or invite to use the App. Your friend download and register on the App will give you additional benefit and complimentary gold membership.");

                mBottomSheetDialog.setContentView(snackbarView);
                mBottomSheetDialog.show();
                crossImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        mBottomSheetDialog.dismiss();
                    }
                });
            }
        } );

        // Same bottom-sheet pattern, showing how the referral benefits are earned.
        benefit_ques.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                LayoutInflater inflater =  LayoutInflater.from(AppShare.this);

                View snackbarView =inflater.inflate(R.layout.custom_snackbar_layout, null);

                ImageView crossImage = (ImageView) snackbarView.findViewById(R.id.snackbar_cross_img);
                TextView quesText = (TextView) snackbarView.findViewById(R.id.snackbar_ques_text);
                TextView descText = (TextView) snackbarView.findViewById(R.id.snackbar_desc_text);


                BottomSheetDialog mBottomSheetDialog = new BottomSheetDialog(AppShare.this);
                quesText.setText("How will I get benefits ?");
                descText.setText("On successful sign-up of your friend and completing the milestones. You will be entitled with Gold Member and for exclusive benefits.");

                mBottomSheetDialog.setContentView(snackbarView);
                mBottomSheetDialog.show();
                crossImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        mBottomSheetDialog.dismiss();
                    }
                });
            }
        } );
        // Same bottom-sheet pattern, describing the referral program itself.
        refer_ques.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                LayoutInflater inflater =  LayoutInflater.from(AppShare.this);

                View snackbarView =inflater.inflate(R.layout.custom_snackbar_layout, null);

                ImageView crossImage = (ImageView) snackbarView.findViewById(R.id.snackbar_cross_img);
                TextView quesText = (TextView) snackbarView.findViewById(R.id.snackbar_ques_text);
                TextView descText = (TextView) snackbarView.findViewById(R.id.snackbar_desc_text);


                BottomSheetDialog mBottomSheetDialog = new BottomSheetDialog(AppShare.this);
                quesText.setText("What is Refer and Win program ?");
                descText.setText("Here you can invite and refer your friends to grow network opportunities. You can also keep find the events your friends are attending to plan together or get more meeting opportunities.");

                mBottomSheetDialog.setContentView(snackbarView);
                mBottomSheetDialog.show();
                crossImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        mBottomSheetDialog.dismiss();
                    }
                });
            }
        } );
        // Share goes straight to the app only when its package is installed; otherwise a toast
        // appears and no intent is sent.
        whatsAppShare.setOnClickListener(v -> {
            // whatsapp share
            if (appInstalledOrNot(whatsAppPackage))
                    shareShortLink(whatsAppPackage);
            else
                Toast.makeText(this, "WhatsApp not available.", Toast.LENGTH_SHORT).show();
        });

        facebookShare.setOnClickListener(v -> {
            // facebook share
            if (appInstalledOrNot(facebookPackage))
                    shareShortLink(facebookPackage);
            else
                Toast.makeText(this, "Facebook not available.", Toast.LENGTH_SHORT).show();
        });

        // Same install check and targeted share as the other two social cards, using
        // linkedInPackage.
        linkedInShare.setOnClickListener(v -> {
            if (appInstalledOrNot(linkedInPackage))
                    shareShortLink(linkedInPackage);
            else
                Toast.makeText(this, "LinkedIn not available.", Toast.LENGTH_SHORT).show();
        });
        // Run last, after every view is bound, because it writes to codeTextView and changes the
        // visibility of the code card and the "or" label.
        UserCode();
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            default:
                return super.onOptionsItemSelected(item);
            // The toolbar up button goes through onBackPressed so it gets the same exit animation.
            case android.R.id.home:
                onBackPressed();
                return true;
        }
    }
    @Override
    public void shortdynamiclink(String link, Bundle dataBundle) {
        // Guards against a callback arriving while the text view is not bound; any link passed in
        // replaces the current text.
        if (linkTextView != null) {
            linkTextView.setText(link);
        }
    }


    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
        // The transition is set right after super.onBackPressed so it applies to this activity's
        // exit.
        overridePendingTransition(R.anim.ten_times_anim_theme_in, R.anim.ten_times_anim_theme_out);
    }

    void getShortLink() {

        // The user may be null or have a blank id. Both cases fall back to the share URL without
        // an sid.
        User user = AppController.getInstance().getUser_2();

        Bundle params = new Bundle();
        params.putString("title", "");// title of share
        params.putString("description", "");//description of share
            params.putString("image_url", "");
        if(user != null && StringChecker.isNotBlank(user.getUser_id())) {
            // For user id "1234" the share_url becomes the apd address with "?sid=1234". Title,
            // description and image stay empty strings in every case.
            String url= "https://meetorbit.example/apd?sid=" + user.getUser_id();

            params.putString("share_url", url);//url to share

        }else
        {
            params.putString("share_url", "https://meetorbit.example/apd?");
        }
        // The activity is passed both as context and as the firebaseShortLinkCallback. This method
        // is called again from shareShortLink's retry path.
        AppController.getInstance().getShortDynamicLink(this, this, params);

    }


    void shareShortLink(String packageValue) {
    // A link of five characters or fewer counts as not yet received. Only longer text is shared.
    if (linkTextView.getText().length()>5) {


            String codeString="";
            // With code "BCDE567", shareUrl becomes the link followed by a blank line and
            // "Referral code: BCDE567". A blank code adds nothing.
            if ((StringChecker.isNotBlank(codeTextView.getText().toString())))
                codeString="\n\nReferral code: "+codeTextView.getText().toString();
        String line1= "Hi,\nI am using Meetorbit - Events Discovery & Networking app.\n";
        String line2="It's a wonderful app to find events of your interest, connect with users and grow your network." +
                "\n\nTry it now and start connecting with other event-goers";

        String shareUrl = linkTextView.getText().toString()+codeString;




            Intent sendIntent = new Intent(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            String subject = "Try Meetorbit app, for business events and networking";
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
            sendIntent.putExtra(Intent.EXTRA_TEXT, line1+line2+"\n\n"+shareUrl);
            // A non-blank package restricts the intent to that app; an empty one leaves the
            // chooser open to all matching apps.
            if (StringChecker.isNotBlank(packageValue)) {
                sendIntent.setPackage(packageValue);
            }
            startActivity(Intent.createChooser(sendIntent, "Share & Invite Via"));
        }else {
            // A new short link is requested at once. The Snackbar's "Try Again" calls this method
            // again with the same package, which shares only if the link has arrived by then.
            getShortLink();
            Snackbar.make(messageView, "No share link found!! Please check your network connection", Snackbar.LENGTH_LONG)
                    .setAction("Try Again", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            shareShortLink(packageValue);
                        }
                    })
                    .show();
        }

    }

    /**
     * Returns true when PackageManager finds the package. NameNotFoundException is the only way it
     * returns false.
     */
    private boolean appInstalledOrNot(String uri) {
        PackageManager pm = getPackageManager();
        try {
            pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return false;
    }

    void UserCode()
    {
        User user = AppController.getInstance().getUser_2();

        // Without a signed-in user with a non-blank id, nothing changes: codeTextView stays as
        // laid out, and the copy actions add no code.
        if(user != null && StringChecker.isNotBlank(user.getUser_id())) {
            String userCode="";
            String userId=user.getUser_id();
            String value="";
            // the first four digits of the user id are mapped to letters
            for(int pos=0;pos<4 && pos< userId.length();pos++)
            {

                // Only the first four characters are converted, each one on its own, so they must
                // be digits or Integer.parseInt throws. For id "1234567", the digits 1, 2, 3, 4
                // become "BCDE".
                value=userId.substring(pos,pos+1);
                value=replaceDigit(Integer.parseInt(value));
                userCode=userCode+value;

            }

            // The rest of the id from index 4 is appended unchanged, so "1234567" gives "BCDE567".
            // Ids of four characters or fewer get no suffix, because the code is then as long as
            // the id: "12" gives "BC".
            if(userCode.length() < userId.length())
            {
                userCode=userCode+user.getUser_id().substring(4);
            }
            codeTextView.setText(userCode);

            // Showing the code, the "or" label and the code card together keeps the layout
            // consistent once a code exists.
            orTextView.setVisibility(View.VISIBLE);
            codeTextView.setVisibility(View.VISIBLE);
            codeCard.setVisibility(View.VISIBLE);
        }


    }

    /**
     * Maps 0 through 9 to "A" through "J" in order. For example, 0 gives "A" and 9 gives "J".
     */
    String replaceDigit(int value){

        String item="";

        if(value==0){
            item="A";
        }else if(value==1 ){
            item="B";
        }else if(value==2 ){
            item="C";
        }else if(value==3 ){
            item="D";
        }else if(value==4 ){
            item="E";
        }else if(value==5 ){
            item="F";
        }else if(value==6 ){
            item="G";
        }else if(value==7 ){
            item="H";
        }else if(value==8 ){
            item="I";
        }else if(value==9 ){
            item="J";
        }

        // Any value outside 0 to 9 leaves item empty, so it adds nothing to the code.
        return item;
    }
}
