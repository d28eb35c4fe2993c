/*
 * Shows a read-only popup with the details of one standard entry, picked from
 * FisGlobal.standardList by the "std_pos" argument, followed by a row of thumbnails of its locally
 * stored photos. onCreateDialog inflates the layout and then runs setInit, setView and setFunc in
 * that order. setInit fills the activity, application, work info and entry fields, which setView
 * and setPhoto then read. Each thumbnail opens a photo viewer dialog and has a small delete
 * button; a delete goes through a yes/no confirmation, with the photo idx held in tmp_img_tag
 * between the tap and the answer.
 */
package com.quadaro.smfs.view.measure;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.quadaro.fislib.job.workinfo;
import com.quadaro.smfs.R;
import com.quadaro.smfs.SmartMGApplication;
import com.quadaro.smfs.entity.fis.FisListStdType;
import com.quadaro.smfs.entity.fis.FisPhotoVO;
import com.quadaro.smfs.entity.fis.FisStandardVO;
import com.quadaro.smfs.utility.AppPath;
import com.quadaro.smfs.utility.CameraUtil;
import com.quadaro.smfs.utility.FisGlobal;
import com.quadaro.smfs.utility.FisUtil;
import com.quadaro.smfs.utility.Util;
import com.quadaro.smfs.utility.fisDB.FisPhotoDB;

import java.util.Vector;

public class FisStdInfoPopupDialog extends DialogFragment {
    public static final String TAG = FisStdInfoPopupDialog.class.getSimpleName();

    /**
     * Filled by setInit and read by setView, setPhoto and the click handlers afterwards.
     */
    Activity mActivity = null;
    SmartMGApplication app = null;
    workinfo mWorkInfo = null;
    FisStandardVO fisStandardVO = null;
    /**
     * Row that setPhoto fills with one frame per photo and that deletePhotoProcess scans by tag.
     */
    LinearLayout lin_std_photo = null;

