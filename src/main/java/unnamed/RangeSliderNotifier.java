/*
 * Forwards a value change to a RangeSlider listener; a slider argument that is not a RangeSlider
 * throws ClassCastException.
 */
package unnamed;

import com.google.android.material.slider.RangeSlider;

public abstract class RangeSliderNotifier {
    public static void dispatchValueChange(RangeSlider.OnChangeListener listener, Object slider, float f, boolean z) {
        listener.onValueChange((RangeSlider) slider, f, z);
    }
}
