/*
 * Shows the current choice as text and, on tap, drops a PopupWindow below itself that holds a
 * vertical RecyclerView fed by a SpinnerTextViewBaseAdapter. initAttributes reads the styled
 * attributes once: row height, maximum popup height, background resources for the open and closed
 * states, an optional popup background and an arrow drawable. It then builds the RecyclerView
 * before the PopupWindow that wraps it. Each measure pass sizes the popup to the view's width and
 * to a height derived from the item count. Opening and closing swap the background and rotate the
 * arrow unless it is locked. selectTitle and selectItem move the adapter's headerIndex, which
 * refreshes the list and recomputes the popup height.
 */
package com.b.w.mob.ui.chargestation.spinner

import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.text2.StringDecoder
import com.b.w.mob.ui.chargestation.R

class SpinnerTextView<DataType> : AppCompatTextView {
    private lateinit var recyclerView: RecyclerView
    private lateinit var popupWindow: PopupWindow
    /**
     * Row height from layoutHeight; getLayoutDimension can return a LayoutParams constant such as
     * WRAP_CONTENT instead of a pixel size, and that value is used as given.
     */
    private var itemHeight: Int = 0
    /**
     * Stays WRAP_CONTENT (-2) when the attribute is unset, and computePopupHeight then lets the
     * popup wrap its content.
     */
    private var maxHeight: Int = 0
    private var adapter: SpinnerTextViewBaseAdapter<DataType, *>? = null
    //fields
    private var selectedPosition: Int = -1
    /**
     * -1 means no resource was given, and every setBackgroundResource call checks for it before
     * swapping.
     */
    private var dismissBackgroundRes = -1
    private var showBackgroundRes = -1
    private var backgroundDrawable : Drawable? = null
    private var arrowDrawable: Drawable? = null
    var isExpanded: Boolean = false
        get() = field
    var isArrowLocked: Boolean = false
        get() = field
    var isEditable: Boolean = false
        get() = field


