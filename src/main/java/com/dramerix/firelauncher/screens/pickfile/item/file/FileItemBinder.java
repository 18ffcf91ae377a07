/*
 * Binds FileItem rows, view type 2, into FileViewHolder views for the file picker list.
 * onCreateViewHolder inflates the row layout. onBind then picks the icon and the two text lines
 * from the file's FileTypes type, and loads image files through Glide as thumbnails. The
 * constructor also injects members from the PickFileActivity Toothpick scope.
 */
package com.dramerix.firelauncher.screens.pickfile.item.file;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.aft.launcher.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.dramerix.firelauncher.glide.LauncherRequestManager;
import com.dramerix.firelauncher.screens.pickfile.PickFileActivity;
import com.dramerix.firelauncher.screens.pickfile.model.FileTypes;
import com.dramerix.tvsupport.widget.RecyclerView.Renderer;
import com.dramerix.tvsupport.widget.RecyclerView.RendererViewHolder;

import toothpick.Toothpick;

import java.io.File;

public final class FileItemBinder extends Renderer {

    @Override
    public final void onBind(RendererViewHolder holder) {
        FileViewHolder viewHolder = (FileViewHolder) holder;
        FileItem fileItem = (FileItem)viewHolder.getItem();
        File file = fileItem.file;

        FileTypes.FileType fileType = FileTypes.typeOf(file);
        // The parent row gets the folder icon and a fixed ".." text, and its type line is hidden.
        if (fileItem.isParentDirectory()) {
            viewHolder.icon.setImageResource(R.drawable.ic_type_folder);
            viewHolder.firstLine.setText("..");
            viewHolder.secondLine.setVisibility(View.GONE);
        }else {
            // Images get a thumbnail decoded as RGB_565 and center-cropped, with the type icon
            // shown while it loads and if it fails. Glide.with is cast to LauncherRequestManager
            // to reach loadFile.
            if (fileType.equals(FileTypes.FileType.IMAGE))
                ((LauncherRequestManager) Glide.with(glideContext)).loadFile(file).placeholder(fileType.iconRes).error(fileType.iconRes).format(DecodeFormat.PREFER_RGB_565).transforms(new Transformation[]{new CenterCrop()}).transition(DrawableTransitionOptions.withCrossFade()).into(viewHolder.icon);
            else
                viewHolder.icon.setImageResource(fileType.iconRes);

            viewHolder.firstLine.setText(file.getName());
            viewHolder.secondLine.setText(fileType.labelRes);
            // Holders are reused across rows, so the type line is made visible again after a
            // parent row may have hidden it.
            viewHolder.secondLine.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final RendererViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_pickfile_file, parent, false);
        return new FileViewHolder(view);
    }

    @Override
    public final void onRecycle(RendererViewHolder holder) {}

    @Override
    public final void onDetach(RendererViewHolder holder) {}


    public FileItemBinder(Context context) {
        // View type 2 matches FileItem.getType, which routes file rows to this binder.
        super(2, context);
        glideContext = context;
        Toothpick.inject(this, Toothpick.openScope(PickFileActivity.class));
    }

    private Context glideContext;
}
