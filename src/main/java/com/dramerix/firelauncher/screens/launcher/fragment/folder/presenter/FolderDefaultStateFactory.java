/*
 * createInstance constructs a new FolderDefaultState on every call and hands it to
 * FolderDefaultStateInjector before returning it. Both flag methods return false, reporting no
 * scope annotation and no provides-singleton annotation for the class.
 */
package com.dramerix.firelauncher.screens.launcher.fragment.folder.presenter;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

/**
 * Builds a FolderDefaultState and fills its fields from the given scope, which is returned unchanged.
 */
public final class FolderDefaultStateFactory implements Factory<FolderDefaultState>
{
	private MemberInjector<FolderDefaultState> membersInjector = new FolderDefaultStateInjector();

	@Override
	public final Scope getTargetScope(final Scope scope)
	{
		return scope;
	}

	@Override
	public final FolderDefaultState createInstance(final Scope scope)
	{
		final FolderDefaultState component = new FolderDefaultState();

		// Fields are injected before the return, so the caller receives a state whose fragment,
		// stateMachine and sectionStore are already set.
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
