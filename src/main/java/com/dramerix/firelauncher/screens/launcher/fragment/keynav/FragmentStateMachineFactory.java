package com.dramerix.firelauncher.screens.launcher.fragment.keynav;

import toothpick.Factory;
import toothpick.Scope;

/**
 * Scoped factory: Toothpick keeps one FragmentStateMachine in the ManageSectionsScope scope, so
 * every consumer below it shares state.
 */
public final class FragmentStateMachineFactory implements Factory
{
	/**
	 * KeyMoveState and ManageSectionsDefaultState both resolve here, so the focusedItem set by one
	 * is read by the other.
	 */
	@Override
	public final Scope getTargetScope(Scope scope)
	{
		// The state machine lives in the scope bound to the sections annotation.
		return scope.getParentScope(com.dramerix.firelauncher.screens.launcher.fragment.sections.ManageSectionsScope.class);
	}



	@Override
	public final boolean hasScopeAnnotation()
	{
		return true;
	}



	@Override
	public final Object createInstance(Scope scope)
	{
		// The machine gets no injected fields, so creating it needs nothing from the scope.
		return new FragmentStateMachine();
	}



	@Override
	public final boolean hasProvidesSingletonInScopeAnnotation()
	{
		// Only the class itself is scoped; it is not marked as a provided singleton.
		return false;
	}
}
