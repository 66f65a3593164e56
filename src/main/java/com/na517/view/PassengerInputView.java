/*
 * Edits one Passenger in place. The constructor fills a name field and an ID field from the
 * passenger, with widths in a 1 to 2 ratio. getPassenger writes the trimmed texts back into that
 * same object and returns it.
 */
package com.na517.view;

import android.content.Context;
import android.graphics.Color;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.na517.model.Passenger;

/**
 * 一位乘机人的姓名和证件号输入（从短信识别后可修改）
 */
public class PassengerInputView extends LinearLayout {
    private final EditText nameInput;
    private final EditText idInput;
    /**
     * This is the object the caller passed in, and getPassenger changes it directly.
     */
    private final Passenger passenger;

    public PassengerInputView(Context context, Passenger passenger) {
        super(context);
        this.passenger = passenger;
        setOrientation(HORIZONTAL);
        nameInput = new EditText(context);
        nameInput.setHint("姓名");
        nameInput.setTextColor(Color.BLACK);
        nameInput.setText(passenger.name);
        idInput = new EditText(context);
        idInput.setHint("证件号");
        idInput.setTextColor(Color.BLACK);
        idInput.setText(passenger.idNumber);
        addView(nameInput, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(idInput, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 2));
    }

    /** 按输入框的内容更新并返回乘机人 */
    public Passenger getPassenger() {
        // Trimming saves ' abc ' as 'abc'. An empty field becomes an empty string, never null.
        passenger.name = nameInput.getText().toString().trim();
        passenger.idNumber = idInput.getText().toString().trim();
        return passenger;
    }
}
