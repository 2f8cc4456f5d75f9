/*
 * Draws a rounded bar that fills in proportion to progress over maxProgress, left to right when
 * direction is 0 and upward from the bottom otherwise. The constructor reads colors, direction and
 * corner radius from styled attributes. onMeasure stores width and height, onSizeChanged builds
 * two gradients and the rounded clip path, and onDraw paints the background and then the fill
 * inside that clip. start() runs an endlessly repeating animator whose updates go through
 * setProgress, which clamps the value and posts a redraw. The running flag guards start(), drops
 * late updates and picks the gradient onDraw uses.
 */
package JaldeNia;

import app.text2.StringDecoder;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.b.w.mob.ui.home.R;

public class ShimmerProgressView extends View {

    public Paint paint;
    public Path clipPath;
    public RectF rect;

    public int fillColor;
    public int backgroundColor;
    /**
     * Upper bound applied by setProgress and the divisor for the fill fraction in onDraw; starts
     * at 100.
     */
    public float maxProgress = 100;
    public float progress;

    /**
     * Set by onMeasure from the measure specs; onDraw and onSizeChanged size their rectangles from
     * these fields rather than getWidth.
     */
    public int width;
    public int height;
    // 0 fills horizontally, anything else fills vertically from the bottom
    public int direction;
    public float cornerRadius;
    public boolean gradientEnabled;
    /**
     * Only matters when gradientEnabled is true: then, while not running, onDraw paints with
     * fillGradient instead of progressGradient.
     */
    public boolean shimmerAllowed;
    /**
     * True between start() and stopAnimation(); start() checks it to avoid a second animator, and
     * each animation update checks it too.
     */
    public boolean running;

    public LinearGradient fillGradient;
    public LinearGradient progressGradient;
    public ValueAnimator animator;

