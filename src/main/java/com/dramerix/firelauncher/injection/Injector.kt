package com.dramerix.firelauncher.injection

import toothpick.Scope
import toothpick.Toothpick

/**
 * Toothpick's scope and injection calls under the names the sidebar menus use.
 */
object Injector {

    @JvmStatic
    fun getComponent(name: Any): Scope = Toothpick.openScope(name)

    @JvmStatic
    fun openScope(name: Any): Scope = Toothpick.openScope(name)

    @JvmStatic
    fun inject(target: Any, scope: Scope) = Toothpick.inject(target, scope)

    @JvmStatic
    fun injectInto(target: Any, scope: Scope) = Toothpick.inject(target, scope)
}
