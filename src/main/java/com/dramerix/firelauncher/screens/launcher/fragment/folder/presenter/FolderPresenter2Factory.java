package com.dramerix.firelauncher.screens.launcher.fragment.folder.presenter;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

/**
 * Builds a FolderPresenter2 and fills its fields from the given scope, which is returned
 * unchanged.
 */
public final class FolderPresenter2Factory implements Factory<FolderPresenter2>
{
	private MemberInjector<FolderPresenter2> membersInjector = new FolderPresenter2Injector();

	@Override
	public final Scope getTargetScope(final Scope scope)
	{
		return scope;
	}

	@Override
	public final FolderPresenter2 createInstance(final Scope scope)
	{
		final FolderPresenter2 component = new FolderPresenter2();

		membersInjector.inject(component, scope);

		return component;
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
