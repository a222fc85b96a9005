/*
 * Drives a form screen for creating or editing a scheduling task, with subclasses supplying the
 * driver/vehicle adapter through newAdapter and the save action through addSaveTask. onInitView
 * finds the views, and onInitValue must run after it because it wires clicks on those views, fills
 * in the current date and time, and installs the adapter. requestDetail can load an existing
 * record, and its response fills every field in onResult. Server-defined custom fields are built
 * by addCustomizeEditor, either in a trailing custom section or right after the fixed field they
 * name, and each editor writes its value back into its OpenCustomize. On save, extendCustomize
 * uploads pending local images through OSSHelper one at a time and re-enters addSaveTask; once
 * none are pending it returns the custom fields as JSON.
 */
package com.zallavel.admin.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.zallavel.admin.R;
import com.zallavel.admin.adapter.SchedulingDriverVehicleAdapter;
import com.zallavel.admin.dialog.CalendarDialog;
import com.zallavel.admin.dialog.CustomizeValueDialog;
import com.zallavel.admin.factory.GalleryImageFactory;
import com.zallavel.admin.factory.OSSHelper;
import com.zallavel.admin.utils.DateUtil;
import com.zallavel.admin.view.MaterialEditTextClear;
import com.facebook.drawee.view.SimpleDraweeView;
import com.http.network.model.RequestWork;
import com.http.network.model.ResponseWork;
import com.http.network.task.ObjectMapperFactory;
import com.pull.refresh.divider.HorizontalDividerItemDecoration;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.work.api.open.Cheoa;
import com.work.api.open.model.GetSchedulingFromIdReq;
import com.work.api.open.model.GetSchedulingFromIdResp;
import com.work.api.open.model.client.OpenCustomize;
import com.work.api.open.model.client.OpenDriver;
import com.work.api.open.model.client.OpenOrderType;
import com.work.api.open.model.client.OpenScheduling;
import com.work.api.open.model.client.OpenStop;
import com.work.util.KeyboardUtils;
import com.work.util.ToastUtil;
import com.workstation.factory.ImageHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Abstract base for the scheduling form. It serves as the click listener for its own pickers and
 * buttons, and leaves the adapter and the save action to subclasses.
 */
public abstract class SchedulingTaskAddKnockOffActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Record loaded by requestDetail; it stays null until a successful GetSchedulingFromIdResp
     * arrives in onResult.
     */
    protected OpenScheduling mOpenScheduling;
    /**
     * Marker that extendCustomize returns instead of JSON once it has started an image upload. A
     * caller that gets it must stop its save, because the upload callback calls addSaveTask again.
     */
    protected static final String CUSTOMIZE_UPLOAD = "customize_upload";

    protected MaterialEditText mContactsPhone;
    protected EditText mContactsName, mCustomerName, mStartPoint, mStartDate, mStartTime, mEndDate,
            mEndTime, mEndPoint,mContactsAddress, mOrderType, mDriverMessage, mJobFee,
            mDriverFee, mSettlementName, mRemark,mAssignType;
    protected TextView mSMSModal;
    protected View mContactsPhoneLayout;
    /**
     * Wrapper layouts used as fallback anchors when the field itself is not a direct child of
     * mContainer.
     */
    private View mCustomerNameLayout, mStartPointLayout, mEndPointLayout, mContactsNameLayout;
    protected RecyclerView mVehicleDriverView;
    private Button mSave, mSaveNew;
    /**
     * Pickers created on first use. They are kept as fields so onBackPressed can close whichever
     * one is showing; mCustomizeDateDialog points at the custom-field date picker opened last.
     */
    private CalendarDialog mCustomizeDateDialog, mStartDateDialog, mEndDateDialog;
    private OSSHelper mOSSHelper;
    protected SchedulingDriverVehicleAdapter mAddDriverVehicleAdapter;
    /**
     * mContainer is the form's linear layout, where anchored custom editors are inserted.
     * mCustomLayout holds the other custom editors, and its tag carries the full OpenCustomize
     * list that extendCustomize serializes.
     */
    private LinearLayout mContainer, mCustomLayout;

    @Override
    public void onInitView() throws Exception {
        super.onInitView();

        // indexOfChild only finds direct children, so anchoring in addCustomizeEditor works only
        // for fixed fields, or their wrappers, placed directly in this layout.
        mContainer = findViewById(R.id.container);

        mCustomerName = findViewById(R.id.customer_name);

        mCustomerNameLayout = findViewById(R.id.customer_name_layout);

        mContactsName = findViewById(R.id.contacts_name);
        mContactsNameLayout = findViewById(R.id.contacts_name_layout);

        mContactsPhone = findViewById(R.id.contact_phone);
        mContactsPhoneLayout = findViewById(R.id.contact_phone_layout);


        mContactsAddress = findViewById(R.id.contacts_address);
        mOrderType = findViewById(R.id.order_type);
        mAssignType = findViewById(R.id.sch_assign_type);

        mStartPoint = findViewById(R.id.start_point);
        mStartPointLayout = findViewById(R.id.start_point_layout);

        mEndPoint = findViewById(R.id.end_point);
        mEndPointLayout = findViewById(R.id.end_point_layout);

        mStartDate = findViewById(R.id.s_date);
        mStartTime = findViewById(R.id.s_time);
        mEndDate = findViewById(R.id.e_date);
        mEndTime = findViewById(R.id.e_time);

        mDriverMessage = findViewById(R.id.driver_message);
        mCustomLayout = findViewById(R.id.custom_layout);

        mVehicleDriverView = findViewById(R.id.driver_vehicle_view);

        mSettlementName = findViewById(R.id.settlement_name);
        mJobFee = findViewById(R.id.job_fee);
        mDriverFee = findViewById(R.id.driver_fee);
        mSMSModal = findViewById(R.id.sms_modal);
        mRemark = findViewById(R.id.remark);
        // mSaveNew may be absent from a layout, so later code null-checks it; mSave is used
        // without a check.
        mSave = findViewById(R.id.submit);
        mSaveNew = findViewById(R.id.submit_new);
    }

    @Override
    public void onInitValue() throws Exception {
        super.onInitValue();
        mSettlementName.setOnClickListener(this);
        findViewById(R.id.add_customize).setOnClickListener(this);

        // The stop-picker buttons are optional in the layout, hence the null checks before
        // attaching the listener.
        View view = findViewById(R.id.select_stop_start);
        if (null != view) {
            view.setOnClickListener(this);
        }

        view = findViewById(R.id.select_stop_end);
        if (null != view) {
            view.setOnClickListener(this);
        }

        mStartDate.setOnClickListener(this);
        mStartTime.setOnClickListener(this);

        mEndDate.setOnClickListener(this);
        mEndTime.setOnClickListener(this);


        if (mSaveNew != null) {
            mSaveNew.setOnClickListener(this);
        }

        mSave.setOnClickListener(this);

        // Start date and time default to the current moment and the end date to today; the end
        // time is left empty.
        String date = DateUtil.getYYYY_MM_DD(System.currentTimeMillis());
        String h = DateUtil.getHHmm(System.currentTimeMillis());

        mStartDate.setText(date);
        mStartTime.setText(h);

        mEndDate.setText(date);

        mVehicleDriverView.setLayoutManager(new LinearLayoutManager(this));
        // The subclass creates the adapter here; it must exist before onResult passes it the
        // record's drivers.
        mAddDriverVehicleAdapter = newAdapter();
        mVehicleDriverView.setAdapter(mAddDriverVehicleAdapter);
        mVehicleDriverView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this).colorResId(R.color.background_color).build());
    }

    /**
     * Called once from onInitValue to create the adapter for the driver/vehicle list.
     */
    protected abstract SchedulingDriverVehicleAdapter newAdapter();

    /**
     * Reads the scheduling id passed in the intent under this class's simple name and requests
     * that record. The response comes back through onResult because this activity is passed as the
     * callback.
     */
    protected void requestDetail() {
        Intent intent = getIntent();
        String id = intent.getStringExtra(SchedulingTaskAddKnockOffActivity.class.getSimpleName());

        GetSchedulingFromIdReq request = new GetSchedulingFromIdReq();
        request.setId(id);
        Cheoa.getSession().getSchedulingFromId(request, this);
    }

    /**
     * Builds one editor per custom field in two passes. With isInsertLayout false it clears
     * mCustomLayout, appends fields without an anchor to it and collects the anchored ones. It
     * then stores the full list as mCustomLayout's tag and calls itself with the anchored list
     * reversed and isInsertLayout true, which inserts each field right after its anchor in
     * mContainer. The reversal keeps the original order: if A then B both follow the customer name
     * at index 0, B goes in at 1, then A goes in at 1 and pushes B to 2.
     */
    protected void addCustomizeEditor(List<OpenCustomize> customizes, boolean isInsertLayout) {
        LayoutInflater inflater = LayoutInflater.from(this);
        List<OpenCustomize> customList = null;
        if (!isInsertLayout) {
            customList = new ArrayList<>();
            mCustomLayout.removeAllViews();
        }
        // In the first pass the views of anchored fields are built and then discarded; the second
        // pass builds them again.
        for (final OpenCustomize customize : customizes) {
            View view;
            final String input = customize.getValue();
            int isRequired = customize.getIsRequired();
            // Type 7 is an image field; every other type gets a text editor that the switch below
            // configures.
            if (customize.getType() == 7) {
                view = inflater.inflate(R.layout.scheduling_customize_img, mCustomLayout, false);

                TextView labelView = view.findViewById(R.id.name);
                labelView.setText(customize.getName());

                final SimpleDraweeView imageView = view.findViewById(R.id.image);
                final ImageView deleteView = view.findViewById(R.id.image_delete);
                // Picking a photo stores its local path as the value and deleting it clears the
                // value. extendCustomize treats any non-empty value that does not start with http
                // as still needing upload.
                GalleryImageFactory.onSelectSingleImage(imageView, deleteView, new GalleryImageFactory.OnHandlerGalleryImageChangeListener() {
                    @Override
                    public void onSelectPhoto(PhotoInfo photoInfo) {
                        customize.setValue(photoInfo.getPhotoPath());
                    }

                    @Override
                    public void onDeletePhoto() {
                        customize.setValue("");
                    }
                });

                // A stored value is loaded as a remote image, kept as the view's tag, and shown
                // with its delete button visible.
                if (!TextUtils.isEmpty(input)) {
                    imageView.setTag(input);
                    ImageHelper.getInstance().loadImageWork(imageView, input);
                    deleteView.setVisibility(View.VISIBLE);
                }
            } else {
                view = inflater.inflate(R.layout.scheduling_customize_editor, mCustomLayout, false);
                final MaterialEditTextClear materialEditText = view.findViewById(R.id.customize_editor);

                // Bit 0 of isRequired marks a required field, which is enforced as a minimum of
                // one character.
                if ((isRequired & 0x1) > 0) {
                    materialEditText.setMinCharacters(1);
                }
                // The text is set before the watcher is attached, so filling in the stored value
                // does not pass through the watcher.
                materialEditText.setText(TextUtils.isEmpty(input) ? "" : input);
                materialEditText.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                        String value = editable.toString().trim();
                        customize.setValue(value);
                    }
                });
                materialEditText.setFloatingLabelText(customize.getName());
                // Types 1 to 6 configure plain text, integer, decimal, date, time and
                // choose-from-list editors. Types 4 to 6 are not focusable and open a picker on
                // tap instead.
                switch (customize.getType()) {
                    case 1:
                        materialEditText.setAlwaysCleanBtn(false);
                        materialEditText.setHint(getString(R.string.hint_customize_input_1, customize.getName()));
                        break;
                    case 2:
                        materialEditText.setAlwaysCleanBtn(false);
                        materialEditText.setHint(R.string.hint_customize_input_2);
                        materialEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
                        break;
                    case 3:
                        materialEditText.setAlwaysCleanBtn(false);
                        materialEditText.setHint(R.string.hint_customize_input_3);
                        // Accepts digits and a decimal point but no sign.
                        materialEditText.setKeyListener(new DigitsKeyListener(false, true));
                        break;
                    case 4:
                        materialEditText.setFocusable(false);
                        materialEditText.setHint(R.string.hint_customize_input_4);
                        materialEditText.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The calendar is created on the first tap and cached in the
                                // editor's tag, so each date field reuses its own dialog.
                                CalendarDialog calendarDialog = (CalendarDialog) materialEditText.getTag();
                                if (calendarDialog == null) {
                                    calendarDialog = CalendarDialog.newInstance(SchedulingTaskAddKnockOffActivity.this, false);
                                    final CalendarDialog finalCalendarDialog = calendarDialog;
                                    calendarDialog.setOnCalendarDateListener(new CalendarDialog.OnCalendarDateListener() {
                                        @Override
                                        public void onSelectDate(int year, int month, int day) {
                                            super.onSelectDate(year, month, day);

                                            // The code adds 1 to the listener's month, treating it
                                            // as zero-based: month 0 becomes 1.
                                            String yyyy_mm_dd = DateUtil.getYYYMMDDForStr(year, month + 1, day);
                                            materialEditText.setText(yyyy_mm_dd);

                                            finalCalendarDialog.dismiss();
                                            // Cleared after a choice, so onBackPressed no longer
                                            // refers to this dialog.
                                            mCustomizeDateDialog = null;
                                        }
                                    });
                                    materialEditText.setTag(calendarDialog);
                                }

                                // An existing value preselects that day; an empty field leaves the
                                // dialog on its default day.
                                String currentDate = String.valueOf(materialEditText.getText()).trim();
                                if (!TextUtils.isEmpty(currentDate)) {
                                    Calendar calendar = Calendar.getInstance();

                                    calendar.setTimeInMillis(DateUtil.getLongTime(currentDate));

                                    calendarDialog.setSelectDay(calendar);
                                }

                                // The field id serves as the fragment tag. The dialog is recorded
                                // so the back key can close it.
                                calendarDialog.show(getSupportFragmentManager(), customize.getId());
                                mCustomizeDateDialog = calendarDialog;
                            }
                        });
                        break;
                    case 5:
                        materialEditText.setFocusable(false);
                        materialEditText.setHint(R.string.hint_customize_input_5);

                        materialEditText.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                KeyboardUtils.hideSoftInput(SchedulingTaskAddKnockOffActivity.this);

                                TimePickerView timeDialog = (TimePickerView) materialEditText.getTag();
                                if (null == timeDialog) {
                                    // Built once per field and cached in the tag. The type flags
                                    // enable only the hour and minute wheels, and the chosen time
                                    // is formatted by DateUtil.getHHmm.
                                    timeDialog = new TimePickerBuilder(SchedulingTaskAddKnockOffActivity.this, new OnTimeSelectListener() {
                                        @Override
                                        public void onTimeSelect(Date date, View view) {
                                            materialEditText.setText(DateUtil.getHHmm(date.getTime()));
                                        }
                                    }).setTitleText(getString(R.string.hint_customize_input_5)).setType(new boolean[]{false, false, false, true, true, false}).setSubmitColor(ContextCompat.getColor(SchedulingTaskAddKnockOffActivity.this, R.color.defaultColorPrimary)).setCancelColor(ContextCompat.getColor(SchedulingTaskAddKnockOffActivity.this, R.color.defaultColorPrimary)).build();

                                    materialEditText.setTag(timeDialog);
                                }
                                timeDialog.show();
                            }
                        });
                        break;
                    case 6:
                        materialEditText.setFocusable(false);
                        materialEditText.setHint(getString(R.string.hint_customize_input_6, customize.getName()));
                        materialEditText.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                CustomizeValueDialog customizeValueDialog = (CustomizeValueDialog) materialEditText.getTag();
                                if (customizeValueDialog == null) {
                                    // The choice dialog is filled from the field's list values
                                    // only once, when first created. Tapping an entry writes its
                                    // text into the editor, and the watcher then stores it.
                                    customizeValueDialog = new CustomizeValueDialog();
                                    customizeValueDialog.setNewData(customize.getListValue());
                                    customizeValueDialog.setTitle(customize.getName());
                                    customizeValueDialog.setOnCustomizeClickListener(new CustomizeValueDialog.OnCustomizeClickListener() {
                                        @Override
                                        public void onClick(String value) {
                                            materialEditText.setText(value);
                                        }
                                    });

                                    materialEditText.setTag(customizeValueDialog);
                                }

                                customizeValueDialog.show(getSupportFragmentManager(), customize.getId());
                            }
                        });
                        break;

                }
            }

            // managerPos names the fixed form field that this custom field should follow. It is
            // mapped to a slot number here and to an anchor view below; an unknown name leaves
            // index at -1, so the field lands in mCustomLayout.
            String managerPos = customize.getManagerPos();
            int index = -1;
            switch (managerPos) {
                case "customerName":
                    index = 0;
                    break;
                case "contactsName":
                    index = 1;
                    break;
                // countryNumber continues into contactsPhone, so both end up as 3 and follow the
                // phone field.
                case "countryNumber":
                    index = 2;
                case "contactsPhone":
                    index = 3;
                    break;
                case "contactsAddress":
                    index = 4;
                    break;
                case "orderType":
                    index = 5;
                    break;
                case "schAssignType":
                    index = 6;
                    break;
                case "startStop":
                    index = 7;
                    break;
                case "startName":
                    index = 8;
                    break;
                case "endStop":
                    index = 9;
                    break;
                case "endName":
                    index = 10;
                    break;
                case "startDate":
                    index = 11;
                    break;
                case "startTime":
                    index = 12;
                    break;
                case "endDate":
                    index = 13;
                    break;
                case "endTime":
                    index = 14;
                    break;
                case "driverMessage":
                    index = 15;
                    break;
                case "settlementName":
                    index = 16;
                    break;
                case "jobFee":
                    index = 17;
                    break;
                case "driverFee":
                    index = 18;
                    break;
                case "noticeName":
                    index = 19;
                    break;
                case "remark":
                    index = 20;
                    break;
            }

            // Each anchor's position in mContainer is looked up at this moment, so earlier
            // insertions are accounted for. Where a field may sit inside a wrapper, the wrapper's
            // index is tried when the field itself is not a direct child. Start stop and start
            // name share one anchor, as do end stop and end name.
            int targetIndex = -1;
            switch (index) {
                case 0:
                    targetIndex = mContainer.indexOfChild(mCustomerName);
                    if (targetIndex == -1) {
                        targetIndex = mContainer.indexOfChild(mCustomerNameLayout);
                    }
                    break;
                case 1:
                    targetIndex = mContainer.indexOfChild(mContactsName);
                    if (targetIndex == -1) {
                        targetIndex = mContainer.indexOfChild(mContactsNameLayout);
                    }
                    break;
                case 2:
                case 3:
                    targetIndex = mContainer.indexOfChild(mContactsPhone);
                    if (targetIndex == -1) {
                        targetIndex = mContainer.indexOfChild(mContactsPhoneLayout);
                    }
                    break;
                case 4:
                    targetIndex = mContainer.indexOfChild(mContactsAddress);
                    break;
                case 5:
                    targetIndex = mContainer.indexOfChild(mOrderType);
                    break;
                case 6:
                    targetIndex = mContainer.indexOfChild(mAssignType);
                    break;
                case 7:
                case 8:
                    targetIndex = mContainer.indexOfChild(mStartPoint);
                    if (targetIndex == -1) {
                        targetIndex = mContainer.indexOfChild(mStartPointLayout);
                    }
                    break;
                case 9:
                case 10:
                    targetIndex = mContainer.indexOfChild(mEndPoint);
                    if (targetIndex == -1) {
                        targetIndex = mContainer.indexOfChild(mEndPointLayout);
                    }
                    break;
                case 11:
                    targetIndex = mContainer.indexOfChild(mStartDate);
                    break;
                case 12:
                    targetIndex = mContainer.indexOfChild(mStartTime);
                    break;
                case 13:
                    targetIndex = mContainer.indexOfChild(mEndDate);
                    break;
                case 14:
                    targetIndex = mContainer.indexOfChild(mEndTime);
                    break;
                case 15:
                    targetIndex = mContainer.indexOfChild(mDriverMessage);
                    break;
                case 16:
                    targetIndex = mContainer.indexOfChild(mSettlementName);
                    break;
                case 17:
                    targetIndex = mContainer.indexOfChild(mJobFee);
                    break;
                case 18:
                    targetIndex = mContainer.indexOfChild(mDriverFee);
                    break;
                case 19:
                    targetIndex = mContainer.indexOfChild(mSMSModal);
                    break;
                case 20:
                    targetIndex = mContainer.indexOfChild(mRemark);
                    break;
            }

            // No anchor was found, so in either pass the editor goes to the custom section.
            if (targetIndex == -1) {
                mCustomLayout.addView(view);
            } else {
                // The second pass inserts the view just after its anchor. The first pass only
                // remembers the field and drops the view.
                if (isInsertLayout) {
                    mContainer.addView(view, targetIndex + 1);
                } else {
                    customList.add(customize);
                }
            }
        }
        // The tag holds the complete list, anchored fields included, so extendCustomize serializes
        // every custom value.
        if (!isInsertLayout) {
            mCustomLayout.setTag(customizes);
            if (customList.size() > 0) {
                Collections.reverse(customList);
                addCustomizeEditor(customList, true);
            }
        }

    }

    /**
     * Returns CUSTOMIZE_UPLOAD after starting an upload for the first image field whose value is a
     * non-empty local path; otherwise it returns the JSON of all custom fields from
     * mCustomLayout's tag. Only one image uploads per call. When that upload finishes, its URL
     * replaces the path and addSaveTask runs again, so a save that calls this method again moves
     * on to the next pending image. The method relies on addCustomizeEditor having set the tag,
     * and it returns the empty string on a JSON error.
     */
    protected String extendCustomize(boolean isSaveNew) {
        List<OpenCustomize> list = (List<OpenCustomize>) mCustomLayout.getTag();
        for (OpenCustomize openCustomize : list) {
            if (openCustomize.getType() == 7) {
                final String value = openCustomize.getValue();
                if (!TextUtils.isEmpty(value) && !value.startsWith("http")) {
                    onUploadImage(openCustomize, isSaveNew);
                    return CUSTOMIZE_UPLOAD;
                }
            }
        }

        JSONObject jsonObject = new JSONObject();
        String customize = "";
        try {
            // model2JsonStr returns a string; parsing it first stores the list as an array, so
            // {"customize":[{"name":"a"}]} comes out with field values escaped as JSON needs.
            jsonObject.put("customize", new JSONArray(ObjectMapperFactory.getObjectMapper().model2JsonStr(list)));
            customize = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return customize;
    }

    /**
     * Reuses one OSSHelper but replaces its listener on every call. The callback therefore updates
     * the field just passed in and restarts the matching save, either plain or save-and-new.
     */
    private void onUploadImage(final OpenCustomize openCustomize, final boolean isSaveNew) {
        if (null == mOSSHelper) {
            mOSSHelper = new OSSHelper(this);
        }

        mOSSHelper.setOnOSSUploadFileListener(new OSSHelper.OnOSSUploadFileListener() {
            @Override
            public void onSuccess(String filePath, String url) {
                openCustomize.setValue(url);
                addSaveTask(isSaveNew);
            }

            @Override
            public void onError() {
                ToastUtil.error(SchedulingTaskAddKnockOffActivity.this, R.string.toast_file_upload_error);
                // On failure the loading indicator is dismissed and the value keeps its local
                // path, so a later save tries the upload again.
                dismissProgress();
            }
        });

        // The progress indicator stays up across the upload; the success path does not dismiss it
        // here.
        showProgressLoading(false, false);
        mOSSHelper.asyncPut(openCustomize.getValue());
    }

    /**
     * Empty hook for subclasses. It receives true for save-and-new and false for a plain save,
     * both from the buttons and after a finished upload.
     */
    protected void addSaveTask(boolean isSaveNew) {
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.add_customize:
                WebActivity.launcherWeb(this, R.string.text_how_to_add_customize, R.string.add_customize_web);
                break;
            case R.id.e_date:
                // Built once; each time it opens, the dialog preselects the day currently in the
                // end field.
                if (mEndDateDialog == null) {
                    mEndDateDialog = CalendarDialog.newInstance(this, false);
                    mEndDateDialog.setOnCalendarDateListener(new CalendarDialog.OnCalendarDateListener() {
                        @Override
                        public void onSelectDate(int year, int month, int day) {
                            super.onSelectDate(year, month, day);

                            month += 1;

                            long startTime = DateUtil.getLongTime(mStartDate.getText().toString());
                            long endTime = DateUtil.getLongTime(DateUtil.getYYYMMDDForStr(year, month, day));
                            // An end date earlier than the start date is ignored, but the dialog
                            // still closes. With a start on day 10, picking day 9 keeps the old
                            // end date.
                            if (endTime >= startTime) {
                                mEndDate.setText(DateUtil.getYYYMMDDForStr(year, month, day));
                            }

                            mEndDateDialog.dismiss();
                        }
                    });
                }

                String endText = mEndDate.getText().toString().trim();
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(DateUtil.getLongTime(endText));

                mEndDateDialog.setSelectDay(calendar);
                mEndDateDialog.show(getSupportFragmentManager(), "e_date");
                break;
            case R.id.e_time:
                // The end and start time pickers are created on first tap and reused afterwards.
                if (mEndTimePicker == null) {
                    mEndTimePicker = new TimePickerBuilder(this, new OnTimeSelectListener() {
                        @Override
                        public void onTimeSelect(Date date, View view) {
                            mEndTime.setText(DateUtil.getHHmm(date.getTime()));
                        }
                    }).setTitleText(getString(R.string.label_add_scheduling_travel_e_time)).setType(new boolean[]{false, false, false, true, true, false}).setSubmitColor(ContextCompat.getColor(this, R.color.defaultColorPrimary)).setCancelColor(ContextCompat.getColor(this, R.color.defaultColorPrimary)).build();

                }

                KeyboardUtils.hideSoftInput(this);
                mEndTimePicker.show();
                break;
            case R.id.s_date:
                if (mStartDateDialog == null) {
                    mStartDateDialog = CalendarDialog.newInstance(this, false);
                    mStartDateDialog.setOnCalendarDateListener(new CalendarDialog.OnCalendarDateListener() {
                        @Override
                        public void onSelectDate(int year, int month, int day) {
                            super.onSelectDate(year, month, day);

                            String date = DateUtil.getYYYMMDDForStr(year, month + 1, day);

                            mStartDate.setText(date);
                            mStartDateDialog.dismiss();

                            // Moving the start past the end pulls the end date up to the new
                            // start, keeping end on or after start. A start of day 12 with an end
                            // of day 10 sets the end to day 12.
                            long startTime = DateUtil.getLongTime(date);
                            long endTime = DateUtil.getLongTime(mEndDate.getText().toString());
                            if (endTime < startTime) {
                                mEndDate.setText(date);
                            }
                        }
                    });
                }

                String startText = mStartDate.getText().toString().trim();

                Calendar startCalendar = Calendar.getInstance();
                startCalendar.setTimeInMillis(DateUtil.getLongTime(startText));
                mStartDateDialog.setSelectDay(startCalendar);
                mStartDateDialog.show(getSupportFragmentManager(), "s_date");
                break;
            case R.id.s_time:
                if (mStartTimePicker == null) {
                    mStartTimePicker = new TimePickerBuilder(this, new OnTimeSelectListener() {
                        @Override
                        public void onTimeSelect(Date date, View view) {
                            mStartTime.setText(DateUtil.getHHmm(date.getTime()));
                        }
                    }).setTitleText(getString(R.string.label_add_scheduling_travel_s_time)).setType(new boolean[]{false, false, false, true, true, false}).setSubmitColor(ContextCompat.getColor(this, R.color.defaultColorPrimary)).setCancelColor(ContextCompat.getColor(this, R.color.defaultColorPrimary)).build();

                }

                KeyboardUtils.hideSoftInput(this);
                mStartTimePicker.show();
                break;
            case R.id.select_stop_end:
                // Both stop pickers open ListStopActivity with a flag under
                // StickyRecyclerActivity's name. The request code tells onActivityResult which
                // field to fill.
                startActivityForResult(new Intent(this, ListStopActivity.class).putExtra(StickyRecyclerActivity.class.getSimpleName(), true), SchedulingTaskAddActivity.END_STOP);
                break;
            case R.id.select_stop_start:
                startActivityForResult(new Intent(this, ListStopActivity.class).putExtra(StickyRecyclerActivity.class.getSimpleName(), true), SchedulingTaskAddActivity.START_STOP);
                break;
            case R.id.settlement_name:
                // Type 2 is CustomerActivity's settlement list.
                CustomerActivity.launcherCustomerActivity(this, 2, SchedulingTaskAddActivity.SETTLED_NAME);
                break;
            case R.id.submit:
                addSaveTask(false);
                break;
            case R.id.submit_new:
                addSaveTask(true);
                break;
        }
    }

    /**
     * Wheel pickers for the fixed start and end times, built on first tap.
     */
    private TimePickerView mStartTimePicker, mEndTimePicker;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without data there is no stop to read, so the method returns.
        if (data == null) {
            return;
        }

        if (requestCode == SchedulingTaskAddActivity.START_STOP) {
            // The chosen OpenStop comes back serialized under StickyRecyclerActivity's simple
            // name, and only its name goes into the field.
            OpenStop stop = (OpenStop) data.getSerializableExtra(StickyRecyclerActivity.class.getSimpleName());
            mStartPoint.setText(stop.getStopName());
        } else if (requestCode == SchedulingTaskAddActivity.END_STOP) {
            OpenStop stop = (OpenStop) data.getSerializableExtra(StickyRecyclerActivity.class.getSimpleName());
            mEndPoint.setText(stop.getStopName());
        }
    }

    @Override
    public void onResult(RequestWork request, ResponseWork response) throws Exception {
        super.onResult(request, response);
        if (response.isSuccess()) {
            if (response instanceof GetSchedulingFromIdResp) {
                mOpenScheduling = ((GetSchedulingFromIdResp) response).getData();

                mCustomerName.setText(mOpenScheduling.getCustomerName());

                mContactsName.setText(mOpenScheduling.getContactsName());
                mContactsPhone.setText(mOpenScheduling.getContactsPhone());
                mContactsAddress.setText(mOpenScheduling.getContactsAddress());

                mOrderType.setText(mOpenScheduling.getOrderType());

                // The order type's id, name and driver/vehicle type are kept as the field's tag
                // next to the displayed text.
                OpenOrderType orderType = new OpenOrderType();
                orderType.setId(mOpenScheduling.getOrderTypeId());
                orderType.setTypeName(mOpenScheduling.getOrderType());
                orderType.setDriverVehicleType(mOpenScheduling.getDriverVehicleType());

                mOrderType.setTag(orderType);

                String schAssignTypeName = mOpenScheduling.getSchAssignTypeName();
                // The assign type is set only when the record names one; otherwise the field and
                // its tag keep their previous state.
                if(!TextUtils.isEmpty(schAssignTypeName)){
                    OpenOrderType assignType = new OpenOrderType();
                    assignType.setName(schAssignTypeName);
                    assignType.setValue(mOpenScheduling.getSchAssignType());

                    mAssignType.setText(schAssignTypeName);
                    mAssignType.setTag(assignType);
                }

                mStartPoint.setText(mOpenScheduling.getStartStop());

                mEndPoint.setText(mOpenScheduling.getEndStop());

                mStartDate.setText(mOpenScheduling.getStartDate());
                mStartTime.setText(mOpenScheduling.getStartTime());
                mEndDate.setText(mOpenScheduling.getEndDate());
                mEndTime.setText(mOpenScheduling.getEndTime());

                mDriverMessage.setText(mOpenScheduling.getDriverMessage());

                // Rebuilds the custom fields from the record's extend data in first-pass mode,
                // which also replaces mCustomLayout's tag used by extendCustomize.
                addCustomizeEditor(mOpenScheduling.getExtend().getCustomize(), false);

                List<OpenDriver> sons = mOpenScheduling.getSons();

                mAddDriverVehicleAdapter.setNewData(sons);

                mSettlementName.setText(mOpenScheduling.getSettlementName());
                mJobFee.setText(mOpenScheduling.getJobFee());
                mDriverFee.setText(mOpenScheduling.getDriverFee());

                mRemark.setText(mOpenScheduling.getRemark());

                // Edit mode: save-and-new is hidden and the save button's margins are cleared.
                if (null != mSaveNew) {
                    mSaveNew.setVisibility(View.GONE);
                }
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mSave.getLayoutParams();
                params.setMargins(0, 0, 0, 0);
                mSave.setLayoutParams(params);

            }
        } else {
            ToastUtil.warning(this, response.getMessage());
        }
    }

    @Override
    public void onBackPressed() {
        if (mStartDateDialog != null && mStartDateDialog.isShow()) {
            mStartDateDialog.dismiss();
        } else if (mEndDateDialog != null && mEndDateDialog.isShow()) {
            mEndDateDialog.dismiss();
        } else if (mCustomizeDateDialog != null && mCustomizeDateDialog.isShow()) {
            mCustomizeDateDialog.dismiss();
        } else {
            super.onBackPressed();
        }
    }
}
