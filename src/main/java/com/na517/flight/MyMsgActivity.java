package com.na517.flight;

import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.na517.util.Na517Resource;

/**
 * Description: 我的消息
 */
public class MyMsgActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    private RadioGroup radioGroup;
    private KeyEventHandler keyEventHandler;
    private RadioButton flightChangeRadio;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(Na517Resource.getIdByName(getApplication(), "layout", "activity_my_msg"));
        setTitleResource(Na517Resource.getIdByName(getApplication(), "string", "my_msg"));

        // Views and strings are resolved by resource name through the application context.
        radioGroup = (RadioGroup) findViewById(Na517Resource.getIdByName(getApplication(), "id", "radio_group"));
        radioGroup.setOnCheckedChangeListener(this);
        flightChangeRadio = (RadioButton) findViewById(Na517Resource.getIdByName(getApplication(), "id", "rb_flight_change_msg"));
        Na517Resource.getIdByName(getApplication(), "id", "rb_flight_change_msg");
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
    }


    /**
     * While the flight-change tab is checked, every key event goes to keyEventHandler first, when a
     * page has set one (none does yet). It is still passed on to the default dispatch afterwards,
     * so the handler cannot consume it.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {

        Log.d("YL", "OnKey事件");
        if (flightChangeRadio.isChecked() && keyEventHandler != null) {
            keyEventHandler.handleKeyEvent(event);
        }
        return super.dispatchKeyEvent(event);
    }

}
