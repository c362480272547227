package reveal;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Listener class to handle callbacks notifying the reveal circle's start and end animation events.
 */
public class RevealListener extends AnimatorListenerAdapter {

    /**
     * Start and end are forwarded to the target. Animator also calls onAnimationEnd after a
     * cancel.
     */
    public final Revealable target;

    public RevealListener(Revealable target) {
        this.target = target;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        target.onRevealStart();
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        target.onRevealEnd();
    }
}
