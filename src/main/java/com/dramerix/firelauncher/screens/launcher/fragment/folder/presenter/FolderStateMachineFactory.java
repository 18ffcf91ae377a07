/*
 * Toothpick factory that creates a FolderStateMachine with no member injection. getTargetScope
 * climbs from the requesting scope to the parent bound to the FolderScope annotation, and
 * hasScopeAnnotation is true, so the machine belongs to that folder scope rather than to the
 * caller's.
 */
package com.dramerix.firelauncher.screens.launcher.fragment.folder.presenter;

import com.dramerix.firelauncher.screens.launcher.fragment.folder.FolderScope;

import toothpick.Factory;
import toothpick.Scope;

public final class FolderStateMachineFactory implements Factory<FolderStateMachine>
{
	@Override
	public final Scope getTargetScope(final Scope scope)
	{
		return scope.getParentScope(FolderScope.class);
	}

	@Override
	public final FolderStateMachine createInstance(final Scope scope)
	{
		return new FolderStateMachine();
	}

	@Override
	public final boolean hasScopeAnnotation()
	{
		return true;
	}

	@Override
	public final boolean hasProvidesSingletonInScopeAnnotation()
	{
		return false;
	}
}
