package com.quadaro.fileexplorer;

import android.os.Bundle;
import android.view.View;

import com.quadaro.smfs.R;

import java.io.File;

/**
 * Folder picker, started for a result: browses like FileExplorer (files are shown but not
 * picked), and its select button returns RESULT_OK with GetPath, the folder shown.
 */
public class FileExplorer2 extends FileExplorer {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View select = findViewById(R.id.btn_explorer_select);
		select.setVisibility(View.VISIBLE);
		select.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finishWith(current, null);
			}
		});
	}

	@Override
	protected void pickFile(File f) {
	}
}
