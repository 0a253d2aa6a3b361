package com.pelberix.papaya.mixt;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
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
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Draws the paths of a raw SVG file. reveal() traces their outlines and then fills them in.
 * Only the svg element (viewBox, or width and height) and the path elements (d, fill, fill-rule)
 * are read.
 */
public class PathView extends View {

    private static final long TRACE_DURATION = 1400;
    private static final long FILL_DURATION = 500;

    // Paths as read from the SVG, in its own units.
    private final List<Path> svgPaths = new ArrayList<Path>();
    private final List<Integer> svgColors = new ArrayList<Integer>();
    private final List<Boolean> svgFilled = new ArrayList<Boolean>();
    private final RectF viewBox = new RectF();

    // Paths scaled to the view, and one measure per contour for the trace.
    private final List<Path> scaledPaths = new ArrayList<Path>();
    private final List<PathMeasure> contours = new ArrayList<PathMeasure>();
    private final List<Integer> contourColors = new ArrayList<Integer>();
    private final Path segment = new Path();

    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    // 0 shows nothing, 1 the whole outline.
    private float phase = 0f;
    // 0..255, the alpha of the fill drawn over the outline.
    private int fillAlpha = 0;
    private ValueAnimator animator;

    public PathView(Context context) {
        super(context);
        init();
    }

