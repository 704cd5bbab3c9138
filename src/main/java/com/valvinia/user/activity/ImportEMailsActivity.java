/*
 * Presents a screen for choosing where to import contacts from (phone book, LinkedIn, Facebook,
 * Google or a QR scanner) and swaps a matching fragment into the R.id.frame_import container.
 * onCreate wires every card to the shared onClick and, without READ_CONTACTS, first starts a
 * permission activity under request code 556, showing the invite fragment only once that returns
 * with anything other than RESULT_CANCELED. Results come back through onActivityResult, keyed by
 * request codes 122, 556 and 1020; a Facebook result of RESULT_OK makes mockJsonData build a list
 * of sample connections and show it in a SocialConnectionList fragment. The inviteFragment and
 * googleFragment fields are shared between click handling and result routing, so whichever
 * instances they currently hold are the ones that receive forwarded results.
 */
package com.valvinia.user.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.valvinia.R;
import com.valvinia.app.AppController;
import com.valvinia.app.PrivacyPolicyDialog;
import com.valvinia.db.User;
import com.valvinia.demo.fragment.FBConnectionFragment;
import com.valvinia.demo.fragment.GoogleConnectionListFragment;
import com.valvinia.demo.fragment.SocialConnectionList;
import com.valvinia.model.VisitorListModel;
import com.valvinia.user.fragment.InviteFragment;
import com.valvinia.utils.AskRuntimePermission;
import com.valvinia.utils.ConnectionwithFacebook;
import com.valvinia.utils.ConnectionwithLinkedIn;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements View.OnClickListener so that one onClick method, switching on the view id, handles
 * every card and the sync text registered in onCreate.
 */
public class ImportEMailsActivity extends AppCompatActivity implements View.OnClickListener

{
    CardView INButton;
    CardView FBButton;
    CardView GButton;
    CardView addPhoneBook;
    CardView scannerButton;
    LinearLayout frameView;
    FrameLayout cardDropButton;
    Toolbar toolbar;
    TextView titleTxt;
    TextView syncTextView;
    /**
     * Stays null until the Google card is clicked; from then on, onActivityResult forwards every
     * result to the instance stored here.
     */
    GoogleConnectionListFragment googleFragment;
    /**
     * Created in onCreate and replaced by a fresh instance on each phone-book click; results for
     * request 122 and the phone-book sync after a permission grant go to the current instance.
     */
    InviteFragment inviteFragment;
    User user;

    Menu menu;
    ActionBar mActionBar;
    /**
     * Rebuilt from empty by every mockJsonData call and handed to the list fragment inside a
     * Bundle.
     */
    ArrayList<VisitorListModel> arrayList;

