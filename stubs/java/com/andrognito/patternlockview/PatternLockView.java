// Stand-in for andrognito's PatternLockView (com.andrognito.patternlockview.PatternLockView, not
// served): a small working pattern lock. Dots sit in a 3x3 grid; a touch path joins them (a dot
// passed over between two joined dots is joined too); listeners hear start, progress, complete and
// clear. The view mode colours the path: CORRECT, AUTO_DRAW or WRONG. Only the members the app calls.
package com.andrognito.patternlockview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.andrognito.patternlockview.listener.PatternLockViewListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A working pattern lock: touches join dots of a fixed 3x3 grid, and the view tells its listeners
 * when a pattern starts, grows, completes and is cleared. Unlike the library, the dot count and
 * the state colours are fixed here rather than set from XML attributes or setters.
 */
public class PatternLockView extends View {
    private static final int DOT_COUNT = 3;

    /** View modes, as the library's @PatternViewMode ints. */
    public interface PatternViewMode {
        int CORRECT = 0;
        int AUTO_DRAW = 1;
        int WRONG = 2;
    }

    /** One dot of the grid; its id is row * dot count + column. */
    public static class Dot {
        private final int row;
        private final int column;

        Dot(int row, int column) {
            this.row = row;
            this.column = column;
        }

        public int getRow() {
            return row;
        }

        public int getColumn() {
            return column;
        }

        public int getId() {
            return row * DOT_COUNT + column;
        }

        @Override
        public String toString() {
            return "(Row = " + row + ", Col = " + column + ")";
        }
    }

    private final Dot[][] dots = new Dot[DOT_COUNT][DOT_COUNT];
    private final boolean[][] selected = new boolean[DOT_COUNT][DOT_COUNT];
    private final List<Dot> pattern = new ArrayList<>();
    private final List<PatternLockViewListener> listeners = new ArrayList<>();
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pathPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private int viewMode = PatternViewMode.CORRECT;
    private boolean inputEnabled = true;
    private boolean inProgress;
    private float fingerX = -1;
    private float fingerY = -1;

    private int normalColor = Color.rgb(0xBD, 0xBD, 0xBD);
    private int correctColor = Color.rgb(0x3F, 0x51, 0xB5);
    private int wrongColor = Color.rgb(0xF4, 0x43, 0x36);

    public PatternLockView(Context context) {
        this(context, null);
    }

