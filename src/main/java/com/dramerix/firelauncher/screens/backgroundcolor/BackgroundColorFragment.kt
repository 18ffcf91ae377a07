/*
 * Lets the user edit one colour through hue, saturation, value and alpha seek bars, plus rows that
 * pick a random colour or restore the starting one. The colour comes from the fragment argument in
 * onCreate. Each onResume builds the sidebar item list and then fills the bars from the current
 * colour. Any change rebuilds the colour and publishes it on the RxBus as a ColorChangedEvent, so
 * listeners can preview it live. The two private helpers convert in opposite directions, colour to
 * bars and bars to colour.
 */
package com.dramerix.firelauncher.screens.backgroundcolor

import android.graphics.Color
import android.os.Bundle
import android.view.View
import com.aft.launcher.R
import com.dramerix.firelauncher.LauncherApplication
import com.dramerix.firelauncher.rx.RxBus
import com.dramerix.firelauncher.helpers.Logger
import com.dramerix.firelauncher.helpers.TileHelper
import com.dramerix.firelauncher.screens.sidebar.items.button.ButtonItemBuilder
import com.dramerix.firelauncher.screens.sidebar.items.button.ItemClickCallback
import com.dramerix.firelauncher.screens.sidebar.items.seekbar.SeekBarItem
import com.dramerix.firelauncher.screens.sidebar.items.seekbar.SeekBarItemBuilder
import com.dramerix.firelauncher.screens.sidebar.items.seekbar.ValueChangeListener
import com.dramerix.firelauncher.screens.sidebar.items.text.ClickListener
import com.dramerix.firelauncher.screens.sidebar.items.text.TextItemBuilder
import com.dramerix.firelauncher.widget.dialog.base.DialogFragmentBase
import com.dramerix.tvsupport.widget.RecyclerView.Item
import javax.inject.Inject

class BackgroundColorFragment : DialogFragmentBase() {

    companion object {

        @JvmStatic
        val ARG_COLOR = "arg_color"

        /**
         * The screen starts from the given colour, which its reset row goes back to.
         */
        fun newInstance(color: Int): BackgroundColorFragment {
            val fragment = BackgroundColorFragment()
            // The colour is stored under ARG_COLOR, the key onCreate reads back.
            fragment.arguments = Bundle().apply { putInt(ARG_COLOR, color) }
            return fragment
        }
    }

    @Inject
    lateinit var rxBus: RxBus

    /**
     * The colour being edited; every bar move, random pick and reset writes it before it is sent
     * on the bus.
     */
    private var color: Int = 0
    /**
     * Snapshot taken once in onCreate, so reset always returns to the colour the dialog opened
     * with, not the last random one.
     */
    private var initialColor: Int = 0

    /**
     * Kept as fields so both conversion helpers can read and write their progress; they stay null
     * until onResume builds them, and the helpers' !! calls throw if run earlier.
     */
    private var hueItem: SeekBarItem? = null
    private var saturationItem: SeekBarItem? = null
    private var valueItem: SeekBarItem? = null
    private var alphaItem: SeekBarItem? = null

    override val layoutId: Int
        get() = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        Logger.logDebug("LC onCreate")
        super.onCreate(savedInstanceState)

        // Injection must finish before any listener below calls rxBus.send, or the lateinit field
        // throws.
        toothpick.Toothpick.inject(this, toothpick.Toothpick.openScope(LauncherApplication::class.java))

