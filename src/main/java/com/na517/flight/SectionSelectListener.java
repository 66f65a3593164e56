/*
 * Scrolls the passenger list to the position stored in the activity's letterPositions for the
 * chosen index letter. A letter with no stored position leaves the list where it is.
 */
package com.na517.flight;

import com.na517.view.OnLetterSelectedListener;

/**
 * 字母选择改变事件监听器
 */
final class SectionSelectListener implements OnLetterSelectedListener {
    final PassengerListActivity activity;

    SectionSelectListener(PassengerListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLetterSelected(String c) {
        // 该字母首次出现的位置
        if (activity.letterPositions.get(c) != null) {
            activity.passengerListView
                    .setSelection((Integer) activity.letterPositions
                            .get(c));
        }
    }
}
