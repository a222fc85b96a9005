/*
 * Drives the screen for creating a scheduling task, or for editing one when the intent carries an
 * id under the parent class's simple name. On start it either requests the task detail or loads
 * customization fields and notice templates, and in both modes it requests assign types and
 * applies the date and driver extras passed in at launch. Picker screens are opened with
 * startActivityForResult using the request-code constants, and onActivityResult writes each pick
 * into the inherited fields, keeping the picked object in the view's tag. addSaveTask validates
 * the form, joins the driver/vehicle list into comma-separated ids and sends an add or update
 * request, and onResult handles each reply by its type. The country shown and sent comes from
 * mOpenScheduling when it exists, otherwise from the country dialog's selection.
 */
package com.zallavel.admin.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zallavel.admin.R;
import com.zallavel.admin.adapter.CountryAdapter;
import com.zallavel.admin.adapter.SchedulingDriverVehicleAdapter;
import com.zallavel.admin.dialog.ConfirmDialog;
import com.zallavel.admin.dialog.CountryDialog;
import com.zallavel.admin.utils.Constants;
import com.http.network.model.RequestWork;
import com.http.network.model.ResponseWork;
import com.work.api.open.Cheoa;
import com.work.api.open.model.AddSchedulingReq;
import com.work.api.open.model.GetSchedulingFromIdResp;
import com.work.api.open.model.ListCustomizeReq;
import com.work.api.open.model.ListCustomizeResp;
import com.work.api.open.model.ListNoticeResp;
import com.work.api.open.model.ListOrderTypeResp;
import com.work.api.open.model.ListSchAssignTypesReq;
import com.work.api.open.model.client.OpenContacts;
import com.work.api.open.model.client.OpenCountry;
import com.work.api.open.model.client.OpenDriver;
import com.work.api.open.model.client.OpenNotice;
import com.work.api.open.model.client.OpenOrderType;
import com.work.api.open.model.client.OpenScheduling;
import com.work.api.open.model.client.OpenVehicle;
import com.work.util.ToastUtil;

import java.io.Serializable;
import java.util.List;

/***************
 * 新增调度
 */
public class SchedulingTaskAddActivity extends SchedulingTaskAddKnockOffActivity implements BaseQuickAdapter.OnItemClickListener {

    /**
     * Request codes used both when launching pickers in onClick and when branching in
     * onActivityResult, so each value must stay distinct.
     */
    public static final int CUSTOMER_NAME = 0, CONTACTS_NAME= 1, ORDER_TYPE = 2, SELECT_DRIVER_VEHICLE = 3,
            SETTLED_NAME = 4, SMS_MODAL = 5, START_STOP = 6, END_STOP = 7, ASSIGN_TYPE = 8;
    /**
     * Intent extra keys written by launcherAddTask and read back in schedulingAddTask.
     */
    private static final String DRIVER = "driver", DATE = "date";
    /**
     * Built on the first confirmed save and reused for later ones.
     */
    private ConfirmDialog mConfirm;
    /**
     * Its selection is the country fallback whenever mOpenScheduling is null, and this activity is
     * its item listener.
     */
    private CountryDialog mCountry;
    private View mCountryChange;

    @Override
    public void onInitView() throws Exception {
        super.onInitView();
        // Looked up here because onEditor, run from onInitValue, attaches the click listener to
        // it.
        mCountryChange = findViewById(R.id.country_change);
    }

    @Override
    public void onInitValue() throws Exception {
        super.onInitValue();
        // These clicks reach onClick below, which lets the superclass handle the event first.
        findViewById(R.id.select_customer_name).setOnClickListener(this);
        findViewById(R.id.select_contact_name).setOnClickListener(this);

        mSMSModal.setOnClickListener(this);
        mOrderType.setOnClickListener(this);
        mAssignType.setOnClickListener(this);
        onEditor();//编辑资料

        // Runs after onEditor, so date and driver extras are applied on top of whatever the
        // superclass initialised.
        schedulingAddTask();
    }

