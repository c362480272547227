/*
 * Immutable pair of a drawable resource id and a title for one onboarding page.
 */
package model;

/**
 * One onboarding page: an image and its title.
 */
public class OnboardingItem {
    public final int imageRes;
    public final String title;

    public OnboardingItem(int imageRes, String title) {
        this.imageRes = imageRes;
        this.title = title;
    }
}
