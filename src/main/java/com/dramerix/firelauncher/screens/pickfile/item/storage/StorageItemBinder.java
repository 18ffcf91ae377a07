/*
 * Binds StorageItem rows, view type 1, into StorageViewHolder views. Each row shows the storage
 * icon, the entry's title from getTitle using the binder's context, and its path below.
 */
package com.dramerix.firelauncher.screens.pickfile.item.storage;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.aft.launcher.R;
import com.dramerix.firelauncher.screens.pickfile.model.StorageRoots;
import com.dramerix.tvsupport.widget.RecyclerView.Renderer;
import com.dramerix.tvsupport.widget.RecyclerView.RendererViewHolder;

public final class StorageItemBinder extends Renderer {

    @Override
    public final void onBind(RendererViewHolder holder) {
        StorageViewHolder viewHolder = (StorageViewHolder) holder;
        StorageItem volumeItem = (StorageItem)viewHolder.getItem();
        StorageRoots.LocationEntry volume = volumeItem.volume;

        // Every bind sets all three views, so a reused holder keeps nothing from its previous row.
        viewHolder.icon.setImageResource(R.drawable.ic_type_storage);
        viewHolder.firstLine.setText(volume.getTitle(context));
        viewHolder.secondLine.setText(volume.path);
    }

    @Override
    public final RendererViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_pickfile_storage, parent, false);
        return new StorageViewHolder(view);
    }

    @Override
    public final void onRecycle(RendererViewHolder holder) {}

    @Override
    public final void onDetach(RendererViewHolder holder) {}


    public StorageItemBinder(Context context) {
        // View type 1 matches StorageItem.getType, so storage rows reach this binder while file
        // rows reach the type 2 binder.
        super(1, context);
    }
}
