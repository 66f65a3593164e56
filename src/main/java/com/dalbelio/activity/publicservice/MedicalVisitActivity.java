/*
 * Collects a name and an ID-card number and appends them, as a map with keys "name" and "idcard",
 * to DoctorPool.patientList, then closes with result code 0. init lays out the screen and wires
 * the OK button, whose handler does the check, the append and the finish; refresh does nothing.
 */
package com.dalbelio.activity.publicservice;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.dalbelio.R;
import com.dalbelio.activity.IActivity;
import com.dalbelio.activity.SubActivity;
import com.dalbelio.util.MyApplication;
import com.dalbelio.widget.MyToast;

import java.util.HashMap;
import java.util.Map;

/**
 * 添加就诊人
 */
public class MedicalVisitActivity extends SubActivity implements IActivity{
	
	private EditText etName;
	private EditText etIdcard;
	private Button btnOk;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
	}

	@Override
	public void init() {
		MyApplication.initActivityLinearLayout(this, R.layout.medical_visit_layout, R.id.medical_visit_linearlayout);
		
		btnOk = (Button)findViewById(R.id.medical_visit_add_ok);
		etName = (EditText)findViewById(R.id.medical_visit_add_name);
		etIdcard = (EditText)findViewById(R.id.medical_visit_add_idcard);
		
		btnOk.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Only exactly empty text is rejected; a field holding spaces passes and is stored
				// as typed.
				if(!"".equals(etName.getText().toString()) && !"".equals(etIdcard.getText().toString())){
					Map<String, String> map = new HashMap<String, String>();
					map.put("name", etName.getText().toString());
					map.put("idcard", etIdcard.getText().toString());
					DoctorPool.patientList.add(map);
					Intent intent = new Intent(MedicalVisitActivity.this,MedicalSelectPatientActivity.class);
					// The result intent carries no extras; the new patient reaches the caller only
					// through the shared list appended above.
					MedicalVisitActivity.this.setResult(0, intent);
					MedicalVisitActivity.this.finish();
				}else{
					MyToast.showCustomToast(MedicalVisitActivity.this, "姓名或身份证号不能为空", 0);
				}
			}
		});
	}

	@Override
	public void refresh(Object... param) {
	}
}
