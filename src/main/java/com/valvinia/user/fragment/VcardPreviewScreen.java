/*
 * Shows the first entry of a scanned vCard from the arguments and offers two actions: adding its
 * phone number to the device contacts, and connecting to the card's owner. When the card has a
 * uid, LoadCardData requests the owner's events, and updateData then requests the logged-in
 * user's, merging both into search_events_list and collecting shared ids in commonIds. The send
 * button stays disabled until this finishes or fails. Pressing it either uploads the card through
 * PhoneBookSync or opens Post_list_dialog on the merged events, with ConnectRequestMethod sending
 * a request for a chosen position, and requestSent then blocks repeats.
 */
package com.valvinia.user.fragment;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.snackbar.Snackbar;
import com.valvinia.R;
import com.valvinia.app.AppController;
import com.valvinia.data.APIService;
import com.valvinia.data.APIServiceCallback;
import com.valvinia.db.User;
import com.valvinia.model.ContactsDetails;
import com.valvinia.model.EventListingModel;
import com.valvinia.model.vCardModel;
import com.valvinia.model.vCardPhoneModel;
import com.valvinia.utils.ActionToServerAuthCall;
import com.valvinia.utils.FireBaseAnalyticsTracker;
import com.valvinia.utils.PhoneBookSync;
import com.valvinia.utils.PhoneBookSyncCallback;
import com.valvinia.utils.StringChecker;
import com.valvinia.utils.network.ConnectionProvider;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Shows a scanned vCard and lets the user save it or send a connect request.
 */
public class VcardPreviewScreen extends Fragment implements PhoneBookSyncCallback, APIServiceCallback{

