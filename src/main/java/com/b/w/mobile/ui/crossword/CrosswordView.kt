/*
 * Lays out two words as a cross on a fixed four-by-four grid of text cells and plays the hint and
 * answer animations for a word-guessing game. setWords must run first: it finds the first letter
 * the two words share, records its column in matchX and its row in matchY, and adds letter cells
 * plus one highlight cell at that crossing. onMeasure and onLayout place every child from
 * cellSize, cellGap and those two indices. showAnswer reuses the same indices to light up rings of
 * cells outward from the highlight, then tells the registered AnswerRightListener.
 */
package com.b.w.mobile.ui.crossword

import animation.ShakeAnimations
import ad.text.Builders
import logging.AdLog
import ad.base.MessageBuilder
import app.text2.StringDecoder
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.animation.BounceInterpolator
import android.widget.TextView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.math.abs

/**
 * 猜词游戏宫格组件
 */

class CrosswordView: ViewGroup {

    /**
     * Only one listener is held; setAnswerRightListener replaces it, and showAnswer calls it once
     * after its timed delay.
     */
    interface AnswerRightListener {
        //成功动画结束
        fun onAnswerRightAnimEnd()
    }

    /**
     * Assigned only when setWords finds a shared letter, so after a call with no match it keeps
     * the letter from the previous words.
     */
    var matchedLetter: String = ""  //两个词语中匹配的字符
        private set

    /**
     * matchX is the shared letter's index in the second word (grid column) and matchY its index in
     * the first word (grid row); -1 means no match, and both layout and showAnswer use the values
     * unchecked.
     */
    private var matchX: Int = -1
    private var matchY: Int = -1

    //成功的动画监听
     private  var answerRightListener: AnswerRightListener? = null
     /**
      * The generated overloads give the one-, two- and three-argument constructors that layout
      * inflation needs.
      */
     @JvmOverloads
    constructor(context: Context, attributeSet: AttributeSet?=null, defStyleAttr:Int=0) :
            super(context, attributeSet, defStyleAttr)

    /**
     * Children are measured here at exactly cellSize by cellSize because onMeasure below only
     * sizes this group and never measures its children.
     */
    fun createLetterView(textStr:String): TextView {
        val textView = TextView(context)
        textView.gravity = Gravity.CENTER
        textView.text = textStr
        textView.includeFontPadding = false
        textView.setTextColor(Color.parseColor(StringDecoder.decode("", "")))
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(com.b.w.mobile.ui.core.R.dimen.Cz7zCz687zz))
        val background = textView.getResources().getDrawable(R.drawable.A9oAooo223o, null)
        textView.background = background
        //不要绘制超出父级边界
        clipToPadding=false
        clipChildren  = false


        textView.gravity = Gravity.CENTER

        textView.measure(
            MeasureSpec.makeMeasureSpec(cellSize.toInt(), MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(cellSize.toInt(), MeasureSpec.EXACTLY)
        )
        return textView
    }

    fun createHighlightView(): TextView {
        val textView = TextView(context)
        // The highlight starts with a running CrosswordLoadingDrawable and keeps it until
        // showAnswer swaps in the answer background.
        val drawable = CrosswordLoadingDrawable(textView.context)
        textView.background =drawable
        drawable.start()
        textView.includeFontPadding = false
        textView.setTextColor(Color.parseColor(StringDecoder.decode("", "")))
        clipToPadding=false
        clipChildren  = false

        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(com.b.w.mobile.ui.core.R.dimen.Cz7zCz687zz))
        textView.gravity = Gravity.CENTER

        textView.measure(
            MeasureSpec.makeMeasureSpec(cellSize.toInt(), MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(cellSize.toInt(), MeasureSpec.EXACTLY)
        )
        return textView
    }

    /**
     * Read from resources on every access; it is both the cell size and, with cellGap, the step
     * between slots.
     */
    val cellSize: Float //单元格尺寸
        get() {
            return resources.getDimension(com.b.w.mobile.ui.core.R.dimen.Jww20wJww)
        }

    val cellGap: Float //间隙尺寸
        get() {
            return resources.getDimension(com.b.w.mobile.ui.core.R.dimen.K5857vvvvvK)
        }

    /**
     * 错误的书写输入时，高亮文本进行抖动
     */
    fun playAnswerAnim() {
        // Needs a highlight from setWords; if no shared letter was found, the !! throws.
        // createDefaultShake may return null, in which case nothing plays.
        val highlightView = findViewById<View>(R.id.A6ffffAf103)
        ShakeAnimations.createDefaultShake(highlightView!!)?.start()
    }

