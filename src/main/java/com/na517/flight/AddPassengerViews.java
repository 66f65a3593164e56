/*
 * A plain holder of widget references for AddUpdatePassengerActivity's screen that does no work
 * itself; every widget field stays null until the activity assigns it.
 */
package com.na517.flight;

import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 添加或修改乘机人页面的控件
 */
final class AddPassengerViews {
    /**
     * Owning activity, fixed at construction.
     */
    final AddUpdatePassengerActivity activity;

    AddPassengerViews(AddUpdatePassengerActivity activity) {
        this.activity = activity;
    }

    RelativeLayout insuranceLayout;
    RelativeLayout userTypeLayout;
    RelativeLayout passengerTypeLayout;
    Button saveButton;
    TextView insuranceNumText;
    TextView idTypeText;
    TextView pTypeText;
    EditText nameInput;
    EditText idNumInput;
    TextView noteText;
    EditText phoneInput;
    ImageView addressBookIcon;
}
