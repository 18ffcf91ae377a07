package com.dramerix.firelauncher.screens.launcher.fragment.keynav;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

/**
 * Hands out a new ManageSectionsDefaultState for every request, injected in the requesting scope
 * rather than a parent scope.
 */
public final class ManageSectionsDefaultStateFactory implements Factory
{
	/**
	 * With no scope annotation and the passed scope returned, each request gets a new state
	 * injected from the caller's scope.
	 */
	private MemberInjector<ManageSectionsDefaultState> injector = new ManageSectionsDefaultStateInjector();



	@Override
	public final Object createInstance(Scope scope)
	{
		final ManageSectionsDefaultState targetInstance = new ManageSectionsDefaultState();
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
