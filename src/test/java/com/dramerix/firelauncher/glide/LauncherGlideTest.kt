/*
 * Loads URIs through the launcher's Glide request manager and checks the drawable each kind of URI
 * yields. A solid-colour URI gives a ColorDrawable, or a GradientDrawable when a corner radius is
 * given. An app-icon URI gives the icon the package manager holds for that package.
 */
package com.dramerix.firelauncher.glide

import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import com.dramerix.firelauncher.glide.uri.SolidColorLoader
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.Callable
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class LauncherGlideTest {

    private val context = RuntimeEnvironment.getApplication()

    // Glide's future may only be waited on off the main thread.
    private fun load(uri: Uri): Drawable {
        val future = LauncherGlide.getRequestManager(context).loadUri(uri).submit()
        // The worker waits up to 10 seconds for Glide, while the outer get blocks the test thread
        // with no limit until the worker returns or rethrows.
        return Executors.newSingleThreadExecutor().submit(Callable { future.get(10, TimeUnit.SECONDS) as Drawable }).get()
    }

    @Test
    fun solidColorUriLoadsAColourDrawable() {
        val square = load(SolidColorLoader.buildUri(Color.RED)) as ColorDrawable
        assertEquals(Color.RED, square.color)

        val rounded = load(SolidColorLoader.buildUri(Color.BLUE, 8)) as GradientDrawable
        assertEquals(8f, rounded.cornerRadius)
    }

    @Test
    fun appIconUriLoadsTheInstalledAppsIcon() {
        shadowOf(context.packageManager).apply {
            installPackage(PackageInfo().apply {
                packageName = "com.example.tv"
                applicationInfo = ApplicationInfo().apply { packageName = "com.example.tv" }
            })
            setApplicationIcon("com.example.tv", ColorDrawable(Color.GREEN))
        }

        // Only the package is installed and given a green icon, while the query also names an
        // activity and a density; the test still expects the green application icon back.
        val uri = Uri.parse("app-icon://icon?packageName=com.example.tv&name=com.example.tv.Main&density=480")
        assertEquals(Color.GREEN, (load(uri) as ColorDrawable).color)
    }
}
