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
 * Comments cross the view in DURATION_MS. pause()/resume() freeze and continue the motion,
 * clear() removes all comments.
 */
public class DanmakuView extends View {
    private static final long DURATION_MS = 6000L;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<Item> items = new ArrayList<Item>();
    private boolean started, paused;
    private long clock, lastTick;

    private static final class Item {
        String text;
        float width;
        int lane;
        long startAt;
    }

    public DanmakuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
        paint.setTextSize(16 * context.getResources().getDisplayMetrics().scaledDensity);
        paint.setShadowLayer(2f, 1f, 1f, Color.BLACK);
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
        // This stub never sets started and never adds an item, so nothing is ever drawn, whereas
        // the library's DanmakuView draws comments after prepare and start and takes new ones
        // through addDanmaku.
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
