/*
 * Shows one level of the file picker as a focusable list: with no path it lists the readable
 * storage roots, otherwise a ".." row followed by the folder's filtered, sorted entries. Row
 * clicks and focus gains flow from the adapter's subjects into this fragment and are reposted on
 * the default EventBus as ItemClickEvent and ItemFocusEvent. The focused row's position is written
 * into the arguments bundle on pause and restored after the next view is built. Must be created
 * through newInstance, since onViewCreated and onPause read getArguments() without a null check.
 */
package com.dramerix.firelauncher.screens.pickfile.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.aft.launcher.R;
import com.dramerix.firelauncher.helpers.Logger;
import com.dramerix.firelauncher.rx.Disposables;
import com.dramerix.firelauncher.screens.pickfile.adapter.FilePickerAdapter;
import com.dramerix.firelauncher.screens.pickfile.event.ItemClickEvent;
import com.dramerix.firelauncher.screens.pickfile.event.ItemFocusEvent;
import com.dramerix.firelauncher.screens.pickfile.filter.CompositeFileFilter;
import com.dramerix.firelauncher.screens.pickfile.item.file.FileItem;
import com.dramerix.firelauncher.screens.pickfile.item.file.FileItemBinder;
import com.dramerix.firelauncher.screens.pickfile.item.storage.StorageItem;
import com.dramerix.firelauncher.screens.pickfile.item.storage.StorageItemBinder;
import com.dramerix.firelauncher.screens.pickfile.model.FileUtils;
import com.dramerix.firelauncher.screens.pickfile.model.StorageRoots;
import com.dramerix.firelauncher.screens.pickfile.model.StorageRoots.LocationEntry;
import com.dramerix.tvsupport.widget.RecyclerView.Item;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;

public class FilePickerFolderFragment extends Fragment {

    /**
     * Filled by ButterKnife.bind in onCreateView, so it is usable from onViewCreated until the
     * view is destroyed.
     */
    @BindView(R.id.recycler_view) RecyclerView recyclerView;
    private org.greenrobot.eventbus.EventBus bus;
    private LinearLayoutManager layoutManager;
    private FilePickerAdapter adapter;
    private io.reactivex.disposables.Disposable clickSubscription;
    private io.reactivex.disposables.Disposable focusSubscription;
    /**
     * Null selects the top-level listing of storage roots.
     */
    private String path;
    private CompositeFileFilter filter;

    public FilePickerFolderFragment() {
        bus = org.greenrobot.eventbus.EventBus.getDefault();
    }

    /**
     * Both arguments are optional: a null path leaves "arg_path" unset, which reads back as null
     * and selects the root listing; a null filter is left out too, and listFiles then filters
     * nothing.
     */
    public static FilePickerFolderFragment newInstance(String path, CompositeFileFilter filter) {
        FilePickerFolderFragment fragment = new FilePickerFolderFragment();
        Bundle args = new Bundle();

        if (path != null) {
            args.putString("arg_path", path);
        }

        if (filter != null) {
            args.putSerializable("arg_filter", filter);
        }

        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Logger.decorateMessage("LC onCreateView");

        View root = inflater.inflate(R.layout.fragment_file_picker_folder, container, false);

        ButterKnife.bind(this, root);

        return root;
    }

    @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        Logger.decorateMessage("LC onViewCreated");

        super.onViewCreated(view, savedInstanceState);

        adapter = new FilePickerAdapter();
        adapter.registerRenderer(new StorageItemBinder(getActivity()));
        adapter.registerRenderer(new FileItemBinder(getActivity()));
        // Subscribed here and disposed in onDestroyView, matching the adapter, which is rebuilt
        // with each new view.
        clickSubscription = adapter.clickSubject.subscribe((io.reactivex.functions.Consumer<Item>) item -> onItemClicked(item));
        focusSubscription = adapter.focusSubject.subscribe((io.reactivex.functions.Consumer<Item>) item -> onItemFocused(item));

        layoutManager = new LinearLayoutManager(getActivity());

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        // Defaults to row 0; onPause writes the last focused row under this key.
        final int focusedPosition = getArguments().getInt("arg_focused_position", 0);
        recyclerView.requestFocus();
        // Posted so it runs only after onViewCreated returns, by which time setItems below has
        // filled the adapter.
        recyclerView.post(() -> restoreFocus(focusedPosition));

        path = getArguments().getString("arg_path");

        filter = (CompositeFileFilter) getArguments().getSerializable("arg_filter");

        ArrayList<Item> items = new ArrayList<>();

        // Roots whose paths are missing or unreadable are left out, so the top level can be empty.
        if (path == null) {
            for (LocationEntry entry : StorageRoots.getRoots()) {
                File file = new File(entry.path);
                if (file.exists() && file.canRead()) {
                    items.add(new StorageItem(entry));
                }
            }
        } else {
            // The ".." row is always position 0, ahead of the folder contents, so saved positions
            // count it.
            File backFile = new File("..");
            items.add(new FileItem(backFile));

            // An unlistable folder yields an empty list, leaving only the ".." row.
            LinkedList<File> files = FileUtils.listSorted(path, filter);
            for (File file : files) {
                items.add(new FileItem(file));
            }
        }

        adapter.setItems(items);
    }

    @Override public void onPause() {
        Logger.decorateMessage("LC onPause");

        // When no row has focus nothing is written, so the previously saved position stays.
        if (layoutManager.getFocusedChild() != null) {
            getArguments().putInt("arg_focused_position", layoutManager.getPosition(layoutManager.getFocusedChild()));
        }

        super.onPause();
    }

    @Override public void onDestroyView() {
        Logger.decorateMessage("LC onDestroyView");

        super.onDestroyView();

        // Stops the old adapter's subjects from posting to the bus once the view is gone.
        Disposables.dispose(clickSubscription);
        Disposables.dispose(focusSubscription);
    }

    private void onItemClicked(Item item) {
        bus.post(new ItemClickEvent(item));
    }

    private void onItemFocused(Item item) {
        bus.post(new ItemFocusEvent(item));
    }

    private void restoreFocus(int focusedPosition) {
        // Position 0 gets no scroll or row focus; only the list's own requestFocus applies then.
        if (focusedPosition > 0) {
            recyclerView.scrollToPosition(focusedPosition);
            // The row has a view holder only once the scroll is laid out; none if the folder shrank.
            recyclerView.post(() -> {
                RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(focusedPosition);
                if (holder != null) holder.itemView.requestFocus();
            });
        }
    }

}
