/*
 * Checks a remote endpoint for a newer build of this app, offers it in a dialog, and downloads and
 * installs the package when asked. checkForUpdate sends the request. The response handler parses
 * the JSON into UpdateOptions, drops a version the user chose to skip, and posts either the update
 * dialog or the up-to-date message to the main looper. The dialog's buttons lead to startDownload,
 * which shows a progress dialog and passes the saved file to installApk, or to saveSkippedVersion
 * or exitIfForced. A private preferences store holds the check URL template and the skipped
 * version key.
 */
package com.dramerix.firelauncher.update;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.aft.launcher.R;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.dramerix.firelauncher.helpers.DeviceIdHelper;
import com.dramerix.firelauncher.helpers.DialogHelper;
import com.dramerix.firelauncher.helpers.Logger;
import com.dramerix.firelauncher.helpers.http.Downloader;
import com.dramerix.firelauncher.helpers.http.HttpClient;
import com.dramerix.firelauncher.screens.launcher.LauncherActivity;

import toothpick.Toothpick;

import java.io.File;
import java.io.IOException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.Response;

public class UpdateChecker {

    /**
     * Read only by showNoUpdateMessage; while false, a check that finds no newer version just
     * logs.
     */
    private boolean showUpToDateMessage = false;

    private final SharedPreferences prefs;
    /**
     * One editor is kept for the object's life and reused by saveSkippedVersion.
     */
    private final SharedPreferences.Editor prefsEditor;

    /**
     * Filled by the Toothpick injection in the constructor; used for preferences, dialogs,
     * strings, the cache directory and starting the installer.
     */
    LauncherActivity activity;

    private Gson gson;

