package com.ui.pack;

import android.content.Context;
import android.view.View;

/**
 * The live view's picture and controls; a finished turn animation sets its touch action and redraws
 * it.
 */
public class AllViewSet extends View {
    public enum TouchAction { TACTION_TURN_LEFT, TACTION_TURN_RIGHT }

    TouchAction touchAction;

    public AllViewSet(Context context) {
        super(context);
    }

    public static void setTouchAction(AllViewSet view, TouchAction action) {
        // Only stores the action. The view shows it after refreshViews.
        view.touchAction = action;
    }

    public void refreshViews() {
        // Asks for a redraw on the next frame. Android requires this call on the UI thread.
        invalidate();
    }
}
