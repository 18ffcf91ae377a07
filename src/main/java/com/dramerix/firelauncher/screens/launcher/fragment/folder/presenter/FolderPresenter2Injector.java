package com.dramerix.firelauncher.screens.launcher.fragment.folder.presenter;

import com.dramerix.firelauncher.room.dao.TileManager;
import com.dramerix.firelauncher.screens.launcher.fragment.folder.FolderDialogFragment;

import toothpick.MemberInjector;
import toothpick.Scope;

/**
 * Needs a FolderDialogFragment, a FolderStateMachine and a TileManager available in the scope
 * before FolderPresenter2 is built.
 */
public final class FolderPresenter2Injector implements MemberInjector<FolderPresenter2>
{
	@Override
	public final void inject(final FolderPresenter2 target, final Scope scope)
	{
		target.fragment = scope.getInstance(FolderDialogFragment.class);
		target.stateMachine = scope.getInstance(FolderStateMachine.class);
		target.sectionStore = scope.getInstance(TileManager.class);
	}
}
