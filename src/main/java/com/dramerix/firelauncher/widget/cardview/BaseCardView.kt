/*
 * Builds a card that scales up as its level rises, with an optional dimming filter and a
 * pre-rendered drop shadow. The card holds two children of its own: a shadow view behind a
 * RelativeLayout. Children added later go into that RelativeLayout, which is also the target of
 * the Glide image loads. setLevel drives zoom, elevation, dimmer and shadow offset together from
 * one level value. Shadow bitmaps are built during layout and shared through ShadowBitmapCache.
 * Measurement reserves shadowRadius on each side and can derive one dimension from the ratio.
 */
package com.dramerix.firelauncher.widget.cardview

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Build
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout

import androidx.core.view.ViewCompat
import androidx.leanback.graphics.ColorFilterCache
import androidx.leanback.graphics.ColorFilterDimmer
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.signature.ObjectKey
import com.dramerix.firelauncher.glide.LauncherGlide
import com.dramerix.firelauncher.glide.target.DrawableViewTarget
import com.dramerix.firelauncher.glide.uri.SolidColorLoader
import com.dramerix.firelauncher.helpers.Logger
import com.dramerix.tvsupport.shadow.ShadowBitmapCache
import com.dramerix.tvsupport.widget.RecyclerView.Scalable

open class BaseCardView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : FrameLayout(
    context, attrs, defStyle
), Scalable {
    /**
     * Corner radius in pixels, used both for the rounded-corner image transform and in the shadow
     * bitmap key.
     */
    private var radius = 0
    private val contentLayout: RelativeLayout
    /**
     * Rebuilt by setRadius and applied to both Glide requests, so images and solid colours get the
     * same crop and corners.
     */
    private var roundedCornersTransform: MultiTransformation<Bitmap>
    private val shadowView: View
    private var shadowEnabled = false
    private var shadowRadius = 0
    private var shadowDx = 0f
    private var shadowDy = 0f
    private var shadowColor = Color.parseColor("#bb000000")
    private val imageTarget: DrawableViewTarget
    /**
     * Changing the mode re-runs setRatio with the current ratio, so the new mode takes effect on
     * the next measure.
     */
    override var ratioDatumMode = Scalable.RatioDatumMode.NONE
        set(mode) {
            field = mode
            setRatio(mode, ratioWidth, ratioHeight)
        }
    private var ratioWidth = 1f
    private var ratioHeight = 1f
    var zoomFactor = 0.25f
    private var dimmerEnabled = false
    private var dimmerLevel = 0f
    private var dimmer: ColorFilterDimmer? = null
    /**
     * Passed to ColorFilterDimmer as its active level; setDimmerLevels resets it to 0.
     */
    private var dimmerMin = 0.3f
    private val colorFilterCache = ColorFilterCache.getColorFilterCache(Color.BLACK)
    /**
     * Makes onLayout rebuild the shadow even when the bounds did not change; set by
     * setShadowEnabled.
     */
    private var layoutPending = false
    /**
     * Initialised to false before init runs, so init adds the card's own two children directly;
     * once it is true, addView and removeView redirect to contentLayout.
     */
    private var wrapChildren = false
    init {
        setLayoutParams(LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        shadowView = View(context)
        shadowView.setVisibility(GONE)
        addView(shadowView)
        contentLayout = RelativeLayout(context)
        imageTarget = DrawableViewTarget(contentLayout)
        roundedCornersTransform = MultiTransformation(CenterCrop())
        addView(contentLayout)
        wrapChildren = true
    }
    
    override fun onFocusChanged(
        gainFocus: Boolean,
        direction: Int,
        previouslyFocusedRect: Rect?
    ) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect)
        // ViewCompat.setZ has no effect before Lollipop, so the parent list is redrawn to show the
        // focus change.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            val parent: RecyclerView? = getParent() as? RecyclerView
            parent?.invalidate()
        }
    }
    
    fun useDefaultRatio() {
        // Keeps the current mode; the 16:9 ratio only affects measurement in WIDTH or HEIGHT mode.
        setRatio(ratioDatumMode, 16f, 9f)
    }
    
    private fun setRatio(
        mode: Scalable.RatioDatumMode,
        width: Float,
        height: Float
    ) {
        // Stores the ratio, then invalidates and requests layout so onMeasure picks it up.
        ratioWidth = width
        ratioHeight = height
        invalidate()
        requestLayout()
    }
    
    /**
     * Later image requests carry this key as their Glide signature, so a new version makes Glide
     * load again instead of reusing the cached result.
     */
    fun setResourceVersion(version: Any) {
        resourceVersion = ObjectKey(version)
    }
    
    /**
     * Layout params are non-null here because init assigns them; the width is reset to
     * MATCH_PARENT along with the new height.
     */
    fun setHeight(height: Int) {
        val params = getLayoutParams()
        params.height = height
        params.width = LayoutParams.MATCH_PARENT
        setLayoutParams(params)
    }
    
    override fun setLevel(level: Float) {
        // Example: level 1 with zoomFactor 0.2 gives scale 1.2 and Z 1.2; level 0 gives 1.0.
        val scale = 1 + level * zoomFactor
        setScaleX(scale)
        setScaleY(scale)
        // Z follows the scale, so a more zoomed card draws above its neighbours.
        ViewCompat.setZ(this, scale)
        setDimmerLevel(level)
        setShadowLevel(level)
    }
    
    override fun onLayout(
        changed: Boolean,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int
    ) {
        super.onLayout(changed, left, top, right, bottom)
        // Rebuilds the shadow only when the bounds changed or a shadow setting flagged a pending
        // layout.
        if (changed || layoutPending) {
            if (shadowEnabled && getHeight() > 0 && getWidth() > 0) {
                // Shadow bitmaps are shared between cards with the same size and shadow settings
                val key =
                    "shadow_" + getWidth() + "_" + getHeight() + "_" + radius.toFloat() + "_" + shadowRadius.toFloat() + "_" + shadowDx + "_" + shadowDy + "_" + shadowColor + "_" + 0
                // The key encodes size, radius and every shadow setting, so cards that differ in
                // any of them get separate bitmaps.
                var bmp: Bitmap? = ShadowBitmapCache.getBitmap(key)
                if (bmp == null) {
                    bmp = ShadowBitmapCache.createShadowBitmap(
                        getWidth(),
                        getHeight(),
                        radius.toFloat(), shadowRadius.toFloat(), shadowDx, shadowDy, shadowColor
                    )
                    ShadowBitmapCache.putBitmap(key, bmp)
                }
                // The shadow covers the full card; contentLayout is inset by shadowRadius margins,
                // so the shadow shows around it.
                shadowView.setBackground(BitmapDrawable(getResources(), bmp))
                shadowView.setVisibility(VISIBLE)
            } else {
                // Clearing the background drops the reference to the shared bitmap when the shadow
                // is off or the card has no size.
                shadowView.setVisibility(GONE)
                shadowView.setBackground(null)
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val measuredWidth: Int = MeasureSpec.getSize(widthMeasureSpec)
        val measuredHeight: Int = MeasureSpec.getSize(heightMeasureSpec)
        // WIDTH mode removes the shadow padding from the given width, derives the height from the
        // ratio and adds the padding back. Example: spec width 300, shadowRadius 10 and ratio 16:9
        // give content 280 x 157 and a card of 300 x 177.
        if (ratioDatumMode == Scalable.RatioDatumMode.WIDTH) {
            var width = measuredWidth
            width -= shadowRadius * 2
            val height = (width * ratioHeight / ratioWidth).toInt()
            super.onMeasure(
                MeasureSpec.makeMeasureSpec(
                    width + shadowRadius * 2,
                    MeasureSpec.EXACTLY
                ),
                MeasureSpec.makeMeasureSpec(
                    height + shadowRadius * 2,
                    MeasureSpec.EXACTLY
                )
            )
        } else if (ratioDatumMode == Scalable.RatioDatumMode.HEIGHT) {
            // HEIGHT mode mirrors this: spec height 177, shadowRadius 10 and 16:9 give content 157
            // high and 279 wide, so the card is 299 x 177.
            var height = measuredHeight
            height -= shadowRadius * 2
            val width = (height * ratioWidth / ratioHeight).toInt()
            super.onMeasure(
                MeasureSpec.makeMeasureSpec(
                    width + shadowRadius * 2,
                    MeasureSpec.EXACTLY
                ),
                MeasureSpec.makeMeasureSpec(
                    height + shadowRadius * 2,
                    MeasureSpec.EXACTLY
                )
            )
        } else {
            // NONE mode leaves sizing to FrameLayout and ignores the ratio.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }

    // Once the card's own views are added, further children go into the content layout
    override fun addView(child: View, index: Int, params: ViewGroup.LayoutParams) {
        // ViewGroup's shorter addView overloads route through this method, so children added by
        // any of them land in contentLayout.
        if (wrapChildren) {
            contentLayout.addView(child, index, params)
        } else {
            super.addView(child, index, params)
        }
    }

    override fun removeView(view: View) {
        // Mirrors addView, so a wrapped child is removed from contentLayout rather than from the
        // card's own views.
        if (wrapChildren) {
            contentLayout.removeView(view)
        } else {
            super.removeView(view)
        }
    }

    /**
     * The JVM name avoids a clash with the generated setter of the public zoomFactor property.
     */
    @JvmName("changeZoomFactor")
    fun setZoomFactor(factor: Float) {
        zoomFactor = factor
    }

    open fun setRadius(radius: Int) {
        this.radius = radius
        // A radius of 0 or less keeps only the center crop.
        roundedCornersTransform = if (radius > 0) MultiTransformation(CenterCrop(), RoundedCorners(radius)) else MultiTransformation(CenterCrop())
        updateDimmer()
        requestLayout()
    }

    override fun setBackgroundColor(color: Int) {
        // Paints the colour as a Glide image, so it gets the same crop and rounded corners as
        // loaded pictures, instead of setting a plain view background.
        val request = LauncherGlide.getRequestManager(this)
            .loadUri(SolidColorLoader.buildUri(color))
            .transformWith(roundedCornersTransform)
        if (resourceVersion != null) {
            request.signatureWith(ObjectKey(resourceVersion!!))
        }
        request.into(imageTarget)
    }

    /**
     * Glide listener that lets the caller react to a failed load.
     */
    class BackgroundLoadListener(uri: String?, callback: (() -> Boolean?)?) : RequestListener<Drawable> {
        private val url: String?
        private val callback: (() -> Boolean?)?

        init {
            url = uri
            this.callback = callback
        }

        override fun onLoadFailed(
            e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean
        ): Boolean {
            Logger.decorateMessage("Failed load background image $url")
            // Returning true tells Glide the failure is handled and skips the target's own failure
            // handling; a null callback or a null result means false.
            return callback?.invoke() ?: false
        }

        /**
         * Returning false lets Glide deliver the drawable to the target as usual.
         */
        override fun onResourceReady(
            resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?,
            isFirstResource: Boolean
        ): Boolean = false
    }

    private var resourceVersion: ObjectKey? = null
    fun loadImageWithCallback(
        uri: String?,
        callback: (() -> Boolean?)?
    ) {
        // RESOURCE disk caching stores the transformed result, so the rounded image is reused for
        // the same source and signature.
        val request = LauncherGlide.getRequestManager(this)
            .loadString(uri)
            .diskCacheStrategyWith(DiskCacheStrategy.RESOURCE)
            .listenerWith(BackgroundLoadListener(uri, callback))
            .transformWith(roundedCornersTransform)
        if (resourceVersion != null) {
            request.signatureWith(ObjectKey(resourceVersion!!))
        }
        request.into(imageTarget)
    }

    fun setDimmerEnabled(enabled: Boolean) {
        dimmerEnabled = enabled
        updateDimmer()
    }

    /**
     * Clamps to 0..1 (1.5 becomes 1, -0.2 becomes 0) and uses the result as the dimmed level with
     * an active level of 0. Nothing is visible until setDimmerEnabled(true) builds the dimmer.
     */
    fun setDimmerLevels(level: Float) {
        var level = level
        if (level > 1f) {
            level = 1f
        }
        if (level < 0f) {
            level = 0f
        }
        dimmerMin = 0f
        dimmerLevel = level
        updateDimmer()
    }

    fun setDimmerLevel(level: Float) {
        // Ignored while the dimmer is disabled or not yet built.
        if (dimmerEnabled == false || dimmer == null) {
            return
        }
        // Leanback interpolates from the dimmed level at 0 to the active level at 1, then filters
        // contentLayout only, so the shadow is never dimmed.
        dimmer!!.setActiveLevel(level)
        dimmer!!.applyFilterToView(contentLayout)
    }

    private fun updateDimmer() {
        if (dimmerEnabled == false) {
            dimmer = null
            return
        }
        // A new dimmer is built on each call so changed levels take effect, and it starts at level
        // 0.
        dimmer = ColorFilterDimmer.create(colorFilterCache, dimmerMin, dimmerLevel)
        setDimmerLevel(0f)
    }

    fun setShadowEnabled(enabled: Boolean) {
        shadowEnabled = enabled
        layoutPending = true
        requestLayout()
    }

    fun setShadowRadius(radius: Int) {
        // Margins inset the content so the shadow can draw around it; onMeasure adds 2 x radius to
        // each dimension to match.
        shadowRadius = radius
        (contentLayout.getLayoutParams() as ViewGroup.MarginLayoutParams).setMargins(
            radius, radius, radius, radius
        )
        requestLayout()
    }

    fun setShadowDx(dx: Float) {
        // Dx, dy and colour are read only when onLayout next rebuilds the shadow; they do not
        // request a layout themselves.
        shadowDx = dx
    }

    fun setShadowDy(dy: Float) {
        shadowDy = dy
    }

    fun setShadowColor(color: Int) {
        shadowColor = color
    }

    private fun setShadowLevel(level: Float) {
        if (shadowEnabled == false) return
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Example: shadowRadius 10 at level 1 moves the shadow down 10 px and scales it to
            // 1.05, so it spreads under the zoomed card.
            shadowView.setTranslationY(shadowRadius * level + 0f)
            val scale = 1.0f + level * 0.05f
            shadowView.setScaleY(scale)
            shadowView.setScaleX(scale)
        }
    }

    companion object {
        @JvmStatic
        fun loadImage(view: BaseCardView, uri: String?) {
            view.loadImageWithCallback(uri, null)
        }
    }
}
