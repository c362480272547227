/*
 * Declares a view that can be circularly revealed. It comes with an immutable centre-and-radius
 * value, a Property that reads and writes that value through the interface's getter and setter,
 * and a TypeEvaluator that blends two values. Together these let an ObjectAnimator drive
 * setRevealInfo frame by frame.
 */
package reveal;

import android.animation.TypeEvaluator;
import android.util.Property;

/**
 * A view that clips itself to a circle for a circular reveal. CircularReveal animates its
 * RevealInfo together with the clip, and RevealListener reports the start and end.
 */
public interface Revealable {

    void onRevealStart();

    void onRevealEnd();

    RevealInfo getRevealInfo();

    void setRevealInfo(RevealInfo revealInfo);

    /**
     * Immutable, so the evaluator builds a fresh instance for every frame instead of editing one.
     */
    class RevealInfo {
        public final float centerX;
        public final float centerY;
        public final float radius;

        public RevealInfo(float centerX, float centerY, float radius) {
            this.centerX = centerX;
            this.centerY = centerY;
            this.radius = radius;
        }
    }

    class Properties {
        public static final Property<Revealable, RevealInfo> REVEAL_INFO =
                new Property<Revealable, RevealInfo>(RevealInfo.class, "revealInfo") {
                    @Override
                    public RevealInfo get(Revealable target) {
                        return target.getRevealInfo();
                    }

                    @Override
                    public void set(Revealable target, RevealInfo value) {
                        target.setRevealInfo(value);
                    }
                };
    }

    /**
     * At fraction 0.25 from radius 0 to radius 80 the radius is 20, and the centre moves the same
     * way; fractions outside 0 to 1 extrapolate past the ends.
     */
    class Evaluator {
        /** Moves the centre and the radius in a straight line from start to end. */
        public static final TypeEvaluator<RevealInfo> REVEAL_INFO = (fraction, start, end) ->
                new RevealInfo(start.centerX + fraction * (end.centerX - start.centerX),
                        start.centerY + fraction * (end.centerY - start.centerY),
                        start.radius + fraction * (end.radius - start.radius));
    }
}
