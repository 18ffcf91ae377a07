/*
 * Toothpick factory for FolderMoveState. Each createInstance call builds a new state and hands it
 * straight to FolderMoveStateInjector with the scope it received, which is the same scope
 * getTargetScope yields here. Both annotation checks return false, so this factory never marks an
 * instance as scoped or shared.
 */
package com.dramerix.firelauncher.screens.launcher.fragment.folder.presenter;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

/**
 * Builds a FolderMoveState and fills its fields from the given scope, which is returned
 * unchanged.
 */
public final class FolderMoveStateFactory implements Factory<FolderMoveState>
{
	private MemberInjector<FolderMoveState> membersInjector = new FolderMoveStateInjector();

	@Override
	public final Scope getTargetScope(final Scope scope)
	{
		return scope;
	}

	@Override
	public final FolderMoveState createInstance(final Scope scope)
	{
		final FolderMoveState component = new FolderMoveState();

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
