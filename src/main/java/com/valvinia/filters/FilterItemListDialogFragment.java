/*
 * Shows a bottom sheet that lists the filter names from the "filtername" argument under a prompt
 * header row. Tapping a name calls savecustomfilter on the host activity. onAttach casts the
 * context to SaveAction, so the host must implement it or a ClassCastException is thrown.
 * onCreateView reads the arguments, and onViewCreated expects the inflated root to be a
 * RecyclerView.
 */
package com.valvinia.filters;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.valvinia.R;

import java.util.ArrayList;

/**
 * Use the {@link FilterItemListDialogFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class FilterItemListDialogFragment extends BottomSheetDialogFragment {

    private Listener mListener;
    private static final String ARG_ITEM_COUNT = "item_count";

    ArrayList<String> arrayList ;
    SaveAction saveAction;

    /**
     * Stores only the item count. The rows come from a "filtername" string list, which this
     * factory does not put in the arguments; without it getItemCount returns 0 and the sheet is
     * empty.
     */
    public static FilterItemListDialogFragment newInstance(int itemCount) {
        final FilterItemListDialogFragment fragment = new FilterItemListDialogFragment();
        final Bundle args = new Bundle();
        args.putInt(ARG_ITEM_COUNT, itemCount);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (getArguments()!=null)
        arrayList = getArguments().getStringArrayList("filtername");
        return inflater.inflate(R.layout.fragment_item_list_dialog_filter, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The cast requires the layout's root view to be a RecyclerView.
        final RecyclerView recyclerView = (RecyclerView) view;
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(new FilterItemAdapter(5));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        saveAction = (SaveAction)context;
    }

    @Override
    public void onDetach() {
        mListener = null;
        super.onDetach();
    }

    public interface Listener {
        void onFilterItemClicked(int position);
    }

    private class FilterItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private static final int TYPE_ITEM = 1;
        private static final int TYPE_HEADER = 2;

        private final int mItemCount;

        FilterItemAdapter(int itemCount) {
            mItemCount = itemCount;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder (ViewGroup parent, int viewType) {
            // Position 0 is the prompt row, of type TYPE_HEADER.
            if (viewType == TYPE_HEADER) return new HeaderViewHolder(LayoutInflater.from(parent.getContext()),parent);
            return new ViewHolder(LayoutInflater.from(parent.getContext()), parent);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {

            // Only item rows are bound here; the header sets its text in its constructor.
            if (viewHolder instanceof ViewHolder){

                // Row 0 is the header, so position p shows arrayList[p-1]; for example, position 1
                // shows the first name. "filter N" appears only when the index is out of range.
                if (arrayList!=null && position-1<arrayList.size() && position-1>=0)
                ((ViewHolder) viewHolder).text.setText(arrayList.get(position-1));
                else
                    ((ViewHolder) viewHolder).text.setText("filter "+position);

                ((ViewHolder) viewHolder).text.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Passes the adapter position, not the list index, so tapping the first
                        // name reports 1.
                        saveAction.savecustomfilter(position);
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            // The extra row is for the header. A null list gives no rows at all, header included.
            return arrayList!=null ? arrayList.size()+1 : 0;
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 0) return TYPE_HEADER;
            return TYPE_ITEM;
        }
    }

    private class ViewHolder extends RecyclerView.ViewHolder {

        final TextView text;

        ViewHolder(LayoutInflater inflater, ViewGroup parent) {
            super(inflater.inflate(R.layout.fragment_item_list_dialog_item_filter, parent, false));
            text = (TextView) itemView.findViewById(R.id.text);
        }

    }

    private class HeaderViewHolder extends RecyclerView.ViewHolder {

        final TextView textheader;

        HeaderViewHolder(LayoutInflater inflater, ViewGroup parent) {
            super(inflater.inflate(R.layout.unit_text_view, parent, false));
            textheader = (TextView) itemView.findViewById(R.id.unit_textView);
            textheader.setText("Choose to save custom filter");
        }

    }

    public interface SaveAction {
        void savecustomfilter(int position);
    }
}
