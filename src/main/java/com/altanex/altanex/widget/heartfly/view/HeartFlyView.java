/*
 * Draws heart bitmaps that float over other views, each moving along a four-point cubic Bézier
 * curve and fading out over 5 seconds. Hearts wait in pendingHearts, and updateHearts moves at
 * most one per tick into activeHearts. It then advances or expires every active heart, and
 * drawFrame paints them onto the locked surface canvas. RenderLoop repeats update then draw every
 * 20 ms while running is true. The surface callbacks toggle surfaceReady, which gates drawing.
 * Clearing the queues, through stop or detaching, leads to the loop ending on its next update.
 */
package com.altanex.altanex.widget.heartfly.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.altanex.altanex.R;

import java.util.LinkedList;
import java.util.Random;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * 点赞心形飘动动画视图
 * 
 * @file:HeartFlyView.java
 * @package:com.altanex.altanex.widget.heartfly.view
 */
public class HeartFlyView extends SurfaceView implements SurfaceHolder.Callback {

    /**
     * define log tag
     */
    public static final String TAG = HeartFlyView.class.getSimpleName();

    // 渲染线程
    private boolean running = false;
    private Thread drawThread = null;
    /**
     * Reads the running flag on each pass, so setting it to false in stop ends the loop after the
     * current iteration.
     */
    private RenderLoop drawLoop = new RenderLoop();
    // 随机生成器
    private Random flutterRandom = new Random();
    private Random swayRandom = new Random();
    // surface
    private Canvas canvas = null;
    // 渲染的实例
    private ConcurrentLinkedQueue<HeartParticle> activeHearts = new ConcurrentLinkedQueue<>();
    /**
     * Hearts waiting to enter the animation; because only one is moved per tick, a burst of likes
     * is staggered roughly 20 ms apart instead of appearing together.
     */
    private ConcurrentLinkedQueue<HeartParticle> pendingHearts = new ConcurrentLinkedQueue<>();
    //画笔
    private Paint paint = new Paint();
    //默认的点赞图片
    private static Bitmap defaultBitmap = null;
    /**
     * SurfaceView是否可以渲染
     */
    private boolean surfaceReady = false;

