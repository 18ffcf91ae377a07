/*
 * Launches another app from intent extras and then finishes itself. A package name alone opens
 * that package's leanback launch intent, falling back to its regular launch intent, while a
 * package plus class name opens that exact component in a new task.
 */
package com.dramerix.firelauncher.screens.startactivity

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.os.Bundle

/** Launches the package or activity given in the intent extras and finishes */
class StartActivity : Activity() {

    override fun onCreate(savedInstanceState:  Bundle?) {
        super.onCreate(savedInstanceState)
        // The block runs with the extras Bundle as receiver, so getString reads extras; with no
        // extras nothing is launched.
        intent.extras?.run {
            try {
                val packageName:  String = getString(packageNameKey) ?: return
                val className:  String? = getString(classNameKey)

                if (className == null) {
                    // The leanback intent is tried first, so a TV entry point wins when the
                    // package declares one.
                    this@StartActivity.startActivity(Intent().let {
                        this@StartActivity.packageManager.getLeanbackLaunchIntentForPackage(packageName)
                                ?: this@StartActivity.packageManager.getLaunchIntentForPackage(packageName)
                    })
                } else {
                    val launchIntent = Intent(Intent.ACTION_MAIN).apply {
                        component = ComponentName(packageName, className)
                        flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    }
                    this@StartActivity.startActivity(launchIntent)
                }
            } catch (err:  Exception) {
                err.printStackTrace()
            }
            // Reached after a launch or a caught exception, so the activity finishes either way
            // once a package name was found.
            setResult(RESULT_OK)
            finish()
        }
    }

    companion object {
        const val packageNameKey = "packageName"
        const val classNameKey = "className"
    }
}
