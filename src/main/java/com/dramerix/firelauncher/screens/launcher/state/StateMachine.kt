/*
 * Keeps a single current launcher state, picked by a string id from registered classes, and gets
 * instances through the Scope the subclass supplies. transitionTo exits the old state, enters the
 * new one, publishes it on stateSubject, and then records it as current. unregisterState exits the
 * current state when its name matches the id. An id must be registered before anyone transitions
 * to it.
 */
package com.dramerix.firelauncher.screens.launcher.state

import com.dramerix.firelauncher.helpers.Logger
import toothpick.Scope
import io.reactivex.subjects.PublishSubject

abstract class StateMachine {
    private var currentState: LauncherState? = null
    /**
     * As a PublishSubject, it gives subscribers only the states bound after they subscribe, with
     * no replay.
     */
    val stateSubject: PublishSubject<LauncherState> = PublishSubject.create()

    abstract fun getResolver(): Scope

    private val stateClasses = HashMap<String, Class<*>>()

    /**
     * Registering an id again replaces the class stored for it.
     */
    fun registerState(id: String, clazz: Class<*>) {
        stateClasses[id] = clazz
    }

    fun unregisterState(id: String) {
        val current = currentState
        if (current != null) {
            if(current.name == id) {
                current.onExit()
                currentState = null
            }
        }

        // The class is removed even when the id is not the current state.
        stateClasses.remove(id)
    }

    // Unless forced, a transition to the state that is already bound is skipped.
    fun transitionTo(id: String, force: Boolean) {
        Logger.decorateMessage("Transition to $id")

        if(!force) {
            val current = currentState
            if(current != null) {
                if(current.name == id) {
                    return
                }
            }
        }

        try {
            currentState?.let {
                Logger.decorateMessage("Unbind state: ${it.name}")
                it.onExit()
            }

            val nextState = getResolver().getInstance(stateClasses[id]) as LauncherState
            Logger.decorateMessage("Bind state: ${nextState.name}")
            nextState.onEnter()
            // Subscribers hear about the new state before currentState is set. If onEnter or a
            // subscriber throws, the catch leaves no state current.
            stateSubject.onNext(nextState)
            currentState = nextState
        } catch (e: Exception) {
            // The old state has been unbound already, so none is current after a failure
            currentState = null
            e.printStackTrace()
        }
    }
}
