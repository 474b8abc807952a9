/*
 * Fades a view in or out with an AlphaAnimation of the given duration in milliseconds. Fade-in
 * makes the view visible as it starts, and fade-out sets it to GONE once it ends.
 */
package velnetia.com.app.utils;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

/**
 * 动画库
 */
public class AnimationUtils {

    /**
     * 淡入动画
     *
     * @param duration 动画时间
     */
    public static void setShowAnimation(final View view, int duration) {

        // A null view or a negative duration does nothing; a zero duration is accepted and runs an
        // immediate fade.
        if (view == null || duration < 0) {
            return;
        }
        // Animates the drawn alpha from fully transparent to opaque; the view's own alpha property
        // is not changed.
        AlphaAnimation showAnimation = new AlphaAnimation(0.0f, 1.0f);
        showAnimation.setDuration(duration);
        showAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Removing the finished animation leaves the view drawn at its own alpha, which
                // for a fade-in is its normal visible state.
                view.clearAnimation();
            }
        });
        // A gone or invisible view is not drawn, so its animation would never start: it is shown
        // (at the fade's alpha 0) as the fade begins.
        view.setVisibility(View.VISIBLE);
        view.startAnimation(showAnimation);

    }

    /**
     * 淡出动画
     *
     * @param duration 动画时间
     */
    public static void setHideAnimation(final View view, int duration) {

        if (view == null || duration < 0) {
            return;
        }
        // Runs from opaque to transparent without touching visibility at the start, so a view that
        // is already hidden stays hidden.
        AlphaAnimation hideAnimation = new AlphaAnimation(1.0f, 0.0f);
        hideAnimation.setDuration(duration);
        hideAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.clearAnimation();
                // GONE rather than INVISIBLE, so once the fade ends the view also gives up its
                // layout space.
                view.setVisibility(View.GONE);
            }
        });
        view.startAnimation(hideAnimation);
    }
}
