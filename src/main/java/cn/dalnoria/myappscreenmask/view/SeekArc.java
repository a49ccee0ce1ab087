/*
 * Draws a round seek control and turns touch moves into a progress value from 0 to mMax, which
 * comes from the layout's max attribute or defaults to 100. A move goes through progressForTouch,
 * which maps the touch's angle to a value, and then through updateProgress, which clamps the
 * value, reports it to the listener and asks for a redraw. setProgress takes the same path with
 * fromUser false. onDraw paints the grey full circle and then the progress arc over it.
 */
package cn.dalnoria.myappscreenmask.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import cn.dalnoria.myappscreenmask.R;

/**
 * A round seek control: the arc runs clockwise from the top, and dragging around the circle sets
 * the progress from the touch's angle.
 */
public class SeekArc extends View {

    private static final int DEFAULT_MAX = 100;

    private int mMax = DEFAULT_MAX;
    private int mProgress = 0;
    private SeekArcListener mListener;
    private final Paint mArcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mArcRect = new RectF();

    public SeekArc(Context context) {
        this(context, null);
    }

    public SeekArc(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SeekArc(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Only max is read from the styled attributes, and the TypedArray is recycled right after.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SeekArc, defStyle, 0);
        mMax = a.getInt(R.styleable.SeekArc_max, DEFAULT_MAX);
        a.recycle();

        // Both arcs use a 4 dp stroke, converted to pixels by the screen density. onDraw also
        // insets the oval by this width so the stroke stays inside the view's edges.
        float strokeWidth = 4 * getResources().getDisplayMetrics().density;
        mArcPaint.setStyle(Paint.Style.STROKE);
        mArcPaint.setStrokeWidth(strokeWidth);
        mArcPaint.setColor(Color.GRAY);
        mProgressPaint.setStyle(Paint.Style.STROKE);
        mProgressPaint.setStrokeWidth(strokeWidth);
        mProgressPaint.setColor(Color.rgb(0x33, 0xb5, 0xe5));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float inset = mArcPaint.getStrokeWidth();
        mArcRect.set(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawArc(mArcRect, -90, 360, false, mArcPaint);
        // The sweep is 360 degrees times progress over max. With max 255 and progress 64 it is
        // about 90 degrees, a quarter turn from the top.
        canvas.drawArc(mArcRect, -90, 360f * mProgress / mMax, false, mProgressPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // ACTION_DOWN only notifies the listener. Progress changes only on ACTION_MOVE, so
                // a tap without movement leaves the value alone.
                if (mListener != null) {
                    mListener.onStartTrackingTouch(this);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                updateProgress(progressForTouch(event.getX(), event.getY()), true);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mListener != null) {
                    mListener.onStopTrackingTouch(this);
                }
                break;
        }
        // Returning true for every action, ACTION_DOWN included, keeps the rest of the gesture's
        // move and up events coming to this view.
        return true;
    }

    /**
     * The angle is measured clockwise from the top of the circle, so the top gives 0 and a full
     * turn gives max.
     */
    private int progressForTouch(float x, float y) {
        // atan2 takes the rightward offset first and the upward offset second, so 0 is the top and
        // the angle grows clockwise. With max 255, a touch at the bottom centre gives 180 degrees
        // and 127.5, rounded to 128. A touch at the left middle gives -90, shifted to 270, which
        // gives 191.
        double angle = Math.toDegrees(Math.atan2(x - getWidth() / 2f, getHeight() / 2f - y));
        if (angle < 0) {
            angle += 360;
        }
        return (int) Math.round(angle / 360 * mMax);
    }

    private void updateProgress(int progress, boolean fromUser) {
        // The stored value always lies in 0..mMax: with max 255, setProgress(300) stores 255 and
        // setProgress(-5) stores 0. The listener hears the clamped value even when it has not
        // changed.
        mProgress = Math.max(0, Math.min(mMax, progress));
        if (mListener != null) {
            mListener.onProgressChanged(this, mProgress, fromUser);
        }
        invalidate();
    }

    public int getProgress() {
        return mProgress;
    }

    public void setProgress(int progress) {
        updateProgress(progress, false);
    }

    public void setOnSeekArcChangeListener(SeekArcListener listener) {
        mListener = listener;
    }
}
