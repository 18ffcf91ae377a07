package com.dramerix.firelauncher.screens.pickfile.adapter;

import android.view.View;

import com.dramerix.tvsupport.widget.RecyclerView.Item;
import com.dramerix.tvsupport.widget.RecyclerView.RendererAdapter;
import com.dramerix.tvsupport.widget.RecyclerView.RendererViewHolder;

import io.a.i.b_2;

/**
 * Each bound row reports focus gains and clicks through two subjects, so listeners subscribe to
 * these rather than to the views.
 */
public final class FilePickerAdapter extends RendererAdapter {

    public b_2<Item> focusSubject = b_2.a();
    public b_2<Item> clickSubject = b_2.a();

    @Override public final void bindViewHolder(RendererViewHolder holder, int position) {
        super.bindViewHolder(holder, position);

        Item item = getItem(position);

        // Listeners are replaced on every bind, so a recycled view only ever reports the item at
        // its latest position.
        holder.a.setOnFocusChangeListener((v, hasFocus) -> onFocusChanged(item, v, hasFocus));
        holder.a.setOnClickListener((v) -> onItemClick(item, v));
    }

    private void onFocusChanged(Item item, View v, boolean hasFocus) {
        // Only focus gains are emitted; losing focus sends nothing.
        if (hasFocus) {
            focusSubject.a_(item);
        }
    }

    private void onItemClick(Item item, View v) {
        clickSubject.a_(item);
    }

}
