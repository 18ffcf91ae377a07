/*
 * Shows a file picker in a window that takes part of the screen. Folder fragments stack in one
 * container, and a panel for the focused item fills another. onCreate reads the filter, start path
 * and title from the launching Intent, rebuilds the back stack down to the start folder, and asks
 * for storage read access when needed. List items report focus and clicks through the default
 * EventBus, which delivers them only between onStart and onStop. Focus swaps the info panel; a
 * click opens a folder or ends the activity with the chosen path.
 */
package com.dramerix.firelauncher.screens.pickfile;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aft.launcher.R;
import com.dramerix.firelauncher.LauncherApplication;
import com.dramerix.firelauncher.helpers.Logger;
import com.dramerix.firelauncher.helpers.ViewUtils;
import com.dramerix.firelauncher.screens.pickfile.event.ItemClickEvent;
import com.dramerix.firelauncher.screens.pickfile.event.ItemFocusEvent;
import com.dramerix.firelauncher.screens.pickfile.filter.CompositeFileFilter;
import com.dramerix.firelauncher.screens.pickfile.filter.PatternFileFilter;
import com.dramerix.firelauncher.screens.pickfile.fragment.FileInfoFragment;
import com.dramerix.firelauncher.screens.pickfile.fragment.FilePickerFolderFragment;
import com.dramerix.firelauncher.screens.pickfile.fragment.ImageContentFragment;
import com.dramerix.firelauncher.screens.pickfile.fragment.StorageContentFragment;
import com.dramerix.firelauncher.screens.pickfile.item.file.FileItem;
import com.dramerix.firelauncher.screens.pickfile.item.storage.StorageItem;
import com.dramerix.firelauncher.screens.pickfile.model.DebouncedRunner;
import com.dramerix.firelauncher.screens.pickfile.model.FileTypes;
import com.dramerix.firelauncher.screens.pickfile.model.FileUtils;
import com.dramerix.firelauncher.screens.pickfile.model.StorageRoots;

import toothpick.Toothpick;

