package com.valvinia.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.AsyncTask;
import android.provider.ContactsContract;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.valvinia.app.AppController;
import com.valvinia.db.User;
import com.valvinia.model.ContactsDetails;
import com.valvinia.utils.network.CustomRequest;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Uploads the phone book (or one scanned contact) to the user's contacts on the server. execute()
 * reads every contact that has a phone number or an email address (READ_CONTACTS must be
 * granted) and sends them with source "android". When the server takes them, the sync date is
 * kept in the "user_contact_check" preferences (contact_check "1", last_sync_date) and the
 * callback gets the status "1".
 */
public class PhoneBookSync extends AsyncTask<Void, Void, String> {

    Context mContext;
    PhoneBookSyncCallback callback;

    public PhoneBookSync(Context context, PhoneBookSyncCallback callback) {
        this.mContext = context;
        this.callback = callback;
    }

    @Override
    protected String doInBackground(Void... voids) {
        if (mContext == null) {
            return "";
        }
        return LoadDatetoServer(readContacts());
    }

    @Override
    protected void onPostExecute(String json) {
        if (!isCancelled() && StringChecker.isNotBlank(json)) {
            SendData(json, "android", null);
        }
    }

    private List<ContactsDetails> readContacts() {
        Map<String, ContactsDetails> contacts = new LinkedHashMap<>();
        ContentResolver resolver = mContext.getContentResolver();
        Cursor phones = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Phone.CONTACT_ID, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER},
                null, null, null);
        if (phones != null) {
            while (phones.moveToNext() && !isCancelled()) {
                ContactsDetails details = getContact(contacts, phones.getString(0), phones.getString(1));
                if (StringChecker.isBlank(details.getPhone())) {
                    details.setPhone(phones.getString(2));
                } else {
                    details.setSecondPhoneNum(phones.getString(2));
                }
            }
            phones.close();
        }
        Cursor emails = resolver.query(ContactsContract.CommonDataKinds.Email.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Email.CONTACT_ID, ContactsContract.CommonDataKinds.Email.DISPLAY_NAME, ContactsContract.CommonDataKinds.Email.ADDRESS},
                null, null, null);
        if (emails != null) {
            while (emails.moveToNext() && !isCancelled()) {
                ContactsDetails details = getContact(contacts, emails.getString(0), emails.getString(1));
                if (StringChecker.isBlank(details.getEmail())) {
                    details.setEmail(emails.getString(2));
                }
            }
            emails.close();
        }
        return new ArrayList<>(contacts.values());
    }

    private ContactsDetails getContact(Map<String, ContactsDetails> contacts, String contactId, String name) {
        ContactsDetails details = contacts.get(contactId);
        if (details == null) {
            details = new ContactsDetails();
            details.setName(name);
            contacts.put(contactId, details);
        }
        return details;
    }

    /**
     * The contacts as a JSON array of {name, phone, second_phone, email, company, title,
     * event_id}; blank values are left out. An empty list gives "".
     */
    public String LoadDatetoServer(List<ContactsDetails> list) {
        if (list == null || list.isEmpty()) {
            return "";
        }
        JSONArray array = new JSONArray();
        try {
            for (ContactsDetails details : list) {
                JSONObject object = new JSONObject();
                putIfNotBlank(object, "name", details.getName());
                putIfNotBlank(object, "phone", details.getPhone());
                putIfNotBlank(object, "second_phone", details.getSecondPhoneNum());
                putIfNotBlank(object, "email", details.getEmail());
                putIfNotBlank(object, "company", details.getCompany());
                putIfNotBlank(object, "title", details.getTitle());
                putIfNotBlank(object, "event_id", details.getEventId());
                array.put(object);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return array.toString();
    }

    private void putIfNotBlank(JSONObject object, String key, String value) throws JSONException {
        if (StringChecker.isNotBlank(value)) {
            object.put(key, value);
        }
    }

    /**
     * Posts the contacts JSON as action=contactSync to v2/auth. source is "android" for the phone
     * book and "android_qr" for a scanned card; extraParams (may be null) are sent as well.
     */
    public void SendData(String json, String source, Map<String, String> extraParams) {
        User user = AppController.getInstance().getUser_2();
        if (user == null || StringChecker.isBlank(user.getUser_id())) {
            return;
        }
        Map<String, String> params = new LinkedHashMap<String, String>();
        if (extraParams != null) {
            params.putAll(extraParams);
        }
        params.put("user", "encode_" + user.getUser_id() + "_" + user.getEncodeKey());
        params.put("action", "contactSync");
        params.put("contacts", json);
        params.put("source", source);

        CustomRequest request = new CustomRequest(Request.Method.POST, "https://api.eventapp.example/index.php/v2/auth", params,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        String status = response.optString("status");
                        if (status.equals("1")) {
                            SharedPreferences.Editor editor = mContext.getSharedPreferences("user_contact_check", Context.MODE_PRIVATE).edit();
                            editor.putString("contact_check", "1");
                            editor.putString("last_sync_date", new CalendarDateFunction().getDate(0));
                            editor.apply();
                            if (callback != null && !isCancelled()) {
                                callback.phoneBookData(status);
                            }
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                });
        AppController.getInstance().addToRequestQueue(request, "phone_book_sync");
    }
}