    /**
     * 显示答案，并从高亮格向外逐圈播放弹起动画
     */
    fun showAnswer(highlightStr: String,scope: CoroutineScope) {
        // The cast fails if there is no highlight view, so setWords must have found a shared
        // letter first.
        val highlightView = findViewById<View>(R.id.A6ffffAf103) as TextView
        val drawable = resources.getDrawable(com.b.w.mobile.ui.crossword.R.drawable.A6A657uuuuu,null)
        highlightView.background = drawable
        highlightView.text = highlightStr

        // These are the distances from the match to each grid edge (indices 0 and 3), and
        // circleNum is the largest, the number of rings to reach the far edge; for matchX=1,
        // matchY=2 they are 1, 2, 2, 1, so circleNum is 2.
        val hmax = matchX - 0
        val hmin = abs(matchX - 3)
        val vmax = matchY - 0
        val vmin = abs(matchY - 3)
        val circleNum = listOf(hmax,hmin,vmax,vmin).sortedDescending()[0]

        // Ring 0 is the highlight itself; ring n collects up to four cells found by name from the
        // indices matchY±n and matchX±n.
        scope.launch {
            for (cycle in 0..circleNum) {
                val resultModels = arrayListOf<View>()
                if (cycle == 0) {
                    val centerView: View = findViewById<View>(com.b.w.mobile.ui.crossword.R.id.A6ffffAf103)!!
                    resultModels.add(centerView)
                } else {
                    // A name that resolves to no child gives a null lookup and that side is
                    // skipped, so rings past an edge simply contain fewer cells.
                    var mViewModelId =
                        resources.getIdentifier( "${StringDecoder.decode("", "")}${matchY - cycle}" , StringDecoder.decode("", ""), context.getPackageName())
                    var mViewModel = findViewById<View>(mViewModelId)
                    if (mViewModel != null) {
                        resultModels.add(mViewModel)
                    }
                    mViewModelId =
                            resources.getIdentifier( "${StringDecoder.decode("", "")}${matchY + cycle}", StringDecoder.decode("", ""), context.getPackageName())
                    mViewModel = findViewById(mViewModelId)
                    if (mViewModel != null) {
                        resultModels.add(mViewModel)
                    }
                    mViewModelId =
                            resources.getIdentifier("${StringDecoder.decode("", "")}${matchX - cycle}", StringDecoder.decode("", ""), context.getPackageName())
                    mViewModel = findViewById(mViewModelId)
                    if (mViewModel != null) {
                        resultModels.add(mViewModel)
                    }
                    mViewModelId =
                            resources.getIdentifier( "${StringDecoder.decode("", "")}${matchX + cycle}", StringDecoder.decode("", ""), context.getPackageName())
                    mViewModel = findViewById(mViewModelId)
                    if (mViewModel != null) {
                        resultModels.add(mViewModel)
                    }
                }
                // Each collected cell gets the answer background and a 300 ms bounce from scale
                // 1.0 up to 1.2 and back, applied to both axes in the update listener.
                for (v in resultModels) {
                    val mDrawable = resources.getDrawable(com.b.w.mobile.ui.crossword.R.drawable.A6A657uuuuu, null)
                    v.background = mDrawable
                    //一个View的弹起时间是300
                    val valueAnimator = ValueAnimator.ofFloat(1.0f, 1.2f, 1.0f)
                    valueAnimator.setDuration(300)
                    valueAnimator.setInterpolator(BounceInterpolator())
                    valueAnimator.addUpdateListener{
                        v.scaleX = valueAnimator.getAnimatedValue() as Float
                        v.scaleY = valueAnimator.getAnimatedValue() as Float
                    }
                    valueAnimator.start()
                }
                // Rings start 150 ms apart, so each ring's bounce overlaps the next ring's.
                delay(150)
            }
            //直接在一个循环之后，等待前一个结束出现成功的动画
            scope.launch {
                delay((circleNum - 1) * 300L)

                answerRightListener?.onAnswerRightAnimEnd()
            }

        }
    }

    /***
     * 设置答对动画结束的监听
     */

