/*
 * Toothpick factory for KeyMoveState. Every createInstance call makes a new state and runs
 * KeyMoveStateInjector on it in the requesting scope, since getTargetScope returns its argument.
 * Both annotation flags are false, so states are not kept per scope.
 */
package com.dramerix.firelauncher.screens.launcher.fragment.keynav;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

public final class KeyMoveStateFactory implements Factory
{
	private MemberInjector<KeyMoveState> injector = new KeyMoveStateInjector();



	@Override
	public final Object createInstance(Scope scope)
	{
		final KeyMoveState targetInstance = new KeyMoveState();
		this.injector.inject(targetInstance, this.getTargetScope(scope));
		return targetInstance;
	}



	@Override
	public final Scope getTargetScope(Scope scope)
	{
		return scope;
	}



	@Override
	public final boolean hasScopeAnnotation()
	{
		return false;
	}



	@Override
	public final boolean hasProvidesSingletonInScopeAnnotation()
	{
		return false;
	}
}
