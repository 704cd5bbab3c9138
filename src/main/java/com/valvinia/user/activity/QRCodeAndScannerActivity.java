/*
 * Hosts a three-page tabbed screen showing the user's own QR code, a QR scanner and a
 * business-card scanner, each a fragment built by the inner pager adapter and kept in an activity
 * field. onCreate wires the toolbar, pager and tabs, tints tab icons as selection changes, hides
 * the app bar away from page 0 and opens the page named by the "pos" extra. Results from started
 * activities and permission requests arrive here and are routed to whichever of those fragment
 * fields is non-null.
 */
package com.valvinia.user.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.valvinia.R;
import com.valvinia.bussiness_card_scanner.Bussiness_card_fragment;
import com.valvinia.user.fragment.ScannerCoder;
import com.valvinia.user.fragment.UserQRCODEView;
import com.valvinia.utils.AskRuntimePermission;

import java.io.FileInputStream;

public class QRCodeAndScannerActivity extends AppCompatActivity {
    AppBarLayout appBarLayout;
    CardView scanOptionView;
    ScannerCoder scannerCoder;
    UserQRCODEView userQRCODEView;
    TabLayout tabLayout;
    ViewPager viewPager;
    Toolbar toolbar;
    ActionBar mActionBar;
    Bussiness_card_fragment bussiness_card_fragment;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            // Status bar colouring needs API 21 or later, hence the version guard.
            window.setStatusBarColor(getResources().getColor(R.color.list_background));
        }

        setContentView(R.layout.activity_qrcode_and_scanner);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // Any exception while styling the action bar is swallowed, so a missing action bar leaves
        // the toolbar unstyled but the screen still opens.
        try {

            //Setting toolbar to the activity
            setSupportActionBar(toolbar);
            mActionBar = getSupportActionBar();

            mActionBar.setBackgroundDrawable(new ColorDrawable(ResourcesCompat.getColor(getResources(), R.color.white, null)));
            // home, home-as-up, title, custom view and logo
            mActionBar.setDisplayOptions(31);
            mActionBar.setHomeButtonEnabled(true);
            mActionBar.setDisplayHomeAsUpEnabled(true);
            mActionBar.setDisplayShowHomeEnabled(true);
            mActionBar.setTitle("QR Code");//Setting toolbar title

        } catch (Exception e) {
        }
        appBarLayout = (AppBarLayout) findViewById(R.id.app_bar);
        tabLayout = (TabLayout) findViewById(R.id.tablayout);
        viewPager = (ViewPager) findViewById(R.id.fragment_view);
        scanOptionView = (CardView) findViewById(R.id.scan_option_view);


        // The second argument is the adapter's behaviour mode, passed as 1.
        viewPager.setAdapter(new FragmentPage(getSupportFragmentManager(), 1));
        tabLayout.setupWithViewPager(viewPager);
        viewPager.addOnPageChangeListener(
                new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        // The second setup call rebuilds the tabs from the adapter with auto-refresh on, so one
        // tab exists per page (three).
        tabLayout.setupWithViewPager(viewPager, true);


        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());

                // Page 0 shows the app bar; pages 1 and 2 hide it, and the scan option card is
                // hidden whenever page 0 is chosen.
                if (tab.getPosition() == 0) {
                    scanOptionView.setVisibility(View.GONE);

                    appBarLayout.setVisibility(View.VISIBLE);


                } else {
                    appBarLayout.setVisibility(View.GONE);
                }


                // The selected tab gets the new_ten_times tint and unselected tabs the
                // nav_drawer_bg tint, matching the initial state set in setupTabIcons.
                int iconColor = ContextCompat.getColor(QRCodeAndScannerActivity.this, R.color.new_ten_times);
                tab.getIcon().setColorFilter(iconColor, PorterDuff.Mode.SRC_IN);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                int iconColor = ContextCompat.getColor(QRCodeAndScannerActivity.this, R.color.nav_drawer_bg);
                tab.getIcon().setColorFilter(iconColor, PorterDuff.Mode.SRC_IN);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

                // Reselecting the business-card tab calls the fragment's onResume directly to
                // restart it.
                if (tab.getPosition() == 2 && bussiness_card_fragment != null) {
                    bussiness_card_fragment.onResume();
                }

            }
        });
        // Must run after setupWithViewPager, because getTabAt(0..2) returns null until the tabs
        // have been created.
        setupTabIcons();

        // With extras, a "pos" of 1 or 2 opens that page; any other value, including a missing key
        // (getInt gives 0), opens page 0. With no extras, the pager stays on its default page.
        if (getIntent().getExtras() != null) {
            if (getIntent().getExtras().getInt("pos") == 1) {
                viewPager.setCurrentItem(1);
            } else if (getIntent().getExtras().getInt("pos") == 2) {
                viewPager.setCurrentItem(2);
            } else {
                viewPager.setCurrentItem(0);
            }
        }

        // ViewPager raises an offscreen limit below 1 to its default of 1, so neighbouring pages
        // are still kept.
        viewPager.setOffscreenPageLimit(0);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @androidx.annotation.Nullable Intent data) {

        // For request 369 with RESULT_OK, the "image" extra names a file in the app's private
        // storage; it is decoded to a bitmap and handed to the business-card fragment. Any
        // failure, such as a missing file or a null fragment field, is printed and ignored.
        if (requestCode == 369 && resultCode == RESULT_OK) {
            //reading the captured card image from the file named in the result
            if (data != null) {
                try {
                    FileInputStream fs = openFileInput(data.getStringExtra("image"));
                    Bitmap bitmap = BitmapFactory.decodeStream(fs);
                    fs.close();
                    bussiness_card_fragment.set_data_result(bitmap);

                } catch (Exception ex) {
                    ex.printStackTrace();

                }
            }
        } else {

            // Other results go to the ZXing parser, which returns null for request codes it does
            // not own; a non-null result is shown as a toast. Request 101 is also forwarded to the
            // QR-code-view fragment.
            IntentResult qrCode = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
            if (qrCode != null) {
                Toast.makeText(this, "  >>>>" + qrCode.toString(), Toast.LENGTH_LONG).show();
            }

            if (requestCode == 101) {
                if (userQRCODEView != null) {
                    userQRCODEView.onActivityResult(requestCode, resultCode, data);
                }
            }
        }


        // The super call runs for every result, so the fragment manager can still dispatch results
        // to fragments that started requests themselves.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Labels all three tabs and sets the initial tints. Tab 0 gets the selected colour and tab 1
     * the unselected one, while tab 2's icon keeps its drawable colour until it is first selected
     * or unselected.
     */
    private void setupTabIcons() {
        tabLayout.getTabAt(0).setIcon(R.drawable.qr_code).setText("My QR Code");
        tabLayout.getTabAt(1).setIcon(R.drawable.camera_icon).setText("Scan QR Code");
        tabLayout.getTabAt(2).setIcon(R.drawable.vcard).setText("Scan Business Card");

        int iconColor = ContextCompat.getColor(this, R.color.new_ten_times);
        tabLayout.getTabAt(0).getIcon().setColorFilter(iconColor, PorterDuff.Mode.SRC_IN);

        int iconColor1 = ContextCompat.getColor(this, R.color.nav_drawer_bg);
        tabLayout.getTabAt(1).getIcon().setColorFilter(iconColor1, PorterDuff.Mode.SRC_IN);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // The toolbar's up arrow behaves like the back button.
            case android.R.id.home:
                onBackPressed();
                break;

            default:
                return super.onOptionsItemSelected(item);
        }

        return true;
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Request 123 is the camera-style permission shared by both scanner pages, and only the
        // first entry of the arrays is checked. On grant, the QR scanner is refreshed, and the
        // business-card camera is started only if that page is showing.
        if (requestCode == 123) {

            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                if (scannerCoder != null) {
                    scannerCoder.RefreshQrCode();
                }

                if (viewPager != null && viewPager.getCurrentItem() == 2 && bussiness_card_fragment != null) {
                    bussiness_card_fragment.initCamera();
                    bussiness_card_fragment.onResume();
                }

            } else if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_DENIED) {

                if (scannerCoder != null) {
                    scannerCoder.AskPermissionFlag(false);
                }

                if (bussiness_card_fragment != null) {
                    bussiness_card_fragment.AskPermissionFlag(false);
                }

                // The rationale check is true after an ordinary denial and false once the user has
                // chosen not to be asked again, so each case gets its own dialog.
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[0])) {
                    new AskRuntimePermission(this).showResultDialog(requestCode, permissions[0]);
                } else {
                    new AskRuntimePermission(this).showAlertDialog(requestCode);
                }
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }

    }

    /**
     * getItem creates a new fragment on each call and overwrites the matching field. Those fields
     * are assigned only here, so they stay null until the pager asks for that page.
     */
    class FragmentPage extends FragmentStatePagerAdapter {

        public FragmentPage(FragmentManager supportFragmentManager, int i) {
            super(supportFragmentManager, i);
        }

        @Override
        public Fragment getItem(int position) {
            if (position == 1) {
                scannerCoder = ScannerCoder.newInstance("", "");
                return scannerCoder;
            } else if (position == 2) {
                bussiness_card_fragment = new Bussiness_card_fragment();
                return bussiness_card_fragment;
            } else {
                // Position 0, and any position other than 1 or 2, yields the user's QR code view.
                userQRCODEView = UserQRCODEView.newInstance("", "");
                return userQRCODEView;
            }
        }


        @Override
        public int getCount() {
            // The page count must stay at three to match setupTabIcons and the "pos" handling.
            return 3;
        }


    }


}
