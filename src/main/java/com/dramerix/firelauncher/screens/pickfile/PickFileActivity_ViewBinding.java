package com.dramerix.firelauncher.screens.pickfile;

import android.view.View;
import android.widget.TextView;

import butterknife.R;
import butterknife.Unbinder;

/**
 * target.title is assigned from this class, so that field cannot be private. The cancel button's
 * clicks call target.cancel().
 */
public class PickFileActivity_ViewBinding implements Unbinder {
    private PickFileActivity target;

    private View cancelButton;

    public PickFileActivity_ViewBinding(PickFileActivity target, View view) {
        this.target = target;

        target.title = butterknife.a.b_2.a(view, R.id.title, "field 'title'", TextView.class);

        cancelButton = butterknife.a.b_2.a(view, com.aft.launcher.R.id.cancel_button, "method 'cancel'");
        cancelButton.setOnClickListener(new butterknife.a.a_2() {
            @Override
            public final void a() {
                target.cancel();
            }
        });
    }
}
