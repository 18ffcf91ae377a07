/*
 * Holds the icon and two text views of one file row. ButterKnife.bind fills them in the
 * constructor, so FileItemBinder.onBind can use them as soon as the holder exists.
 */
package com.dramerix.firelauncher.screens.pickfile.item.file;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dramerix.tvsupport.widget.RecyclerView.RendererViewHolder;

public class FileViewHolder extends RendererViewHolder {

    @BindView(com.aft.launcher.R.id.first_line)
    public TextView firstLine;
    @BindView(com.aft.launcher.R.id.second_line)
    public TextView secondLine;
    @BindView(com.aft.launcher.R.id.icon)
    public ImageView icon;

    public FileViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
