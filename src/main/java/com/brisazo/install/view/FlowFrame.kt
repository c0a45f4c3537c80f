/*
 * Draws a vertical stage list: each FlowFrame paints a filled circle at its top-left, overlays a
 * counter number or a done icon on it, and shows either a thin side bar or a progress view beneath
 * it, while stacking its remaining children in a column to the right. Sibling frames under the
 * same parent coordinate through forEachFlowFrame: attaching renumbers them, syncStageCount pushes
 * one frame's position as every frame's current stage, and turning loadingNow on in one frame
 * turns it off in the others. Each state change goes through updatePaintGivenState, which picks
 * colors and visibilities and invalidates. onMeasure and onLayout then size and place children
 * using circleSize and contentOffset.
 */
package com.brisazo.install.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.util.Log
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.install.input.FlowFrameAttrsReader
import app.install.input.FlowFrameBinder
import app.receiver.changeDpToPx as dpToPx
import app.receiver.forAllViews
import app.receiver.forAttributes
import com.brisazo.calibrationtool.R
import kotlin.jvm.internal.Ref
import kotlin.math.max

/**
 * [ViewGroup] drawing a stage indicator ([circle][circleSize]) on the left, with a
 * [side bar][sideBarWidth] or a progress view below it, and laying out its other children to the right.
 */
