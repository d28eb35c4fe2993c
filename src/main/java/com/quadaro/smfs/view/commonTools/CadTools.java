/*
 * A compound tool bar that inflates its layout into itself, binds a set of image buttons and
 * number fields, and sends one event per tap to a single registered listener. Every constructor
 * runs setInit, which inflates, then binds the views, then tints them, in that order. The tools
 * with a number field (gap, meter, cross, offset) forward their typed value only when it is
 * greater than zero. The center and intersection tools forward -1, and temp save and cut line only
 * show a toast. A listener should be set before the user taps, because the handler calls it
 * directly.
 */
package com.quadaro.smfs.view.commonTools;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.quadaro.smfs.R;
import com.quadaro.smfs.SmartMGApplication;
import com.quadaro.smfs.utility.Util;

public class CadTools extends RelativeLayout {

    /**
     * Tool codes passed as the res argument of clickListener, so the receiver can tell which tool
     * fired.
     */
    public static final int ENGAP  = 100;
    public static final int EMETER  = 200;
    public static final int ECENTER  = 300;
    public static final int EINTER  = 400;
    public static final int CROSS = 500;
	public static final int TEMPSAVE = 600;
	public static final int OFFSET = 700;

	protected CadToolsClickListener mCadToolsClickListener = null;

	public interface CadToolsClickListener{
		/**
		 * res is one of the codes above, and value is the parsed positive field value, or -1 for
		 * the tools that have no input.
		 */
		public void clickListener(int res, double value);
	}

	public CadTools(Context context) {
		super(context);
		setInit(context);
	}

	public CadTools(Context context, AttributeSet attrs) {
		super(context, attrs);
		setInit(context);
	}


	public CadTools(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		setInit(context);
	}

	public CadTools(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		setInit(context);
	}

	public void setClickListener(CadToolsClickListener cadToolsClickListener){
		mCadToolsClickListener = cadToolsClickListener;
	}


	private Context mContext = null;
	private View mView = null;
	private SmartMGApplication app = null;
	/**
	 * Inflation must come before setView, because findViewById searches mView, and tinting must
	 * come last because it uses the bound fields. The cast requires the application object to be a
	 * SmartMGApplication. Any failure is printed, and later steps are skipped.
	 */
	private void setInit(Context mContext){

		try{
			this.mContext = mContext;
			// With this as the root, the layout is attached inside this RelativeLayout, and the
			// returned root is this view itself.
			this.mView = inflate(this.getContext(),R.layout.cad_tools, this);
			this.app = (SmartMGApplication) this.mContext.getApplicationContext();

			setView();

			setBtnColorReverse();

		}catch (Exception e){
			e.printStackTrace();
		}
	}

	private ImageView btn_ExtruTmpPoint = null;//tempPoint
	private ImageView btn_ExtruNgap = null;//Ngap
	private EditText et_ExtruNgap = null;
	private ImageView btn_ExtruMeter = null;//meter
	private EditText et_ExtruMeter = null;
	private ImageView btn_ExtruCenter = null;//center
	private ImageView btn_ExtruInter = null;//inter
	private ImageView btn_ExtruCross = null;//cross
	private EditText et_ExtruCross = null;
	private ImageView btn_TempSave = null;//temp save
	private ImageView btn_Cutline = null;//cut line
	private ImageView btn_Offset = null;
	private EditText et_Offset = null;

