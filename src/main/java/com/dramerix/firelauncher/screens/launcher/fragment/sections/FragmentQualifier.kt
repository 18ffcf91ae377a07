package com.dramerix.firelauncher.screens.launcher.fragment.sections

/**
 * The annotation identifies dependencies bound to the dialog's scope.
 */
@javax.a.b_2
@Retention(AnnotationRetention.RUNTIME)
@MustBeDocumented
annotation class FragmentQualifier
