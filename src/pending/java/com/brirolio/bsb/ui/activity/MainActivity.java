// Placeholder for the app's MainActivity, whose own MainActivity.java is not built yet (it comes
// with the main-screen issue; this folder goes then). It holds only what built code names of it:
// the class (NavigationActivity) and the main screen's dialog queue (HomePresenter). Nothing routes
// here, so "/jump/mainActivity" still finds no activity.
package com.brirolio.bsb.ui.activity;

import android.app.Activity;

import com.brirolio.bsb.ui.kit.DialogKit;

public final class MainActivity extends Activity {
    public static final MainActivity.Companion Companion = new MainActivity.Companion();

    private static final DialogKit homeDialogKit = new DialogKit();

    public static final class Companion {
        public final DialogKit getHomeDialogKit() {
            return MainActivity.homeDialogKit;
        }

        private Companion() {
        }
    }
}
