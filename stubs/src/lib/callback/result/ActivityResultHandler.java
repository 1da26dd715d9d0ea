// Replacement for the activity-result callback library (lib.callback.result, not served): an
// activity hands its results on to the callbacks registered with it. The app registers none, so
// this replacement holds no callbacks and a result goes nowhere.
package lib.callback.result;

import android.app.Activity;
import android.content.Intent;

public final class ActivityResultHandler {
    private ActivityResultHandler() {
    }

    public static ActivityResultHandler with(Activity activity) {
        return new ActivityResultHandler();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
