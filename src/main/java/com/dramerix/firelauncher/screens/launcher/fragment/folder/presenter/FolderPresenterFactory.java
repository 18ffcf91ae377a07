package com.dramerix.firelauncher.screens.launcher.fragment.folder.presenter;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

/**
 * Builds a FolderPresenter and fills its fields from the given scope, which is returned unchanged.
 */
public final class FolderPresenterFactory implements Factory<FolderPresenter>
{
	private MemberInjector<FolderPresenter> membersInjector = new FolderPresenterInjector();

	@Override
	public final Scope getTargetScope(final Scope scope)
	{
		return scope;
	}

	@Override
	public final FolderPresenter createInstance(final Scope scope)
	{
		final FolderPresenter component = new FolderPresenter();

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
