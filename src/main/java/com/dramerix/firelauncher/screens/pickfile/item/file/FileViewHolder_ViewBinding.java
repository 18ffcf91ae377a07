/*
 * Fills the three view fields of FileViewHolder by id from the row view. findRequiredViewAsType
 * throws if a view is absent or of the wrong type, naming the field in its message. unbind only
 * drops the reference to the holder and leaves the holder's fields set.
 */
package com.dramerix.firelauncher.screens.pickfile.item.file;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.R;
import butterknife.Unbinder;
import butterknife.internal.Utils;

public class FileViewHolder_ViewBinding implements Unbinder {
    private FileViewHolder target;

    public FileViewHolder_ViewBinding(FileViewHolder target, View source) {
        this.target = target;
        target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
        target.firstLine = Utils.findRequiredViewAsType(source, com.aft.launcher.R.id.first_line, "field 'firstLine'", TextView.class);
        target.secondLine = Utils.findRequiredViewAsType(source, com.aft.launcher.R.id.second_line, "field 'secondLine'", TextView.class);
    }

    @Override
    public void unbind() {
        target = null;
    }
}
