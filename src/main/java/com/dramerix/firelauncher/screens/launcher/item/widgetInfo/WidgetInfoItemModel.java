/*
 * Wraps one AppWidgetProviderInfo as a picker list item; getType returns WidgetInfoAdapter.TYPE,
 * so the list hands it to that renderer, which reads the provider info in onBind.
 */
package com.dramerix.firelauncher.screens.launcher.item.widgetInfo;

import android.appwidget.AppWidgetProviderInfo;

import com.dramerix.tvsupport.widget.RecyclerView.Item;

public final class WidgetInfoItemModel implements Item {

	AppWidgetProviderInfo providerInfo;

	public final AppWidgetProviderInfo getProviderInfo() {
		return providerInfo;
	}
	public final void setProviderInfo(AppWidgetProviderInfo providerInfo) {
		this.providerInfo = providerInfo;
	}


    @Override
    public final int getType() {
        return WidgetInfoAdapter.TYPE;
    }

}
