/*
 * Finds passengers in SMS text with a regular expression and shows one editable PassengerInputView
 * for each match; the user can add blank views as well. passengerViews keeps the views in the
 * order they were added for the confirm listener, and isNotInPassengers tests a passenger against
 * the passengerLists extra.
 */
package com.na517.flight;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.na517.model.Passenger;
import com.na517.util.Na517Resource;
import com.na517.view.PassengerInputView;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 从短信内容（content）识别乘机人：姓名后跟身份证号或护照号。识别结果可修改、可再添加，
 * 确认后加入已有的乘机人（passengerLists）
 */
public class ParseSmsActivity extends BaseActivity {
    /**
     * Group 1 is a name of two to four Chinese characters or a Latin A/B pair. After optional
     * spaces, colons or commas, group 2 is an 18-character ID ending in a digit or X, a 15-digit
     * ID, or one letter followed by 7 or 8 digits.
     */
    private static final Pattern PASSENGER = Pattern.compile(
            "([\\u4e00-\\u9fa5]{2,4}|[A-Za-z]+/[A-Za-z]+)[\\s:：,，]*([0-9]{17}[0-9Xx]|[0-9]{15}|[A-Za-z][0-9]{7,8})");

    List<View> passengerViews = new ArrayList<View>();
    private LinearLayout passengerLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(Na517Resource.getIdByName(this, "layout", "na517_parse_sms"));
        titleBar.setTitle("识别乘机人");
        String content = getIntent().getStringExtra("content");
        ((TextView) findViewById(Na517Resource.getIdByName(this, "id", "parse_sms_content"))).setText(content);
        passengerLayout = (LinearLayout) findViewById(Na517Resource.getIdByName(this, "id", "parse_sms_passengers"));
        for (Passenger p : parse(content)) {
            addPassengerView(p);
        }
        findViewById(Na517Resource.getIdByName(this, "id", "parse_sms_add")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addPassengerView(new Passenger());
            }
        });
        findViewById(Na517Resource.getIdByName(this, "id", "parse_sms_confirm"))
                .setOnClickListener(new AddPassengersClickListener(this));
    }

    private void addPassengerView(Passenger passenger) {
        PassengerInputView view = new PassengerInputView(this, passenger);
        passengerViews.add(view);
        passengerLayout.addView(view);
    }

    /** 短信中的乘机人：18或15位数字为身份证，其它为护照 */
    static ArrayList<Passenger> parse(String content) {
        ArrayList<Passenger> list = new ArrayList<Passenger>();
        if (content == null) {
            return list;
        }
        Matcher m = PASSENGER.matcher(content);
        while (m.find()) {
            Passenger p = new Passenger();
            p.name = m.group(1);
            // Upper-cased so a trailing x, or a lowercase leading letter, is stored as a capital.
            p.idNumber = m.group(2).toUpperCase();
            // Both ID forms start with a digit and the third form starts with a letter, so the
            // first character picks idType; for example 'G12345678' gives 2.
            p.idType = Character.isDigit(p.idNumber.charAt(0)) ? 1 : 2;
            list.add(p);
        }
        return list;
    }

    /** 乘机人不在已有列表中时接受 */
    @SuppressWarnings("unchecked")
    static boolean isNotInPassengers(ParseSmsActivity activity, Passenger passenger) {
        ArrayList<Passenger> existing = (ArrayList<Passenger>) activity.getIntent().getSerializableExtra("passengerLists");
        // contains relies on Passenger.equals; when the extra is missing, every passenger is
        // accepted.
        return existing == null || !existing.contains(passenger);
    }
}
