/*
 * Shows a license check failure taken from the starting intent and lets the user retry, buy the
 * app or close it. onCreate builds a LicenseManager whose callback posts to the main thread: when
 * allowed it hides the progress bar and restarts the app's launch activity, when denied or failed
 * it shows the new error. The retry button runs the checks of the manager's PiracyVerifier itself,
 * in order: signature, installer package, a stored pirate-app flag, then an asynchronous license
 * server check. onDestroy releases the verifier and the manager's disposable.
 */
package com.dramerix.firelauncher.screens.license;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aft.launcher.R;
import com.licensing.checker.lvl.LicenseObfuscator;
import com.licensing.checker.lvl.LicensePolicy;
import com.licensing.checker.lvl.LicenseVerifier;
import com.licensing.checker.piracy.PiracyVerifier;
import com.licensing.checker.piracy.PiracyVerifier$1;
import com.licensing.checker.piracy.SaltUtils;
import com.licensing.checker.piracy.SignatureHelper;
import com.licensing.checker.piracy.model.InstallerId;
import com.licensing.checker.piracy.model.VerificationCallback;
import com.licensing.checker.piracy.model.VerificationError;
import com.dramerix.firelauncher.LicenseManager;
import com.dramerix.firelauncher.helpers.ViewUtils;
import com.dramerix.firelauncher.rx.Disposables;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * An {@link Activity} that shows a license verification error and lets the user
 * retry the check, buy the app or close it.
 * <p>
 *     {@link LicenseActivity} uses {@link LicenseManager} to check the license
 *
 * @see LicenseManager
 */

public class LicenseActivity extends Activity {

    @BindView(R.id.error_message_text_view)
    TextView errorMessageTextView;

    @BindView(R.id.buy_app_button)
    Button buyAppButton;

    @BindView(R.id.retry_button)
    Button retryButton;

    @BindView(R.id.close_button)
    Button closeButton;

    @BindView(R.id.progress_bar)
    ProgressBar progressBar;