class FlowFrame(context: Context, attrs: AttributeSet?)
    : ViewGroup(context, attrs, 0) {

    /**
     * Stage the flow has reached. updatePaintGivenState compares it with totalStages, and NO_STAGE
     * marks it as unset so that updateIndicesNow fills it in.
     */
    var currentStage: Int = NO_STAGE
    
    /**
     * Despite the name, updateIndicesNow sets this to the frame's 1-based position among its
     * sibling frames, and the counter shows this number.
     */
    var totalStages: Int = NO_STAGE
    /**
     * Setting true first turns loadingNow off in every sibling frame, so through this setter at
     * most one frame under the parent is loading. Each change swaps the side bar for the progress
     * view and redraws.
     */
    var loadingNow = false
        set(value) {
            if (field != value) {
                // Stop loading in other flow frames
                if (value) {
                    forEachFlowFrame {
                        if (it.loadingNow) {
                            // Assigning through the sibling's setter refreshes that sibling, and
                            // the next call refreshes this frame.
                            it.loadingNow = false
                            updatePaintGivenState()
                        }
                    }                
                }
                
                field = value
                updatePaintGivenState()
            }
        }
    /**
     * Built lazily by findCachedView and keyed by view id.
     */
    private var viewCache: HashMap<Int, View?>? = null

    var circleSize: Int = dpToPx(24)

    var iconSize: Int
    /**
     * Left gutter before the content children. init sets it to circleSize + iconSize, so sizes of
     * 72 and 36 px would give 108.
     */
    var contentOffset: Int

    private val sideBarWidth: Int

    private val verticalSpacing: Int

    /**
     * Extra height that onMeasure adds below the content, on top of the view's normal padding.
     */
    private var bottomPadding: Int

    // Theme accent color
    private val accentColor: Int

    // Theme primary text color
    private val textColor: Int

    // Paint of the indicator circle
    private val fillPaint: Paint

    private var layoutRects: MutableList<Rect> = mutableListOf()
    private var measureRects: MutableList<Rect> = mutableListOf()

    /**
     * Chooses the look by comparing currentStage with this frame's position. At position 2, a
     * current stage of 3 shows the icon on an accent circle, 2 shows the number 2 on accent, and 1
     * shows it in white on grey. The inflated counterView, counterIcon, progressView and
     * sideBarView must exist, because the casts and !! throw otherwise.
     */
    private fun updatePaintGivenState() {
        when {
            currentStage > totalStages -> {
                // Done: the icon replaces the counter
                fillPaint.color = accentColor
                (findCachedView(R.id.counterView) as TextView).visibility = View.GONE
                (findCachedView(R.id.counterIcon) as ImageView).visibility = View.VISIBLE
            }
            currentStage == totalStages -> {
                // Ongoing: We display the current stage number
                fillPaint.color = accentColor
                (findCachedView(R.id.counterView) as TextView).text = totalStages.toString()
                (findCachedView(R.id.counterView) as TextView).setTextColor(textColor)
                (findCachedView(R.id.counterView) as TextView).visibility = View.VISIBLE
                (findCachedView(R.id.counterIcon) as ImageView).visibility = View.GONE
            }
            else -> {
                // Not started: it appears disabled
                fillPaint.color = ContextCompat.getColor(context, R.color.light_grey)
                (findCachedView(R.id.counterView) as TextView).text = totalStages.toString()
                (findCachedView(R.id.counterView) as TextView).setTextColor(Color.WHITE)
                (findCachedView(R.id.counterView) as TextView).visibility = View.VISIBLE
                (findCachedView(R.id.counterIcon) as ImageView).visibility = View.GONE
            }
        }
        if (loadingNow) {
            (findCachedView(R.id.progressView) as ProgressBar).visibility = View.VISIBLE
            findCachedView(R.id.sideBarView)!!.visibility = View.GONE
        } else {
            (findCachedView(R.id.progressView) as ProgressBar).visibility = View.GONE
            findCachedView(R.id.sideBarView)!!.visibility = View.VISIBLE
        }

        // Needed because the circle color lives in fillPaint, which dispatchDraw paints, not in
        // any child view.
        invalidate()
    }

    /**
     * Visits the views that forAllViews yields for the parent and passes on the FlowFrames,
     * including this one. The cast requires a ViewGroup parent, so a call made while the frame is
     * detached throws.
     */
    private fun forEachFlowFrame(body: (FlowFrame) -> Unit) {
        val parent: ViewGroup = parent as ViewGroup
        parent.forAllViews { view ->
            if (view is FlowFrame) {
                body(view)
            }
        }
    }
    override fun dispatchDraw(canvas: Canvas) {
        // The circle is drawn before super.dispatchDraw so the counter text or icon children paint
        // on top of it. It sits inside the top-left padding with a diameter of circleSize.
        canvas.drawCircle(
                paddingLeft + circleSize / 2.0f, paddingTop + circleSize / 2.0f, circleSize * 0.5.toFloat(), fillPaint)
        super.dispatchDraw(canvas)
    }

    // Sets every sibling flow frame's current stage to this frame's index
    fun syncStageCount() {
        // Called on the frame at position 2 of 3, this makes frame 1 show done, frame 2 ongoing
        // and frame 3 not started.
        forEachFlowFrame {
            it.currentStage = totalStages
            it.updatePaintGivenState()
        }
    }

    /**
     * MarginLayoutParams let the top and bottom margins read in onMeasure and onLayout take
     * effect. Other params count as zero margin. A child added without params wraps its content.
     */
    override fun generateDefaultLayoutParams(): LayoutParams {
        return MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
    }

    /**
     * Children inflated from XML get margin params built from their own attributes.
     */
    override fun generateLayoutParams(attrs: AttributeSet?): LayoutParams {
        return MarginLayoutParams(context, attrs)
    }
    
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Every attach renumbers all sibling frames, so a frame added later can shift the
        // positions, which follow visit order.
        updateIndicesNow()
    }

    // Numbers the sibling flow frames; frames without a stage get the last known one
    private fun updateIndicesNow() {
        // With three frames whose currentStage values are NO_STAGE, 2 and NO_STAGE, the positions
        // become 1, 2 and 3 and the stages 1, 2 and 2, which leaves the third frame not started.
        // Frames that already had a stage are not repainted here.
        var total = 1
        var last = 1
        forEachFlowFrame {
            it.totalStages = total
            if (it.currentStage == NO_STAGE) {
                it.currentStage = last
                it.updatePaintGivenState()
            } else {
                last = it.currentStage
            }
            total++
        }
    }

    @SuppressLint("DrawAllocation")
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        // Content children start contentOffset to the right of the left padding, and the circle
        // column fills the space before them.
        val leftAdjusted = paddingLeft
        val parentTop = paddingTop
        val parentRight = measuredWidth - paddingRight
        val parentBottom = measuredHeight - paddingBottom
        val totalContentWidth = parentRight - leftAdjusted - contentOffset
        val totalContentHeight = parentBottom - parentTop
        var childTop = parentTop
        var childWidth = 0
        var childHeight = 0
        var sideBarViewBottom = 0
        var iconTop = 0
        // FlowFrameBinder visits the sibling frames and leaves a frame in lastFlowFrame, which the
        // visibility check below compares with this one.
        val lastFlowFrame = Ref.ObjectRef<FlowFrame?>()
        val flowFrameBinder = FlowFrameBinder(lastFlowFrame)
        forEachFlowFrame(flowFrameBinder)

        // This runs on every layout. The last frame hides its side bar unless it is the current
        // stage, and a loading frame keeps it hidden behind the progress view.
        if ((this == lastFlowFrame.element && currentStage!=totalStages) || loadingNow) {
            findCachedView(R.id.sideBarView)!!.visibility = View.GONE
        }
        else {
            findCachedView(R.id.sideBarView)!!.visibility = View.VISIBLE
        }

        layoutRects.clear()
        forAllViews {
            // Children are measured again here, at most totalContentWidth by totalContentHeight,
            // so the sizes used below can differ from those onMeasure produced.
            val measureWidth = MeasureSpec.makeMeasureSpec(totalContentWidth, MeasureSpec.AT_MOST)
            val measureHeight = MeasureSpec.makeMeasureSpec(totalContentHeight, MeasureSpec.AT_MOST)
            it.measure(measureWidth, measureHeight)
            childWidth = it.measuredWidth
            childHeight = it.measuredHeight
            when (it.id) {
                R.id.counterIcon, R.id.counterView -> {
                    // Centers the counter and the icon in the circle. With circleSize 72 and a 40
                    // by 30 child, the margins are 16 horizontally and 21 vertically.
                    val iconVerticalMargin = (circleSize - childHeight) / 2
                    val iconHorizontalMargin = (circleSize - childWidth) / 2
                    val iconLeft = leftAdjusted + iconHorizontalMargin
                    val iconViewTop = childTop + iconVerticalMargin
                    it.layout(iconLeft, iconViewTop, iconLeft + childWidth, iconViewTop + childHeight)
                    if (it.id == R.id.counterView) {
                        // Kept as an offset rather than a coordinate, so the title container below
                        // moves down by the same amount and lines up with the counter text.
                        iconTop = iconVerticalMargin
                    }

                }
                R.id.sideBarView -> {
                    // The bar is centered on the circle's vertical axis and runs from
                    // verticalSpacing below the circle down to childTop plus its measured height.
                    // childTop is wherever the content stack has reached when the bar is visited.
                    val sideBarLeft = leftAdjusted + circleSize / 2 - sideBarWidth / 2
                    val sideBarTop = childTop + circleSize + verticalSpacing
                    it.layout(sideBarLeft, sideBarTop, leftAdjusted + circleSize / 2 + sideBarWidth / 2,
                            childTop + childHeight)
                    sideBarViewBottom = childTop + childHeight
                }
                R.id.progressView -> {
                    val progressSize = dpToPx(8)
                    val progressOffset = circleSize / 2 - progressSize / 2
                    val progressLeft = leftAdjusted + progressOffset
                    val progressTop = (childTop + circleSize) + verticalSpacing
                    // The right edge is derived from sideBarViewBottom, so the side bar has to
                    // come earlier in the child order, or that value is still 0. The height is
                    // fixed at progressSize.
                    it.layout(progressLeft, progressTop,
                            sideBarViewBottom - verticalSpacing - circleSize + progressOffset,
                            progressTop + progressSize)
                }
                else -> {
                    // Visible content children stack downward at the gutter. Each one moves
                    // childTop down by its height and both margins, plus the counter offset for
                    // the title container only.
                    if (it.visibility != View.GONE) {
                        val titleOffset =
                            if (it.id == R.id.flowFrameTitleContener)
                                iconTop
                            else
                                0
                        val childLeft = leftAdjusted + contentOffset
                        val childRight = leftAdjusted + contentOffset + childWidth
                        val childBottom = childTop + childHeight + titleOffset
                        it.layout(childLeft, childTop + titleOffset + ((it.layoutParams as? MarginLayoutParams)?.topMargin ?: 0), childRight,
                            childBottom + ((it.layoutParams as? MarginLayoutParams)?.topMargin ?: 0))
                        childTop += childHeight + titleOffset + ((it.layoutParams as? MarginLayoutParams)?.topMargin ?: 0) +
                            ((it.layoutParams as? MarginLayoutParams)?.bottomMargin ?: 0)
                    }
                }
            }
        }


        if (findCachedView(R.id.installStage3Description) != null && (findCachedView(R.id.installStage3Description) as TextView).visibility == View.VISIBLE)
            Log.e("something", "layout " + (findCachedView(R.id.installStage3Description) as TextView).measuredHeight)

    }

    @SuppressLint("SwitchIntDef")
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var accumulatedHeight = 0
        var accumulatedWidth = 0
        var measureState = 0
        measureRects.clear()

        // Measure each child
        forAllViews {
            when (it.id) {
                // These indicator children add nothing to the accumulated size, because
                // contentOffset and minimumHeight account for the circle column.
                R.id.sideBarView,R.id.counterIcon,R.id.progressView -> measureChild(it, widthMeasureSpec, heightMeasureSpec)
                R.id.counterView -> {measureChild(it, widthMeasureSpec, heightMeasureSpec)
                    // Adds the same offset that onLayout gives the title, so the measured height
                    // covers the shifted content. With circleSize 72 and a counter height of 30,
                    // this adds 21.
                    val counterMargin = (circleSize - it.measuredHeight) / 2
                    accumulatedHeight += counterMargin
                }
                else -> {
                    // Content children get the parent width minus the contentOffset gutter here
                    // and minus the padding in measureChild.
                    val childWidthSpec = getChildMeasureSpec(
                            widthMeasureSpec,
                            contentOffset,
                        it.layoutParams.width
                    )
                    measureChild(it, childWidthSpec, heightMeasureSpec)
                    if (it.visibility != (View.GONE)) {
                        accumulatedWidth = max(
                            accumulatedWidth,
                            contentOffset + it.measuredWidth
                        )
                        // Height is the sum over visible content children including their margins,
                        // matching the stacking in onLayout.
                        accumulatedHeight +=
                            it.measuredHeight + ((it.layoutParams as? MarginLayoutParams)?.topMargin
                                ?: 0) + ((it.layoutParams as? MarginLayoutParams)?.bottomMargin ?: 0)
                    }
                }
            }
            // Gone children still add their measured state, such as a too-small flag.
            measureState = combineMeasuredStates(measureState, it.measuredState)
        }

        if (findCachedView(R.id.installStage3Description) != null && (findCachedView(R.id.installStage3Description) as TextView).visibility == View.VISIBLE)
            Log.e("something", "measure " + (findCachedView(R.id.installStage3Description) as TextView).measuredHeight)

        // Width and height from the sum of children plus its own padding
        accumulatedWidth += paddingLeft + paddingRight
        accumulatedHeight += paddingTop + paddingBottom
        accumulatedHeight += bottomPadding

        // min{width,height} also are enforced
        accumulatedHeight = max(accumulatedHeight, suggestedMinimumHeight)
        accumulatedWidth = max(accumulatedWidth, suggestedMinimumWidth)

        // resolveSizeAndState clamps the sums to the parent's spec. The height state is shifted
        // into the height bits, as the framework expects.
        setMeasuredDimension(
                resolveSizeAndState(accumulatedWidth, widthMeasureSpec, measureState),
                resolveSizeAndState(
                        accumulatedHeight, heightMeasureSpec, measureState shl View.MEASURED_HEIGHT_STATE_SHIFT))
    }

    fun setStageTitle(titleText: String) {
        (findCachedView(R.id.flowFrameTitleView) as TextView).text = titleText
    }

    /**
     * Found views are kept by id for as long as the frame lives. A lookup that finds nothing
     * stores null, which the null check treats as a miss, so absent ids are searched again on
     * every call.
     */
    fun findCachedView(id: Int): View? {
        if (viewCache == null)
            viewCache = HashMap()

        var view = viewCache!![id]
        if (view == null) {
            view = findViewById(id)
            viewCache!![id] = view
        }

        return view
    }

    companion object {
        /**
         * Zero means unset, so updateIndicesNow replaces a stage of 0.
         */
        const val NO_STAGE = 0
    }

    init {
        iconSize = dpToPx(12)
        // Computed once from the circleSize in place at this point. A later change to circleSize
        // does not move contentOffset by itself.
        contentOffset = circleSize + iconSize
        sideBarWidth = dpToPx(2)
        verticalSpacing =
                context.resources.getDimension(R.dimen.flow_frame_vertical_spacing).toInt()
        // If dpToPx(32) gives 96 and verticalSpacing is 24, then 72 px are added below the
        // content.
        bottomPadding = dpToPx(32) - verticalSpacing

        val accentColorValue = TypedValue()
        accentColor = with(context.obtainStyledAttributes(accentColorValue.data, intArrayOf(R.attr.colorAccent))) {
            // getColor falls back to 0 when the theme does not define the attribute, and recycle
            // hands the array back to the framework.
            val color = getColor(0, 0)
            recycle()
            color
        }

        val textColorValue = TypedValue()
        textColor = with(context.obtainStyledAttributes(textColorValue.data, intArrayOf(android.R.attr.textColorPrimary))) {
            val color = getColor(0, 0)
            recycle()
            color
        }

        fillPaint = Paint().apply {
            isAntiAlias = true
            style = Paint.Style.FILL
            color = accentColor
        }

        // Translucent paints that are set up but never drawn with
        val bluePaint = Paint().apply {
            isAntiAlias = true
            style = Paint.Style.FILL
            color = 0x220000FF
        }
        val redPaint = Paint().apply {
            isAntiAlias = true
            style = Paint.Style.FILL
            color = 0x22FF0000
        }
        val labelPaint = Paint().apply {
            isAntiAlias = true
            style = Paint.Style.FILL
            color = 0x55FF0000
            textSize = dpToPx(10).toFloat()
        }

        val inflater = LayoutInflater.from(context)
        // attachToRoot true adds the layout's views as children of this frame, so findCachedView
        // and the attribute reader below can reach them.
        inflater.inflate(R.layout.flow_frame_view, this, true)

        attrs?.also {
            it.forAttributes(context, R.styleable.FlowFrame, FlowFrameAttrsReader(this))
        }

        if (minimumHeight == 0)
            // Makes sure onMeasure's suggestedMinimumHeight covers at least one circle when no
            // minimum was given.
            minimumHeight = circleSize
        
    }
}
