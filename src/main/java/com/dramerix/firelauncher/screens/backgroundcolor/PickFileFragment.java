/*
 * Hosts a file browser as a stack of folder fragments inside a container view built in code. Once
 * storage read permission is held or granted, it rebuilds the chain of folders leading to the
 * starting path and pushes one folder fragment per level, so the back stack mirrors the path. Bus
 * events then drive it: opening a folder pushes a fragment, going up pops one or asks to close,
 * and selecting a file records its path in the shared memory store.
 */
package com.dramerix.firelauncher.screens.backgroundcolor;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dramerix.firelauncher.LauncherApplication;
import com.dramerix.firelauncher.MemoryStorage;
import com.dramerix.firelauncher.helpers.Logger;
import com.dramerix.firelauncher.rx.Disposables;
import com.dramerix.firelauncher.rx.RxBus;
import com.dramerix.firelauncher.screens.launcher.fragment.dock.SectionsFragment;
import com.dramerix.firelauncher.screens.pickfile.model.StorageRoots;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PickFileFragment extends androidx.fragment.app.Fragment {
    private static final String ARG_PATH = "arg_path";
    /**
     * onRequestPermissionsResult acts only on this request code and ignores any other.
     */
    private static final int REQUEST_CODE_STORAGE_PERMISSION = 99;
    /**
     * Id given to the FrameLayout built in onCreateView; showFragment replaces whatever this
     * container currently holds.
     */
    private static final int FRAGMENT_CONTAINER_ID = 11111;

    RxBus eventBus;

    MemoryStorage store;

    private List<io.reactivex.disposables.Disposable> subscriptions = new ArrayList<>();

    private androidx.fragment.app.FragmentManager fragmentManager;

    private FrameLayout rootLayout;
    private String currentPath;

    public static PickFileFragment newInstance(String currentPath) {
        PickFileFragment instance = new PickFileFragment();
        Bundle arguments = new Bundle();
        arguments.putString(ARG_PATH, currentPath);
        instance.setArguments(arguments);
        return instance;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        Logger.decorateMessage("LC onCreate");
        super.onCreate(savedInstanceState);

        // Injection must come before the subscriptions below, because eventBus stays null until
        // then.
        toothpick.Toothpick.inject(this, toothpick.Toothpick.openScope(LauncherApplication.class));

        // The path may be null, in which case loadBreadcrumbs starts from the last picked path in
        // the store.
        currentPath = getArguments().getString(ARG_PATH);
        fragmentManager = getChildFragmentManager();

        subscriptions.add(eventBus.subscribe(PickFileEvents.RenderFolderEvent.class, this::onRenderFolder));
        subscriptions.add(eventBus.subscribe(PickFileEvents.RenderParentFolderEvent.class, this::onRenderParent));
        subscriptions.add(eventBus.subscribe(PickFileEvents.FileSelectedEvent.class, this::onFileSelected));
    }

    private void onRenderFolder(final PickFileEvents.RenderFolderEvent event) {
        Logger.decorateMessage("RenderFolderEvent " + event.path);
        showFragment(PickFileFolderFragment.Companion.newInstance(event.path, event.name));
    }

    private void onRenderParent(final PickFileEvents.RenderParentFolderEvent event) {
        Logger.decorateMessage("RenderParentFolderEvent");
        Logger.decorateMessage("renderPreviousFragment");
        // The first back stack entry is the outermost breadcrumb. Popping it would leave the
        // container empty, so when only one entry is left the picker asks to close instead.
        if (fragmentManager.getBackStackEntryCount() > 1) {
            Logger.decorateMessage("renderPreviousFragment fm.popBackStack()");
            fragmentManager.popBackStack();
        } else {
            Logger.decorateMessage("renderPreviousFragment onClose()");
            eventBus.post(new PickFileEvents.CloseEvent());
        }
    }

    private void onFileSelected(final PickFileEvents.FileSelectedEvent event) {
        Logger.decorateMessage("OnFileSelectedEvent");
        // Saved under the key that loadBreadcrumbs reads, so a picker opened later without a path
        // argument starts from this file's folder.
        store.put("pick-file-path", event.file.getPath());
    }

    @Override
    public final void onDetach() {
        Logger.decorateMessage("LC onDetach");
        // Disposing here stops the bus from calling handlers on a fragment that is no longer
        // attached.
        Disposables.disposeAll(subscriptions);
        super.onDetach();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger.decorateMessage("LC onCreateView");

        rootLayout = new FrameLayout(getContext());
        rootLayout.setId(FRAGMENT_CONTAINER_ID);
        return rootLayout;
    }

    @Override
    public final void onActivityCreated(Bundle state) {
        super.onActivityCreated(state);

        // The fields are set again from the SectionsFragment scope, so later uses of eventBus and
        // store get that scope's instances.
        toothpick.Toothpick.inject(this, toothpick.Toothpick.openScope(SectionsFragment.class));

        // Runtime permission checks apply above API 22; on older devices, or once permission is
        // granted, the folders are built at once.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1 && androidx.core.app.ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            String[] permissions = { Manifest.permission.READ_EXTERNAL_STORAGE };
            // Throws before requesting if the fragment has no host, since requestPermissions needs
            // one.
            if (getHost() == null) {
                throw new IllegalStateException("Fragment " + this + " not attached to Activity");
            }
            requestPermissions(permissions, REQUEST_CODE_STORAGE_PERMISSION);
        } else {
            loadBreadcrumbs();
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == REQUEST_CODE_STORAGE_PERMISSION) {
            // An empty result array, as when the request is interrupted, counts as a denial and
            // closes the picker.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                loadBreadcrumbs();
            } else {
                eventBus.post(new PickFileEvents.CloseEvent());
            }
        }
    }

    private void loadBreadcrumbs() {
        String fileName = null;
        String selectedPath = null;
        ArrayList<String> breadcrumbs = new ArrayList<>();

        if (currentPath != null) {
            selectedPath = currentPath;
        } else {
            selectedPath = (String) store.get("pick-file-path");
            currentPath = selectedPath;
        }

        if (selectedPath != null) {
            File selection = new File(selectedPath);
            // A file path is split: its folder becomes the breadcrumb target and its name is
            // passed to every folder fragment. For example, /sdcard/Pictures/a.jpg gives the
            // folder /sdcard/Pictures and the name a.jpg.
            if (selection.isFile()) {
                selectedPath = selection.getParentFile().getPath();
                fileName = selection.getName();
            }
        }

        String lastFolder = null;
        if (selectedPath != null) {
            // Each root whose path occurs in the selection, compared case-insensitively, adds the
            // folders met while walking up parents until that root is reached. With root /sdcard
            // and folder /sdcard/Pictures/Trips, the list grows to /sdcard/Pictures/Trips,
            // /sdcard/Pictures, /sdcard.
            for (StorageRoots.LocationEntry location : StorageRoots.getRoots()) {
                if (selectedPath.toLowerCase().contains(location.path.toLowerCase())) {
                    lastFolder = selectedPath;
                    while (!lastFolder.toLowerCase().equals(location.path.toLowerCase())) {
                        breadcrumbs.add(lastFolder);
                        lastFolder = new File(lastFolder).getParentFile().getPath();
                    }
                    breadcrumbs.add(lastFolder);
                }
            }
        }
        // A null path is always added last, so after reversing it becomes the first, outermost
        // fragment; with no selected path it is the only fragment.
        breadcrumbs.add(null);

        // The list is reversed so fragments are pushed outermost first and the deepest folder ends
        // up on top: null, /sdcard, /sdcard/Pictures, /sdcard/Pictures/Trips.
        Collections.reverse(breadcrumbs);
        for (String path : breadcrumbs) {
            showFragment(PickFileFolderFragment.Companion.newInstance(path, fileName));
        }
    }

    private void showFragment(androidx.fragment.app.Fragment fragment) {
        if (fragment == null) {
            return;
        }

        // Every replace is added to the back stack, so each pushed folder is one entry that
        // onRenderParent can pop. The four animations are for enter, exit, pop enter and pop exit.
        fragmentManager
            .beginTransaction()
            .setCustomAnimations(com.aft.launcher.R.animator.sidebar_left_in, com.aft.launcher.R.animator.sidebar_left_out, com.aft.launcher.R.animator.sidebar_right_in, com.aft.launcher.R.animator.sidebar_right_out)
            .replace(FRAGMENT_CONTAINER_ID, fragment)
            .addToBackStack(null)
            .commit();
    }
}