    /**
     * Set in onAttach only when the host implements the interface, and cleared in onDetach.
     */
    private OnFragmentInteractionListener mListener;
    View view;
    /**
     * Parsed card entries from the "vCardList" argument; only the first one is read.
     */
    ArrayList<vCardModel> vCardlist;
    /**
     * The card's phone numbers from the "vPhoneList" argument, in order.
     */
    ArrayList<vCardPhoneModel> vCardPhoneList;
    TextView vNameTxt,vTitleTxt,vEmailTxt,vPhoneTxt,vCompanyTxt,requestText;
    LinearLayout vEmailView,vPhoneView,vCompanyView,vOrgView;
    /**
     * The card owner's events followed by those of the logged-in user's events not already
     * present, in response order; a position chosen in the dialog indexes into this list.
     */
    ArrayList<EventListingModel> search_events_list;
    Post_list_dialog dialog;
    CardView sendRequestButton,contactButton;
    ProgressBar progressBar;
    /**
     * True once a connect request or server save has been reported done; after that, pressing the
     * send button only shows a message.
     */
    boolean requestSent = false;
    User user;
    /**
     * Ids of events found in both event lists, joined with " ,", and passed to the dialog.
     */
    String commonIds = "";
    CoordinatorLayout coordinatorLayout;
    /**
     * Whether the logged-in user's events have been requested, so they are asked for at most once,
     * whether the first lookup succeeded or failed.
     */
    boolean ownDataCall = false;
    public VcardPreviewScreen() {
        // Required empty public constructor
    }


    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment VcardPreviewScreen.
     */
    public static VcardPreviewScreen newInstance(Bundle bundle) {
        VcardPreviewScreen fragment = new VcardPreviewScreen();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // A missing "vCardList" leaves the views unfilled and the send button disabled; a
            // missing phone list hides the phone row.
            vCardlist = getArguments().getParcelableArrayList("vCardList");
            vCardPhoneList = getArguments().getParcelableArrayList("vPhoneList");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view =   inflater.inflate(R.layout.fragment_vcard_preview_screen, container, false);
        vNameTxt = view.findViewById(R.id.vNameTxt);
        vTitleTxt = view.findViewById(R.id.vTitleTxt);
        vEmailTxt = view.findViewById(R.id.email_text);
        vPhoneTxt = view.findViewById(R.id.phone_text);
        vEmailView = view.findViewById(R.id.email_view);
        vPhoneView = view.findViewById(R.id.phone_view);
        vCompanyView = view.findViewById(R.id.company_view);
        vOrgView = view.findViewById(R.id.org_view);
        vCompanyTxt = view.findViewById(R.id.company_text);
        requestText = view.findViewById(R.id.request_text);
        progressBar = view.findViewById(R.id.progress_bar);
        coordinatorLayout = view.findViewById(R.id.coordinate_layout);
        search_events_list = new ArrayList<>();

        user = AppController.getInstance().getUser_2();

        sendRequestButton = view.findViewById(R.id.send_request);
        // Kept disabled until the event lookups finish or fail, or enabled at once when the card
        // has no uid, so the dialog is not opened on a partial list.
        sendRequestButton.setEnabled(false);
        sendRequestButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!requestSent) {
                    // A card without a uid has no user to connect to, so it is uploaded as a
                    // contact with no event.
                    if (StringChecker.isBlank(vCardlist.get(0).getvUid())) {
                        ImportQRContact("");
                    }
                    else {
                        // Both event lookups can return nothing, and in that case no dialog is
                        // shown.
                        if (search_events_list == null || search_events_list.isEmpty()) {
                            Snackbar.make(coordinatorLayout, "No event to send connect request", Snackbar.LENGTH_LONG).show();
                        } else {
                            if (!requestSent) {
                                FragmentManager fragmentManager = getChildFragmentManager();
                                // The dialog gets the merged events and the shared ids.
                                dialog = new Post_list_dialog(search_events_list, commonIds);
                                dialog.show(fragmentManager, "post_dialog");
                            }
                            else {
                                Snackbar.make(coordinatorLayout, "Your Connection Request to User is Pending", Snackbar.LENGTH_LONG).show();
                            }
                        }
                    }
                }
                else {
                    Snackbar.make(coordinatorLayout, "Already added to your connection.", Snackbar.LENGTH_LONG).show();
                }
            }
        });



        contactButton = view.findViewById(R.id.add_contact_button);
        contactButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AddtoPhoneBook();
            }
        });
        LoadCardData();
        return view;
    }

    /**
     * Builds one ContactsDetails from the first card entry and its phones, attaching eventId when
     * it is non-blank, and uploads it only when it has a phone or an email. A non-blank number at
     * index 0 becomes the phone, and the last non-blank number after it becomes the second phone.
     * For example, phones [a, b, c] give phone a and second phone c, while a blank first entry
     * leaves phone unset even if later entries exist.
     */
    void ImportQRContact(String eventId){
        PhoneBookSync sync = new PhoneBookSync(getActivity(), VcardPreviewScreen.this);
        ContactsDetails contactsDetails = new ContactsDetails();
        if(vCardPhoneList != null) {
            for (int index = 0; index < vCardPhoneList.size(); index++) {
                if (StringChecker.isNotBlank(vCardPhoneList.get(index).getvPhone()) && index == 0) {
                    contactsDetails.setPhone(vCardPhoneList.get(index).getvPhone());
                }
                if (StringChecker.isNotBlank(vCardPhoneList.get(index).getvPhone()) && index != 0) {
                    contactsDetails.setSecondPhoneNum(vCardPhoneList.get(index).getvPhone());
                }
            }
        }
        if(StringChecker.isNotBlank(vCardlist.get(0).getvName())){
            contactsDetails.setName(vCardlist.get(0).getvName());
        }
        if(StringChecker.isNotBlank(vCardlist.get(0).getvEmail())){
            contactsDetails.setEmail(vCardlist.get(0).getvEmail());
        }
        if(StringChecker.isNotBlank(vCardlist.get(0).getvOrg())){
            contactsDetails.setCompany(vCardlist.get(0).getvOrg());
        }
        if(StringChecker.isNotBlank(vCardlist.get(0).getvTitle())){
            contactsDetails.setTitle(vCardlist.get(0).getvTitle());
        }
        if(StringChecker.isNotBlank(eventId)){
            contactsDetails.setEventId(eventId);
        }
        if(StringChecker.isNotBlank(contactsDetails.getPhone()) || StringChecker.isNotBlank(contactsDetails.getEmail())) {
            ArrayList<ContactsDetails> detialsList = new ArrayList<>();
            detialsList.add(contactsDetails);
            // The payload is sent with the "android_qr" tag only when LoadDatetoServer returns
            // something non-blank; the analytics event is logged whether or not it was sent.
            String json_data = sync.LoadDatetoServer(detialsList);
            if(StringChecker.isNotBlank(json_data)) {
                sync.SendData(json_data, "android_qr",null);
            }
            if(getActivity() != null) {
                FireBaseAnalyticsTracker tracker = new FireBaseAnalyticsTracker(getActivity());
                tracker.TrackScanLogs("scan_qr_code", 1);
            }
        }
    }

    /**
     * Fills the views from the first card entry and hides rows for blank fields. It then either
     * starts the event lookup for the card's uid or, when there is no uid, enables the send button
     * at once.
     */
    void LoadCardData(){
        if(vCardlist != null && !vCardlist.isEmpty()) {
            // The name falls back to getvOName when getvName is blank; if both are blank, the name
            // view keeps its layout text.
            if (StringChecker.isNotBlank(vCardlist.get(0).getvName())) {
                vNameTxt.setText(vCardlist.get(0).getvName());
            }
            else if(StringChecker.isNotBlank(vCardlist.get(0).getvOName())){
                vNameTxt.setText(vCardlist.get(0).getvOName());
            }
            if(StringChecker.isNotBlank(vCardlist.get(0).getvTitle())){
                vTitleTxt.setText(vCardlist.get(0).getvTitle());
            }
            else {
                vCompanyView.setVisibility(View.GONE);
            }
            if(StringChecker.isNotBlank(vCardlist.get(0).getvOrg())) {
                vCompanyTxt.setText(vCardlist.get(0).getvOrg());
            }
            else {
                vOrgView.setVisibility(View.GONE);
            }
            if(StringChecker.isNotBlank(vCardlist.get(0).getvEmail())) {
                vEmailTxt.setText(vCardlist.get(0).getvEmail());
            }
            else {
                vEmailView.setVisibility(View.GONE);
            }
            if (vCardPhoneList != null && !vCardPhoneList.isEmpty()) {
                // Iterating from the last phone to the first means the lowest-index non-blank
                // number is written last and is the one shown. For example, ["", "x", "y"] sets y
                // then x, and the blank at index 0 leaves the row visible, so x is displayed. A
                // blank entry never hides a row that a non-blank entry has made visible.
                for (int index = vCardPhoneList.size() - 1; index >= 0; index--) {
                    if (StringChecker.isNotBlank(vCardPhoneList.get(index).getvPhone())) {
                        vPhoneTxt.setText(vCardPhoneList.get(index).getvPhone());
                        vPhoneView.setVisibility(View.VISIBLE);
                    } else if (vPhoneView.getVisibility() != View.VISIBLE) {
                        vPhoneView.setVisibility(View.GONE);
                    }
                }
            } else {
                vPhoneView.setVisibility(View.GONE);
            }
            if (StringChecker.isNotBlank(vCardlist.get(0).getvUid())) {
                // The send button stays disabled until apiCallResult or updateData handles this
                // lookup.
                loadSearchData(vCardlist.get(0).getvUid());
            }
            else {
                requestText.setTextColor(getActivity().getResources().getColor(R.color.text_color));
                sendRequestButton.setCardBackgroundColor(getActivity().getResources().getColor(R.color.white));
                sendRequestButton.setEnabled(true);
                progressBar.setVisibility(View.GONE);
            }
        }
    }
    void AddtoPhoneBook(){
        try {
            ContentValues values = new ContentValues();

            // Creates a new raw contact and inserts one phone row into it, using the number and
            // name as currently displayed. Failures show a message.
            ContentValues rawValues = new ContentValues();
            // With a null account type and name, the raw contact is not tied to any sync account.
            rawValues.putNull(ContactsContract.RawContacts.ACCOUNT_TYPE);
            rawValues.putNull(ContactsContract.RawContacts.ACCOUNT_NAME);
            Uri rawContactUri = getActivity().getContentResolver().insert(ContactsContract.RawContacts.CONTENT_URI, rawValues);
            values.put(ContactsContract.RawContacts.Data.RAW_CONTACT_ID, ContentUris.parseId(rawContactUri));
            values.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE);
            values.put(ContactsContract.CommonDataKinds.Phone.NUMBER, vPhoneTxt.getText().toString());
            values.put(ContactsContract.CommonDataKinds.Phone.TYPE,
                    ContactsContract.CommonDataKinds.Phone.TYPE_CUSTOM);
            // With TYPE_CUSTOM, the label text is shown as the number's type, here the displayed
            // name.
            values.put(ContactsContract.CommonDataKinds.Phone.LABEL, vNameTxt.getText().toString());
            getActivity().getContentResolver().insert(ContactsContract.Data.CONTENT_URI, values);
        }
        catch (Exception e){
            e.printStackTrace();
            Snackbar.make(coordinatorLayout, "Could not add to contacts.", Snackbar.LENGTH_LONG).show();
        }
    }
    /**
     * Forwards the uri to the host listener when one was attached; with no listener it does
     * nothing.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }
    /**
     * Passed to ActionToServerAuthCall in ConnectRequestMethod. A message with arg1 of 0 marks the
     * request as sent and shows a message; any other value is ignored. Returning false lets the
     * handler's own handleMessage run as well.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            if(message.arg1 == 0){
                requestSent = true;
                Snackbar.make(coordinatorLayout,"Connect request sent",Snackbar.LENGTH_SHORT).show();
            }
            return false;
        }
    });

    /**
     * Lets the host activity receive interaction events from this fragment.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    /**
     * Every call is treated as success whatever the response holds, and it sets requestSent, so
     * later presses show the already-added message.
     */
    @Override
    public void phoneBookData(String response) {
        requestSent = true;
        Snackbar.make(coordinatorLayout,"Successfully added to your connection.",Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void apiCallResult(String apiStatus, String Url, String response) {
        // Only "event_search" successes are parsed. On "error" with any tag, the logged-in user's
        // events are still requested once and the send button is enabled; any other status changes
        // nothing.
        if (apiStatus.equals("success")) {
            switch (Url) {
                case "event_search":
                    updateData(response);
                    break;
            }
        }
        else if (apiStatus.equals("error")){
            user = AppController.getInstance().getUser_2();
            if(ownDataCall == false && user != null && StringChecker.isNotBlank(user.getUser_id())){
                loadSearchData(user.getUser_id());
                ownDataCall = true;
            }
            if(getActivity() != null){
                requestText.setTextColor(getActivity().getResources().getColor(R.color.text_color));
                sendRequestButton.setCardBackgroundColor(getActivity().getResources().getColor(R.color.white));
                sendRequestButton.setEnabled(true);
                progressBar.setVisibility(View.GONE);
            }
        }
    }

    public void loadSearchData(String user_id) {
        // Asks for at most 50 published events on page 1 for the given user, tagged "event_search"
        // so that both lookups end up in updateData.
        String url = "https://api.eventhub.example/index.php/v1/" + "event/search?type=0&category=&max=50&page=1&userId=" + user_id + "&published=1";
        APIService.callJsonObjectRequest(getActivity(),url,null,"event_search",false
                ,false,VcardPreviewScreen.this);
    }

    /**
     * Runs once for the card owner's events and again for the logged-in user's. The button is
     * enabled on the second response, or on the first when there is no logged-in user id, which is
     * why the check comes before ownDataCall is set.
     */
    void updateData(String response){
        if(getActivity() != null && (ownDataCall || user == null || StringChecker.isBlank(user.getUser_id()))){
            requestText.setTextColor(getActivity().getResources().getColor(R.color.text_color));
            sendRequestButton.setCardBackgroundColor(getActivity().getResources().getColor(R.color.white));
            sendRequestButton.setEnabled(true);
            progressBar.setVisibility(View.GONE);
        }
        // The second request goes out as soon as the first response arrives, before that response
        // is parsed.
        if(ownDataCall == false && user != null && StringChecker.isNotBlank(user.getUser_id())){
            loadSearchData(user.getUser_id());
            ownDataCall = true;
        }
        try {
            JSONObject jsonObject = new JSONObject(response);
            JSONArray jsonArray = jsonObject.getJSONObject("data").getJSONArray("events");
            for(int item = 0;item<jsonArray.length();item++){
                EventListingModel modal = new EventListingModel();
                // getString throws on a missing key, which ends the loop silently at that event;
                // events added before it stay in the list.
                modal.setEventName(jsonArray.getJSONObject(item).getString("name"));
                modal.setEventId(jsonArray.getJSONObject(item).getString("id"));
                modal.setEventCountry(jsonArray.getJSONObject(item).getJSONObject("location").getString("countryName"));
                modal.setEventCity(jsonArray.getJSONObject(item).getJSONObject("location").getString("cityName"));
                // An incoming event whose id is already in the list is not added again; its id is
                // appended to commonIds instead. For example, owner events 1 and 2 followed by
                // user events 2 and 3 give the list 1, 2, 3 and commonIds "2".
                if (!search_events_list.isEmpty()) {
                    boolean isAvailable = false;
                    for (int index = 0; index < search_events_list.size(); index++) {
                        if (search_events_list.get(index).getEventId().equals(jsonArray.getJSONObject(item).getString("id"))) {
                            isAvailable = true;
                            if (commonIds.equals("")) {
                                commonIds = jsonArray.getJSONObject(item).getString("id");
                            } else {
                                commonIds = commonIds + " ," + jsonArray.getJSONObject(item).getString("id");
                            }
                            break;
                        }
                    }
                    if (isAvailable == false) {
                        search_events_list.add(modal);
                    }
                }
                else {
                    search_events_list.add(modal);
                }
            }

        }catch (Exception e){}
    }

    /**
     * A position of 0 or more attaches that event's id and sends the connect request for it; a
     * negative position saves the contact with no event. The dialog is dismissed in every case
     * while the activity is still running.
     */
    public void ConnectRequestMethod(int position) {
        // Offline, nothing is saved or sent, but the dialog is still dismissed below.
        if (ConnectionProvider.isConnectingToInternet(getActivity())) {
            Bundle bundle = new Bundle();
            bundle.putString("connection_id", vCardlist.get(0).getvUid());
            if (position >= 0) {
                bundle.putString("event_id", search_events_list.get(position).getEventId());
                ImportQRContact(search_events_list.get(position).getEventId());
                // The contact is uploaded with the event id first; then the connect request goes
                // out with the card uid and event id, and its result arrives through handler.
                new ActionToServerAuthCall(getActivity(), handler, bundle).saveDataToAuth("connect", "connect_qr");
            }
            else {
                ImportQRContact("");
            }
        }
        else {
            Snackbar.make(coordinatorLayout, "Please Check Your Internet Connection.", Snackbar.LENGTH_LONG).show();
        }
        // Dismissing is skipped once the activity is finishing.
        if(dialog != null && getActivity() != null && !getActivity().isFinishing())
        dialog.dismiss();
    }
}
