/*
 * Shows a list of agenda speakers in a vertical RecyclerView under a toolbar titled Speakers. The
 * speakers arrive as a parcelable list under "speaker_list" in the starting intent. onCreate sets
 * up the action bar, then hands the list to the inner AgendaSpeakerAdapter, which inflates one
 * card per speaker and fills in its picture, name, place and title.
 */
package com.valvinia.ui.detail;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valvinia.R;
import com.valvinia.model.VisitorListModel;
import com.valvinia.utils.GlideApp;
import com.valvinia.utils.StringChecker;

import java.util.ArrayList;

public class EventAgendaSpeakerActivity extends AppCompatActivity {
    Toolbar toolbar;
    ActionBar mActionBar;
    RecyclerView speaker_rv;
    AgendaSpeakerAdapter adapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agenda_speaker_activity);
        toolbar=findViewById(R.id.toolbar_agenda_speaker);
        // Action bar setup is wrapped so that an exception here still lets the speaker list below
        // be built.
        try {
            setSupportActionBar(toolbar);
            mActionBar = getSupportActionBar();
            mActionBar.setBackgroundDrawable(new ColorDrawable(ResourcesCompat.getColor(getResources(), R.color.white, null)));
            mActionBar.setDisplayOptions(ActionBar.DISPLAY_USE_LOGO | ActionBar.DISPLAY_SHOW_HOME | ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_TITLE | ActionBar.DISPLAY_SHOW_CUSTOM);
            mActionBar.setHomeButtonEnabled(true);
            mActionBar.setDisplayHomeAsUpEnabled(true);
            mActionBar.setDisplayShowHomeEnabled(true);
            mActionBar.setTitle("Speakers");
        }catch (Exception e)
        {

        }
        speaker_rv=findViewById(R.id.speaker_rv);
        adapter=new AgendaSpeakerAdapter(this,getIntent().getParcelableArrayListExtra("speaker_list"));
        speaker_rv.setLayoutManager(new LinearLayoutManager(this));
        speaker_rv.setAdapter(adapter);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item, the Up arrow included, closes the screen.
        onBackPressed();
        return super.onOptionsItemSelected(item);
    }

    /**
     * Binds the list it is given, one card per entry; the item count is the list size.
     */
    public class AgendaSpeakerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
        Context mcontext;
        /**
         * The holder bound most recently, reassigned on every bind.
         */
        AgendaSpeaker_viewholder vholder;
        ArrayList<VisitorListModel> speaker_list;
        public  AgendaSpeakerAdapter(Context mcontext, ArrayList<VisitorListModel> speaker_list)
        {
            this.mcontext=mcontext;
            this.speaker_list=speaker_list;
        }
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view=LayoutInflater.from(mcontext).inflate(R.layout.speaker_recycler_unit_view,parent,false);
            return new AgendaSpeaker_viewholder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            if(holder instanceof AgendaSpeaker_viewholder)
            {
                vholder=(AgendaSpeaker_viewholder) holder;
               // Glide crops the speaker picture to a circle.
               GlideApp.with(mcontext).load(speaker_list.get(position).getVisitorPic()).circleCrop().into(vholder.speakerpic);
                vholder.speakername.setText(speaker_list.get(position).getVisitorName());
                // Place text is "City,Country" when both are present, otherwise whichever one is
                // present; the empty fallback clears text left over in a recycled view.
                if(StringChecker.isNotBlank(speaker_list.get(position).getVisitorCity())&&StringChecker.isNotBlank(speaker_list.get(position).getVisitorCountry()))
                vholder.speakerplace.setText(speaker_list.get(position).getVisitorCity()+","+speaker_list.get(position).getVisitorCountry());
                else if(StringChecker.isNotBlank(speaker_list.get(position).getVisitorCity()))
                vholder.speakerplace.setText(speaker_list.get(position).getVisitorCity());
                else if(StringChecker.isNotBlank(speaker_list.get(position).getVisitorCountry()))
                    vholder.speakerplace.setText(speaker_list.get(position).getVisitorCountry());
                else vholder.speakerplace.setText("");
                vholder.speakertitle.setText(speaker_list.get(position).getVisitorTitle());
                vholder.speakercard.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            return speaker_list.size();
        }

        /**
         * Looks up the card's views once, so binding does not search the layout again.
         */
        public  class AgendaSpeaker_viewholder extends RecyclerView.ViewHolder  {
            TextView speakername,speakerplace,speakertitle;
            ImageView speakerpic;
            CardView speakercard;
            public AgendaSpeaker_viewholder(@NonNull View itemView) {
                super(itemView);
                speakerpic=itemView.findViewById(R.id.speakerpic);
                speakername=itemView.findViewById(R.id.speakername);
                speakerplace=itemView.findViewById(R.id.speakerplace);
                speakertitle=itemView.findViewById(R.id.speakertitle);
                speakercard =itemView.findViewById(R.id.speakercard);

            }

        }

    }
}