    private void onEditor(){//编辑任务
        // The same extra is read again in addSaveTask to choose between update and add.
        String id = getIntent().getStringExtra(SchedulingTaskAddKnockOffActivity.class.getSimpleName());
        if(!TextUtils.isEmpty(id)){//是修改任务
            setTitleName(R.string.activity_schedulingtaskeditor);
            // The detail reply arrives in onResult as GetSchedulingFromIdResp, where the SMS
            // template and country label are refreshed.
            showProgressLoading();
            requestDetail();
        }else {//添加任务
            // Only in add mode are customization fields and the default notice loaded up front; in
            // edit mode the notice list is fetched only if the loaded task has no notice id.
            requestCustom();
            Cheoa.getSession().listNotice(this);
        }

        // Requested in both modes; the reply decides whether the assign type row is shown or
        // silently preset.
        Cheoa.getSession().listSchAssignTypes(this);

        // Created before updateCountry, which reads the dialog's selection when no mOpenScheduling
        // exists.
        mCountry = new CountryDialog().setItemClickListener(this);
        mCountryChange.setOnClickListener(this);
        updateCountry();
    }

    private void updateCountry(){//刷新判断国家
        // The label is the country name, when not empty, followed by text_country_code formatted
        // with the country number; an empty name leaves only the code part.
        String countryLabel = "";
        if (mOpenScheduling == null) {
            OpenCountry selectCountry = mCountry.getSelectCountry();
            String countryName = selectCountry.getName();
            if (!TextUtils.isEmpty(countryName)){
                countryLabel += countryName;
            }
            countryLabel += this.getString(R.string.text_country_code, selectCountry.getNumber());
        }else {
            String countryName = mOpenScheduling.getCountryName();
            if (!TextUtils.isEmpty(countryName)){
                countryLabel += countryName;
            }
            countryLabel += this.getString(R.string.text_country_code, mOpenScheduling.getCountryNumber());
        }
        // The combined country text becomes part of the phone field's floating label.
        mContactsPhone.setFloatingLabelText(this.getString(R.string.label_phone_code, countryLabel));
    }

    private void schedulingAddTask(){
        // Both extras are optional: without a date the date fields keep their current text, and
        // without a driver the list starts empty.
        Serializable driver = getIntent().getSerializableExtra(DRIVER);
        String date = getIntent().getStringExtra(DATE);
        if(!TextUtils.isEmpty(date)){
            mStartDate.setText(date);
            mEndDate.setText(date);//选择出发日一样
        }

        if(driver != null){
            // The cast holds because launcherAddTask puts an OpenDriver under this key.
            mAddDriverVehicleAdapter.addData((OpenDriver) driver);
        }
    }
    /***************
     * 请求当前客制化
     */
    private void requestCustom(){
        showProgressLoading(false, false);
        ListCustomizeReq req = new ListCustomizeReq();
        Cheoa.getSession().listCustomize(req, this);
    }

