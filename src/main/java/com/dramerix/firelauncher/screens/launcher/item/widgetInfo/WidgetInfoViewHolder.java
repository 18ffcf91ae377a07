/*
 * Holds the four views of one widget-picker card, which WidgetInfoAdapter fills in onBind.
 * ButterKnife.bind in the constructor assigns each @BindView field from itemView, so they are set
 * once the holder exists.
 */
package com.dramerix.firelauncher.screens.launcher.item.widgetInfo;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.aft.launcher.R;
import com.dramerix.tvsupport.widget.RecyclerView.RendererViewHolder;

public class WidgetInfoViewHolder extends RendererViewHolder {

	@BindView(R.id.previewImage)
	public ImageView previewImage;

	@BindView(butterknife.R.id.icon)
	public ImageView icon;

	@BindView(R.id.no_preview)
	public TextView noPreview;

	@BindView(R.id.label)
	public TextView label;

	public WidgetInfoViewHolder(View itemView) {
		super(itemView);

		ButterKnife.bind(this, itemView);
	}
}
