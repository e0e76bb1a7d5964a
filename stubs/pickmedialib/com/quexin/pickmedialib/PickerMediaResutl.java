/* Stand-in for pickmedialib's PickerMediaResutl: outcome of a pick (chosen or cancelled, request code, chosen media). */
package com.quexin.pickmedialib;

import java.util.ArrayList;

public class PickerMediaResutl {
    private final int requestCode;
    private final boolean picker;
    private final ArrayList<MediaModel> resultData;

    public PickerMediaResutl(int requestCode, boolean picker, ArrayList<MediaModel> resultData) {
        this.requestCode = requestCode;
        this.picker = picker;
        this.resultData = resultData;
    }

    public boolean isPicker() {
        return picker;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public ArrayList<MediaModel> getResultData() {
        return resultData;
    }
}
