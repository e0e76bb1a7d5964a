/* Stand-in for pickmedialib's PickerMediaParameter: what the picker is asked for (pictures, min/max count, request code). */
package com.quexin.pickmedialib;

import java.io.Serializable;

public class PickerMediaParameter implements Serializable {
    int min = 1;
    int max = 1;
    int requestCode;

    public PickerMediaParameter picture() {
        return this;
    }

    public PickerMediaParameter min(int min) {
        this.min = min;
        return this;
    }

    public PickerMediaParameter max(int max) {
        this.max = max;
        return this;
    }

    public PickerMediaParameter requestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }
}
