/*
 * Tests CircularReveal.createRevealAnimator against a minimal Revealable view that keeps its
 * RevealInfo in a field and records its callbacks in a string. The animator needs existing reveal
 * info and throws IllegalStateException without it. With info set it returns an AnimatorSet of two
 * children. The first animates the info from its current values to the target centre and radius,
 * and the second animates the clip. A RevealListener turns the set's start and end into the view's
 * callbacks.
 */
package reveal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CircularRevealTest {

    static class RevealView extends View implements Revealable {
        /**
         * A plain field so the test can set the starting value before creating the animator.
         */
        RevealInfo info;
        /**
         * Appended in call order, so start followed by end gives "start end".
         */
        String events = "";

        RevealView(Context context) {
            super(context);
        }

        @Override
        public void onRevealStart() {
            events += "start ";
        }

        @Override
        public void onRevealEnd() {
            events += "end";
        }

        @Override
        public RevealInfo getRevealInfo() {
            return info;
        }

        @Override
        public void setRevealInfo(RevealInfo revealInfo) {
            info = revealInfo;
        }
    }

    @Test
    public void revealAnimatesInfoAndClipTogether() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RevealView view = new RevealView(activity);
        activity.setContentView(view);
        try {
            // info is still null here, so creation must fail.
            CircularReveal.createRevealAnimator(view, 10, 20, 50);
            fail();
        } catch (IllegalStateException expected) {
        }

        view.info = new Revealable.RevealInfo(0, 0, 5);
        AnimatorSet set = (AnimatorSet) CircularReveal.createRevealAnimator(view, 10, 20, 50);
        assertEquals(2, set.getChildAnimations().size());
        ObjectAnimator infoAnimator = (ObjectAnimator) set.getChildAnimations().get(0);
        // Half-way through, centerX goes from 0 toward 10 and reaches 5, and the radius goes from
        // 5 toward 50 and reaches 5 + 0.5 × 45 = 27.5.
        infoAnimator.setCurrentFraction(0.5f);
        assertEquals(5f, view.info.centerX, 0.001f);
        assertEquals(27.5f, view.info.radius, 0.001f);

        set.addListener(new RevealListener(view));
        set.start();
        // end() jumps to the final values and fires the end callbacks at once.
        set.end();
        assertEquals("start end", view.events);
        assertEquals(10f, view.info.centerX, 0.001f);
        assertEquals(20f, view.info.centerY, 0.001f);
        assertEquals(50f, view.info.radius, 0.001f);
        Animator clip = set.getChildAnimations().get(1);
        // Only the end of the class name is checked, since the clip animator's type is not reached
        // directly.
        assertTrue(clip.getClass().getName().endsWith("RevealAnimator"));
    }
}
