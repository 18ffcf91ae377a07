/*
 * Builds a new FolderDialogFragment on each createInstance call and passes it to
 * FolderDialogFragmentInjector, so its fields are filled from the given scope. The scope itself is
 * returned unchanged.
 */
package com.dramerix.firelauncher.screens.launcher.fragment.folder;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

public final class FolderDialogFragmentFactory implements Factory<FolderDialogFragment>
{
	private MemberInjector<FolderDialogFragment> membersInjector = new FolderDialogFragmentInjector();

	@Override
	public final Scope getTargetScope(final Scope scope)
	{
		return scope;
	}

	@Override
	public final FolderDialogFragment createInstance(final Scope scope)
	{
		final FolderDialogFragment component = new FolderDialogFragment();
		// Injection runs before the fragment is returned, so callers get it with its dependencies
		// already set.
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
