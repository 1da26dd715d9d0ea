// Replacement for PickerView's wheel (com.contrarywind, not served): only its divider kinds are used.
package com.contrarywind.view;

public final class WheelView {
    private WheelView() {
    }

    public enum DividerType {
        FILL, WRAP
    }
}
