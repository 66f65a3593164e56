/*
 * Builds a ListView in code. show refills files together with a name list in the same order, so a
 * clicked position indexes files directly. A directory row calls show again, and a file row
 * returns its path and closes the screen.
 */
package com.dalbelio.util.filechoose;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 文件选择：从外部存储开始浏览目录，点目录进入（第一行".."返回上级），点文件时以
 * "file_chooser" 返回它的路径。
 */
public class FileChooserActivity extends Activity {
	public static final String EXTRA_FILE_CHOOSER = "file_chooser";

	private ListView listView;
	/**
	 * Kept index-aligned with the adapter rows and rebuilt on every show.
	 */
	private final List<File> files = new ArrayList<File>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		listView = new ListView(this);
		setContentView(listView);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				File file = files.get(position);
				if (file.isDirectory()) {
					show(file);
				} else {
					setResult(RESULT_OK, new Intent().putExtra(EXTRA_FILE_CHOOSER, file.getAbsolutePath()));
					finish();
				}
			}
		});
		// Browsing starts at the external storage root.
		show(Environment.getExternalStorageDirectory());
	}

	private void show(File dir) {
		setTitle(dir.getAbsolutePath());
		files.clear();
		List<String> names = new ArrayList<String>();
		// The filesystem root has no parent, so it gets no ".." row.
		if (dir.getParentFile() != null) {
			files.add(dir.getParentFile());
			names.add("..");
		}
		// listFiles returns null for an unreadable directory, which leaves at most the ".." row.
		File[] children = dir.listFiles();
		if (children != null) {
			// Files sort by path name, so folders and files are mixed in name order.
			Arrays.sort(children);
			for (File f : children) {
				files.add(f);
				// The trailing slash only marks folders in the displayed name.
				names.add(f.isDirectory() ? f.getName() + "/" : f.getName());
			}
		}
		listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
	}
}
