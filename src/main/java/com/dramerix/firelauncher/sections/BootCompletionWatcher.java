/*
 * Tracks whether the device has finished booting. The constructor checks boot system properties
 * through shell getprop calls. If none of them shows completion, it registers a
 * PackageChangeReceiver for boot broadcasts, and that receiver's listener marks booted and
 * unregisters it. Because the receiver exists only in that case, onBootCompleted checks it for
 * null.
 */
package com.dramerix.firelauncher.sections;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.dramerix.firelauncher.LauncherScope;
import com.dramerix.firelauncher.helpers.Logger;
import com.dramerix.firelauncher.helpers.ShellCommand;
import com.dramerix.firelauncher.receivers.PackageChangeReceiver;

@LauncherScope
public class BootCompletionWatcher {

    private Context context;
    private boolean booted;
    private PackageChangeReceiver receiver = null;

    private static int retryDelayMs = 500;
    private static int timeoutMs = 360;

    public BootCompletionWatcher(Context context) {
        this.context = context;

        // Any of these system properties means the boot has already finished.
        booted = ShellCommand.runCommand("getprop sys.boot_completed").startsWith("1")
                || ShellCommand.runCommand("getprop dev.bootcomplete").startsWith("1")
                || ShellCommand.runCommand("getprop service.bootanim.exit").startsWith("1")
                || ShellCommand.runCommand("getprop init.svc.bootanim").startsWith("stopped");

        if (booted) {
            Logger.decorateMessage("Boot is already completed. No need to register receiver.");
        } else {
            Logger.decorateMessage("Boot is not completed, register BootCompletedIntentReceiver");

            receiver = new PackageChangeReceiver();
            receiver.listener = () -> onBootCompleted(context);

            IntentFilter filter = new IntentFilter(Intent.ACTION_BOOT_COMPLETED);
            // LOCKED_BOOT_COMPLETED is also accepted, so the earlier locked-boot broadcast can end
            // the wait as well.
            filter.addAction(Intent.ACTION_LOCKED_BOOT_COMPLETED);

            context.registerReceiver(receiver, filter);
        }
    }

    private void onBootCompleted(Context context) {
        this.booted = true;
        if (receiver != null) {
            context.unregisterReceiver(receiver);
        }
    }
}
