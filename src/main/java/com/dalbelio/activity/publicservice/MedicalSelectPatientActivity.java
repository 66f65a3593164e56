/*
 * Shows the patients held in the shared DoctorPool.patientList. Tapping one returns that patient's
 * name and idcard with RESULT_OK and closes the screen. The add button opens MedicalVisitActivity,
 * and on any return from it the list is rebuilt from patientList so new entries appear.
 */
package com.dalbelio.activity.publicservice;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.dalbelio.R;
import com.dalbelio.activity.IActivity;
import com.dalbelio.activity.SubActivity;
import com.dalbelio.util.MyApplication;

/**
 * 选择就诊人：列出已添加的就诊人 (DoctorPool.patientList)，可添加新的 (MedicalVisitActivity)；
 * 选中一人后以 "name"、"idcard" 返回给打开本界面的界面。
 */
public class MedicalSelectPatientActivity extends SubActivity implements IActivity {

	private ListView list;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
	}

	@Override
	public void init() {
		MyApplication.initActivityLinearLayout(this, R.layout.medical_select_patient, R.id.medical_select_patient_layout);
		title_tv.setText("选择就诊人");
		list = (ListView) findViewById(R.id.medical_select_patient_lv);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent();
				// The click position indexes patientList directly, which matches the rows because
				// the adapter is built from that same list.
				intent.putExtra("name", DoctorPool.patientList.get(position).get("name"));
				intent.putExtra("idcard", DoctorPool.patientList.get(position).get("idcard"));
				setResult(RESULT_OK, intent);
				finish();
			}
		});
		findViewById(R.id.medical_select_patient_add).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivityForResult(new Intent(MedicalSelectPatientActivity.this, MedicalVisitActivity.class), 0);
			}
		});
		showPatients();
	}

	private void showPatients() {
		// A new SimpleAdapter on each call picks up the list's current contents. The name and
		// idcard keys map, in that order, to the item's two text views.
		list.setAdapter(new SimpleAdapter(this, DoctorPool.patientList, R.layout.medical_patient_item, new String[] {
				"name", "idcard" }, new int[] { R.id.medical_patient_name, R.id.medical_patient_idcard }));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Rebuilds the list whatever the requestCode or resultCode, including when the add screen
		// was left without saving.
		showPatients();
	}

	@Override
	public void refresh(Object... param) {
	}
}
