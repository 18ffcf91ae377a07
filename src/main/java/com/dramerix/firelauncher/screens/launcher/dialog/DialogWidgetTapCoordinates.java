/*
 * Sidebar dialog with two labelled seek bars for an X and a Y tap position. Any change on either
 * bar reports both current values to the listener, and clicking either bar closes the dialog. The
 * setters return the dialog itself, so a caller can chain setXValue, setYValue and setListener
 * before showing it.
 */
package com.dramerix.firelauncher.screens.launcher.dialog;

import android.content.Context;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.aft.launcher.R;
import com.dramerix.firelauncher.screens.sidebar.dialogs.SidebarDialog;
import com.dramerix.firelauncher.widget.SeekBarTitleView;

public class DialogWidgetTapCoordinates extends SidebarDialog {

    /**
     * Receives the X and Y values as read from both bars at the moment either one changes.
     */
    public interface TapCoordinatesListener {
        void onCoordinatesChanged(int x, int y);
    }

    @BindView(R.id.seekbar_x)
    SeekBarTitleView xSeekBar;

    @BindView(R.id.seekbar_y)
    SeekBarTitleView ySeekBar;
    /**
     * Stays null until setListener is called, and changes made before then are not reported.
     */
    private TapCoordinatesListener listener;


    public DialogWidgetTapCoordinates(Context context) {
        super(context);
        setContentView(R.layout.dialog_sidebar_widget_tap_coordinates);
        ButterKnife.bind(this);

        xSeekBar.setTitle(R.string.dialog_widget_tap_position_x);
        xSeekBar.setOnClickListener(this::onXClick);
        xSeekBar.setOnSeekBarChangeListener(this::onXChanged);

        ySeekBar.setTitle(R.string.dialog_widget_tap_position_y);
        ySeekBar.setOnClickListener(this::onYClick);
        ySeekBar.setOnSeekBarChangeListener(this::onYChanged);
    }

    public DialogWidgetTapCoordinates setXValue(int value) {
        xSeekBar.setValue(value);
        return this;
    }

    public DialogWidgetTapCoordinates setYValue(int value) {
        ySeekBar.setValue(value);
        return this;
    }

    public DialogWidgetTapCoordinates setListener(TapCoordinatesListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Clicking a bar only closes the dialog. Each change has already been passed to the listener,
     * so nothing is sent here.
     */
    private void onXClick(View view) {
        dismiss();
    }

    /**
     * The argument is ignored and both bars are read instead. For example, moving X from 10 to 11
     * with Y at 40 reports (11, 40).
     */
    private void onXChanged(int value) {
        if(listener != null) listener.onCoordinatesChanged(xSeekBar.getValue(), ySeekBar.getValue());
    }

    private void onYClick(View view) {
        dismiss();
    }

    /**
     * Same as onXChanged: the pair is always read fresh from both bars.
     */
    private void onYChanged(int value) {
        if(listener != null) listener.onCoordinatesChanged(xSeekBar.getValue(), ySeekBar.getValue());
    }
}
