/*
 * Renders one seek-bar row of the sidebar list from a SeekBarItem. onCreateViewHolder inflates the
 * row and wraps it in a SidebarSeekBarViewHolder. onBind copies the item's title, range, step and
 * progress onto the views and attaches change and key listeners, and onRecycle removes them. Each
 * change, from the bar or the D-pad, goes through onSeekBarChanged, which updates the value label,
 * writes the progress back into the item and notifies the item's listener, so the next bind
 * restores the last value.
 */
package com.dramerix.firelauncher.screens.sidebar.items.seekbar;

import android.content.Context;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.aft.launcher.R;
import com.dramerix.tvsupport.widget.RecyclerView.Renderer;
import com.dramerix.tvsupport.widget.RecyclerView.RendererViewHolder;

public final class SidebarSeekBarAdapter extends Renderer {

    public SidebarSeekBarAdapter(int viewType, Context context) {
        super(viewType, context);
    }

    @Override
    public final RendererViewHolder onCreateViewHolder(ViewGroup parent) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_sidebar_seekbar, parent, false);
        return new SidebarSeekBarViewHolder(itemView);
    }

    @Override
    public final void onBind(RendererViewHolder rendererViewHolder) {
        SidebarSeekBarViewHolder holder = (SidebarSeekBarViewHolder) rendererViewHolder;
        SeekBarItem item = (SeekBarItem) holder.getItem();

        // Disabled rows can take neither clicks nor focus, and their title and bar are drawn
        // disabled.
        holder.itemView.setClickable(!item.disabled);
        holder.itemView.setFocusable(!item.disabled);

        holder.title.setEnabled(!item.disabled);
        holder.seekbar.setEnabled(!item.disabled);

        // A null title uses INVISIBLE rather than GONE, so the label still keeps its space and
        // rows stay aligned.
        if (item.title == null) {
            holder.title.setVisibility(View.INVISIBLE);
        } else {
            holder.title.setVisibility(View.VISIBLE);
            holder.title.setText(item.title);
        }

        holder.seekbar.setMinValue(item.minValue);
        holder.seekbar.setMaxValue(item.maxValue);
        holder.seekbar.setStep(item.step);
        holder.seekbar.setValue(item.progress);
        // The label starts from the stored progress; after that only onSeekBarChanged updates it.
        holder.value.setText(String.valueOf(item.progress));

        // Both listeners are set again on each bind because a recycled holder may have shown
        // another item; the lambdas capture this holder and this item.
        holder.seekbar.setOnSeekBarChangeListener(progress -> onSeekBarChanged(holder, item, progress));
        holder.itemView.setOnKeyListener((v, keyCode, event) -> onKey(holder, v, keyCode, event));
    }

    @Override
    public final void onRecycle(RendererViewHolder rendererViewHolder) {
        SidebarSeekBarViewHolder holder = (SidebarSeekBarViewHolder) rendererViewHolder;
        // Clearing both listeners stops a recycled row from writing progress into the item it
        // showed before.
        holder.itemView.setOnKeyListener(null);
        holder.seekbar.onSeekBarChangeListener = null;
    }

    @Override
    public final void onDetach(RendererViewHolder holder) {

    }

    // D-pad left/right move the seek bar instead of focus.
    private static boolean onKey(SidebarSeekBarViewHolder holder, View v, int keyCode, KeyEvent event) {
        int action = event.getAction();
        int code = event.getKeyCode();

        // Only ACTION_DOWN acts, so a held key steps once per repeated down event and the up event
        // falls through to false; true consumes the key, other keys keep normal handling.
        if (action == KeyEvent.ACTION_DOWN) {
            if (code == KeyEvent.KEYCODE_DPAD_LEFT) {
                holder.seekbar.decrement();
                return true;
            } else if (code == KeyEvent.KEYCODE_DPAD_RIGHT) {
                holder.seekbar.increment();
                return true;
            }
        }

        return false;
    }

    /**
     * For example, moving the bar to 7 shows "7", stores 7 in item.progress and then calls
     * onValueChanged(7); with a null listener the callback is just skipped.
     */
    private static void onSeekBarChanged(SidebarSeekBarViewHolder holder, SeekBarItem item, int progress) {
        holder.value.setText(String.valueOf(progress));
        item.progress = progress;
        if (item.listener != null) {
            item.listener.onValueChanged(progress);
        }
    }
}
