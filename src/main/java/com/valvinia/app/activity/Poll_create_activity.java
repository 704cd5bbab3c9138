/*
 * Lets the user compose a poll for an event and post it to a server. Option rows are inflated into
 * view_group, two at first and up to five, and a bottom sheet is opened so a duration can be
 * chosen; date_time_return stores that duration. on_post_data checks for a question, at least two
 * distinct non-blank options and a non-zero duration. Depending on the intent's "user_action" and
 * "rsvp_int" extras it either posts straight away or first runs an ActionToServerAuthCall whose
 * completion message to handler triggers the post. Posting is two chained Volley requests: the
 * first creates the poll and yields its id, the second maps the question and options to it, and
 * success returns RESULT_OK.
 */
package com.valvinia.app.activity;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.valvinia.R;
import com.valvinia.app.AppController;
import com.valvinia.app.fragment.Poll_datechooser_bottom_sheet;
import com.valvinia.db.User;
import com.valvinia.utils.ActionToServerAuthCall;
import com.valvinia.utils.GlideApp;
import com.valvinia.utils.StringChecker;
import com.valvinia.utils.network.CustomRequest;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Poll_create_activity extends AppCompatActivity {

    ViewGroup view_group;
    ImageView add_option;
    LinearLayout poll_days_ll;
    TextView text_days;
    ImageView cross_button;
    Poll_datechooser_bottom_sheet bottom_sheet;
    /**
     * Kept as numeric strings and parsed with Integer.parseInt wherever used; "0" for all three
     * means no duration has been picked, which on_post_data rejects.
     */
    String days ="0", hours ="0" , minutes ="0";
    TextView post_text;
    EditText ed_question;
    ImageView image_user_pic;
    User user;
    ProgressBar progress_bar_poll;
    /**
     * Stays empty unless the intent carries a non-blank "event_id"; it is sent as entityId when
     * the poll is created.
     */
    String event_id = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_poll_create_activity);

        // Window.setStatusBarColor only exists from Lollipop on, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window w = getWindow();
            w.setStatusBarColor(getResources().getColor(R.color.new_ten_times_dark));
        }

        view_group = findViewById(R.id.view_group);
        add_option = findViewById(R.id.add_option);
        poll_days_ll = findViewById(R.id.poll_days_ll);
        text_days = findViewById(R.id.text_days);
        cross_button = findViewById(R.id.cross_button);
        post_text = findViewById(R.id.post_text);
        ed_question = findViewById(R.id.ed_question);
        image_user_pic = findViewById(R.id.image_user_pic);
        progress_bar_poll =findViewById(R.id.progress_bar_poll);

        // Supplies the avatar, plus the user id and name sent with both poll requests.
        user =  AppController.getInstance().getUser_2();
        if(StringChecker.isNotBlank(user.getPicUrl()))
        GlideApp.with(this).load(user.getPicUrl()).circleCrop().into(image_user_pic);

        if(getIntent().getExtras()!=null && StringChecker.isNotBlank(getIntent().getStringExtra("event_id"))){
            event_id = getIntent().getStringExtra("event_id");
        }

        // Starts with two rows hinted "Option 1" and "Option 2", the minimum a poll needs.
        view_group.removeAllViews();
        for(int i =1 ; i<3;i++)
            add_option(i);

        // Right after the loop there are two rows, so this branch is taken and the button shows;
        // add_option hides it when the fifth row is added.
        if(view_group.getChildCount() < 5){
            add_option.setVisibility(View.VISIBLE);
            add_option.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Numbers the new hint from the current count, so with three rows the new one
                    // reads "Option 4".
                    add_option(view_group.getChildCount() + 1);
                }
            });
        }else
            add_option.setVisibility(View.GONE);

        poll_days_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A fresh sheet is created on every tap rather than reusing an earlier one.
                bottom_sheet = new Poll_datechooser_bottom_sheet();
                bottom_sheet.show(getSupportFragmentManager(), "date_chooser");
            }
        });

        cross_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        post_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                on_post_data();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // RESULT_CANCELED lets the caller tell a closed screen apart from a posted poll, which
        // returns RESULT_OK.
        setResult(RESULT_CANCELED);
        finish();
    }

    /**
     * Checks run in order: question text, then at least two distinct options, then a non-zero
     * duration; each failure shows a long Toast and stops.
     */
    public void on_post_data(){

        if(StringChecker.isNotBlank(ed_question.getText())) {
            // poll_option_ui
            ArrayList<String> arrayList = new ArrayList<>();
            // Used only as a set of texts already taken; matching is exact, so rows "Yes", "",
            // "Yes", "yes" give ["Yes", "yes"].
            Map<String, String> map_test = new HashMap<>();
            for (int i = 0; i < view_group.getChildCount(); i++) {
                EditText editText = view_group.getChildAt(i).findViewById(R.id.edit_text_option);
                if (StringChecker.isNotBlank(editText.getText().toString()) && !map_test.containsKey(editText.getText().toString())) {
                    arrayList.add(editText.getText().toString());
                    map_test.put(editText.getText().toString(), "");
                }
            }
            // Duplicates and blanks are already removed, so two rows with the same text do not
            // count as two options.
            if (arrayList.size() > 1) {
                // Any one non-zero part is enough; for example 0 days, 0 hours and 30 minutes
                // passes.
                if(Integer.parseInt(days) == 0 && Integer.parseInt(hours) == 0 && Integer.parseInt(minutes) == 0){
                    Toast.makeText(this, "Please Select Duration to post", Toast.LENGTH_LONG).show();
                }else if (getIntent().getExtras() != null && StringChecker.isNotBlank(getIntent().getExtras().getString("user_action"))
                        &&
                        (
                                !getIntent().getExtras().getString("user_action").toLowerCase().equals("no action")
                                        && !getIntent().getExtras().getString("user_action").toLowerCase().equals("unbookmarked")
                        )) {
                    // Reached when "user_action" is set and, ignoring case, is neither "no action"
                    // nor "unbookmarked"; the poll is posted without a prior registration call.
                    send_poll_auth(arrayList);
                } else if (getIntent().getExtras() != null && StringChecker.isNotBlank(getIntent().getExtras().getString("rsvp_int",""))) {
                    // rsvp_int "0" registers interest and any other value a bookmark; the option
                    // list is not passed along, because handler collects it again when the call
                    // reports back.
                    Bundle error_bundle=new Bundle();
                    if(getIntent().getExtras().getString("rsvp_int","").equals("0"))
                    new ActionToServerAuthCall(this,handler,error_bundle).saveDataToAuth("interest","community_register");
                    else
                    new ActionToServerAuthCall(this,handler,error_bundle).saveDataToAuth("bookmark","community_register");
                } else {
                    // With no extras, or neither key set, the poll is posted directly.
                    send_poll_auth(arrayList);
                }
            } else {
                Toast.makeText(this, "Please write minimum 2 different options", Toast.LENGTH_LONG).show();
            }
        }else{
            Toast.makeText(this, "Question Can't be Empty",Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Runs for any message it receives and ignores the message contents; it reads the option rows
     * again with the same dedup rule as on_post_data and starts the poll post.
     */
    Handler handler=new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            ArrayList<String> arrayList = new ArrayList<>();
            Map<String,String> map_test =new HashMap<>();
            for(int i = 0 ; i< view_group.getChildCount() ; i++) {
                EditText editText = view_group.getChildAt(i).findViewById(R.id.edit_text_option);
                if(StringChecker.isNotBlank(editText.getText().toString()) && !map_test.containsKey(editText.getText().toString())) {
                    arrayList.add(editText.getText().toString());
                    map_test.put(editText.getText().toString(),"");
                }
            }
            send_poll_auth(arrayList);
            return false;
        }
    });

    /**
     * First of the two requests; it shows the progress bar, which stays up until a failure or
     * give_success_result. Start is now and end is now plus the chosen duration, both formatted by
     * SimpleDateFormat in the device's default time zone.
     */
    public void send_poll_auth(final ArrayList<String> arrayList){
        progress_bar_poll.setVisibility(View.VISIBLE);
        Map<String,String> map =  new HashMap<>();
        map.put("changesMadeBy",user.getUser_id());
        map.put("published","1");
        map.put("entityType","event");
        map.put("entityId",event_id);
        map.put("startTime",get_current_date());
        map.put("endTime",get_end_date());
        map.put("name",user.getUserName());

        CustomRequest jsonreq = new CustomRequest(Request.Method.POST, "https://api.events.example/index.php/v1/poll/create", map,new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    JSONObject status = response.getJSONObject("status");
                    JSONArray msg = status.getJSONArray("message");
                    String responseString = msg.getString(0);

                    // The poll id is taken as the last space-separated word of the first status
                    // message; for example "Poll created 42" yields "42".
                    String[] arr = responseString.split(" ");
                    String pollId = arr[arr.length-1];
                    // The option list passes through unchanged to the second request, which cannot
                    // begin until this id is known.
                    create_poll_auth(pollId,arrayList);
                }catch (JSONException e){
                    e.printStackTrace();
                    // A reply without the expected status structure hides the bar and leaves the
                    // screen open so the user can try again.
                    progress_bar_poll.setVisibility(View.GONE);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network or server errors only hide the bar; no message is shown.
                progress_bar_poll.setVisibility(View.GONE);
            }
        });
        AppController.getInstance().addToRequestQueue(jsonreq);
    }

    /**
     * Second request: attaches one single-choice question at position 1 to the poll, sending the
     * options as a JSON array string, so ["A", "B"] becomes the text ["A","B"].
     */
    public void create_poll_auth(String pollId, ArrayList<String> arraylist){
        Map<String,String> map =  new HashMap<>();
        map.put("changesMadeBy",user.getUser_id());
        map.put("published","1");
        map.put("questionPosition","1");
        map.put("pollId",pollId);
        map.put("question",ed_question.getText().toString());
        map.put("questionType","single");

        JSONArray jsonArray = new JSONArray();
        for(int i =0;i<arraylist.size();i++)
            jsonArray.put(arraylist.get(i));

        map.put("questionOption",jsonArray.toString());

        CustomRequest jsonreq = new CustomRequest(Request.Method.POST, "https://api.events.example/index.php/v1/poll/mapping", map,new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    JSONObject status = response.getJSONObject("status");
                    JSONArray msg = status.getJSONArray("message");
                    String responseString = msg.getString(0);

                    String[] arr = responseString.split(" ");
                    String pollId = arr[arr.length-1];
                    // Any reply that has a status message array counts as success and closes the
                    // screen.
                    give_success_result();
                }catch (JSONException e){
                    e.printStackTrace();
                    progress_bar_poll.setVisibility(View.GONE);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progress_bar_poll.setVisibility(View.GONE);
            }
        });
        AppController.getInstance().addToRequestQueue(jsonreq);
    }

    /**
     * Hides the bar before finish so nothing stays visible during the exit.
     */
    public void give_success_result(){
        setResult(RESULT_OK);
        progress_bar_poll.setVisibility(View.GONE);
        finish();
    }

    /**
     * Formats the current time as "yyyy-MM-dd HH:mm:ss" in the default time zone; used as the
     * poll's start time.
     */
    public String get_current_date(){
        Date c = Calendar.getInstance().getTime();
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return df.format(c);
    }

    /**
     * Adds the chosen duration to the current time and returns it in the same format as
     * get_current_date. Blank, zero or negative parts count as 0.
     */
    public String get_end_date(){
        Date c = Calendar.getInstance().getTime();
        Date D = null;
        int days = 0,hours = 0,minutes = 0;

        if(StringChecker.isNotBlank(this.days) && Integer.parseInt(this.days)>0)
            days = Integer.parseInt(this.days);

        if(StringChecker.isNotBlank(this.hours) && Integer.parseInt(this.hours)>0)
            hours = Integer.parseInt(this.hours);

        if(StringChecker.isNotBlank(this.minutes) && Integer.parseInt(this.minutes)>0)
            minutes = Integer.parseInt(this.minutes);

        // Each branch adds exactly the parts that are positive, so the result is now plus the
        // whole duration; for example 1 day, 0 hours and 30 minutes takes the days-and-minutes
        // branch and adds 86,400,000 + 1,800,000 ms.
        if(days > 0 && hours > 0 && minutes > 0) {
            D = new Date(c.getTime() + (days * 24 * 60 * 60 * 1000 + hours * 60 * 60 * 1000 + minutes * 60 * 1000));
        }else if(days > 0 && hours > 0){
            D = new Date(c.getTime() + (days * 24 * 60 * 60 * 1000 + hours * 60 * 60 * 1000));
        }else if(days > 0 && minutes > 0){
            D = new Date(c.getTime() + (days * 24 * 60 * 60 * 1000 + minutes * 60 * 1000));
        }else if(minutes > 0 && hours > 0){
            D = new Date(c.getTime() + (hours * 60 * 60 * 1000 + minutes * 60 * 1000));
        }else if(days > 0){
            D = new Date(c.getTime() + days * 24 * 60 * 60 * 1000);
        }else if(minutes >0){
            D = new Date(c.getTime() + minutes * 60 * 1000);
        }else if(hours >0){
            D = new Date(c.getTime() + hours * 60 * 60 * 1000);
        }
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return df.format(D);
    }


    /**
     * Inflates a row with no parent and appends it, hinting its position, for example "Option 3".
     */
    public void add_option(int i){
        View v  = LayoutInflater.from(this).inflate(R.layout.poll_option_ui,null);
        ((EditText)v.findViewById(R.id.edit_text_option)).setHint("Option "+ i);
        view_group.addView(v);
        // The check is for exactly five, so the button hides as the fifth row is added and stays
        // hidden.
        if(view_group.getChildCount() == 5){
            add_option.setVisibility(View.GONE);
        }
    }

    /**
     * Stores the three values as given and builds a label from them, using the singular only for
     * exactly 1; "1", "2", "0" shows "1 day 2 hours 0 minutes". Each value must parse as an
     * integer.
     */
    public void date_time_return(String day, String hour , String minute){
        StringBuffer stringBuffer = new StringBuffer();
        days = day;
        hours = hour;
        minutes = minute;
        if(Integer.parseInt(day)==1)
            stringBuffer.append(day).append(" day ");
        else
            stringBuffer.append(day).append(" days ");

        if(Integer.parseInt(hour)==1)
            stringBuffer.append(hour).append(" hour ");
        else
            stringBuffer.append(hour).append(" hours ");

        if(Integer.parseInt(minute)==1)
            stringBuffer.append(minute).append(" minute");
        else
            stringBuffer.append(minute).append(" minutes");

        text_days.setText(stringBuffer.toString());
    }
}
