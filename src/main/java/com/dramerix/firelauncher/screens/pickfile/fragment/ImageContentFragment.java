package com.dramerix.firelauncher.screens.pickfile.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.f.a.d_2;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.aft.launcher.R;
import com.dramerix.firelauncher.glide.LauncherRequestManager;
import com.dramerix.firelauncher.screens.pickfile.PickFileActivity;

import di.Injector;

import java.io.File;

/**
 * Shows a preview of one image file loaded through Glide.
 */
public class ImageContentFragment extends d_2 {

    @BindView(R.id.image) ImageView image;

    public static ImageContentFragment newInstance(String filePath) {
        ImageContentFragment fragment = new ImageContentFragment();
        Bundle args = new Bundle();
        args.putString("arg_file_path", filePath);
        fragment.e(args);
        return fragment;
    }

    @Nullable
    @Override public View a(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_file_picker_image_content, container, false);
        ButterKnife.a(this, view);

        // Injection runs after binding, using the component registered for PickFileActivity.
        Injector.inject(this, Injector.getComponent(PickFileActivity.class));

        return view;
    }

    @Override public void a(View view, @Nullable Bundle savedInstanceState) {
        super.a(view, savedInstanceState);

        // The file path argument is expected to be set; newInstance always stores it.
        File file = new File(q_2.getString("arg_file_path"));

        // The cast relies on Glide being set up to return LauncherRequestManager.
        LauncherRequestManager requestManager = (LauncherRequestManager) com.bumptech.glide.d_2.a(this);

        requestManager
                .loadFile(file)
                .a(image);
    }

}