    public HeartFlyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // defaultBitmap is static and shared by every instance, so each new view replaces it with
        // the drawable scaled to a heart_width-by-heart_width square.
        defaultBitmap = com.altanex.altanex.widget.heartfly.util.BitmapUtil.getScaledDrawable(context, R.drawable.png_heart_1,
                context.getResources().getDimensionPixelSize(R.dimen.heart_width),
                context.getResources().getDimensionPixelSize(R.dimen.heart_width)).getBitmap();
        // Placing the surface on top with a translucent pixel format lets hearts appear above
        // sibling views, with cleared pixels showing what lies underneath.
        setZOrderOnTop(true);
        getHolder().setFormat(PixelFormat.TRANSLUCENT);
        getHolder().addCallback(this);
    }

    /**
     * 获取默认的Like的Bitmap
     * 
     * @return 返回Like的图片
     */
    public Bitmap getDefaultBitmap() {
        return defaultBitmap;
    }

    /**
     * 设置Like心形
     * 
     * @param likeBitmap 图片
     */
    public void setLikeBitmap(Bitmap likeBitmap) {
        // Writes the static field, so the new bitmap is seen by every HeartFlyView, not just this
        // one.
        defaultBitmap = likeBitmap;
    }

    /**
     * 停止渲染
     */
    public void stop() {
        Log.d(TAG, "stop");
        activeHearts.clear();
        pendingHearts.clear();

        // Clearing both queues first and then dropping running means the render loop exits without
        // drawing leftover hearts.
        running = false;
        drawThread = null;
    }

    /**
     * Evaluates a cubic Bézier in polynomial form: c = 3(P1-P0), b = 3(P2-P1) - c, a = P3 - P0 - c
     * - b, and point = a·t³ + b·t² + c·t + P0. The array needs at least four points. For x values
     * 0, 10, 20, 30: cx = 30, bx = 0, ax = 0, so x = 30t and t = 0.5 gives 15.
     */
    private PointF bezierPoint(PointF[] points, float t) {
        PointF point = new PointF();

        // t is in the range [0..1]
        float cx = 3.0f * (points[1].x - points[0].x);
        float bx = 3.0f * (points[2].x - points[1].x) - cx;
        float ax = points[3].x - points[0].x - cx - bx;

        float cy = 3.0f * (points[1].y - points[0].y);
        float by = 3.0f * (points[2].y - points[1].y) - cy;
        float ay = points[3].y - points[0].y - cy - by;

        float tSquared = t * t;
        float tCubed = tSquared * t;

        point.x = (cx * t) + ((bx * tSquared) + (ax * tCubed)) + points[0].x;
        point.y = (ay * tCubed) + (by * tSquared) + (cy * t) + points[0].y;

        return point;
    }

    /**
     * 更新点赞图标位置
     */
    private void updateHearts() {
        // 加入新点赞，最多一次添加一个
        if (!pendingHearts.isEmpty()) {
            try {
                // If taking the next pending heart fails, the whole pending queue is dropped and
                // this tick skips updating.
                activeHearts.add(pendingHearts.poll());
            }
            catch (Exception e) {
                pendingHearts.clear();
                e.printStackTrace();
                return;
            }
        }

        // Checked after the pending heart is added, so the loop stops only when nothing is active
        // and nothing was waiting.
        if (activeHearts.size() == 0) {
            stop();
            return;
        }

        // find flies to expire
        LinkedList<HeartParticle> expiredHearts = new LinkedList<HeartParticle>();
        long currentTime = System.currentTimeMillis();
        for (HeartParticle heart : activeHearts) {
            // Lifetime is 5000 ms. For example, at 2500 ms normalizedTime is 0.5, which puts the
            // heart halfway along its curve with alpha (int) 127.5 = 127.
            if (currentTime - heart.startTime >= 5000L) {
                expiredHearts.add(heart);
            } else {
                float normalizedTime = (currentTime - heart.startTime) / 5000.0F;
                heart.advance(normalizedTime);
            }
        }

        // clean up expired hearts
        synchronized (activeHearts) {
            // Expired hearts are gathered during the pass and removed together afterwards rather
            // than inside the loop.
            activeHearts.removeAll(expiredHearts);
        }
    }

    private void drawFrame(Canvas surfaceCanvas) {
        Log.d(TAG, "drawFrame:mIsSurfaceOk:" + surfaceReady);
        // The passed canvas is only used as a local; the real one comes from lockCanvas, which can
        // return null. Unlocking happens only for a canvas that was actually locked.
        if (surfaceReady) {
            try {
                // 锁定canvas
                surfaceCanvas = getHolder().lockCanvas();
                // clear the field
                if (surfaceCanvas != null) {
                    drawHearts(surfaceCanvas);
                }
            }
            catch (Throwable e) {
                e.printStackTrace();
            }
            finally {
                // 解锁canvas
                if (surfaceCanvas != null)
                    try {
                        getHolder().unlockCanvasAndPost(surfaceCanvas);
                    }
                    catch (Throwable e) {
                        e.printStackTrace();
                    }
            }
        }
    }

    /**
     * 绘制每帧点赞图标
     * 
     * @param canvas 画布
     */
    private void drawHearts(Canvas canvas) {
        // CLEAR mode wipes the previous frame to full transparency. Resetting the paint drops the
        // alpha left by the last heart drawn.
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        paint.reset();

        for (HeartParticle heart : activeHearts) {
            if (heart != null) {

                Rect srcRect = new Rect();
                Rect desRect = new Rect();
                int curWidth = heart.width;
                int curHeight = heart.height;
                long lastDuring = System.currentTimeMillis() - heart.startTime;
                int addXY = 0;
                int addHeightY = 0;
                //开始阶段展开的效果
                if (lastDuring < 500L) {
                    float factor = lastDuring / 500f;
                    curWidth = (int) (heart.width * factor);
                    curHeight = (int) (heart.height * factor);
                    addXY = (heart.width - curWidth) / 2;
                    addHeightY = (heart.height - curHeight) / 2;
                }

                srcRect.left = 0;
                srcRect.top = 0;
                // The source is always the full width×height, so during grow-in the whole image is
                // scaled down into the smaller destination rather than cropped.
                srcRect.right = heart.width;
                srcRect.bottom = heart.height;

                desRect.left = (int) heart.sprite.x + addXY;
                desRect.top = (int) heart.sprite.y + addHeightY;
                desRect.right = (int) (addXY + heart.sprite.x + curWidth);
                desRect.bottom = (int) (addHeightY + heart.sprite.y + curHeight);

                //渐变效果变淡
                paint.setAlpha(heart.sprite.alpha);
                canvas.drawBitmap(heart.bitmap, srcRect, desRect, paint);
            }
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        Log.d(TAG, "surfaceCreated");
        // drawFrame draws only while this is true, that is between surfaceCreated and
        // surfaceDestroyed.
        surfaceReady = true;
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        Log.d(TAG, "surfaceDestroyed");
        surfaceReady = false;
    }

    // 渲染
    private class RenderLoop implements Runnable {

        @Override
        public void run() {
            while (running) {

                try {
                    // A 20 ms sleep before each update sets the pace at no more than about 50
                    // frames a second. An interrupt is only logged, and the loop goes on.
                    Thread.sleep(20);
                }
                catch (InterruptedException e) {
                    e.printStackTrace();
                }
                try {
                    updateHearts();
                    drawFrame(canvas);
                }
                catch (Throwable e) {
                    // Any error in update or draw throws away every heart, but the loop keeps
                    // running; the next update then finds nothing active and calls stop.
                    pendingHearts.clear();
                    activeHearts.clear();
                    e.printStackTrace();
                }
            }
        }
    }

    // 点赞动画中的参数实体
    private class HeartParticle {
        /**
         * startTime is in System.currentTimeMillis; width and height give the source region drawn
         * from bitmap; controlPoints holds the four Bézier points.
         */
        com.altanex.altanex.widget.heartfly.model.SpriteState sprite;
        public long startTime;
        public int width;
        public int height;
        public Bitmap bitmap;
        private PointF[] controlPoints;
        HeartFlyView owner;

        public void advance(float normalizedTime) {
            // Alpha falls linearly from 255 at t = 0 to 0 at t = 1, and the position is read from
            // the owner's curve at the same t.
            sprite.alpha = (int) ((1.0f - normalizedTime) * 255);
            PointF p = owner.bezierPoint(controlPoints, normalizedTime);
            sprite.x = p.x;
            sprite.y = p.y;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Emptying both queues here means a running loop's next updateHearts finds nothing active
        // and calls stop.
        clearHearts();
    }

    /**
     * 清除所有渲染
     */
    private void clearHearts() {
        pendingHearts.clear();
        activeHearts.clear();
    }

}
