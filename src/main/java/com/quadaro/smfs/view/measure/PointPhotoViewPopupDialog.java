/*
 * Shows one photo in a dark dialog, either loaded from a remote URL through the application's
 * image loader or decoded from a local file and turned upright by its EXIF orientation. The
 * arguments bundle drives everything: "photo_url" takes precedence over "local_photo_url", and
 * "image_info" turns on a panel with the image name, latitude and longitude in DMS, derived x/y
 * values and a navigation button. onCreateDialog runs setInit, setView and setFunc in that order,
 * because each reads fields the one before it set. The navigation button changes the static
 * FisGlobal.selectFlyImgPosIdx, reports to the target fragment and closes the dialog.
 */
package com.quadaro.smfs.view.measure;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.exifinterface.media.ExifInterface;
import androidx.fragment.app.DialogFragment;

import com.quadaro.fislib.job.measurepoint;
import com.quadaro.smfs.R;
import com.quadaro.smfs.SmartMGApplication;
import com.quadaro.smfs.utility.CameraUtil;
import com.quadaro.smfs.utility.FisGlobal;
import com.quadaro.smfs.utility.FisUtil;
import com.quadaro.smfs.utility.Util;
import com.quadaro.smfs.utility.photoView.PhotoView;

import java.io.IOException;

public class PointPhotoViewPopupDialog extends DialogFragment implements View.OnClickListener {
	public final static String TAG = PointPhotoViewPopupDialog.class.getSimpleName();

	Activity mActivity = null;
	SmartMGApplication app = null;
	/**
	 * When this is non-null the local path is never read, even if the bundle also holds one.
	 */
	String photo_url = null;
	String local_photo_url = null;
	private PhotoView mPhotoView;
	private LinearLayout lin_image_info = null;
	private TextView tv_image_name = null;
	private TextView tv_lat = null;
	private TextView tv_lon = null;
	private TextView tv_x = null;
	private TextView tv_y = null;
	private Button btn_action_navigation = null;

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), AlertDialog.THEME_HOLO_DARK);
		LayoutInflater inflater = getActivity().getLayoutInflater();
		View dialogView = inflater.inflate(R.layout.point_photoview_popupdialog, null);

		// Any failure during setup is only printed; the dialog is still built, showing whatever
		// was set before the failure.
		try {
			setInit();
			setView(dialogView);
			setFunc();

		}
		catch (Exception e) {
			e.printStackTrace();
		}

		builder.setView(dialogView);
		return builder.create();
	}

	private void setInit() throws Exception {
		mActivity = getActivity();
		app = (SmartMGApplication)getActivity().getApplicationContext();
		// Assumes arguments were supplied; a missing bundle throws here and is caught in
		// onCreateDialog.
		photo_url = getArguments().getString("photo_url");

		if (photo_url == null) {
			local_photo_url = getArguments().getString("local_photo_url");
		}
	}

	private void setView(View layout) throws Exception {
		mPhotoView = layout.findViewById(R.id.iv_photo);
		boolean image_info = getArguments().getBoolean("image_info", false);
		if (image_info) {
			lin_image_info = layout.findViewById(R.id.lin_image_info);
			lin_image_info.setVisibility(View.VISIBLE);
			tv_image_name = layout.findViewById(R.id.tv_image_name);
			tv_lat = layout.findViewById(R.id.tv_lat);
			tv_lon = layout.findViewById(R.id.tv_lon);
			tv_x = layout.findViewById(R.id.tv_x);
			tv_y = layout.findViewById(R.id.tv_y);
			btn_action_navigation = layout.findViewById(R.id.btn_action_navigation);
			btn_action_navigation.setOnClickListener(this);
			layout.findViewById(R.id.btn_close).setOnClickListener(this);
		}
	}

	private void setFunc() throws Exception {
		if (photo_url != null) {
			app.getImageLoader().displayImage(photo_url, mPhotoView, app.getImageOption());
		} else {
			// Stays 0 if the EXIF data cannot be read, so the bitmap is then shown unrotated.
			int exifDegree = 0;
			try {
				ExifInterface exif = new ExifInterface(local_photo_url);
				int exifOrientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
				exifDegree = CameraUtil.exifOrientationToDegrees(exifOrientation);
			} catch (IOException e) {
				e.printStackTrace();
			}
			Bitmap bitmap = BitmapFactory.decodeFile(local_photo_url);
			mPhotoView.setImageBitmap(CameraUtil.rotateImage(bitmap, exifDegree));
		}
		// Info text is filled for URL and local photos alike when the flag is set.
		boolean image_info = getArguments().getBoolean("image_info", false);
		if (image_info) {
			measurepoint data = new measurepoint();
			data.setDisplayValue(app.getCurrentWorkInfo().workDisplay);
			data.setWorkCoord(app.getCurrentWorkInfo().workCoord);
			data.setLonO(FisUtil.convertStrToDouble(getArguments().getString("lon")));
			data.setLatO(FisUtil.convertStrToDouble(getArguments().getString("lat")));
			// Derives the x/y values read back below from the lat/lon just set and the current
			// work's display and coordinate settings.
			data.autoCalcByOneNoCalib();
			tv_image_name.setText(getArguments().getString("image_name"));
			tv_lat.setText("" + FisUtil.convertDegreeToDMSFormat(String.valueOf(data.getOriginLatO())));
			tv_lon.setText("" + FisUtil.convertDegreeToDMSFormat(String.valueOf(data.getOriginLonO())));
			tv_x.setText(String.valueOf(data.getX()));
			tv_y.setText(String.valueOf(data.getY()));

			// The label tells whether this photo's position is the one currently selected, so a
			// second tap will end the selection.
			if (getArguments().getInt("pos_idx") == FisGlobal.selectFlyImgPosIdx) {
				btn_action_navigation.setText(R.string.end_nevigation);
			} else {
				btn_action_navigation.setText(R.string.start_nevigation);
			}
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
			case R.id.btn_action_navigation:
				// -1 means nothing is selected, giving three cases: none selected, so select this
				// one; this one selected, so clear it; another selected, so replace it. For
				// example, with 3 selected and pos_idx 5, the value becomes 5 and the new-position
				// toast is shown.
				if (FisGlobal.selectFlyImgPosIdx == -1) {
					FisGlobal.selectFlyImgPosIdx = getArguments().getInt("pos_idx");
					Util.showToast(mActivity, R.string.start_select_position);
				} else if (FisGlobal.selectFlyImgPosIdx == getArguments().getInt("pos_idx")) {
					FisGlobal.selectFlyImgPosIdx = -1;
					Util.showToast(mActivity, R.string.end_select_position);
				} else {
					FisGlobal.selectFlyImgPosIdx = getArguments().getInt("pos_idx");
					Util.showToast(mActivity, R.string.start_select_new_position);
				}
				Intent intent = getActivity().getIntent();
				// Needs a target fragment; it receives RESULT_OK with the activity's own intent,
				// so it can re-read the shared selection index.
				getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, intent);
				closePopup();
				break;
			case R.id.btn_close:
				closePopup();
		}
	}
	
	/**
	 * Valid only while the dialog exists, which holds while its buttons can be tapped.
	 */
	private void closePopup() {
		getDialog().dismiss();
	}
	
}
