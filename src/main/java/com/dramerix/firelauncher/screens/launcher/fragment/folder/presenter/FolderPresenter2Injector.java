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
		FolderPresenter2 component = (FolderPresenter2) target;

		component.fragment = scope.getInstance(FolderDialogFragment.class);
		component.stateMachine = scope.getInstance(FolderStateMachine.class);
		component.sectionStore = scope.getInstance(TileManager.class);
	}
}
