/*
 * An Activity that lets the user browse folders given by intent extras and returns the file they
 * pick. onCreate chooses the first folder, sets up the list and hides the select button.
 * showFolder fills entries and the adapter in step, so a clicked position indexes its File.
 * pickFile and finishWith are the hooks the folder picker overrides and reuses.
 */
package com.quadaro.fileexplorer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.quadaro.smfs.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * File picker, started for a result. It opens at the extra base_path (else init_path), lists its
 * folders then files, and never goes above root_path. Picking a file returns RESULT_OK with
 * GetPath (its folder, ending in a separator) and GetFileName.
 */
public class FileExplorer extends Activity {

	/**
	 * A null root puts no limit on browsing.
	 */
	protected File root = null;
	protected File current = null;
	/**
	 * Holds the File for each row of the adapter, at the same position.
	 */
	private final List<File> entries = new ArrayList<File>();
	private ArrayAdapter<String> adapter = null;
	private TextView tv_path = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.file_explorer);

		Intent in = getIntent();
		String rootPath = in.getStringExtra("root_path");
		root = rootPath == null ? null : new File(rootPath);
		current = firstFolder(in.getStringExtra("base_path"), in.getStringExtra("init_path"), rootPath);

		tv_path = findViewById(R.id.tv_explorer_path);
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
		ListView list = findViewById(R.id.list_explorer_files);
		list.setAdapter(adapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				File f = entries.get(position);
				if (f.isDirectory()) showFolder(f);
				else pickFile(f);
			}
		});
		findViewById(R.id.btn_explorer_select).setVisibility(View.GONE);
		showFolder(current);
	}

	/**
	 * This returns the first existing folder; if none exists it returns the last path even if
	 * missing, or "/" when that is null. For example, base_path null and an existing init_path
	 * "/sdcard" give "/sdcard".
	 */
	private File firstFolder(String... paths) {
		for (String p : paths) {
			if (p != null && new File(p).isDirectory()) return new File(p);
		}
		return new File(paths[paths.length - 1] == null ? "/" : paths[paths.length - 1]);
	}

	private boolean isInsideRoot(File f) {
		if (root == null) return true;
		String r = root.getAbsolutePath(), p = f.getAbsolutePath();
		// The separator keeps root "/a/b" from letting in "/a/bc".
		return p.equals(r) || p.startsWith(r + File.separator);
	}

	/** Lists folder, with ".." first when its parent is still inside the root. */
	protected void showFolder(File folder) {
		current = folder;
		tv_path.setText(folder.getAbsolutePath());
		entries.clear();
		adapter.clear();
		File parent = folder.getParentFile();
		if (parent != null && isInsideRoot(parent)) {
			entries.add(parent);
			adapter.add("..");
		}
		// listFiles gives null for a folder it cannot read, and then only ".." is shown.
		File[] files = folder.listFiles();
		if (files != null) {
			Arrays.sort(files, (a, b) -> a.isDirectory() != b.isDirectory() ? (a.isDirectory() ? -1 : 1) : a.getName().compareToIgnoreCase(b.getName()));
			for (File f : files) {
				// Hidden files go into neither list, which keeps the positions aligned.
				if (f.isHidden()) continue;
				entries.add(f);
				adapter.add(f.isDirectory() ? f.getName() + File.separator : f.getName());
			}
		}
		adapter.notifyDataSetChanged();
	}

	protected void pickFile(File f) {
		finishWith(f.getParentFile(), f.getName());
	}

	protected void finishWith(File folder, String fileName) {
		Intent data = new Intent();
		data.putExtra("GetPath", folder.getAbsolutePath() + File.separator);
		if (fileName != null) data.putExtra("GetFileName", fileName);
		setResult(RESULT_OK, data);
		finish();
	}
}
