/*
 * Starts the launcher process and tears it down when it ends. onCreate starts an app widget host
 * and initializes Paper storage. It subscribes a package receiver to package and external-app
 * broadcasts, configures Toothpick with generated registries, and opens a scope that holds the
 * launcher bindings. It then installs a global Rx error handler that reports through ACRA and runs
 * the wallpaper suggestion on a new thread. onTerminate later releases the receiver's disposables
 * and the widget host, then closes the scope.
 */
package com.dramerix.firelauncher;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.dramerix.firelauncher.helpers.Logger;
import com.dramerix.firelauncher.helpers.WallpaperHelper.Companion.WallpaperSuggestAction;
import com.dramerix.firelauncher.receivers.PackageIntentReceiver;
import com.dramerix.firelauncher.receivers.PackageIntentReceiver.ExternalAppsConsumer;
import com.dramerix.firelauncher.receivers.PackageIntentReceiver.PackageChangeConsumer;
import com.dramerix.firelauncher.registry.LauncherClassRegistry;
import com.dramerix.firelauncher.registry.SecondaryClassRegistry;
import com.dramerix.firelauncher.rx.Disposables;
import com.dramerix.firelauncher.broadcast.BroadcastObservables;
import com.dramerix.firelauncher.sections.BootCompletionWatcher;
import com.dramerix.firelauncher.widget.appwidget.AppWidgetHost;

import toothpick.Scope;
import toothpick.Toothpick;
import toothpick.configuration.Configuration;
import toothpick.registries.FactoryRegistryLocator;
import toothpick.registries.MemberInjectorRegistryLocator;
import io.reactivex.Completable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.paperdb.Paper;

import java.util.ArrayList;
import java.util.List;

import org.acra.ACRA;

@org.acra.annotation.AcraCore(buildConfigClass = Placeholder.class)
public class LauncherApplication extends androidx.multidex.MultiDexApplication  {
    /**
     * Holds the first context passed to SetContext, and later calls leave it unchanged. It stays
     * null until onCreate sets it, so any caller of GetContext before then receives null.
     */
    private static Context context;
    public static void SetContext(Context ctx)
    {
        if(context==null)
        {
            context = ctx;
        }
    }
    public static Context GetContext()
    {
        return context;
    }
    @Override
    public void attachBaseContext(Context context)
    {
        super.attachBaseContext(context);
        // ACRA starts in attachBaseContext, which runs before onCreate and before the Rx error
        // handler that reports through it.
        ACRA.init(this);
    }

