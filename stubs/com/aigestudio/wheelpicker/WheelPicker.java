// Stand-in for WheelPicker (com.aigestudio.wheelpicker.WheelPicker): a plain view that holds its
// items and the selected position and draws the selected item. Like the real picker,
// setSelectedItemPosition does not call the listener; a user's scroll does, and scrollToItem plays
// that scroll (for tests).
package com.aigestudio.wheelpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class WheelPicker extends View {

    public interface OnItemSelectedListener {
        void onItemSelected(WheelPicker picker, Object data, int position);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List data = new ArrayList();
    private int selectedPosition;
    private int itemAlign;
    private boolean cyclic;
    private OnItemSelectedListener listener;

    public WheelPicker(Context context) {
        this(context, null);
    }

    public WheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.BLACK);
        paint.setTextSize(18 * getResources().getDisplayMetrics().scaledDensity);
    }

    /** 0 centres the items, 1 aligns them left, 2 right. */
    public void setItemAlign(int align) {
        itemAlign = align;
        invalidate();
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
    }

    public void setData(List data) {
        this.data = data != null ? data : new ArrayList();
        if (selectedPosition >= this.data.size()) {
            selectedPosition = Math.max(0, this.data.size() - 1);
        }
        invalidate();
    }

    public void setSelectedItemPosition(int position) {
        selectedPosition = Math.max(0, Math.min(position, data.size() - 1));
        invalidate();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * The user scrolls the wheel to the item at position and lets go: the item becomes the
     * selected one and the listener hears of it. A cyclic wheel wraps round, another stops at
     * its ends.
     */
    public void scrollToItem(int position) {
        if (data.isEmpty()) {
            return;
        }
        if (cyclic) {
            position = ((position % data.size()) + data.size()) % data.size();
        }
        setSelectedItemPosition(position);
        if (listener != null) {
            listener.onItemSelected(this, data.get(selectedPosition), selectedPosition);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data.isEmpty()) {
            return;
        }
        String text = String.valueOf(data.get(selectedPosition));
        float width = paint.measureText(text);
        float x = itemAlign == 1 ? getPaddingLeft()
                : itemAlign == 2 ? getWidth() - getPaddingRight() - width
                : (getWidth() - width) / 2;
        float y = getHeight() / 2f - (paint.descent() + paint.ascent()) / 2;
        canvas.drawText(text, x, y, paint);
    }
}
