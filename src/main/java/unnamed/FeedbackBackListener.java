/*
 * Click listener that finishes the feedback activity when the clicked view is the feedback back
 * button; clicks with any other view id are ignored.
 */
package unnamed;

import android.view.View;

import com.anycam.techahd.R;
import com.pritevo.def.FeedbackActivity;

public class FeedbackBackListener implements View.OnClickListener {
    final FeedbackActivity activity;

    public FeedbackBackListener(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.feedback_activity_back:
                activity.finish();
                break;
        }
    }
}
