package com.evnevia.freecash.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * A card whose children lie under a cover inflated from the layout given to setScratchView; dragging
 * a finger erases the cover along a stroke. The scratched share is counted on a grid of stroke-wide
 * cells that the strokes pass through, not read back from pixels.
 */
public class ScratchRelativeLayoutView extends RelativeLayout {

    /** Share of the card, in percent, scratched off before the cover is taken away. */
    private static final float REVEAL_PERCENT = 50f;

    public interface RevealListener {
        /** Called once, when enough is scratched off; the cover is gone by then. */
        void onRevealed(ScratchRelativeLayoutView view);

        /** Called as the scratched share, 0 to 100, grows. */
        void onScratchPercentChanged(ScratchRelativeLayoutView view, float percent);
    }

    private final Path strokes = new Path();
    private final Paint eraser = new Paint(Paint.ANTI_ALIAS_FLAG);
    private View cover;
    private RevealListener revealListener;
    private boolean[] scratched;
    private int cols, rows, scratchedCount;
    private float cell, lastX, lastY;

    public ScratchRelativeLayoutView(Context context) {
        this(context, null);
    }

    public ScratchRelativeLayoutView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScratchRelativeLayoutView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        eraser.setStyle(Paint.Style.STROKE);
        eraser.setStrokeCap(Paint.Cap.ROUND);
        eraser.setStrokeJoin(Paint.Join.ROUND);
        eraser.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        // This runs after the eraser is set up. 20 dp at a density of 2 gives strokes 40 px wide.
        setStrokeWidth(20);
    }

    public void setScratchView(int layoutRes) {
        if (cover != null) {
            removeView(cover);
        }
        cover = LayoutInflater.from(getContext()).inflate(layoutRes, this, false);
        addView(cover);
        strokes.reset();
        // Dropping the grid makes scratch rebuild it for the new cover, at the current size and
        // stroke width.
        scratched = null;
    }

    /** The stroke width in dp. */
    public void setStrokeWidth(int width) {
        eraser.setStrokeWidth(width * getResources().getDisplayMetrics().density);
    }

    public void setRevealListener(RevealListener listener) {
        revealListener = listener;
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        if (child != cover) {
            return super.drawChild(canvas, child, drawingTime);
        }
        // The cover is drawn into its own layer, so the CLEAR strokes erase only the cover and not
        // the children beneath it.
        int layer = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
        boolean more = super.drawChild(canvas, child, drawingTime);
        canvas.drawPath(strokes, eraser);
        canvas.restoreToCount(layer);
        return more;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // While a cover is up, every touch goes to this view and the children under it get none.
        return cover != null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (cover == null) {
            return super.onTouchEvent(event);
        }
        float x = event.getX();
        float y = event.getY();
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            strokes.moveTo(x, y);
            lastX = x;
            lastY = y;
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            strokes.lineTo(x, y);
        } else {
            // Up, cancel and every other action change nothing but still report the event as
            // handled.
            return true;
        }
        invalidate();
        // On ACTION_DOWN the last point equals the current one, so only the touched cell is
        // marked.
        scratch(lastX, lastY, x, y);
        lastX = x;
        lastY = y;
        return true;
    }

    /** Marks the cells that the segment passes through, then reports the share and reveals. */
    private void scratch(float x0, float y0, float x1, float y1) {
        if (scratched == null) {
            // Cells are as wide as the stroke in px, and at least 1. The grid is built on the
            // first stroke from the size laid out then, and a later resize keeps it.
            cell = Math.max(1f, eraser.getStrokeWidth());
            // For example, a 300 by 200 px card with 40 px cells gives 8 by 5, or 40 cells.
            cols = (int) Math.ceil(getWidth() / cell);
            rows = (int) Math.ceil(getHeight() / cell);
            scratched = new boolean[cols * rows];
            scratchedCount = 0;
        }
        int before = scratchedCount;
        // Sampling every half cell keeps a fast move from skipping cells. A 100 px move with 40 px
        // cells takes 6 steps. steps is at least 1, so the division below is safe from zero.
        int steps = (int) (Math.hypot(x1 - x0, y1 - y0) * 2 / cell) + 1;
        for (int i = 0; i <= steps; i++) {
            int col = (int) Math.floor((x0 + (x1 - x0) * i / steps) / cell);
            int row = (int) Math.floor((y0 + (y1 - y0) * i / steps) / cell);
            // Points off the card are skipped and each cell counts once, so scratchedCount never
            // exceeds the number of cells.
            if (col >= 0 && col < cols && row >= 0 && row < rows && !scratched[row * cols + col]) {
                scratched[row * cols + col] = true;
                scratchedCount++;
            }
        }
        // Listeners hear only when the share grows. A zero-size view has no cells, so it returns
        // here before any division.
        if (scratchedCount == before) {
            return;
        }
        // For example, 20 of 40 cells gives 50, which meets REVEAL_PERCENT.
        float percent = 100f * scratchedCount / scratched.length;
        if (revealListener != null) {
            revealListener.onScratchPercentChanged(this, percent);
        }
        if (percent >= REVEAL_PERCENT) {
            // With cover null, later touches pass to the children and scratch is never called
            // again, so onRevealed fires once.
            removeView(cover);
            cover = null;
            if (revealListener != null) {
                revealListener.onRevealed(this);
            }
        }
    }
}
