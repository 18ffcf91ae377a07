package com.dramerix.firelauncher.screens.pickfile.item.file;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dramerix.tvsupport.widget.RecyclerView.RendererViewHolder;

/**
 * Holds the icon and two text lines of one file row, bound by ButterKnife in the constructor.
 */
public class FileViewHolder extends RendererViewHolder {

    @BindView
    public TextView firstLine;
    @BindView
    public TextView secondLine;
    @BindView
    public ImageView icon;

    public FileViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
