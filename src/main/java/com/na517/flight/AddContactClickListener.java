/*
 * Shows a dialog with name and phone fields. On confirm it checks that the trimmed name is
 * non-empty and that the phone passes DeviceIdGenerator.isValidPhone. It then saves the contact
 * through ConfigUtils and inserts it at the top of the activity's adapter list. On invalid input
 * only a toast is shown, and the default button handling still closes the dialog, so the typed
 * values are lost.
 */
package com.na517.flight;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.na517.model.Contacts;
import com.na517.util.ConfigUtils;
import com.na517.util.DeviceIdGenerator;
import com.na517.util.StringUtils;
import com.na517.util.ToastUtils;

/**
 * 手动添加联系人：输入姓名和手机号，放在列表最前并保存
 */
final class AddContactClickListener implements View.OnClickListener {
    final ChoiceContactListActivity activity;

    AddContactClickListener(ChoiceContactListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        LinearLayout form = new LinearLayout(activity);
        form.setOrientation(LinearLayout.VERTICAL);
        // Both inputs are final so the anonymous positive-button listener can read them.
        final EditText nameInput = new EditText(activity);
        nameInput.setHint("姓名");
        final EditText telInput = new EditText(activity);
        telInput.setHint("手机号");
        form.addView(nameInput);
        form.addView(telInput);
        new AlertDialog.Builder(activity).setTitle("添加联系人").setView(form)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Input is trimmed first, so a name made only of spaces counts as empty.
                        String name = nameInput.getText().toString().trim();
                        String tel = telInput.getText().toString().trim();
                        if (StringUtils.isEmpty(name) || !DeviceIdGenerator.isValidPhone(tel)) {
                            ToastUtils.show(activity, "请输入姓名和正确的手机号");
                            return;
                        }
                        Contacts contact = new Contacts();
                        contact.setName(name);
                        contact.setTel(tel);
                        ConfigUtils.addLocalContactList(activity, contact);
                        // Edits the adapter's backing list directly, and the notify that follows
                        // makes the new contact appear at position 0 without a reload.
                        activity.contactAdapter.getContactList().add(0, contact);
                        activity.contactAdapter.notifyDataSetChanged();
                    }
                }).setNegativeButton("取消", null).show();
    }
}
