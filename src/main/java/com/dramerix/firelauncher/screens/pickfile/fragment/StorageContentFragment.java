/*
 * Shows space figures for the storage volume at the path in the arguments. StatFs supplies block
 * counts and block size, from which total and available bytes are computed and shown as text. The
 * free share is drawn on a doughnut chart that animates from the percent it held before to the new
 * value over one second.
 */
package com.dramerix.firelauncher.screens.pickfile.fragment;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.os.StatFs;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.aft.launcher.R;
import com.dramerix.firelauncher.screens.pickfile.model.FileUtils;
import com.dramerix.firelauncher.widget.FitDoughnut;

public class StorageContentFragment extends Fragment {

    @BindView(R.id.path) TextView pathTextView;
    @BindView(R.id.total) TextView totalTextView;
    @BindView(R.id.free) TextView freeTextView;

    public static StorageContentFragment newInstance(String filePath) {
        StorageContentFragment fragment = new StorageContentFragment();
        Bundle args = new Bundle();
        args.putString("arg_file_path", filePath);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Nullable
    @Override public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_file_picker_storage_content, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @SuppressWarnings("deprecation")
    @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        FitDoughnut doughnut = view.findViewById(R.id.doughnut);

        String path = getArguments().getString("arg_file_path");

        StatFs statFs = new StatFs(path);

        long total;
        long free;

        // The long-returning StatFs getters exist only from API 18 on; older releases use the int
        // getters.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            total = statFs.getBlockCountLong() * statFs.getBlockSizeLong();
            // Available blocks are the space usable by apps, which excludes blocks reserved for
            // the system.
            free = statFs.getAvailableBlocksLong() * statFs.getBlockSizeLong();
        } else {
            // Each int is widened before multiplying so the product cannot overflow: 2,000,000
            // blocks of 4,096 bytes give 8,192,000,000, beyond the int maximum of about 2.1
            // billion.
            total = (long) statFs.getBlockCount() * (long) statFs.getBlockSize();
            free = (long) statFs.getAvailableBlocks() * (long) statFs.getBlockSize();
        }

        pathTextView.setText(path);
        totalTextView.setText(FileUtils.formatSize(total));
        freeTextView.setText(FileUtils.formatSize(free));

        doughnut.setColorPrimaryResource(R.color.file_picker_storage_content_value_chart_color);
        doughnut.setStrokeWidth(10);

        float beforePercent = doughnut.getPercent();
        // Long arithmetic truncates before the float cast, so the percent is whole: 30 GB free of
        // 64 GB gives 3000/64 = 46, not 46.875.
        float afterPercent = (float) (free * 100 / total);
        doughnut.setPercent(afterPercent);

        ValueAnimator valueAnimator = doughnut.animator;
        // The end value is read back from the doughnut after setPercent, so the animation stops at
        // whatever value the view stored.
        valueAnimator.setFloatValues(beforePercent, doughnut.getPercent());
        valueAnimator.setDuration(1000);
        valueAnimator.start();
    }

}
