/*
 * Shows a two-page license purchase dialog. The first page lists three places to buy, each with
 * its license counts. The second page collects the product, an optional agency and rental length,
 * and a user ID. onCreateDialog runs setInit (adapters and the library operation), then setView
 * (views and spinners), then setFunc (the count request), and that order matters because each step
 * reads fields the previous one assigned. Replies from the library arrive in ariseGenEvent. The
 * count reply fills licenseCountVO and relabels the purchase-place spinner. The purchase reply
 * shows an alert and closes the dialog on success. Spinner positions are shared by index across
 * setPhonenum, actionButtonCallDirect, the threshold check and actionBuy, so list order must stay
 * aligned.
 */
package com.quadaro.smfs.view.login.popup;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.quadaro.fislib.globalmain;
import com.quadaro.fislib.magnetListner;
import com.quadaro.fislib.senderObject;
import com.quadaro.fislib.user.loginoperation;
import com.quadaro.fislib.user.payinfo;
import com.quadaro.smfs.R;
import com.quadaro.smfs.SmartMGApplication;
import com.quadaro.smfs.entity.fis.LicenseCountVO;
import com.quadaro.smfs.utility.FisUtil;
import com.quadaro.smfs.utility.Util;
import com.quadaro.smfs.utility.UtilLogin;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.json.JSONObject;

/**
 * Hosts the dialog and also receives library callbacks through magnetListner, because setInit
 * registers this instance on loginoperation.
 */
public class BuyLicensePopup extends DialogFragment implements magnetListner {

    public static final String TAG = "BuyLicensePopup";

    /**
     * Interface
     */
    public interface DialogListener {
        /**
         * Callback contract with an action code and a free-form payload, for whoever hosts the
         * dialog.
         */
        void dialogListener(int action, Object obj);
    }
    protected DialogListener mDialogListener = null;
    public void setDialogListener(DialogListener listener) {
        mDialogListener = listener;
    }

    /**
     * 상수
     */
    public static final int STATUS_OK = 100;


    /**
     * Class
     */
    protected Activity mActivity = null;
    /**
     * Application object that owns the shared library instance used to build login_operation in
     * setInit.
     */
    protected SmartMGApplication app = null;
    /**
     * Library front end that sends the license-count and purchase requests; replies come back to
     * ariseGenEvent.
     */
    loginoperation login_operation = null;
    /**
     * Non-cancelable spinner shown while a purchase request is in flight; startProgressBar
     * replaces it and stopProgressBar dismisses it.
     */
    ProgressDialog mProgressDialog = null;

    /**
     * View
     */
    LinearLayout lin_page1 = null;
    /**
     * Page 2 (product, agency, rental and ID entry); it is visible exactly when lin_page1 is
     * hidden, and actionButtonNextBuy uses lin_page1.isShown() to decide which page is current.
     */
    LinearLayout lin_page2 = null;
    /**
     * Agency area and agency spinners; shown only when purchase-place position 2 is selected.
     */
    LinearLayout lin_agency = null;
    /**
     * Rental-months row; shown only when product position 2 is selected.
     */
    LinearLayout lin_rental_months = null;
    Button btn_previous = null;
    Button btn_next_buy = null;
    TextView tv_wheretobuy_phonenum = null; // 구매처 전화번호
    TextView tv_price_event = null; // 특가 이벤트 가격
    TextView tv_price = null; // 결제 가격
    EditText et_input_id = null; // 아이디 입력

    /**
     * Position 0, 1 or 2 selects the purchase place, and every switch on this position in the
     * class relies on that same ordering.
     */
    Spinner spinner_wheretobuy = null; // 구매처 선택
    ArrayAdapter<String> adapter_wheretobuy = null; //구매처 리스트 어뎁터

    Spinner spinner_area = null; // 대리점 지역 선택
    ArrayAdapter<CharSequence> adapter_area = null; // 대리점 지역 리스트 어뎁터

    Spinner spinner_agency = null; // 대리점 선택
    ArrayAdapter<CharSequence> adapter_agency = null; // 대리점 리스트 어뎁터

