/*
 * Vertical picker that draws adapter items in rows of itemHeight around a middle band and lets the
 * user drag or fling between them. All motion goes through scrollItems, which adds to offset and,
 * once offset reaches half a row, moves currentItem and takes the whole rows back out of offset. A
 * fling runs a Scroller that computeScroll reads frame by frame as deltas; when it ends, snap
 * starts a short scroll that brings offset back to zero. currentItem changes only in changeItem,
 * which tells the listeners in the order they were added.
 */
package velnetia.com.app.view.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical wheel picker: shows five items with the current one in the middle band, scrolls by
 * drag and fling, then settles on the item nearest the middle. Listeners hear every change of
 * the current item.
 */
public class WheelView extends View {
    private static final int VISIBLE_ITEMS = 5;
    private static final int SNAP_DURATION = 400;

    private WheelAdapter adapter;
    private int currentItem;
    private boolean cyclic;
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();

    private final Paint itemPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint currentPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint();
    private float textSize;
    private int itemHeight;

    /** How far the items are moved down from rest, in px; at most half an item either way. */
    private int offset;
    private Scroller scroller;
    private VelocityTracker velocityTracker;
    private float lastTouchY;
    private int lastScrollY;
    private boolean flinging;
    private int minFlingVelocity;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics());
        // Rows are 2.4 times the text size: 18sp at scale 2 is 36 px text and 86 px rows.
        itemHeight = (int) (textSize * 2.4f);
        itemPaint.setTextSize(textSize);
        itemPaint.setTextAlign(Paint.Align.CENTER);
        itemPaint.setColor(0xFF999999);
        currentPaint.setTextSize(textSize);
        currentPaint.setTextAlign(Paint.Align.CENTER);
        currentPaint.setColor(0xFF222222);
        currentPaint.setFakeBoldText(true);
        linePaint.setColor(0xFFDDDDDD);
        // Divider lines are one dp wide in pixels.
        linePaint.setStrokeWidth(getResources().getDisplayMetrics().density);
        scroller = new Scroller(context);
        minFlingVelocity = ViewConfiguration.get(context).getScaledMinimumFlingVelocity();
    }

    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        // Clears offset so the new items draw at rest; currentItem is kept as it was.
        offset = 0;
        requestLayout();
        invalidate();
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    /** The interpolator of the settling move. */
    public void setInterpolator(Interpolator interpolator) {
        // The running scroll is stopped, not carried over, since lastScrollY tracks the old
        // scroller's position.
        scroller.forceFinished(true);
        scroller = new Scroller(getContext(), interpolator);
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        int count = itemCount();
        if (count == 0) {
            return;
        }
        // Any fling or snap is cancelled and offset cleared, so the chosen item rests exactly in
        // the band.
        scroller.forceFinished(true);
        flinging = false;
        offset = 0;
        // Non-cyclic clamps into range (7 with 5 items gives 4); cyclic wraps (-1 with 5 items
        // gives 4).
        changeItem(cyclic ? wrap(index) : Math.max(0, Math.min(count - 1, index)));
        invalidate();
    }

    private int itemCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    private int wrap(int index) {
        int count = itemCount();
        // The double modulo keeps negatives in range: -1 % 5 is -1, plus 5 is 4, % 5 is 4. count
        // must be nonzero, or the division throws.
        return ((index % count) + count) % count;
    }

    private void changeItem(int index) {
        // Listeners hear only real changes, with the old and the new index.
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            for (OnWheelChangedListener listener : changingListeners) {
                listener.onChanged(this, old, index);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxLength = adapter == null ? 0 : adapter.getMaximumLength();
        // Each character is taken as textSize wide: a 4-character longest item at 36 px needs 144
        // px plus padding.
        int width = (int) (maxLength * textSize) + getPaddingLeft() + getPaddingRight();
        // Height is five rows plus padding; resolveSize then honours an exact or at-most spec from
        // the parent.
        int height = itemHeight * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(Math.max(width, getSuggestedMinimumWidth()), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = itemCount();
        if (count == 0) {
            return;
        }
        float centerY = getHeight() / 2f;
        float x = getWidth() / 2f;
        // The two lines mark the top and bottom edges of the middle row.
        canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, linePaint);
        canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, linePaint);
        Paint.FontMetrics fm = itemPaint.getFontMetrics();
        // The font's ascent is negative and its descent positive, so this shift puts the text's
        // visual middle on a row's centre.
        float baseline = -(fm.ascent + fm.descent) / 2f;
        // One extra row each side fills the edges while the wheel moves.
        int half = VISIBLE_ITEMS / 2 + 1;
        // Rows -3 to 3 sit i rows from the centre, all shifted by offset; non-cyclic wheels skip
        // rows past the ends, and only row 0 uses the bold dark paint.
        for (int i = -half; i <= half; i++) {
            int index = currentItem + i;
            if (cyclic) {
                index = wrap(index);
            } else if (index < 0 || index >= count) {
                continue;
            }
            String text = adapter.getItem(index);
            if (text != null) {
                // E.g. centerY 215, itemHeight 86, i = -1, offset 20: 215 - 86 + 20 = 149, plus
                // the baseline shift.
                float y = centerY + i * itemHeight + offset + baseline;
                canvas.drawText(text, x, y, i == 0 ? currentPaint : itemPaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || itemCount() == 0) {
            return false;
        }
        // The tracker is obtained at the first event and recycled at UP or CANCEL.
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A new touch stops any fling or snap, so the finger takes over from where the
                // items are.
                scroller.forceFinished(true);
                flinging = false;
                lastTouchY = event.getY();
                if (getParent() != null) {
                    // Keeps a scrolling parent from taking over the vertical drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Only whole pixels are used; lastTouchY moves by the same amount, so leftover
                // fractions carry into the next move.
                int dy = (int) (event.getY() - lastTouchY);
                if (dy != 0) {
                    lastTouchY += dy;
                    scrollItems(dy, true);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Velocity in px per second; above the system's minimum fling speed the wheel
                // flings, otherwise it snaps.
                velocityTracker.computeCurrentVelocity(1000);
                int velocity = (int) velocityTracker.getYVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
                if (Math.abs(velocity) > minFlingVelocity) {
                    flinging = true;
                    lastScrollY = 0;
                    // The fling starts at 0 with very wide bounds, and computeScroll turns its
                    // position into deltas through lastScrollY.
                    scroller.fling(0, 0, 0, velocity, 0, 0, Integer.MIN_VALUE / 2, Integer.MAX_VALUE / 2);
                    invalidate();
                } else {
                    snap();
                }
                break;
        }
        return true;
    }

    /**
     * Moves the items down by dy px, making the item nearest the middle the current one. A drag or
     * fling (clampEnds) stops at the first and last item of a non-cyclic wheel.
     */
    private void scrollItems(int dy, boolean clampEnds) {
        int count = itemCount();
        offset += dy;
        // E.g. itemHeight 86, currentItem 3, offset 50: round(0.58) = 1, target 2, and offset
        // becomes 50 - 86 = -36; dragging down brings earlier items in.
        int steps = Math.round((float) offset / itemHeight);
        if (steps != 0) {
            int target = currentItem - steps;
            if (!cyclic) {
                target = Math.max(0, Math.min(count - 1, target));
            }
            // Only the rows actually moved come out of offset, so at a clamped end the offset
            // stays and is cleared just below.
            offset -= (currentItem - target) * itemHeight;
            changeItem(cyclic ? wrap(target) : target);
        }
        // Pulling down at the first item or up at the last clears offset and stops the fling, so
        // the wheel never runs past its ends; snap steps skip this unless a fling is running.
        if (clampEnds && !cyclic && (currentItem == 0 && offset > 0 || currentItem == count - 1 && offset < 0)) {
            offset = 0;
            if (flinging) {
                scroller.forceFinished(true);
                flinging = false;
            }
        }
        invalidate();
    }

    private void snap() {
        if (offset != 0) {
            lastScrollY = 0;
            // Moves by -offset over 400 ms; each step reaches scrollItems through computeScroll.
            scroller.startScroll(0, 0, 0, -offset, SNAP_DURATION);
            invalidate();
        }
    }

    @Override
    public void computeScroll() {
        // While the scroller runs, its absolute position becomes a delta from the last frame.
        if (scroller.computeScrollOffset()) {
            int y = scroller.getCurrY();
            int dy = y - lastScrollY;
            lastScrollY = y;
            if (dy != 0) {
                scrollItems(dy, flinging);
            }
            // flinging is cleared before snap so the settling steps aren't clamped, and the wheel
            // comes to rest on the nearest item.
            if (scroller.isFinished() && flinging) {
                flinging = false;
                snap();
            }
            invalidate();
        }
    }
}
