/*
 * When an animation ends, sets the view set's touch action to turn right and refreshes its views,
 * so the new state shows only after the animation finishes. Animation start and repeat are
 * ignored.
 */
package unnamed;

import android.view.animation.Animation;

import com.ui.pack.AllViewSet;

public class TurnRightAnimationListener implements Animation.AnimationListener {
    final AllViewSet view;

    public TurnRightAnimationListener(final AllViewSet view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd(final Animation animation) {
        AllViewSet.setTouchAction(this.view, AllViewSet.TouchAction.TACTION_TURN_RIGHT);
        view.refreshViews();
    }

    @Override
    public void onAnimationRepeat(final Animation animation) {
    }

    @Override
    public void onAnimationStart(final Animation animation) {
    }
}
