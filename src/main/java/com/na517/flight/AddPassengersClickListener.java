/*
 * Validates the passengers typed on the SMS-parse screen, opens the passenger-choice screen with
 * them added, and uploads them as frequent travellers for a logged-in user. Each
 * PassengerInputView in passengerViews yields one Passenger. The first invalid one ends the click
 * before any screen opens or any request is sent. New passengers are appended to the
 * passengerLists extra this screen received, and AddFrequentTravellerCallback handles the upload's
 * reply.
 */
package com.na517.flight;

import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.na517.model.Passenger;
import com.na517.network.NetworkManager;
import com.na517.uas.TotalUsaAgent;
import com.na517.util.ConfigUtils;
import com.na517.util.DialogUtils;
import com.na517.util.TimeUtil;
import com.na517.view.PassengerInputView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

final class AddPassengersClickListener implements View.OnClickListener {
    final ParseSmsActivity activity;

    AddPassengersClickListener(ParseSmsActivity activity_) {
        activity = activity_;
    }

    /**
     * 确认按钮点击事件处理
     */
    @Override
    public final void onClick(View v) {
        try {
            int count = activity.passengerViews.size();
            if (count == 0) {
                DialogUtils.showToast(activity, "乘客信息不可为空");
                return;
            }

            List<Passenger> newPassengers = new ArrayList<Passenger>();
            JSONArray jsonarry = new JSONArray();
            for (int i = 0; i < count; i++) {
                PassengerInputView pmv = (PassengerInputView) activity.passengerViews.get(i);
                Passenger passenger = pmv.getPassenger();
                // A name needs at least two characters, and the ID number must be 5 to 18 ASCII
                // letters or digits. For example, a 19-character number fails and aborts the whole
                // click.
                if (passenger.name.length() < 2 || !passenger.idNumber.matches("[0-9a-zA-Z]{5,18}")) {
                    DialogUtils.showToast(activity, "请输入正确的姓名与证件号");
                    return;
                }
                // Every valid passenger is uploaded. Only those accepted by isNotInPassengers are marked
                // selected and appended to the list passed on.
                jsonarry.put(new JSONObject(JSON.toJSONString(passenger)));
                if (ParseSmsActivity.isNotInPassengers(activity, passenger)) {
                    passenger.selected = true;
                    newPassengers.add(passenger);
                }
            }

            // The choice screen starts only when the incoming intent carried a passengerLists
            // extra; without it the new passengers are not shown, though the upload below still
            // runs.
            Intent intent = new Intent(activity.activity,
                    ChoicePassengersActivity.class);
            //新增的乘客默认是选中的
            @SuppressWarnings("unchecked")
            List<Passenger> ppassengers = (ArrayList<Passenger>) activity
                    .getIntent().getExtras().getSerializable("passengerLists");
            if (ppassengers != null) {
                ppassengers.addAll(newPassengers);
                intent.putExtra("passengerLists",
                        (Serializable) ppassengers);
                activity.startActivity(intent);
            }

            // The upload runs only for a logged-in user and includes every valid passenger, even
            // those that isNotInPassengers rejected.
            if (ConfigUtils.isUserLogin(activity.activity)) {
                JSONObject jsonh = new JSONObject();
                jsonh.put("FrequentTravellerList", jsonarry);
                jsonh.put("LastModifyTime", TimeUtil.getTime());
                jsonh.put("UserName", ConfigUtils
                        .getUserName(activity.activity));
                NetworkManager.request(
                        activity.activity,
                        jsonh.toString(),
                        "AddOrUpdatePassengers",
                        new AddFrequentTravellerCallback(this));
            }
        } catch (Exception e) {
            // Any exception thrown by the steps above is reported to TotalUsaAgent, so it does not
            // leave the click handler.
            TotalUsaAgent.onException(activity.activity, e);
        }
    }
}
