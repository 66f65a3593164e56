/*
 * Collects exam query input and opens the result page. Picking any year other than the placeholder
 * sends a request with code 7. refresh parses the XML reply into major names and numeric codes and
 * rebuilds the major spinner, keeping codes aligned index for index with it. The spinner listeners
 * copy the selections into examYear, examMajor and examType. The submit button checks them before
 * packing them into an ExamOneInfo for ExamResultMainActivity.
 */
package com.dalbelio.activity.government;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.SimpleAdapter;
import android.widget.Spinner;

import com.dalbelio.R;
import com.dalbelio.activity.IActivity;
import com.dalbelio.activity.SubActivity;
import com.dalbelio.entity.ExamOneInfo;
import com.dalbelio.util.AfinalRequest;
import com.dalbelio.util.MyApplication;
import com.dalbelio.util.XmlParser;
import com.dalbelio.widget.MyToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.http.AjaxParams;

/**
 * 考试成绩查询填写信息界面，未填写完整不能提交；
 * 选择年份后按 do=test_find choose=second 获取专业列表，提交后跳到考试成绩页面
 * 
 */
public class ExamSearchActivity extends SubActivity implements IActivity {

	private String examYear = ""; // 考试年份
	private String examMajor = ""; // 考试专业
	private String examType = ""; // 准考证件类型
	private EditText exam_name_edittext; // 输入姓名
	private EditText exam_number_edittext; // 输入证件号

	private Spinner exam_year_spinner; // 考试年份
	private Spinner exam_major_spinner; // 考试专业
	private Spinner exam_type_spinner; // 准考证件类型

	/**
	 * Position 0 of year and of major is the placeholder "请选择", which the year listener ignores
	 * and submit rejects.
	 */
	private String[] year = new String[] { "请选择", "2011", "2012", "2013", "2014" };
	private String[] major = new String[] { "请选择" };
	private String[] type = new String[] { "身份证号", "准考证号/档案号" };
	/**
	 * Holds the code for each position of the major spinner. Before any reply it has one slot
	 * holding 0, which matches the lone placeholder; changeData replaces it.
	 */
	private int[] codes = new int[1];
	private Button exam_submit_button;
	private List<Map<String, String>> listData = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
		loadComplete("考试成绩查询");

