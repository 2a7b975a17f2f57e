/*
 * Animation listener for LiveDetailActivity that hides the topic container once the animation it
 * is attached to ends; it ignores start and repeat.
 */
package app.callback;

import android.view.View;
import android.view.animation.Animation;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.res.ViewIds;

import com.evrobex.jqlive.activity.LiveDetailActivity;

public final class AnimationEndListener implements Animation.AnimationListener {
    public final LiveDetailActivity activity;

    public AnimationEndListener(LiveDetailActivity activity2) {
        this.activity = activity2;
    }

    @Override // android.view.animation.Animation.AnimationListener
    public void onAnimationEnd(Animation animation) {
        ConstraintLayout constraintLayout = (ConstraintLayout) this.activity.findViewById(ViewIds.clTopicContainer);
        if (constraintLayout != null) {
            // GONE rather than INVISIBLE, so the container also stops taking up space in the
            // layout; the null check covers layouts without clTopicContainer.
            constraintLayout.setVisibility(View.GONE);
        }
    }

    @Override // android.view.animation.Animation.AnimationListener
    public void onAnimationRepeat(Animation animation) {
    }

    @Override // android.view.animation.Animation.AnimationListener
    public void onAnimationStart(Animation animation) {
    }
}
