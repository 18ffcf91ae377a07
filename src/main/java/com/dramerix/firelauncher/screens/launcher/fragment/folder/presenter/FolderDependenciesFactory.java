package com.dramerix.firelauncher.screens.launcher.fragment.folder.presenter;

import d.a_2;
import d.e;
import d.f;

/**
 * Builds a FolderPresenter and fills its fields from the given scope, which is returned unchanged.
 */
public final class FolderDependenciesFactory implements a_2
{
	private e<FolderPresenter> membersInjector = new FolderDependenciesInjector();

	@Override
	public final f a(final f scope)
	{
		return scope;
	}

	@Override
	public final Object b(final f scope)
	{
		final FolderPresenter component = new FolderPresenter();

		membersInjector.a(component, scope);
		return component;
	}

	@Override
	public final boolean a()
	{
		return false;
	}
}
