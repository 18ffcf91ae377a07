/*
 * Renders a sidebar row with an icon, a title, a description that depends on the checked state,
 * and a checkbox, inflated from item_sidebar_checkbox. Binding copies the CheckboxItem into the
 * views. A checkbox change writes the new state back into the item, notifies the item's listener
 * and swaps the description. A click on the row toggles the checkbox, and the checkbox itself
 * never takes focus, so focus stays on the row.
 */
package com.dramerix.firelauncher.screens.sidebar.items.checkbox;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.aft.launcher.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.dramerix.firelauncher.glide.LauncherRequestManager;
import com.dramerix.firelauncher.widget.SmoothCheckBoxView.SmoothCheckBoxView;
import com.dramerix.tvsupport.widget.RecyclerView.Renderer;
import com.dramerix.tvsupport.widget.RecyclerView.RendererViewHolder;

public final class CheckboxItemAdapter extends Renderer {
    @Override
    public final void onBind(RendererViewHolder viewHolder) {
        SidebarCheckboxViewHolder holder = (SidebarCheckboxViewHolder)viewHolder;
        CheckboxItem item = (CheckboxItem)holder.getItem();

        // Interactivity follows !item.disabled, so a row with disabled set is not clickable or
        // focusable.
        holder.itemView.setClickable(!item.disabled);
        holder.itemView.setFocusable(!item.disabled);
        holder.firstLine.setEnabled(!item.disabled);
        holder.secondLine.setEnabled(!item.disabled);

        holder.checkBox
            .setFocusable(false);

        if (!item.disabled) {
            holder.checkBox
                .setChecked(item.checked, false, false);

            holder.checkBox
                .setOnCheckedChangeListener((checkBox, isChecked) -> onCheckChanged(item, holder, checkBox, isChecked));

            holder.itemView
                .setOnClickListener((layout) -> onRowClicked(holder, item, layout));
        }


        // Hide the icon when neither source is set. A URI takes priority over a drawable when both
        // are present, and Glide shows a placeholder image while it loads and if it fails.
        if (item.icon == null && item.iconUri == null) {
            holder.icon.setVisibility(View.GONE);
        } else if (item.iconUri != null) {
            holder.icon.setVisibility(View.VISIBLE);
            ((LauncherRequestManager) Glide.with(context))
                    .loadUri(item.iconUri)
                    .placeholder(R.drawable.ic_type_image_box)
                    .error(R.drawable.ic_type_image_box)
                    .format(DecodeFormat.PREFER_RGB_565)
                    .transforms(new Transformation[]{new CenterCrop()})
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(holder.icon);
        } else {
            holder.icon.setVisibility(View.VISIBLE);
            holder.icon.setImageDrawable(item.icon);
        }

        holder.firstLine.setText(item.title);

        // The line shows if either description exists. With only descriptionOn set, an unchecked
        // row shows the line empty, because setText treats null as empty text.
        holder.secondLine.setVisibility(item.descriptionOn == null && item.descriptionOff == null ? View.GONE : View.VISIBLE);
        holder.secondLine.setText(item.checked ? item.descriptionOn : item.descriptionOff);
    }

    public CheckboxItemAdapter(int id, Context context) {
        super(id, context);
    }

    /**
     * Runs on each checkbox change. It stores the state in the item first, so the listener and
     * later rebinds see it, then refreshes the description for the new state.
     */
    private static void onCheckChanged(CheckboxItem item, SidebarCheckboxViewHolder holder, SmoothCheckBoxView checkBox, boolean isChecked) {
        item.checked = isChecked;

        if (item.listener != null)
            item.listener.onCheckedChange(isChecked);

        holder.secondLine.setText(isChecked ? item.descriptionOn : item.descriptionOff);
    }

    // Clicking the row toggles the checkbox
    private static void onRowClicked(SidebarCheckboxViewHolder holder, CheckboxItem item, View layout) {
        // The new state comes from item.checked, which onCheckChanged keeps in step with the
        // checkbox.
        holder.checkBox.setChecked(!item.checked, true, true);
    }

    @Override
    public final void onRecycle(RendererViewHolder viewHolder) {

    }

    @Override
    public final void onDetach(RendererViewHolder viewHolder) {

    }

    @Override
    public final RendererViewHolder onCreateViewHolder(ViewGroup parent) {
        // Passing parent with false gives the row layout params from it without adding it there;
        // the list adds the row itself.
        View view = LayoutInflater.from(context)
                .inflate(R.layout.item_sidebar_checkbox, parent, false);

        return new SidebarCheckboxViewHolder(view);
    }
}
