/*
 * Only the end of the fade acts: both splash views become invisible and the page container
 * appears, while start and repeat do nothing.
 */
package com.landalia.fragment;

import android.view.View;
import android.view.animation.Animation;

/** Ends the discover splash fade: hides the splash and shows the page container. */
class SplashFadeListener implements Animation.AnimationListener {
    private final DiscoverFrag fragment;

    SplashFadeListener(DiscoverFrag fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // INVISIBLE keeps the splash views' space in the layout, unlike GONE.
        fragment.splashText.setVisibility(View.INVISIBLE);
        fragment.splashImage.setVisibility(View.INVISIBLE);
        fragment.container.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
