/*
 * Checks how ScratchRelativeLayoutView reports its scratched share and its reveal. The test lays
 * the card out as a square ten cells on a side, a cell being one stroke width in pixels. It sends
 * horizontal strokes along single rows and records every share the listener reports, counting the
 * reveals. Each stroke is a down at the left edge, a move to the right edge and an up there, all
 * at one height.
 */
package com.evnevia.freecash.views;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.TextView;

import com.honeygain.honyapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ScratchRelativeLayoutViewTest {

    /**
     * These are the shares in the order they were reported; reveals counts the onRevealed calls.
     */
    private final List<Float> shares = new ArrayList<>();
    private int reveals;

    /**
     * On a card ten stroke widths square, each stroke across it scratches a tenth: the share is
     * reported only when it grows (a touch alone scratches one cell), and at half the cover goes and
     * the reveal is reported once.
     */
    @Test
    public void shareComesFromTheStrokesAndRevealsOnceAtHalf() {
        Context context = RuntimeEnvironment.getApplication();
        ScratchRelativeLayoutView card = new ScratchRelativeLayoutView(context);
        // The card gets a content child, and setScratchView then adds the cover as a second child;
        // the count of 2 and later 1 shows the reveal removes the cover.
        card.addView(new TextView(context));
        card.setStrokeWidth(10);
        card.setScratchView(R.layout.lyt_scratch);
        // The test treats the stroke width as dp, so one cell is 10 times the density in pixels;
        // at density 1 that is 10 px and the card is 100 px square.
        float cell = 10 * context.getResources().getDisplayMetrics().density;
        int size = Math.round(cell * 10);
        card.layout(0, 0, size, size);
        card.setRevealListener(new ScratchRelativeLayoutView.RevealListener() {
            @Override
            public void onRevealed(ScratchRelativeLayoutView view) {
                reveals++;
            }

            @Override
            public void onScratchPercentChanged(ScratchRelativeLayoutView view, float percent) {
                shares.add(percent);
            }
        });

        // Row zero, half a cell down, scratches one row of ten and gives 10 percent.
        stroke(card, cell / 2, size);
        assertEquals(10f, last(), 0.01f);
        int reports = shares.size();
        // Scratching row zero again adds nothing, and a stroke a cell above the card scratches
        // nothing, so neither one reports a share.
        stroke(card, cell / 2, size);
        stroke(card, -cell, size);
        assertEquals(reports, shares.size());
        assertEquals(0, reveals);
        assertEquals(2, card.getChildCount());

        // Rows one to four bring the share to 50, which triggers the reveal: the cover is removed
        // and onRevealed fires once.
        for (int row = 1; row < 5; row++) {
            stroke(card, cell * row + cell / 2, size);
        }
        assertEquals(50f, last(), 0.01f);
        assertEquals(1, reveals);
        assertEquals(1, card.getChildCount());
        reports = shares.size();
        // After the reveal, scratching row six reports nothing and no second reveal follows.
        stroke(card, cell * 6 + cell / 2, size);
        assertEquals(reports, shares.size());
        assertEquals(1, reveals);
    }

    private float last() {
        return shares.get(shares.size() - 1);
    }

    private static void stroke(ScratchRelativeLayoutView card, float y, int width) {
        card.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, y, 0));
        // Moving to width - 1 keeps the stroke inside the card's last pixel column.
        card.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, width - 1, y, 0));
        card.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, width - 1, y, 0));
    }
}
