/*
 * Shows a searchable list of mobile country codes in a dialog. The list arrives in the arguments
 * under "mobile_code". onCreate keeps one list that the adapter displays and a second, separate
 * list holding the full set. Every edit of the search box calls FilterData, which rebuilds the
 * displayed list in place from the full set, tells the adapter to redraw, and shows or hides the
 * clear button.
 */
package com.valvinia.demo.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valvinia.R;
import com.valvinia.adapter.MobileCountryCodeAdapter;
import com.valvinia.model.MobileCountryCodeModel;

import java.util.ArrayList;
import java.util.Locale;

public class CountryCodeDialog extends DialogFragment
{

    /**
     * Displayed list, handed to the adapter in onCreateView and rewritten in place by FilterData,
     * so it must stay the same object for the adapter to see the changes.
     */
    ArrayList<MobileCountryCodeModel> arrayList;
    /**
     * Unfiltered set that every search runs against; nothing here changes it after onCreate.
     */
    ArrayList<MobileCountryCodeModel> duplicateList;
    RecyclerView recyclerView;
    EditText    editText;
    ImageView   clearView;
    LinearLayoutManager linearLayoutManager;
    MobileCountryCodeAdapter adapter;
    Bundle bundle;

    /**
     * The bundle must carry the "mobile_code" parcelable list; without arguments both lists stay
     * null, and searching then does nothing.
     */
    public static CountryCodeDialog newInstance (Bundle bundle){
        CountryCodeDialog dialog = new CountryCodeDialog();
        dialog.setArguments (bundle);
        return dialog;
    }
    @Override
    public void onCreate (Bundle savedInstanceState) {
        super.onCreate (savedInstanceState);
        if(getArguments () != null)
        {
            arrayList = getArguments ().getParcelableArrayList ("mobile_code");
            duplicateList = new ArrayList<> ();
            // duplicateList is its own ArrayList, so clearing arrayList during a search does not
            // empty it.
            duplicateList.addAll(getArguments ().getParcelableArrayList ("mobile_code"));
        }
    }

    @Override
    public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate (R.layout.mobile_country_code_list_view, container, false);
        recyclerView = view.findViewById (R.id.recycler_list_view);
        editText = view.findViewById (R.id.country_edit_text);
        clearView = view.findViewById (R.id.clear_edit_text);
        linearLayoutManager = new LinearLayoutManager (getActivity ());
        recyclerView.setLayoutManager (linearLayoutManager);
        adapter = new MobileCountryCodeAdapter (getActivity (),arrayList);
        recyclerView.setAdapter (adapter);

        clearView.setOnClickListener (new View.OnClickListener () {
            @Override
            public void onClick (View v) {
                // Emptying the text fires afterTextChanged, which restores the full list and hides
                // this button.
                editText.setText("");
            }
        });

        editText.addTextChangedListener (new TextWatcher () {
            @Override
            public void beforeTextChanged (CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged (CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged (Editable s) {
                // Runs on every edit, including the programmatic clear from the button.
                FilterData(String.valueOf (s));
                if(s.length () > 0){
                    clearView.setVisibility (View.VISIBLE);
                }else{
                    clearView.setVisibility (View.GONE);
                }
            }
        });

        return view;
    }

    void FilterData(String text){
        if(arrayList != null && duplicateList != null) {
            // Matching ignores case and looks anywhere in the name: the query "ind" keeps a name
            // like "India" because "india" contains "ind".
            text = text.toLowerCase (Locale.getDefault ());
            arrayList.clear ();
            // An empty query restores every entry from the full set in its original order.
            if(text.length () == 0){
                arrayList.addAll (duplicateList);
            }else{
                for(MobileCountryCodeModel model:duplicateList){
                    String country_name = model.getCountryName ().toLowerCase (Locale.getDefault ());
                    if(country_name.contains (text)){
                        arrayList.add (model);
                    }
                }

            }
            adapter.notifyDataSetChanged ();
        }
    }
}
