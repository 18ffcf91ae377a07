package com.dramerix.firelauncher.screens.launcher.fragment.folder;

import com.dramerix.firelauncher.room.dao.TileManager;
import com.dramerix.firelauncher.screens.launcher.fragment.folder.presenter.FolderStateMachine;

import d.e;
import d.f;

/**
 * Sets the fragment's sectionStore and stateMachine from the scope, so both must be resolvable
 * there.
 */
public final class FolderDialogFragmentInjector implements e
{
	@Override
	public final void a(final Object target, final f scope)
	{
		FolderDialogFragment component = (FolderDialogFragment) target;

		component.sectionStore = scope.c(TileManager.class);
		component.stateMachine = scope.c(FolderStateMachine.class);
	}
}
