/*
 * Runtime-retained scope annotation for the dock scope, where SidebarControllerFactory places the
 * controller it creates.
 */
package com.dramerix.firelauncher.screens.launcher.fragment.dock;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

@Documented
@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface DockScope {
}
