/*
 * Shows one floor plan, chosen by the "pos" index from a list passed in the arguments, as a
 * zoomable TouchImageView with its title above it. The view is created once and kept in a field,
 * so later onCreateView calls reuse it. onActivityCreated fills the view in: it loads the image
 * with Glide and hides the progress bar once the image arrives.
 */
package com.valvinia.event_detail_info.fragment;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.valvinia.R;
import com.valvinia.model.FloorPlanModel;
import com.valvinia.utils.GlideApp;
import com.valvinia.utils.StringChecker;
import com.valvinia.utils.TouchImageView;

import java.util.ArrayList;

public class FloorPlanFragment extends Fragment {

    ArrayList<FloorPlanModel> arrayList;
    TouchImageView imageView;
    ProgressBar progressBar;
    View view;
    TouchEventCall touchEventCall;
    TextView textView;
    public FloorPlanFragment() {
        // Required empty public constructor
    }

    public static FloorPlanFragment newInstance(Bundle bundle) {
        FloorPlanFragment fragment = new FloorPlanFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A View can have only one parent, so the cached view is detached from the container
        // before being returned. Reusing it also keeps the already-loaded image rather than
        // inflating and loading again.
        if (view != null && container != null)
        {
            container.removeView(view);
            return view;
        }
        view = inflater.inflate(R.layout.fragment_floor_plan, container, false);
        progressBar = (ProgressBar)view.findViewById(R.id.progress_bar);
        imageView = (TouchImageView) view.findViewById(R.id.floorplanimg);
        textView=(TextView)view.findViewById(R.id.floorName) ;
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getArguments() != null) {
            arrayList = getArguments().getParcelableArrayList("floorplanlist");
            // A missing "pos" key gives 0, the first plan in the list.
            final int pos = getArguments().getInt("pos");
            // A blank title hides the title view instead of leaving an empty line.
            if (StringChecker.isNotBlank(arrayList.get(pos).getFloorPlanTitle()))
            {
                textView.setText(arrayList.get(pos).getFloorPlanTitle());

            }
            else { textView.setVisibility(View.GONE);}

            // override(2560, 1440) with DownsampleStrategy.AT_LEAST keeps Glide from shrinking the
            // decoded bitmap below roughly that size, so zooming stays sharp; dontAnimate skips
            // the fade-in.
            GlideApp.with(this).load(arrayList.get(pos).getFloorPlanImageUrl()).override(2560, 1440).downsample(DownsampleStrategy.AT_LEAST).dontAnimate().listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    // Returning false lets Glide run its default failure handling; the progress
                    // bar is only hidden on success, so it stays visible when loading fails.
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    progressBar.setVisibility(View.GONE);
                    // Returning false lets Glide set the drawable on the image view itself.
                    return false;
                }
            }).into(imageView);
        }
    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host is kept as a TouchEventCall only if it implements the interface; otherwise the
        // field stays null.
        if (context instanceof TouchEventCall)
        {
            touchEventCall=(TouchEventCall)context;
        }
    }

    private void scheduleStartPostponedTransition(final View sharedElement) {
        sharedElement.getViewTreeObserver().addOnPreDrawListener(
                new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        sharedElement.getViewTreeObserver().removeOnPreDrawListener(this);
                        startPostponedEnterTransition();
                        return true;
                    }
                });
    }

    /**
     * Contract a host activity implements to receive calltouchevent.
     */
    public interface TouchEventCall
    {
        void calltouchevent();
    }

}
