/*
 * Displays the image file whose path arrives in the arguments in a single ImageView. onCreateView
 * inflates and binds the layout and injects the fragment from the PickFileActivity scope;
 * onViewCreated then builds a File from the path and has Glide load it into the bound view.
 */
package com.dramerix.firelauncher.screens.pickfile.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.aft.launcher.R;
import com.dramerix.firelauncher.glide.LauncherRequestManager;
import com.dramerix.firelauncher.screens.pickfile.PickFileActivity;

import toothpick.Toothpick;

import java.io.File;

public class ImageContentFragment extends Fragment {

    @BindView(R.id.image) ImageView image;

    /**
     * The path is required: onViewCreated passes it to new File, which throws on null.
     */
    public static ImageContentFragment newInstance(String filePath) {
        ImageContentFragment fragment = new ImageContentFragment();
        Bundle args = new Bundle();
        args.putString("arg_file_path", filePath);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_file_picker_image_content, container, false);
        ButterKnife.bind(this, view);

        Toothpick.inject(this, Toothpick.openScope(PickFileActivity.class));

        return view;
    }

    @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        File file = new File(getArguments().getString("arg_file_path"));

        // The cast relies on Glide.with returning a LauncherRequestManager, which supplies
        // loadFile; any other request manager type throws ClassCastException here.
        LauncherRequestManager requestManager = (LauncherRequestManager) com.bumptech.glide.Glide.with(this);

        requestManager
                .loadFile(file)
                .into(image);
    }

}
