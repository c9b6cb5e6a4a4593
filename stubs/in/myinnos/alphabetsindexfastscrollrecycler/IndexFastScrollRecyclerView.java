/*
 * Stand-in for the alphabets index fast-scroll RecyclerView library, which no registry here
 * serves: a RecyclerView that draws an index bar of its adapter's sections (the adapter's
 * SectionIndexer) at its right edge, and scrolls the list to the section whose letter is touched.
 * It has only the members that the app calls.
 */
package in.myinnos.alphabetsindexfastscrollrecycler;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SectionIndexer;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class IndexFastScrollRecyclerView extends RecyclerView {

    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bar = new RectF();
    private float cornerRadius;
    private boolean touchingBar;

    public boolean indexBarVisible = true;

    public IndexFastScrollRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        barPaint.setColor(Color.BLACK);
        textPaint.setColor(Color.WHITE);
        setIndexTextSize(12);
    }

    public void setIndexTextSize(int sizeSp) {
        textPaint.setTextSize(sizeSp * getResources().getDisplayMetrics().scaledDensity);
        invalidate();
    }

    public void setIndexBarTextColor(int colorRes) {
        textPaint.setColor(ContextCompat.getColor(getContext(), colorRes));
        invalidate();
    }

    public void setIndexBarColor(int colorRes) {
        barPaint.setColor(ContextCompat.getColor(getContext(), colorRes));
        invalidate();
    }

    public void setIndexBarCornerRadius(int radiusDp) {
        cornerRadius = radiusDp * getResources().getDisplayMetrics().density;
        invalidate();
    }

    public void setIndexBarVisibility(boolean shown) {
        indexBarVisible = shown;
        invalidate();
    }

    private Object[] sections() {
        Adapter<?> adapter = getAdapter();
        Object[] sections = adapter instanceof SectionIndexer ? ((SectionIndexer) adapter).getSections() : null;
        return sections == null ? new Object[0] : sections;
    }

    /** Places the bar for the given sections; false when no bar is shown. */
    private boolean layoutBar(Object[] sections) {
        if (!indexBarVisible || sections.length == 0) {
            return false;
        }
        float width = textPaint.getTextSize() * 2;
        float margin = width / 4;
        float height = Math.min(getHeight() - 2 * margin, textPaint.getFontSpacing() * sections.length + margin);
        bar.set(getWidth() - margin - width, margin, getWidth() - margin, margin + height);
        return true;
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        Object[] sections = sections();
        if (!layoutBar(sections)) {
            return;
        }
        canvas.drawRoundRect(bar, cornerRadius, cornerRadius, barPaint);
        float step = bar.height() / sections.length;
        for (int i = 0; i < sections.length; i++) {
            String letter = String.valueOf(sections[i]);
            float baseline = bar.top + step * i + (step - textPaint.ascent() - textPaint.descent()) / 2;
            canvas.drawText(letter, bar.centerX() - textPaint.measureText(letter) / 2, baseline, textPaint);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return startsOnBar(event) || super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        startsOnBar(event);
        if (!touchingBar) {
            return super.onTouchEvent(event);
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            touchingBar = false;
            return true;
        }
        Object[] sections = sections();
        if (layoutBar(sections)) {
            int section = (int) ((event.getY() - bar.top) / (bar.height() / sections.length));
            section = Math.max(0, Math.min(sections.length - 1, section));
            int position = ((SectionIndexer) getAdapter()).getPositionForSection(section);
            if (getLayoutManager() instanceof LinearLayoutManager) {
                ((LinearLayoutManager) getLayoutManager()).scrollToPositionWithOffset(position, 0);
            } else {
                scrollToPosition(position);
            }
        }
        return true;
    }

    private boolean startsOnBar(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            touchingBar = layoutBar(sections()) && bar.contains(event.getX(), event.getY());
        }
        return touchingBar;
    }
}
