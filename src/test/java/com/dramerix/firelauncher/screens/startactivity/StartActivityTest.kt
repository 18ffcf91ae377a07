/*
 * Checks how StartActivity turns its extras into a launch. A package name alone resolves the
 * package's main entry, preferring the leanback launcher activity. A package plus a class name
 * starts that component directly. Packages are registered in Robolectric's shadow package manager,
 * each with an ACTION_MAIN filter. StartActivity is only created, so each test inspects what it
 * started, its result code and whether it finished.
 */
package com.dramerix.firelauncher.screens.startactivity

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ApplicationInfo
import android.content.IntentFilter
import android.content.pm.PackageInfo
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class StartActivityTest {

    /**
     * Registers packageName with one activity answering ACTION_MAIN in the given category, the
     * kind of filter launch-intent lookups match.
     */
    private fun install(packageName: String, activity: String, category: String) {
        val pm = shadowOf(RuntimeEnvironment.getApplication().packageManager)
        val component = ComponentName(packageName, activity)
        pm.installPackage(PackageInfo().apply {
            this.packageName = packageName
            applicationInfo = ApplicationInfo().apply { this.packageName = packageName }
        })
        pm.addActivityIfNotPresent(component)
        pm.addIntentFilterForActivity(component, IntentFilter(Intent.ACTION_MAIN).apply {
            addCategory(category)
        })
    }

    private fun start(extras: Intent.() -> Unit): StartActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), StartActivity::class.java).apply(extras)
        // Only create() runs, so everything asserted must already have happened in onCreate.
        return Robolectric.buildActivity(StartActivity::class.java, intent).create().get()
    }

    @Test
    fun startsTheLeanbackLaunchIntentFirst() {
        install("com.example.tv", "com.example.tv.Main", Intent.CATEGORY_LAUNCHER)
        // Both a normal launcher activity and a leanback one exist, so the assertion shows which
        // one wins: TvMain.
        install("com.example.tv", "com.example.tv.TvMain", Intent.CATEGORY_LEANBACK_LAUNCHER)
        val activity = start { putExtra(StartActivity.packageNameKey, "com.example.tv") }

        val started = shadowOf(activity).nextStartedActivity
        assertEquals(ComponentName("com.example.tv", "com.example.tv.TvMain"), started.component)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun startsTheNamedComponentInANewTask() {
        // Nothing is installed here, so the named component is started without being resolved
        // first.
        val activity = start {
            putExtra(StartActivity.packageNameKey, "com.example.app")
            putExtra(StartActivity.classNameKey, "com.example.app.Settings")
        }

        val started = shadowOf(activity).nextStartedActivity
        assertEquals(ComponentName("com.example.app", "com.example.app.Settings"), started.component)
        // The flags must equal NEW_TASK exactly, so any further flag on the launch fails this.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, started.flags)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun startsNothingWithoutAPackageName() {
        val activity = start { putExtra(StartActivity.classNameKey, "com.example.app.Settings") }

        // A class name without a package starts nothing; the result and finishing are not checked
        // in this case.
        assertNull(shadowOf(activity).nextStartedActivity)
    }
}
