/*
 * Shows a list of visitors in one of three row kinds: round avatar cells, connection rows with
 * name, place and title, and a single "view all" cell. The type field picks the mode. In mode 0 at
 * most ten avatars are shown, followed by a view-all cell at index 10. After setType every row
 * becomes a connection row. Tapping an avatar or a connection row opens TentimesChatScreen with
 * the visitor model and its id. Connection rows also pass their position and, when hosted by
 * TenTimesMainPage, start the chat for a result. The view-all cell asks TenTimesMainPage to switch
 * tabs.
 */
package com.valvinia.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.valvinia.R;
import com.valvinia.app.activity.TenTimesMainPage;
import com.valvinia.chat.activity.TentimesChatScreen;
import com.valvinia.model.ContactListModel;
import com.valvinia.model.VisitorListModel;
import com.valvinia.utils.GlideApp;
import com.valvinia.utils.GlideRequest;
import com.valvinia.utils.RequestCode;
import com.valvinia.utils.StringChecker;

import java.util.ArrayList;

public class ActiveUserAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Used for Glide loads and for starting the chat screen; it is also checked against
     * TenTimesMainPage to decide between startActivityForResult and a plain start.
     */
    Context context;
    ArrayList<VisitorListModel> activeUserArrayList;
    Handler handler;

    /**
     * Mode flag read by both getItemViewType and getItemCount. 0 means the compact avatar strip
     * capped at 11 cells, 1 means a connection row for every visitor. Only setType changes it, and
     * only to 1.
     */
    int type=0;

    // Provide a suitable constructor (depends on the kind of dataset)
    public ActiveUserAdapter(Context context, ArrayList<VisitorListModel> activeUserArrayList,
                             Handler handler) {
        this.context = context;
        this.activeUserArrayList = activeUserArrayList;
        this.handler = handler;
    }

    // Create new views (invoked by the layout manager)
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;
        // viewType 1 gives a connection row and 2 gives the view-all cell; anything else, in
        // practice 0, gives an avatar cell.
        if(viewType==1) {
            // create a new view
            v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.active_user_connection_view, parent, false);

            return new ConnectionViewModel(v);
        }else  if(viewType==2) {
            // create a new view
            v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.view_all_text_view, parent, false);

            return new ViewAllViewHolder(v);
        }else{
            // create a new view
            v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.active_user_image_view, parent, false);

            return new ActiveUserViewHolder(v);
        }

    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        // Dispatches on the holder's class rather than the view type; each class comes from
        // exactly one branch of onCreateViewHolder.
        if(holder instanceof ActiveUserViewHolder) {
            // Falls back to the large user placeholder if loading fails, and crops the picture to
            // a circle.
            GlideRequest<Drawable> glideRequest = GlideApp.with(context).load(activeUserArrayList.get(position).getVisitorPic())
                    .error(R.drawable.user_place_holder_large).circleCrop();

            final ActiveUserViewHolder userViewHolder = (ActiveUserViewHolder) holder;
            glideRequest.into(userViewHolder.imageButton);
            // The listener reads the list at the position captured at bind time, so the list must
            // still hold that index when the tap happens.
            userViewHolder.imageButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Intent intent = new Intent(view.getContext(), TentimesChatScreen.class);
                    // The whole visitor model travels as the "user_info" extra, which
                    // Intent.putExtra only accepts for Serializable or Parcelable objects; the id
                    // is also sent separately as "active_user_id".
                    intent.putExtra("user_info", activeUserArrayList.get(position));
                    intent.putExtra("active_user_id", activeUserArrayList.get(position).getVisitorId());
                    view.getContext().startActivity(intent);
                }
            });


        }else if(holder instanceof ConnectionViewModel){
            final ConnectionViewModel userViewHolder = (ConnectionViewModel) holder;


            GlideRequest<Drawable> glideRequest = GlideApp.with(context).load(activeUserArrayList.get(position).getVisitorPic())
                    .error(R.drawable.user_place_holder_large).circleCrop();

            glideRequest.into(userViewHolder.img_pic);
            userViewHolder.tv_name.setText(activeUserArrayList.get(position).getVisitorName());

            // Place text appears only when both city and country are non-blank, e.g. "Paris" and
            // "France" give "Paris, France". If either is blank the field is cleared, so a
            // recycled row never keeps an earlier visitor's place.
            if(StringChecker.isNotBlank(activeUserArrayList.get(position).getVisitorCity()) && StringChecker.isNotBlank(activeUserArrayList.get(position).getVisitorCountry())){
                userViewHolder.tv_place.setText(activeUserArrayList.get(position).getVisitorCity()+", "+activeUserArrayList.get(position).getVisitorCountry());
            }else {
                userViewHolder.tv_place.setText("");
            }



            // The title is cleared when blank for the same recycling reason as the place.
            if(StringChecker.isNotBlank(activeUserArrayList.get(position).getVisitorTitle())){
                userViewHolder.tv_title.setText(activeUserArrayList.get(position).getVisitorTitle());
            }else {
                userViewHolder.tv_title.setText("");
            }

            // The profile button and the action image start the same chat screen with the same
            // extras.
            userViewHolder.connect_profile_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View  view) {
                    Intent intent = new Intent(view.getContext(), TentimesChatScreen.class);
                    intent.putExtra("user_info", activeUserArrayList.get(position));
                    intent.putExtra("active_user_id", activeUserArrayList.get(position).getVisitorId());
                    // The row position is added here, unlike the avatar tap, so a result coming
                    // back can be matched to this row.
                    intent.putExtra("position", position);
                    // Only a TenTimesMainPage host starts the chat with
                    // RequestCode.OPEN_CHAT_SCREEN and gets a result; any other context just
                    // starts the screen.
                    if(context instanceof TenTimesMainPage){
                        ((TenTimesMainPage)context).startActivityForResult(intent, RequestCode.OPEN_CHAT_SCREEN);
                    }else {
                        context.startActivity(intent);
                    }
                }
            });

            userViewHolder.action_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View  view) {
                    Intent intent = new Intent(view.getContext(), TentimesChatScreen.class);
                    intent.putExtra("user_info", activeUserArrayList.get(position));
                    intent.putExtra("active_user_id", activeUserArrayList.get(position).getVisitorId());
                    intent.putExtra("position", position);
                    if(context instanceof TenTimesMainPage){
                        ((TenTimesMainPage)context).startActivityForResult(intent, RequestCode.OPEN_CHAT_SCREEN);
                    }else {
                        context.startActivity(intent);
                    }
                }
            });
        }
        else if(holder instanceof ViewAllViewHolder){
            ViewAllViewHolder viewAllViewHolder = (ViewAllViewHolder) holder;
            // The view-all tap calls callTab(2,2) only when the host is TenTimesMainPage; in any
            // other host the tap does nothing.
            viewAllViewHolder.frameLayoutButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(context instanceof TenTimesMainPage){
                        ((TenTimesMainPage)context).callTab(2,2);
                    }
                }
            });
        }
    }


    /**
     * Switches every row to the connection layout and rebinds the whole list, which also lifts the
     * 11-cell cap in getItemCount.
     */
    public void setType() {
        this.type = 1;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {

        // In compact mode, index 10 is the view-all cell. For example, with 15 visitors positions
        // 0–9 are avatars and 10 is "view all". Every other position returns type itself, so 0
        // gives an avatar and 1 gives a connection row.
        if(type==0 && position==10){
            return 2;
        }else {
            return type;
        }
    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        if(activeUserArrayList!=null){
            // Compact mode with more than ten visitors yields 11 cells. With ten or fewer, the
            // count is the list size, so position 10 is never reached and no view-all cell
            // appears. A null list yields 0 rows.
            if(type==0 && activeUserArrayList.size()>10) {
                return 11;
            }else{
                return  activeUserArrayList.size();
            }
        }else{
            return 0;
        }
    }

    /**
     * Only the name, place, title, picture, action image, profile button and moving view are
     * looked up; the remaining fields stay null.
     */
    static class ConnectionViewModel extends RecyclerView.ViewHolder {
        TextView tv_name, tv_msg, tv_msg_date, tv_place, tv_title, action_type;
        ImageView action_image, img_pic;

        TextView tv_msg_type;
        LinearLayout connect_msg_btn;
        FrameLayout actionView;
        LinearLayout connect_profile_btn;

        public LinearLayout connect_moving_view;
        CardView card_gold_user_profile;
        TextView mSectionName;



        public ConnectionViewModel(View view) {
            super(view);

            tv_name = view.findViewById(R.id.connect_name);
            tv_place = view.findViewById(R.id.connect_place);

            tv_title = view.findViewById(R.id.connect_title);
            img_pic = view.findViewById(R.id.connect_pic);
            action_image = view.findViewById(R.id.connect_request_button);
            connect_profile_btn = view.findViewById(R.id.connect_profile_btn);


            connect_moving_view = view.findViewById(R.id.moving_view);

        }

        /**
         * Sets the name from a ContactListModel. The section header changes only when mSectionName
         * is non-null, and the constructor does not set it.
         */
        public void bind(ContactListModel modal, String sectionName, boolean showAlphabet) {
            tv_name.setText(modal.getName());
            if (mSectionName != null) {
                mSectionName.setText(sectionName);
                mSectionName.setVisibility(showAlphabet ? View.VISIBLE : View.GONE);
            }

        }
    }

    static class ActiveUserViewHolder extends RecyclerView.ViewHolder {
        ImageView imageButton;

        public ActiveUserViewHolder(View view) {
            super(view);
            // The avatar layout's image view serves as both the picture and the tap target.
            imageButton = view.findViewById(R.id.image_view);




        }
    }

    static class ViewAllViewHolder extends RecyclerView.ViewHolder {
        FrameLayout frameLayoutButton;

        public ViewAllViewHolder(View view) {
            super(view);
            // The whole frame acts as the view-all tap target.
            frameLayoutButton = view.findViewById(R.id.view_all_button);




        }
    }
}
