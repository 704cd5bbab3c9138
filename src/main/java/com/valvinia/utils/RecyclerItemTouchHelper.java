/*
 * Lets list rows be swiped by moving only a foreground view of each known row holder, so whatever
 * lies behind it shows through, and reports each finished swipe to a listener. ItemTouchHelper
 * calls onSelectedChanged when a swipe starts, onChildDraw and onChildDrawOver on every frame with
 * the offset dX, clearView when the gesture ends and onSwiped once the row is swiped out. Each
 * callback checks the holder type to find the view to move. The two Recommend holders have
 * separate left and right cards, and the sign of dX picks which one moves. Holders of any other
 * type are never drawn here, so they do not visibly move.
 */
package com.valvinia.utils;

import android.graphics.Canvas;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.valvinia.adapter.ConnectionRecyclerAdapter;
import com.valvinia.adapter.NotificationListingAdapter;
import com.valvinia.adapter.RecommendListAdapter;

/**
 * Drag and swipe directions come from the constructor; the drawing callbacks below replace the
 * default whole-row drawing with per-holder foreground views.
 */
public class RecyclerItemTouchHelper extends ItemTouchHelper.SimpleCallback {

    /**
     * Receives each completed swipe together with the row's adapter position.
     */
    private RecyclerItemTouchHelperListener listener;

    public RecyclerItemTouchHelper( int dragDirs, int swipeDirs, RecyclerItemTouchHelperListener listener) {
        super(dragDirs, swipeDirs);
        this.listener = listener;
    }

