/*
 * Lets the user write a subject and a message to a named recipient and send them as an in-app
 * mail. On send, both fields must be non-blank; the text and the caller's user id are packed into
 * a Bundle and handed, with the handler, to SendMessageToAuthServe. When any message reaches the
 * handler, a toast names the recipient, the fields are cleared and the activity closes. Screen
 * views and send taps are logged through FireBaseAnalyticsTracker.
 */
package com.valvinia.gold_membership;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.res.ResourcesCompat;

import com.valvinia.R;
import com.valvinia.utils.FireBaseAnalyticsTracker;
import com.valvinia.utils.SendMessageToAuthServe;
import com.valvinia.utils.StringChecker;

public class Inmail_screen_Activity extends AppCompatActivity {
    Toolbar tool_bar_inmail;
    ActionBar mActionBar;
    EditText subjectText,messageText;
    TextView sendInMailButton,cancelButton,receiver_name_text;

    FireBaseAnalyticsTracker fTracker;
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        setContentView(R.layout.inmail_screen_sample_layout);
        super.onCreate(savedInstanceState);
        tool_bar_inmail = (Toolbar)findViewById(R.id.tool_bar_inmail);
        // Failures while styling the action bar are swallowed, so the fields and buttons below are
        // still wired.
        try{
            setSupportActionBar(tool_bar_inmail);
            mActionBar = getSupportActionBar();
            mActionBar.setBackgroundDrawable(new ColorDrawable(ResourcesCompat.getColor(getResources(),R.color.white,null)));
            mActionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM |
                    ActionBar.DISPLAY_SHOW_HOME |
                    ActionBar.DISPLAY_HOME_AS_UP |
                    ActionBar.DISPLAY_USE_LOGO |
                    ActionBar.DISPLAY_SHOW_TITLE);
            mActionBar.setHomeButtonEnabled(true);
            mActionBar.setDisplayHomeAsUpEnabled(true);
            mActionBar.setDisplayShowHomeEnabled(true);
            mActionBar.setTitle("Send X-Mail");

        }catch (Exception e){

        }

        receiver_name_text = (TextView)findViewById(R.id.receiver_name_text);
        cancelButton = (TextView)findViewById(R.id.cancel_button_inmail);
        sendInMailButton = (TextView)findViewById(R.id.send_inmail_button);
        subjectText = (EditText)findViewById(R.id.subject_view_edit_text);
        messageText = (EditText)findViewById(R.id.message_view_edit_text);
        fTracker = new FireBaseAnalyticsTracker(this);

        // The recipient name is shown only when the "user_name" extra is present and not blank;
        // otherwise the text view keeps its layout text, which the success toast later reads.
        if(getIntent().getExtras() != null && StringChecker.isNotBlank(getIntent().getExtras().getString("user_name")))
        {
            receiver_name_text.setText(getIntent().getExtras().getString("user_name"));

        }
        sendInMailButton.setOnClickListener(view -> {

            // Both fields are checked as typed, without trimming here; the send goes ahead only if
            // StringChecker passes both.
            if(StringChecker.isNotBlank(subjectText.getText().toString()) && StringChecker.isNotBlank(messageText.getText().toString())){

                if(fTracker!=null) {
                    fTracker.TrackAppUserLogs("send_mail_button", "xmail_screen");
                }

                Bundle bundle = new Bundle();
                bundle.putString("subject",subjectText.getText().toString());
                bundle.putString("message",messageText.getText().toString());
                // The caller's "user_id" extra is sent as "sender_id". It is null when the
                // launching intent carries no extras.
                bundle.putString("sender_id",getIntent().getStringExtra("user_id"));


                // The handler is passed to the sender so a reply can reach this screen on the main
                // thread; "inMail" is given for both arguments.
                new SendMessageToAuthServe(this,bundle,handler).SendMessageToDB("inMail","inMail");
            }else {

                // When both fields are blank, the subject prompt is shown, since the subject is
                // checked first.
                if(StringChecker.isBlank(subjectText.getText().toString())){
                    Toast.makeText(this,"Please enter mail subject to send mail",Toast.LENGTH_LONG).show();
             }else {
                    Toast.makeText(this,"Please enter message to send mail",Toast.LENGTH_LONG).show();
                }
            }

        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                finish();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // After handling the up arrow, the default result is still returned for every item.
        if (id == android.R.id.home) {

            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Built while the activity is constructed on the main thread, so handleMessage runs there and
     * can touch views. It ignores the message contents, so any message it gets is treated as a
     * finished send.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {

            Toast.makeText(Inmail_screen_Activity.this,"X-Mail sent to "+receiver_name_text.getText().toString(),Toast.LENGTH_LONG).show();
            subjectText.setText("");
            messageText.setText("");
            finish();

            // Returning false lets the Handler go on to its own handleMessage, which is empty by
            // default.
            return false;
        }
    });

    /**
     * The screen name is logged each time the activity comes to the foreground, not only when it
     * is first created.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if(fTracker!=null) {
            fTracker.TrackFireBaseScreenName("send_mail", "user_activity");
        }
    }
}
