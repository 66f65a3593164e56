/*
 * Edits a nickname passed in under "fmData" and hands the new value back to the calling activity
 * as a result. When the button is pressed with non-empty text, the caller gets the text under the
 * "nickname" key and the screen closes.
 */
package com.dalbelio.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.dalbelio.R;
import com.dalbelio.base.BaseActivity;
import com.dalbelio.widget.MyToast;
import com.dalbelio.widget.TitleBar;

public class ProfileNicknameAc extends BaseActivity {
  Button btnChange;
  EditText etNickname;
  TitleBar mTitleBar;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.ac_nickname_change);
    ButterKnife.bind(this);
    etNickname = (EditText) findViewById(R.id.et_nickname);
    // The current nickname prefills the field; a missing extra gives null, which setText shows as
    // empty text.
    etNickname.setText(getIntent().getStringExtra("fmData"));
    btnChange = (Button) findViewById(R.id.btn_change);
    mTitleBar.setBack(true);
    mTitleBar.setTitle("修改昵称");
    btnChange.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Empty input is rejected with a toast and the screen stays open, so no result is set.
        if (TextUtils.isEmpty(etNickname.getText().toString())) {
          MyToast.showCustomToast(context, "昵称不能为空");
          return;
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("nickname", etNickname.getText().toString());
        // The result reuses the launching intent, so any extras it carried, such as "fmData", go
        // back alongside "nickname".
        Intent intent = getIntent().putExtras(bundle);
        setResult(Activity.RESULT_OK, intent);
        finish();
      }
    });
  }
}
