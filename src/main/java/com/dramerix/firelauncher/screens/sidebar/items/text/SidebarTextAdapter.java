/*
 * Renders one text row of the sidebar from a TextItem. onCreateViewHolder inflates the row into a
 * SidebarTextViewHolder. Each bind applies the item's enabled state, its click and focus
 * callbacks, its icon, its title and an optional subtitle. Disabled items get no callbacks and can
 * take neither focus nor clicks. The icon is loaded from a URI with Glide when one is set, drawn
 * from a drawable otherwise, and hidden when neither exists; onRecycle and onDetach do nothing.
 */
package com.dramerix.firelauncher.screens.sidebar.items.text;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.aft.launcher.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.dramerix.firelauncher.glide.LauncherRequestManager;
import com.dramerix.tvsupport.widget.RecyclerView.Renderer;
import com.dramerix.tvsupport.widget.RecyclerView.RendererViewHolder;

public final class SidebarTextAdapter extends Renderer {

    public SidebarTextAdapter(int viewType, Context context) {
        super(viewType, context);
    }

    @Override
    public final RendererViewHolder onCreateViewHolder(ViewGroup parent) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_sidebar_text, parent, false);
        return new SidebarTextViewHolder(itemView);
    }

    @Override
    public final void onBind(RendererViewHolder rendererViewHolder) {
        SidebarTextViewHolder holder = (SidebarTextViewHolder) rendererViewHolder;
        TextItem item = (TextItem) holder.getItem();

        // A rebound row drops the listeners of the item it showed before.
        holder.itemView.setOnClickListener(null);
        holder.itemView.setOnFocusChangeListener(null);
        holder.itemView.setClickable(!item.disabled);
        holder.itemView.setFocusable(!item.disabled);

        holder.firstLine.setEnabled(!item.disabled);
        holder.secondLine.setEnabled(!item.disabled);

        // The pro label depends only on item.clickable, not on disabled.
        holder.proLabel.setVisibility(item.clickable ? View.VISIBLE : View.GONE);

        // Method references adapt the item's own listener interfaces to the View listener types.
        if (!item.disabled && item.clickListener != null) {
            holder.itemView.setOnClickListener(item.clickListener::onClick);
        }

        if (!item.disabled && item.focusListener != null) {
            holder.itemView.setOnFocusChangeListener(item.focusListener::onFocusChanged);
        }

        // Both null hides the icon; a URI wins over a drawable when both are set; a drawable alone
        // is shown directly.
        if (item.icon == null && item.iconUri == null) {
            holder.icon.setVisibility(View.GONE);
        } else if (item.iconUri != null) {
            // Glide loads the image asynchronously, shows the box drawable while loading and on
            // failure, decodes in RGB_565, center-crops and cross-fades; the cast relies on
            // Glide.with returning a LauncherRequestManager for loadUri.
            holder.icon.setVisibility(View.VISIBLE);
            ((LauncherRequestManager) Glide.with(context))
                    .loadUri(item.iconUri)
                    .placeholder(R.drawable.ic_type_image_box)
                    .error(R.drawable.ic_type_image_box)
                    .format(DecodeFormat.PREFER_RGB_565)
                    .transform(new CenterCrop())
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(holder.icon);
        } else {
            holder.icon.setVisibility(View.VISIBLE);
            holder.icon.setImageDrawable(item.icon);
        }

        holder.firstLine.setText(item.title);
        // A null subtitle uses GONE for the second line, so the row collapses to a single line.
        if (item.subtitle == null) {
            holder.secondLine.setVisibility(View.GONE);
        } else {
            holder.secondLine.setVisibility(View.VISIBLE);
            holder.secondLine.setText(item.subtitle);
        }
    }

    @Override
    public final void onRecycle(RendererViewHolder holder) {
    }

    @Override
    public final void onDetach(RendererViewHolder holder) {

    }
}
