package com.dramerix.firelauncher.screens.launcher.fragment.keynav;

import toothpick.MemberInjector;
import toothpick.Scope;

public final class SectionsPresenterInjector implements MemberInjector<SectionsPresenter>
{
	@Override
	public final void inject(SectionsPresenter target, Scope scope)
	{
		// The dialog must already be bound in the scope chain; the state machine resolves from the
		// FragmentQualifier scope.
		target.fragment = scope.getInstance(com.dramerix.firelauncher.screens.launcher.fragment.sections.ManageSectionsDialog.class);
		target.stateMachine = scope.getInstance(FragmentStateMachine.class);
		target.sectionStore = scope.getInstance(com.dramerix.firelauncher.room.dao.TileManager.class);
	}
}
