package com.dramerix.firelauncher.screens.launcher.fragment.keynav;

import toothpick.MemberInjector;
import toothpick.Scope;

/**
 * The dialog and tile manager must be bound in the passed scope or one of its parents.
 */
public final class KeyMoveStateInjector implements MemberInjector<KeyMoveState>
{
	@Override
	public final void inject(KeyMoveState target, Scope scope)
	{
		// Uses the same dialog, state machine and tile manager bindings that the default
		// state's injector resolves.
		target.fragment = scope.getInstance(com.dramerix.firelauncher.screens.launcher.fragment.sections.ManageSectionsDialog.class);
		// Must resolve to the same machine as the default state, because the chosen section is
		// passed between the two through it.
		target.stateMachine = scope.getInstance(FragmentStateMachine.class);
		target.sectionStore = scope.getInstance(com.dramerix.firelauncher.room.dao.TileManager.class);
	}
}
