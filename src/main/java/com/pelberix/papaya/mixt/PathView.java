/*
 * Reads a raw SVG with an XmlPullParser, merges each path element's d data into one Path and keeps
 * the svg viewBox. It maps that Path into the view's bounds whenever a file loads or the size
 * changes. reveal() chains two animators that set phase and fillAlpha and invalidate the view.
 * onDraw reads those two fields: it strokes each contour up to phase of its length, then fills the
 * whole shape at fillAlpha.
 */
package com.pelberix.papaya.mixt;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;
import android.support.v4.graphics.PathParser;
import android.util.AttributeSet;
import android.util.Log;
import android.util.Xml;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import org.xmlpull.v1.XmlPullParser;

import java.io.IOException;
import java.io.InputStream;

/**
 * Draws the shape of a raw SVG file: the path elements' d data, fitted from the svg viewBox into
 * the view, in the fill colour of the file. reveal() traces the outline, then fades the fill in.
 */
public class PathView extends View {

    /**
     * In milliseconds. The fill starts when the trace ends, so a full reveal lasts 1900 ms.
     */
    private static final long TRACE_DURATION = 1400;
    private static final long FILL_DURATION = 500;

    /**
     * The shape in viewBox units, as parsed. scalePath writes its copy in view pixels to
     * scaledPath, which is the path onDraw uses.
     */
    private final Path svgPath = new Path();
    private final RectF viewBox = new RectF();
    private final Path scaledPath = new Path();
    private final Path segment = new Path();
    private final PathMeasure measure = new PathMeasure();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    // phase: 0 shows nothing, 1 the whole outline; fillAlpha: 0..255, the fill over it.
    private float phase;
    private int fillAlpha;
    private AnimatorSet animator;

    public PathView(Context context) {
        super(context);
    }

    public PathView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Loads the shape of an SVG from res/raw. Nothing is drawn until reveal() is called.
     */
    public void setSvgResource(int rawId) {
        // Resetting lets a second call replace the earlier shape instead of adding to it. Black
        // stays as the colour when no path has a fill.
        svgPath.reset();
        paint.setColor(Color.BLACK);
        InputStream in = getResources().openRawResource(rawId);
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, null);
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event != XmlPullParser.START_TAG) {
                    continue;
                }
                if ("svg".equals(parser.getName())) {
                    // viewBox is minX minY width height, split on spaces or commas: "0 0 24 24"
                    // gives the rect (0,0)-(24,24).
                    String[] box = parser.getAttributeValue(null, "viewBox").trim().split("[\\s,]+");
                    float x = Float.parseFloat(box[0]);
                    float y = Float.parseFloat(box[1]);
                    viewBox.set(x, y, x + Float.parseFloat(box[2]), y + Float.parseFloat(box[3]));
                } else if ("path".equals(parser.getName())) {
                    svgPath.addPath(PathParser.createPathFromPathData(parser.getAttributeValue(null, "d")));
                    String fill = parser.getAttributeValue(null, "fill");
                    // Each filled path overwrites the colour, so the last one colours the whole
                    // shape.
                    if (fill != null) {
                        paint.setColor(Color.parseColor(fill));
                    }
                }
            }
        } catch (Exception e) {
            // Any failure, such as a missing viewBox or bad d data, stops reading; paths added
            // before the failure stay in svgPath.
            Log.e("PathView", "Cannot read SVG", e);
        } finally {
            try {
                in.close();
            } catch (IOException ignored) {
            }
        }
        // A newly loaded shape stays hidden until reveal(). It is re-fitted here because
        // onSizeChanged may have run before this file loaded.
        phase = 0f;
        fillAlpha = 0;
        scalePath();
        invalidate();
    }

    /**
     * Traces the outline, then fades the fill in.
     */
    public void reveal() {
        if (animator != null) {
            animator.cancel();
        }
        ValueAnimator trace = ValueAnimator.ofFloat(0f, 1f).setDuration(TRACE_DURATION);
        trace.setInterpolator(new AccelerateDecelerateInterpolator());
        trace.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                phase = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        ValueAnimator fill = ValueAnimator.ofInt(0, 255).setDuration(FILL_DURATION);
        fill.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                fillAlpha = (Integer) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator = new AnimatorSet();
        animator.playSequentially(trace, fill);
        animator.start();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        scalePath();
    }

    // Fits the viewBox into the view, keeping its aspect ratio, centred.
    private void scalePath() {
        Matrix matrix = new Matrix();
        // CENTER scales by the smaller of the two ratios and centres the result: a 24x24 viewBox
        // in a 200x100 view scales by 100/24 and shifts 50 px right.
        matrix.setRectToRect(viewBox, new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        svgPath.transform(matrix, scaledPath);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (phase > 0f) {
            // Each contour is traced over its own length.
            segment.reset();
            // forceClosed is false, so open contours are not closed. The do-while takes the first
            // contour before nextContour moves on.
            measure.setPath(scaledPath, false);
            do {
                // startWithMoveTo true starts each piece as a new sub-path, so separate contours
                // are not joined by lines.
                measure.getSegment(0, measure.getLength() * phase, segment, true);
            } while (measure.nextContour());
            paint.setStyle(Paint.Style.STROKE);
            // Set opaque again because the fill pass below leaves the shared paint at fillAlpha.
            paint.setAlpha(255);
            paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
            canvas.drawPath(segment, paint);
        }
        if (fillAlpha > 0) {
            paint.setStyle(Paint.Style.FILL);
            paint.setAlpha(fillAlpha);
            canvas.drawPath(scaledPath, paint);
        }
    }
}
