package com.dramerix.firelauncher.screens.launcher.fragment.folder.presenter;

import com.dramerix.firelauncher.room.dao.TileManager;
import com.dramerix.firelauncher.screens.launcher.fragment.folder.FolderDialogFragment;

import toothpick.MemberInjector;
import toothpick.Scope;

/**
 * Needs a FolderDialogFragment, a FolderStateMachine and a TileManager available in the scope
 * before the presenter is built.
 */
public final class FolderPresenterInjector implements MemberInjector<FolderPresenter>
{
	@Override
	public final void inject(final FolderPresenter target, final Scope scope)
	{
		target.fragment = scope.getInstance(FolderDialogFragment.class);
		target.stateMachine = scope.getInstance(FolderStateMachine.class);
		target.sectionStore = scope.getInstance(TileManager.class);
	}
}
