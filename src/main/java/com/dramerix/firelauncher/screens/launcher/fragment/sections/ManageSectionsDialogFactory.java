/*
 * Toothpick factory for ManageSectionsDialog. Each createInstance call makes a new dialog and runs
 * ManageSectionsDialogInjector on it in the caller's scope, because getTargetScope returns its
 * argument. Both annotation flags are false, so dialogs built here are not kept per scope.
 */
package com.dramerix.firelauncher.screens.launcher.fragment.sections;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

public final class ManageSectionsDialogFactory implements Factory
{
	private MemberInjector<ManageSectionsDialog> injector = new ManageSectionsDialogInjector();



	@Override
	public final Object createInstance(Scope scope)
	{
		final ManageSectionsDialog targetInstance = new ManageSectionsDialog();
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