    fun setAnswerRightListener( answerRightListener: AnswerRightListener){
        this.answerRightListener = answerRightListener
    }
    /**
     * 根据两个词语构建交叉宫格，共同字符处放置高亮View
     */
    fun setWords(first: String, second: String) {

        // Everything is rebuilt from scratch, and the match indices reset to -1 so a missing
        // common letter leaves no stale crossing.
        removeAllViews()

        var foundCommon = false
        matchX = -1
        matchY = -1
        // Rows come from the first word; the inner scan over the second word runs only until a
        // match is found, and on row 0 it also creates the second word's cells.
        for (i in first.indices) {
            if (matchX < 0) {
                for (j in second.indices) {
                    // foundCommon keeps this branch to the first equal pair, so a repeated letter
                    // later in either word never makes a second highlight.
                    if (first[i] == second[j] && !foundCommon) {
                        foundCommon = true
                        matchedLetter = first[i].toString()
                        matchX = j
                        matchY = i
                        val highlightView = createHighlightView()
                        highlightView.id = R.id.A6ffffAf103
                        val message = StringBuilder()
                        message.append(StringDecoder.decode("", ""))
                        message.append(first[i])
                        message.append(StringDecoder.decode("", ""))
                        Builders.appendInt(message, matchX, "", "")
                        AdLog.write(message.append(matchY).toString())
                        addView(highlightView)
                        // The highlight takes the place of the cell created for second[j]; that
                        // cell is found by the same name built from j and removed.
                        val viewToRemoveId = resources.getIdentifier(
                            MessageBuilder.build("", "", StringBuilder(), j),
                            StringDecoder.decode("", ""),
                            context.packageName
                        )
                        val viewToRemove = findViewById<View>(viewToRemoveId)
                        removeView(viewToRemove)
                    } else if (i == 0) {
                        val v = createLetterView(second[j].toString())
                        v.id = resources.getIdentifier(
                            MessageBuilder.build("", "", StringBuilder(), j),
                            StringDecoder.decode("", ""),
                            context.packageName
                        )
                        addView(v)
                        AdLog.write("${StringDecoder.decode("", "")}${second[j]}")
                    }
                }
            }
            // The first word's letter at matchY is skipped because the highlight already fills
            // that slot.
            if (matchY != i) {
                val v = createLetterView(first[i].toString())
                v.id = resources.getIdentifier(
                    MessageBuilder.build("", "", StringBuilder(), i),
                    StringDecoder.decode("", ""),
                    context.packageName
                )
                addView(v)
                AdLog.write("${StringDecoder.decode("", "")}${first[i]}")
            }
        }
        // New children and new match indices change positions, so layout has to be run again.
        requestLayout()
    }


    /**
     * Positions depend only on index, cellSize, cellGap, matchX and matchY, not on l, t, r, b or
     * the child's own measured size.
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {

        // 先根据cellSize放置横着的行
        for (i in 0..3) {
            val horizontalId = resources.getIdentifier(
                MessageBuilder.build("", "", StringBuilder(), i),
                StringDecoder.decode("", ""),
                context.packageName
            )
            val horizontalView = findViewById<View>(horizontalId)
            if (horizontalView != null) {
                // Slot i starts at i×(cellSize+cellGap); with a 60 px cell and an 8 px gap, index
                // 2 starts at 136 px.
                val left = 0 + i * (cellSize + cellGap)
                val top = 0 + (matchY) * (cellSize + cellGap)
                horizontalView.layout(
                    left.toInt(),
                    top.toInt(),
                    (left + cellSize).toInt(),
                    (top + cellSize).toInt()
                )
            }
        }

        // 然后根据cellSize放置竖着的列
        for (i in 0..3) {
            val verticalId = resources.getIdentifier(
                MessageBuilder.build("", "", StringBuilder(), i),
                StringDecoder.decode("", ""),
                context.packageName
            )
            val verticalView = findViewById<View>(verticalId)
            if (verticalView != null) {
                // Vertical cells all share the match column, while the horizontal ones above all
                // share the match row.
                val left = 0 + (matchX) * (cellSize + cellGap)
                val top = 0 + i * (cellSize + cellGap)
                verticalView.layout(
                    left.toInt(),
                    top.toInt(),
                    (left + cellSize).toInt(),
                    (top + cellSize).toInt()
                )
            }
        }
        //最后放置高亮的View
        val highlightView: View? = findViewById(R.id.A6ffffAf103)
        if (highlightView != null) {

            // Placed after both loops at the crossing slot (matchX, matchY).
            val left = 0 + (matchX) * (cellSize + cellGap)
            val top = 0 + (matchY) * (cellSize + cellGap)
            highlightView.layout(
                left.toInt(),
                top.toInt(),
                (left + cellSize).toInt(),
                (top + cellSize).toInt()
            )
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The square side is four cells and three gaps, ignoring the parent's specs; for example
        // 4×60 + 3×8 = 264 px.
        val width = (cellSize * 4 + 3 * cellGap).toInt()
        setMeasuredDimension(width, width)
    }
}
