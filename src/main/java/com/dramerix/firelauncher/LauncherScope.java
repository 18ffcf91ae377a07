/*
 * Runtime-retained scope annotation that LauncherApplication binds to its Toothpick scope.
 */
package com.dramerix.firelauncher;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@javax.inject.Scope
public @interface LauncherScope {
}