    public UpdateChecker() {
        // Injection must come first, because the preferences below are opened through activity.
        Toothpick.inject(this, Toothpick.openScope(LauncherActivity.class));

        this.gson = new GsonBuilder().create();


        prefs = this.activity.getSharedPreferences("wolf-update-checker", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();
    }

    public final void checkForUpdate() {
        // The template can be overridden in preferences under "check-latest-url". Its {{deviceId}}
        // placeholder is replaced with the Android id, so "...?deviceId={{deviceId}}" with id abc
        // becomes "...?deviceId=abc".
        String requestUriTemplate = prefs.getString("check-latest-url", "https://ota.example/ota/check-latest/YOUR_APP_ID?deviceId={{deviceId}}");
        String requestUri = requestUriTemplate.replace("{{deviceId}}", DeviceIdHelper.getAndroidId(activity));
        Logger.decorateMessage("Check latest OTA version url: " + requestUri);

        // handleCheckResponse posts all UI work to the main looper, so it does not depend on which
        // thread delivers the response.
        new HttpClient()
                .enableTLS12()
                .setResponseHandler((call, response) -> handleCheckResponse(call, response))
                .get(requestUri);
    }

    /**
     * Any exception while reading or parsing the body is printed, and the check ends with no
     * dialog at all.
     */
    private void handleCheckResponse(Call call, Response response) {
        try {
            String responseBody = response.body().string();
            Logger.decorateMessage("Check latest OTA version response: " + responseBody);
            {
                final UpdateOptions opt = gson.fromJson(responseBody, UpdateOptions.class);

                final String newVersion = formatVersion(opt);
                Logger.decorateMessage(opt.toString());
                Logger.decorateMessage("OTA version: " + newVersion);

                // Versions are compared as "versionName-versionCode", for example "2.1-21". The
                // "0.0.0-0" default means nothing is skipped until the user presses skip once.
                final String skipCheckUpdateVersion = prefs.getString("skip-check-update-version", "0.0.0-0");
                if (skipCheckUpdateVersion.equals(newVersion)) {
                    Logger.decorateMessage("Skip version: " + newVersion);
                } else {
                    // A higher versionCode for a different package name is treated as no update.
                    if (opt != null && isNewerVersion(opt)) {
                        new Handler(Looper.getMainLooper()).post(() -> showUpdateDialog(newVersion, opt));
                    } else {
                        new Handler(Looper.getMainLooper()).post(() -> showNoUpdateMessage());
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Wires three handlers to the dialog buttons. Cancel dismisses only when the update is not
     * forced, then exits the process if it is forced. Update dismisses and starts the download.
     * Skip dismisses and stores the version.
     */
    private void showUpdateDialog(String newVersion, UpdateOptions opt) {
        Logger.decorateMessage("Update to version: " +newVersion);

        View.OnClickListener btnUpdateHandler = v -> startDownload(opt, v);
        View.OnClickListener allBtnsHandler = v -> exitIfForced(opt, v);
        View.OnClickListener skipBtnHandler = v -> saveSkippedVersion(newVersion, v);

        final Dialog dialog = new Dialog(activity);
        dialog.setContentView(R.layout.dialog_update);
        dialog.show();

        TextView message = dialog.findViewById(R.id.message);
        // %version% becomes name and code, for example "2.1 (21)".
        message.setText(activity.getString(R.string.dialog_update_message).replace("%version%",
                opt.versionName + " (" + opt.versionCode + ")"));
        Button cancel = dialog.findViewById(R.id.button_cancel);
        TextView changelog = dialog.findViewById(R.id.changelog);
        Resources res = activity.getResources();
        Locale locale = res.getConfiguration().locale;
        // The HTML bullet list comes from localizedChangelog for the device locale's language.
        changelog.setText(Html.fromHtml(opt.localizedChangelog(locale)));
        cancel.setOnClickListener(v -> onCancelClick(opt, dialog, allBtnsHandler, v));

        Button update = dialog.findViewById(R.id.button_update);
        update.setOnClickListener(v -> onUpdateClick(dialog, btnUpdateHandler, v));
        Button skip = dialog.findViewById(R.id.button_skip);
        // A forced update hides skip, so the only choices left are update or cancel, and cancel
        // exits.
        int visibility = opt.forceUpdate ? View.GONE : View.VISIBLE;
        skip.setVisibility(visibility);
        skip.setOnClickListener(v -> onSkipClick(dialog, skipBtnHandler, v));
    }

    /**
     * Shows a loading dialog that outside touches cannot close, then downloads to the cache
     * directory as package_versionName-versionCode.apk, for example com.app_2.1-21.apk. Begin and
     * progress update the message text. Success dismisses the dialog and installs. Failure
     * dismisses it and shows the error.
     */
    private void startDownload(UpdateOptions opt, View v) {
       Downloader.DownloadSuccessHandler downloadSuccessHandler = (url, filePath) -> {installApk(url, filePath);};

        final Dialog dialog = new Dialog(activity);
        dialog.setContentView(R.layout.dialog_loading);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        final TextView message = dialog.findViewById(R.id.message);

        File outputFile = new File(activity.getCacheDir(), opt.packageName + "_" + formatVersion(opt) + ".apk");
        Downloader downloader = new Downloader(activity);
        downloader.setDownloadBeginHandler((url, filePath) -> onDownloadBegin(message, url, filePath));
        downloader.setDownloadProgressHandler((url, filePath, progress) -> onDownloadProgress(message, url, filePath, progress));
        downloader.setDownloadSuccessHandler((url, filePath) -> onDownloadSuccess(dialog, downloadSuccessHandler, url, filePath));
        downloader.setDownloadFailureHandler((url, filePath, error) -> onDownloadFailure(dialog, url, filePath, error));
        // The device id is appended with "?", so packageUrl is expected to carry no query of its
        // own.
        String url = opt.packageUrl + "?deviceId=" + DeviceIdHelper.getAndroidId(activity);
        Logger.decorateMessage("Downloading: " + url);
        Logger.decorateMessage("Save to: " + outputFile.getAbsolutePath());
        downloader.download(url, outputFile.getAbsolutePath());
    }

    /**
     * Called after cancel: ends the whole process with status 0 when the update is forced, and
     * does nothing otherwise.
     */
    private static void exitIfForced(UpdateOptions opt, View v) {
        if (opt.forceUpdate) {
            System.gc();
            System.exit(0);
        }
    }

    /**
     * commit writes synchronously; later checks then ignore exactly this version key until the
     * server offers a different one.
     */
    private void saveSkippedVersion(String newVersion, View v) {
        prefsEditor.putString("skip-check-update-version", newVersion);
        prefsEditor.commit();
    }

    private void showNoUpdateMessage() {
        Logger.decorateMessage("Update is not required");

        if (showUpToDateMessage) {
            DialogHelper.showDialog(activity,
                    R.drawable.logo_white,
                    R.string.dialog_update_title,
                    R.string.dialog_update_newest_version_using);
        }
    }

    private static String formatVersion(UpdateOptions opt) {
        return opt.versionName + "-" + opt.versionCode;
    }

    /**
     * Returns true only when the package names match and the remote versionCode is strictly
     * greater. For example, installed 20 and remote 21 gives true, while remote 21 against
     * installed 21 gives false. Any lookup failure counts as not newer.
     */
    private boolean isNewerVersion(UpdateOptions opt) {
        try {
            PackageInfo pInfo = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
            return activity.getPackageName().equals(opt.packageName) && opt.versionCode > pInfo.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    private static void onCancelClick(UpdateOptions opt, Dialog dialog, View.OnClickListener allBtnsHandler, View v) {
        if (!opt.forceUpdate) {
            dialog.dismiss();
        }
        allBtnsHandler.onClick(v);
    }

    private static void onUpdateClick(Dialog dialog, View.OnClickListener btnUpdateHandler, View v) {
        // The dialog is closed before the handler runs, so the loading dialog opened by
        // startDownload is not stacked under it.
        dialog.dismiss();
        btnUpdateHandler.onClick(v);
    }

    private static void onSkipClick(Dialog dialog, View.OnClickListener skipBtnHandler, View v) {
        dialog.dismiss();
        skipBtnHandler.onClick(v);
    }

    private void onDownloadBegin(TextView message, String url, String fileSavePath) {
        message.setText(activity.getString(R.string.dialog_update_downloaded).replace("%progress%", "0%"));
    }

    private void onDownloadProgress(TextView message, String url, String fileSavePath, int progress) {
        // %progress% becomes the percentage, for example "42%".
        message.setText(activity.getString(R.string.dialog_update_downloaded).replace("%progress%", progress + "%"));
    }

    /**
     * Closes the progress dialog, then changes the file mode in a separate process before passing
     * the file on. A failure to start that process is printed, and installation still goes ahead.
     */
    private static void onDownloadSuccess(Dialog dialog, Downloader.DownloadSuccessHandler downloadSuccessHandler, String url, String filePath) {
        dialog.dismiss();

        // Make the downloaded file readable for the installer
        try {
            String command = "chmod 644 " + filePath;
            Logger.decorateMessage(command);
            Runtime.getRuntime().exec(command);
        } catch (IOException e) {
            e.printStackTrace();
        }
        downloadSuccessHandler.onSuccess(url, filePath);
    }

    private void onDownloadFailure(Dialog dialog, String url, String filePath, Throwable error) {
        error.printStackTrace();
        dialog.dismiss();

        // The user sees the raw error message from the downloader.
        DialogHelper.showErrorDialog(activity, error.getMessage());
    }

    private void installApk(String url, String filePath) {
        Intent intent;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Logger.decorateMessage("filePath " + filePath);
            Logger.decorateMessage("getPackageName " + activity.getApplicationContext().getPackageName());
            Uri fileUri = FileProvider.getUriForFile(activity, activity.getApplicationContext().getPackageName(), new File(filePath));
            intent = new Intent(Intent.ACTION_VIEW, fileUri);
            intent.putExtra(Intent.EXTRA_NOT_UNKNOWN_SOURCE, true);
            intent.setDataAndType(fileUri, "application/vnd.android.package-archive");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.parse("file://" + filePath), "application/vnd.android.package-archive");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        activity.startActivity(intent);
    }
}
