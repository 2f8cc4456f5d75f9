package widget

import android.content.Context
import android.util.AttributeSet
import android.view.View

/** The decision tab's wheel (FragmentDecisionBinding.vPrizeWheel). */
class AdFieldSpec @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs)
