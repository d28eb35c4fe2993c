/*
 * Collects an unlock code in a titleless activity started for a result. OK saves the trimmed code
 * to preferences and returns it to the caller. Cancel returns RESULT_CANCELED with no data.
 */
package com.quadaro.smfs.view.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;

import com.quadaro.smfs.R;
import com.quadaro.smfs.SmartMGApplication;
import com.quadaro.smfs.utility.ConstantValue;

/**
 * 국외 사용 라이선스의 해제 코드를 입력받아 pref LOGIN_LICENSE 에 저장하고 TYPE_LICENSE 로 돌려준다 (다음 로그인 때 확인한다)
 */
public class LicenseUnlockPopupDialog extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.license_unlock_popup);

		final EditText et_unlock_code = findViewById(R.id.et_unlock_code);
		findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The preference is written with commit(), which is synchronous, so it is stored
				// before the result is set and the activity finishes.
				Intent data = new Intent();
				((SmartMGApplication) getApplication()).getPreferencesManager().getSharedPreferencesEditor().putString("LOGIN_LICENSE", et_unlock_code.getText().toString().trim()).commit();
				// The caller receives the same trimmed text under TYPE_LICENSE. An empty field
				// still yields RESULT_OK with an empty string, and that empty string is also
				// saved.
				data.putExtra(ConstantValue.TYPE_LICENSE, et_unlock_code.getText().toString().trim());
				setResult(RESULT_OK, data);
				finish();
			}
		});
		findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Cancel leaves the stored LOGIN_LICENSE untouched.
				setResult(RESULT_CANCELED);
				finish();
			}
		});
	}
}
