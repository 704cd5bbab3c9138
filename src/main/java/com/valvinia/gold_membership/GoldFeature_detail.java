/*
 * Shows the Gold membership benefits as swipeable pages, one page per model object in a list
 * passed in through the launching Intent. The activity reads that list and a starting index from
 * the Intent extras, builds a pager adapter over them and jumps to that index. The adapter creates
 * one detail fragment per index, handing each the same list and its own index, which the fragment
 * also stores in its arguments. When a page's view is built, the fragment reads its item's image
 * resource id and title, then uses that id to pick the texts, visibilities and remote screenshot
 * the page shows. Any options item, including the toolbar's up arrow, goes back.
 */
package com.valvinia.gold_membership;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.valvinia.R;
import com.valvinia.model.Gold_feature_detail_model;
import com.valvinia.utils.GlideApp;

import java.util.ArrayList;

/**
 * Host screen for the pager; it owns the toolbar setup and hands the Intent data to the adapter,
 * while all per-page content is decided in the fragment below.
 */
public class GoldFeature_detail extends AppCompatActivity {
    Toolbar toolbar;
    ActionBar mActionBar;
    ViewPager view_pager;
    /**
     * Stays null when the Intent carries no "gold_feature_list" extra, and in that case no adapter
     * is ever attached.
     */
    ArrayList<Gold_feature_detail_model> gold_list;
    /**
     * Index of the page to open first; it keeps 0 unless the Intent supplies a "position" extra.
     */
    int position = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gold_feature_detail);
        toolbar = findViewById(R.id.toolbar_gold_feature);
        view_pager = findViewById(R.id.view_pager_gold_feature_detail);

        // Any exception while configuring the action bar is caught and dropped, so the Intent
        // reading and pager setup below still run even if the bar cannot be set up.
        try {
            setSupportActionBar(toolbar);
            mActionBar = getSupportActionBar();
            // Gives the bar a white background from the app's color resources; passing null as the
            // theme resolves the color without theme attributes.
            mActionBar.setBackgroundDrawable(new ColorDrawable(ResourcesCompat.getColor(getResources(), R.color.white, null)));
            // Combines the display flags with bitwise OR so the logo, home-as-up arrow, home area,
            // custom view and title are all enabled in one call; the three setters that follow
            // turn on the home and up parts again individually.
            mActionBar.setDisplayOptions(ActionBar.DISPLAY_USE_LOGO
                    | ActionBar.DISPLAY_HOME_AS_UP
                    | ActionBar.DISPLAY_SHOW_HOME
                    | ActionBar.DISPLAY_SHOW_CUSTOM
                    | ActionBar.DISPLAY_SHOW_TITLE);
            mActionBar.setHomeButtonEnabled(true);
            mActionBar.setDisplayHomeAsUpEnabled(true);
            mActionBar.setDisplayShowHomeEnabled(true);
            mActionBar.setTitle("Gold Benefits");

        } catch (Exception e) {

        }

        // Both checks must pass before the cast below; without the extra, gold_list stays null and
        // the later size check skips the pager entirely.
        if (getIntent() != null && getIntent().getSerializableExtra("gold_feature_list") != null) {
            // The extra is read back as a Serializable and cast unchecked to the list type, so a
            // sender must put an ArrayList of Gold_feature_detail_model under this key or the cast
            // fails at runtime.
            gold_list = (ArrayList<Gold_feature_detail_model>) getIntent().getSerializableExtra("gold_feature_list");
            // Missing "position" falls back to 0, the first page.
            position = getIntent().getIntExtra("position", 0);
        }

        // An empty or absent list leaves the pager without an adapter, so the screen shows only
        // the toolbar instead of failing on get(0) later.
        if (gold_list != null && gold_list.size() > 0) {
            // The support fragment manager is used so the page fragments are tied to this
            // activity's lifecycle.
            view_pager.setAdapter(new Fragment_adapter(getSupportFragmentManager(), gold_list, position));
            // Must come after setAdapter: before an adapter exists the pager has no pages to move
            // to. ViewPager clamps an index past the last page to the last page, so for a 5-item
            // list a position of 7 opens page 4.
            view_pager.setCurrentItem(position);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // No menu is inflated here; the call only keeps the default behaviour.
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);
        // Every options item, not only the home/up arrow, ends the screen through the back path,
        // and returning true marks the selection as handled.
        onBackPressed();
        return true;
    }

    /**
     * Pager adapter that creates the detail page for each index; it holds the shared list and
     * answers the page count from it.
     */
    public static class Fragment_adapter extends FragmentPagerAdapter {
        ArrayList<Gold_feature_detail_model> gold_list;
        /**
         * Stored from the constructor, while getItem works only from the index the pager passes
         * in.
         */
        int position;

        /**
         * The list is kept by reference, so the adapter and every page it creates read the same
         * list object the activity took from the Intent.
         */
        public Fragment_adapter(FragmentManager fm, ArrayList<Gold_feature_detail_model> gold_list, int position) {
            super(fm);
            this.gold_list = gold_list;
            this.position = position;
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            // A new fragment is built for each index the pager asks for; FragmentPagerAdapter
            // keeps created fragments attached, so this is called once per page while the adapter
            // lives. For a 3-item list the pager requests indices 0, 1 and 2.
            return new Fragment_detail(gold_list, position);
        }

        @Override
        public int getCount() {
            // The page count equals the list size, so each model object gets exactly one page; the
            // activity only creates the adapter when this is above zero.
            return gold_list.size();
        }
    }


    /**
     * One benefit page; it inflates the detail layout and fills it according to the drawable
     * resource id of the model at its index.
     */
    public static class Fragment_detail extends Fragment {
        ArrayList<Gold_feature_detail_model> model_list;
        /**
         * image_feature holds a drawable resource id; it is both drawn in feature_image and used
         * as the switch key that decides the page's content.
         */
        int pos, image_feature;
        String title, description;
        ImageView feature_image, screenshot,imageIconView;
        TextView feature_title, feature_description, feature_small_desc, head_text_1, head_text_2, head_text_3, sub_text_1,
                sub_text_2, sub_text_3,fetaure_detail_disable,feature_star_description;
        /**
         * fetaure_detail_desc_ll and fetaure_detail_back are toggled only by the focus-dependent
         * cases, which show the description block on white or hide it on light grey.
         */
        LinearLayout fetaure_detail_back, fetaure_detail_desc_ll;
        FrameLayout linear_layout_1, linear_layout_2, linear_layout_3;
        View view_1, view_2;
        /**
         * Shown while a remote screenshot loads; the load listeners hide it once an image is
         * ready.
         */
        ProgressBar progressBar;

        /**
         * Empty constructor used when the framework re-creates the fragment; the list and index
         * then come only from the arguments read in onCreateView.
         */
        public Fragment_detail() {
        }

        /**
         * The list and position are also kept in the arguments, so a page the framework re-creates
         * through the empty constructor reads them back. The list is kept by reference, not
         * copied, so until a restore all pages read the same list object.
         */
        public Fragment_detail(ArrayList<Gold_feature_detail_model> model_list, int pos) {
            this.model_list = model_list;
            this.pos = pos;
            Bundle args = new Bundle();
            args.putSerializable("gold_feature_list", model_list);
            args.putInt("position", pos);
            setArguments(args);
        }

        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            // Arguments are read first and override the fields, so a page re-created through the
            // empty constructor gets back the list and index that the two-argument constructor
            // stored.
            if (getArguments() != null) {
                model_list = (ArrayList<Gold_feature_detail_model>) getArguments().getSerializable("gold_feature_list");
                pos = getArguments().getInt("position");
            }
            // Inflated with attachToRoot false because the pager, not this method, adds the
            // returned view to its container.
            View view = inflater.inflate(R.layout.fragment_gold_feature_detail, container, false);
            feature_image = view.findViewById(R.id.feature_image);
            feature_title = view.findViewById(R.id.feature_title);
            feature_description = view.findViewById(R.id.feature_large_description);
            feature_small_desc = view.findViewById(R.id.feature_small_description);
            screenshot = view.findViewById(R.id.screenshot);
            imageIconView=view.findViewById(R.id.image_icon_view);
            fetaure_detail_back = view.findViewById(R.id.feature_detail_back);
            fetaure_detail_desc_ll = view.findViewById(R.id.fetaure_detail_desc_ll);
            fetaure_detail_disable = view.findViewById(R.id.fetaure_detail_disable);
            feature_star_description = view.findViewById(R.id.feature_star_description);
            progressBar = view.findViewById(R.id.progress_bar);

            linear_layout_1 = view.findViewById(R.id.linear_layout_1);
            linear_layout_2 = view.findViewById(R.id.linear_layout_2);
            linear_layout_3 = view.findViewById(R.id.linear_layout_3);

            head_text_1 = view.findViewById(R.id.head_text_view_1);
            head_text_2 = view.findViewById(R.id.head_text_view_2);
            head_text_3 = view.findViewById(R.id.head_text_view_3);

            sub_text_1 = view.findViewById(R.id.sub_text_view_1);
            sub_text_2 = view.findViewById(R.id.sub_text_view_2);
            sub_text_3 = view.findViewById(R.id.sub_text_view_3);

            view_1 = view.findViewById(R.id.view_1);
            view_2 = view.findViewById(R.id.view_2);
            // With no list the page stays as the layout defines it. With a list, pos must be a
            // valid index, or get(pos) throws IndexOutOfBoundsException.
            if (model_list != null) {
                // The three fields are taken from the same model object at pos; only image_feature
                // drives the switch below.
                image_feature = model_list.get(pos).getImage();
                title = model_list.get(pos).getTitle();
                description = model_list.get(pos).getDescription();

                // The resource id doubles as the page's main picture.
                feature_image.setImageResource(image_feature);

                // The first page always shows the extra icon and the fixed title "Mail", whatever
                // title its model carries; every other page hides the icon and uses the model's
                // title.
                if(pos==0){
                    imageIconView.setVisibility(View.VISIBLE);
                    feature_title.setText("Mail");

                } else {
                    imageIconView.setVisibility(View.GONE);
                    feature_title.setText(title);
                }


                // Each case matches one known drawable id and sets that benefit's headings, steps,
                // summary, footnote and screenshot. A model whose image id matches no case keeps
                // the layout's default content apart from the image and title set above.
                switch (image_feature) {

                    // Two-step layout with no headings: rows 1 and 2 are visible, row 3, the third
                    // sub text and the second divider are hidden.
                    case R.drawable.boost_profile_icon:
                        head_text_1.setVisibility(View.GONE);
                        head_text_2.setVisibility(View.GONE);
                        head_text_3.setVisibility(View.GONE);

                        linear_layout_1.setVisibility(View.VISIBLE);
                        linear_layout_2.setVisibility(View.VISIBLE);
                        linear_layout_3.setVisibility(View.GONE);

                        sub_text_1.setText("It automatically highlights you among the list of other event-goers.\n");
                        sub_text_2.setText("If you confirms and check-in at any event. It boosts your presence in the list.");
                        sub_text_3.setVisibility(View.GONE);
                        view_2.setVisibility(View.GONE);

                        feature_small_desc.setText("Priority networking with fellow participants.");
                        feature_star_description.setVisibility(View.VISIBLE);
                        feature_star_description.setText("*Opportunity to make more connections");

                        // Loads the screenshot from the network into the screenshot view; the
                        // listener hides the progress bar once the image is ready.
                        GlideApp.with(Fragment_detail.this).load("https://cdn.example/images/userdashboard/app/network_booster.jpg")
                                .listener(new RequestListener<Drawable>() {
                                    @Override
                                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                        progressBar.setVisibility(View.GONE);
                                        // Returning false lets Glide put the drawable into the
                                        // screenshot view itself; returning true would mean the
                                        // listener handled it and the view would stay empty.
                                        return false;
                                    }

                                    @Override
                                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                        // Returning false keeps Glide's normal failure handling;
                                        // the progress bar is left as it is in this path.
                                        return false;
                                    }
                                }).into(screenshot);


                        break;

                    // Three headed steps, each heading with its own sub text, so all three rows
                    // are visible.
                    case R.drawable.email_sent_icon:
                        head_text_1.setText("Go to the profile of the user");
                        head_text_2.setText("Click on the Send X-Mail option");
                        head_text_3.setText("Enter subject and message and click on send option");

                        linear_layout_1.setVisibility(View.VISIBLE);
                        linear_layout_2.setVisibility(View.VISIBLE);
                        linear_layout_3.setVisibility(View.VISIBLE);

                        sub_text_1.setText("To whom you would like to connect.");
                        sub_text_2.setText("You can send email to the person who are not connected with you.");
                        sub_text_3.setText("It will send email message and email to the respective user.");

                        feature_small_desc.setText("Send personalised email to the person you want to connect with. (Send 10 X-Mail in a month)");
                        feature_star_description.setVisibility(View.VISIBLE);
                        feature_star_description.setText("*Can be used for non-connected users");

                        GlideApp.with(Fragment_detail.this).load("https://cdn.example/images/userdashboard/app/send_imail.jpg")
                                .listener(new RequestListener<Drawable>() {
                                    @Override
                                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                        progressBar.setVisibility(View.GONE);
                                        return false;
                                    }

                                    @Override
                                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                        return false;
                                    }
                                }).into(screenshot);

                        break;

                    // Same two-row arrangement as the profile boost case, with filter-specific
                    // texts and screenshot.
                    case R.drawable.filter_unlock_icon:
                        head_text_1.setVisibility(View.GONE);
                        head_text_2.setVisibility(View.GONE);
                        head_text_3.setVisibility(View.GONE);

                        linear_layout_1.setVisibility(View.VISIBLE);
                        linear_layout_2.setVisibility(View.VISIBLE);
                        linear_layout_3.setVisibility(View.GONE);

                        sub_text_1.setText("Go to members section in Event Community to use filter.\n");
                        sub_text_2.setText("Apply filter options to get selective list of users to whome you can easily connect.");
                        sub_text_3.setVisibility(View.GONE);
                        view_2.setVisibility(View.GONE);

                        feature_small_desc.setText("Connect with more potential users from industry of your interest.");
                        feature_star_description.setVisibility(View.VISIBLE);
                        feature_star_description.setText("*Find and connect users with more filter options");

                        GlideApp.with(Fragment_detail.this).load("https://cdn.example/images/userdashboard/app/unlock_filter.jpg")
                                .listener(new RequestListener<Drawable>() {
                                    @Override
                                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                        progressBar.setVisibility(View.GONE);
                                        return false;
                                    }

                                    @Override
                                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                        return false;
                                    }
                                }).into(screenshot);

                        break;

                    // Only the focus flag is applied here: a focused item shows its description
                    // block on a white background and hides the disabled label, otherwise the
                    // block is hidden, the background turns light grey and the disabled label
                    // shows. No texts or screenshot are set in this case.
                    case R.drawable.invite_dinner_icon:
                        if (model_list.get(pos).isIs_focus()) {
                            fetaure_detail_desc_ll.setVisibility(View.VISIBLE);
                            // getActivity() is used for resources, which requires the fragment to
                            // be attached, as it is during onCreateView.
                            fetaure_detail_back.setBackgroundColor(getActivity().getResources().getColor(R.color.white));
                            fetaure_detail_disable.setVisibility(View.GONE);

                        } else {
                            fetaure_detail_desc_ll.setVisibility(View.GONE);
                            fetaure_detail_back.setBackgroundColor(getActivity().getResources().getColor(R.color.light_grey));
                            fetaure_detail_disable.setVisibility(View.VISIBLE);


                        }
                        break;

                    // One heading with three visible rows; the first row's text is set twice, and
                    // the spanned version further down is the one displayed.
                    case R.drawable.new_broadcast_image:
                        head_text_1.setText("In Message tab");
                        head_text_2.setVisibility(View.GONE);
                        head_text_3.setVisibility(View.GONE);

                        linear_layout_1.setVisibility(View.VISIBLE);
                        linear_layout_2.setVisibility(View.VISIBLE);
                        linear_layout_3.setVisibility(View.VISIBLE);

                        sub_text_1.setText("go to broadcast message option through +(add icon image here) icon.");
                        sub_text_2.setText("Select users you want to send message.\n");
                        sub_text_3.setText("Type and send messages to multiple users at once.\n");

                        // The screenshot load is started before the texts are filled; it completes
                        // asynchronously, so the order does not change what ends up on screen.
                        GlideApp.with(Fragment_detail.this)
                                .load("https://cdn.example/images/userdashboard/app/broadcast_message.jpg")
                                .listener(new RequestListener<Drawable>() {
                                    @Override
                                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                        progressBar.setVisibility(View.GONE);
                                        return false;
                                    }

                                    @Override
                                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                        return false;
                                    }
                                }).into(screenshot);

                        feature_small_desc.setText("Send messages to a group of people.");
                        feature_star_description.setVisibility(View.GONE);

                        //============Broadcast image show in text================//

                        String broadcast_text= "go to broadcast message option through + icon.";

                        SpannableString ss_broadcast=new SpannableString(broadcast_text);
                        // getResources().getDrawable without a theme argument loads the icon that
                        // stands in for the plus sign.
                        Drawable broadcast_drawable=getResources().getDrawable(R.drawable.broadcast_gold);
                        // Gives the drawable an explicit 44 by 44 pixel size; an ImageSpan draws
                        // using the drawable's bounds, so without them the icon would have no size
                        // in the text line.
                        broadcast_drawable.setBounds(0,0,44,44);

                        // replaces the "+" character with the icon
                        ImageSpan broadcast_span=new ImageSpan(broadcast_drawable);
                        // Index 39 of "go to broadcast message option through + icon." is the "+"
                        // character: "go to broadcast message option through " is 39 characters
                        // long, so the span 39 to 40 covers exactly that one character.
                        ss_broadcast.setSpan(broadcast_span,39,40,Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        // Replaces the plain sub_text_1 text set earlier in this case with the
                        // spanned text carrying the icon.
                        sub_text_1.setText(ss_broadcast);


                        break;

                    // Single-row page: both dividers, the screenshot and the progress bar are
                    // hidden, since no remote image is loaded for this case.
                    case R.drawable.send_invites_icon:
                        head_text_1.setVisibility(View.GONE);
                        head_text_2.setVisibility(View.GONE);
                        head_text_3.setVisibility(View.GONE);

                        linear_layout_1.setVisibility(View.VISIBLE);
                        linear_layout_2.setVisibility(View.GONE);
                        linear_layout_3.setVisibility(View.GONE);

                        sub_text_1.setText("You will receive personalised invites for the partnered event based on your interest and locality.");
                        sub_text_2.setVisibility(View.GONE);
                        sub_text_3.setVisibility(View.GONE);
                        view_2.setVisibility(View.GONE);
                        view_1.setVisibility(View.GONE);
                        // Hiding both the screenshot and the spinner matters here because no load
                        // runs to hide the spinner later.
                        screenshot.setVisibility(View.GONE);
                        progressBar.setVisibility(View.GONE);

                        feature_small_desc.setText("Get invites and priority check-in to partnered events.");
                        feature_star_description.setVisibility(View.GONE);

                        break;

                    // One heading and two rows; the screenshot is loaded directly into the view
                    // without a request listener.
                    case R.drawable.view_analytics_icon:

                        head_text_1.setText("Go to profile view segment in the left menu");
                        head_text_2.setVisibility(View.GONE);
                        head_text_3.setVisibility(View.GONE);
                        linear_layout_1.setVisibility(View.VISIBLE);
                        linear_layout_2.setVisibility(View.VISIBLE);
                        linear_layout_3.setVisibility(View.GONE);



                        sub_text_1.setText("It will appear after joining Gold Space.");
                        sub_text_2.setText("See analytics of profile viewers in the list.");
                        sub_text_3.setVisibility(View.GONE);
                        view_2.setVisibility(View.GONE);

                        feature_small_desc.setText("Get profile view options in menu once you become Gold user.");
                        feature_star_description.setVisibility(View.GONE);

                        GlideApp.with(Fragment_detail.this)
                                .load("https://cdn.example/images/userdashboard/app/gold_analytics.jpg")
                                .into(screenshot);
                        break;
                    // Same focus handling as the dinner invite case, with nothing else set.
                    case R.drawable.travel_icon:
                        if (model_list.get(pos).isIs_focus()) {
                            fetaure_detail_desc_ll.setVisibility(View.VISIBLE);
                            fetaure_detail_back.setBackgroundColor(getActivity().getResources().getColor(R.color.white));
                            fetaure_detail_disable.setVisibility(View.GONE);


                        } else {
                            fetaure_detail_desc_ll.setVisibility(View.GONE);
                            fetaure_detail_back.setBackgroundColor(getActivity().getResources().getColor(R.color.light_grey));
                            fetaure_detail_disable.setVisibility(View.VISIBLE);

                        }
                        break;

                    // Combines the focus toggle with full content: after setting visibility and
                    // background from the flag, it still loads a screenshot and fills all three
                    // rows.
                    case R.drawable.meeting_request_icon:

                        // The flag only switches the description block, background and disabled
                        // label; the texts and screenshot below are set in both branches.
                        if (model_list.get(pos).isIs_focus()) {



                            fetaure_detail_desc_ll.setVisibility(View.VISIBLE);
                            fetaure_detail_back.setBackgroundColor(getActivity().getResources().getColor(R.color.white));
                            fetaure_detail_disable.setVisibility(View.GONE);

                        } else {



                            fetaure_detail_desc_ll.setVisibility(View.GONE);
                            fetaure_detail_back.setBackgroundColor(getActivity().getResources().getColor(R.color.light_grey));
                            fetaure_detail_disable.setVisibility(View.VISIBLE);


                        }

                        GlideApp.with(Fragment_detail.this)
                                .load("https://cdn.example/images/userdashboard/app/advance_meeting.jpg")
                                .listener(new RequestListener<Drawable>() {
                                    @Override
                                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                        progressBar.setVisibility(View.GONE);
                                        return false;
                                    }

                                    @Override
                                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                        return false;
                                    }
                                }).into(screenshot);

                        // head_text_1 and head_text_2 get text while head_text_3 is hidden, so the
                        // third step shows only its sub text.
                        head_text_1.setText("In People tab");
                        head_text_3.setVisibility(View.GONE);
                        head_text_2.setText( "Schedule meeting" );

                        linear_layout_1.setVisibility(View.VISIBLE);
                        linear_layout_2.setVisibility(View.VISIBLE);
                        linear_layout_3.setVisibility(View.VISIBLE);



                        // Rows 3 and 2 get plain texts here; row 1 is filled with the spanned text
                        // further down.
                        sub_text_3.setText("Select ongoing event which you have added to your calendar.");
                        sub_text_2.setText( "Select user from the list of confirmed participants to schedule meeting.");
                        feature_small_desc.setText( "Schedule meeting with confirmed participants in advance.");
                        feature_star_description.setVisibility( View.VISIBLE );
                        feature_star_description.setText("*Can be used for ongoing events");


                        //============= Advanced Meeting image in gold
                        String text= "select Advanced Meeting option through + icon";

                        // Index 39 of "select Advanced Meeting option through + icon" is again the
                        // "+" character, since "select Advanced Meeting option through " is 39
                        // characters long, so the same 39 to 40 span works for both strings.
                        SpannableString ss=new SpannableString(text);
                        Drawable drawable=getResources().getDrawable(R.drawable.new_hanshaking_gold);
                        // The 44 by 44 bounds match the broadcast icon, so both inline icons have
                        // the same pixel size.
                        drawable.setBounds(0,0,44,44);

                        ImageSpan span=new ImageSpan(drawable);
                        ss.setSpan(span,39,40,Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        // This is the only text set on sub_text_1 in this case.
                        sub_text_1.setText(ss);

                        break;

                    // Badge page: one row without headings, both dividers hidden, and a remote
                    // screenshot whose listener hides the spinner.
                    case R.drawable.new_icon_tentimes_gold:


                        head_text_1.setVisibility(View.GONE);
                        head_text_2.setVisibility(View.GONE);
                        head_text_3.setVisibility(View.GONE);

                        linear_layout_1.setVisibility(View.VISIBLE);
                        linear_layout_2.setVisibility(View.GONE);
                        linear_layout_3.setVisibility(View.GONE);


                        sub_text_1.setText("It highlights your profile with a premium Gold badge.");
                        sub_text_2.setVisibility(View.GONE);
                        sub_text_3.setVisibility(View.GONE);
                        view_2.setVisibility(View.GONE);
                        view_1.setVisibility(View.GONE);

                        feature_small_desc.setText("Get a premium badge on your profile.");
                        feature_star_description.setVisibility(View.GONE);

                        GlideApp.with(Fragment_detail.this)
                                .load("https://cdn.example/images/userdashboard/app/profile_badge.jpg")
                                .listener(new RequestListener<Drawable>() {
                                    @Override
                                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                        progressBar.setVisibility(View.GONE);
                                        return false;
                                    }

                                    @Override
                                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                        return false;
                                    }
                                }).into(screenshot);

                        break;

                    default:
                        // Any other resource id falls through with no change, keeping the layout's
                        // defaults for headings, rows and screenshot.
                        break;
                }

            }

            // The same view is returned whether or not a list was present; with no list it holds
            // only the inflated layout.
            return view;
        }

    }
}
