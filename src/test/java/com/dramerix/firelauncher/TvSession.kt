package com.dramerix.firelauncher

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.os.IBinder
import android.os.Looper
import android.os.SystemClock
import android.provider.Settings
import android.view.Gravity
import android.view.InputDevice
import android.view.KeyCharacterMap
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager.LayoutParams
import android.view.WindowManagerGlobal
import android.widget.TextView
import androidx.drawerlayout.widget.DrawerLayout
import example.ota.OtaServer
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowInstrumentation
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowViewRootImpl
import java.io.File
import java.io.FileOutputStream
import java.time.Duration
import kotlin.system.exitProcess

/**
 * The README's start, not a test (surefire leaves it out): runs the launcher on Robolectric as a TV
 * would. It installs the apps named in a file (package, activity and label on each line), starts the
 * update-server stand-in, starts the HOME activity and then reads remote-control keys from standard
 * input, one a line (up, down, left, right, center, menu, back; `shot FILE` saves a PNG of the
 * screen), printing the screen after each.
 *
 * It plays the device's part only: it starts the activities that the app asks for (another app's, or a
 * screen that no app here answers, is reported as launched), closes the finished ones and hands back
 * their results, gives the top window the focus and draws the frames.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
class TvSession {

    /** An activity the host started, and the one that waits for its result. */
    private class Record(val controller: ActivityController<out Activity>, val intent: Intent,
                         val caller: Activity?, val requestCode: Int) {
        /**
         * The activity behind the controller; it stays reachable after it finishes, so its results
         * can still be read.
         */
        val activity: Activity get() = controller.get()
        /**
         * Together with resumed, this records which lifecycle calls were made, so pause, stop and
         * resume each run a controller step only once and in order.
         */
        var started = false
        var resumed = false
    }

    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Bottom to top. The last record is the top activity, which gets the focus and the keys and
     * whose windows are drawn.
     */
    private val stack = ArrayList<Record>()
    /**
     * Reports gathered between screens. printScreen prints and clears them, and the shutdown hook
     * prints any left if the process ends first.
     */
    private val news = ArrayList<String>()
    /**
     * Toasts already reported, so each new one is reported only once.
     */
    private var toasts = 0
    private lateinit var frame: Bitmap

    @Test
    fun session() {
        // main sets these properties. If one is missing, File gets null and throws before anything
        // starts.
        installApps(File(System.getProperty("tv.apps")))
        val ota = OtaServer(File(System.getProperty("tv.releases")), 0)
        // commit() writes at once, so the update checker reads the local server's address when
        // HOME starts.
        app.getSharedPreferences("wolf-update-checker", Context.MODE_PRIVATE).edit()
            .putString("check-latest-url", ota.checkLatestUrl()).commit()
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "5e55104a7d0c7e1f")
        // A TV has no touch screen. Out of touch mode, views take the focus from D-pad keys as on
        // the device.
        ShadowInstrumentation.getInstrumentation().setInTouchMode(false)
        // The app may end the process itself right after a start (as Buy does): that start is reported first
        Runtime.getRuntime().addShutdownHook(Thread {
            // Drains every start the top activity asked for that manage() has not handled yet.
            // Only starts that resolve outside this app give a report.
            stack.lastOrNull()?.let { top -> generateSequence { shadowOf(top.activity).nextStartedActivityForResult?.intent }.mapNotNullTo(news, ::foreign) }
            news.forEach { println("-- $it") }
        })
        val metrics = app.resources.displayMetrics
        // One screen-sized bitmap, reused by every draw and shot. At w960dp and xhdpi it is 1920
        // pixels wide.
        frame = Bitmap.createBitmap(metrics.widthPixels, metrics.heightPixels, Bitmap.Config.ARGB_8888)

        startHome()
        // 150 frames at 16 ms each give the first screen about 2.4 s of app time.
        settle(150)
        printScreen()
        while (true) {
            // The end of input ends the loop, and the server is stopped after it.
            val line = readLine()?.trim() ?: break
            val key = keys[line]
            when {
                // An empty line also has no key, so it must be tested before the key == null
                // branch.
                line.isEmpty() -> continue
                line.startsWith("shot ") -> shot(File(line.substring(5).trim()))
                key == null -> println("? keys: ${keys.keys.joinToString(" ")}, shot FILE")
                else -> {
                    println("# $line")
                    press(key)
                    // 40 frames, about 640 ms, after each key.
                    settle(40)
                    printScreen()
                }
            }
        }
        ota.stop()
    }

    /**
     * Each line: package, activity class, label; the app answers MAIN in both launcher categories.
     * Every app, the launcher too, gets an icon of its own colour, as a device gives each one an icon.
     */
    private fun installApps(file: File) {
        val packages = shadowOf(app.packageManager)
        val colours = intArrayOf(Color.RED, Color.BLUE, Color.GREEN, Color.MAGENTA, Color.CYAN, Color.YELLOW)
        packages.setApplicationIcon(app.packageName, ColorDrawable(Color.GRAY))
        // Blank and "#" lines are dropped before counting, so they take no colour. The seventh app
        // wraps back to RED (6 % 6 = 0).
        for ((index, line) in file.readLines().map { it.trim() }.filter { it.isNotEmpty() && !it.startsWith("#") }.withIndex()) {
            // A limit of 3 keeps spaces in the label: "a.b a.b.Main My App" gives the label "My
            // App". A line with fewer than three fields throws here.
            val (name, activity, label) = line.split(Regex("\\s+"), 3)
            val application = ApplicationInfo().apply { packageName = name; nonLocalizedLabel = label }
            packages.installPackage(PackageInfo().apply { packageName = name; applicationInfo = application })
            val component = ComponentName(name, activity)
            packages.addOrUpdateActivity(ActivityInfo().apply {
                packageName = name
                this.name = activity
                nonLocalizedLabel = label
                applicationInfo = application
                exported = true
            })
            for (category in listOf(Intent.CATEGORY_LEANBACK_LAUNCHER, Intent.CATEGORY_LAUNCHER)) {
                packages.addIntentFilterForActivity(component, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(category) })
            }
            // Each app gets a colour; the launcher's own package was given grey above.
            packages.setApplicationIcon(name, ColorDrawable(colours[index % colours.size]))
        }
    }

    private fun startHome() =
        launch(Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK), null, -1)

    /** Opens what an intent names: this app's activities run here, another app's launch is reported. */
    private fun launch(intent: Intent, caller: Activity?, requestCode: Int) {
        // An unresolved start, or another app's, is only reported. Nothing goes on the stack.
        foreign(intent)?.let {
            news += it
            return
        }
        // foreign() returned null, so the intent resolves inside this app and the !! holds.
        val info = app.packageManager.resolveActivity(intent, 0)!!.activityInfo
        // CLEAR_TASK only marks the records finishing. manage() destroys and removes them later;
        // the new activity is still pushed on top.
        if (intent.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0) stack.forEach { it.activity.finish() }
        // A finishing instance is never reused.
        val running = stack.find { it.activity.javaClass.name == info.name && !it.activity.isFinishing }
        // singleTask: everything above the running instance finishes, and it gets the intent as a
        // new intent. manage() resumes it when it is on top again.
        if (running != null && info.launchMode == ActivityInfo.LAUNCH_SINGLE_TASK) {
            stack.subList(stack.indexOf(running) + 1, stack.size).forEach { it.activity.finish() }
            running.controller.newIntent(intent)
            return
        }
        // The activity below is paused before the new one is created, but stopped only once the
        // new one is visible.
        val below = stack.lastOrNull()
        below?.let(::pause)
        val type = Class.forName(info.name).asSubclass(Activity::class.java)
        // The copy names the resolved class so the controller builds that activity. The record
        // keeps the original intent for the result.
        val record = Record(Robolectric.buildActivity(type, Intent(intent).setClassName(app, info.name)), intent, caller, requestCode)
        stack += record
        record.controller.create()
        // An activity that finishes in onCreate is never started. manage() destroys and removes
        // it.
        if (record.activity.isFinishing) return
        record.controller.start().postCreate(null)
        record.started = true
        resume(record)
        record.controller.visible()
        below?.let(::stop)
    }

    /** The report of a start that this app doesn't answer: another app's, or a screen (store, settings) that no app here has. */
    private fun foreign(intent: Intent): String? {
        val info = app.packageManager.resolveActivity(intent, 0)?.activityInfo
        return when {
            // Action and data, joined by a space, with a missing one left out.
            info == null -> "launched: ${listOfNotNull(intent.action, intent.dataString).joinToString(" ")}"
            info.packageName != app.packageName -> "launched: ${info.loadLabel(app.packageManager)} (${info.packageName}/${info.name})"
            else -> null
        }
    }

    private fun pause(record: Record) {
        if (record.resumed) record.controller.topActivityResumed(false).pause()
        record.resumed = false
    }

    private fun stop(record: Record) {
        pause(record)
        if (record.started) record.controller.stop()
        record.started = false
    }

    private fun resume(record: Record) {
        // Only a stopped record goes through restart before it resumes.
        if (!record.started) record.controller.restart()
        if (!record.resumed) record.controller.resume().topActivityResumed(true)
        record.started = true
        record.resumed = true
    }

    /** The activity manager's and window manager's turn, after the app's. */
    private fun manage() {
        // New activities become the top, so their own starts are handled in the same loop. The
        // loop ends when the top asks for none.
        while (stack.isNotEmpty()) {
            val started = shadowOf(stack.last().activity).nextStartedActivityForResult ?: break
            launch(started.intent, stack.last().activity, started.requestCode)
        }
        // reversed() copies the list, so removing from stack during the loop is fine, and the
        // topmost record goes first. A result is sent only for a request code of 0 or more and to
        // a caller that is still alive.
        for (record in stack.reversed().filter { it.activity.isFinishing }) {
            stop(record)
            record.controller.destroy()
            stack.remove(record)
            val caller = record.caller
            if (record.requestCode >= 0 && caller != null && !caller.isFinishing) {
                shadowOf(caller).receiveResult(record.intent, shadowOf(record.activity).resultCode, shadowOf(record.activity).resultIntent)
            }
        }
        // An empty stack brings HOME back, as on a device.
        if (stack.isEmpty()) startHome() else resume(stack.last())
        // The focus goes to the topmost focusable window of the top activity. Only windows whose
        // focus state changes get a callback.
        val focused = windows().lastOrNull { (it.layoutParams as LayoutParams).flags and LayoutParams.FLAG_NOT_FOCUSABLE == 0 }
        for (root in roots()) {
            if (root.hasWindowFocus() != (root == focused)) {
                Shadow.extract<ShadowViewRootImpl>(root.viewRootImpl).callWindowFocusChanged(root == focused)
            }
        }
        // Several toasts within one frame give a single report, with the latest text.
        if (ShadowToast.shownToastCount() > toasts) news += "toast: ${ShadowToast.getTextOfLatestToast()}"
        toasts = ShadowToast.shownToastCount()
    }

    private fun roots(): List<View> = WindowManagerGlobal.getInstance().let { global ->
        global.viewRootNames.mapNotNull { global.getRootView(it) }
    }

    /** The shown windows of the top activity (its own, its dialogs and popups), bottom to top. */
    private fun windows(): List<View> {
        val roots = roots()
        fun owner(root: View): IBinder? {
            val params = root.layoutParams as LayoutParams
            // A sub-window's token is its parent window's token, so the chain is followed until a
            // window whose token is the activity's.
            if (params.type !in LayoutParams.FIRST_SUB_WINDOW..LayoutParams.LAST_SUB_WINDOW) return params.token
            return roots.find { it.windowToken == params.token }?.let(::owner)
        }
        val token = stack.lastOrNull()?.activity?.window?.attributes?.token ?: return emptyList()
        // false sorts before true, so the activity's base window comes first. The sort is stable,
        // so the others keep their order.
        return roots.filter { it.isShown && owner(it) == token }
            .sortedBy { (it.layoutParams as LayoutParams).type != LayoutParams.TYPE_BASE_APPLICATION }
    }

    /** A remote's key: down, then up, to the window that has the focus. */
    private fun press(code: Int) {
        // A key is dropped when no window of the top activity has the focus.
        val root = windows().lastOrNull { it.hasWindowFocus() } ?: return
        val down = SystemClock.uptimeMillis()
        // Both events share one down time, so the up matches the down. Idling 50 ms after each
        // lets the handlers run.
        for (action in intArrayOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP)) {
            root.viewRootImpl.dispatchInputEvent(KeyEvent(down, SystemClock.uptimeMillis(), action, code, 0, 0,
                KeyCharacterMap.VIRTUAL_KEYBOARD, 0, 0, InputDevice.SOURCE_DPAD or InputDevice.SOURCE_KEYBOARD))
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        }
    }

    /** Lets the app and the host run for some frames; drawing them moves drawers and scrollers on. */
    private fun settle(frames: Int) {
        repeat(frames) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
            manage()
            draw()
            Thread.sleep(2)
        }
    }

    private fun draw() {
        val canvas = Canvas(frame)
        canvas.drawColor(Color.BLACK)
        for (root in windows()) {
            val params = root.layoutParams as LayoutParams
            // The dim covers all that is below, before the window itself is drawn. A dimAmount of
            // 0.6 gives alpha 153.
            if (params.flags and LayoutParams.FLAG_DIM_BEHIND != 0) canvas.drawColor(Color.argb((params.dimAmount * 255).toInt(), 0, 0, 0))
            val at = Rect()
            // Places the window on the screen by its gravity and offsets. A centred 400×200 dialog
            // on 1920×1080 lands at left 760, top 440.
            Gravity.apply(params.gravity, root.width, root.height, Rect(0, 0, frame.width, frame.height), params.x, params.y, at)
            canvas.save()
            canvas.translate(at.left.toFloat(), at.top.toFloat())
            root.draw(canvas)
            canvas.restore()
        }
    }

    private fun shot(file: File) {
        draw()
        FileOutputStream(file).use { frame.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("saved $file")
    }

    private class Text(val top: Int, val left: Int, val text: String)

    private fun printScreen() {
        val out = StringBuilder("== ${stack.lastOrNull()?.activity?.javaClass?.simpleName}\n")
        for (root in windows()) {
            when ((root.layoutParams as LayoutParams).type) {
                LayoutParams.TYPE_BASE_APPLICATION -> {}
                LayoutParams.TYPE_APPLICATION -> out.append("-- dialog\n")
                else -> out.append("-- popup\n")
            }
            val texts = ArrayList<Text>()
            val sidebar = ArrayList<Text>()
            val focus = root.findFocus()
            collect(root, focus, false, texts, sidebar)
            // A focused view without text, such as an icon card, gets a marker at its own
            // position: its content description, or else its class name.
            if (focus != null && (texts + sidebar).none { it.text.startsWith(">") }) {
                val rect = Rect().also { focus.getGlobalVisibleRect(it) }
                texts += Text(rect.top, rect.left, ">${focus.contentDescription ?: focus.javaClass.simpleName}<")
            }
            lines(texts, out)
            if (sidebar.isNotEmpty()) out.append("-- sidebar\n")
            lines(sidebar, out)
        }
        news.forEach { out.append("-- $it\n") }
        news.clear()
        print(out)
    }

    /** The shown texts under a view, with the focused view's marked; a drawer's go to the sidebar. */
    private fun collect(view: View, focus: View?, focused: Boolean, texts: MutableList<Text>, sidebar: MutableList<Text>) {
        if (!view.isShown) return
        val marked = focused || view == focus
        val rect = Rect()
        if (view is TextView && view.text.isNotBlank() && view.getGlobalVisibleRect(rect)) {
            val text = view.text.toString().replace('\n', ' ')
            texts += Text(rect.top, rect.left, if (marked) ">$text<" else text)
        }
        if (view !is ViewGroup) return
        for (i in 0 until view.childCount) {
            val child = view.getChildAt(i)
            // A DrawerLayout child with a gravity is a drawer. Its texts, and everything under it,
            // go to the sidebar.
            val drawer = view is DrawerLayout && (child.layoutParams as DrawerLayout.LayoutParams).gravity != Gravity.NO_GRAVITY
            collect(child, focus, marked, if (drawer) sidebar else texts, sidebar)
        }
    }

    /** Texts top to bottom, those at one height on one line. */
    private fun lines(texts: List<Text>, out: StringBuilder) {
        // Rows are grouped by exact top pixel, so texts one pixel apart print on separate lines.
        texts.sortedWith(compareBy({ it.top }, { it.left })).groupBy { it.top }.values
            .forEach { row -> out.append("  ").append(row.joinToString("   ") { it.text }).append('\n') }
    }

    companion object {
        private val keys = mapOf(
            "up" to KeyEvent.KEYCODE_DPAD_UP, "down" to KeyEvent.KEYCODE_DPAD_DOWN,
            "left" to KeyEvent.KEYCODE_DPAD_LEFT, "right" to KeyEvent.KEYCODE_DPAD_RIGHT,
            "center" to KeyEvent.KEYCODE_DPAD_CENTER, "menu" to KeyEvent.KEYCODE_MENU, "back" to KeyEvent.KEYCODE_BACK)

        /** Arguments: the apps file and the update server's releases folder. */
        @JvmStatic
        fun main(args: Array<String>) {
            System.setProperty("tv.apps", args[0])
            System.setProperty("tv.releases", args[1])
            // Running the test through JUnit gives session() the Robolectric environment. A
            // failure is an exception that escaped the app.
            val result = JUnitCore.runClasses(TvSession::class.java)
            result.failures.forEach { println("the app stopped: ${it.trace}") }
            exitProcess(if (result.wasSuccessful()) 0 else 1)
        }
    }
}