		exam_year_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				// The cast works because the adapter from getArrayAdapter overrides getItem to
				// return the "item" string, not the row map.
				examYear = (String) exam_year_spinner.getItemAtPosition(arg2);
				if (!"请选择".equals(examYear))
					onYearSelected(examYear);
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});

		exam_major_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				// Stores the numeric code, not the shown name. The placeholder gives "0", and
				// submit refuses the placeholder.
				examMajor = codes[arg2] + "";
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});

		exam_type_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				// type and the type spinner share indices, so examType gets the shown label, for
				// example 身份证号 at position 0.
				examType = type[arg2];

			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});

		exam_submit_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				// 查询是否有任何一项存在空值，如果存在空值则不进行查询，给予用户弹窗提示
				if (exam_year_spinner.getSelectedItem().equals("请选择")) {
					MyToast.showCustomToast(ExamSearchActivity.this, getString(R.string.warn_no_year),0);
				} else if ("请选择".equals(exam_major_spinner.getSelectedItem())) {
					MyToast.showCustomToast(ExamSearchActivity.this, "请选择考试专业",0);
				} else if ("".equals(exam_name_edittext.getText().toString())) {
					MyToast.showCustomToast(ExamSearchActivity.this, getString(R.string.warn_no_name),0);
				} else if ("".equals(exam_number_edittext.getText().toString())) {
					MyToast.showCustomToast(ExamSearchActivity.this, getString(R.string.warn_no_card_num),0);
				}else if("身份证号".equals(examType) && !MyApplication.checkIDCard(exam_number_edittext
						.getText().toString()))
				{
					MyToast.showCustomToast(ExamSearchActivity.this, getString(R.string.warn_idcard_format_err),0);
				}
				else {// 符合格式要求，跳转至考试结果主界面
					ExamOneInfo examOneInfo = new ExamOneInfo();
					examOneInfo.setName(exam_name_edittext.getText()
							.toString());
					examOneInfo.setNum(exam_number_edittext.getText()
							.toString());
					// examMajor holds the numeric code as text, taken from codes by spinner
					// position, not the major's name.
					examOneInfo.setMajor(examMajor);
					examOneInfo.setNumType(examType);
					examOneInfo.setYear(examYear);

					Intent intent = new Intent();
					intent.setClass(ExamSearchActivity.this,
							ExamResultMainActivity.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("info", examOneInfo);
					intent.putExtras(bundle);
					startActivity(intent);
				}

			}

		});
	}

	/**
	 * 控件初始化
	 */
	@Override
	public void init() {

		MyApplication.initActivityLinearLayout(this,
				R.layout.gov_exam_result_main_layout,
				R.id.gov_exam_result_main_linearlayout);

		exam_submit_button = (Button) findViewById(R.id.gov_exam_papers_search_btn); // 考试成绩提交查询
		exam_year_spinner = (Spinner) findViewById(R.id.gov_exam_year_spinner); // 选择考试年份
		exam_major_spinner = (Spinner) findViewById(R.id.gov_exam_major_spinner); // 选择专业
		exam_type_spinner = (Spinner) findViewById(R.id.gov_exam_papers_spinner); // 选择证件类型
		exam_name_edittext = (EditText) findViewById(R.id.gov_exam_username_et); // 输入姓名
		exam_number_edittext = (EditText) findViewById(R.id.gov_exam_papers_num_et); // 输入证件号

		// 进行数据的填充
		exam_year_spinner.setAdapter(getArrayAdapter(year));
		exam_major_spinner.setAdapter(getArrayAdapter(major));
		exam_type_spinner.setAdapter(getArrayAdapter(type));

		examType = "身份证";
	}

	/**
	 * xml解析
	 */
	@Override
	public void refresh(Object... param) {
		try {
			// param[0] is the request code, and only 7, sent by ExamResultMajorLoad, is handled. A
			// parse error is caught and printed, and the major spinner stays as it was.
			switch (Integer.parseInt(param[0] + "")) {
			case 7: {// 处理析过来的数据
				listData = XmlParser.xmlParse(param[1] + "");
				// Slot 0 is kept for the placeholder, so both arrays are one longer than the
				// reply. With 3 majors, majors has 4 entries and codes[0] stays 0.
				String[] majors = new String[listData.size() + 1];
				int[] codes = new int[listData.size() + 1];
				majors[0] = "请选择";
				for (int i = 1; i < majors.length; i++) {
					majors[i] = listData.get(i - 1).get("major");
					// Integer.parseInt throws on a code that is not a number, which drops the
					// whole reply into the catch before changeData runs.
					codes[i] = Integer.parseInt(listData.get(i - 1).get("code"));
				}
				changeData(majors, codes);
				loadComplete("考试成绩查询");
				break;
			}
			default:
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void changeData(String[] data, int[] codes) {
		// codes and major are replaced together before the new adapter is set, so the major
		// listener's index into codes matches the new list.
		this.codes = codes;
		major = data;
		exam_major_spinner.setAdapter(getArrayAdapter(major));
	}

	/**
	 * 适配器
	 * 
	 * @param data_arr
	 *            数据数组
	 * @return 设置好数据的适配器
	 */
	private SimpleAdapter getArrayAdapter(String[] data_arr) {
		List<Map<String, String>> list = new ArrayList<Map<String, String>>();
		for (String s : data_arr) {
			Map<String, String> map = new HashMap<String, String>();
			map.put("item", s);
			list.add(map);
		}

		SimpleAdapter adapter = new SimpleAdapter(this, list,
				R.layout.spinner_layout, new String[] { "item" },
				new int[] { R.id.spinner_layout_tv }) {
			@Override
			public Object getItem(int position) {
				// Returns the string stored under "item" rather than the map, so getSelectedItem
				// and getItemAtPosition give plain strings.
				return ((HashMap) super.getItem(position)).get("item");
			}

		};
		return adapter;
	}

	/**
	 * 选中年份后加载专业列表
	 * 
	 * @param yearSelected
	 */
	public void onYearSelected(String yearSelected) {
		ExamResultMajorLoad(yearSelected);	

	}

	/**
	 * 获取专业列表
	 * 
	 * @param year
	 */
	private void ExamResultMajorLoad(String year) {
		AjaxParams param = new AjaxParams();
		param.put("do", "test_find");// 查询
		param.put("choose", "second");// 专业
		param.put("date", year);
		param.put("mobile", "android");

		// Code 7 is the case that refresh handles for this reply.
		AfinalRequest.doGetRequest(getString(R.string.request_url), param, 7, AfinalRequest.load_sign);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}
	
	
}
