/*
 * Butter Knife binding for FolderDialogFragment. The constructor finds the grid, title field,
 * cancel and lock buttons and empty-folder layout by id in an inflated view tree, and stores each
 * one on the fragment. It also routes clicks on the two buttons to the fragment's close() and
 * lockButton() methods.
 */
package com.dramerix.firelauncher.screens.launcher.fragment.folder;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aft.launcher.R;
import com.dramerix.tvsupport.widget.SectionalGridView;

public final class FolderDialogFragment_ViewBinding implements Unbinder
{
	private FolderDialogFragment target;

	private View lockButtonView;
	private View cancelButtonView;

	public FolderDialogFragment_ViewBinding(final FolderDialogFragment target, View source)
	{
		this.target = target;

		// findRequiredViewAsType throws if the id is missing or the view has another class, and
		// the quoted string names the field in that error.
		target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", SectionalGridView.class);
		target.titleEditText = Utils.findRequiredViewAsType(source, R.id.title_edit_text, "field 'titleEditText'", EditText.class);
		View view;
		// The cancel button is looked up once as a plain View, so the same reference is cast for
		// the field, kept in cancelButtonView and given the click listener.
		view = Utils.findRequiredView(source, R.id.cancel_button, "field 'cancelButton' and method 'close'");
		target.cancelButton = Utils.castView(view, R.id.cancel_button, "field 'cancelButton'", ImageButton.class);
		cancelButtonView = view;
		// DebouncingOnClickListener ignores extra clicks until the main thread has moved on, so a
		// quick double press calls close() once.
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public final void doClick(View p0)
			{
				target.close();
			}
		});
		view = Utils.findRequiredView(source, R.id.lock_button, "field 'lockButton' and method 'lockButton'");
		target.lockButton = Utils.castView(view, R.id.lock_button, "field 'lockButton'", ImageButton.class);
		lockButtonView = view;
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public final void doClick(View p0)
			{
				target.lockButton();
			}
		});

		target.emptyFolderLinearLayout = Utils.findRequiredViewAsType(source, R.id.empty_folder_linear_layout, "field 'emptyFolderLinearLayout'", LinearLayout.class);
	}

	@Override
	public void unbind()
	{
		// Only this object's reference is cleared; the listeners captured the constructor's target
		// parameter, so they keep calling the fragment while attached to the views.
		target = null;
	}
}