    constructor(context: Context) : super(context) {
        initAttributes(context, null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initAttributes(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initAttributes(context, attrs)
    }

    fun initAttributes(context: Context, attrs: AttributeSet?) {
        isExpanded = true
        val typedArray =
            context.obtainStyledAttributes(attrs, R.styleable.SpinnerTextView)
        itemHeight = typedArray.getLayoutDimension(
            R.styleable.SpinnerTextView_layoutHeight,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        maxHeight = typedArray.getDimensionPixelSize(
            R.styleable.SpinnerTextView_maxHeight,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )

        dismissBackgroundRes = typedArray.getResourceId(
            R.styleable.SpinnerTextView_dismissBackground, -1
        )

        showBackgroundRes = typedArray.getResourceId(
            R.styleable.SpinnerTextView_showBackground, -1
        )

        if (typedArray.hasValue(R.styleable.SpinnerTextView_popupBackground))
            backgroundDrawable = typedArray
                .getDrawable(R.styleable.SpinnerTextView_popupBackground)

        if (typedArray.hasValue(R.styleable.SpinnerTextView_arrowDrawable)) {
            arrowDrawable = typedArray
                .getDrawable(R.styleable.SpinnerTextView_arrowDrawable)
            setCompoundDrawablesWithIntrinsicBounds(null, null, this.arrowDrawable, null)
        }

        isEditable = typedArray.getBoolean(R.styleable.SpinnerTextView_editable, false)

        typedArray.recycle()
        // The RecyclerView must be created first, because createPopupWindow sets it as the popup's
        // content view.
        recyclerView = createRecyclerView(context)

        popupWindow = createPopupWindow(context)
    }

    fun setAdapter(adapter: SpinnerTextViewBaseAdapter<DataType, *>) {
        this.adapter = adapter
        recyclerView.adapter = adapter
    }

    fun addItemDecoration(decoration: RecyclerView.ItemDecoration) {
        recyclerView.addItemDecoration(decoration)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        popupWindow.width = MeasureSpec.getSize(widthMeasureSpec)
        popupWindow.height = computePopupHeight()
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // Toggles only when the finger lifts, then still passes the event to super so normal click
        // handling runs.
        if (event?.action == MotionEvent.ACTION_UP && isEnabled && isClickable) {
            if (!popupWindow.isShowing) {
                showPopup()
            } else {
                dismissPopup()
            }
        }
        return super.onTouchEvent(event)
    }

    fun updatePopupHeight() {
        popupWindow.height = computePopupHeight()
    }

    /**
     * Also runs when an outside touch closes the popup without going through dismissPopup, so the
     * arrow and background are restored here as well.
     */
    private val dismissListener =
        PopupWindow.OnDismissListener { onPopupDismissed(this@SpinnerTextView) }

    private fun onPopupDismissed(spinnerTextView: SpinnerTextView<*>) {
        if (!isArrowLocked) {
            animateArrow(false)
            if (dismissBackgroundRes != -1) setBackgroundResource(dismissBackgroundRes)
        }
    }

    @SuppressLint("ObjectAnimatorBinding")
    fun animateArrow(shouldRotateUp: Boolean) {
        // The animation runs from 0 to 10000 when opening and from 10000 to 0 when closing;
        // without an arrow drawable nothing is animated.
        val start = if (shouldRotateUp) 0 else 10000
        val end = if (shouldRotateUp) 10000 else 0
        arrowDrawable?.let {
            ObjectAnimator.ofInt(it,
                StringDecoder.decode("", ""),
                start, end).start()
        }
    }

    /**
     * Example: 48 px rows with 5 items and a maxHeight of 200 give min(240, 200) = 200; with no
     * adapter the count is 0, so the height is 0 unless maxHeight is WRAP_CONTENT.
     */
    fun computePopupHeight(): Int {
        var extendSize = itemHeight
        extendSize *= adapter?.itemCount ?: 0
        return if (maxHeight == ViewGroup.LayoutParams.WRAP_CONTENT)
            ViewGroup.LayoutParams.WRAP_CONTENT
        else extendSize.coerceAtMost(maxHeight)
    }

    fun dismissPopup() {
        if (dismissBackgroundRes != -1) setBackgroundResource(dismissBackgroundRes)
        if (!isArrowLocked)
            animateArrow(false)
        popupWindow.dismiss()
    }

    fun showPopup() {
        // An empty or missing adapter leaves the popup closed and the background and arrow
        // unchanged.
        if ((adapter?.itemCount ?: 0) <= 0) return
        if (showBackgroundRes != -1) setBackgroundResource(showBackgroundRes)
        if (!isArrowLocked)
            animateArrow(true)
        isExpanded = true
        popupWindow.showAsDropDown(this)
    }

    val selectedItem: DataType?
        get() = adapter?.getItemOrNull(selectedPosition)

    fun createRecyclerView(context: Context): RecyclerView {
        val recyclerView = RecyclerView(context)
        recyclerView.overScrollMode = View.OVER_SCROLL_NEVER
        val layoutManager = LinearLayoutManager(context)
        layoutManager.orientation = RecyclerView.VERTICAL
        recyclerView.layoutManager = layoutManager
        return recyclerView
    }

    fun createPopupWindow(context: Context): PopupWindow {
        val popupWindow = PopupWindow(context)
        popupWindow.contentView = recyclerView
        popupWindow.isOutsideTouchable = true
        popupWindow.isFocusable = true
        popupWindow.setOnDismissListener(dismissListener)
        backgroundDrawable?.let { popupWindow.setBackgroundDrawable(it) }
        return popupWindow
    }

    fun selectTitle(title: String?, position: Int) {
        selectedPosition = position
        text = title
        dismissPopup()
        // Setting headerIndex refreshes the adapter, so the popup height is recomputed afterwards
        // from the new item count.
        adapter?.headerIndex = position
        updatePopupHeight()
    }

    fun selectItem(index: Int, title: String) {
        adapter?.headerIndex = index
        text = title
        updatePopupHeight()
    }
}
