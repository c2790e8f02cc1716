/*
 * Sets ListPageActivity's cover image to GONE when the animation it is attached to ends, so the
 * cover drops out of the layout; start and repeat are ignored.
 */
package com.nornetra.eng.lit.adventures_pinocchio.page;

import android.view.View;
import android.view.animation.Animation;

class AnimationEndListener implements Animation.AnimationListener {
	final ListPageActivity activity;
	AnimationEndListener(ListPageActivity _act){
		activity = _act;
	}
	@Override
	public void onAnimationStart(Animation animation) {

	}
	@Override
	public void onAnimationEnd(Animation animation) {
		activity.coverImage.setVisibility(View.GONE);
	}
	@Override
	public void onAnimationRepeat(Animation animation) {

	}
}
