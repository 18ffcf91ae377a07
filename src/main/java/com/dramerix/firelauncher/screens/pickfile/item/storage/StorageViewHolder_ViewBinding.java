package com.dramerix.firelauncher.screens.pickfile.item.storage;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.R;
import butterknife.Unbinder;

public class StorageViewHolder_ViewBinding implements Unbinder {
    private StorageViewHolder target;

    public StorageViewHolder_ViewBinding(StorageViewHolder target, View source) {
        this.target = target;
        target.icon = butterknife.a.b_2.a(source, R.id.icon, "field 'icon'", ImageView.class);
        target.firstLine = butterknife.a.b_2.a(source, com.aft.launcher.R.id.first_line, "field 'firstLine'", TextView.class);
        target.secondLine = butterknife.a.b_2.a(source, com.aft.launcher.R.id.second_line, "field 'secondLine'", TextView.class);
    }
}
