// Stand-in for DanmakuFlameMaster's DanmakuView: comments that fly right-to-left across the view in lanes.
package master.flame.danmaku.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * prepare(callback) makes the view ready and calls callback.prepared() on the UI thread;
 * start() begins drawing; addDanmaku(text) queues a comment that enters at the right edge in the
 * free-most lane and crosses in DURATION_MS. pause()/resume() freeze and continue the motion,
 * clear() removes all comments, release() stops and drops everything.
 */
public class DanmakuView extends View {
    /** Told when the view is ready to take comments. */
    public interface Callback {
        void prepared();
    }

    private static final long DURATION_MS = 6000L;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<Item> items = new ArrayList<Item>();
    private boolean prepared, started, paused;
    private long clock, lastTick;

    private static final class Item {
        final String text;
        final float width;
        final int lane;
        final long startAt;

        Item(String text, float width, int lane, long startAt) {
            this.text = text;
            this.width = width;
            this.lane = lane;
            this.startAt = startAt;
        }
    }

    public DanmakuView(Context context) {
        this(context, null);
    }

    public DanmakuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
        paint.setTextSize(16 * context.getResources().getDisplayMetrics().scaledDensity);
        paint.setShadowLayer(2f, 1f, 1f, Color.BLACK);
    }

    public void prepare(final Callback callback) {
        prepared = true;
        if (callback != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    callback.prepared();
                }
            });
        }
    }

    public boolean isPrepared() {
        return prepared;
    }

    public void start() {
        started = true;
        paused = false;
        lastTick = SystemClock.uptimeMillis();
        invalidate();
    }

    public boolean isPaused() {
        return paused;
    }

    public void addDanmaku(CharSequence text) {
        if (text == null || text.length() == 0) {
            return;
        }
        tick();
        String s = text.toString();
        items.add(new Item(s, paint.measureText(s), pickLane(), clock));
        invalidate();
    }

    /** The lane whose last comment has moved furthest in, so comments overlap as little as possible. */
    private int pickLane() {
        int lanes = Math.max(1, (int) (getHeight() / (paint.getTextSize() * 1.4f)));
        long[] lastStart = new long[lanes];
        for (int i = 0; i < lanes; i++) {
            lastStart[i] = Long.MIN_VALUE;
        }
        for (Item it : items) {
            if (it.lane < lanes) {
                lastStart[it.lane] = Math.max(lastStart[it.lane], it.startAt);
            }
        }
        int best = 0;
        for (int i = 1; i < lanes; i++) {
            if (lastStart[i] < lastStart[best]) {
                best = i;
            }
        }
        return best;
    }

    public void pause() {
        tick();
        paused = true;
    }

    public void resume() {
        lastTick = SystemClock.uptimeMillis();
        paused = false;
        invalidate();
    }

    public void clear() {
        items.clear();
        invalidate();
    }

    public void release() {
        started = false;
        prepared = false;
        items.clear();
        invalidate();
    }

    private void tick() {
        long now = SystemClock.uptimeMillis();
        if (started && !paused) {
            clock += now - lastTick;
        }
        lastTick = now;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!started) {
            return;
        }
        tick();
        float lineHeight = paint.getTextSize() * 1.4f;
        for (Iterator<Item> i = items.iterator(); i.hasNext(); ) {
            Item it = i.next();
            float progress = (clock - it.startAt) / (float) DURATION_MS;
            float x = getWidth() - progress * (getWidth() + it.width);
            if (x + it.width < 0) {
                i.remove();
                continue;
            }
            canvas.drawText(it.text, x, (it.lane + 1) * lineHeight - paint.descent(), paint);
        }
        if (!paused && !items.isEmpty()) {
            postInvalidateOnAnimation();
        }
    }
}
