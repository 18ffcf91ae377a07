package com.dramerix.firelauncher.screens.pickfile.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.f.a.d_2;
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

/**
 * Lists one folder, or the storage roots when no path is given, and posts focus and click events
 * to the event bus.
 */
public class FilePickerFolderFragment extends d_2 {

    @BindView(R.id.recycler_view) RecyclerView recyclerView;
    private org.greenrobot.eventbus.c_2 bus;
    private LinearLayoutManager layoutManager;
    private FilePickerAdapter adapter;
    private io.a.b.c_2 clickSubscription;
    private io.a.b.c_2 focusSubscription;
    private String path;
    private CompositeFileFilter filter;

    public FilePickerFolderFragment() {
        bus = org.greenrobot.eventbus.c_2.a();
    }

    /**
     * Both arguments are optional; a missing path makes the fragment show storage roots.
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

        fragment.e(args);
        return fragment;
    }

    @Nullable
    @Override public View a(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Logger.decorateMessage("LC onCreateView");

        View root = inflater.inflate(R.layout.fragment_file_picker_folder, container, false);

        ButterKnife.a(this, root);

        return root;
    }

    @Override public void a(View view, @Nullable Bundle savedInstanceState) {
        Logger.decorateMessage("LC onViewCreated");

        super.a(view, savedInstanceState);

        adapter = new FilePickerAdapter();
        adapter.registerRenderer(new StorageItemBinder(l()));
        adapter.registerRenderer(new FileItemBinder(l()));
        clickSubscription = adapter.clickSubject.a((io.a.d.e<Item>) item -> onItemClicked(item));
        focusSubscription = adapter.focusSubject.a((io.a.d.e<Item>) item -> onItemFocused(item));

        layoutManager = new LinearLayoutManager();

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        // The saved focus position lives in the arguments bundle, written when the fragment
        // pauses.
        final int focusedPosition = q_2.getInt("arg_focused_position", 0);
        recyclerView.requestFocus();
        // Posted so focus is restored after the list has laid out its rows.
        recyclerView.post(() -> restoreFocus(focusedPosition));

        path = q_2.getString("arg_path");

        filter = (CompositeFileFilter) q_2.getSerializable("arg_filter");

        ArrayList<Item> items = new ArrayList<>();

        if (path == null) {
            for (LocationEntry entry : StorageRoots.getRoots()) {
                File file = new File(entry.path);
                // Roots that are absent or unreadable are left out.
                if (file.exists() && file.canRead()) {
                    items.add(new StorageItem(entry));
                }
            }
        } else {
            // The first row is a ".." entry used for going up, so real entries start at position
            // 1.
            File backFile = new File("..");
            items.add(new FileItem(backFile));

            LinkedList<File> files = FileUtils.listSorted(path, filter);
            for (File file : files) {
                items.add(new FileItem(file));
            }
        }

        adapter.setItems(items);
    }

    @Override public void r() {
        Logger.decorateMessage("LC onPause");

        if (layoutManager.w() != null) {
            // Stores the adapter position of the first child, which is not always the focused row.
            q_2.putInt("arg_focused_position", LinearLayoutManager.o(layoutManager.w()));
        }

        super.r();
    }

    @Override public void g() {
        Logger.decorateMessage("LC onDestroyView");

        super.g();

        // Disposed with the view so the adapter subjects stop calling into a destroyed view.
        Disposables.dispose(clickSubscription);
        Disposables.dispose(focusSubscription);
    }

    private void onItemClicked(Item item) {
        bus.b(new ItemClickEvent(item));
    }

    private void onItemFocused(Item item) {
        bus.b(new ItemFocusEvent(item));
    }

    private void restoreFocus(int focusedPosition) {
        // Position 0 is skipped, leaving the default focus on the first row.
        if (focusedPosition > 0) {
            recyclerView.a(focusedPosition);
            // Throws if the row at that position has no view holder yet.
            recyclerView.e(focusedPosition).a.requestFocus();
        }
    }

}
