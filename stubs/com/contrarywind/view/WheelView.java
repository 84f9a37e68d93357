/*
 * Stand-in for the picker library's com.contrarywind.view.WheelView (no registry here serves it):
 * a View that drives the app's wheel classes (app.wheel.*) under the member names they call.
 * Items come from an app.wheel.adapter.WheelAdapter; touches go through a GestureDetector with
 * WheelFlingListener, a drag moves the wheel and its release snaps it; WheelHandler takes the
 * scroll tasks' messages; onItemSelectedListener hears the item that the wheel settles on.
 */
package com.contrarywind.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import app.wheel.adapter.WheelAdapter;
import app.wheel.gesture.WheelFlingListener;
import app.wheel.label.LabelProvider;
import app.wheel.scroll.SmoothScrollTask;
import app.wheel.scroll.WheelHandler;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class WheelView extends View {
    /** Why a smooth scroll runs. */
    public enum ACTION { FLING }

    public interface OnItemSelectedListener {
        void onItemSelected(int index);
    }

    /** Runs the fling and smooth-scroll tasks. */
    public final ScheduledExecutorService mExecutor = Executors.newSingleThreadScheduledExecutor();
    /** The running task, if any. */
    public volatile ScheduledFuture<?> mFuture;
    /** Whether the items loop round. */
    public boolean isLoop;
    /** Told the item that the wheel settles on. */
    public OnItemSelectedListener onItemSelectedListener;

    private final Handler handler = new WheelHandler(this);
    private final GestureDetector gestureDetector;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private WheelAdapter<?> adapter;
    private volatile float totalScrollY;
    private int initPosition;
    private float itemHeight;
    private float lastY;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new WheelFlingListener(this));
        // Fixed at 48dp here. The library's WheelView derives item height from its measured text
        // height and line spacing.
        itemHeight = 48 * context.getResources().getDisplayMetrics().density;
        paint.setTextSize(itemHeight / 2);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setAdapter(WheelAdapter<?> adapter) {
        this.adapter = adapter;
        invalidate();
    }

    public void setCyclic(boolean cyclic) {
        isLoop = cyclic;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        onItemSelectedListener = listener;
    }

    /** Makes the item the one at rest in the middle. */
    public void setCurrentItem(int item) {
        initPosition = item;
        totalScrollY = 0;
        invalidate();
    }

    public int getCurrentItem() {
        int count = getItemsCount();
        if (count == 0) {
            return 0;
        }
        int item = initPosition + Math.round(totalScrollY / itemHeight);
        return isLoop ? Math.floorMod(item, count) : Math.max(0, Math.min(count - 1, item));
    }

    public int getItemsCount() {
        return adapter == null ? 0 : adapter.getItemCount();
    }

    public int getInitPosition() {
        return initPosition;
    }

    public float getItemHeight() {
        return itemHeight;
    }

    public float getTotalScrollY() {
        return totalScrollY;
    }

    public void setTotalScrollY(float totalScrollY) {
        this.totalScrollY = totalScrollY;
    }

    @Override
    public Handler getHandler() {
        return handler;
    }

    /** Cancels the running scroll task. */
    public void cancelFuture() {
        ScheduledFuture<?> future = mFuture;
        if (future != null) {
            future.cancel(true);
            mFuture = null;
        }
    }

    /** Smooth-scrolls to the nearest item. */
    public void smoothScroll(ACTION action) {
        cancelFuture();
        float offset = (totalScrollY % itemHeight + itemHeight) % itemHeight;
        int distance = (int) (offset > itemHeight / 2 ? itemHeight - offset : -offset);
        mFuture = mExecutor.scheduleWithFixedDelay(new SmoothScrollTask(this, distance), 0, 10, TimeUnit.MILLISECONDS);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (gestureDetector.onTouchEvent(event)) {
            return true;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                cancelFuture();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                totalScrollY += lastY - event.getY();
                lastY = event.getY();
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                smoothScroll(ACTION.FLING);
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        float shift = totalScrollY - Math.round(totalScrollY / itemHeight) * itemHeight;
        // Draws five flat rows. The library's view bends its visible rows onto a curved 3D face.
        for (int row = -2; row <= 2; row++) {
            int item = getCurrentItem() + row;
            if (isLoop) {
                item = Math.floorMod(item, count);
            } else if (item < 0 || item >= count) {
                continue;
            }
            Object value = adapter.getItem(item);
            String label = value instanceof LabelProvider ? ((LabelProvider) value).getLabel() : String.valueOf(value);
            canvas.drawText(label, getWidth() / 2f, getHeight() / 2f + (row * itemHeight) - shift + itemHeight / 4, paint);
        }
    }
}
