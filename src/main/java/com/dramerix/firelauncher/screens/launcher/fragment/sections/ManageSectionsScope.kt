package com.dramerix.firelauncher.screens.launcher.fragment.sections

/**
 * The annotation identifies dependencies bound to the dialog's scope.
 */
@javax.inject.Scope
@Retention(AnnotationRetention.RUNTIME)
@MustBeDocumented
annotation class ManageSectionsScope
