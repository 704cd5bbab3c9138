/*
 * Shows and sends the messages of one conversation. onCreate reads the other user from the extras
 * and loads the first page, and further pages load as the user scrolls up. UpdateMessages fills
 * messageList, which is shared with the adapter, in newest-first order. SendMessage adds each text
 * at once under a counter id in pendingMessages, then posts it; the send results come back to
 * handler, which stamps, removes or restores the message. When there is no connection yet,
 * connectHandler first waits for the connect request and then sends the held messages.
 * resultChanged records any change, and onBackPressed returns it to the caller.
 */
package com.valvinia.chat.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valvinia.R;
import com.valvinia.adapter.ChatRecyclerViewAdapter;
import com.valvinia.app.AppController;
import com.valvinia.app.activity.TenTimesMainPage;
import com.valvinia.chat.model.MessageModel;
import com.valvinia.data.APIService;
import com.valvinia.data.APIServiceCallback;
import com.valvinia.db.User;
import com.valvinia.model.Connection_Model;
import com.valvinia.model.VisitorListModel;
import com.valvinia.user.fragment.Post_list_dialog;
import com.valvinia.utils.ActionToServerAuthCall;
import com.valvinia.utils.FireBaseAnalyticsTracker;
import com.valvinia.utils.SendMessageToAuthServe;
import com.valvinia.utils.StringChecker;
import com.valvinia.utils.network.ConnectionProvider;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The conversation with one connection. It is opened with a Connection_Model
 * ("Connection_Pending_model"), a connection id ("id") or an active user ("user_info",
 * "active_user_id"). Messages are kept newest first and drawn bottom up; a send is shown at once
 * with the clock icon and gets its time when the server confirms it.
 */
