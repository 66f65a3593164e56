/*
 * Maps the dialog position to an id type code, stores it on both the activity and its passenger,
 * refreshes the label and closes the dialog.
 */
package com.na517.flight;

import android.content.DialogInterface;

/**
 * 选中证件类型。列表位置：身份证、护照、军官证、士兵证、台胞证，
 * 儿童另有出生日期、学生证，最后是其他
 */
final class IdTypeChoiceListener implements DialogInterface.OnClickListener {
    final AddUpdatePassengerActivity activity;

    IdTypeChoiceListener(AddUpdatePassengerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int idType;
        // Positions 0 to 4 map to codes 1 to 5.
        if (which < 5) {
            idType = which + 1;
        } else if (!activity.pType.equalsIgnoreCase("1")) {
            idType = 6;
        } else {
            // When pType is "1", position 5 maps to 7, position 6 to 8 and any later position to
            // 6.
            idType = which == 5 ? 7 : which == 6 ? 8 : 6;
        }
        activity.idType = idType;
        activity.passenger.idType = idType;
        AddUpdatePassengerActivity.updateIdTypeText(activity);
        dialog.dismiss();
    }
}