	/**
	 * All buttons share btnListener, which dispatches on the view id. If one lookup throws, the
	 * fields after it stay null.
	 */
	private void setView(){
		try{
			btn_ExtruTmpPoint = (ImageView) mView.findViewById(R.id.btn_ExtruTmpPoint);
			btn_ExtruTmpPoint.setOnClickListener(btnListener);
			btn_ExtruNgap = (ImageView) mView.findViewById(R.id.btn_ExtruNgap);
			btn_ExtruNgap.setOnClickListener(btnListener);
			et_ExtruNgap = (EditText) mView.findViewById(R.id.et_ExtruNgap);
			btn_ExtruMeter = (ImageView) mView.findViewById(R.id.btn_ExtruMeter);
			btn_ExtruMeter.setOnClickListener(btnListener);
			et_ExtruMeter = (EditText) mView.findViewById(R.id.et_ExtruMeter);
			btn_ExtruCenter = (ImageView) mView.findViewById(R.id.btn_ExtruCenter);
			btn_ExtruCenter.setOnClickListener(btnListener);
			btn_ExtruInter = (ImageView) mView.findViewById(R.id.btn_ExtruInter);
			btn_ExtruInter.setOnClickListener(btnListener);
			btn_ExtruCross = (ImageView) mView.findViewById(R.id.btn_Cross);
			btn_ExtruCross.setOnClickListener(btnListener);
			et_ExtruCross = (EditText) mView.findViewById(R.id.et_ExtruCross);
			btn_TempSave = (ImageView) mView.findViewById(R.id.btn_TempSave);
			btn_TempSave.setOnClickListener(btnListener);
			btn_Cutline = (ImageView) mView.findViewById(R.id.btn_cutline);
			btn_Cutline.setOnClickListener(btnListener);
			btn_Offset = (ImageView) mView.findViewById(R.id.btn_offset);
			btn_Offset.setOnClickListener(btnListener);
			et_Offset = (EditText) mView.findViewById(R.id.et_offset);
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	private View.OnClickListener btnListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {

			switch(v.getId()) {
			case R.id.btn_ExtruNgap:
				// Empty text gets the "please input" toast. Text that does not parse becomes 0 and
				// so gets the "greater than zero" toast. For example, "abc" gives 0 and a toast,
				// while "2.5" sends ENGAP with 2.5.
				String ngap = et_ExtruNgap.getText().toString();
				if (!ngap.equals("")) {
					double dNgap;
					try {
						dNgap = Double.parseDouble(ngap);
					} catch (NumberFormatException e) {
						dNgap = 0;
					}
					if(dNgap > 0){
						mCadToolsClickListener.clickListener(ENGAP, dNgap);
					}else{
						Util.showToast((Activity) mContext, R.string.please_enter_a_value_greater_then_zero);
					}
				} else {
					Util.showToast((Activity) mContext, R.string.please_input_value);
				}
				break;

			case R.id.btn_offset:
				// Same checks as the gap tool: empty text, unparsable text or a value of zero or
				// less gives a toast, and only a positive value sends OFFSET.
				String offset = et_Offset.getText().toString();
				if (!offset.equals("")) {
					double doffset;
					try {
						doffset = Double.parseDouble(offset);
					} catch (NumberFormatException e) {
						doffset = 0;
					}
					if(doffset > 0){
						mCadToolsClickListener.clickListener(OFFSET, doffset);
					}else{
						Util.showToast((Activity) mContext, R.string.please_enter_a_value_greater_then_zero);
					}
				} else {
					Util.showToast((Activity) mContext, R.string.please_input_value);
				}
				break;

			case R.id.btn_ExtruMeter:
				String meter = et_ExtruMeter.getText().toString();
				if (!meter.equals("")) {
					// Meter parsing goes through Util.convertStrToDouble, and only a result above
					// zero is forwarded.
					double dMeter = Util.convertStrToDouble(meter);
					if(dMeter > 0){
						mCadToolsClickListener.clickListener(EMETER, dMeter);
					}else{
						Util.showToast((Activity) mContext, R.string.please_enter_a_value_greater_then_zero);
					}
				} else {
					Util.showToast((Activity) mContext, R.string.please_input_value);
				}
				break;

			case R.id.btn_Cross:
				String cross = et_ExtruCross.getText().toString();
				// For cross, an empty field returns without any toast, and a value of zero or less
				// shows the "greater than zero" toast.
				if (!cross.equals("")) {
					double dCross = Util.convertStrToDouble(cross);
					if(dCross > 0){
						mCadToolsClickListener.clickListener(CROSS, dCross);
					}else{
						Util.showToast((Activity) mContext, R.string.please_enter_a_value_greater_then_zero);
					}
				}
				break;

			case R.id.btn_ExtruCenter:
				// Center and intersection have no input field, so -1 marks that no value applies.
				mCadToolsClickListener.clickListener(ECENTER, -1);
				break;

			case R.id.btn_ExtruInter:
				mCadToolsClickListener.clickListener(EINTER, -1);
				break;

			case R.id.btn_TempSave:
				// Temp save and cut line never reach the listener. They are also the two buttons
				// tinted gray below.
				Util.showToast((Activity) mContext, R.string.support_later);
				break;

			case R.id.btn_cutline:
				Util.showToast((Activity) mContext, R.string.support_later);
				break;
			}
		}
	};

	/*
	 * 버튼 색상 설정
	 * */
	protected void setBtnColorReverse(){
		try{
			// The fields and the active buttons take the main color, while cut line and temp save
			// are grayed. Exceptions here are swallowed.
			int cm = Util.getColor(mContext, R.color.main_color);
			et_ExtruNgap.setTextColor(cm);
			et_ExtruMeter.setTextColor(cm);
			et_ExtruCross.setTextColor(cm);
			et_Offset.setTextColor(cm);

			btn_ExtruTmpPoint.setColorFilter(cm);
			btn_ExtruNgap.setColorFilter(cm);
			btn_ExtruMeter.setColorFilter(cm);
			btn_ExtruCenter.setColorFilter(cm);
			btn_ExtruInter.setColorFilter(cm);
			btn_Offset.setColorFilter(cm);

			//TODO 추후 지원

			btn_Cutline.setColorFilter(Util.getColor(mContext, R.color.colorGray));
			btn_TempSave.setColorFilter(Util.getColor(mContext, R.color.colorGray));

			btn_ExtruCross.setColorFilter(cm);

		}catch (Exception e){

		}
	}
}
