package com.dramerix.firelauncher.screens.pickfile.item.storage;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dramerix.tvsupport.widget.RecyclerView.RendererViewHolder;

/**
 * Holds the icon and two text lines of one storage row, bound by ButterKnife in the constructor.
 */
public class StorageViewHolder extends RendererViewHolder {

    @BindView
    public TextView firstLine;
    @BindView
    public TextView secondLine;
    @BindView
    public ImageView icon;

    public StorageViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
