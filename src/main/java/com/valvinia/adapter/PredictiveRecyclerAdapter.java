/*
 * Lists predicted search results as name rows with an "L" or "E" type marker and opens the
 * matching screen on click. For a listing, the title is split to recover a city and country. These
 * go with the listing's ids into extras and into a one-item preselected filter list for
 * DeepLinkEventlisting. For an event, only its id goes to EventDetailActivity. Either screen
 * starts only when the context is SearchResultsActivity, with request code 1013 and a custom
 * transition.
 */
package com.valvinia.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valvinia.R;
import com.valvinia.model.ConnectionCityFilterModel;
import com.valvinia.model.PredEvent;
import com.valvinia.ui.detail.EventDetailActivity;
import com.valvinia.ui.events.DeepLinkEventlisting;
import com.valvinia.ui.events.SearchResultsActivity;
import com.valvinia.utils.MyFonts;
import com.valvinia.utils.StringChecker;

import java.util.ArrayList;

public class PredictiveRecyclerAdapter  extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context context;
    ArrayList<PredEvent> arrayList;
    /**
     * Reassigned on every bind, so it only ever refers to the last bound holder; the click
     * handlers read from the list, not from it.
     */
    PredictiveSearch pHolder;
    public PredictiveRecyclerAdapter(Context context, ArrayList<PredEvent> arrayList){
        this.context = context;
        this.arrayList = arrayList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_pred_event, parent, false);
        return new PredictiveSearch(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int i) {
        if(holder instanceof PredictiveSearch){
            pHolder = (PredictiveSearch)holder;
            pHolder.txtName.setText(arrayList.get(i).getEventName());
            if(MyFonts.getThinTypeFace(context)!=null){
                pHolder.txtName.setTypeface(MyFonts.getThinTypeFace(context));
                pHolder.txtType.setTypeface(MyFonts.getThinTypeFace(context));
            }
            
            if(arrayList.get(i).isListing())
                pHolder.txtType.setText("L");
            else pHolder.txtType.setText("E");
            
            // The listener fetches the item at the bound position i when clicked, not when bound.
            pHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final PredEvent rowItem = arrayList.get(i);
                    if (rowItem.isListing()) {
                        Intent intent = new Intent(context, DeepLinkEventlisting.class);
                        String selectCity="",countryMeshedout = "", cityName = "";
                        int numberOfWords = 1;

                        // Listing titles look like "... in City,Country" or "... in Country"
                        String[] words = rowItem.getEventName().split("(?<!\\S)in ");
                        // With numberOfWords at 1, this means the title was split at least once;
                        // only the text in words[1] is used.
                        if (words.length > numberOfWords && words[1].contains(",")) {
                            String[] cityList = words[1].split(",");
                            cityName = cityList[0];
                            countryMeshedout = cityList[1];


                        } else if (words.length > numberOfWords) {
                            countryMeshedout = words[1];

                        } else {
                            cityName = "";
                            countryMeshedout = "";
                        }
                        ArrayList<ConnectionCityFilterModel> arrayList=new ArrayList<>();
                        ConnectionCityFilterModel model=new ConnectionCityFilterModel();
                        // Listings with a city id filter by the parsed city name. Otherwise the
                        // country id is used as the filter's id and the parsed country text as its
                        // name.
                        if(StringChecker.isNotBlank(rowItem.getCityID())){
                            model.setCityId(rowItem.getCityID());
                            selectCity=cityName;
                            model.setCityName(selectCity);

                        }else{
                            model.setCityId(rowItem.getCountryID());
                            selectCity=countryMeshedout;
                            model.setCityName(selectCity);

                        }

                        model.setCityCountryName(countryMeshedout);
                        model.setCityCountryCode(rowItem.getCountryID());
                        model.setCheckFlag(true);
                        arrayList.add(model);
                        intent.putExtra("city", rowItem.getCityID());
                        intent.putExtra("city_name", cityName);
                        intent.putExtra("country_shortname", countryMeshedout);
                        intent.putExtra("country", rowItem.getCountryID());
                        intent.putExtra("event_type",rowItem.getEventType());
                        intent.putExtra("industry", rowItem.getIndustryID());
                        intent.putExtra("title_name", rowItem.getEventName());
                        // An ArrayList argument resolves to the Serializable overload of putExtra,
                        // so the filter models are passed serialized.
                        intent.putExtra("select_arr",arrayList);
                        // From any other host the intent is built but never started.
                        if (context instanceof SearchResultsActivity) {
                            ((SearchResultsActivity)context).startActivityForResult(intent, 1013);
                            ((SearchResultsActivity) context).overridePendingTransition(R.anim.ten_times_anim_theme_back_in, R.anim.ten_times_anim_theme_back_out);
                        }
                    } else {
                        // Events need only their id for the detail screen; both branches use
                        // request code 1013.
                        Intent intent = new Intent(context, EventDetailActivity.class);
                        intent.putExtra("id", rowItem.getEventID());
                        if (context instanceof SearchResultsActivity) {
                            ((SearchResultsActivity)context).startActivityForResult(intent, 1013);
                            ((SearchResultsActivity) context).overridePendingTransition(R.anim.ten_times_anim_theme_back_in, R.anim.ten_times_anim_theme_back_out);
                        }
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return arrayList != null ? arrayList.size(): 0;
    }

    public static class PredictiveSearch extends RecyclerView.ViewHolder{

        TextView txtName,txtType;
        public PredictiveSearch(@NonNull View itemView) {
            super(itemView);
            txtName = itemView.findViewById(android.R.id.text1);
            txtType = itemView.findViewById(R.id.tv_type);
        }
    }
}
