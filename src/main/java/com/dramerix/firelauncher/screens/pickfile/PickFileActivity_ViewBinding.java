/*
 * Connects PickFileActivity to its layout. It binds the required title TextView and sends clicks
 * on cancel_button to cancel() through a DebouncingOnClickListener. Both lookups are required, so
 * construction fails if either view is missing from the layout. unbind clears only the target
 * reference.
 */
package com.dramerix.firelauncher.screens.pickfile;

import android.view.View;
import android.widget.TextView;

import butterknife.R;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class PickFileActivity_ViewBinding implements Unbinder {
    private PickFileActivity target;

    private View cancelButton;

    public PickFileActivity_ViewBinding(PickFileActivity target, View view) {
        this.target = target;

        target.title = Utils.findRequiredViewAsType(view, R.id.title, "field 'title'", TextView.class);

        cancelButton = Utils.findRequiredView(view, com.aft.launcher.R.id.cancel_button, "method 'cancel'");
        cancelButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.cancel();
            }
        });
    }

    @Override
    public void unbind() {
        target = null;
    }
}
