/*
 * Renders a sidebar row whose content is a prebuilt view, an inflated layout, or both, inside a
 * full-width RelativeLayout that onCreateViewHolder creates. Each bind empties the container and
 * rebuilds it from the ButtonItem. A reused row therefore carries over no children from its
 * earlier item, and its focus, background and clickability are set anew each time.
 */
package com.dramerix.firelauncher.screens.sidebar.items.button;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.aft.launcher.R;
import com.dramerix.tvsupport.widget.RecyclerView.Renderer;
import com.dramerix.tvsupport.widget.RecyclerView.RendererViewHolder;

public final class LayoutItemAdapter extends Renderer {
    @Override
    public final void onBind(RendererViewHolder viewHolder) {
        LayoutViewHolder holder = (LayoutViewHolder)viewHolder;
        ButtonItem item = (ButtonItem)holder.getItem();
        RelativeLayout container = (RelativeLayout)holder.itemView;

        // Containers are reused for other items, so without this step views from earlier binds
        // would pile up.
        container.removeAllViews();
        if (item.enabled) {
            container.setFocusable(true);
            container.setBackgroundResource(R.drawable.sidebar_item_background);
        } else {
            container.setFocusable(false);
            container.setBackground(null);
        }

        if (item.view != null) {
            // A view can have only one parent, and addView rejects a child that still has one. So
            // it is first taken out of wherever it sits, such as a row it was bound to before.
            ViewGroup parent = (ViewGroup)item.view.getParent();
            if (parent != null)
                parent.removeView(item.view);
            container.addView(item.view);
        }

        // -1 marks "no layout". When both are set, the inflated layout is added after the view.
        if (item.layoutRes != -1)
            LayoutInflater.from(context)
                          .inflate(item.layoutRes, container, true);

        if (item.clickListener != null) {
            container.setClickable(true);
            container.setOnClickListener(item.clickListener::onItemClick);
        } else {
            container.setClickable(false);
        }
    }

    public LayoutItemAdapter(int id, Context context) {
        super(id, context);
    }

    @Override
    public final void onRecycle(RendererViewHolder viewHolder) {

    }

    @Override
    public final void onDetach(RendererViewHolder viewHolder) {

    }

    @Override
    public final RendererViewHolder onCreateViewHolder(ViewGroup parent) {
        RelativeLayout container = new RelativeLayout(context);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                                                                             RelativeLayout.LayoutParams.WRAP_CONTENT);
        container.setLayoutParams(params);

        return new LayoutViewHolder(container);
    }
}
