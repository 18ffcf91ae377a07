/*
 * Shows a dialog with an HTML explanation page read from the app's assets. It uses a copy in the
 * user's language when the asset root has a folder of that name, and English otherwise. The
 * constructor binds the views, makes the web view transparent, loads the page, queues focus for
 * the cancel button and sizes the window to most of the screen. Cancel closes the dialog.
 */
package com.dramerix.firelauncher.screens.launcher.dialog;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.webkit.WebView;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aft.launcher.R;
import com.dramerix.firelauncher.helpers.Logger;
import com.dramerix.firelauncher.widget.dialog.BaseDialog;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class DialogWidgetBindingFailureExplanation extends BaseDialog {

    @BindView(R.id.cancel_button)
    Button cancelButton;

    @BindView(R.id.content)
    WebView content;

    public DialogWidgetBindingFailureExplanation(Context context) {
        super(context, (byte) 0);
        setContentView(R.layout.dialog_widget_binding_failure_explanation);
        ButterKnife.bind(this);
        content.getSettings();
        content.setBackgroundColor(Color.TRANSPARENT);
        // Posting defers the focus request until after the current setup has run, so the cancel
        // button gets focus once the view is ready.
        content.post(() -> {
            cancelButton.requestFocus();
        });

        // Prefer a localized copy of the page when the assets contain the user's language
        Resources res = getContext().getResources();
        Locale userLocale = res.getConfiguration().locale;
        try {
            String[] assets = res.getAssets().list("");
            List<String> languages = Arrays.asList(assets);
            if (languages.contains(userLocale.getLanguage())) {
                content.loadUrl("file:///android_asset/" + userLocale.getLanguage() + "/widget_binding_failure_explanation.html");
            }
            else {
                content.loadUrl("file:///android_asset/en/widget_binding_failure_explanation.html");
            }
        } catch ( Exception e ) {
            content.loadUrl("file:///android_asset/en/widget_binding_failure_explanation.html");
        }

        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
        // On a 1920x1080 display this gives 1824 by 918 pixels, with the cast truncating any
        // fraction.
        int width = (int) (0.95d * dm.widthPixels);
        int height = (int) (0.85d * dm.heightPixels);
        getWindow().setLayout(width, height);
    }

    @OnClick
    @Override
    public void cancel() {
        Logger.decorateMessage("Close");
        dismiss();
    }
}
