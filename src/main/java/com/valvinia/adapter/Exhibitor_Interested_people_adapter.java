/*
 * Binds a list of user profiles into cards showing name, designation, location, photo and a
 * connection button. The button's state comes from user_maps, keyed by user id. A non-blank status
 * sets a label and a color and removes the click listener. A missing or blank status shows
 * "Connect", and a tap on it, when the device is online, passes the user id and the exhibitor
 * model's event id to ActionToServerAuthCall with the "connect" action. Tapping the card itself
 * opens UserProfileSwipeableActivity for that user. The adapter only reads the list, the map and
 * the model; it does not change them.
 */
package com.valvinia.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.valvinia.R;
import com.valvinia.model.ExhibitorListingModel;
import com.valvinia.model.UserInfoModel;
import com.valvinia.user.activity.UserProfileSwipeableActivity;
import com.valvinia.utils.ActionToServerAuthCall;
import com.valvinia.utils.GlideApp;
import com.valvinia.utils.StringChecker;
import com.valvinia.utils.network.ConnectionProvider;

import java.util.ArrayList;
import java.util.Map;

public class Exhibitor_Interested_people_adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    ArrayList<UserInfoModel> user_list;
    Context context;
    /**
     * Maps each user id to a connection status string. The values handled below are "pending",
     * "rejected", "spam", "confirmed" and "approve".
     */
    Map<String,String> user_maps;
    Exhibitor_interested_viewholder eholder;
    Handler handler;
    /**
     * Read only for its event id, which goes with each connect request.
     */
    ExhibitorListingModel array_model;
    public Exhibitor_Interested_people_adapter(ExhibitorListingModel arrary_model, Context context, ArrayList<UserInfoModel> user_list, Map<String,String> user_maps, Handler handler){
        this.context=context;
        this.user_list=user_list;
        this.user_maps=user_maps;
        this.handler=handler;
        this.array_model=arrary_model;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, int viewType) {
        // Inflates with the adapter's stored context rather than the parent's. attachToRoot is
        // false so that the RecyclerView does the attaching.
        View v= LayoutInflater.from(context).inflate(R.layout.exhibitor_interested_people_unit_view,parent,false);
        return new Exhibitor_interested_viewholder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        if(holder instanceof Exhibitor_interested_viewholder){
            eholder = (Exhibitor_interested_viewholder)holder;

            eholder.name_user.setText(user_list.get(position).getUserName());
            eholder.desg_user.setText(user_list.get(position).getDesignation());

            // Unlike the exhibitor list, this comparison ignores case. For example, "Delhi" with
            // "delhi" shows only the country. A blank country sets empty text rather than hiding
            // the view.
            if(StringChecker.isNotBlank(user_list.get(position).getCityName()) && StringChecker.isNotBlank(user_list.get(position).getCountryName()) && !(user_list.get(position).getCityName().equalsIgnoreCase(user_list.get(position).getCountryName()))){
                eholder.loc_user.setText(user_list.get(position).getCityName()+", "+user_list.get(position).getCountryName());
            }else{
                if(StringChecker.isNotBlank(user_list.get(position).getCountryName())){
                    eholder.loc_user.setText(user_list.get(position).getCountryName());
                }else{
                    eholder.loc_user.setText("");
                }
            }


            if (context != null) {
                // A non-blank picture id is used directly as the image source. Otherwise the URL
                // is built from the lower-cased first letter of the user name, so "Maya" loads
                // ".../m.jpg". Failed loads show user_place_holder, and so does a blank name.
                if (StringChecker.isNotBlank(user_list.get(position).getPicID())) {
                    GlideApp
                            .with(context)
                            .load(user_list.get(position).getPicID())
                            .error(R.drawable.user_place_holder)
                            .into(eholder.image_user);
                }else{
                    if(StringChecker.isNotBlank(user_list.get(position).getUserName())) {
                        String img_url = "https://cdn.example/userimages/" + user_list.get(position).getUserName().substring(0, 1).toLowerCase() + ".jpg";
                        GlideApp
                                .with(context)
                                .load(img_url)
                                .error(R.drawable.user_place_holder)
                                .into(eholder.image_user);
                    }else{
                        eholder.image_user.setImageResource(R.drawable.user_place_holder);
                    }
                }
            }

            // The profile screen receives a list holding only this user's id, plus the same id as
            // the one to show first.
            eholder.cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(context, UserProfileSwipeableActivity.class);
                    ArrayList<String> person_ids=new ArrayList<String>();
                    person_ids.add(user_list.get(position).getUserID());
                    i.putExtra("visitor_ids_list", person_ids );
                    i.putExtra("visitor_id",user_list.get(position).getUserID());
                    context.startActivity(i);
                }
            });


             // A status counts only when the map has the id and the stored value is non-blank.
             // Both "confirmed" and "approve" display "Connected".
             if(user_maps.containsKey(user_list.get(position).getUserID()) && StringChecker.isNotBlank(user_maps.get(user_list.get(position).getUserID()))){
                    switch(user_maps.get(user_list.get(position).getUserID())){
                        case "pending":
                            eholder.card_connect_user.setCardBackgroundColor(context.getResources().getColor(R.color.tentimes_light_gray1));
                            eholder.text_connected_user.setText("Pending");
                            break;
                        case "rejected":
                            eholder.card_connect_user.setCardBackgroundColor(context.getResources().getColor(R.color.gray_btn_bg_color));
                            eholder.text_connected_user.setText("Rejected");
                            break;
                        case "spam":
                            eholder.card_connect_user.setCardBackgroundColor(context.getResources().getColor(R.color.gray_btn_bg_color));
                            eholder.text_connected_user.setText("Spam");
                            break;
                        case "confirmed":
                            eholder.card_connect_user.setCardBackgroundColor(context.getResources().getColor(R.color.new_ten_times_dark));
                            eholder.text_connected_user.setText("Connected");
                            break;
                        case "approve":
                            eholder.card_connect_user.setCardBackgroundColor(context.getResources().getColor(R.color.new_ten_times_dark));
                            eholder.text_connected_user.setText("Connected");
                            break;
                    }

                 // Clearing the listener matters because a recycled holder may still carry the
                 // "Connect" listener from a row it showed before. Without this, a tap could send
                 // a request for a user who already has a status.
                 eholder.card_connect_user.setOnClickListener(null);
            }else{
                 eholder.card_connect_user.setCardBackgroundColor(context.getResources().getColor(R.color.new_ten_times));
                 eholder.text_connected_user.setText("Connect");

                 eholder.card_connect_user.setOnClickListener(new View.OnClickListener() {
                     @Override
                     public void onClick(View v) {
                         // Offline devices get a toast and send no request. The bundle is new for
                         // each tap, so it holds only this tap's user and event ids.
                         if(ConnectionProvider.isConnectingToInternet(context)) {
                             Bundle b = new Bundle();
                             b.putString("connection_id", user_list.get(position).getUserID());
                             b.putString("event_id", array_model.getEvent_id());
                             ActionToServerAuthCall SaveAction = new ActionToServerAuthCall(context, handler, b);
                             SaveAction.saveDataToAuth("connect", "connect");
                          }else{

                             Toast.makeText(context,"Please check your network connection",Toast.LENGTH_LONG).show();
                         }
                     }
                 });
             }
        }
    }

    @Override
    public int getItemCount() {
        // Assumes user_list is non-null. Unlike the exhibitor adapter, there is no null check
        // here.
        return user_list.size();
    }


    /**
     * Holds the card's views: the photo, the three text lines, the outer card that opens the
     * profile, and the inner connect card with its label.
     */
    public class Exhibitor_interested_viewholder extends RecyclerView.ViewHolder{
        ImageView image_user;
        TextView loc_user,name_user,desg_user,text_connected_user;
        CardView cardView,card_connect_user;

        public Exhibitor_interested_viewholder(@NonNull View itemView) {
            super(itemView);
            image_user=itemView.findViewById(R.id.image_user);
            loc_user=itemView.findViewById(R.id.location_user);
            name_user=itemView.findViewById(R.id.name_user);
            desg_user=itemView.findViewById(R.id.desig_user);
            cardView=itemView.findViewById(R.id.card_view);

            card_connect_user=itemView.findViewById(R.id.card_connected_user);
            text_connected_user=itemView.findViewById(R.id.text_connected_user);

        }
    }
}
