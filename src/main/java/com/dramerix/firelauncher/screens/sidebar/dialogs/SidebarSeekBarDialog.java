/*
 * Shows a titled seek bar inside the corner-anchored sidebar dialog, and closes the dialog when
 * the seek bar is clicked. Each setter returns the dialog so calls can be chained, and value
 * changes reach the caller through the listener given to setSeekBarListener.
 */
package com.dramerix.firelauncher.screens.sidebar.dialogs;

import android.content.Context;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.aft.launcher.R;
import com.dramerix.firelauncher.widget.SeekBarTitleView;
import com.dramerix.firelauncher.widget.SeekBarView;

public class SidebarSeekBarDialog extends SidebarDialog {
    @BindView(R.id.seekbar)
    SeekBarTitleView seekBar;

    public SidebarSeekBarDialog(Context context) {
        super(context);
        // The content has to be set before binding, or the lookup of the seekbar view fails
        // because it is not there yet.
        setContentView(R.layout.dialog_sidebar_seekbar);
        ButterKnife.bind(this);

        seekBar.setOnClickListener(this::onClick);
    }

    public final SidebarSeekBarDialog setDefaultTitle() {
        seekBar.setTitle(getContext().getString(R.string.dialog_scale_widget_title));
        return this;
    }

    public final SidebarSeekBarDialog setValue(int value) {
        seekBar.setValue(value);
        return this;
    }

    public final SidebarSeekBarDialog setMinDefault() {
        seekBar.setMinValue(1);
        return this;
    }

    /**
     * Together with setMinDefault and setDefaultStep this gives a range of 1 to 300 in steps of 5.
     */
    public final SidebarSeekBarDialog setMaxDefault() {
        seekBar.setMaxValue(300);
        return this;
    }

    public final SidebarSeekBarDialog setDefaultStep() {
        seekBar.setStep(5);
        return this;
    }

    public final SidebarSeekBarDialog setSeekBarListener(SeekBarView.SeekBarValueListener listener) {
        seekBar.setOnSeekBarChangeListener(listener);
        return this;
    }

    private void onClick(View view) {
        dismiss();
    }
}
