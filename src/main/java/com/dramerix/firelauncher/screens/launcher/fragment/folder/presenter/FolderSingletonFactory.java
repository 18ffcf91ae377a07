package com.dramerix.firelauncher.screens.launcher.fragment.folder.presenter;

import com.dramerix.firelauncher.screens.launcher.fragment.folder.FolderScope;

import d.a_2;
import d.f;

/**
 * Provides the FolderStateMachine, resolved against the FolderScope ancestor of the requesting
 * scope.
 */
public final class FolderSingletonFactory implements a_2
{
	@Override
	public final f a(final f scope)
	{
		return scope.a(FolderScope.class);
	}

	@Override
	public final Object b(final f scope)
	{
		return new FolderStateMachine();
	}

	@Override
	public final boolean a()
	{
		return true;
	}
}
