/*
 * Reads the tapped Contacts from the list adapter, sends it to CreateOrderActivity with EntrTye 2,
 * and then finishes the chooser.
 */
package com.na517.flight;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.na517.model.Contacts;

/**
 * 选中联系人，带回填写订单页
 */
final class ContactItemClickListener implements AdapterView.OnItemClickListener {
    final ChoiceContactListActivity activity;

    ContactItemClickListener(ChoiceContactListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Contacts contact = (Contacts) parent.getAdapter().getItem(position);
        Intent intent = new Intent(activity, CreateOrderActivity.class);
        intent.putExtra("EntrTye", 2);
        intent.putExtra("contacts", contact);
        // CreateOrderActivity.readIntent picks up the contacts extra and fills its contact fields,
        // whether the intent arrives in onCreate or in onNewIntent.
        activity.startActivity(intent);
        activity.finish();
    }
}