    /**
     * Photo idx waiting for delete confirmation; -1 means none is pending, and deletePhotoProcess
     * sets it back to -1 when it finishes.
     */
    private int tmp_img_tag = -1;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), 2);
        LayoutInflater inflater = getActivity().getLayoutInflater();

        View view = inflater.inflate(R.layout.fis_std_info_dialog, null);

        // A failure in any step is only printed, and the steps after it are skipped, so the dialog
        // is still built with whatever the earlier steps set up.
        try {
            setInit();

            setView(view);

            setFunc();
        } catch (Exception e) {
            e.printStackTrace();
        }

        builder.setView(view);
        return builder.create();
    }

    private void setInit() throws Exception {
        mActivity = getActivity();
        app = (SmartMGApplication) mActivity.getApplicationContext();
        mWorkInfo = app.getCurrentWorkInfo();

        // "std_pos" is a position in the shared standardList, and elementAt throws for a position
        // outside the vector; onCreateDialog's catch then prints the exception.
        fisStandardVO = FisGlobal.standardList.elementAt(getArguments().getInt("std_pos"));
        if (fisStandardVO == null) {
            closePopup();
        }
    }

    private void setView(View view) throws Exception {
        TextView tvTitle = view.findViewById(R.id.tv_title);
        TextView tvStdName = view.findViewById(R.id.tv_std_name);
        // stdMode 1 selects the all-area wording for both the title and the name label; any other
        // value uses the single-area wording.
        if (mWorkInfo.stdMode == 1) {
            tvTitle.setText(R.string.standard_all_area_info);
            tvStdName.setText(R.string.fis_std_all);
        } else {
            tvTitle.setText(R.string.standard_area_info);
            tvStdName.setText(R.string.fis_std);
        }

        LinearLayout lin_std_type_rect = view.findViewById(R.id.lin_std_type_rect);
        LinearLayout lin_std_type_circle = view.findViewById(R.id.lin_std_type_circle);

        TextView tv_std_num = view.findViewById(R.id.tv_std_num);
        TextView tv_std_coord = view.findViewById(R.id.tv_std_coord);
        TextView tv_imban = view.findViewById(R.id.tv_imban);
        TextView tv_soban = view.findViewById(R.id.tv_soban);
        TextView tv_lat = view.findViewById(R.id.tv_lat);
        TextView tv_lon = view.findViewById(R.id.tv_lon);
        TextView tv_x = view.findViewById(R.id.tv_x);
        TextView tv_y = view.findViewById(R.id.tv_y);
        TextView tv_addr = view.findViewById(R.id.tv_addr);
        TextView tv_std_type = view.findViewById(R.id.tv_std_type);
        TextView tv_std_size = view.findViewById(R.id.tv_std_size);
        TextView tv_std_width = view.findViewById(R.id.tv_std_width);
        TextView tv_std_height = view.findViewById(R.id.tv_std_height);
        TextView tv_std_radius = view.findViewById(R.id.tv_std_radius);
        TextView tv_memo = view.findViewById(R.id.tv_memo);
        lin_std_photo = view.findViewById(R.id.lin_std_photo);

        tv_std_num.setText(String.valueOf(fisStandardVO.getNum()));
        // The EPSG value is stored as a string and parsed to an int here; a non-numeric value
        // throws NumberFormatException and ends setView at this line.
        String stdCoord = FisUtil.getEpsgToCoordStr(mActivity, Integer.parseInt(fisStandardVO.getEpsg()));
        tv_std_coord.setText(stdCoord);
        tv_imban.setText(fisStandardVO.getImban());
        tv_soban.setText(fisStandardVO.getSoban());
        // Index 0 of the returned array fills X and index 1 fills Y.
        String[] ss = FisUtil.convertLatLonToStrXY(mActivity, mWorkInfo, false, fisStandardVO);
        tv_x.setText(ss[0]);
        tv_y.setText(ss[1]);
        double lat = FisUtil.convertStrToDouble(fisStandardVO.getLat());
        double lon = FisUtil.convertStrToDouble(fisStandardVO.getLon());
        tv_addr.setText(FisUtil.convertAddressToDisplay(fisStandardVO.getAddress()));
        // A value of 0 from convertStrToDouble leaves the field empty instead of showing a zero;
        // any other value goes through AppPointDecimalString with a precision of 6, and longitude
        // below follows the same rule.
        if (lat == 0) {
            tv_lat.setText("");
        } else {
            tv_lat.setText(Util.AppPointDecimalString(lat, 6));
        }
        if (lon == 0) {
            tv_lon.setText("");
        } else {
            tv_lon.setText(Util.AppPointDecimalString(lon, 6));
        }

        tv_std_type.setText(FisListStdType.getStrFromPos(fisStandardVO.getType()));
        // Type 0 shows the lin_std_type_rect block and hides lin_std_type_circle; every other type
        // does the reverse.
        if (fisStandardVO.getType() == 0) {
            lin_std_type_rect.setVisibility(View.VISIBLE);
            lin_std_type_circle.setVisibility(View.GONE);
        } else {
            lin_std_type_rect.setVisibility(View.GONE);
            lin_std_type_circle.setVisibility(View.VISIBLE);
        }
        // All four size fields are filled whatever the type; the visibility set above decides
        // which block is on screen.
        tv_std_size.setText(fisStandardVO.getSize());
        tv_std_width.setText(fisStandardVO.getW());
        tv_std_height.setText(fisStandardVO.getH());
        tv_std_radius.setText(fisStandardVO.getR());
        tv_memo.setText(fisStandardVO.getMemo());

        // Only the close button uses the shared listener; the photo views get their own listeners
        // in setPhoto.
        view.findViewById(R.id.btn_close).setOnClickListener(listener);
    }

    private void setFunc() throws Exception {
        setPhoto();
    }

    private void setPhoto() throws Exception {
        // Loads this entry's saved photos for the current work, passing the fixed value 100 and
        // the entry's idx as the selecting arguments.
        Vector<FisPhotoVO> photoList = FisPhotoDB.selectForOne(app, mWorkInfo.workIndex, 100, fisStandardVO.getIdx());

        // Sizes are given in dp and turned into pixels with the screen density; at density 2.0,
        // for example, a thumbnail is 100 px square, its side margin 10 px and the delete button
        // 50 px.
        final float scale = getResources().getDisplayMetrics().density;
        int photoSize = (int) (50 * scale);
        int photoMargin = (int) (5 * scale);
        int delBtnSize = (int) (25 * scale);
        LinearLayout.LayoutParams photoLp = new LinearLayout.LayoutParams(photoSize, photoSize);
        photoLp.setMargins(photoMargin, 0, photoMargin, 0);
        // This params object sizes the image inside its frame without margins, while photoLp,
        // which has the margins, sizes the frame within the row.
        LinearLayout.LayoutParams photoLpForFrame = new LinearLayout.LayoutParams(photoSize, photoSize);
        FrameLayout.LayoutParams delBtnLp = new FrameLayout.LayoutParams(delBtnSize, delBtnSize);
        delBtnLp.topMargin = (int) (2 * scale);
        delBtnLp.rightMargin = (int) (2 * scale);
        // Places the delete button in the top-right corner of the thumbnail, 2 dp in from each
        // edge.
        delBtnLp.gravity = Gravity.TOP | Gravity.RIGHT;

        for (int index = 0; index < photoList.size(); index++) {
            FisPhotoVO vo = photoList.elementAt(index);

            FrameLayout frame = new FrameLayout(mActivity);
            // The frame, the delete button and the image all carry the photo idx as tag;
            // deletePhotoProcess matches frames by it, and the click handlers read it back.
            frame.setTag(vo.getIdx());

            ImageView img_del_photo = new AppCompatImageView(mActivity);
            img_del_photo.setImageResource(R.drawable.ic_x);
            img_del_photo.setPadding(0, 0, 0, 0);
            img_del_photo.setTag(vo.getIdx());
            img_del_photo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int tag = (int) view.getTag();
                    deletePhoto(tag);
                }
            });

            ImageView iv = new ImageView(mActivity);
            iv.setTag(vo.getIdx());
            iv.setLayoutParams(photoLp);
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The tag is the photo's database idx, so it takes the LOCAL branch of
                    // showPhotoDialog, which looks the photo up with selectByIdx.
                    int tag = (int) ((ImageView) view).getTag();
                    showPhotoDialog(tag, "LOCAL");
                }
            });

            // The image is added first, so the delete button, added second, draws on top of it.
            frame.addView(iv, photoLpForFrame);
            frame.addView(img_del_photo, delBtnLp);
            lin_std_photo.addView(frame, photoLp);

            CameraUtil.loadPhotoLocalPath(iv, vo);

            // Each photo shown is also appended once to the standard's photo list, which the
            // "SERVER" branch of showPhotoDialog indexes.
            if (!hasPhoto(fisStandardVO.getPhotoList(), vo)) {
                fisStandardVO.getPhotoList().add(vo);
            }

        }
    }

    /**
     * Two photos count as the same only when both idx and photo name match; TextUtils.equals
     * treats two null names as equal, and elements that are not FisPhotoVO never match.
     */
    private boolean hasPhoto(Vector<?> list, FisPhotoVO vo) {
        for (Object o : list) {
            if (o instanceof FisPhotoVO && ((FisPhotoVO) o).getIdx() == vo.getIdx()
                    && TextUtils.equals(((FisPhotoVO) o).getPhotoName(), vo.getPhotoName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * =========================================================================
     * LISTENER 사용자 함수
     * =========================================================================
     */

    private void deletePhoto(int tag) {
        // The idx is stored before the confirmation is shown because the answer arrives later in a
        // separate callback; 130 is the type that callback checks before deleting.
        try {
            tmp_img_tag = tag;
            alertDialog_show(mActivity, getString(R.string.confirm), getString(R.string.remove_image_file), getString(R.string.yes), getString(R.string.no),
                    130);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a confirmation that back presses and outside touches cannot dismiss. Only type 130
     * gives the positive button an action; for any other type both buttons just close it.
     */
    public void alertDialog_show(Context context, String title, String message, String positive, String negative, int type) throws Exception {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setMessage(message).setTitle(title).setCancelable(false)
                    .setOnKeyListener(new DialogInterface.OnKeyListener() {
                        @Override
                        public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent event) {
                            // Consumes the first press of the search key so it does nothing while
                            // the confirmation is open; all other keys are passed on.
                            if (keyCode == KeyEvent.KEYCODE_SEARCH && event.getRepeatCount() == 0) {
                                return true;
                            }
                            return false;
                        }
                    })
                    .setPositiveButton(positive, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            if (type == 130) {
                                alertDialogPositiveAction(type);
                            }
                        }
                    })
                    .setNegativeButton(negative, new DialogInterface.OnClickListener() {
                        // Answering no deletes nothing and leaves tmp_img_tag set until the next
                        // delete tap overwrites it.
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
            builder.create().show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 알림창 OK이벤트
     *
     * @param type int
     */

    private void alertDialogPositiveAction(int type) {
        if (type == 130) {
            deletePhotoProcess();
        }
    }

    private void deletePhotoProcess() {
        try {
            // Matching frames are hidden with GONE rather than removed, so the child count and
            // positions stay fixed while the loop runs.
            for (int i=0; i<lin_std_photo.getChildCount(); i++) {
                // Every child of lin_std_photo is a frame given an int tag in setPhoto, and this
                // cast depends on that.
                int tag = (int) lin_std_photo.getChildAt(i).getTag();
                if (tag == tmp_img_tag) {
                    lin_std_photo.getChildAt(i).setVisibility(View.GONE);
                }
            }
            // The row is updated before the database delete; the pending idx is then cleared to
            // -1.
            FisPhotoDB.deletePhoto(mActivity, tmp_img_tag);
            tmp_img_tag = -1;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 사진 보기 다이얼로그를 연다.
     *
     * @param index int
     */
    private void showPhotoDialog(int index, String type) {
        try {
            // If a viewer with this tag is already attached, the tap does nothing, so repeated
            // taps open only one viewer.
            Fragment photoDlg = getFragmentManager().findFragmentByTag(PointPhotoViewPopupDialog.TAG);
            if (photoDlg == null) {
                PointPhotoViewPopupDialog dialog = new PointPhotoViewPopupDialog();
                Bundle b = new Bundle();

                // SERVER treats index as a position in the entry's photo list and passes that
                // photo's URL; any other type treats it as a photo idx, loads that record and
                // passes the camera image path joined with its file name. This class calls it only
                // with LOCAL.
                if (type.equals("SERVER")) {
                    b.putString("photo_url", fisStandardVO.getPhotoList().elementAt(index).getUrl());
                } else {
                    // An empty result makes elementAt(0) throw, and the catch below then prints it
                    // without opening a viewer.
                    Vector<FisPhotoVO> photoList = FisPhotoDB.selectByIdx(app, index);
                    b.putString("local_photo_url", AppPath.CameraImagePath + photoList.elementAt(0).getPhotoName());
                }

                dialog.setArguments(b);
                dialog.show(getFragmentManager(), PointPhotoViewPopupDialog.TAG);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * =========================================================================
     * GLOBAL Function
     * =========================================================================
     */
    private void closePopup() {
        // Used both by the close button and by setInit when the entry is null.
        getDialog().dismiss();
    }

    /**
     * =========================================================================
     * LISTENER
     * =========================================================================
     */
    private View.OnClickListener listener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Only btn_close is handled; clicks from any other view do nothing.
            switch (v.getId()) {
                case R.id.btn_close:
                    closePopup();
                    break;
            }
        }
    };
}