public class TentimesChatScreen extends AppCompatActivity implements APIServiceCallback {
    Toolbar toolbar;
    ActionBar mActionBar;
    RecyclerView recyclerView;
    ProgressBar progressBar;
    EditText messageEdit;
    ImageView sendButton, meetingButton;
    TextView defaultText;
    ChatRecyclerViewAdapter adapter;
    LinearLayoutManager linearLayoutManager;
    ArrayList<MessageModel> messageList;
    /**
     * Messages waiting for the server, by the messageId sent with them.
     */
    HashMap<Integer, MessageModel> pendingMessages = new HashMap<>();
    /**
     * Increases with each send and supplies the key for pendingMessages; it starts at 0, so the
     * first key is 1.
     */
    int messageCount = 0;
    User user;
    String connectionId = "", userName = "", userTitle = "", userPic = "", activeUserId = "";
    /**
     * "con" once the two users are connected, "req" while a request is open.
     */
    String mType = "con";
    String lastMessage = "";
    /**
     * The page the next load asks for; it is incremented before each scroll load.
     */
    int pageCount = 1;
    /**
     * dataLoaded is true while a page request is in flight, lastPage stops further paging, and
     * resultChanged makes onBackPressed return RESULT_OK.
     */
    boolean dataLoaded, lastPage, resultChanged;
    Post_list_dialog eventDialog;
    /**
     * The message waiting for an active user's connect request to be answered.
     */
    Bundle connectBundle;
    /**
     * Messages typed while the connect request is still open, sent once it is answered.
     */
    ArrayList<Bundle> waitingBundles = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_conversation);
        toolbar = findViewById(R.id.chat_toolbar);
        try {
            setSupportActionBar(toolbar);
            mActionBar = getSupportActionBar();
            mActionBar.setHomeButtonEnabled(true);
            mActionBar.setDisplayHomeAsUpEnabled(true);
            mActionBar.setDisplayShowHomeEnabled(true);
        } catch (Exception e) {
        }
        recyclerView = findViewById(R.id.chat_recycler_view);
        progressBar = findViewById(R.id.chat_progress_bar);
        messageEdit = findViewById(R.id.chat_message_edit);
        sendButton = findViewById(R.id.chat_send_button);
        meetingButton = findViewById(R.id.chat_meeting_button);
        defaultText = findViewById(R.id.chat_default_text);
        user = AppController.getInstance().getUser_2();

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // The model may arrive as Parcelable or Serializable, so it is read through get().
            if (extras.get("Connection_Pending_model") instanceof Connection_Model) {
                Connection_Model model = (Connection_Model) extras.get("Connection_Pending_model");
                connectionId = model.getConnectionId();
                userName = model.getName();
                userTitle = model.getTitle();
                userPic = model.getImg_url();
                if (StringChecker.isNotBlank(model.getMtype()))
                    mType = model.getMtype();
            }
            // The extras are read in order and later keys win: an "id" replaces the model's
            // connection id, and a non-blank connect id in user_info replaces both.
            if (StringChecker.isNotBlank(extras.getString("id")))
                connectionId = extras.getString("id");
            if (extras.getParcelable("user_info") instanceof VisitorListModel) {
                VisitorListModel info = extras.getParcelable("user_info");
                userName = info.getVisitorName();
                userTitle = info.getVisitorTitle();
                userPic = info.getVisitorPic();
                if (StringChecker.isNotBlank(info.getVisitorConnectId()))
                    connectionId = info.getVisitorConnectId();
            }
            if (StringChecker.isNotBlank(extras.getString("active_user_id")))
                activeUserId = extras.getString("active_user_id");
            if (StringChecker.isNotBlank(extras.getString("message")))
                messageEdit.setText(extras.getString("message"));
        }
        // The model may return a null connection id, and the blank checks and the thread URL
        // expect a string.
        if (connectionId == null)
            connectionId = "";
        ShowHeader();

        messageList = new ArrayList<>();
        adapter = new ChatRecyclerViewAdapter(this, messageList, userPic);
        // The third argument reverses the layout, so position 0, the newest message, sits at the
        // bottom.
        linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, true);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
        // The list is drawn bottom up, so the last position is the oldest message at the top.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (linearLayoutManager.findLastVisibleItemPosition() == adapter.getItemCount() - 1 && !dataLoaded && !lastPage
                        && StringChecker.isNotBlank(connectionId) && ConnectionProvider.isConnectingToInternet(TentimesChatScreen.this)) {
                    // The flag is set before the request so that further scroll events cannot
                    // start a second load of the same page.
                    dataLoaded = true;
                    pageCount++;
                    LoadMessages(false);
                }
            }
        });

        sendButton.setOnClickListener(v -> SendMessage());
        meetingButton.setOnClickListener(v -> OpenMeeting());

        if (StringChecker.isNotBlank(connectionId)) {
            progressBar.setVisibility(View.VISIBLE);
            // The first load is a refresh, so the cached copy of page 1 is dropped and the server
            // is always asked.
            LoadMessages(true);
        } else {
            defaultText.setVisibility(View.VISIBLE);
        }
    }

    void ShowHeader() {
        if (mActionBar != null) {
            mActionBar.setTitle(StringChecker.isNotBlank(userName) ? userName : "Message");
            mActionBar.setSubtitle(StringChecker.isNotBlank(userTitle) ? userTitle : "");
        }
    }

    /**
     * Same v2/get request as the inbox lists, with connect=message and the connection id. Pages
     * hold 50 messages, newest first.
     */
    String getThreadUrl() {
        // Only pageCount changes between calls, so page 3 ends in "&page=3" with the other
        // parameters unchanged.
        return "https://api.eventhub.example/index.php/v2/get?" +
                "type=user&id=" + user.getUser_id() + "&" +
                "keyuser=YOUR_KEYUSER" +
                "&connect=message&connection_id=" + connectionId +
                "&ctoken=" + user.getEncodeKey() +
                "&max_result=50&page=" + pageCount;
    }

    void LoadMessages(boolean refresh) {
        String url = getThreadUrl();
        if (refresh)
            AppController.getInstance().getRequestQueue().getCache().remove(url);
        APIService.callJsonObjectRequest(this, url, null, "message_thread", false, false, this);
    }

    @Override
    public void apiCallResult(String status, String tag, String response) {
        if (isFinishing())
            return;
        progressBar.setVisibility(View.GONE);
        // The flag is cleared on every result, success or error, so a later scroll can request
        // again.
        dataLoaded = false;
        if (status.equals("success") && tag.equals("message_thread")) {
            UpdateMessages(response);
        } else if (status.equals("error") && messageList.isEmpty()) {
            defaultText.setText("Messages could not be loaded");
            defaultText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * data.connections.message holds the other user (name, title, profile_picture, connectStatus)
     * and detail, the messages (id, message, sent_on, seen, sendBy).
     */
    void UpdateMessages(String response) {
        try {
            JSONObject dataObject = new JSONObject(response).getJSONObject("data");
            // A false status leaves the list as it was, without notifying the adapter.
            if (!dataObject.optBoolean("status"))
                return;
            JSONObject thread = dataObject.getJSONObject("connections").getJSONObject("message");
            if (StringChecker.isNotBlank(thread.optString("name")))
                userName = thread.optString("name");
            if (StringChecker.isNotBlank(thread.optString("title")))
                userTitle = thread.optString("title");
            if (StringChecker.isBlank(userPic) && StringChecker.isNotBlank(thread.optString("profile_picture"))) {
                // The adapter takes the picture when it is made, so it is made again with it.
                userPic = thread.optString("profile_picture");
                adapter = new ChatRecyclerViewAdapter(this, messageList, userPic);
                recyclerView.setAdapter(adapter);
            }
            if (thread.has("connectStatus"))
                mType = thread.optString("connectStatus").equals("1") ? "con" : "req";
            ShowHeader();
            if (pageCount == 1) {
                // Unsent messages stay at the bottom when the first page is reloaded.
                messageList.clear();
                messageList.addAll(pendingMessages.values());
            }
            JSONArray detail = thread.getJSONArray("detail");
            // A page of fewer than 50 messages is the last one. A full page of exactly 50 allows
            // one more request, which may come back empty.
            lastPage = detail.length() < 50;
            for (int i = 0; i < detail.length(); i++) {
                JSONObject item = detail.getJSONObject(i);
                MessageModel messageModel = new MessageModel();
                messageModel.setMsg(item.optString("message"));
                Date sentOn = parseDate(item.optString("sent_on"));
                messageModel.setDate(new SimpleDateFormat("dd MMMM yyyy", Locale.getDefault()).format(sentOn));
                messageModel.setTime(new SimpleDateFormat("HH:mm", Locale.getDefault()).format(sentOn));
                // The server may send seen as the string "1" or as a boolean; either form counts.
                messageModel.setSeenFlag(item.optString("seen").equals("1") || item.optBoolean("seen"));
                messageModel.setSelf(item.optString("sendBy").equals(user.getUser_id()));
                messageModel.setType(mType.equals("con"));
                // Each page is appended at the end, which is the top of the reversed list, because
                // pages go from newer to older.
                messageList.add(messageModel);
            }
            defaultText.setVisibility(messageList.isEmpty() ? View.VISIBLE : View.GONE);
            // If parsing fails partway, the JSONException skips this call, so rows already added
            // are not shown until the next change.
            adapter.notifyDataSetChanged();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    Date parseDate(String dateTime) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).parse(dateTime);
        } catch (ParseException e) {
            // A timestamp that does not parse is shown as the current day and time instead of
            // stopping the page.
            return new Date();
        }
    }

    /**
     * Adds the typed text at the bottom with a blank time, then posts it. Without a connection
     * yet (an active user), a connect request goes first and the text follows once it has an id.
     */
    void SendMessage() {
        String text = messageEdit.getText().toString().trim();
        if (StringChecker.isBlank(text))
            return;
        if (!ConnectionProvider.isConnectingToInternet(this)) {
            Toast.makeText(this, "No internet connection", Toast.LENGTH_SHORT).show();
            return;
        }
        messageEdit.setText("");
        MessageModel messageModel = new MessageModel();
        messageModel.setMsg(text);
        messageModel.setDate(new SimpleDateFormat("dd MMMM yyyy", Locale.getDefault()).format(new Date()));
        // The blank time marks the message as unconfirmed until handler case 1 fills it in.
        messageModel.setTime("");
        messageModel.setSelf(true);
        messageModel.setType(mType.equals("con"));
        messageCount++;
        pendingMessages.put(messageCount, messageModel);
        // Index 0 is the newest message, at the bottom, and scrolling to it keeps it in view.
        messageList.add(0, messageModel);
        defaultText.setVisibility(View.GONE);
        adapter.notifyDataSetChanged();
        recyclerView.scrollToPosition(0);

        Bundle bundle = new Bundle();
        bundle.putString("message", text);
        bundle.putString("sender_id", connectionId);
        // The id travels with the request so that a 404 can remove exactly this message.
        bundle.putInt("messageId", messageCount);
        // A connect request is already open, so this message waits in waitingBundles until
        // connectHandler has a connection id.
        if (StringChecker.isBlank(connectionId) && StringChecker.isNotBlank(activeUserId) && connectBundle != null) {
            bundle.putString("connection_id", activeUserId);
            waitingBundles.add(bundle);
        } else if (StringChecker.isBlank(connectionId) && StringChecker.isNotBlank(activeUserId)) {
            bundle.putString("connection_id", activeUserId);
            connectBundle = bundle;
            new ActionToServerAuthCall(this, connectHandler, bundle).saveDataToAuth("connect", "connect_active");
        } else {
            new SendMessageToAuthServe(this, bundle, handler).SendMessageToDB("conversation", "chat");
        }
        new FireBaseAnalyticsTracker(this).TrackConnectLogs("chat_message", "chat_screen");
    }

    /**
     * arg1 1 confirms a send, 404 is a failed send (with the message bundle), 10 an accepted
     * request and 12 a rejected or blocked one.
     */
    Handler handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.arg1) {
                // Confirmations carry no id. For example, with pending ids 3 and 4, one
                // confirmation stamps 3 and leaves 4 waiting.
                case 1:
                    // The server answers in order, so the oldest unsent message is the one sent.
                    int first = Integer.MAX_VALUE;
                    for (Integer id : pendingMessages.keySet())
                        first = Math.min(first, id);
                    if (first != Integer.MAX_VALUE) {
                        MessageModel sent = pendingMessages.remove(first);
                        sent.setTime(new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date()));
                        lastMessage = sent.getMsg();
                        resultChanged = true;
                        adapter.notifyDataSetChanged();
                    }
                    break;
                case 404:
                    if (msg.getData() != null) {
                        // A bundle without messageId reads as 0, which is never a key because the
                        // counter starts at 1; only the toast is shown then.
                        MessageModel failed = pendingMessages.remove(msg.getData().getInt("messageId"));
                        if (failed != null) {
                            messageList.remove(failed);
                            adapter.notifyDataSetChanged();
                            // The failed text returns to the input box so the user can resend it.
                            messageEdit.setText(failed.getMsg());
                        }
                    }
                    Toast.makeText(TentimesChatScreen.this, "Message not sent, please try again", Toast.LENGTH_SHORT).show();
                    break;
                case 10:
                    mType = "con";
                    // Once the request is accepted, every message on screen switches to the
                    // connection type.
                    for (MessageModel model : messageList)
                        model.setType(true);
                    adapter.notifyDataSetChanged();
                    resultChanged = true;
                    Toast.makeText(TentimesChatScreen.this, "Connection request accepted", Toast.LENGTH_SHORT).show();
                    break;
                case 12:
                    resultChanged = true;
                    // A rejected or blocked request closes the screen, returning the change to the
                    // caller.
                    onBackPressed();
                    break;
            }
            // False lets the message fall through to the Handler's own handleMessage, which does
            // nothing here.
            return false;
        }
    });

    /**
     * The connect request for an active user answers arg1 0; its response names the new
     * connection (connection_id), and the waiting message is then sent on it. Only the first answer
     * of a request counts, since a refusal can come as 111 and then 404.
     */
    Handler connectHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // A second answer for the same request finds connectBundle null and is ignored.
            if (connectBundle == null)
                return false;
            Bundle bundle = connectBundle;
            connectBundle = null;
            if (msg.arg1 == 0) {
                resultChanged = true;
                try {
                    JSONObject response = new JSONObject(msg.getData().getString("response"));
                    connectionId = response.optString("connection_id");
                } catch (JSONException | NullPointerException e) {
                    e.printStackTrace();
                }
                if (StringChecker.isNotBlank(connectionId)) {
                    bundle.putString("sender_id", connectionId);
                    new SendMessageToAuthServe(TentimesChatScreen.this, bundle, handler).SendMessageToDB("conversation", "chat");
                } else {
                    // The request went out without the text; it is shown as sent.
                    Message sent = Message.obtain(handler);
                    sent.arg1 = 1;
                    sent.sendToTarget();
                }
            } else if (msg.arg1 == 111 || msg.arg1 == 404) {
                Message failed = Message.obtain(handler);
                failed.arg1 = 404;
                failed.setData(bundle);
                failed.sendToTarget();
            }
            // The waiting messages follow the first one: each goes out on the new connection, or
            // fails like it when no id arrived.
            for (Bundle waiting : waitingBundles) {
                if (StringChecker.isNotBlank(connectionId)) {
                    waiting.putString("sender_id", connectionId);
                    new SendMessageToAuthServe(TentimesChatScreen.this, waiting, handler).SendMessageToDB("conversation", "chat");
                } else {
                    Message failedWaiting = Message.obtain(handler);
                    failedWaiting.arg1 = 404;
                    failedWaiting.setData(waiting);
                    failedWaiting.sendToTarget();
                }
            }
            // The queue is emptied, so a later send with a connection id posts directly.
            waitingBundles.clear();
            return false;
        }
    });

    /**
     * Called from the request buttons of ChatRecyclerViewAdapter with "accept", "reject" or
     * "spam".
     */
    public void chatAction(String action) {
        if (!ConnectionProvider.isConnectingToInternet(this)) {
            Toast.makeText(this, "No internet connection", Toast.LENGTH_SHORT).show();
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("connection_id", connectionId);
        // The server's answer comes back to handler, where 10 and 12 update the screen or close
        // it.
        new SendMessageToAuthServe(this, bundle, handler).SendMessageToDB("connect_response", action);
        new FireBaseAnalyticsTracker(this).TrackConnectLogs(action, "chat_screen");
    }

    /**
     * A meeting needs an event: the one passed in, or one picked from the user's events, whose
     * row starts Schedule_meeting through close_dialog.
     */
    void OpenMeeting() {
        // Only a start_date in the extras lets the schedule screen open directly; otherwise the
        // user first picks an event.
        if (getIntent().getExtras() != null && StringChecker.isNotBlank(getIntent().getExtras().getString("start_date"))) {
            Intent schedule = new Intent(this, Schedule_meeting.class);
            schedule.putExtra("start_date", getIntent().getExtras().getString("start_date"));
            schedule.putExtra("end_date", getIntent().getExtras().getString("end_date"));
            schedule.putExtra("event_name", getIntent().getExtras().getString("event_name"));
            startActivityForResult(schedule, 132);
        } else {
            eventDialog = new Post_list_dialog(null, "");
            eventDialog.show(getSupportFragmentManager(), "event_list_dialog");
        }
    }

    public void close_dialog() {
        if (eventDialog != null && eventDialog.getDialog() != null)
            eventDialog.dismiss();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The chosen slot becomes the text of a message, for the user to send.
        if (requestCode == 132 && resultCode == RESULT_OK && data != null && data.getExtras() != null) {
            // For example, with result_time "10:00" and result_place "Hall 2", the text ends in ",
            // 10:00 at Hall 2". Blank time or place parts are left out.
            String meeting = "Let us meet at " + data.getStringExtra("event_name")
                    + " on " + data.getStringExtra("advance_meet_date");
            if (StringChecker.isNotBlank(data.getStringExtra("result_time")))
                meeting = meeting + ", " + data.getStringExtra("result_time");
            if (StringChecker.isNotBlank(data.getStringExtra("result_place")))
                meeting = meeting + " at " + data.getStringExtra("result_place");
            messageEdit.setText(meeting);
            // The cursor goes to the end so the user can keep typing after the suggestion.
            messageEdit.setSelection(meeting.length());
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * A change returns RESULT_OK with the connection, the last message and the row position, so
     * the lists that opened this screen update.
     */
    @Override
    public void onBackPressed() {
        if (resultChanged) {
            Intent intent = new Intent();
            intent.putExtra("userId", user.getUser_id());
            intent.putExtra("senderId", connectionId);
            intent.putExtra("msg", lastMessage);
            // The row position is returned only when the caller passed one in.
            if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("position"))
                intent.putExtra("position", getIntent().getExtras().getInt("position"));
            setResult(RESULT_OK, intent);
        }
        super.onBackPressed();
        // A screen opened from a notification may have nothing beneath it, so the main page is
        // started after this one finishes.
        if (getIntent().getExtras() != null && "notification_open".equals(getIntent().getExtras().getString("screen_flow"))) {
            startActivity(new Intent(this, TenTimesMainPage.class));
        }
        overridePendingTransition(R.anim.ten_times_anim_theme_in, R.anim.ten_times_anim_theme_out);
    }

    @Override
    protected void onResume() {
        super.onResume();
        new FireBaseAnalyticsTracker(this).TrackFireBaseScreenName("chat", "user_activity");
    }
}
