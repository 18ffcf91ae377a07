/*
 * Builds the sidebar list for one level of a file picker. With no start path it lists the readable
 * storage roots; otherwise it lists the sorted, image-filtered contents of that folder.
 * newInstance stores the path and the preselected file name in the arguments, and onCreate reads
 * them back after injection. Every onResume rebuilds the whole list. No item navigates by itself:
 * each click or focus posts a PickFileEvents message on the shared RxBus, and the listener decides
 * which folder to render next.
 */
package com.dramerix.firelauncher.screens.backgroundcolor

import android.net.Uri
import android.os.Bundle
import android.view.View
import com.aft.launcher.R
import com.dramerix.firelauncher.LauncherApplication
import com.dramerix.firelauncher.rx.RxBus
import com.dramerix.firelauncher.helpers.Logger
import com.dramerix.firelauncher.screens.pickfile.filter.ExtensionFileFilter
import com.dramerix.firelauncher.screens.pickfile.model.FileTypes
import com.dramerix.firelauncher.screens.pickfile.model.FileUtils
import com.dramerix.firelauncher.screens.pickfile.model.StorageRoots
import com.dramerix.firelauncher.screens.sidebar.SidebarFragment
import com.dramerix.firelauncher.screens.sidebar.items.button.ButtonItemBuilder
import com.dramerix.firelauncher.screens.sidebar.items.button.ItemClickCallback
import com.dramerix.firelauncher.screens.sidebar.items.text.ClickListener
import com.dramerix.firelauncher.screens.sidebar.items.text.FocusChangeListener
import com.dramerix.firelauncher.screens.sidebar.items.text.TextItemBuilder
import com.dramerix.tvsupport.widget.RecyclerView.Item
import toothpick.Toothpick
import java.io.File

class PickFileFolderFragment : SidebarFragment() {
    /**
     * Set by the Toothpick injection in onCreate. Every click and focus handler built in onResume
     * posts through it, so it must be set before the list is shown.
     */
    lateinit var rxBus: RxBus

    /**
     * Null means the top level of the picker, where storage roots are shown instead of folder
     * contents.
     */
    private var startPath: String? = null
    /**
     * Name to highlight when the folder opens. It is also passed along in every RenderFolderEvent,
     * so it carries over into storage roots and sub-folders.
     */
    private var selectedFileName: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        Logger.decorateMessage("LC onCreate")
        super.onCreate(savedInstanceState)

        Toothpick.inject(this, Toothpick.openScope(LauncherApplication::class.java))

        // Both reads dereference arguments with !!, so the fragment must be created through
        // newInstance, or otherwise given a Bundle, before onCreate runs.
        startPath = arguments!!.getString(ARG_PATH, null)
        selectedFileName = arguments!!.getString(ARG_SELECTED_FILE, null)
    }

    override fun getTitleResId(): Int = 0

    override fun onResume() {
        Logger.decorateMessage("LC onResume")
        super.onResume()

        val items = ArrayList<Item>()

        // Stays 0 when nothing matches, which still puts the selection on position 1, the first
        // entry after "..".
        var selectedIndex = 0

        if (startPath == null) {
            val backButton = ButtonItemBuilder(activity!!)
            backButton.enabled = true
            backButton.layoutRes = R.layout.item_sidebar_back
            items.add(backButton.setClickListener(object : ItemClickCallback {
                override fun onItemClick(view: View?) {
                    // The root level has no ".." entry, so the back button posts the same parent
                    // event that ".." posts inside a folder.
                    rxBus.post(PickFileEvents.RenderParentFolderEvent())
                }
            }).build())

            // Storage roots that can be opened
            for (root in StorageRoots.getRoots()) {
                val rootPath = File(root.path)

                // A missing or unreadable root gets no item at all, so the list can hold only the
                // back button.
                if (!rootPath.exists() || !rootPath.canRead()) {
                    continue
                }

                val rootBuilder = TextItemBuilder(activity!!)
                rootBuilder.title = root.getTitle(context)
                rootBuilder.subtitle = root.path
                val rootItem = rootBuilder.setIconRes(R.drawable.ic_type_storage)
                rootItem.clickListener = object : ClickListener {
                    override fun onClick(view: View?) {
                        rxBus.post(PickFileEvents.RenderFolderEvent(root.path, selectedFileName))
                    }
                }
                items.add(rootItem.build())
            }
        } else {
            val parentBuilder = TextItemBuilder(activity!!)
            parentBuilder.title = ".."
            val parentItem = parentBuilder.setIconRes(R.drawable.ic_type_folder)
            parentItem.clickListener = object : ClickListener {
                override fun onClick(view: View?) {
                    rxBus.post(PickFileEvents.RenderParentFolderEvent())
                }
            }
            items.add(parentItem.build())

            val imageFilter = ExtensionFileFilter(FileTypes.FileType.IMAGE.extensions, false)
            var index = 0

            // The image filter is applied inside listSorted, so entries arrive here already
            // filtered and in display order.
            val files = FileUtils.listSorted(startPath, imageFilter)

            for (file in files) {

                if (file.isDirectory) {
                    val folderBuilder = TextItemBuilder(activity!!)
                    folderBuilder.title = file.name
                    val folderItem = folderBuilder.setIconRes(R.drawable.ic_type_folder)
                    folderItem.clickListener = object : ClickListener {
                        override fun onClick(view: View?) {
                            rxBus.post(PickFileEvents.RenderFolderEvent(file.path, selectedFileName))
                        }
                    }
                    items.add(folderItem.build())
                }

                if (file.isFile) {
                    val fileBuilder = TextItemBuilder(activity!!)
                    fileBuilder.title = file.name
                    val fileItem = fileBuilder.setIconUri(Uri.fromFile(file))
                    fileItem.clickListener = object : ClickListener {
                        override fun onClick(view: View?) {
                            rxBus.post(PickFileEvents.FileSelectedEvent(file))
                        }
                    }
                    // Only gaining focus posts an event, so moving across files previews each one
                    // in turn and losing focus posts nothing.
                    fileItem.focusListener = object : FocusChangeListener {
                        override fun onFocusChanged(view: View?, hasFocus: Boolean) {
                            if (hasFocus) {
                                rxBus.post(PickFileEvents.FileFocusedEvent(file))
                            }
                        }
                    }
                    items.add(fileItem.build())
                }

                // Matching ignores case, so a selected name of "Photo.JPG" matches photo.jpg. The
                // index counts every entry, folders included, so it lines up with the item list
                // whenever each entry is either a directory or a file.
                if (selectedFileName != null) {
                    if (selectedFileName!!.lowercase() == file.name.lowercase()) {
                        selectedIndex = index
                    }
                }

                index++
            }

            // Offset by one for the ".." entry
            if (selectedFileName != null) {
                // Example: entries [Pics (folder), a.png, b.png] with b.png selected give index 2
                // and position 3, because position 0 holds "..".
                selectedPosition = selectedIndex + 1
            }
        }

        // The list is replaced on every resume, so the folder is listed again each time the
        // fragment comes back to the foreground.
        setItems(items)
    }

    companion object {
        private const val ARG_PATH: String = "arg_path"
        private const val ARG_SELECTED_FILE: String = "arg_selected_file"

        /**
         * Either argument may be null. A null path opens the storage-root level.
         */
        fun newInstance(path: String?, selectedFile: String?): PickFileFolderFragment {
            val fragment = PickFileFolderFragment()

            val arguments = Bundle()
            arguments.putString(ARG_PATH, path)
            arguments.putString(ARG_SELECTED_FILE, selectedFile)
            fragment.arguments = arguments

            return fragment
        }
    }
}
