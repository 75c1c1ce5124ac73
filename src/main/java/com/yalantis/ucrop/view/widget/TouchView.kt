/*
 * A RelativeLayout that inflates ucrop_touch_image_view and lets the user drag its progressBar
 * child sideways. The child's touch listener takes its bounds on the first press. On each move it
 * shifts the child by the finger's x offset, clamps the left edge to within half the child's width
 * of 0, and passes a scaled shift to the TouchRangeListener. The fields dragged and tranX keep the
 * last position so that onLayout can put it back after a parent layout pass. reset() returns the
 * child to x 0.
 */
package com.yalantis.ucrop.view.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.RelativeLayout
import com.yalantis.ucrop.R

class TouchView(context: Context?, attrs: AttributeSet?) : RelativeLayout(context, attrs) {
    private var image: Drawable? = null
    private var lastX = 0
    private var lastY = 0
    /**
     * These limits apply to the child's right and left edges; maxRight staying 0 means the limits
     * are not yet taken.
     */
    private var maxRight = 0
    private var maxLeft = 0
    private var maxBottom = 0
    private var progressBarHeight = 0
    /**
     * Child size from the first press, used for every later layout of the child.
     */
    private var progressBarWith = 0
    private var dragged = false
    /**
     * Left edge after the latest move, reapplied in onLayout while dragged is true.
     */
    private var tranX = 0
    /**
     * Must run after inflation because it looks up progressBar. The listener returns true, so it
     * consumes every touch on the child.
     */
    private fun init() {
        val progressBar = findViewById<View>(R.id.progressBar)
        progressBar.setOnTouchListener { view, event ->
            val x = event.rawX.toInt()
            val y = event.rawY.toInt()
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    // Bounds are measured lazily on the first touch
                    if(maxRight == 0) {
                        // If the child had zero width at that press, maxRight stays 0 and the
                        // measuring repeats on the next press.
                        progressBarHeight = progressBar.height
                        progressBarWith = progressBar.width
                        // Example: width 200 gives maxRight 300 and maxLeft -100, so the left edge
                        // can range from -100 to 100.
                        maxRight = progressBarWith + (progressBarWith / 2)
                        maxLeft = -(progressBarWith / 2)
                        maxBottom = view.bottom
                    }
                    // Sets the baseline for the first move's offset.
                    lastX = x
                    lastY = y
                }
                MotionEvent.ACTION_MOVE -> {
                    // Only the horizontal offset since the last event moves the child.
                    val offsetX = x - lastX
                    var left = progressBar.left + offsetX
                    var right = progressBar.right + offsetX
                    val top = progressBar.top
                    val bottom = progressBar.bottom
                    // Example with width 200: left -130 shifts right up by 30 and sets left to
                    // -100, so the width is kept.
                    if (left < maxLeft) {
                        right += -left + maxLeft
                        left = maxLeft
                    }
                    // Same clamp on the right side: left moves back by the overshoot.
                    if (right > maxRight) {
                        left -= right - maxRight
                        right = maxRight
                    }
                    tranX = left
                    // Actual shift after clamping, measured from the child's position before this
                    // layout call.
                    val distance  = left - progressBar.left
                    // Positions the child directly at top 0. A parent layout pass would undo this,
                    // so tranX is stored for onLayout.
                    progressBar.layout(left, 0, right, progressBarHeight)
                    lastX = x
                    lastY = y
                    // Nothing is reported when the left edge lands exactly on a limit. Otherwise
                    // the value is distance / 361 * 45; a 40 px shift gives about 4.99.
                    if(left !=- (progressBarWith / 2) && left != progressBarWith / 2) {
                        val range = distance/361f
                        touchListener?.rotateRange(range * 45.0f)
                    }
                    // From now on onLayout restores the dragged position.
                    dragged = true
                }
            }
            true
        }
    }

    /**
     * Stays null until setOnTouch is called; until then moves still drag the child but report
     * nothing.
     */
    private var touchListener: TouchRangeListener? = null


    fun setOnTouch(listener: TouchRangeListener) {
        touchListener = listener
    }

    /**
     * The layout must be inflated before init() runs, because init() needs the progressBar view.
     */
    init {
        val inflater = LayoutInflater.from(context)
        inflater.inflate(R.layout.ucrop_touch_image_view, this)
        init()
    }

    /**
     * Clears the drag state and places the child back at x 0 with its current size, so onLayout
     * stops overriding its position.
     */
    fun reset(){
        val progressBar = findViewById<View>(R.id.progressBar)
        dragged = false
        tranX = 0
        progressBar.layout(0, 0, progressBar.width, progressBar.height)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
    }

    /**
     * After the normal layout pass, puts a dragged child back at tranX using the size taken on the
     * first press.
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        if(dragged){
            findViewById<View>(R.id.progressBar).layout(
                tranX, 0,
                tranX + progressBarWith,
                progressBarHeight
            )
        }
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
    }

    override fun onWindowFocusChanged(hasWindowFocus: Boolean) {
        super.onWindowFocusChanged(hasWindowFocus)
    }

    /**
     * Receives the scaled horizontal shift from each move that does not end on a limit.
     */
    interface TouchRangeListener {
        fun rotateRange(range: Float)
    }
}
