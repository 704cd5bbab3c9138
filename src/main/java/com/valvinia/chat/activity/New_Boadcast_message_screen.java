/*
 * Lets the user pick up to ten contacts from a paged, searchable list and send one message to all
 * of them. Pages of 30 contacts are fetched with the current offset and search text, and arrive
 * through apiCallResult, which parses them into connection_list. Scrolling to the end advances the
 * offset, and typing a search resets it and clears the list. Tapping a row calls Set_selected_data
 * to mark it and copy it into selected_arrayList. The send button confirms, then hands the joined
 * connection IDs and text to SendMessageToAuthServe, whose result comes back through handler.
 */
package com.valvinia.chat.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valvinia.R;
import com.valvinia.app.AppController;
import com.valvinia.chat.adapter.Message_connection_adapter;
import com.valvinia.data.APIService;
import com.valvinia.data.APIServiceCallback;
import com.valvinia.db.User;
import com.valvinia.model.ContactListModel;
import com.valvinia.utils.FireBaseAnalyticsTracker;
import com.valvinia.utils.SendMessageToAuthServe;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class New_Boadcast_message_screen extends AppCompatActivity implements APIServiceCallback {

    /**
     * Any exception from the action bar setup below is swallowed, so the screen still opens if the
     * bar cannot be configured.
     */
    ActionBar mActionBar;
    Toolbar toolbar_broadcast;
    TextView toolbar_title,defaultText;
    RecyclerView rv_connection,rv_selected;
    ImageView toolbar_image_search,chat_send_button;
    EditText toolbar_edit_text,chatEditText;
    LinearLayout selcted_layout;
    User user;
    /**
     * Item offset of the next page to request; it moves in steps of 30 to match the max=30 page
     * size in the URL.
     */
    int offset = 0;
    /**
     * True while a page request is in flight; the scroll listener checks it so one scroll does not
     * fire several loads.
     */
    boolean onload = false;
    /**
     * Set once a page adds nothing past the offset, which ends infinite scroll until a new search
     * resets it.
     */
    boolean stop_loading = false;
    ProgressBar progress_bar_broadcast;

    /**
     * Current search text, sent as the q parameter of every page request.
     */
    String queary = "";
    ArrayList<ContactListModel>connection_list,selected_arrayList;
    Message_connection_adapter connection_list_adapter,select_adapter;

    FireBaseAnalyticsTracker fTracker;
    /**
     * One bundle is reused for every send, so each confirm overwrites the previous sender_id and
     * message keys.
     */
    Bundle chat_bundle;
    LinearLayoutManager connection_manager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.broadcast_message_screen);
        super.onCreate(savedInstanceState);

        toolbar_broadcast = findViewById(R.id.tool_bar_broadcast_message);
        try {
            setSupportActionBar(toolbar_broadcast);
            mActionBar = getSupportActionBar();
            mActionBar.setBackgroundDrawable(new ColorDrawable(ResourcesCompat.getColor(getResources(), R.color.white, null)));
            mActionBar.setDisplayOptions(ActionBar.DISPLAY_USE_LOGO | ActionBar.DISPLAY_SHOW_CUSTOM | ActionBar.DISPLAY_SHOW_HOME | ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_TITLE);
            mActionBar.setHomeButtonEnabled(true);
            mActionBar.setDisplayHomeAsUpEnabled(true);
            mActionBar.setDisplayShowHomeEnabled(true);
            mActionBar.setTitle("Broadcast Message");
        }catch (Exception ignored){ }

        chat_bundle = new Bundle();
        findid();

        fTracker = new FireBaseAnalyticsTracker(this);
        user = AppController.getInstance().getUser_2();

        selected_arrayList =new ArrayList<>();
        connection_list = new ArrayList<>();

        // The two adapters take the mode strings "select" and "connections" and back the
        // horizontal selection strip and the vertical contact list.
        select_adapter=new Message_connection_adapter(this, "select", selected_arrayList);
        connection_list_adapter=new Message_connection_adapter(this, "connections", connection_list);

        connection_manager = new LinearLayoutManager(this);
        rv_connection.setLayoutManager(connection_manager);
        // The selection strip uses reverseLayout, so Set_selected_data scrolls to the last index
        // to keep the newest pick in view.
        rv_selected.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, true));
        rv_selected.setAdapter(select_adapter);
        rv_connection.setAdapter(connection_list_adapter);

         Load_connection_list();
        rv_connection.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // End of list is reached when first visible position plus visible count covers the
                // item count: with 30 items, 10 visible and the first at 20, 20 + 10 >= 30
                // triggers the next page at offset 30.
                int visibleItemCount = connection_manager.getChildCount();
                int totalItemCount = connection_manager.getItemCount();
                int pastVisibleItems = connection_manager.findFirstVisibleItemPosition();

                if (!onload && !stop_loading && visibleItemCount + pastVisibleItems >= totalItemCount) {
                    // findFirstVisibleItemPosition returns -1 when nothing is laid out, so this
                    // skips loading on an empty list.
                    if (pastVisibleItems >= 0) {
                        //load people list here
                        offset += 30;
                        Load_connection_list();

                    }
                }
            }
        });

        toolbar_image_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toolbar_edit_text.setVisibility(View.VISIBLE);
                toolbar_image_search.setVisibility(View.GONE);
                toolbar_title.setVisibility(View.GONE);
                toolbar_edit_text.requestFocus();
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(toolbar_edit_text, 0);
            }
        });

        toolbar_edit_text.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int sta, int b, int c) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Each edit starts a fresh search from the first page: offset and stop_loading are
                // reset and the old rows are cleared before the request.
                queary = editable.toString();
                offset = 0;
                stop_loading = false;
                connection_list.clear();
                connection_list_adapter.notifyDataSetChanged();
                Load_connection_list();
            }
        });


        chat_send_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Builds the comma-joined IDs sent to the server and a ", "-joined list of names
                // shown in the confirm dialog, taking at most the first ten selected contacts.
                final StringBuffer connectionIds = new StringBuffer();
                final StringBuffer names = new StringBuffer();

                for(int i=0; i<selected_arrayList.size(); i++){

                    if(i < 10){
                        if(connectionIds.length() > 0){
                            connectionIds.append(",").append(selected_arrayList.get(i).getConnectionId());
                            names.append(", ").append(selected_arrayList.get(i).getName());
                        }else {
                            connectionIds.append(selected_arrayList.get(i).getConnectionId());
                            names.append(selected_arrayList.get(i).getName());
                        }
                    }else break;

                }

                // Both the message and the joined ID string must be longer than one character;
                // otherwise one of the toasts below names what is missing.
                if(chatEditText.getText().length() > 1 && connectionIds.length()>1){
                    AlertDialog.Builder builder = new AlertDialog.Builder(New_Boadcast_message_screen.this);
                    builder.setMessage("Message:\n\t' "+ chatEditText.getText().toString()+" '\n\nTo: \n"+names.toString());
                    builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.setPositiveButton("Confirm", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // The comma-joined connection IDs go under the "sender_id" key; the
                            // send result arrives later through handler, not here.
                            chat_bundle.putString("sender_id", connectionIds.toString());
                            chat_bundle.putString("message", chatEditText.getText().toString());
                            SendMessageToAuthServe db = new SendMessageToAuthServe(New_Boadcast_message_screen.this, chat_bundle,handler);
                            db.SendMessageToDB("conversation","broadcast");
                        }
                    });
                    builder.show();

                }
                else if(chatEditText.getText().length() <= 1 && connectionIds.length()<=1){
                    Toast.makeText(New_Boadcast_message_screen.this, "Please Select contact to send message", Toast.LENGTH_LONG).show();
                }else if(connectionIds.length() <= 1){
                    Toast.makeText(New_Boadcast_message_screen.this, "Please Select contact to send message", Toast.LENGTH_LONG).show();
                }else if(chatEditText.getText().length() <= 1){
                    Toast.makeText(New_Boadcast_message_screen.this, "Please type message to send", Toast.LENGTH_LONG).show();
                }

            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {


        if (toolbar_image_search.getVisibility()==View.GONE) {
            toolbar_edit_text.setVisibility(View.GONE);
            toolbar_image_search.setVisibility(View.VISIBLE);
            toolbar_title.setVisibility(View.VISIBLE);
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);

            inputMethodManager.hideSoftInputFromWindow(toolbar_edit_text.getWindowToken(), 0);
        }else if (toolbar_image_search.getVisibility()==View.VISIBLE){
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Adds the contact at adapterPosition to the selection only while fewer than ten are selected
     * and the list has rows; at ten it shows a limit toast and adds nothing.
     */
    public void Set_selected_data(int adapterPosition) {
        if (connection_list.size() > 0 && selected_arrayList != null && selected_arrayList.size() < 10) {
            if (fTracker != null) {
                fTracker.TrackAppUserLogs("business_user_list_view", "business_user_snippet");
            }
            // The click flag on the list row lets the adapter show the row as selected; the same
            // object is added to selected_arrayList.
            connection_list.get(adapterPosition).setClickFlag(true);
            connection_list_adapter.notifyDataSetChanged();
            selcted_layout.setVisibility(View.VISIBLE);
            selected_arrayList.add(connection_list.get(adapterPosition));
            rv_selected.scrollToPosition(selected_arrayList.size() - 1);
            select_adapter.notifyDataSetChanged();
        }else if(selected_arrayList !=null && selected_arrayList.size()>9){
            Toast.makeText(this, "please select only 10 connections at a time", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Looks up the removed contact in the visible list by connectionId to clear its flag, then
     * drops it from the selection.
     */
    public void Remove_selected_data(int removed_position) {

        if (selected_arrayList.size()>0){
            if (connection_list.size()>0){
                for (int i=0;i<connection_list.size();i++){
                    if (connection_list.get(i).getConnectionId().equals(selected_arrayList.get(removed_position).getConnectionId())){
                        connection_list.get(i).setClickFlag(false);
                        connection_list_adapter.notifyDataSetChanged();
                        break;
                    }
                }
            }
            selected_arrayList.remove(removed_position);
            select_adapter.notifyDataSetChanged();
        }else {
            selcted_layout.setVisibility(View.GONE);
        }

    }

    /**
     * Also refreshes the user field. With no user it returns an empty URL. The query text is
     * trimmed and encoded before it is appended.
     */
    String getConnectionApiUrl(){
        // Reassigns the user field as a side effect, so a user set after onCreate is picked up on
        // the next page load.
        if ((user = AppController.getInstance().getUser_2()) != null)
            return "https://api.events.example/index.php/v1/user/me?id=" + user.getUser_id() + "&include=contacts&offset=" + offset + "&max=30&status=1,10&sortBy=name_asc&q=" + Uri.encode(queary.trim());
        else return "";

    }

    public void Load_connection_list(){
        // Cancels any pending request tagged "connection" before issuing a new one under the same
        // tag, then marks loading so the scroll listener waits.
        String url=getConnectionApiUrl();
        AppController.getInstance().cancelPendingRequests("connection");
        APIService.callJsonObjectRequest(this,url,null,"connection",false,false,this);
        onload=true;
        progress_bar_broadcast.setVisibility(View.VISIBLE);
    }

    /**
     * Parses data.contacts.data from the response and appends each entry to connection_list, so
     * pages build up until a search clears the list.
     */
    void updateConnectionData(String response){
        try {
            JSONObject mainObjct = new JSONObject(response);
            JSONObject dataObjct = mainObjct.getJSONObject("data");
            JSONObject contatsobject = dataObjct.getJSONObject("contacts");
            JSONArray contactArray = contatsobject.getJSONArray("data");
            ContactListModel listModel;
            JSONObject inObjct;
            for (int i = 0; i < contactArray.length(); i++) {
                listModel = new ContactListModel();

                inObjct = contactArray.getJSONObject(i);

                // These getString calls throw if a key is absent, which ends parsing in the catch
                // below; entries parsed before that one stay in the list.
                listModel.setId(inObjct.getString("id"));
                listModel.setConnectionId(inObjct.getString("connectionId"));
                listModel.setCityName(inObjct.getJSONObject("location").getString("cityName"));
                listModel.setCountryName(inObjct.getJSONObject("location").getString("countryName"));
                listModel.setEvent(inObjct.getString("event"));
                listModel.setTitle(inObjct.getString("title"));
                listModel.setProfilePic(inObjct.getString("profilePicture"));
                listModel.setName(inObjct.getString("name"));
                listModel.setStatus(inObjct.getString("status"));
                // membership is optional and defaults to an empty string.
                listModel.setVisitor_gold_membership(inObjct.optString("membership", ""));

                listModel.setClickFlag(false);

                // A reloaded or searched row is flagged again when its id matches a selected
                // contact, so its selected look survives new pages and searches.
                if(selected_arrayList !=null && selected_arrayList.size() > 0){
                    for(int j=0; j< selected_arrayList.size(); j++ ){
                        if(selected_arrayList.get(j).getId().equals(listModel.getId())){
                            listModel.setClickFlag(true);
                            break;
                        }
                    }
                }

                connection_list.add(listModel);
            }

            // onload is cleared here after a page parsed, and also when parsing or the request fails.
            onload=false;
            connection_list_adapter.notifyDataSetChanged();
            progress_bar_broadcast.setVisibility(View.GONE);

            if (connection_list.size()==0){
                defaultText.setVisibility(View.VISIBLE);
            }else {
                defaultText.setVisibility(View.GONE);
            }
            // Stops paging once the offset passes the number of rows held: with 50 rows, a scroll
            // to offset 60 that returns nothing leaves 60 > 50, so no more loads are made.
            if (offset>connection_list.size()) {
                stop_loading = true;
            }
        }catch (JSONException ex){
            ex.printStackTrace();
            onload=false;
            progress_bar_broadcast.setVisibility(View.GONE);
        }

    }

    public void findid(){
        // The selection panel starts hidden and appears on the first selection.
        rv_selected=findViewById(R.id.rv_people_selection_list);
        rv_connection=findViewById(R.id.rv_people_connection_list);
        selcted_layout=findViewById(R.id.contact_selected);

       progress_bar_broadcast=findViewById(R.id.progress_bar_broadcast);

       selcted_layout.setVisibility(View.GONE);

        toolbar_image_search=findViewById(R.id.toolbar_image_search);
        toolbar_edit_text=findViewById(R.id.toolbar_edit_text);
        toolbar_title=findViewById(R.id.toolbar_title);

        chat_send_button = findViewById(R.id.chatSendBtn);
        chatEditText = findViewById(R.id.chatEditText);
        defaultText = findViewById(R.id.default_text);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(fTracker !=null){
            // Logs the screen view on every resume, not just on first open.
            fTracker.TrackFireBaseScreenName("broadcast_message","app_activity");
        }
    }

    /**
     * Receives the send result: arg1 == 1 means success, and anything else, or a null message,
     * shows the failure toast.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            if(message!=null) {
                if (message.arg1 == 1) {
                    Toast.makeText(New_Boadcast_message_screen.this, "Message send successfully", Toast.LENGTH_LONG).show();
                    chatEditText.setText("");

                    // Clears the click flag of every selected contact in the visible list,
                    // matching by id, before the selection itself is emptied.
                    for (int i = 0; i < selected_arrayList.size(); i++) {
                        for (int j = 0; j < connection_list.size(); j++) {
                            if (connection_list.get(j).getId().equals(selected_arrayList.get(i).getId())) {
                                connection_list.get(j).setClickFlag(false);
                                break;
                            }
                        }
                    }
                    connection_list_adapter.notifyDataSetChanged();

                    selected_arrayList.clear();
                    select_adapter.notifyDataSetChanged();
                    // Signals success to the activity that started this screen; the screen stays
                    // open for another broadcast.
                    setResult(RESULT_OK);

                } else
                    Toast.makeText(New_Boadcast_message_screen.this, "Message send failed", Toast.LENGTH_LONG).show();
            }else
                Toast.makeText(New_Boadcast_message_screen.this, "Message send failed", Toast.LENGTH_LONG).show();

            return true;
        }
    });

    @Override
    public void apiCallResult(String apiResult, String apiUrl, String apiData) {
        // Only successful results tagged "connection" update the list; a failed "connection"
        // result clears the loading state and steps the offset back so that page is asked again,
        // and every other result is ignored.
        if (apiResult.equals("success")){

            switch (apiUrl){
                case "connection":
                    updateConnectionData(apiData);
                    break;

            }
        }else if ("connection".equals(apiUrl)){
            // The guard keeps the offset from going below zero; a failure at offset 60 steps back
            // to 30, so the next scroll to the end asks for 60 again.
            if (offset > 0)
                offset -= 30;
            onload=false;
            progress_bar_broadcast.setVisibility(View.GONE);
        }
    }

}