import java.io.File;
import java.io.FileFilter;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PickFileActivity extends FragmentActivity {

    private final EventBus eventBus = EventBus.getDefault();
    /**
     * Stays null when the Intent has no ARG_FILTER; otherwise each folder fragment receives this
     * same filter instance.
     */
    private CompositeFileFilter filter;
    /**
     * Start folder, where null means the storage list; openParentFolders replaces a path naming a
     * file with its parent folder.
     */
    private String path;

    @BindView(R.id.title)
    TextView title;

    /**
     * Both focus handlers share this one runner, so file and storage focus changes go through the
     * same debouncer.
     */
    private DebouncedRunner focusDebouncer = new DebouncedRunner();

    Application application;

    /**
     * Set when the read permission is granted and consumed by onPostResume, which then reloads the
     * current folder.
     */
    private boolean pendingRefresh = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Logger.decorateMessage("LC onCreate");
        super.onCreate(savedInstanceState);
        Toothpick.inject(this, Toothpick.openScopes(LauncherApplication.class, PickFileActivity.class));
        setContentView(R.layout.activity_pick_file);
        // Binding must follow setContentView so that the title view exists before ARG_TITLE is
        // applied below.
        ButterKnife.bind(this);

        if (getIntent().hasExtra(PickFileBuilder.ARG_FILTER)) {
            Serializable filter = getIntent().getSerializableExtra(PickFileBuilder.ARG_FILTER);

            // A bare Pattern is wrapped in a one-item CompositeFileFilter with includeDirectories
            // false, the builder's default; anything else is cast to CompositeFileFilter.
            if (filter instanceof Pattern) {
                ArrayList<FileFilter> filters = new ArrayList<>();
                filters.add(new PatternFileFilter((Pattern) filter, false));
                this.filter = new CompositeFileFilter(filters);
            } else {
                this.filter = (CompositeFileFilter) filter;
            }
        }

        if (getIntent().hasExtra(PickFileBuilder.ARG_PATH)) {
            path = getIntent().getStringExtra(PickFileBuilder.ARG_PATH);
        }

        if (getIntent().hasExtra(PickFileBuilder.ARG_TITLE)) {
            title.setText(getIntent().getStringExtra(PickFileBuilder.ARG_TITLE));
        }

        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        // The window takes 80% of the width and 75% of the height, so a 1920x1080 display gives
        // 1536x810.
        getWindow().setLayout((int) (displayMetrics.widthPixels * 0.8), (int) (displayMetrics.heightPixels * 0.75));

        // Order matters: the parent folders go on the back stack first, so the start folder pushed
        // by showCurrentFolder ends up on top.
        openParentFolders();
        showCurrentFolder();

        // SDK above 22 uses runtime permissions; request code 99 must match the check in
        // onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1
                && checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 99);
        }

        ViewUtils.hideSystemBars(this);
    }

    @Override
    public void onStart() {
        Logger.decorateMessage("LC onStart");
        super.onStart();
        eventBus.register(this);
    }

    @Override
    public void onStop() {
        Logger.decorateMessage("LC onStop");
        // Unregistering before super.onStop means no focus or click event reaches the activity
        // once it has stopped.
        eventBus.unregister(this);

        super.onStop();
    }

    @Override
    public void onBackPressed() {
        Logger.decorateMessage("onBackPressed");
        FragmentManager fragmentManager = getSupportFragmentManager();

        // Keeps the bottom folder fragment: with one entry left (or none), Back cancels the picker
        // instead of emptying the container.
        if (fragmentManager.getBackStackEntryCount() > 1) {
            fragmentManager.popBackStack();
        } else {
            Logger.decorateMessage("onBackPressed RESULT_CANCELED");
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    @Override
    public void onPostResume() {
        Logger.decorateMessage("LC onPostResume");
        super.onPostResume();
        // showCurrentFolder pushes a new fragment for the same path, so the listing is rebuilt
        // after access is granted; the flag is cleared either way.
        if (pendingRefresh) {
            showCurrentFolder();
        }

        pendingRefresh = false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 99) {
            // An empty result array counts as a denial and cancels the picker.
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                pendingRefresh = true;
            } else {
                setResult(RESULT_CANCELED);
                finish();
            }
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        if (hasFocus) {
            // Hides the system bars again each time the window regains focus, for example after
            // the permission dialog closes.
            ViewUtils.hideSystemBars(this);
        }
    }

    @Subscribe
    public void onItemFocus(ItemFocusEvent event) {
        // item type 2 is a file, 1 is a storage volume
        switch (event.item.getType()) {
            // Other item types are ignored.
            case 2:
                focusDebouncer.debounce(() -> showFileInfo(event));
                break;
            case 1:
                focusDebouncer.debounce(() -> showStorageInfo(event));
                break;
        }
    }

    private void showFileInfo(ItemFocusEvent event) {
        FileItem fileItem = (FileItem) event.item;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(android.R.animator.fade_in, android.R.animator.fade_out);

        String path = fileItem.file.getPath();
        FileTypes.FileType contentType = FileTypes.typeOf(fileItem.file);
        // Only IMAGE gets the image preview fragment; every other type gets FileInfoFragment in
        // the same info container.
        switch (contentType) {
            case IMAGE:
                Logger.decorateMessage("FileItemFocusedEvent Image Content path = " + path);
                transaction.replace(R.id.info_container, ImageContentFragment.newInstance(path)).commit();
                break;
            default:
                Logger.decorateMessage("FileItemFocusedEvent Default Content path = " + path);
                transaction.replace(R.id.info_container, FileInfoFragment.newInstance(path)).commit();
                break;
        }
    }

    private void showStorageInfo(ItemFocusEvent event) {
        StorageItem storageItem = (StorageItem) event.item;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(android.R.animator.fade_in, android.R.animator.fade_out);

        String path = storageItem.volume.path;
        // Uses the same fade-in and fade-out as file focus, replacing whatever the info panel
        // showed.
        transaction.replace(R.id.info_container, StorageContentFragment.newInstance(path)).commit();
        Logger.decorateMessage("StorageItemFocusedEvent Storage Content path = " + path);
    }

    @Subscribe
    public void onItemClick(ItemClickEvent event) {
        // item type 2 is a file, 1 is a storage volume
        switch (event.item.getType()) {
            case 2:
                FileItem fileItem = (FileItem) event.item;
                // The parent-directory entry behaves exactly like Back: it pops one folder, or
                // cancels at the bottom of the stack.
                if (fileItem.isParentDirectory()) {
                    onBackPressed();
                } else {
                    handleItemClicked(fileItem.file.getPath());
                }
                break;
            case 1:
                handleItemClicked(((StorageItem) event.item).volume.path);
                break;
        }
    }

    @OnClick
    public void cancel() {
        Logger.decorateMessage("Cancel btn pressed, send RESULT_CANCELED");
        setResult(RESULT_CANCELED);
        finish();
    }

    // Rebuilds the folder back stack from the storage list down to the requested path.
    private void openParentFolders() {
        if (path == null) return;

        // A start path that names a file opens its containing folder.
        if (new File(path).isFile()) {
            path = FileUtils.parentPath(path);
        }

        String currentPath = path;
        ArrayList<String> paths = new ArrayList<>();
        ArrayList<StorageRoots.LocationEntry> roots = StorageRoots.getRoots();

        // Collects each ancestor up to and including the first root, but not the start folder
        // itself. With root /storage/emulated/0 and path /storage/emulated/0/Pictures/a, it adds
        // /storage/emulated/0/Pictures and then /storage/emulated/0.
        while (!StorageRoots.isRoot(currentPath, roots)) {
            currentPath = FileUtils.parentPath(currentPath);
            paths.add(currentPath);
        }

        // Reversing puts the root first, so the stack becomes storage list (null), root, Pictures,
        // and showCurrentFolder adds "a" last. If path is itself a root, the loop adds nothing.
        Collections.reverse(paths);

        openFolder(null);
        for (String folderPath : paths) {
            openFolder(folderPath);
        }
    }

    /**
     * Unlike openFolder, this uses commitAllowingStateLoss, so it does not throw if the activity
     * state was already saved; the enter animation is the instant variant.
     */
    private void showCurrentFolder() {
        getSupportFragmentManager().beginTransaction().setCustomAnimations(R.animator.sidebar_left_instant,
                R.animator.sidebar_left_out,
                R.animator.sidebar_right_in,
                R.animator.sidebar_right_out)
                .replace(R.id.folder_container, FilePickerFolderFragment.newInstance(path, filter))
                .addToBackStack(null)
                .commitAllowingStateLoss();
    }

    /**
     * Pushes one folder fragment onto the back stack; a null folder shows the storage list.
     */
    private void openFolder(String folder) {
        getSupportFragmentManager().beginTransaction().setCustomAnimations(R.animator.sidebar_left_in,
                R.animator.sidebar_left_out,
                R.animator.sidebar_right_in,
                R.animator.sidebar_right_out)
                .replace(R.id.folder_container, FilePickerFolderFragment.newInstance(folder, filter))
                .addToBackStack(null)
                .commit();
    }

    /**
     * The parameter shadows the path field, which stays unchanged.
     */
    private void handleItemClicked(String path) {
        Logger.decorateMessage("handleItemClicked path=" + path);
        // Anything that is not an existing directory, including a missing path, is returned as the
        // picked file.
        if (new File(path).isDirectory()) {
            openFolder(path);
        } else {
            finishWithFile(path);
        }
    }

    /**
     * This is the only path that returns RESULT_OK; callers read the chosen path under
     * RESULT_FILE_PATH.
     */
    private void finishWithFile(String path) {
        Intent data = new Intent();
        data.putExtra(PickFileBuilder.RESULT_FILE_PATH, path);
        setResult(RESULT_OK, data);
        finish();
    }
}
