/* Stand-in for pickmedialib's PickerMediaContract: starts PickerMediaActivity and reads back its result. */
package com.quexin.pickmedialib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.activity.result.contract.ActivityResultContract;

import java.util.ArrayList;

public class PickerMediaContract extends ActivityResultContract<PickerMediaParameter, PickerMediaResutl> {
    private int requestCode;

    @Override
    public Intent createIntent(Context context, PickerMediaParameter input) {
        requestCode = input.requestCode;
        return new Intent(context, PickerMediaActivity.class).putExtra(PickerMediaActivity.PARAM, input);
    }

    @Override
    public PickerMediaResutl parseResult(int resultCode, Intent intent) {
        if (resultCode != Activity.RESULT_OK || intent == null) {
            return new PickerMediaResutl(requestCode, false, new ArrayList<>());
        }
        ArrayList<MediaModel> data = intent.getParcelableArrayListExtra(PickerMediaActivity.DATA);
        return new PickerMediaResutl(intent.getIntExtra(PickerMediaActivity.CODE, requestCode), data != null && !data.isEmpty(),
                data == null ? new ArrayList<>() : data);
    }
}
