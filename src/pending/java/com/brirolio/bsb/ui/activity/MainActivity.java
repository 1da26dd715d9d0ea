// Placeholder for the app's MainActivity, whose own MainActivity.java is not built yet (it comes
// with the main-screen issue; this folder goes then). NavigationActivity names the class; nothing
// routes here, so "/jump/mainActivity" still finds no activity.
package com.brirolio.bsb.ui.activity;

import android.app.Activity;

public final class MainActivity extends Activity {
}
