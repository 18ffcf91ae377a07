/*
 * Holds the value label, title and seek bar of a seek-bar row; the constructor has ButterKnife
 * fill these fields from the inflated row, so they are set before any bind uses them.
 */
package com.dramerix.firelauncher.screens.sidebar.items.seekbar;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.aft.launcher.R;
import com.dramerix.firelauncher.widget.SeekBarView;
import com.dramerix.tvsupport.widget.RecyclerView.RendererViewHolder;

public class SidebarSeekBarViewHolder extends RendererViewHolder {

    @BindView(R.id.value) TextView value;
    @BindView(butterknife.R.id.title) TextView title;
    @BindView(R.id.seekbar) SeekBarView seekbar;

    public SidebarSeekBarViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
