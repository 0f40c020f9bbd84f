/*
 * Checks that the left-turn and right-turn animation listeners, on animation end, set AllViewSet's
 * touchAction to the matching turn and invalidate the view so it redraws.
 */
package com.ui.pack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.TurnLeftAnimationListener;
import unnamed.TurnRightAnimationListener;

@RunWith(RobolectricTestRunner.class)
public class AllViewSetTest {
    @Test
    public void turnAnimationsSetTheTouchActionAndRedraw() {
        AllViewSet view = new AllViewSet(RuntimeEnvironment.getApplication());
        // onAnimationEnd gets null, so the listeners' end handling cannot rely on the Animation
        // argument.
        new TurnLeftAnimationListener(view).onAnimationEnd(null);
        assertEquals(AllViewSet.TouchAction.TACTION_TURN_LEFT, view.touchAction);
        assertTrue(shadowOf(view).wasInvalidated());

        // Clearing the flag proves the right-turn listener invalidates the view itself, rather
        // than the flag lingering from the left turn.
        shadowOf(view).clearWasInvalidated();
        new TurnRightAnimationListener(view).onAnimationEnd(null);
        assertEquals(AllViewSet.TouchAction.TACTION_TURN_RIGHT, view.touchAction);
        assertTrue(shadowOf(view).wasInvalidated());
    }
}