    public PathView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        strokePaint.setStrokeJoin(Paint.Join.ROUND);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);
        fillPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * Loads the paths of an SVG from res/raw. Nothing is drawn until reveal() is called.
     */
    public void setSvgResource(int rawId) {
        svgPaths.clear();
        svgColors.clear();
        svgFilled.clear();
        viewBox.setEmpty();
        InputStream in = getResources().openRawResource(rawId);
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, null);
            int event = parser.getEventType();
            while (event != XmlPullParser.END_DOCUMENT) {
                if (event == XmlPullParser.START_TAG) {
                    if ("svg".equals(parser.getName())) {
                        readSize(parser);
                    } else if ("path".equals(parser.getName())) {
                        readPath(parser);
                    }
                }
                event = parser.next();
            }
        } catch (XmlPullParserException e) {
            Log.e("PathView", "Cannot parse SVG", e);
        } catch (IOException e) {
            Log.e("PathView", "Cannot read SVG", e);
        } finally {
            try {
                in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // Without a size in the file, the paths' own bounds are used.
        if (viewBox.width() <= 0 || viewBox.height() <= 0) {
            viewBox.setEmpty();
            RectF bounds = new RectF();
            for (Path path : svgPaths) {
                path.computeBounds(bounds, true);
                viewBox.union(bounds);
            }
        }
        phase = 0f;
        fillAlpha = 0;
        scalePaths();
        invalidate();
    }

    private void readSize(XmlPullParser parser) {
        String box = parser.getAttributeValue(null, "viewBox");
        if (box != null) {
            String[] values = box.trim().split("[\\s,]+");
            if (values.length == 4) {
                try {
                    float x = Float.parseFloat(values[0]);
                    float y = Float.parseFloat(values[1]);
                    viewBox.set(x, y, x + Float.parseFloat(values[2]), y + Float.parseFloat(values[3]));
                    return;
                } catch (NumberFormatException e) {
                    viewBox.setEmpty();
                }
            }
        }
        float width = parseLength(parser.getAttributeValue(null, "width"));
        float height = parseLength(parser.getAttributeValue(null, "height"));
        viewBox.set(0, 0, width, height);
    }

    private void readPath(XmlPullParser parser) {
        String data = parser.getAttributeValue(null, "d");
        if (data == null || data.trim().length() == 0) {
            return;
        }
        Path path;
        try {
            path = PathParser.createPathFromPathData(data);
        } catch (RuntimeException e) {
            Log.e("PathView", "Bad path data", e);
            return;
        }
        if (path == null) {
            return;
        }
        if ("evenodd".equals(parser.getAttributeValue(null, "fill-rule"))) {
            path.setFillType(Path.FillType.EVEN_ODD);
        }
        // SVG fills with black unless told otherwise.
        String fill = parser.getAttributeValue(null, "fill");
        int color = Color.BLACK;
        boolean filled = true;
        if ("none".equals(fill)) {
            filled = false;
            String stroke = parser.getAttributeValue(null, "stroke");
            if (stroke != null) {
                color = parseColor(stroke, color);
            }
        } else if (fill != null) {
            color = parseColor(fill, color);
        }
        svgPaths.add(path);
        svgColors.add(color);
        svgFilled.add(filled);
    }

    private static int parseColor(String value, int fallback) {
        try {
            return Color.parseColor(value.trim());
        } catch (IllegalArgumentException e) {
            return fallback;
        }
    }

    private static float parseLength(String value) {
        if (value == null) {
            return 0;
        }
        // Drops a unit such as "px".
        String number = value.trim().replaceAll("[a-zA-Z%]+$", "");
        try {
            return Float.parseFloat(number);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Traces the outlines, then fades the fill in.
     */
    public void reveal() {
        if (animator != null) {
            animator.cancel();
        }
        phase = 0f;
        fillAlpha = 0;
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(TRACE_DURATION);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                phase = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            private boolean canceled;

            @Override
            public void onAnimationCancel(Animator animation) {
                canceled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // A cancelled trace (a new reveal, or the view leaving the window) starts no fill.
                if (!canceled) {
                    phase = 1f;
                    fill();
                }
            }
        });
        animator.start();
    }

    private void fill() {
        animator = ValueAnimator.ofInt(0, 255);
        animator.setDuration(FILL_DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                fillAlpha = (Integer) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        scalePaths();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) {
            animator.cancel();
        }
        super.onDetachedFromWindow();
    }

    /**
     * Fits the viewBox into the content area, keeping its aspect ratio, centred.
     */
    private void scalePaths() {
        scaledPaths.clear();
        contours.clear();
        contourColors.clear();
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        if (width <= 0 || height <= 0 || viewBox.width() <= 0 || viewBox.height() <= 0) {
            return;
        }
        float scale = Math.min(width / viewBox.width(), height / viewBox.height());
        Matrix matrix = new Matrix();
        matrix.setTranslate(-viewBox.left, -viewBox.top);
        matrix.postScale(scale, scale);
        matrix.postTranslate(getPaddingLeft() + (width - viewBox.width() * scale) / 2f,
                getPaddingTop() + (height - viewBox.height() * scale) / 2f);

        for (int i = 0; i < svgPaths.size(); i++) {
            Path scaled = new Path();
            svgPaths.get(i).transform(matrix, scaled);
            scaledPaths.add(scaled);

            // One measure per contour, so each one is traced over its own length.
            PathMeasure measure = new PathMeasure(scaled, false);
            do {
                float length = measure.getLength();
                if (length > 0) {
                    Path contour = new Path();
                    measure.getSegment(0, length, contour, true);
                    contours.add(new PathMeasure(contour, false));
                    contourColors.add(svgColors.get(i));
                }
            } while (measure.nextContour());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (phase > 0f) {
            for (int i = 0; i < contours.size(); i++) {
                PathMeasure measure = contours.get(i);
                segment.reset();
                measure.getSegment(0, measure.getLength() * phase, segment, true);
                strokePaint.setColor(contourColors.get(i));
                canvas.drawPath(segment, strokePaint);
            }
        }
        if (fillAlpha > 0) {
            for (int i = 0; i < scaledPaths.size(); i++) {
                if (svgFilled.get(i)) {
                    fillPaint.setColor(svgColors.get(i));
                    fillPaint.setAlpha(fillAlpha * Color.alpha(svgColors.get(i)) / 255);
                    canvas.drawPath(scaledPaths.get(i), fillPaint);
                }
            }
        }
    }
}