    private LicenseManager licenseManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_license);

        ButterKnife.bind(this);

        ViewUtils.hideSystemBars(this);

        // Without an "error-code" extra the code is 0; the message may be null and is then
        // formatted as "null".
        int errorCode = getIntent().getIntExtra("error-code", 0);
        String errorMessage = getIntent().getStringExtra("error-message");

        showError(errorMessage, errorCode);

        licenseManager = new LicenseManager(this, new VerificationCallback() {

            @Override
            public void onAllowed() {
                // a valid user is redirected to the launch activity of the app
                new Handler(Looper.getMainLooper()).post(() -> hideProgressBar());

                // Starting the app's own launch intent with these flags clears the task, so this
                // screen does not remain behind it.
                Intent i = getBaseContext().getPackageManager().getLaunchIntentForPackage(getBaseContext().getPackageName());

                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);

                startActivity(i);
            }

            @Override
            public void onDenied(VerificationError errorCode) {
                // license check denied the app
                new Handler(Looper.getMainLooper()).post(() -> reportError(errorCode));
            }

            @Override
            public void onError(VerificationError errorCode) {
                super.onError(errorCode);

                new Handler(Looper.getMainLooper()).post(() -> reportFailure(errorCode));
            }

            // The enum name becomes the message and its ordinal the code, which showError compares
            // against the server error ordinals.
            private void reportFailure(VerificationError errorCode) {
                showError(errorCode.toString(), errorCode.ordinal());
            }

            private void reportError(VerificationError errorCode) {
                showError(errorCode.toString(), errorCode.ordinal());
            }

            private void hideProgressBar() {
                progressBar.setVisibility(View.GONE);
            }

        });

        buyAppButton.requestFocus();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Destroys the verifier and drops its context reference as this activity goes away.
        PiracyVerifier piracyVerifier = licenseManager.piracyVerifier;
        piracyVerifier.destroy();
        piracyVerifier.context = null;
        Disposables.dispose(licenseManager.disposable);
    }

    @OnClick(R.id.retry_button)
    public void retryButton() {
        // showError or onAllowed hides the bar again once a result arrives.
        progressBar.setVisibility(View.VISIBLE);

        PiracyVerifier verifier = licenseManager.piracyVerifier;
        VerificationCallback callback = verifier.callback;

        // signature of the installed app
        boolean signatureValid;
        // With signature checking off this step always passes; otherwise the installed app's
        // current signature must equal the expected one.
        if (verifier.signatureCheckEnabled) {
            signatureValid = SignatureHelper.getCurrentSignature(verifier.context).equals(verifier.signature);
        } else {
            signatureValid = true;
        }
        if (!signatureValid) {
            callback.onDenied(VerificationError.SIGNATURE_NOT_VALID);
            return;
        }

        // package that installed the app
        boolean installerValid;
        // An empty installer list lets any installer pass, even none; otherwise the installer name
        // must be known and listed.
        if (!verifier.installerIds.isEmpty()) {
            Context context = verifier.context;
            List<String> validInstallers = new ArrayList<>();
            String installerPackageName = context.getPackageManager().getInstallerPackageName(context.getPackageName());
            for (InstallerId installerId : verifier.installerIds) {
                ArrayList<String> packageNames;
                // One InstallerId can name several packages separated by "|", so "a|b" adds both a
                // and b.
                if (installerId.packageNames.contains("|")) {
                    packageNames = new ArrayList<>(Arrays.asList(installerId.packageNames.split("\\|")));
                } else {
                    packageNames = new ArrayList<>(Collections.singletonList(installerId.packageNames));
                }
                validInstallers.addAll(packageNames);
            }
            installerValid = installerPackageName != null && validInstallers.contains(installerPackageName);
        } else {
            installerValid = true;
        }
        if (!installerValid) {
            callback.onDenied(VerificationError.INVALID_INSTALLER_ID);
            return;
        }

        // Only reads a flag already stored under preferenceKey, defaulting to false; no pirate-app
        // scan happens here.
        if (verifier.blockPirateApps && verifier.preferences.getBoolean(verifier.preferenceKey, false)) {
            callback.onDenied(VerificationError.BLOCK_PIRATE_APP);
            return;
        }

        // The device's ANDROID_ID goes into the license check; destroy runs before a new
        // LicenseVerifier replaces the old one.
        if (verifier.lvlEnabled) {
            String deviceId = Settings.Secure.getString(verifier.context.getContentResolver(), "android_id");
            verifier.destroy();
            Context context = verifier.context;
            // The salt is cached in a static field, so it is loaded from preferences or generated
            // only when that field is still null.
            if (SaltUtils.salt == null) {
                SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
                if (preferences.contains("piracy-salt-he-he-yo-yo")) {
                    SaltUtils.salt = SaltUtils.decode(preferences.getString("piracy-salt-he-he-yo-yo", null));
                }
                if (SaltUtils.salt == null) {
                    SaltUtils.generate(context);
                }
            }
            byte[] salt = SaltUtils.salt;
            String packageName = verifier.context.getPackageName();
            LicenseObfuscator obfuscator = new LicenseObfuscator(salt, packageName, deviceId);
            LicensePolicy policy = new LicensePolicy(context, obfuscator);
            verifier.licenseVerifier = new LicenseVerifier(context, policy, verifier.licenseKey);
            // The server check answers asynchronously through the wrapped callback, so the method
            // returns here instead of finishing the verification.
            verifier.licenseVerifier.checkAccess(new PiracyVerifier$1(verifier, callback));
            return;
        }
        // Reached only when every enabled check has passed and the server check is off.
        verifier.finishVerification(callback, true);
    }

    @OnClick(R.id.close_button)
    public void closeButton() {
        // Clearing this package's preferred activities stops it from being the default home, so
        // the HOME intent opens another home screen before the process exits.
        getPackageManager().clearPackagePreferredActivities(getPackageName());
        Intent startMain = new Intent(Intent.ACTION_MAIN);
        startMain.addCategory(Intent.CATEGORY_HOME);
        startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(startMain);
        finish();
        System.exit(0);
    }

    @OnClick(R.id.buy_app_button)
    public void buyAppButton() {
        // Opens the store page for this package name, then ends the activity and the process.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://market.android.com/details?id=" + getPackageName())));
        finish();
        System.exit(0);
    }

    /**
     * Hides the progress bar and fills the message template with the message and numeric code. The
     * code is compared with VerificationError ordinals, so any code passed in must be such an
     * ordinal.
     */
    private void showError(String errorMessage, int errorCode) {
        progressBar.setVisibility(View.GONE);

        String s = getString(R.string.activity_license_message);
        s = String.format(s, errorMessage, errorCode);

        errorMessageTextView.setText(s);

        // don't offer buying the app when the error comes from the license server
        if (errorCode != VerificationError.ERROR_OVER_QUOTA.ordinal() &&
                errorCode != VerificationError.ERROR_SERVER_FAILURE.ordinal() &&
                errorCode != VerificationError.ERROR_CONTACTING_SERVER.ordinal()) {

            buyAppButton.setVisibility(View.VISIBLE);
        } else {
            buyAppButton.setVisibility(View.GONE);
        }
    }
}
