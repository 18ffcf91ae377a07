package com.dramerix.firelauncher.screens.launcher.fragment.folder

import javax.inject.Scope

/**
 * Scope annotation bound to the folder dialog's injection scope.
 */
@MustBeDocumented
@Retention(AnnotationRetention.RUNTIME)
@Scope
annotation class FolderScope