    BootCompletionWatcher bootCompletionWatcher;
    MemoryStorage memoryStorage;
    AppWidgetHost appWidgetHost;
    private void startLMServ(){
        // Runs only on devices whose manufacturer is AMAZON, ignoring case. It sends a pending
        // intent that starts the LauncherStub activity of the com.dramerix.lm package in a new
        // task. Any exception is swallowed, and startup continues either way.
        if(Build.MANUFACTURER.equalsIgnoreCase("AMAZON")) {
            try {
                final Intent intent = new Intent(Intent.ACTION_MAIN)
                        .setComponent(new ComponentName("com.dramerix.lm", "com.dramerix.lm.utils.LauncherStub"))
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, 0);
                pendingIntent.send();
            } catch (Exception e) {

            }
        }
    }
    @Override
    public void onCreate() {
       startLMServ();
       // WolfUtils.getLogoImage reads this static context through GetContext.
       SetContext(this.getApplicationContext());
        Logger.enableDebugLogging();
        Logger.enableCallerInfo();
        try {
            // If the widget host fails to start, the field is left null. LauncherBindings then
            // hands out that null for AppWidgetHost.
            appWidgetHost = new AppWidgetHost(this);
            appWidgetHost.startListening();
        } catch (Exception ex) {
            Logger.logWarning("problem while starting LauncherAppWidgetHost", ex);
            appWidgetHost = null;
        }
        Paper.init(this);
        this.packageReceiver = new PackageIntentReceiver(this);
        IntentFilter packageFilter = new IntentFilter();
        packageFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
        packageFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        packageFilter.addAction(Intent.ACTION_PACKAGE_REPLACED);
        packageFilter.addAction(Intent.ACTION_PACKAGE_CHANGED);
        // The package actions are delivered with a package: data URI, so this scheme is what lets
        // them match. The external-applications filter below has no scheme.
        packageFilter.addDataScheme("package");
        IntentFilter externalFilter = new IntentFilter();
        externalFilter.addAction(Intent.ACTION_EXTERNAL_APPLICATIONS_AVAILABLE);
        externalFilter.addAction(Intent.ACTION_EXTERNAL_APPLICATIONS_UNAVAILABLE);
        PackageIntentReceiver packageReceiver = this.packageReceiver;
        Logger.decorateMessage("Bind PackageIntentReceiver");
        // Both subscriptions go into the receiver's own disposables list, and onTerminate disposes
        // that list as a whole.
        ArrayList<Disposable> arrayList = packageReceiver.disposables;
        Context applicationContext = packageReceiver.context.getApplicationContext();
        Disposable packageDisposable = BroadcastObservables.ObservableFactory.create(applicationContext, packageFilter).subscribe(new PackageChangeConsumer(packageReceiver));
        arrayList.add(packageDisposable);
        Disposable externalDisposable = BroadcastObservables.ObservableFactory.create(applicationContext, externalFilter).subscribe(new ExternalAppsConsumer(packageReceiver));
        arrayList.add(externalDisposable);
        // With reflection off, Toothpick finds factories and member injectors only through the two
        // registries set as roots just below. Both are set before the scope is opened and this
        // object is injected.
        final Configuration module = Configuration.forProduction().disableReflection();
        Toothpick.setConfiguration(module);
        MemberInjectorRegistryLocator.setRootRegistry(new SecondaryClassRegistry());
        FactoryRegistryLocator.setRootRegistry(new LauncherClassRegistry());
        Scope scope = Toothpick.openScope(LauncherApplication.class);
        // Binding LauncherScope to this scope makes classes annotated with it, such as
        // MemoryStorage, single within this scope.
        scope.bindScopeAnnotation(LauncherScope.class);
        scope.installModules(new LauncherBindings(this, this.appWidgetHost));
        // Fills this application's injected members from the scope. With reflection off, this uses
        // the member injector registry set above.
        Toothpick.inject(this,scope);
        Consumer<Throwable> errorConsumer = (Throwable t) -> {
            reportError(t);
        };
        // global Rx error handler, set only while plugins are not locked
        if (RxJavaPlugins.isLockdown()) {
            // Startup fails with this exception rather than running without the handler.
            throw new IllegalStateException("Plugins can't be changed anymore");
        }
        // From here on, Rx errors that reach the global handler go to reportError. reportError
        // sends each one silently to ACRA and prints its stack trace.
        RxJavaPlugins.setErrorHandler(errorConsumer);
        // The wallpaper suggestion runs on a new thread. Its subscription is not kept, so nothing
        // here cancels it.
        Completable completable = Completable.fromAction(new WallpaperSuggestAction(this)).subscribeOn(Schedulers.newThread());
        completable.subscribe();
        super.onCreate();
    }
    PackageIntentReceiver packageReceiver;

    private static void reportError(Throwable error) {
        ACRA.getErrorReporter().handleSilentException(error);
        error.printStackTrace();
    }
    @Override
    public void onTerminate() {
        // Each teardown step is wrapped on its own so that one failure does not stop the rest. For
        // example, if the widget host failed to start, stopListening throws on null and only a
        // warning is logged.
        try {
            PackageIntentReceiver packageReceiver = this.packageReceiver;
            Logger.decorateMessage("Unbind PackageIntentReceiver");
            List list = packageReceiver.disposables;
            Disposables.disposeAllList(list);
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }
        packageReceiver = null;
        try {
            this.appWidgetHost.stopListening();
        }
        catch (Exception ex)
        {
            Logger.logWarning("problem while stopping LauncherAppWidgetHost during Launcher destruction", ex);
        }
        this.appWidgetHost = null;
        // Closing the scope drops the instances that LauncherBindings put into it.
        Toothpick.closeScope(LauncherApplication.class);
        super.onTerminate();
    }
}
