/*
 * Plain holder for LayoutItemAdapter's row container; it binds no child views.
 */
package com.dramerix.firelauncher.screens.sidebar.items.button;

import android.view.View;

import com.dramerix.tvsupport.widget.RecyclerView.RendererViewHolder;

public final class LayoutViewHolder extends RendererViewHolder {
    public LayoutViewHolder(View view) {
        super(view);
    }
}