    /**
     * Every move is reported as accepted without changing any adapter data.
     */
    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        return true;
    }

    /**
     * Resets the translation on the views that were moved; for the Recommend holders both cards
     * are reset because either may have moved, depending on swipe direction.
     */
    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {

        if(viewHolder instanceof ConnectionRecyclerAdapter.ConnectionModel)
        {
            View foregroundView = ((ConnectionRecyclerAdapter.ConnectionModel) viewHolder).connect_moving_view;
            getDefaultUIUtil().clearView(foregroundView);
        }
        else if(viewHolder instanceof NotificationListingAdapter.UnitViewHolder)
        {
            View foregroundView = ((NotificationListingAdapter.UnitViewHolder) viewHolder).linearLayout;
            getDefaultUIUtil().clearView(foregroundView);
        }
        else if(viewHolder instanceof RecommendListAdapter.viewHolder)
        {
            View foregroundView = ((RecommendListAdapter.viewHolder) viewHolder).movingCardLeft;
            getDefaultUIUtil().clearView(foregroundView);
            foregroundView = ((RecommendListAdapter.viewHolder) viewHolder).movingCardRight;
            getDefaultUIUtil().clearView(foregroundView);
        }
        else if(viewHolder instanceof RecommendListAdapter.listViewHolder)
        {
            View foregroundView = ((RecommendListAdapter.listViewHolder) viewHolder).movingCardLeft;
            getDefaultUIUtil().clearView(foregroundView);
            foregroundView = ((RecommendListAdapter.listViewHolder) viewHolder).movingCardRight;
            getDefaultUIUtil().clearView(foregroundView);
        }

    }

    /**
     * A null holder means the idle state and is ignored. The Recommend grid holder returns early,
     * and the list holder matches no branch, so neither card is marked selected.
     */
    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {

        if (viewHolder != null) {

            if(viewHolder instanceof ConnectionRecyclerAdapter.ConnectionModel)
            {
                View foregroundView = ((ConnectionRecyclerAdapter.ConnectionModel) viewHolder).connect_moving_view;
                getDefaultUIUtil().onSelected(foregroundView);
            }
            else if(viewHolder instanceof NotificationListingAdapter.UnitViewHolder)
            {
                View foregroundView = ((NotificationListingAdapter.UnitViewHolder) viewHolder).linearLayout;
                getDefaultUIUtil().onSelected(foregroundView);
            }
            else if(viewHolder instanceof RecommendListAdapter.viewHolder)
            {
                return;
            }

        }
    }

    /**
     * Mirrors onChildDraw for the overlay pass, using the same view choice for each holder type.
     */
    @Override
    public void onChildDrawOver(Canvas canvas, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {

        if(viewHolder instanceof ConnectionRecyclerAdapter.ConnectionModel)
        {
            View foregroundView = ((ConnectionRecyclerAdapter.ConnectionModel) viewHolder).connect_moving_view;
            getDefaultUIUtil().onDrawOver(canvas, recyclerView, foregroundView, dX, dY, actionState, isCurrentlyActive);
        }
        else if(viewHolder instanceof NotificationListingAdapter.UnitViewHolder)
        {
            View foregroundView = ((NotificationListingAdapter.UnitViewHolder) viewHolder).linearLayout;
            getDefaultUIUtil().onDrawOver(canvas, recyclerView, foregroundView, dX, dY, actionState, isCurrentlyActive);
        }
        else if(viewHolder instanceof RecommendListAdapter.viewHolder)
        {
            // A negative dX (leftward swipe) moves the left card and a positive one the right; at
            // dX 0 nothing is drawn.
            if(dX < 0) {
                View foregroundView = ((RecommendListAdapter.viewHolder) viewHolder).movingCardLeft;
                getDefaultUIUtil().onDrawOver(canvas, recyclerView, foregroundView, dX, dY, actionState, isCurrentlyActive);
            }
            else if(dX > 0) {
                View foregroundView = ((RecommendListAdapter.viewHolder) viewHolder).movingCardRight;
                getDefaultUIUtil().onDrawOver(canvas, recyclerView, foregroundView, dX, dY, actionState, isCurrentlyActive);
            }
        }
        else if(viewHolder instanceof RecommendListAdapter.listViewHolder)
        {
            if(dX < 0) {
                View foregroundView = ((RecommendListAdapter.listViewHolder) viewHolder).movingCardLeft;
                getDefaultUIUtil().onDrawOver(canvas, recyclerView, foregroundView, dX, dY, actionState, isCurrentlyActive);
            }
            else if(dX > 0) {
                View foregroundView = ((RecommendListAdapter.listViewHolder) viewHolder).movingCardRight;
                getDefaultUIUtil().onDrawOver(canvas, recyclerView, foregroundView, dX, dY, actionState, isCurrentlyActive);
            }
        }
    }

    /**
     * Draws the current swipe offset on the chosen foreground view instead of the whole row.
     */
    @Override
    public void onChildDraw(Canvas canvas, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {

        if(viewHolder instanceof ConnectionRecyclerAdapter.ConnectionModel)
        {
            View foregroundView = ((ConnectionRecyclerAdapter.ConnectionModel) viewHolder).connect_moving_view;
            getDefaultUIUtil().onDraw(canvas, recyclerView, foregroundView, dX, dY, actionState, isCurrentlyActive);
        }
        else if(viewHolder instanceof NotificationListingAdapter.UnitViewHolder)
        {
            View foregroundView = ((NotificationListingAdapter.UnitViewHolder) viewHolder).linearLayout;
           // This value is computed from half the layout width, but the draw call below still
           // passes the raw dX.
           float newTranslationX = Math.min(-dX,((NotificationListingAdapter.UnitViewHolder) viewHolder).linearLayout.getWidth()/2);
            getDefaultUIUtil().onDraw(canvas, recyclerView, foregroundView, dX, dY, actionState, isCurrentlyActive);
        }
        else if(viewHolder instanceof RecommendListAdapter.viewHolder)
        {
            if(dX < 0) {
                View foregroundView = ((RecommendListAdapter.viewHolder) viewHolder).movingCardLeft;
                getDefaultUIUtil().onDraw(canvas, recyclerView, foregroundView, dX, dY, actionState, isCurrentlyActive);
            }
            else if(dX > 0) {
                View foregroundView = ((RecommendListAdapter.viewHolder) viewHolder).movingCardRight;
                getDefaultUIUtil().onDraw(canvas, recyclerView, foregroundView, dX, dY, actionState, isCurrentlyActive);
            }
        }
        else if(viewHolder instanceof RecommendListAdapter.listViewHolder)
        {
            // Same sign rule as the grid holder: dX -40 moves movingCardLeft, dX 40 moves
            // movingCardRight.
            if(dX < 0) {
                View foregroundView = ((RecommendListAdapter.listViewHolder) viewHolder).movingCardLeft;
                getDefaultUIUtil().onDraw(canvas, recyclerView, foregroundView, dX, dY, actionState, isCurrentlyActive);
            }
            else if(dX > 0) {
                View foregroundView = ((RecommendListAdapter.listViewHolder) viewHolder).movingCardRight;
                getDefaultUIUtil().onDraw(canvas, recyclerView, foregroundView, dX, dY, actionState, isCurrentlyActive);
            }
        }

    }

    /**
     * Delegates unchanged, so direction flags are converted to absolute ones exactly as the base
     * class does.
     */
    @Override
    public int convertToAbsoluteDirection(int flags, int layoutDirection) {
        return super.convertToAbsoluteDirection(flags, layoutDirection);
    }

    /**
     * The position comes from getAdapterPosition(), which can be RecyclerView.NO_POSITION (-1)
     * while an adapter update is pending.
     */
    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        // call back method for the swiping
        listener.onSwiped(viewHolder, direction, viewHolder.getAdapterPosition());

    }

    /**
     * Implemented by the screen that owns the list so it can act on the swiped row, for example by
     * removing its item.
     */
    public interface RecyclerItemTouchHelperListener {
        void onSwiped(RecyclerView.ViewHolder viewHolder, int direction, int position);
    }
}
