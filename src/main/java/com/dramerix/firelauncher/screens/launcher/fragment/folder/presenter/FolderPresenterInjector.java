package com.dramerix.firelauncher.screens.launcher.fragment.folder.presenter;

import com.dramerix.firelauncher.room.dao.TileManager;
import com.dramerix.firelauncher.screens.launcher.fragment.folder.FolderDialogFragment;

import d.e;
import d.f;

/**
 * Needs a FolderDialogFragment, a FolderStateMachine and a TileManager available in the scope
 * before FolderPresenter2 is built.
 */
public final class FolderPresenterInjector implements e
{
	@Override
	public final void a(final Object target, final f scope)
	{
		FolderPresenter2 component = (FolderPresenter2) target;

		component.fragment = scope.c(FolderDialogFragment.class);
		component.stateMachine = scope.c(FolderStateMachine.class);
		component.sectionStore = scope.c(TileManager.class);
	}
}