        // A random tile colour is used only if the bundle lacks the key; the bundle itself must
        // exist, which newInstance ensures.
        color = arguments!!.getInt(ARG_COLOR, TileHelper.randomTileColor())
        initialColor = color
    }

    override fun onResume() {
        Logger.logDebug("LC onResume")
        super.onResume()

        // The list and all listeners are rebuilt on every resume, but the color field survives, so
        // the bars reopen at the last edited colour.
        val itemList = ArrayList<Item>()

        val backBuilder = ButtonItemBuilder(activity!!)
        backBuilder.enabled = true
        backBuilder.layoutRes = R.layout.item_sidebar_back
        itemList.add(
                backBuilder
                        .setClickListener(object : ItemClickCallback {
                            override fun onItemClick(v: View) {
                                dismiss()
                            }
                        }
                        )
                        .build()
        )

        val hueBuilder = SeekBarItemBuilder(activity!!)
                .setTitleRes(R.string.menu_item_background_color_hue)
        // Hue runs 0..360 degrees, matching the HSV hue range Color expects.
        hueBuilder.step = 5
        hueBuilder.minValue = 0
        hueBuilder.maxValue = 360
        hueItem = hueBuilder
                .setOnSeekBarChangeListener(object : ValueChangeListener {
                    override fun onValueChanged(value: Int) {
                        // The colour is rebuilt from all four bars, not only the moved one, so the
                        // ignored value argument does not matter.
                        updateColorFromSeekBars()
                        rxBus.send(ColorEvents.ColorChangedEvent(color))
                    }
                })
                .build()
        itemList.add(hueItem!!)

        val saturationBuilder = SeekBarItemBuilder(activity!!)
                .setTitleRes(R.string.menu_item_background_color_saturation)
        saturationBuilder.step = 5
        saturationBuilder.minValue = 0
        // Saturation is stored as 0..255 instead of a 0..1 float; 0.5 becomes 127 after
        // truncation.
        saturationBuilder.maxValue = 255
        saturationItem = saturationBuilder
                .setOnSeekBarChangeListener(object : ValueChangeListener {
                    override fun onValueChanged(value: Int) {
                        updateColorFromSeekBars()
                        rxBus.send(ColorEvents.ColorChangedEvent(color))
                    }
                })
                .build()
        itemList.add(saturationItem!!)

        val valueBuilder = SeekBarItemBuilder(activity!!)
                .setTitleRes(R.string.menu_item_background_color_value)
        valueBuilder.step = 5
        valueBuilder.minValue = 0
        valueBuilder.maxValue = 255
        valueItem = valueBuilder
                .setOnSeekBarChangeListener(object : ValueChangeListener {
                    override fun onValueChanged(value: Int) {
                        updateColorFromSeekBars()
                        rxBus.send(ColorEvents.ColorChangedEvent(color))
                    }
                })
                .build()
        itemList.add(valueItem!!)

        val alphaBuilder = SeekBarItemBuilder(activity!!)
                .setTitleRes(R.string.menu_item_background_color_alpha)
        alphaBuilder.step = 5
        alphaBuilder.minValue = 0
        alphaBuilder.maxValue = 255
        alphaItem = alphaBuilder
                .setOnSeekBarChangeListener(object : ValueChangeListener {
                    override fun onValueChanged(value: Int) {
                        updateColorFromSeekBars()
                        rxBus.send(ColorEvents.ColorChangedEvent(color))
                    }
                })
                .build()
        itemList.add(alphaItem!!)

        val randomColorBuilder = TextItemBuilder(activity!!)
                .setTitleRes(R.string.dialog_item_background_color_random_color)
        randomColorBuilder.clickListener = object : ClickListener {
            override fun onClick(v: View) {
                // Here the colour is set first and then pushed into the bars, the reverse of the
                // seek bar path.
                color = TileHelper.randomTileColor()
                updateSeekBarsFromColor()
                rxBus.send(ColorEvents.ColorChangedEvent(color))
            }
        }
        itemList.add(randomColorBuilder.build())

        val resetBuilder = TextItemBuilder(activity!!)
                .setTitleRes(R.string.dialog_item_background_color_reset)
        resetBuilder.clickListener = object : ClickListener {
            override fun onClick(v: View) {
                color = initialColor
                updateSeekBarsFromColor()
                rxBus.send(ColorEvents.ColorChangedEvent(color))
            }
        }
        itemList.add(resetBuilder.build())

        // The bars are filled before setItems so the list first appears showing the current
        // colour.
        updateSeekBarsFromColor()
        setItems(itemList)
    }

    private fun updateSeekBarsFromColor() {
        val hsv = FloatArray(3)
        Color.colorToHSV(color, hsv)
        // toInt truncates, so a hue of 359.7 shows as 359, and a colour set this way may not
        // round-trip exactly through updateColorFromSeekBars.
        hueItem!!.progress = hsv[0].toInt()
        saturationItem!!.progress = (hsv[1] * 255).toInt()
        valueItem!!.progress = (hsv[2] * 255).toInt()
        alphaItem!!.progress = Color.alpha(color)

        // Redraw the seek bars in the list so they show their new values
        refreshItem(hueItem!!)
        refreshItem(saturationItem!!)
        refreshItem(valueItem!!)
        refreshItem(alphaItem!!)
    }

    // Builds the color from the hue, saturation, value and alpha seek bars
    private fun updateColorFromSeekBars() {
        // Dividing by 1.0f only converts the integer degrees to a float.
        val hue = hueItem!!.progress!! / 1.0f
        val saturation = saturationItem!!.progress!! / 255.0f
        val value = valueItem!!.progress!! / 255.0f
        // Alpha is passed separately from the HSV array; hue 120, saturation 255, value 255 and
        // alpha 255 give opaque pure green, 0xFF00FF00.
        color = Color.HSVToColor(alphaItem!!.progress!!, floatArrayOf(hue, saturation, value))
    }
}
