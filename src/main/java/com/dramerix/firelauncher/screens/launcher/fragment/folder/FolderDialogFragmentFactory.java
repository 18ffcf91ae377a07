package com.dramerix.firelauncher.screens.launcher.fragment.folder;

import d.a_2;
import d.e;
import d.f;

/**
 * Builds a FolderDialogFragment and fills its fields from the given scope; it adds no scope of its
 * own.
 */
public final class FolderDialogFragmentFactory implements a_2
{
	private e<FolderDialogFragment> membersInjector = new FolderDialogFragmentInjector();

	@Override
	public final f a(final f scope)
	{
		return scope;
	}

	@Override
	public final Object b(final f scope)
	{
		final FolderDialogFragment component = new FolderDialogFragment();
		membersInjector.a(component, scope);

		return component;
	}

	@Override
	public final boolean a()
	{
		return false;
	}
}
