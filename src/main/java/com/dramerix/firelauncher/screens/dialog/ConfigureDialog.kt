/*
 * Provides the shared lifecycle for dialogs that edit one stored tile. onCreate injects
 * dependencies, reads the tile uuid and view size from the arguments, loads the tile into model
 * and keeps an editable copy in previewModel, which is also installed into the dialog's injection
 * scope. Bus events re-render the preview or close the dialog. When a dialog shown through show()
 * is dismissed, the subclass's save Completable copies edits into model, and only then is the
 * dismissal forwarded and model written through the tile store.
 */
package com.dramerix.firelauncher.screens.dialog

import android.content.DialogInterface
import android.os.Bundle
import androidx.fragment.app.FragmentManager
import com.dramerix.firelauncher.rx.Disposables
import com.dramerix.firelauncher.rx.RxBus
import com.dramerix.firelauncher.helpers.Logger
import com.dramerix.firelauncher.room.dao.TileManager
import com.dramerix.firelauncher.room.entity.Tile
import com.dramerix.firelauncher.screens.backgroundcolor.ConfigureScreen
import com.dramerix.firelauncher.screens.launcher.fragment.dock.SectionsFragment
import com.dramerix.firelauncher.widget.dialog.base.DialogFragmentBase
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.io.Serializable
import javax.inject.Inject
import toothpick.Toothpick

abstract class ConfigureDialog : DialogFragmentBase() {

    companion object {
        /**
         * Bundle keys shared by newInstance and onCreate, exposed through the getters below.
         */
        private var ARG_ITEM_UUID: String = "arg-item-uuid"
        private var ARG_ITEM_VIEW_WIDTH: String = "arg-item-view-width"
        private var ARG_ITEM_VIEW_HEIGHT: String = "arg-item-view-height"

        val argItemUuidKey: String
            get() = ARG_ITEM_UUID

        val argViewWidthKey: String
            get() = ARG_ITEM_VIEW_WIDTH

        val argViewHeightKey: String
            get() = ARG_ITEM_VIEW_HEIGHT

        /**
         * Creates a dialog of the given class by reflection and gives it the uuid and pixel size
         * as arguments; any exception, such as a class without an accessible no-argument
         * constructor, yields null.
         */
        fun <T : DialogFragmentBase> newInstance(itemUuid: String, widthPixels: Int, heightPixels: Int, clazz: Class<T>): T? {
            return try {
                val fragment: T = clazz.newInstance()
                with(Bundle()) {
                    putSerializable(argItemUuidKey, itemUuid as Serializable)
                    putInt(argViewWidthKey, widthPixels)
                    putInt(argViewHeightKey, heightPixels)
                    fragment.arguments = this
                }
                fragment

            } catch (e: Exception) {
                null
            }

        }
    }

    /**
     * Pixel size of the tile's on-screen view, read from the arguments so that subclasses can give
     * the preview the same size.
     */
    @JvmField
    var viewHeight: Int = 0

    @JvmField
    var viewWidth: Int = 0

    @Inject
    lateinit var sectionStore: TileManager

    @Inject
    lateinit var rxBus: RxBus

    private var itemUuid: String? = null

    protected lateinit var model: Tile
        private set

    protected lateinit var previewModel: Tile
        private set

    private val subscriptions: ArrayList<Disposable> = arrayListOf()



    override fun onCreate(savedInstanceState: Bundle?) {
        Logger.decorateMessage("LC onCreate")
        super.onCreate(savedInstanceState)

        // Opens the ConfigureDialog scope as a child of the SectionsFragment scope, so bindings
        // from the parent scope are visible when injecting this dialog.
        val scope = Toothpick.openScopes(SectionsFragment::class.java, ConfigureDialog::class.java).also {
            Toothpick.inject(this@ConfigureDialog, it)
        }

        itemUuid = arguments!!.getString(ARG_ITEM_UUID)
        viewWidth = arguments!!.getInt(ARG_ITEM_VIEW_WIDTH)
        viewHeight = arguments!!.getInt(ARG_ITEM_VIEW_HEIGHT)


        // Blocks the calling thread until the tile loads; a null result throws here.
        model = sectionStore.loadTileByUuid(itemUuid!!).blockingGet()!!
        // Edits go to previewModel, while model keeps the stored values until
        // createSaveCompletable copies fields across.
        previewModel = model.copy()

        // Runs after previewModel exists, so code injected from this scope can receive the edited
        // copy.
        scope.installModules(PreviewTileModule(previewModel))

        // A refresh event re-renders the preview from the edited tile, and a close event
        // closes the dialog.
        subscriptions += rxBus.observe(ConfigureScreen.RefreshPreviewEvent::class.java) {
            refreshPreview()
        }

        subscriptions += rxBus.observe(ConfigureScreen.CloseDialogEvent::class.java) {
            onBackPressedSuper()
        }
    }

    override fun onDestroy() {
        // Closes only the child scope; the SectionsFragment scope stays open.
        Toothpick.closeScope(ConfigureDialog::class.java)
        Disposables.disposeAll(subscriptions)
        super.onDestroy()
    }

    abstract fun createSaveCompletable(): Completable

    abstract fun refreshPreview()

    /**
     * Calls the base back handling directly, so any subclass override of onBackPressed is bypassed
     * when a close event arrives.
     */
    fun onBackPressedSuper() {
        Logger.decorateMessage("onBackPressedSuper")
        super.onBackPressed()
    }

    override fun onBackPressed() {
        Logger.decorateMessage("onBackPressed")
        super.onBackPressed()
    }
    fun <T : ConfigureDialog> show(manager: FragmentManager): T {
        super.show(manager, null)
        // Runs the show transaction now, so that dialog exists before the dismiss listener is
        // attached.
        manager.executePendingTransactions()

        // On dismiss, the save runs on the io thread. The dismissal is forwarded and model is
        // written only after the save completes, on the main thread.
        dialog!!.setOnDismissListener { dialog ->
            createSaveCompletable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete {
                    super.onDismiss(dialog)

                    sectionStore.updateTileAsync(model).subscribe()
                }
                .subscribe()
        }

        // The caller picks T; a T that this dialog is not an instance of fails with a
        // ClassCastException at the call site.
        @Suppress("UNCHECKED_CAST")
        return this as T
    }
}
