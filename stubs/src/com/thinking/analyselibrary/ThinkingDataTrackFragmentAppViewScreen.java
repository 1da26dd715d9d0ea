// Stand-in for the ThinkingData analytics SDK (com.thinking.analyselibrary): marks fragments whose
// screen views are tracked.
package com.thinking.analyselibrary;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ThinkingDataTrackFragmentAppViewScreen {
}
