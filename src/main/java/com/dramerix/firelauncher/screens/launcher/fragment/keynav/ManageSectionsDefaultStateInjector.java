package com.dramerix.firelauncher.screens.launcher.fragment.keynav;

import toothpick.MemberInjector;
import toothpick.Scope;

public final class ManageSectionsDefaultStateInjector implements MemberInjector<ManageSectionsDefaultState>
{
	@Override
	public final void inject(ManageSectionsDefaultState target, Scope scope)
	{
		// The dialog must already be bound in the scope chain; the state machine resolves from the
		// ManageSectionsScope scope.
		target.fragment = scope.getInstance(com.dramerix.firelauncher.screens.launcher.fragment.sections.ManageSectionsDialog.class);
		// Resolves the shared machine, so a transition started from this state is seen by
		// KeyMoveState.
		target.stateMachine = scope.getInstance(FragmentStateMachine.class);
		target.sectionStore = scope.getInstance(com.dramerix.firelauncher.room.dao.TileManager.class);
	}
}
