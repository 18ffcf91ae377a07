/*
 * Fills a FolderDialogFragment from a scope, setting sectionStore to the scope's TileManager and
 * stateMachine to the scope's FolderStateMachine.
 */
package com.dramerix.firelauncher.screens.launcher.fragment.folder;

import com.dramerix.firelauncher.room.dao.TileManager;
import com.dramerix.firelauncher.screens.launcher.fragment.folder.presenter.FolderStateMachine;

import toothpick.MemberInjector;
import toothpick.Scope;

public final class FolderDialogFragmentInjector implements MemberInjector<FolderDialogFragment>
{
	@Override
	public final void inject(final FolderDialogFragment target, final Scope scope)
	{
		target.sectionStore = scope.getInstance(TileManager.class);
		target.stateMachine = scope.getInstance(FolderStateMachine.class);
	}
}
