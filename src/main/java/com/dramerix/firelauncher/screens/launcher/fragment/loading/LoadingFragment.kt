/*
 * Shows a logo while it runs the launcher's startup work off the main thread: a section migration,
 * then a task that fills the widget section, then a sync of installed apps. The result comes back
 * on the main thread through the onLoaded or onError callback. onCreate must inject from the
 * LauncherActivity scope before it builds the chain, because the chain reads sectionStore and
 * appWidgetHost. The running chain is kept in one disposable, which onDestroy cancels.
 */
package com.dramerix.firelauncher.screens.launcher.fragment.loading

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import butterknife.ButterKnife
import com.aft.launcher.R
import com.dramerix.firelauncher.WolfUtils
import com.dramerix.firelauncher.helpers.FileUtils
import com.dramerix.firelauncher.helpers.Logger
import com.dramerix.firelauncher.room.SectionMigrator
import com.dramerix.firelauncher.room.dao.TileManager
import com.dramerix.firelauncher.screens.launcher.LauncherActivity
import com.dramerix.firelauncher.widget.appwidget.AppWidgetHost
import toothpick.Toothpick
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

class LoadingFragment : Fragment() {
    @Inject lateinit var launcherActivity: LauncherActivity
    @Inject lateinit var sectionStore: TileManager
    @Inject @JvmField var appWidgetHost: AppWidgetHost? = null

    /**
     * Both callbacks are set by the owner and run on the main thread after the whole chain ends;
     * while a callback is null, that outcome is only logged.
     */
    var onLoaded: (() -> Unit)? = null
    var onError: ((Throwable) -> Unit)? = null

    /**
     * This holds the loading chain so that onDestroy can cancel it.
     */
    private var disposable: Disposable? = null

    // private methods
    private fun changeLogo(view: View) {
        val logoView: ImageView = view.findViewById(R.id.logo)
        var logo: Drawable? = WolfUtils.getLogoImage()
        logoView.setImageDrawable(logo)
    }

    // override methods
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_launcher_loading, container, false)
        changeLogo(view)

        ButterKnife.bind(this, view)

        return view
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // inject from the activity scope
        Toothpick.inject(this, Toothpick.openScopes(LauncherActivity::class.java))

        // The images folder under the app's private files directory is made before any loading
        // starts.
        val imagesDirectoryPath = context!!.filesDir.toString() + "/images"
        FileUtils.ensureDirectory(imagesDirectoryPath)

        // Each step with andThen starts only after the one before it completes. An error in any
        // step skips the later steps and goes straight to the error consumer.
        disposable = SectionMigrator(context!!)
                .migrate()
                .andThen(Completable.fromAction(TileManager.FillWidgetSectionTask(this.sectionStore, this.appWidgetHost))
                        .subscribeOn(Schedulers.io()))
                .andThen(sectionStore.syncInstalledAppsAsync())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())  // on main
                .subscribe(
                        Action {
                            Logger.decorateMessage("All loaded")
                            onLoaded?.invoke()
                        },
                        Consumer {
                            // log
                            Logger.logDebug("Launcher loading error", it)
                            it.printStackTrace()

                            onError?.invoke(it)

                            throw it
                        }
                )
    }

    override fun onDestroy() {
        // Disposing before super.onDestroy stops a late result from calling onLoaded or onError on
        // a fragment that is already gone.
        disposable?.dispose()
        super.onDestroy()
    }

    // static members
    companion object {

    }
}
