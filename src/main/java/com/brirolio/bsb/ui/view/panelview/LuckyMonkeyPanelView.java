package com.brirolio.bsb.ui.view.panelview;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brirolio.bsb.R;
import com.brirolio.bsb.model.bean.SnatchBean;
import com.brirolio.bsb.util.ImageLoader;

import java.util.List;

/**
 * The lucky treasure's panel: ten prize cells in a ring of four columns and three rows, cell 0 at
 * the top left and the rest clockwise. A light runs round the ring from startAnimation; after
 * stopAt(position) it slows down, goes round once more and stops on that cell, then tells its
 * GameListener.
 */
public class LuckyMonkeyPanelView extends LinearLayout {
    /** Each prize's cell: prize n of the list is shown at cell n - 1, the first at the last cell. */
    private static final int CELLS = 10;
    /**
     * Milliseconds between moves while the light runs freely.
     */
    private static final long STEP = 80;
    /**
     * Milliseconds between moves once stopAt has been called.
     */
    private static final long SLOW_STEP = 200;

    /** Called when the light has stopped on the drawn prize. */
    public interface GameListener {
        void onAnimationEnd();
    }

    private final View[] cells = new View[CELLS];
    private final Handler handler = new Handler(Looper.getMainLooper());
    private GameListener gameListener;
    private boolean animating;
    private int current;
    private int stopPosition = -1;
    private int stepsLeft;

    public LuckyMonkeyPanelView(Context context) {
        this(context, null);
    }

    public LuckyMonkeyPanelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // rows of the ring: top 0 1 2 3, middle 9 _ _ 4, bottom 8 7 6 5
        int[][] rows = {{0, 1, 2, 3}, {9, -1, -1, 4}, {8, 7, 6, 5}};
        for (int[] positions : rows) {
            LinearLayout row = new LinearLayout(context);
            for (int position : positions) {
                // The two middle places are zero-height spacers that keep the four columns
                // aligned.
                View cell = position < 0 ? new View(context) : inflate(context, R.layout.item_lucky_panel, null);
                row.addView(cell, new LayoutParams(0, position < 0 ? 0 : LayoutParams.WRAP_CONTENT, 1));
                if (position >= 0) {
                    // Stored by ring position, not by layout order, so cells[i] is the i-th cell
                    // clockwise.
                    cells[position] = cell;
                }
            }
            addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        // Cell 0 is lit before any animation starts.
        light();
    }

    public void setItemData(List<SnatchBean.Result.PrizeDrawGood> goods) {
        // Goods beyond ten are ignored; with fewer, the remaining cells keep what they showed.
        for (int i = 0; i < Math.min(CELLS, goods.size()); i++) {
            // Shifted by one: goods 0 goes to cell 9, goods 1 to cell 0, goods 9 to cell 8.
            View cell = cells[(i + CELLS - 1) % CELLS];
            ImageLoader.INSTANCE.loadImage(getContext(), goods.get(i).getGoodsImg(), R.drawable.ic_placeholder,
                    cell.findViewById(R.id.iv_panel_item));
            ((TextView) cell.findViewById(R.id.tv_panel_item)).setText(goods.get(i).getNotice());
        }
    }

    public void setGameListener(GameListener gameListener) {
        this.gameListener = gameListener;
    }

    public boolean isAnimating() {
        return animating;
    }

    public void startAnimation() {
        if (animating) {
            return;
        }
        animating = true;
        // Clears a stop left from the last run so the light runs freely again.
        stopPosition = -1;
        // First move after one STEP; a second call while running returns above, so only one chain
        // of steps is posted.
        handler.postDelayed(step, STEP);
    }

    /** Stops the running light on the cell at position after one more round. */
    public void stopAt(int position) {
        stopPosition = position;
        // Moves to reach position plus a full round, e.g. at 3 stopping at 1: 10 + 8 = 18.
        // Stopping on the current cell takes exactly 10.
        stepsLeft = CELLS + (position - current + CELLS) % CELLS;
    }

    private final Runnable step = new Runnable() {
        @Override
        public void run() {
            current = (current + 1) % CELLS;
            light();
            // stepsLeft counts down only once a stop is set; at 0 the light is on stopPosition.
            if (stopPosition >= 0 && --stepsLeft <= 0) {
                animating = false;
                if (gameListener != null) {
                    gameListener.onAnimationEnd();
                }
            } else {
                // The whole last stretch after stopAt runs at the slower pace.
                handler.postDelayed(this, stopPosition >= 0 ? SLOW_STEP : STEP);
            }
        }
    };

    private void light() {
        for (int i = 0; i < CELLS; i++) {
            cells[i].setBackgroundColor(i == current ? Color.parseColor("#FFD54F") : Color.WHITE);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Drops pending moves so nothing runs on a detached view; the listener is not told.
        handler.removeCallbacks(step);
        animating = false;
        super.onDetachedFromWindow();
    }
}
