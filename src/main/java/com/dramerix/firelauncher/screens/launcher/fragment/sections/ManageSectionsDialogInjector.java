package com.dramerix.firelauncher.screens.launcher.fragment.sections;

import com.dramerix.firelauncher.screens.launcher.fragment.keynav.FragmentStateMachine;

import toothpick.MemberInjector;
import toothpick.Scope;

/**
 * The store lookup runs before the state machine lookup, so if it fails, stateMachine is never
 * set.
 */
public final class ManageSectionsDialogInjector implements MemberInjector<ManageSectionsDialog>
{
	@Override
	public final void inject(ManageSectionsDialog target, Scope scope)
	{
		// The state machine comes from the scope tied to ManageSectionsScope, so that parent scope
		// must exist above this one.
		target.sectionStore = scope.getInstance(com.dramerix.firelauncher.room.dao.TileManager.class);
		target.stateMachine = scope.getInstance(FragmentStateMachine.class);
	}
}
