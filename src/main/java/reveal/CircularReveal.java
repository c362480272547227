/*
 * Builds a reveal animation from two animators played together. One moves the target's RevealInfo
 * to the new center and radius; the other is the platform circular clip, growing or shrinking from
 * the current radius to the new one.
 */
package reveal;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewAnimationUtils;

public final class CircularReveal {

    public static Animator createRevealAnimator(Revealable target, float x, float y,
                                                float radius) {

        ObjectAnimator revealInfoAnimator = ObjectAnimator.ofObject(
                target, Revealable.Properties.REVEAL_INFO,
                Revealable.Evaluator.REVEAL_INFO,
                new Revealable.RevealInfo(x, y, radius));

        // The clip's start radius is read from the target's current RevealInfo, so the caller must
        // set one first. The target must also be a View for the cast below.
        Revealable.RevealInfo revealInfo = target.getRevealInfo();
        if (revealInfo == null) {
            throw new IllegalStateException(
                    "Caller must set a non-null RevealInfo before calling this.");
        }
        // The center is truncated to whole pixels for the clip, while the RevealInfo keeps the
        // float values.
        Animator clipAnimator = ViewAnimationUtils.createCircularReveal(
                (View) target, (int) x, (int) y, revealInfo.radius, radius);


        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(revealInfoAnimator, clipAnimator);
        return animatorSet;
    }
}