    public ShimmerProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShimmerProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Missing attributes fall back to a green fill, a transparent background, horizontal
        // direction and zero radius.
        final TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.A0Affff429f);
        fillColor = array.getColor(R.styleable.A0Affff429f_A6ffffAf103, Color.GREEN);
        backgroundColor = array.getColor(R.styleable.A0Affff429f_A320ll9lllA, Color.TRANSPARENT);
        direction = array.getInt(R.styleable.A0Affff429f_A6A657uuuuu, 0);
        cornerRadius = array.getDimension(R.styleable.A0Affff429f_A6wwAw606ww, 0);
        array.recycle();
        // Paint, rect and clipPath must exist before the first size change or draw, since
        // onSizeChanged and onDraw use them without null checks.
        initPaint();
    }

    public final void initPaint() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        rect = new RectF();
        clipPath = new Path();
    }

    /**
     * Builds a new animator on every call: values run linearly from 1 to 100 over 3000 ms and
     * repeat forever, so the bar sweeps from nearly empty to 100 every three seconds.
     */
    public final void setupAnimator() {
        animator = ValueAnimator.ofFloat(1f, 100f);
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(3000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public final void onAnimationUpdate(ValueAnimator valueAnimator) {
                ShimmerProgressView.this.handleAnimationUpdate(valueAnimator);
            }
        });
    }

    public void start() {
        if (running) {
            return;
        }
        setupAnimator();
        // Set before animator.start() because handleAnimationUpdate ignores every update while
        // running is false.
        running = true;
        animator.start();
    }

    public void handleAnimationUpdate(ValueAnimator animation) {
        // ofFloat animators deliver boxed Float values, so this cast holds.
        float value = (Float) animation.getAnimatedValue();
        // Updates that arrive after stopAnimation has cleared the flag are dropped, so a late
        // frame cannot overwrite the value set by resetProgress.
        if (running) {
            setProgress(value);
        }
    }

    public void stopAnimation() {
        running = false;
        // Null until start() has run at least once.
        if (animator != null) {
            animator.cancel();
        }
    }

    public void resetProgress() {
        stopAnimation();
        // Shows a full bar only when maxProgress is 100; a smaller max clamps the value to it, and
        // a larger max leaves a partial fill.
        setProgress(100);
    }

    /**
     * Like the other setters here, this takes effect at the next draw and requests no redraw
     * itself.
     */
    public void setGradientEnabled(boolean gradientEnabled) {
        this.gradientEnabled = gradientEnabled;
    }

    public void setShimmerAllowed(boolean shimmerAllowed) {
        this.shimmerAllowed = shimmerAllowed;
    }

    public synchronized void setMaxProgress(float maxProgress) {
        // The negated comparison also rejects NaN, because any comparison with NaN is false.
        if (!(maxProgress >= 0)) {
            throw new IllegalArgumentException(StringDecoder.decode("", ""));
        }
        this.maxProgress = maxProgress;
    }

    public synchronized void setProgress(float progress) {
        if (!(progress >= 0)) {
            throw new IllegalArgumentException(StringDecoder.decode("", ""));
        }
        // Clamps to the current max: with max 100, setProgress(150) stores 100.
        this.progress = Math.min(progress, maxProgress);
        // postInvalidate may be called from any thread, which suits updates that do not come from
        // the UI thread.
        postInvalidate();
    }

    public void setFillColor(int fillColor) {
        this.fillColor = fillColor;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Clipping to the rounded outline built in onSizeChanged keeps the fill inside the
        // background shape.
        canvas.clipPath(clipPath);
        try {
            // The shader is cleared first because this shared Paint may still carry a gradient
            // from the previous frame's fill.
            paint.setShader(null);
            rect.set(0, 0, width, height);
            paint.setColor(backgroundColor);
            canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);
            // Fraction of the bar to fill: progress 25 over max 100 gives 0.25.
            final float targetProgress = progress / maxProgress;
            if (direction == 0) {
                rect.set(0, 0, width * targetProgress, height);
            } else {
                // A vertical fill grows upward: with height 200 and fraction 0.25 the rect spans y
                // 150 to 200.
                rect.set(0, height - height * targetProgress, width, height);
            }
            if (targetProgress != 0) {
                if (gradientEnabled) {
                    // When idle with shimmer allowed, fillGradient is used alone; in the other
                    // gradient case fillColor is set and progressGradient is attached, so the
                    // shader supplies the colors.
                    if (!running && shimmerAllowed) {
                        paint.setShader(fillGradient);
                    } else {
                        paint.setColor(fillColor);
                        paint.setShader(progressGradient);
                    }
                } else {
                    paint.setColor(fillColor);
                }
            } else {
                // A zero fraction still draws, but as a transparent, zero-size rectangle.
                paint.setShader(null);
                paint.setColor(Color.TRANSPARENT);
            }

            canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        final int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        width = MeasureSpec.getSize(widthMeasureSpec);
        height = MeasureSpec.getSize(heightMeasureSpec);
        // An UNSPECIFIED spec yields 0, so the view has no size unless its parent bounds it;
        // AT_MOST takes the full offered size.
        width = (widthMode == MeasureSpec.EXACTLY || widthMode == MeasureSpec.AT_MOST) ? width : 0;
        height = (heightMode == MeasureSpec.EXACTLY || heightMode == MeasureSpec.AT_MOST) ? height : 0;
        setMeasuredDimension(width, height);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Both gradients ramp from the top down to two thirds of the height and then mirror; with
        // height 90 the ramp ends at y 60.
        progressGradient = new LinearGradient(0,
                0,
                0,
                getHeight() * 2 / 3,
                Color.parseColor(StringDecoder.decode("", "")),
                Color.parseColor(StringDecoder.decode("", "")),
                Shader.TileMode.MIRROR);

        fillGradient = new LinearGradient(0,
                0,
                0,
                getHeight() * 2 / 3,
                Color.parseColor(StringDecoder.decode("", "")),
                Color.parseColor(StringDecoder.decode("", "")),
                Shader.TileMode.MIRROR);


        // For direction 0, a 180 degree turn about the center keeps the ramp vertical but
        // reversed; otherwise a 90 degree turn makes it run across the width of a vertical bar.
        final Matrix matrix = new Matrix();
        if (direction == 0) {
            matrix.setRotate(180, getWidth() / 2, getHeight() / 2);
        } else {
            matrix.setRotate(90, getWidth() / 2, getHeight() / 2);
        }
        progressGradient.setLocalMatrix(matrix);
        fillGradient.setLocalMatrix(matrix);

        // The rounded outline is added to clipPath, which onDraw applies on every frame.
        rect.set(0, 0, width, height);
        clipPath.addRoundRect(rect, cornerRadius, cornerRadius, Path.Direction.CW);
    }
}