    Spinner spinner_product = null; // 제품 선택
    ArrayAdapter<CharSequence> adapter_product = null; // 제품 리스트 어뎁터

    Spinner spinner_rental_months = null; // 렌탈 개월수 선택
    ArrayAdapter<CharSequence> adapter_rental_months = null; // 렌탈 개월수 리스트 어뎁터

    /**
     * Data
     */
    LicenseCountVO licenseCountVO = null; // license, purchase Count


    /**
     *********************************************************************************************
     * Life Cycle
     *********************************************************************************************/
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host context must be an Activity or this cast throws; every later dialog, toast and
        // resource call goes through mActivity.
        mActivity = (Activity) context;
        // The application context must be SmartMGApplication, since setInit pulls the shared
        // library object from it.
        app = (SmartMGApplication) mActivity.getApplicationContext();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // mActivity is set in onAttach, which the fragment lifecycle runs before onCreateDialog.
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mActivity, AlertDialog.THEME_HOLO_DARK);
        LayoutInflater inflater = mActivity.getLayoutInflater();
        // Inflated with no parent because the AlertDialog supplies the container when setView is
        // called below.
        View view = inflater.inflate(R.layout.buy_license_popup, null);
        
        try {
            // Order matters: setView binds adapters built in setInit, and setFunc sends a request
            // whose reply writes to spinner_wheretobuy from setView.
            setInit();
            setView(view);
            setFunc();
        } catch (Exception e) {
            // A failure in any setup step is only printed; the dialog is still built with whatever
            // views were wired up to that point.
            e.printStackTrace();
        }
        alertDialogBuilder.setView(view);
        
        return alertDialogBuilder.create();
    }
    
    @Override
    public void onResume() {
        super.onResume();
    }
    
    @Override
    public void onPause() {
        super.onPause();
    }
    
    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     *********************************************************************************************
     * Init
     *********************************************************************************************/
    /**
     * 전역 변수 set
     * @throws Exception
     */
    protected void setInit() throws Exception {
        // Registering this fragment as listener routes both the count reply and the purchase reply
        // into ariseGenEvent.
        login_operation = new loginoperation(app.getMagnet_libmain());
        login_operation.setEventListener(this);

        // Built while licenseCountVO is still null, so the first labels are plain names; the count
        // reply later rebuilds this adapter with counts.
        adapter_wheretobuy = new ArrayAdapter<>(mActivity, R.layout.spinner_custom_item, getWheretobuyList());
        adapter_wheretobuy.setDropDownViewResource(R.layout.spinner_custom_dropdown_item);

        adapter_area = ArrayAdapter.createFromResource(mActivity, R.array.agency_area, R.layout.spinner_custom_item);
        adapter_area.setDropDownViewResource(R.layout.spinner_custom_dropdown_item);

        // Starts with the first region's agency list, matching area position 0, which is the area
        // spinner's initial selection.
        adapter_agency = ArrayAdapter.createFromResource(mActivity, R.array.agency_seoul, R.layout.spinner_custom_item);
        adapter_agency.setDropDownViewResource(R.layout.spinner_custom_dropdown_item);

        adapter_product = ArrayAdapter.createFromResource(mActivity, R.array.fis_product, R.layout.spinner_custom_item);
        adapter_product.setDropDownViewResource(R.layout.spinner_custom_dropdown_item);

        adapter_rental_months = ArrayAdapter.createFromResource(mActivity, R.array.rental_months, R.layout.spinner_custom_item);
        adapter_rental_months.setDropDownViewResource(R.layout.spinner_custom_dropdown_item);

    }

    /**
     * 구매처 리스트 GET
     * @return
     */
    protected List<String> getWheretobuyList() {
        // Returns three labels in fixed order, which the purchase-place positions 0 to 2 depend
        // on; on an exception the partial list built so far is returned.
        List<String> list = null;
        try {
            list = new ArrayList<>();
            // Without counts the labels are bare names; with counts each gets "(m/w)" appended,
            // for example a name with m=5 and w=2 becomes "Name(5/2)". The r counts are stored but
            // never shown.
            if (licenseCountVO == null) {
                list.add(getString(R.string.sky_forest_korean_name));
                list.add(getString(R.string.dcstek_korean_name));
                list.add(getString(R.string.sokkia_korean_name));
            } else {
                list.add(getString(R.string.sky_forest_korean_name) + "(" + licenseCountVO.getSky_m_count() + "/" + licenseCountVO.getSky_w_count() + ")");
                list.add(getString(R.string.dcstek_korean_name) + "(" + licenseCountVO.getDcstek_m_count() + "/" + licenseCountVO.getDcstek_w_count() + ")");
                list.add(getString(R.string.sokkia_korean_name) + "(" + licenseCountVO.getSokkia_m_count() + "/" + licenseCountVO.getSokkia_w_count() + ")");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     *********************************************************************************************
     * View
     *********************************************************************************************/
    /**
     * 화면 구성(view)
     * @param view
     * @throws Exception
     */
    protected void setView(View view) throws Exception {
        // lin_page1 and lin_page2 are toggled as a pair by actionButtonNextBuy and
        // actionButtonPrevious.
        lin_page1 = view.findViewById(R.id.lin_page1);
        lin_page2 = view.findViewById(R.id.lin_page2);

        lin_agency = view.findViewById(R.id.lin_agency);
        lin_rental_months = view.findViewById(R.id.lin_rental_months);

        tv_wheretobuy_phonenum = view.findViewById(R.id.tv_wheretobuy_phonenum);
        // The number is underlined to mark it as tappable; the click goes to
        // actionButtonCallDirect for the currently selected purchase place.
        tv_wheretobuy_phonenum.setPaintFlags(tv_wheretobuy_phonenum.getPaintFlags()| Paint.UNDERLINE_TEXT_FLAG); // text underline
        tv_wheretobuy_phonenum.setOnClickListener(listener);
        tv_price_event = view.findViewById(R.id.tv_price_event);
        tv_price = view.findViewById(R.id.tv_price);
        et_input_id = view.findViewById(R.id.et_input_id);

        // Cancel is kept local because only its click handler is needed, and that handler just
        // dismisses the dialog.
        Button btn_cancel = view.findViewById(R.id.btn_cancel);
        btn_cancel.setOnClickListener(listener);
        btn_previous = view.findViewById(R.id.btn_previous);
        btn_previous.setOnClickListener(listener);
        btn_next_buy = view.findViewById(R.id.btn_next_buy);
        btn_next_buy.setOnClickListener(listener);

        // Spinner
        setSpinner(view);
    }

    /**
     * 구매처 선택에 따른 전화번호 변경
     * @param wheretobuy_position
     */
    private void setPhonenum(int wheretobuy_position) {
        // Shows the number for the selected purchase place with the scheme prefix stripped.
        // actionButtonCallDirect keeps the same three numbers with the prefix, so both switches
        // must change together. A position outside 0 to 2 leaves the previous text.
        switch (wheretobuy_position) {
            case 0:
                tv_wheretobuy_phonenum.setText("tel:1600-0000".replaceAll("tel:", ""));
                break;
            case 1:
                tv_wheretobuy_phonenum.setText("tel:070-0000-0001".replaceAll("tel:", ""));
                break;
            case 2:
                tv_wheretobuy_phonenum.setText("tel:02-000-0002".replaceAll("tel:", ""));
                break;
        }
    }

    /**
     * Spinner View Set
     */
    private void setSpinner(View view) {
        // 구매처 리스트
        spinner_wheretobuy = view.findViewById(R.id.spinner_wheretobuy);
        // Selection callbacks also fire for the initial selection once the spinner is laid out, so
        // the phone number and agency visibility are set without user action.
        spinner_wheretobuy.setAdapter(adapter_wheretobuy);
        spinner_wheretobuy.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Each change also updates the number; the click handler reads the same spinner
                // position, so the shown and dialed numbers agree.
                setPhonenum(position);

                // 구매처 스피너에 선택에 따른 대리점 리스트 visibility 처리
                switch (position) {
                    // Every position except 2 hides the agency section; actionBuy only sends
                    // agency data when the purchase-place constant matches a specific value.
                    default:
                        lin_agency.setVisibility(View.GONE);
                        break;
                    case 2:
                        lin_agency.setVisibility(View.VISIBLE);
                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // 대리점 지역 리스트
        spinner_area = view.findViewById(R.id.spinner_area);
        // Changing the area swaps the whole agency adapter, so the agency selection falls back to
        // that region's list.
        spinner_area.setAdapter(adapter_area);
        spinner_area.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // 지역 선택에 따른 어뎁터 (대리점 리스트) 변경
                switch (position) {
                    // Positions 0 to 7 map to the eight regional arrays in the order of
                    // R.array.agency_area; adding a region needs both the array entry and a case
                    // here.
                    case 0:
                        adapter_agency = ArrayAdapter.createFromResource(mActivity, R.array.agency_seoul, R.layout.spinner_custom_item);
                        adapter_agency.setDropDownViewResource(R.layout.spinner_custom_dropdown_item);
                        break;
                    case 1:
                        adapter_agency = ArrayAdapter.createFromResource(mActivity, R.array.agency_gyeonggi_incheon, R.layout.spinner_custom_item);
                        adapter_agency.setDropDownViewResource(R.layout.spinner_custom_dropdown_item);
                        break;
                    case 2:
                        adapter_agency = ArrayAdapter.createFromResource(mActivity, R.array.agency_chungcheong, R.layout.spinner_custom_item);
                        adapter_agency.setDropDownViewResource(R.layout.spinner_custom_dropdown_item);
                        break;
                    case 3:
                        adapter_agency = ArrayAdapter.createFromResource(mActivity, R.array.agency_gangwon, R.layout.spinner_custom_item);
                        adapter_agency.setDropDownViewResource(R.layout.spinner_custom_dropdown_item);
                        break;
                    case 4:
                        adapter_agency = ArrayAdapter.createFromResource(mActivity, R.array.agency_daegu_gyeongbuk, R.layout.spinner_custom_item);
                        adapter_agency.setDropDownViewResource(R.layout.spinner_custom_dropdown_item);
                        break;
                    case 5:
                        adapter_agency = ArrayAdapter.createFromResource(mActivity, R.array.agency_busan_gyeongnam, R.layout.spinner_custom_item);
                        adapter_agency.setDropDownViewResource(R.layout.spinner_custom_dropdown_item);
                        break;
                    case 6:
                        adapter_agency = ArrayAdapter.createFromResource(mActivity, R.array.agency_gwangju_jeolla, R.layout.spinner_custom_item);
                        adapter_agency.setDropDownViewResource(R.layout.spinner_custom_dropdown_item);
                        break;
                    case 7:
                        adapter_agency = ArrayAdapter.createFromResource(mActivity, R.array.agency_jeju, R.layout.spinner_custom_item);
                        adapter_agency.setDropDownViewResource(R.layout.spinner_custom_dropdown_item);
                        break;
                }
                // spinner_agency is assigned later in setSpinner, but this callback only runs
                // after layout, by which time the field is set.
                spinner_agency.setAdapter(adapter_agency);
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // 대리점 리스트
        spinner_agency = view.findViewById(R.id.spinner_agency);
        // Agency selection needs no reaction; actionBuy reads getSelectedItem directly when it
        // builds the request.
        spinner_agency.setAdapter(adapter_agency);
        spinner_agency.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // 제품 리스트
        spinner_product = view.findViewById(R.id.spinner_product);
        spinner_product.setAdapter(adapter_product);
        spinner_product.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Product position 2 is the rental option: it reveals the months row, and
                // actionBuy then sends a month count.
                if (position == 2) {
                    lin_rental_months.setVisibility(View.VISIBLE);
                } else {
                    lin_rental_months.setVisibility(View.GONE);
                }
                // Recomputes both price texts on every product change; actionBuy later parses
                // tv_price, so this must have run before a purchase.
                calcPrice();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // 렌탈 개월수 리스트
        spinner_rental_months = view.findViewById(R.id.spinner_rental_months);
        spinner_rental_months.setAdapter(adapter_rental_months);
        spinner_rental_months.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Rental price scales with the month position, so a month change must refresh the
                // price even if the product is unchanged.
                calcPrice();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

    }

    /**
     *********************************************************************************************
     * Function
     *********************************************************************************************/
    protected void setFunc() throws Exception {
        // 구매처 별 라이센스 현황 가져오기
        getLicenseCount();
    }

    /**
     * 구매처 별 라이센스 현황 가져오기
     */
    private void getLicenseCount() {
        // Sets a process-wide library flag before the request; actionBuy sets the same value
        // before regPayInfo.
        globalmain.g_onoffline_flag = 2;
        // The call returns before the data does; counts arrive later through ariseGenEvent under
        // sub-action 1106.
        login_operation.checkLicenseCount();
    }

    private void calcPrice() {
        // Both spinners must already be bound, which holds because calcPrice is only reached from
        // their selection callbacks.
        int pos = spinner_product.getSelectedItemPosition();
        int m = spinner_rental_months.getSelectedItemPosition();

        // The event text is HTML, a struck-through list price and a red special price, rendered
        // through Html.fromHtml. tv_price gets the amount actionBuy will send.
        switch (pos) {
            case 0:
                tv_price_event.setVisibility(View.VISIBLE);
                String str_price_module = "<del>" + Util.formatWonUnit(900_000) + "</del>/<span style=\"color: #ff0000;\">특가 : " + Util.formatWonUnit(600_000) + "</span> " + " (V.A.T 별도)";
                tv_price_event.setText(Html.fromHtml(str_price_module));

                // For the two non-rental products the charged amount is a fixed literal rather
                // than computed from the special price.
                String price_module = Util.formatWonUnit(660_000);
                tv_price.setText(price_module);
                break;
            case 1:
                tv_price_event.setVisibility(View.VISIBLE);
                String str_price_asset = "<del>" + Util.formatWonUnit(500_000) + "</del>/<span style=\"color: #ff0000;\">특가 : " + Util.formatWonUnit(300_000) + "</span> " + " (V.A.T 별도)";
                tv_price_event.setText(Html.fromHtml(str_price_asset));

                String price_asset = Util.formatWonUnit(330_000);
                tv_price.setText(price_asset);
                break;
            case 2:
                tv_price_event.setVisibility(View.VISIBLE);
                String str_price_rental = "<del>" + Util.formatWonUnit(80_000) + "</del>/<span style=\"color: #ff0000;\">특가 : " + Util.formatWonUnit(50_000) + "</span> " + " (V.A.T 별도)";
                tv_price_event.setText(Html.fromHtml(str_price_rental));

                // Months equal the position plus 1. For example, position 2 gives 50,000 × 3 =
                // 150,000, then 150,000 / 10 = 15,000 is added for 165,000. Integer division drops
                // any remainder below 10.
                int rental = 50_000;
                rental *= (m + 1);

                // add v.a.t
                rental += (rental / 10);

                String price_rental = Util.formatWonUnit(rental);
                tv_price.setText(price_rental);
                break;
        }
    }

    /**
     *********************************************************************************************
     * Action
     *********************************************************************************************/
    /**
     * 버튼 클릭 이벤트 처리
     * 구매처 전화번호, VIEW 전환(이전버튼, 다음버튼), 구매 이벤트 처리
     */
    public View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Dispatches by view ID. The phone text view passes the current purchase-place
            // position so the dialer matches the shown number.
            switch (v.getId()){
                case R.id.tv_wheretobuy_phonenum:    actionButtonCallDirect(spinner_wheretobuy.getSelectedItemPosition());  break;
                case R.id.btn_cancel:               actionButtonClose();                        break;
                case R.id.btn_previous:             actionButtonPrevious();                     break;
                case R.id.btn_next_buy:             actionButtonNextBuy();                      break;
            }
        }
    };

    /**
     * 다음/구매하기 버튼 이벤트 처리
     */
    private void actionButtonNextBuy() {

        // isShown tells which page is active: on page 1 the button means Next, on page 2 it means
        // Buy.
        if (lin_page1.isShown()) {
            // No count reply has succeeded yet, so the user is told to check the network and the
            // whole dialog closes.
            if (licenseCountVO == null) {
                Util.showToast(mActivity, R.string.check_you_network_status);
                getDialog().dismiss();
            } else {
                // 구매처 라이센스 중 하나라도 설정 값보다 작을 경우 구매진행 불가 처리
                final int count = 3; // 설정 값
                boolean check_license = false; // 라이센스 수량 확인 값
                // Both the m and w counts for the selected place must be at least 3. For example,
                // m=5 and w=2 fails and shows the contact-purchase-place toast instead of
                // advancing.
                switch (spinner_wheretobuy.getSelectedItemPosition()) {
                    case 0:
                        if (licenseCountVO.getSky_m_count() >= count && licenseCountVO.getSky_w_count() >= count) {
                            check_license = true;
                        }
                        break;
                    case 1:
                        if (licenseCountVO.getDcstek_m_count() >= count && licenseCountVO.getDcstek_w_count() >= count) {
                            check_license = true;
                        }
                        break;
                    case 2:
                        if (licenseCountVO.getSokkia_m_count() >= count && licenseCountVO.getSokkia_w_count() >= count) {
                            check_license = true;
                        }
                        break;
                }
                // Advancing reveals Previous and relabels this button to Buy, which
                // actionButtonPrevious reverses exactly.
                if (check_license) {
                    // 구매 진행 view 전환
                    lin_page2.setVisibility(View.VISIBLE);
                    lin_page1.setVisibility(View.GONE);
                    btn_previous.setVisibility(View.VISIBLE);
                    btn_next_buy.setText(R.string.fis_buy);
                    btn_next_buy.setBackgroundResource(R.drawable.button_right_green);
                } else {
                    Util.showToast(mActivity, R.string.please_contact_the_place_of_purchase);
                }
            }
        } else {
            // 구매하기 동작
            actionBuy();
        }
    }

    /**
     * 이전 버튼 이벤트 처리
     */
    private void actionButtonPrevious() {
        // Restores page 1 and the Next label. Previous becomes INVISIBLE rather than GONE, so the
        // button row keeps its layout.
        lin_page2.setVisibility(View.GONE);
        lin_page1.setVisibility(View.VISIBLE);
        btn_previous.setVisibility(View.INVISIBLE);
        btn_next_buy.setText(R.string.next);
        btn_next_buy.setBackgroundResource(R.drawable.button_one_green);
    }

    /**
     * 구매처 별 전화번호 연결
     * @param wheretobuyPos
     */
    private void actionButtonCallDirect(int wheretobuyPos) {
        // Same three numbers as setPhonenum, but with the tel: scheme kept so ACTION_VIEW hands
        // the URI to the dialer.
        String dial = "";
        switch (wheretobuyPos) {
            case 0:
                dial = "tel:1600-0000";
                break;
            case 1:
                dial = "tel:070-0000-0001";
                break;
            case 2:
                dial = "tel:02-000-0002";
                break;
        }

        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(dial));
        // Launched from the fragment, so the dialer opens over the host activity while the dialog
        // stays open.
        startActivity(i);
    }

    /**
     * 닫기 버튼 이벤트 처리
     */
    private void actionButtonClose() {
        // getDialog is non-null only while the dialog exists; both Cancel and a successful
        // purchase reply route through here.
        getDialog().dismiss();
    }

    /**
     * 구매하기 버튼 이벤트 처리
     */
    private void actionBuy() {
        try {
            // A blank or whitespace-only ID stops the purchase with a toast and sends nothing.
            if (et_input_id.getText().toString().trim().equals("")) {
                Util.showToast(mActivity, R.string.please_input_id);
            } else {
                payinfo info = new payinfo();
                // Each text field is encoded and then encrypted with the UtilLogin helpers before
                // going into payinfo; the numeric fields are sent as plain ints.
                info.setPayId(UtilLogin.stringEncrypt(UtilLogin.stringEncoding(et_input_id.getText().toString().trim())));
                info.setPayState(0);
                info.setWhereToBuyConstant(FisUtil.getWhereToBuyConstant(spinner_wheretobuy.getSelectedItemPosition()));
                info.setWhereToBuy(UtilLogin.stringEncrypt(UtilLogin.stringEncoding(FisUtil.getWhereToBuyStringByPos(mActivity, spinner_wheretobuy.getSelectedItemPosition()))));
                // Agency area and name are attached only when the purchase-place constant from
                // FisUtil equals 123003; otherwise they stay unset even if the agency row was
                // visible.
                if(info.getWhereToBuyConstant() == 123003){
                    info.setAgencyArea(UtilLogin.stringEncrypt(UtilLogin.stringEncoding(spinner_area.getSelectedItem().toString())));
                    info.setAgencyName(UtilLogin.stringEncrypt(UtilLogin.stringEncoding(spinner_agency.getSelectedItem().toString())));
                }
                info.setProduct(UtilLogin.stringEncrypt(UtilLogin.stringEncoding(spinner_product.getSelectedItem().toString())));
                // Commas are stripped and the rest must parse as an int. Any other character
                // throws, and the outer catch only prints it, so no request is sent and no
                // progress dialog appears.
                info.setProductPrice(Integer.parseInt(tv_price.getText().toString().replaceAll(",", "")));

                if (spinner_product.getSelectedItemPosition() == 2) { // 렌탈의 경우
                    // The month count sent is position plus 1, the same multiplier calcPrice used,
                    // so the sent months and the price agree.
                    info.setRentalMonths(spinner_rental_months.getSelectedItemPosition() + 1);
                }

                info.setNote(UtilLogin.stringEncrypt(UtilLogin.stringEncoding("500대 한정 특가 이벤트")));

                // The progress dialog starts before the request, and ariseGenEvent stops it when
                // the reply arrives.
                startProgressBar();
                globalmain.g_onoffline_flag = 2;
                login_operation.regPayInfo(info);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     *********************************************************************************************
     * Function - progress bar
     *********************************************************************************************/
    private void startProgressBar() {
        // Dismisses any earlier dialog first so repeated purchases never stack spinners.
        if(mProgressDialog != null) {
            mProgressDialog.dismiss();
        }

        mProgressDialog = new ProgressDialog(mActivity);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mProgressDialog.setMessage(mActivity.getString(R.string.wait_msg2));
        // Not cancelable, so the user cannot dismiss it; only stopProgressBar, reached from the
        // reply, removes it.
        mProgressDialog.setCancelable(false);
        mProgressDialog.show();
    }

    private void stopProgressBar() {
        // Null-checked because the count reply also calls this method before any progress dialog
        // has been created.
        if(mProgressDialog != null){
            mProgressDialog.dismiss();
        }
    }

    /**
     *********************************************************************************************
     * MagnetLibrary
     *********************************************************************************************/
    @Override
    public void ariseGenEvent(senderObject senderObject, String actionObject, int actionCode) {
        Log.i(TAG, "####  str = " + actionObject + ", action = " + actionCode);

        // Only action code 10400 is handled, and it stops the progress bar for every sub-action;
        // other codes are logged and ignored.
        if (actionCode == 10400) {
            stopProgressBar();

            switch (senderObject.getSubActionCode()) {
                // 구매처 별 라이센스 현황
                case 1106:
                    // Only return codes -1 and 1 are handled; any other code leaves the labels and
                    // licenseCountVO unchanged.
                    switch (senderObject.getRetCode()) {
                        case -1:
                            try {
                                Log.i(TAG, senderObject.getMessage() + ", retCode = " + senderObject.getRetCode());
                                // Network failure on the count request leaves licenseCountVO null,
                                // so Next will later show a toast and close the dialog.
                                Util.confirmAlert(mActivity, R.string.check_you_network_status);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        case 1:
                            try {
                                Log.i(TAG, senderObject.getMessage() + ", retCode = " + senderObject.getRetCode());
                                Vector vector = senderObject.getRetObject();
                                // The first vector element is taken as a JSON object holding nine
                                // integer counts; a missing key throws, and the catch skips the
                                // update.
                                JSONObject jsonObject = new JSONObject(vector.elementAt(0).toString());
                                
                                int dcstek_m_count = jsonObject.getInt("dcstek_m_count");
                                int dcstek_w_count = jsonObject.getInt("dcstek_w_count");
                                int dcstek_r_count = jsonObject.getInt("dcstek_r_count");
                                int sky_m_count = jsonObject.getInt("sky_m_count");
                                int sky_w_count = jsonObject.getInt("sky_w_count");
                                int sky_r_count = jsonObject.getInt("sky_r_count");
                                int sokkia_m_count = jsonObject.getInt("sokkia_m_count");
                                int sokkia_w_count = jsonObject.getInt("sokkia_w_count");
                                int sokkia_r_count = jsonObject.getInt("sokkia_r_count");

                                // The VO is created once and then overwritten on later replies, so
                                // repeated count requests reuse the same object.
                                if (licenseCountVO == null) {
                                    licenseCountVO = new LicenseCountVO();
                                }
                                licenseCountVO.setDcstek_m_count(dcstek_m_count);
                                licenseCountVO.setDcstek_w_count(dcstek_w_count);
                                licenseCountVO.setDcstek_r_count(dcstek_r_count);
                                licenseCountVO.setSky_m_count(sky_m_count);
                                licenseCountVO.setSky_w_count(sky_w_count);
                                licenseCountVO.setSky_r_count(sky_r_count);
                                licenseCountVO.setSokkia_m_count(sokkia_m_count);
                                licenseCountVO.setSokkia_w_count(sokkia_w_count);
                                licenseCountVO.setSokkia_r_count(sokkia_r_count);

                                // A new adapter is needed because getWheretobuyList returns a new
                                // list; this is what puts the "(m/w)" counts into the labels.
                                adapter_wheretobuy = new ArrayAdapter<>(mActivity, R.layout.spinner_custom_item, getWheretobuyList());
                                adapter_wheretobuy.setDropDownViewResource(R.layout.spinner_custom_dropdown_item);
                                spinner_wheretobuy.setAdapter(adapter_wheretobuy);

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                    }
                    break;
                // 라이센스 구매 요청
                case 1105:
                    switch (senderObject.getRetCode()) {
                        case -1:
                            try {
                                Log.i(TAG, senderObject.getMessage() + ", retCode = " + senderObject.getRetCode());

                                // On failure the return message is JSON whose "ret" is a string
                                // number, parsed here to pick the alert. Codes -3, -31 and -32
                                // each map to their own message; any other code shows the network
                                // message.
                                JSONObject jsonObject = new JSONObject(senderObject.getRetMessage());
                                int ret = Integer.parseInt(jsonObject.getString("ret"));
                                switch (ret) {
                                    case -3:
                                        Util.confirmAlert(mActivity, R.string.id_not_exist);
                                        break;
                                    case -31:
                                        Util.confirmAlert(mActivity, R.string.license_not_expired);
                                        break;
                                    case -32:
                                        Util.confirmAlert(mActivity, R.string.purchase_confirmation_processing);
                                        break;
                                    default:
                                        Util.confirmAlert(mActivity, R.string.check_you_network_status);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        case 1:
                            // On success the confirmation alert is shown through mActivity and the
                            // purchase dialog closes.
                            Util.confirmAlert(mActivity, R.string.success_req_pay);
                            actionButtonClose();
                            break;
                    }
                    break;
            }
        }
    }


}
