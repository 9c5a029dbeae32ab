// Stand-in for recyclerview-animators' ScaleInLeftAnimator: new items grow in from their left edge.
package jp.wasabeef.recyclerview.animators;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * DefaultItemAnimator (fade, move, change) plus a scale from 0 to 1 about the left edge for added
 * items. The scale runs on its own ObjectAnimator, started with the pending animations and ended
 * or cancelled together with the holder's other animations.
 */
public class ScaleInLeftAnimator extends DefaultItemAnimator {
    private final List<RecyclerView.ViewHolder> pendingScales = new ArrayList<RecyclerView.ViewHolder>();
    private final Map<RecyclerView.ViewHolder, Animator> runningScales = new HashMap<RecyclerView.ViewHolder, Animator>();

    /**
     * Only additions are scaled here; removals keep DefaultItemAnimator's fade, whereas the
     * library's ScaleInLeftAnimator shrinks removed items to zero about the left edge.
     */
    @Override
    public boolean animateAdd(RecyclerView.ViewHolder holder) {
        View view = holder.itemView;
        endScale(holder);
        view.setPivotX(0);
        view.setPivotY(view.getHeight() / 2f);
        view.setScaleX(0f);
        view.setScaleY(0f);
        pendingScales.add(holder);
        return super.animateAdd(holder);
    }

    @Override
    public void runPendingAnimations() {
        super.runPendingAnimations();
        for (final RecyclerView.ViewHolder holder : pendingScales) {
            final View view = holder.itemView;
            view.setPivotY(view.getHeight() / 2f);
            ObjectAnimator anim = ObjectAnimator.ofPropertyValuesHolder(view,
                    PropertyValuesHolder.ofFloat(View.SCALE_X, 1f),
                    PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f));
            anim.setDuration(getAddDuration());
            anim.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    runningScales.remove(holder);
                    view.setScaleX(1f);
                    view.setScaleY(1f);
                }
            });
            runningScales.put(holder, anim);
            anim.start();
        }
        pendingScales.clear();
    }

    private void endScale(RecyclerView.ViewHolder holder) {
        pendingScales.remove(holder);
        Animator anim = runningScales.remove(holder);
        if (anim != null) {
            anim.cancel();
        }
        holder.itemView.setScaleX(1f);
        holder.itemView.setScaleY(1f);
    }

    @Override
    public void endAnimation(RecyclerView.ViewHolder item) {
        endScale(item);
        super.endAnimation(item);
    }

    @Override
    public void endAnimations() {
        for (RecyclerView.ViewHolder holder : new ArrayList<RecyclerView.ViewHolder>(pendingScales)) {
            endScale(holder);
        }
        for (RecyclerView.ViewHolder holder : new ArrayList<RecyclerView.ViewHolder>(runningScales.keySet())) {
            endScale(holder);
        }
        super.endAnimations();
    }

    @Override
    public boolean isRunning() {
        return super.isRunning() || !pendingScales.isEmpty() || !runningScales.isEmpty();
    }
}
