/*
 * Loads the phone's contacts from the Contacts provider into a list that the adapter already
 * holds. onCreateView wires the list to the adapter, then LoadGoogleContacts queries data rows of
 * two kinds, folds them into one model per raw contact and notifies the adapter. The same
 * ArrayList instance backs the adapter for the fragment's life, so it is cleared and refilled
 * rather than replaced.
 */
package com.valvinia.demo.fragment;

import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valvinia.R;
import com.valvinia.adapter.GoogleContactRecyclerAdapter;
import com.valvinia.model.Connection_Model;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * The phone's contacts that are synced with a Google account, by name, with company and job
 * title where the contact has them. ImportEMailsActivity has asked for contact access before.
 */
public class GoogleConnectionListFragment extends Fragment {
    RecyclerView recyclerView;
    TextView defaultText;
    ArrayList<Connection_Model> arrayList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_social_connection_list, container, false);
        recyclerView = view.findViewById(R.id.social_connection_recycler);
        defaultText = view.findViewById(R.id.social_connection_default_text);
        defaultText.setText("No Google contacts found on this phone");
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(new GoogleContactRecyclerAdapter(getActivity(), arrayList));
        LoadGoogleContacts();
        return view;
    }

    /**
     * One row per raw contact of account type com.google: the name row gives the name, the
     * organisation row the company (shown as the place) and the title.
     */
    void LoadGoogleContacts() {
        // Clearing first keeps a repeated load from doubling the entries.
        arrayList.clear();
        // Keyed by raw contact id, so the name row and the organisation row of one contact merge
        // into a single entry; insertion order keeps the query's display-name sort.
        LinkedHashMap<Long, Connection_Model> contacts = new LinkedHashMap<>();
        String[] projection = {ContactsContract.Data.RAW_CONTACT_ID, ContactsContract.Data.MIMETYPE, ContactsContract.Data.DISPLAY_NAME,
                ContactsContract.CommonDataKinds.Organization.COMPANY, ContactsContract.CommonDataKinds.Organization.TITLE};
        String selection = ContactsContract.RawContacts.ACCOUNT_TYPE + " = ? AND " + ContactsContract.Data.MIMETYPE + " IN (?, ?)";
        String[] args = {"com.google", ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE, ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE};
        try (Cursor cursor = getActivity().getContentResolver().query(ContactsContract.Data.CONTENT_URI, projection, selection, args,
                ContactsContract.Data.DISPLAY_NAME + " ASC")) {
            // The resolver may return null, which the loop treats as no rows.
            while (cursor != null && cursor.moveToNext()) {
                long id = cursor.getLong(0);
                Connection_Model model = contacts.get(id);
                if (model == null) {
                    model = new Connection_Model();
                    // The first row seen for a contact supplies the name, since every data row
                    // carries DISPLAY_NAME.
                    model.setName(cursor.getString(2));
                    contacts.put(id, model);
                }
                // Only organisation rows set company and title; when a contact has several such
                // rows, the last one wins.
                if (ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE.equals(cursor.getString(1))) {
                    model.setCity(cursor.getString(3));
                    model.setTitle(cursor.getString(4));
                }
            }
        } catch (SecurityException e) {
            // Thrown when contact access is not granted; the list then stays empty and this text
            // is shown.
            defaultText.setText("Allow access to your contacts to see your Google contacts");
        }
        arrayList.addAll(contacts.values());
        recyclerView.getAdapter().notifyDataSetChanged();
        defaultText.setVisibility(arrayList.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
