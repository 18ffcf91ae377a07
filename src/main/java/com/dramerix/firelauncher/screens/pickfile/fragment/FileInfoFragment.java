/*
 * Shows the details of one file path in a pane. newInstance stores the path in the fragment
 * arguments, onCreateView inflates the layout, and onViewCreated reads the path back, gets its
 * type from FileTypes and fills the icon, path, type and size views. The fragment must be built
 * through newInstance, because onViewCreated reads the arguments without a null check.
 */
package com.dramerix.firelauncher.screens.pickfile.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.aft.launcher.R;
import com.dramerix.firelauncher.screens.pickfile.model.FileTypes;
import com.dramerix.firelauncher.screens.pickfile.model.FileUtils;

import java.io.File;

public final class FileInfoFragment extends Fragment {

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public final void onDetach() { super.onDetach();}

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_file_picker_default_content, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ImageView icon = view.findViewById(butterknife.R.id.icon);
        TextView path = view.findViewById(R.id.path);
        TextView type = view.findViewById(R.id.type);
        TextView sizeLabel = view.findViewById(R.id.size_label);
        TextView size = view.findViewById(R.id.size);

        String filePath = getArguments().getString(ARG_FILE_PATH);
        final File file = new File(filePath);
        FileTypes.FileType fileType = FileTypes.typeOf(file);

        icon.setImageResource(fileType.largeIconRes);
        // The parent entry ".." shows a label string instead of the raw path. Its icon and type
        // still come from the File built from "..".
        if (filePath.equals(".."))
            path.setText(R.string.file_picker_directory_content_parent);
        else
            path.setText(filePath);
        type.setText(fileType.labelRes);

        // Only files show a size: a directory hides both the label and the value. A file has its
        // length in bytes formatted by FileUtils.formatSize. A path that does not exist is not a
        // directory, so it shows the size of 0 that File.length gives it.
        if (file.isDirectory()) {
            sizeLabel.setVisibility(View.GONE);
            size.setVisibility(View.GONE);
        } else {
            sizeLabel.setVisibility(View.VISIBLE);
            size.setVisibility(View.VISIBLE);
            size.setText(FileUtils.formatSize(file.length()));
        }
    }


    /**
     * The path goes into the arguments bundle under ARG_FILE_PATH, which Android restores when it
     * recreates the fragment.
     */
    public static FileInfoFragment newInstance(String filePath) {
        FileInfoFragment fragment = new FileInfoFragment();
        Bundle args = new Bundle();
        args.putString(ARG_FILE_PATH, filePath);
        fragment.setArguments(args);
        return fragment;
    }


    private static final String ARG_FILE_PATH = "arg_file_path";
}
