/*
 * Renders picker items through the registered renderers and turns user actions into Rx streams:
 * each bound row gets focus and click listeners that push that row's item into focusSubject or
 * clickSubject.
 */
package com.dramerix.firelauncher.screens.pickfile.adapter;

import android.view.View;

import com.dramerix.tvsupport.widget.RecyclerView.Item;
import com.dramerix.tvsupport.widget.RecyclerView.RendererAdapter;
import com.dramerix.tvsupport.widget.RecyclerView.RendererViewHolder;

import io.reactivex.subjects.PublishSubject;

public final class FilePickerAdapter extends RendererAdapter {

    /**
     * Emits an item only when its row gains focus; losing focus emits nothing, and as a
     * PublishSubject it replays nothing to late subscribers.
     */
    public PublishSubject<Item> focusSubject = PublishSubject.create();
    public PublishSubject<Item> clickSubject = PublishSubject.create();

    @Override public final void bindViewHolder(RendererViewHolder holder, int position) {
        super.bindViewHolder(holder, position);

        Item item = getItem(position);

        holder.itemView.setOnFocusChangeListener((v, hasFocus) -> onFocusChanged(item, v, hasFocus));
        holder.itemView.setOnClickListener((v) -> onItemClick(item, v));
    }

    private void onFocusChanged(Item item, View v, boolean hasFocus) {
        if (hasFocus) {
            focusSubject.onNext(item);
        }
    }

    private void onItemClick(Item item, View v) {
        clickSubject.onNext(item);
    }

}
