package com.dramerix.firelauncher.screens.launcher.fragment.keynav;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

/**
 * Hands out a new SectionsPresenter for every request, injected in the requesting scope rather
 * than a parent scope.
 */
public final class SectionsPresenterFactory implements Factory
{
	private MemberInjector<SectionsPresenter> injector = new SectionsPresenterInjector();



	@Override
	public final Object createInstance(Scope scope)
	{
		final SectionsPresenter targetInstance = new SectionsPresenter();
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
