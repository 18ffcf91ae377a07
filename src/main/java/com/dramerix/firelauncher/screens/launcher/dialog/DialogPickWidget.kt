/*
 * Shows a three-column grid of the installed app widget providers and reports a bound widget id
 * through onWidgetPicked when one is clicked. A click goes through WidgetClickListener, which
 * allocates an id from appWidgetHost and calls WidgetUtil.bindAppWidget. WidgetBindAction then
 * either requests bind permission, reporting later through WidgetBindCallback, or reports at once.
 * A bind error instead frees the id and cancels the dialog. The provider list is rebuilt and the
 * window resized on every show.
 */
package com.dramerix.firelauncher.screens.launcher.dialog

import android.appwidget.AppWidgetManager
import android.content.Context
import com.aft.launcher.R
import com.dramerix.firelauncher.helpers.Logger
import com.dramerix.firelauncher.helpers.WidgetUtil
import com.dramerix.firelauncher.screens.launcher.LauncherActivity
import com.dramerix.firelauncher.screens.launcher.item.widgetInfo.WidgetInfoAdapter
import com.dramerix.firelauncher.screens.launcher.item.widgetInfo.WidgetInfoItemModel
import com.dramerix.firelauncher.widget.appwidget.AppWidgetHost
import com.dramerix.firelauncher.widget.dialog.BaseDialog
import com.dramerix.tvsupport.widget.FocusAnimator
import com.dramerix.tvsupport.widget.WidthAdapter
import com.dramerix.tvsupport.widget.RecyclerView.CompositeGridView
import com.dramerix.tvsupport.widget.RecyclerView.RendererViewHolder
import com.dramerix.tvsupport.widget.RecyclerView.SpacingItemDecoration
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import toothpick.Toothpick
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.android.schedulers.AndroidSchedulers

class DialogPickWidget(context: Context) : BaseDialog(context) {

    @BindView(R.id.recycler_view)
    lateinit var recyclerView: CompositeGridView
    /**
     * Holds the provider items; show() replaces its contents each time.
     */
    private val adapter = WidthAdapter()
    /**
     * Supplies and frees widget ids; the click path dereferences it with !!, so it must be set
     * before any item is clicked.
     */
    var appWidgetHost: AppWidgetHost? = null
    /**
     * When null, clicks do nothing and no widget id is allocated.
     */
    var onWidgetPicked: ((appWidgetId: Int) -> Unit)? = null
    private var appWidgetManager: AppWidgetManager = AppWidgetManager.getInstance(context.applicationContext)
    /**
     * Passed to the WidgetUtil bind and permission calls; it must be injected before a click.
     */
    lateinit var launcherActivity: LauncherActivity

    init {
        setContentView(R.layout.dialog_pick_widget)
        ButterKnife.bind(this)
        // Injection runs before the null check below, so the check sees whatever appWidgetHost
        // holds once injection returns.
        Toothpick.inject(this, Toothpick.openScope(LauncherActivity::class.java))

        // The renderer, columns, spacing and listeners are attached only when appWidgetHost is
        // non-null at this point; otherwise the grid gets no adapter.
        if (appWidgetHost != null) {
            appWidgetManager = AppWidgetManager.getInstance(this.context.applicationContext)

            val focusAnimator = FocusAnimator()
            adapter.registerRenderer(WidgetInfoAdapter(this.context))
            adapter.setColumns(3)
            recyclerView.addSectionAdapter(adapter)
            recyclerView.addItemDecoration(
                    SpacingItemDecoration(
                            this.context.resources.getDimension(R.dimen.equal_spaces_item_decoration_space).toInt()
                    )
            )
            recyclerView.setItemFocusChangeListener(WidgetFocusListener(focusAnimator))
            recyclerView.setItemClickListener(WidgetClickListener())
        }
    }

    override fun show() {
        // Each AppWidgetProviderInfo is wrapped in a WidgetInfoItemModel. Rebuilding on every show
        // lets providers installed since the last show appear.
        adapter.setItems(appWidgetManager.installedProviders.map {
            WidgetInfoItemModel().apply {
                providerInfo = it
            }
        })
        val screenDisplayMetrics = context.resources.displayMetrics
        // For example, a 1920x1080 display gives a 1824 by 918 pixel dialog.
        val dialogWidth = (screenDisplayMetrics.widthPixels * 0.95).toInt()
        val dialogHeight = (screenDisplayMetrics.heightPixels * 0.85).toInt()
        // The size is set before super.show(); window!! throws if the dialog has no window.
        window!!.setLayout(dialogWidth, dialogHeight)
        super.show()
    }

    @OnClick
    override fun cancel() {
        // Also reached from WidgetBindErrorHandler after a failed bind.
        Logger.decorateMessage("Cancel")
        dismiss()
    }

    class WidgetFocusListener(private val focusAnimator: FocusAnimator) : (RendererViewHolder, Int, Boolean) -> Unit {
        override fun invoke(holder: RendererViewHolder, pos: Int, hasFocus: Boolean) {
            // The position is unused; only the focused view and its focus state drive the
            // animation.
            focusAnimator.animateFocus(holder.itemView, hasFocus)
        }
    }

    inner class WidgetClickListener : (RendererViewHolder, Int) -> Unit {
        override fun invoke(holder: RendererViewHolder, pos: Int) {
            if (onWidgetPicked != null) {
                val item = holder.item as WidgetInfoItemModel
                // The id is allocated before binding so it can be handed to the bind call. On
                // failure it is deleted; on success it goes to onWidgetPicked.
                val appWidgetId = appWidgetHost!!.allocateAppWidgetId()
                WidgetUtil.bindAppWidget(launcherActivity, appWidgetId, item.providerInfo)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(WidgetBindAction(appWidgetId), WidgetBindErrorHandler(appWidgetId))
            }
        }

        inner class WidgetBindErrorHandler(private val appWidgetId: Int) : Consumer<Throwable> {
            override fun accept(t: Throwable) {
                // Frees the allocated id so a failed bind leaves no id held in the host.
                appWidgetHost!!.deleteAppWidgetId(appWidgetId)
                t.printStackTrace()
                cancel()
            }
        }

        inner class WidgetBindAction(private val appWidgetId: Int) : Action {
            @Throws(Exception::class)
            override fun run() {
                // When permission is needed, the request goes through the activity with a
                // callback. Because dismiss() below runs in both branches, that callback fires
                // after the dialog has closed.
                if (WidgetUtil.needsBindPermission(context, appWidgetId)) {
                    WidgetUtil.requestBindPermission(launcherActivity, appWidgetId, WidgetBindCallback())
                } else {
                    onWidgetPicked?.invoke(appWidgetId)
                }
                dismiss()
            }

            inner class WidgetBindCallback : WidgetUtil.BindCallback {
                override fun onBound() {
                    // Reports the id only once WidgetUtil signals that the widget is bound.
                    onWidgetPicked?.invoke(appWidgetId)
                }
            }
        }
    }
}
