/*
 * Renders one entry of the widget picker as a card, for items whose type is 10. onCreateViewHolder
 * inflates the card layout into a WidgetInfoViewHolder. onBind styles the card and fills the
 * label, app icon and preview image from the item's AppWidgetProviderInfo, using WidgetBinder to
 * load the drawables. onDetach and onRecycle do nothing, so a card keeps its content until it is
 * bound again.
 */
package com.dramerix.firelauncher.screens.launcher.item.widgetInfo;

import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.aft.launcher.R;
import com.dramerix.firelauncher.helpers.WidgetBinder;
import com.dramerix.firelauncher.widget.cardview.BaseCardView;
import com.dramerix.tvsupport.widget.RecyclerView.Renderer;
import com.dramerix.tvsupport.widget.RecyclerView.RendererViewHolder;

public final class WidgetInfoAdapter extends Renderer {

	public WidgetInfoAdapter(Context context) {
		// TYPE is also what WidgetInfoItemModel.getType returns, which is how items reach this
		// renderer.
		super(TYPE, context);
		rendererContext = context;
	}

	private Context rendererContext;

	static final int TYPE = 10;

	@Override
	public final RendererViewHolder onCreateViewHolder(ViewGroup parent) {
		View v = LayoutInflater.from(context).inflate(R.layout.item_pickwidget_widget, parent, false);
		return new WidgetInfoViewHolder(v);
	}

	@Override
	public final void onBind(RendererViewHolder holder) {
        WidgetInfoViewHolder vh = (WidgetInfoViewHolder) holder;

		WidgetInfoItemModel item = (WidgetInfoItemModel) vh.getItem();

        BaseCardView cardView = (BaseCardView) vh.itemView;
        // The card styling is applied on every bind, not at creation, so a reused holder always
        // ends up with the same look.
        cardView.useDefaultRatio();
        cardView.setZoomFactor(0.15f);
        cardView.setRadius(8);
        cardView.setDimmerEnabled(true);
        cardView.setDimmerLevels(0.2f);
        cardView.setShadowEnabled(true);
        cardView.setShadowRadius(8);
        cardView.setShadowColor(rendererContext.getResources().getColor(R.color.shadow_color_light));

        cardView.setRadius(8);
        cardView.setBackgroundColor(Color.parseColor("#606975"));

		AppWidgetProviderInfo info = item.getProviderInfo();

		String label;
        Drawable icon;
        Drawable previewImage;

        Context context = this.context;
        // From Lollipop on, loadLabel resolves the label through the package manager; older
        // versions read the label field directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            label = info.loadLabel(context.getPackageManager());
        } else {
            label = info.label;
        }

        icon = WidgetBinder.getAppIcon(context, info);
        previewImage = WidgetBinder.getPreviewImage(context, info);

        vh.label.setText(label);

        // Both branches set visibility because a recycled holder may still carry the state of its
        // last item.
        if (icon == null) {
            vh.icon.setVisibility(View.GONE);
        } else {
            vh.icon.setImageDrawable(icon);
            vh.icon.setVisibility(View.VISIBLE);
        }

        // Without a preview image the noPreview text takes the image's place.
        if (previewImage == null) {
            vh.previewImage.setVisibility(View.GONE);
            vh.noPreview.setVisibility(View.VISIBLE);
        } else {
            vh.previewImage.setImageDrawable(previewImage);
            vh.previewImage.setVisibility(View.VISIBLE);
            vh.noPreview.setVisibility(View.GONE);
        }
	}

	@Override
	public void onDetach(RendererViewHolder holder) {}

	@Override
	public void onRecycle(RendererViewHolder holder) {}

}