    /**
     * attrs is passed only to View. Pattern attributes such as dotCount or the state colours are
     * never read from it, whereas the library reads them.
     */
    public PatternLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        for (int r = 0; r < DOT_COUNT; r++) {
            for (int c = 0; c < DOT_COUNT; c++) {
                dots[r][c] = new Dot(r, c);
            }
        }
        pathPaint.setStyle(Paint.Style.STROKE);
        pathPaint.setStrokeCap(Paint.Cap.ROUND);
        pathPaint.setStrokeJoin(Paint.Join.ROUND);
        dotPaint.setStyle(Paint.Style.FILL);
        setClickable(true);
    }

    public int getDotCount() {
        return DOT_COUNT;
    }

    private List<Dot> snapshot() {
        return Collections.unmodifiableList(new ArrayList<>(pattern));
    }

    public void addPatternLockListener(PatternLockViewListener listener) {
        listeners.add(listener);
    }

    /** Colours the drawn path: CORRECT and AUTO_DRAW in the accent, WRONG in red. */
    public void setViewMode(int patternViewMode) {
        viewMode = patternViewMode;
        invalidate();
    }

    public void setInputEnabled(boolean inputEnabled) {
        this.inputEnabled = inputEnabled;
    }

    /** Removes the drawn path and goes back to CORRECT; listeners hear onCleared. */
    public void clearPattern() {
        resetPattern();
        for (PatternLockViewListener l : new ArrayList<>(listeners)) {
            l.onCleared();
        }
    }

    private void resetPattern() {
        pattern.clear();
        for (int r = 0; r < DOT_COUNT; r++) {
            for (int c = 0; c < DOT_COUNT; c++) {
                selected[r][c] = false;
            }
        }
        viewMode = PatternViewMode.CORRECT;
        inProgress = false;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Square: the smaller side, so the grid is not stretched.
        int w = getMeasuredWidth();
        int h = getMeasuredHeight();
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY || MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.EXACTLY) {
            int side = Math.min(w, h);
            if (side == 0) side = Math.max(w, h);
            setMeasuredDimension(side, side);
        }
    }

    private float cellWidth() {
        return (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) DOT_COUNT;
    }

    private float cellHeight() {
        return (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) DOT_COUNT;
    }

    private float centerX(int column) {
        return getPaddingLeft() + column * cellWidth() + cellWidth() / 2f;
    }

    private float centerY(int row) {
        return getPaddingTop() + row * cellHeight() + cellHeight() / 2f;
    }

    private float dotRadius() {
        return Math.min(cellWidth(), cellHeight()) * 0.12f;
    }

    /** The dot whose touch circle (70% of the cell) holds the point, or null. */
    private Dot hitDot(float x, float y) {
        float hitRadius = Math.min(cellWidth(), cellHeight()) * 0.35f;
        for (int r = 0; r < DOT_COUNT; r++) {
            for (int c = 0; c < DOT_COUNT; c++) {
                float dx = x - centerX(c);
                float dy = y - centerY(r);
                if (dx * dx + dy * dy <= hitRadius * hitRadius) {
                    return dots[r][c];
                }
            }
        }
        return null;
    }

    /** Joins the dot, and first any unjoined dot lying midway on the line from the last one. */
    private boolean joinDot(Dot dot) {
        if (selected[dot.getRow()][dot.getColumn()]) return false;
        if (!pattern.isEmpty()) {
            Dot last = pattern.get(pattern.size() - 1);
            int dr = dot.getRow() - last.getRow();
            int dc = dot.getColumn() - last.getColumn();
            if (Math.abs(dr) != 1 && Math.abs(dc) != 1 && (dr % 2 == 0) && (dc % 2 == 0)) {
                Dot middle = dots[last.getRow() + dr / 2][last.getColumn() + dc / 2];
                if (!selected[middle.getRow()][middle.getColumn()]) {
                    addDot(middle);
                }
            }
        }
        addDot(dot);
        return true;
    }

    private void addDot(Dot dot) {
        selected[dot.getRow()][dot.getColumn()] = true;
        pattern.add(dot);
        List<Dot> progress = snapshot();
        for (PatternLockViewListener l : new ArrayList<>(listeners)) {
            l.onProgress(progress);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!inputEnabled || !isEnabled()) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                resetPattern();
                Dot hit = hitDot(x, y);
                if (hit != null) {
                    inProgress = true;
                    for (PatternLockViewListener l : new ArrayList<>(listeners)) {
                        l.onStarted();
                    }
                    joinDot(hit);
                }
                fingerX = x;
                fingerY = y;
                invalidate();
                return true;
            }
            case MotionEvent.ACTION_MOVE: {
                Dot hit = hitDot(x, y);
                if (hit != null) {
                    if (!inProgress) {
                        inProgress = true;
                        for (PatternLockViewListener l : new ArrayList<>(listeners)) {
                            l.onStarted();
                        }
                    }
                    joinDot(hit);
                }
                fingerX = x;
                fingerY = y;
                invalidate();
                return true;
            }
            case MotionEvent.ACTION_UP: {
                fingerX = -1;
                fingerY = -1;
                if (inProgress && !pattern.isEmpty()) {
                    inProgress = false;
                    List<Dot> done = snapshot();
                    for (PatternLockViewListener l : new ArrayList<>(listeners)) {
                        l.onComplete(done);
                    }
                }
                inProgress = false;
                invalidate();
                performClick();
                return true;
            }
            case MotionEvent.ACTION_CANCEL: {
                fingerX = -1;
                fingerY = -1;
                if (inProgress) {
                    resetPattern();
                    for (PatternLockViewListener l : new ArrayList<>(listeners)) {
                        l.onCleared();
                    }
                }
                return true;
            }
            default:
                return false;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int pathColor = viewMode == PatternViewMode.WRONG ? wrongColor : correctColor;
        float radius = dotRadius();
        pathPaint.setColor(pathColor);
        pathPaint.setAlpha(0xB0);
        pathPaint.setStrokeWidth(radius * 0.6f);
        for (int i = 1; i < pattern.size(); i++) {
            Dot a = pattern.get(i - 1);
            Dot b = pattern.get(i);
            canvas.drawLine(centerX(a.getColumn()), centerY(a.getRow()), centerX(b.getColumn()), centerY(b.getRow()), pathPaint);
        }
        if (inProgress && !pattern.isEmpty() && fingerX >= 0) {
            Dot last = pattern.get(pattern.size() - 1);
            canvas.drawLine(centerX(last.getColumn()), centerY(last.getRow()), fingerX, fingerY, pathPaint);
        }
        for (int r = 0; r < DOT_COUNT; r++) {
            for (int c = 0; c < DOT_COUNT; c++) {
                boolean on = selected[r][c];
                dotPaint.setColor(on ? pathColor : normalColor);
                canvas.drawCircle(centerX(c), centerY(r), on ? radius * 1.4f : radius, dotPaint);
            }
        }
    }
}
