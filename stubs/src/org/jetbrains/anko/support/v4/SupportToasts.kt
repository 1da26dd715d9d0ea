// Replacement for anko's support-fragment toasts (org.jetbrains.anko.support.v4, not served): Fragment.toast.
package org.jetbrains.anko.support.v4

import android.support.v4.app.Fragment
import android.widget.Toast

fun Fragment.toast(message: CharSequence): Toast = Toast.makeText(activity, message, Toast.LENGTH_SHORT).apply { show() }
