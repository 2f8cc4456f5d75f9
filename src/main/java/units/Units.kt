package units

import android.content.Context
import android.util.TypedValue

/** [sp] scaled-pixels in pixels. */
fun spToPx(sp: Float, context: Context): Float =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.resources.displayMetrics)
