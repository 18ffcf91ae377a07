/*
 * Drives drag-to-reorder for a RecyclerView through ItemTouchHelper. It is built only through its
 * Builder, which takes drag direction flags, fixes swipe flags at 0 and can turn on long-press
 * dragging and attach listeners. During a drag, each onMove passes the source and target adapter
 * positions to the move listener. When the dragged view is released, clearView tells the clear
 * listener before the superclass resets the view.
 */
package com.dramerix.firelauncher.screens.launcher.diff;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.ItemTouchHelper;

public final class ReorderTouchCallback extends ItemTouchHelper.SimpleCallback {

    public interface OnMoveListener {
        void onMove(int fromPosition, int toPosition);
    }

    public interface OnClearListener {
        void onClear();
    }

    private ReorderTouchCallback(int dragDirs, int swipeDirs) {
        super(dragDirs, swipeDirs);
    }

    /**
     * Stays false unless the Builder's enableLongPressDrag was called; then a drag has to be
     * started some other way, such as ItemTouchHelper.startDrag.
     */
    private boolean longPressDragEnabled;
    private OnMoveListener moveListener;
    private OnClearListener clearListener;

    @Override
    public final boolean isLongPressDragEnabled() {
        return longPressDragEnabled;
    }

    @Override
    public final boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder recyclerViewHolder,
                           RecyclerView.ViewHolder targetHolder) {

        // The move listener must be set on the Builder, because it is called here without a null
        // check; positions are read at call time, so a move from row 2 onto row 5 reports (2, 5).
        moveListener.onMove(recyclerViewHolder.getAdapterPosition(), targetHolder.getAdapterPosition());

        // Returning true tells ItemTouchHelper the move was accepted, so the drag carries on from
        // the target position.
        return true;
    }

    @Override
    public final void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {

        // The clear listener is optional and is skipped when the Builder set none.
        if (clearListener != null) {
            clearListener.onClear();
        }

        // The listener runs first, then the superclass restores the view's normal appearance after
        // the drag.
        super.clearView(recyclerView, viewHolder);
    }

    /**
     * Swiping is off, so no swipe ever reaches here.
     */
    @Override
    public final void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }

    /**
     * Copies the Builder's values once, so later changes to that Builder do not affect a callback
     * already built.
     */
    private ReorderTouchCallback(ReorderTouchCallback.Builder builder) {
        this(builder.dragFlags, builder.swipeFlags);
        this.longPressDragEnabled = builder.longPressDragEnabled;
        this.moveListener = builder.moveListener;
        this.clearListener = builder.clearListener;
    }

    public static final class Builder {


        /**
         * dragDirs takes ItemTouchHelper direction flags, for example UP | DOWN for a vertical
         * list.
         */
        public Builder(int dragDirs) {
            this.dragFlags = dragDirs;
            swipeFlags = 0;
        }

        boolean longPressDragEnabled = false;
        OnMoveListener moveListener;
        OnClearListener clearListener;
        int dragFlags;
        int swipeFlags;


        public final ReorderTouchCallback.Builder setMoveListener(OnMoveListener moveListener) {
            this.moveListener = moveListener;
            return this;
        }


        public final ReorderTouchCallback.Builder setClearListener(OnClearListener clearListener) {
            this.clearListener = clearListener;
            return this;
        }


        public final ReorderTouchCallback.Builder enableLongPressDrag() {
            this.longPressDragEnabled = true;
            return this;
        }


        public final ReorderTouchCallback build() {
            return new ReorderTouchCallback(this);
        }
    }
}