    @Override
    protected SchedulingDriverVehicleAdapter newAdapter() {
        // The footer carries the add button, whose clicks reach the add_driver_vehicle_layout case
        // in onClick.
        SchedulingDriverVehicleAdapter adapter = new SchedulingDriverVehicleAdapter(null);
        View view = LayoutInflater.from(this).inflate(R.layout.footer_scheduling_driver_vehicle, mVehicleDriverView, false);
        view.findViewById(R.id.add_driver_vehicle_layout).setOnClickListener(this);
        adapter.addFooterView(view);
        return adapter;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.select_customer_name:
                CustomerActivity.launcherCustomerActivity(this, 1, CUSTOMER_NAME);
                break;
            case R.id.select_contact_name:
                // Passes the current customer name together with the customer id kept in the
                // field's tag by onActivityResult.
                CustomerActivity.launcherContactActivity(this, CONTACTS_NAME, mCustomerName.getText().toString().trim(), (String) mCustomerName.getTag());
                break;
            case R.id.order_type:
                startActivityForResult(new Intent(this, SchedulingOrderTypeActivity.class), ORDER_TYPE);
                break;
            case R.id.add_driver_vehicle_layout:
                // The current dates, times and order type name are handed to whichever picker
                // opens.
                String startDate = mStartDate.getText().toString(), startTime = mStartTime.getText().toString()
                        , endDate = mEndDate.getText().toString(), endTime = mEndTime.getText().toString(), orderTypeName = mOrderType.getText().toString();
                // In vehicle-only mode a second entry is refused while the list holds exactly one;
                // driver mode has no such limit here.
                if(isOnlySelectVehicle()){//只选车辆
                    if (mAddDriverVehicleAdapter.getData().size() == 1){
                        ToastUtil.info(this, R.string.toast_scheduling_2_4_type_vehicle);
                        return;
                    }
                    SchedulingVehicleActivity.launcherScheduling(this, startDate, startTime, endDate, endTime, orderTypeName, SELECT_DRIVER_VEHICLE);
                }else {
                    SchedulingDriverActivity.launcherScheduling(this, startDate, startTime, endDate, endTime, orderTypeName, SELECT_DRIVER_VEHICLE);
                }
                break;
            case R.id.sms_modal:
                startActivityForResult(new Intent(this, SmsModalActivity.class), SMS_MODAL);
                break;
            case R.id.country_change:
                mCountry.show(getSupportFragmentManager(), "country");
                break;
            case R.id.sch_assign_type:
                startActivityForResult(new Intent(this, SchedulingAssignTypeActivity.class), ASSIGN_TYPE);
                break;
        }
    }

    /**************
     *只选择车辆
     * @return
     */
    private boolean isOnlySelectVehicle() {
        // Both tags are OpenOrderType objects set by onActivityResult, and the assign type tag may
        // also be preset by onResult when only one assign type exists.
        OpenOrderType tag = (OpenOrderType) mOrderType.getTag();
        OpenOrderType assignType = (OpenOrderType) mAssignType.getTag();
        boolean onlySelectVehicle;
        // An assign type takes precedence over the order type; its value is tested against the
        // mask 10, e.g. "2" gives 2 & 10 = 2 (vehicle only), "8" gives 8, while "1" and "5" give
        // 0.
        if(assignType != null){
            onlySelectVehicle = (Integer.parseInt(assignType.getValue()) & 10) > 0;
        }else if(tag != null){
            // Without an assign type, a driverVehicleType of "2" or "4" means vehicle only; any
            // other value, or no order type at all, means driver picking.
            onlySelectVehicle = ("4".equals(tag.getDriverVehicleType()) || "2".equals(tag.getDriverVehicleType()));
        }else {
            onlySelectVehicle = false;
        }
        return onlySelectVehicle;
    }

    @Override
    protected void addSaveTask(boolean isConfirm){
        super.addSaveTask(isConfirm);

        // The customer name is not checked, while contact name, phone, start point and end point
        // each stop the save with their hint shown as a warning.
        String customerName = mCustomerName.getText().toString().trim();
        String contactsName = mContactsName.getText().toString().trim();
        if(TextUtils.isEmpty(contactsName)){
            ToastUtil.warning(this, mContactsName.getHint().toString());
            return;
        }
        String contactsPhone = mContactsPhone.getText().toString().trim();
        if(TextUtils.isEmpty(contactsPhone)){
            ToastUtil.warning(this, mContactsPhone.getHint().toString());
            return;
        }
        // Order type and assign type are optional and are sent only when the field has text and a
        // tag; otherwise the request carries an empty string.
        String orderTypeId = "";
        if(!TextUtils.isEmpty(mOrderType.getText().toString())){
            OpenOrderType tag = (OpenOrderType) mOrderType.getTag();
            if(tag != null){
                orderTypeId = tag.getId();
            }
        }
        String assignType = "";
        if(!TextUtils.isEmpty(mAssignType.getText().toString())){
            OpenOrderType tag = (OpenOrderType) mAssignType.getTag();
            if(tag != null){
                assignType = tag.getValue();
            }
        }
        String startPoint = mStartPoint.getText().toString().trim();
        if(TextUtils.isEmpty(startPoint)){
            ToastUtil.warning(this, mStartPoint.getHint().toString());
            return;
        }
        String endPoint = mEndPoint.getText().toString().trim();
        if(TextUtils.isEmpty(endPoint)){
            ToastUtil.warning(this, mEndPoint.getHint().toString());
            return;
        }
        String startDate = mStartDate.getText().toString(),
                startTime = mStartTime.getText().toString(), endDate = mEndDate.getText().toString(),
                endTime = mEndTime.getText().toString();
        String driverMessage = mDriverMessage.getText().toString().trim();

        // extendCustomize returns the marker CUSTOMIZE_UPLOAD when saving must stop here. No
        // request is sent in that case.
        String extend = extendCustomize(isConfirm);
        if(CUSTOMIZE_UPLOAD.equals(extend)){
            return;
        }

        List<OpenDriver> vehicleDriverData = mAddDriverVehicleAdapter.getData();
        // Every entry adds its vehicle id and a comma; the driver id falls back from getId to
        // getDriverId, and entries with neither are left out, e.g. vehicles v1, v2 with drivers d1
        // and none give "v1,v2," and "d1,".
        StringBuilder vehicleBuilder = new StringBuilder(), driverBuilder = new StringBuilder();
        for(OpenDriver driver : vehicleDriverData){
            String vehicleId = driver.getVehicleId();
            vehicleBuilder.append(vehicleId);
            vehicleBuilder.append(",");

            String driverId = driver.getId();
            if(TextUtils.isEmpty(driverId)){
                driverId = driver.getDriverId();
            }
            if(!TextUtils.isEmpty(driverId)){
                driverBuilder.append(driverId);
                driverBuilder.append(",");
            }
        }
        String vehicleId = "";
        String driverId = "";

        // Drops the trailing comma; with an empty list both ids stay empty strings.
        if (vehicleBuilder.length() > 0){
            vehicleBuilder.deleteCharAt(vehicleBuilder.length() - 1);
            vehicleId = vehicleBuilder.toString();
        }
        if(driverBuilder.length() > 0){
            driverBuilder.deleteCharAt(driverBuilder.length() - 1);
            driverId = driverBuilder.toString();
        }

        String settledName = mSettlementName.getText().toString().trim();
        String jobFee = mJobFee.getText().toString();
        String driverFee = mDriverFee.getText().toString().trim();
        String remark = mRemark.getText().toString().trim();

        AddSchedulingReq req = new AddSchedulingReq();
        req.setCustomerName(customerName);
        req.setContactsName(contactsName);
        req.setContactsPhone(contactsPhone);
        req.setContactsAddress(mContactsAddress.getText().toString().trim());
        // Same priority as updateCountry: the loaded task or picked contact wins over the dialog
        // selection.
        if (mOpenScheduling != null){
            req.setCountryCode(mOpenScheduling.getCountryCode());
        }else {
            OpenCountry selectCountry = mCountry.getSelectCountry();
            req.setCountryCode(selectCountry.getCode());
        }
        req.setOrderTypeId(orderTypeId);
        req.setSchAssignType(assignType);
        req.setStartName(startPoint);
        req.setEndName(endPoint);
        req.setStartDate(startDate);
        req.setStartTime(startTime);
        req.setEndDate(endDate);
        req.setEndTime(endTime);
        req.setDriverMessage(driverMessage);
        req.setExtend(extend);
        req.setDriverId(driverId);
        req.setVehicleId(vehicleId);
        req.setSettlementName(settledName);
        req.setJobFee(jobFee);
        req.setDriverFee(driverFee);
        // The notice id is sent only when the SMS field has text and carries an OpenNotice tag.
        if(!TextUtils.isEmpty(mSMSModal.getText().toString().trim())){//短信模板
            OpenNotice tag = (OpenNotice) mSMSModal.getTag();
            if (tag != null){
                req.setNoticeId(tag.getId());
            }
        }
        req.setRemark(remark);
        showProgressLoading(false, false);
        // A present id turns the request into an update; isConfirm travels with the call and is
        // read back in onResult through getPositionParams(0).
        String id = getIntent().getStringExtra(SchedulingTaskAddKnockOffActivity.class.getSimpleName());
        if (TextUtils.isEmpty(id)){
            Cheoa.getSession().addScheduling(req, this, isConfirm);
        }else {
            req.setId(id);
            Cheoa.getSession().updateScheduling(req, this, isConfirm);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Pickers that return no data are ignored whatever the result code.
        if (data == null) return;
        // Choosing a customer clears contact name and phone, since they belonged to the previous
        // customer.
        if(requestCode == CUSTOMER_NAME){//客人名字
            OpenContacts openContacts = (OpenContacts) data.getSerializableExtra(StickyRecyclerActivity.class.getSimpleName());
            mCustomerName.setText(openContacts.getCustomerName());
            mCustomerName.setTag(openContacts.getId());
            mCustomerName.setSelection(mCustomerName.getText().toString().length());
            mContactsName.setText(null);
            mContactsPhone.setText(null);
        }else if(requestCode == CONTACTS_NAME){//联系人名字,
            // A picked contact also fills phone, country, customer name and id, and the settlement
            // name only if that field is still empty.
            OpenContacts openContacts = (OpenContacts) data.getSerializableExtra(StickyRecyclerActivity.class.getSimpleName());
            mContactsName.setText(openContacts.getContactsName());
            mContactsName.setSelection(mContactsName.getText().toString().length());

            mContactsPhone.setText(openContacts.getPhone());
            mContactsPhone.setSelection(mContactsPhone.getText().toString().length());

            if (mOpenScheduling == null){
                // Created on demand so the contact's country code, name and number are kept and
                // take priority over the dialog selection in updateCountry and at save time.
                mOpenScheduling = new OpenScheduling();
            }
            mOpenScheduling.setCountryCode(openContacts.getCountryCode());
            mOpenScheduling.setCountryNumber(openContacts.getCountryNumber());
            mOpenScheduling.setCountryName(openContacts.getCountryName());
            updateCountry();
            mCustomerName.setText(openContacts.getCustomerName());
            mCustomerName.setTag(openContacts.getCustomerId());
            mCustomerName.setSelection(mCustomerName.getText().toString().length());

            if(TextUtils.isEmpty(mSettlementName.getText().toString().trim())){//结算名称为空，不为空就跟客人名称不走
                mSettlementName.setText(openContacts.getSettlementName());
                mSettlementName.setTag(openContacts.getSettleId());
                mSettlementName.setSelection(mSettlementName.getText().toString().length());
            }
        }else if(requestCode == ORDER_TYPE){//单类型
            // The picked object stays in the tag so addSaveTask can read its id and
            // isOnlySelectVehicle its driverVehicleType.
            OpenOrderType orderType = (OpenOrderType) data.getSerializableExtra(SchedulingOrderTypeActivity.class.getSimpleName());
            mOrderType.setText(orderType.getTypeName());
            mOrderType.setTag(orderType);
        }else if(requestCode == ASSIGN_TYPE){//调度类型
            OpenOrderType openOrderType = (OpenOrderType) data.getSerializableExtra(SchedulingAssignTypeActivity.class.getSimpleName());
            // The whole OpenOrderType is kept as tag; addSaveTask sends its value and
            // isOnlySelectVehicle tests it.
            mAssignType.setText(openOrderType.getName());
            mAssignType.setTag(openOrderType);
        }else if(requestCode == SELECT_DRIVER_VEHICLE){//选择司机车辆
            // The same vehicle-only test used when launching decides which extra is read back
            // here.
            OpenDriver addDriver;
            if(isOnlySelectVehicle()){
                OpenVehicle openVehicle = (OpenVehicle) data.getSerializableExtra(SchedulingVehicleActivity.class.getSimpleName());
                //检查是否有添加进去，有就不要
                // A vehicle already in the list is refused by vehicle id, and nothing is added.
                for (OpenDriver driver : mAddDriverVehicleAdapter.getData()) {
                    String vehicleId = driver.getVehicleId();
                    if(openVehicle.getId().equals(vehicleId)){
                        ToastUtil.info(this, R.string.text_select_scheduling_vehicle_already);
                        return;
                    }
                }

                // A vehicle-only entry has only vehicle fields, so addSaveTask finds no driver id
                // for it and leaves it out of the driver list.
                addDriver = new OpenDriver();
                addDriver.setVehicleId(openVehicle.getId());
                addDriver.setVehicleModel(openVehicle.getVehicleModel());
                addDriver.setPlateNo(openVehicle.getPlateNo());
                addDriver.setVehicleName(openVehicle.getVehicleName());
            }else {
                OpenDriver openDriver = (OpenDriver) data.getSerializableExtra(SchedulingDriverActivity.class.getSimpleName());

                // Duplicate drivers are refused by driver id, and nothing is added.
                for (OpenDriver driver : mAddDriverVehicleAdapter.getData()) {
                    String driverId = driver.getId();
                    if(openDriver.getId().equals(driverId)){
                        ToastUtil.info(this, R.string.text_select_scheduling_driver_already);
                        return;
                    }
                }
                addDriver = openDriver;
            }
            mAddDriverVehicleAdapter.addData(addDriver);
        }else if(requestCode == SETTLED_NAME){//结算名称
            // Settlement picks fill the customer only if it is empty, and then the tag is the
            // contact's getId rather than getCustomerId.
            OpenContacts openContacts = (OpenContacts) data.getSerializableExtra(StickyRecyclerActivity.class.getSimpleName());
            mSettlementName.setText(openContacts.getSettlementName());
            mSettlementName.setTag(openContacts.getSettleId());
            mSettlementName.setSelection(mSettlementName.getText().toString().length());
            if(TextUtils.isEmpty(mCustomerName.getText().toString().trim())){//客人为空，就跟选择结算名称一样
                mCustomerName.setText(openContacts.getCustomerName());
                mCustomerName.setTag(openContacts.getId());
                mCustomerName.setSelection(mCustomerName.getText().toString().length());
            }
        }else if (requestCode == SMS_MODAL){
            // A missing notice leaves the current template untouched.
            OpenNotice openNotice = (OpenNotice) data.getSerializableExtra(SmsModalActivity.class.getSimpleName());
            if (openNotice != null){
                mSMSModal.setText(openNotice.getNoticeName());
                mSMSModal.setTag(openNotice);
            }
        }
    }

    /******************
     * 第一次启动开始页
     * @param activity
     * @param driver
     * @param date
     */
    public static void launcherAddTask(BaseActivity activity, OpenDriver driver, String date){
        // Started for result with request code 0; after a successful save onResult returns
        // Constants.ReloadCode with the start date.
        Intent intent = new Intent(activity, SchedulingTaskAddActivity.class);
        intent.putExtra(DRIVER, driver);
        intent.putExtra(DATE, date);
        activity.startActivityForResult(intent, 0);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Only country list clicks are handled here.
        if (adapter instanceof CountryAdapter){
            OpenCountry item = ((CountryAdapter) adapter).getItem(position);
            if (item != null){
                mCountry.dismiss();
                mCountry.setSelectCountry(item);
                // An existing mOpenScheduling overrides the dialog, so it must take the new
                // country too or the label and saved code would keep the old one.
                if (mOpenScheduling != null){
                    mOpenScheduling.setCountryNumber(item.getNumber());
                    mOpenScheduling.setCountryCode(item.getCode());
                    mOpenScheduling.setCountryName(item.getName());
                }
                updateCountry();
            }
        }
    }

    @Override
    public void onResult(RequestWork request, ResponseWork response) throws Exception {
        super.onResult(request, response);
        // Failed replies get no handling here beyond what the superclass does.
        if(response.isSuccess()){
            if(response instanceof ListCustomizeResp){
                addCustomizeEditor(((ListCustomizeResp) response).getData(), false);
            }else if(request instanceof AddSchedulingReq){
                // The result is set before either branch, so the caller receives the start date
                // and reload code even when the dialog is shown instead of finishing.
                boolean isConfirm = (Boolean) response.getPositionParams(0);
                String date = mStartDate.getText().toString();
                setResult(Constants.ReloadCode, new Intent().putExtra(SchedulingTaskAddActivity.class.getSimpleName(), date));
                if(isConfirm){
                    if(mConfirm == null) mConfirm = new ConfirmDialog().setContent(R.string.text_add_scheduling_success).setHiddenCancel(true);
                    mConfirm.show(getSupportFragmentManager(), "save");
                }else {
                    this.finish();
                }
            }else if(response instanceof ListNoticeResp){
                List<OpenNotice> data = ((ListNoticeResp) response).getData();
                if (data != null && data.size() > 0){
                    // Only the first notice flagged as default is applied; if none is default the
                    // field stays as it was.
                    for (OpenNotice openNotice : data){
                        if (openNotice.isIsDefault()){
                            mSMSModal.setText(openNotice.getNoticeName());
                            mSMSModal.setTag(openNotice);
                            break;
                        }
                    }
                }
            }else if (response instanceof GetSchedulingFromIdResp){
                // Reads the task data held in mOpenScheduling once the detail reply has arrived.
                String noticeId = mOpenScheduling.getNoticeId();
                if (TextUtils.isEmpty(noticeId)){
                    Cheoa.getSession().listNotice(this);
                }else {
                    mSMSModal.setText(mOpenScheduling.getNoticeName());
                    // The tag is rebuilt as an OpenNotice holding id and name so that addSaveTask
                    // can read the id as it does for a picked notice.
                    OpenNotice openNotice = new OpenNotice();
                    openNotice.setId(noticeId);
                    openNotice.setNoticeName(mOpenScheduling.getNoticeName());
                    mSMSModal.setTag(openNotice);
                }
                updateCountry();
            }else if (request instanceof ListSchAssignTypesReq){
                List<OpenOrderType> data = ((ListOrderTypeResp) response).getData();
                // With exactly one assign type the tag is set without text, so isOnlySelectVehicle
                // uses it but addSaveTask sends no assign type; with more than one the row is
                // shown for the user to pick; with none nothing changes.
                if (data.size() == 1){
                    OpenOrderType openOrderType = data.get(0);
                    mAssignType.setTag(openOrderType);
                }else if (data.size() > 1){
                    mAssignType.setVisibility(View.VISIBLE);
                }
            }
        }
    }
}
