// Stand-in for the JumpingBeans library: animated "..." appended to a TextView while something loads.
package net.frakbot.jumpingbeans;

import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

/**
 * with(textView).appendJumpingDots().build() appends three dots to the text and cycles how many
 * of them are shown ("", ".", "..", "...") until stopJumping(), which puts the text back as it was
 * when the animation started, unless the caller replaced the text meanwhile.
 */
public final class JumpingBeans implements Runnable {
    private static final long FRAME_MS = 300L;
    private final TextView textView;
    private final CharSequence baseText;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int frame;
    private CharSequence lastShown;
    private boolean running;

    private JumpingBeans(TextView textView) {
        this.textView = textView;
        this.baseText = textView.getText() == null ? "" : textView.getText();
    }

    public static Builder with(TextView textView) {
        return new Builder(textView);
    }

    public static final class Builder {
        private final TextView textView;
        private boolean dots;

        Builder(TextView textView) {
            this.textView = textView;
        }

        public Builder appendJumpingDots() {
            dots = true;
            return this;
        }

        public JumpingBeans build() {
            JumpingBeans beans = new JumpingBeans(textView);
            if (dots) {
                beans.running = true;
                beans.run();
            }
            return beans;
        }
    }

    @Override
    public void run() {
        if (!running) {
            return;
        }
        // The caller changed the text itself: stop touching it.
        if (lastShown != null && !lastShown.toString().equals(String.valueOf(textView.getText()))) {
            running = false;
            return;
        }
        // The number of dots shown cycles from zero to three by rewriting the text, whereas the
        // library keeps all three dots in the text and makes them jump up and down with spans.
        StringBuilder sb = new StringBuilder(baseText);
        for (int i = 0; i < frame; i++) {
            sb.append('.');
        }
        lastShown = sb.toString();
        textView.setText(lastShown);
        frame = (frame + 1) % 4;
        handler.postDelayed(this, FRAME_MS);
    }

    public void stopJumping() {
        handler.removeCallbacks(this);
        if (running && lastShown != null && lastShown.toString().equals(String.valueOf(textView.getText()))) {
            textView.setText(baseText);
        }
        running = false;
    }
}