    private String mContactName = "";
    private String mAllCols = "";

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_import_emails);
        toolbar = (Toolbar) findViewById(R.id.toolbar);

        // Any exception thrown while configuring the action bar, including a null result from
        // getSupportActionBar, is swallowed, so the view lookups and click wiring below still run.
        try
        {
            setSupportActionBar(toolbar);
            mActionBar = getSupportActionBar();
            mActionBar.setBackgroundDrawable
                    (new ColorDrawable(ResourcesCompat.getColor(getResources(),R.color.white, null)));
            // The flags are OR-ed into one mask, and the setters that follow set the home and up
            // flags again individually.
            mActionBar.setDisplayOptions(
                    ActionBar.DISPLAY_SHOW_CUSTOM
                            | ActionBar.DISPLAY_HOME_AS_UP
                            | ActionBar.DISPLAY_SHOW_HOME
                            | ActionBar.DISPLAY_USE_LOGO
                            | ActionBar.DISPLAY_SHOW_TITLE);
            mActionBar.setHomeButtonEnabled(true);
            mActionBar.setDisplayHomeAsUpEnabled(true);
            mActionBar.setDisplayShowHomeEnabled(true);
            mActionBar.setTitle("Add Contacts");

        }
        catch (Exception e)
        {

        }

        syncTextView = (TextView) findViewById(R.id.synctextview);
        titleTxt = (TextView) findViewById(R.id.text_title);
        INButton = (CardView) findViewById(R.id.linkedin_button);
        FBButton = (CardView) findViewById(R.id.facebook_button);
        GButton = (CardView) findViewById(R.id.google_button);
        cardDropButton = (FrameLayout) findViewById(R.id.card_drop);
        frameView = (LinearLayout) findViewById(R.id.frame_view);
        addPhoneBook = (CardView) findViewById(R.id.add_phone_book_button);
        addPhoneBook.setOnClickListener(this);
        scannerButton = (CardView) findViewById(R.id.scanner_button);
        scannerButton.setOnClickListener(this);
        cardDropButton.setOnClickListener(this);
        INButton.setOnClickListener(this);
        FBButton.setOnClickListener(this);
        GButton.setOnClickListener(this);
        syncTextView.setOnClickListener(this);
        // The title starts empty; the click handlers, the 122 result branch and ChangeText fill it
        // in later.
        titleTxt.setText("");
        frameView.setVisibility(View.VISIBLE);
        user = AppController.getInstance().getUser_2();
        // The fragment is created before the permission check, so the granted branch below and the
        // 556 branch in onActivityResult both attach this same instance.
        inviteFragment = new InviteFragment();

        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.READ_CONTACTS)
                != PackageManager.PERMISSION_GRANTED)
        {

            // Request code 556 links this launch to the 556 branch of onActivityResult, which
            // either ends this screen or shows the invite fragment.
            Intent intent = new Intent(this, Contact_Permission_activity.class);
            startActivityForResult(intent, 556);
        }
        else
        {
            // Permission is already held, so the invite fragment is shown straight away without
            // the detour through the permission screen.
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.frame_import, inviteFragment)
                    .commit();
        }
    }


    /**
     * Handles only request code 122 and passes every other code to super. A grant makes the
     * existing invite fragment sync the phone book; a denial calls a different
     * AskRuntimePermission dialog depending on whether the platform still allows a rationale.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull
            int[] grantResults)
    {
        if (requestCode == 122)
        {
            // The length check covers an empty grantResults array, which Android delivers when the
            // permission request is interrupted; in that case neither branch runs and nothing
            // happens.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
            {
                if (inviteFragment != null)
                {
                    inviteFragment.SyncPhoneBookData();
                }
                else
                {
                    getSupportFragmentManager().beginTransaction()
                            .replace(R.id.frame_import, inviteFragment)
                            .commit();
                }
            }
            else if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_DENIED)
            {
                // shouldShowRequestPermissionRationale is true when the user has denied the
                // permission but may still be asked again, and false when it was denied with
                // "don't ask again"; each case goes to its own helper dialog.
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[0]))
                {
                    new AskRuntimePermission(this).showResultDialog(requestCode, permissions[0]);
                }
                else
                {
                    new AskRuntimePermission(this).showAlertDialog(requestCode);
                }
            }
        }
        else
        {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Handles request codes 122, 1020 and 556 in turn, then forwards the result to the Google
     * fragment if one exists and finally calls super, whatever the code.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // For 122 the title and frame are set up before the result is passed on, so the invite
        // fragment's response appears under the phone-book heading.
        if (requestCode == 122)
        {
            if (inviteFragment != null)
            {
                titleTxt.setText("Contacts not on 10times");
                frameView.setVisibility(View.VISIBLE);
                inviteFragment.onActivityResult(requestCode, resultCode, data);
            }
        }
        else if (requestCode == 1020)
        {
            // 1020 is the code the Facebook card uses to start ConnectionwithFacebook; only
            // RESULT_OK builds and shows the connection list, and any other result shows a toast
            // instead.
            if (resultCode == RESULT_OK)
            {
                mockJsonData();
            }
            else
            {
                Toast.makeText(this, "No Connection Found", Toast.LENGTH_SHORT)
                        .show();
            }


        }

        else if (requestCode == 556)
        {
            // Leaving the permission screen without granting access gives RESULT_CANCELED, so it
            // also ends this activity.
            if (resultCode == RESULT_CANCELED)
            {
                finish();
            }
            else
            {
                // commitAllowingStateLoss is used because onActivityResult can run before the
                // activity has restored its state, where a plain commit throws
                // IllegalStateException; the cost is that the transaction can be lost if state is
                // saved again.
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.frame_import, inviteFragment)
                        .commitAllowingStateLoss();
            }

        }
        // The Google fragment gets every result, whatever the request code, but only after the
        // Google button has created it; until then googleFragment stays null.
        if (googleFragment != null)
        {
            googleFragment.onActivityResult(requestCode, resultCode, data);
        }

        // Calling super for every code lets FragmentActivity dispatch the results of requests that
        // fragments started themselves.
        super.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * The home arrow behaves like the back key, and option_button opens the privacy policy dialog
     * inside a new fragment transaction tagged "alert".
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            case android.R.id.home:
                onBackPressed();
                return true;
            case R.id.option_button:
                new PrivacyPolicyDialog().show(getSupportFragmentManager().beginTransaction(),
                        "alert");
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * overridePendingTransition runs after finish so that the custom in and out animations replace
     * the default exit transition for this screen.
     */
    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.ten_times_anim_theme_in, R.anim.ten_times_anim_theme_out);
    }


    @Override
    public void onClick(View v)
    {
        // Each case matches one of the views given this listener in onCreate; any other id falls
        // through and does nothing.
        switch (v.getId())
        {
           case R.id.scanner_button :
               // Opens the scanner screen with the extra "pos" set to 1; the receiving activity
               // decides what that value selects.
               Intent intentQr = new Intent(this, QRCodeAndScannerActivity.class);
                intentQr.putExtra("pos", 1);
                startActivity(intentQr);
               break;
            case R.id.add_phone_book_button:
                titleTxt.setText("Contacts not on 10times");
                frameView.setVisibility(View.VISIBLE);
                // A fresh InviteFragment replaces both the field and the container contents, so
                // later 122 results and permission callbacks reach this new instance.
                inviteFragment = new InviteFragment();
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.frame_import, inviteFragment)
                        .commit();
                break;
            case R.id.linkedin_button:
                titleTxt.setText("Sync your linkedIn contacts");
                // LinkedIn is launched with startActivity, not startActivityForResult, so no
                // result for it reaches onActivityResult here; meanwhile the container shows an
                // FBConnectionFragment.
                Intent intent = new Intent(this, ConnectionwithLinkedIn.class);
                startActivity(intent);

                frameView.setVisibility(View.VISIBLE);
                FBConnectionFragment fb = new FBConnectionFragment();
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.frame_import, fb)
                        .commit();
                break;
            case R.id.facebook_button:
                titleTxt.setText("Sync your facebook contacts");
                Intent intents = new Intent(this, ConnectionwithFacebook.class);
                // Request code 1020 sends this launch's result to the 1020 branch, where RESULT_OK
                // replaces the FBConnectionFragment shown below with the sample connection list.
                startActivityForResult(intents, 1020);
                frameView.setVisibility(View.VISIBLE);
                FBConnectionFragment facebookFragment = new FBConnectionFragment();
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.frame_import, facebookFragment)
                        .commit();
                break;
            case R.id.google_button:
                titleTxt.setText("Sync your google contacts");
                frameView.setVisibility(View.VISIBLE);
                // Storing the new fragment in the field is what lets onActivityResult forward
                // every later result to it.
                googleFragment = new GoogleConnectionListFragment();
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.frame_import, googleFragment)
                        .commit();
                break;
            case R.id.synctextview:
                // Clicking the sync text hides the whole frame; the other cards make it visible
                // again.
                frameView.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Sets and shows the title text. The null check makes it do nothing until onCreate has looked
     * up the title view.
     */
    public void ChangeText(String text)
    {
        if (titleTxt != null)
        {
            titleTxt.setText(text);
            titleTxt.setVisibility(View.VISIBLE);
        }
    }

    // Fills the list with hard-coded sample connections
    void mockJsonData()
    {

        arrayList = new ArrayList<>();

        // start returns at once, so the JSON parsing below runs without waiting for the one-second
        // sleep on this separate thread.
        Thread thread = new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                try
                {
                    Thread.sleep(1000);
                }
                catch (InterruptedException e)
                {
                    e.printStackTrace();
                }
                try
                {
                    Thread.currentThread().join();
                }
                catch (InterruptedException e)
                {
                    e.printStackTrace();
                }
            }
        });
        thread.start();

        try
        {
            // The sample data is a literal JSON string with a "data" array of objects; a malformed
            // literal would throw a JSONException, which the catch below absorbs.
            JSONObject JOB = new JSONObject("{\n" +
                    "    \"data\": [\n" +
                    "        {\n" +
                    "            \"id\": \"25432\",\n" +
                    "            \"name\": \"Alex Carter\",\n" +
                    "            \"designation\": \"Manager Operations\",\n" +
                    "            \"user_company\": \"company.example\",\n" +
                    "            \"city\": \"New Delhi\",\n" +
                    "            \"country\": \"India\",\n" +
                    "            \"profile_picture\": \"https://images.example/user/images/4/3/2/25432.html\",\n" +
                    "            \"facebook_id\": \"1.00001E+14\"\n" +
                    "        },\n" +
                    "        {\n" +
                    "            \"id\": \"13940792\",\n" +
                    "            \"name\": \"Sam Turner\",\n" +
                    "            \"designation\": \"Graphic Designer\",\n" +
                    "            \"user_company\": \"10times\",\n" +
                    "            \"city\": \"Noida\",\n" +
                    "            \"country\": \"India\",\n" +
                    "            \"profile_picture\": \"https://images.example/user/images/7/9/2/13940792.jpg\",\n" +
                    "            \"facebook_id\": \"1.06245E+15\"\n" +
                    "        },\n" +
                    "        {\n" +
                    "            \"id\": \"14053252\",\n" +
                    "            \"name\": \"Jordan Lee\",\n" +
                    "            \"designation\": \"trainee software programmer\",\n" +
                    "            \"user_company\": \"IndiaMART\",\n" +
                    "            \"city\": \"Noida\",\n" +
                    "            \"country\": \"India\",\n" +
                    "            \"profile_picture\": \"https://images.example/user/images/2/5/2/14053252.jpg\",\n" +
                    "            \"facebook_id\": \"1.00002E+14\"\n" +
                    "        },\n" +
                    "        {\n" +
                    "            \"id\": \"15354637\",\n" +
                    "            \"name\": \"Morgan Blake\",\n" +
                    "            \"designation\": \"Associate Software Programmer\",\n" +
                    "            \"user_company\": \"10times\",\n" +
                    "            \"city\": \"Noida\",\n" +
                    "            \"country\": \"India\",\n" +
                    "            \"profile_picture\": \"https://images.example/user/images/6/3/7/15354637.jpg\",\n" +
                    "            \"facebook_id\": \"1.0276E+16\"\n" +
                    "        },\n" +
                    "        {\n" +
                    "            \"id\": \"15366827\",\n" +
                    "            \"name\": \"Casey Brooks\",\n" +
                    "            \"designation\": \"Php Developer\",\n" +
                    "            \"user_company\": \"10times\",\n" +
                    "            \"city\": \"New Delhi\",\n" +
                    "            \"country\": \"India\",\n" +
                    "            \"profile_picture\": \"https://images.example/user/images/8/2/7/15366827.jpg\",\n" +
                    "            \"facebook_id\": \"1.0044E+15\"\n" +
                    "        },\n" +
                    "        {\n" +
                    "            \"id\": \"15376171\",\n" +
                    "            \"name\": \"Morgan Blake\",\n" +
                    "            \"designation\": \"Associate Software Programmer\",\n" +
                    "            \"user_company\": \"10times\",\n" +
                    "            \"city\": \"Noida\",\n" +
                    "            \"country\": \"India\",\n" +
                    "            \"profile_picture\": \"https://images.example/user/images/1/7/1/15376171.jpg\",\n" +
                    "            \"facebook_id\": \"1.0276E+16\"\n" +
                    "        },\n" +
                    "        {\n" +
                    "            \"id\": \"15498121\",\n" +
                    "            \"name\": \"Taylor\",\n" +
                    "            \"designation\": \"Senior Manager\",\n" +
                    "            \"user_company\": \"10times\",\n" +
                    "            \"city\": \"Noida\",\n" +
                    "            \"country\": \"India\",\n" +
                    "            \"profile_picture\": \"https://images.example/user/images/1/2/1/15498121.jpg\",\n" +
                    "            \"facebook_id\": \"1.01547E+16\"\n" +
                    "        },\n" +
                    "        {\n" +
                    "            \"id\": \"16355210\",\n" +
                    "            \"name\": \"Riley Hayes\",\n" +
                    "            \"designation\": \"Software Developer\",\n" +
                    "            \"user_company\": \"sample.example\",\n" +
                    "            \"city\": \"New Delhi\",\n" +
                    "            \"country\": \"India\",\n" +
                    "            \"profile_picture\": \"https://images.example/user/images/2/1/0/16355210.jpg\",\n" +
                    "            \"facebook_id\": \"1.5219E+15\"\n" +
                    "        },\n" +
                    "        {\n" +
                    "            \"id\": \"16589585\",\n" +
                    "            \"name\": \"Jamie Ward\",\n" +
                    "            \"designation\": \"Production Manager\",\n" +
                    "            \"user_company\": \"Previous Company\",\n" +
                    "            \"city\": \"New Delhi\",\n" +
                    "            \"country\": \"India\",\n" +
                    "            \"profile_picture\": \"https://images.example/user/images/5/8/5/16589585.jpeg\",\n" +
                    "            \"facebook_id\": \"1.02141E+16\"\n" +
                    "        },\n" +
                    "        {\n" +
                    "            \"id\": \"16669343\",\n" +
                    "            \"name\": \"Avery Quinn\",\n" +
                    "            \"designation\": \"Client Retainer\",\n" +
                    "            \"user_company\": \"10Times\",\n" +
                    "            \"city\": \"New Delhi\",\n" +
                    "            \"country\": \"India\",\n" +
                    "            \"profile_picture\": \"https://images.example/user/images/3/4/3/16669343.jpg\",\n" +
                    "            \"facebook_id\": \"1.02142E+16\"\n" +
                    "        },\n" +
                    "        {\n" +
                    "            \"id\": \"17234898\",\n" +
                    "            \"name\": \"Drew Parker\",\n" +
                    "            \"designation\": \"Software Developer\",\n" +
                    "            \"user_company\": \"10times\",\n" +
                    "            \"city\": \"New Delhi\",\n" +
                    "            \"country\": \"India\",\n" +
                    "            \"profile_picture\": \"https://images.example/user/images/8/9/8/17234898.jpeg\",\n" +
                    "            \"facebook_id\": \"1.2723E+15\"\n" +
                    "        },\n" +
                    "        {\n" +
                    "            \"id\": \"18178095\",\n" +
                    "            \"name\": \"Cameron Reed\",\n" +
                    "            \"designation\": \"Account Executive\",\n" +
                    "            \"user_company\": \"10Times\",\n" +
                    "            \"city\": \"New Delhi\",\n" +
                    "            \"country\": \"India\",\n" +
                    "            \"profile_picture\": \"https://images.example/user/images/0/9/5/18178095.jpeg\",\n" +
                    "            \"facebook_id\": \"1.14186E+15\"\n" +
                    "        },\n" +
                    "        {\n" +
                    "            \"id\": \"19588945\",\n" +
                    "            \"name\": \"Robin Hale\",\n" +
                    "            \"designation\": \"Software Developer\",\n" +
                    "            \"user_company\": \"10times\",\n" +
                    "            \"city\": \"Talbehat\",\n" +
                    "            \"country\": \"India\",\n" +
                    "            \"profile_picture\": \"https://images.example/user/images/9/4/5/19588945.jpg\",\n" +
                    "            \"facebook_id\": \"1.28339E+15\"\n" +
                    "        }\n" +
                    "    ]\n" +
                    "}");
            JSONArray jsonArray = JOB.getJSONArray("data");
            // Each array element becomes one VisitorListModel. getString throws JSONException if a
            // key is missing, which ends the loop, and entries added before that point stay in the
            // list.
            for (int i = 0; i < jsonArray.length(); i++)
            {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                VisitorListModel model = new VisitorListModel();
                model.setVisitorName(jsonObject.getString("name"));
                model.setVisitorCountry(jsonObject.getString("country"));
                model.setVisitorCity(jsonObject.getString("city"));
                model.setVisitorId(jsonObject.getString("id"));
                model.setVisitorPic(jsonObject.getString("profile_picture"));
                // The title is the company, then " at ", then the designation: user_company "Acme"
                // and designation "Manager" give "Acme at Manager".
                model.setVisitorTitle(jsonObject.getString(
                        "user_company") + " at " + jsonObject.getString("designation"));
                arrayList.add(model);
            }
        }
        catch (JSONException e)
        {
            // After a parse error the code does not return, so whatever was collected, possibly
            // nothing, is still shown in the list fragment below.
            e.printStackTrace();
        }

        Bundle bundle = new Bundle();
        // putParcelableArrayList requires VisitorListModel to be Parcelable; the list travels
        // under the key "array_list" to SocialConnectionList.newInstance.
        bundle.putParcelableArrayList("array_list", arrayList);
        frameView.setVisibility(View.VISIBLE);
        SocialConnectionList list = SocialConnectionList.newInstance(bundle);
        // This runs from onActivityResult, so the replace uses commitAllowingStateLoss for the
        // same reason as the 556 branch.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.frame_import, list)
                .commitAllowingStateLoss();
    }

    /**
     * The menu is inflated from opportunity_menu_view and its items are reached by position, so it
     * must hold at least three items or getItem throws IndexOutOfBoundsException. Items 0 and 2
     * always show in the action bar, and item 1 is hidden.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        MenuInflater menuInfalter = new MenuInflater(this);
        // The menu is kept in a field, so the Menu object is available after this callback
        // returns.
        this.menu = menu;
        menuInfalter.inflate(R.menu.opportunity_menu_view, menu);
        menu.getItem(0).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

        MenuItem cardMenuItem = menu.getItem(1);
        cardMenuItem.setVisible(false);
        cardMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        menu.getItem(2).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }
}
