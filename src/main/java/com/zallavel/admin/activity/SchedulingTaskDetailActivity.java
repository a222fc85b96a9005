/*
 * Shows one scheduling task in read-only form and offers the actions its current status allows.
 * onInitView binds the views. onInitValue reads the task id from the launching intent and asks the
 * session for the task. onResult fills every section from the returned OpenScheduling, places
 * server-defined custom rows through addCustomize and rebuilds the pop-up menu. Menu actions send
 * remove, status, grab or share requests whose replies also come back through onResult: status and
 * grab changes set Constants.ReloadCode and refetch, while a delete sets it and finishes, and all
 * actions read the shared mOpenScheduling.
 */
package com.zallavel.admin.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zallavel.admin.R;
import com.zallavel.admin.adapter.SchedulingDriverVehicleAdapter;
import com.zallavel.admin.adapter.SchedulingTaskAdapterDriverAdapter;
import com.zallavel.admin.dialog.ConfirmDialog;
import com.zallavel.admin.factory.PopMenuHelper;
import com.zallavel.admin.factory.ShareWxFactory;
import com.zallavel.admin.utils.Constants;
import com.facebook.drawee.view.SimpleDraweeView;
import com.http.network.model.RequestWork;
import com.http.network.model.ResponseWork;
import com.pull.refresh.divider.HorizontalDividerItemDecoration;
import com.work.api.open.Cheoa;
import com.work.api.open.model.GetSchedulingFromIdReq;
import com.work.api.open.model.GetSchedulingFromIdResp;
import com.work.api.open.model.GetSharePathReq;
import com.work.api.open.model.GetSharePathResp;
import com.work.api.open.model.RemoveSchedulingReq;
import com.work.api.open.model.SetGrabingReq;
import com.work.api.open.model.UpdateStatusReq;
import com.work.api.open.model.client.OpenCustomize;
import com.work.api.open.model.client.OpenDriver;
import com.work.api.open.model.client.OpenScheduling;
import com.work.api.open.model.client.OpenShare;
import com.work.util.PhoneUtils;
import com.work.util.SizeUtils;
import com.work.util.ToastUtil;
import com.workstation.factory.ImageHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SchedulingTaskDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Task id to load; taken from the intent in onInitValue and sent with every fetch, including
     * the refetches after a change.
     */
    private String mId;

    /**
     * Last task returned by the fetch, null until the first successful reply, so the menu actions
     * and the phone click, which all read it, only work after that reply.
     */
    private OpenScheduling mOpenScheduling;

    /**
     * 调度类型
     */
    private TextView mSchedulingType;

    /**
     * 线路名称布局
     */
    private View mRouteLayout;
    private TextView mRouteName;

    /**
     * 委托客户信息
     */
    private TextView mCustomerName, mContactsName, mContactsPhone, mContactsAddress, mOrderType;

    /**
     * 城市名称布局
     */
    private View mCityNameLayout;
    private TextView mCityName;

    /**
     * 调度分配布局
     */
    private View mSchAssignTypeLayout;
    private TextView mAssignType;

    /**
     * 行程信息
     */
    private TextView mStartPoint, mEndPoint, mStartDate, mStartTime, mEndDate, mEndTime, mMileage, mDriverMessage;

    /**
     * 自定义标题
     */
    private View mCustomTitleLayout;

    /**
     * 自定义
     */
    private LinearLayout mCustomLayout;

    /**
     * 车辆司机列表
     */
    private RecyclerView mVehicleDriverView;

    /**
     * 车辆司机标题
     */
    private View mVehicleDriverLayout, mVehicleDriverDetailLayout;

    /**
     * Lists the task's vehicle and driver entries taken from getSons; delete buttons are turned
     * off in onInitValue because this screen only displays them.
     */
    private SchedulingDriverVehicleAdapter mAddDriverVehicleAdapter;

    /**
     * 结算信息
     */
    private TextView mSettlementName, mJobFee, mDriverFee;

    /**
     * 任务通知
     */
    private TextView mSmsModal, mRemark;


    /**
     * 调度状态
     */
    private TextView mSchedulingStatus, mGrabStatus;
    /**
     * 客户评价标题
     */
    private View mStarCommentTitleLayout;
    /**
     * 客户评价布局
     */
    private View mStarCommentLayout;
    /**
     * 客户评级星级布局
     */
    private LinearLayout mStarLayout;

    /**
     * Section containers that anchored custom rows are inserted into: by the anchor switch in
     * addCustomize, mLayout1 holds the customer rows, mLayout2 the order and trip rows, mLayout3
     * the fee rows and mLayout4 the notice and remark rows.
     */
    private LinearLayout mLayout1, mLayout2, mLayout3, mLayout4;
    /**
     * 客户评语
     */
    private TextView mComment;

    /**
     * Pop-up menu behind the title's right icon; created in onCustomTitleRight, and onResult calls
     * createMenu and adds the items on each load, so the items follow the last fetched status.
     */
    private PopMenuHelper mMenu;

    @Override
    public void onInitView() throws Exception {
        super.onInitView();

        mLayout1 = findViewById(R.id.layout1);
        mLayout2 = findViewById(R.id.layout2);
        mLayout3 = findViewById(R.id.layout3);
        mLayout4 = findViewById(R.id.layout4);

        mSchedulingType = findViewById(R.id.scheduling_type);

        mRouteName = findViewById(R.id.route_name);
        mRouteLayout = findViewById(R.id.route_layout);

        mCustomerName = findViewById(R.id.customer_name);
        mContactsName = findViewById(R.id.contacts_name);
        mContactsPhone = findViewById(R.id.contact_phone);
        mContactsAddress = findViewById(R.id.contacts_address);

        mCityNameLayout = findViewById(R.id.city_name_layout);

        mCityName = findViewById(R.id.city_name);
        mOrderType = findViewById(R.id.order_type);

        mSchAssignTypeLayout = findViewById(R.id.sch_assign_type_layout);
        mAssignType = findViewById(R.id.sch_assign_type);

        mStartPoint = findViewById(R.id.start_point);
        mEndPoint = findViewById(R.id.end_point);
        mStartDate = findViewById(R.id.s_date);
        mStartTime = findViewById(R.id.s_time);
        mEndDate = findViewById(R.id.e_date);
        mEndTime = findViewById(R.id.e_time);
        mMileage = findViewById(R.id.mileage);
        mDriverMessage = findViewById(R.id.driver_message);

        mCustomTitleLayout = findViewById(R.id.custom_title_layout);

        mCustomLayout = findViewById(R.id.custom_layout);

        mVehicleDriverView = findViewById(R.id.driver_vehicle_view);
        mVehicleDriverLayout = findViewById(R.id.vehicle_driver_layout);
        mVehicleDriverDetailLayout = findViewById(R.id.vehicle_driver_detail_layout);

        mSettlementName = findViewById(R.id.settlement_name);
        mJobFee = findViewById(R.id.job_fee);
        mDriverFee = findViewById(R.id.driver_fee);

        mSmsModal = findViewById(R.id.sms_modal);
        mRemark = findViewById(R.id.remark);

        mSchedulingStatus = findViewById(R.id.scheduling_status);
        mGrabStatus = findViewById(R.id.grab_status);

        mStarCommentTitleLayout = findViewById(R.id.star_comment_title_layout);
        mStarCommentLayout = findViewById(R.id.star_comment_layout);

        mStarLayout = findViewById(R.id.star_layout);
        mComment = findViewById(R.id.comment);


    }

    @Override
    public void onInitValue() throws Exception {
        super.onInitValue();
        mVehicleDriverView.setLayoutManager(new LinearLayoutManager(this));
        mAddDriverVehicleAdapter = new SchedulingDriverVehicleAdapter(null);
        mAddDriverVehicleAdapter.setShowDelete(false);
        mVehicleDriverView.setAdapter(mAddDriverVehicleAdapter);
        mVehicleDriverView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this).colorResId(R.color.background_color).build());

        // The id is read first from the extra keyed by this class's simple name, then from a plain
        // "id" extra; if both are absent mId stays null or empty and the request is still sent
        // with it.
        mId = getIntent().getStringExtra(SchedulingTaskDetailActivity.class.getSimpleName());

        if (TextUtils.isEmpty(mId)) {
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                mId = extras.getString("id");
            }
        }

        // The first load uses the no-argument showProgressLoading; every later reload and action
        // passes (false, false) instead.
        showProgressLoading();
        requestData();
    }

    /**
     * Only sends the request; this activity is the callback, so the reply arrives in onResult,
     * which repaints every section and rebuilds the menu.
     */
    private void requestData() {
        GetSchedulingFromIdReq request = new GetSchedulingFromIdReq();
        request.setId(mId);
        Cheoa.getSession().getSchedulingFromId(request, this);
    }

    @Override
    public View onCustomTitleRight(TextView rightView) {
        ImageView imageView = new ImageView(this);

        int leftPadding = SizeUtils.dp2px(this, 15f);
        int verticalPadding = SizeUtils.dp2px(this, 10f);
        imageView.setPadding(leftPadding, verticalPadding, 0, verticalPadding);
        imageView.setImageResource(R.mipmap.nav_caozuo_more);
        mMenu = new PopMenuHelper(imageView, new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menu) {
                // Each id handled here is one that onResult adds to the menu; customer_name and
                // driver are reused as menu item ids.
                switch (menu.getItemId()) {
                    case R.id.delete:
                        new ConfirmDialog().setContent(R.string.text_delete_scheduling).setOnConfirmListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                RemoveSchedulingReq request = new RemoveSchedulingReq();
                                // Delete sends only the current task's id; the success reply sets
                                // ReloadCode and finishes this screen.
                                request.setIds(mOpenScheduling.getId());
                                SchedulingTaskDetailActivity.this.showProgressLoading(false, false);
                                Cheoa.getSession().removeScheduling(request, SchedulingTaskDetailActivity.this);
                            }
                        }).show(getSupportFragmentManager(), "remove");
                        break;
                    case R.id.editor:
                        // Editing opens SchedulingTaskAddActivity with the id under the key named
                        // after SchedulingTaskAddKnockOffActivity; a ReloadCode result comes back
                        // through onActivityResult and triggers a refetch.
                        startActivityForResult(new Intent(SchedulingTaskDetailActivity.this, SchedulingTaskAddActivity.class).putExtra(SchedulingTaskAddKnockOffActivity.class.getSimpleName(), mOpenScheduling.getId()), 0);
                        break;
                    case R.id.driver:
                        // With isGrab 1 the driver item starts grabbing; otherwise the same id,
                        // added as the grab-in-progress entry when isGrab is 4 or as the driver
                        // notice when the status passes mask 2, falls to the status checks below.
                        if (mOpenScheduling.getIsGrab() == 1) {
                            new ConfirmDialog().setContent(R.string.text_scheduling_notice_grab_content).setOnConfirmListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The grab request carries only the scheduling id; success is
                                    // handled like a status change, with a toast and a refetch.
                                    SetGrabingReq request = new SetGrabingReq();
                                    request.setSchedulingId(mOpenScheduling.getId());
                                    SchedulingTaskDetailActivity.this.showProgressLoading(false, false);
                                    Cheoa.getSession().setGrabing(request, SchedulingTaskDetailActivity.this);
                                }
                            }).show(getSupportFragmentManager(), "grab");
                        } else {
                            int status = mOpenScheduling.getSchedulingStatus();
                            // (status & 2) == status holds only for 0 and 2, which send 4. Mask 56
                            // holds for any mix of 8, 16 and 32, for example 40 & 56 = 40, and
                            // sends 64. Any other status does nothing when this item is tapped.
                            if ((status & 2) == status) {
                                //通知司机
                                new ConfirmDialog().setContent(R.string.text_scheduling_notice_driver_content).setOnConfirmListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        updateStatus(4);
                                    }
                                }).show(getSupportFragmentManager(), "driver");
                            } else if ((status & 56) == status) {
                                new ConfirmDialog().setContent(R.string.text_scheduling_complete_content).setOnConfirmListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        updateStatus(64);
                                    }
                                }).show(getSupportFragmentManager(), "complete");
                            }
                        }
                        break;
                    case R.id.customer_name:
                        // This entry is only added when the status passes mask 8, that is 0 or 8,
                        // and confirming sends status 32.
                        new ConfirmDialog().setContent(R.string.text_scheduling_customer_content).setOnConfirmListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                updateStatus(32);
                            }
                        }).show(getSupportFragmentManager(), "customer");
                        break;
                    case R.id.complete:
                        // Same confirmation and status 64 as the mask-56 branch of the driver
                        // item, reached here through its own menu entry.
                        new ConfirmDialog().setContent(R.string.text_scheduling_complete_content).setOnConfirmListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                updateStatus(64);
                            }
                        }).show(getSupportFragmentManager(), "complete");
                        break;
                    case R.id.close:
                        // Opens SchedulingKnockOffActivity with the task id under the same key as
                        // the editor; its result is handled in onActivityResult like the editor's.
                        startActivityForResult(new Intent(SchedulingTaskDetailActivity.this, SchedulingKnockOffActivity.class).putExtra(SchedulingTaskAddKnockOffActivity.class.getSimpleName(), mOpenScheduling.getId()), 0);
                        break;
                    case R.id.range:
                        RangeLngLatActivity.launcherRangeLngLat(SchedulingTaskDetailActivity.this, mOpenScheduling.getId(), 0.0, 0.0, false);
                        break;
                    case R.id.executed:
                        startActivity(new Intent(SchedulingTaskDetailActivity.this, SchedulingOperationsHistoryActivity.class).putExtra(SchedulingOperationsHistoryActivity.class.getSimpleName(), mOpenScheduling.getId()));
                        break;
                    case R.id.share_friends:
                        // Sharing first fetches a path and title; the reply is handed to
                        // ShareWxFactory in onResult, and nothing is shared when its data is null.
                        showProgressLoading(false, false);
                        GetSharePathReq request = new GetSharePathReq();
                        request.setSchedulingId(mOpenScheduling.getId());
                        Cheoa.getSession().getSharePath(request, SchedulingTaskDetailActivity.this);
                        break;
                }
                // Reports the click as not handled; all the work happens in the cases above.
                return false;
            }
        });

        return imageView;
    }

    /**
     * Sends the new status for the current task; on success onResult shows a toast, sets
     * ReloadCode and refetches, which rebuilds the menu for the new status.
     */
    private void updateStatus(int status) {
        UpdateStatusReq request = new UpdateStatusReq();
        request.setIds(mOpenScheduling.getId());
        request.setSchedulingStatus(status);
        showProgressLoading(false, false);

        Cheoa.getSession().updateStatus(request, this);
    }

    @Override
    public void onRightClickListener(View v) {
        super.onRightClickListener(v);
        // A tap before onCustomTitleRight has run or before PopMenuHelper has a menu does nothing.
        if (mMenu != null && mMenu.getMenu() != null) {
            mMenu.getMenu().show();
        }
    }

    @Override
    public void onClick(View v) {
        // Only the contact phone row is registered, in onResult, so this dials the phone of the
        // last loaded task.
        switch (v.getId()) {
            case R.id.contact_phone:
                PhoneUtils.dial(this, mOpenScheduling.getContactsPhone());
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only ReloadCode from the editor or knock-off screen matters: it is passed on to this
        // screen's caller and the task is refetched. Any other result code is ignored.
        if (resultCode == Constants.ReloadCode) {
            setResult(resultCode);
            showProgressLoading(false, false);
            requestData();
        }
    }

    @Override
    public void onBackPressed() {
        // Launches the main screen through MainActivity before the normal back handling finishes
        // this one.
        MainActivity.launcherNeedMainActivity(this);
        super.onBackPressed();
    }

    /**
     * 第一次调用时，能放到固定字段后面的自定义项先收集起来，再倒序插到对应字段之后
     */
    private void addCustomize(List<OpenCustomize> customizeList, boolean isInsertLayout) {
        // First call (isInsertLayout false): removes every view placed by the previous call,
        // shows unplaced items in mCustomLayout and queues anchored items. Second call
        // (isInsertLayout true): inserts the queued items after their anchor rows.
        LayoutInflater inflater = LayoutInflater.from(this);

        // adjust is only created on the first call; the second call inserts every item and never
        // reaches adjust.add.
        List<OpenCustomize> adjust = null;
        // The tag holds every view this method created on the previous load, so a reload can
        // detach them before adding new ones; without it custom rows would pile up on each
        // refetch.
        List<View> list = (List<View>) mCustomLayout.getTag();
        if (!isInsertLayout) {
            adjust = new ArrayList<>();
            if (list != null && list.size() > 0) {
                for (View v : list) {
                    ViewGroup group = (ViewGroup) v.getParent();
                    if (group != null) {
                        group.removeView(v);
                    }
                }
                list.clear();
            } else {
                list = new ArrayList<>();
            }
        }
        // Each item gets a new view on each call; on the first call an anchored item's view is
        // recorded in the list but not attached, and the second call inflates a fresh one to
        // insert.
        for (OpenCustomize customize : customizeList) {
            View view;
            // Type 7 items show an image loaded from the value; an empty value makes the image
            // invisible but keeps its space, and a tap opens ImageActivity with the same value.
            if (customize.getType() == 7) {
                //详情图片显示布局
                view = inflater.inflate(R.layout.scheduling_customize_detail_img, mCustomLayout, false);
                final SimpleDraweeView draweeView = view.findViewById(R.id.image);
                final String image = customize.getValue();
                if (TextUtils.isEmpty(image)) {
                    draweeView.setVisibility(View.INVISIBLE);
                } else {
                    ImageHelper.getInstance().loadImageWork(draweeView, image);
                    draweeView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ImageActivity.launcherImageActivity(SchedulingTaskDetailActivity.this, image);
                        }
                    });
                }
            } else {
                view = inflater.inflate(R.layout.scheduling_customize_text, mCustomLayout, false);
                TextView value = view.findViewById(R.id.value);
                value.setText(customize.getValue());
            }

            TextView name = view.findViewById(R.id.name);
            name.setText(customize.getName());

            // A null manager position makes the string switch throw NullPointerException; any key
            // not listed leaves pos at -1, so the item goes to mCustomLayout.
            String key = customize.getManagerPos();
            int pos = -1;
            int indexOfChild = -1;
            LinearLayout lin = null;
            switch (key) {
                // 客户名称
                case "customerName":
                    pos = 0;
                    break;
                // 联系人
                case "contactsName":
                    pos = 1;
                    break;
                // 手机号码
                case "countryNumber":
                    pos = 2;
                    break;
                case "contactsPhone":
                    pos = 3;
                    break;
                // 客户地址
                case "contactsAddress":
                    pos = 4;
                    break;
                // 订单类型
                case "orderType":
                    pos = 5;
                    break;
                // 调度分配
                case "schAssignType":
                    pos = 6;
                    break;
                // 上车地点
                case "startStop":
                    pos = 7;
                    break;
                // 上车地点
                case "startName":
                    pos = 8;
                    break;
                // 下车地点
                case "endStop":
                    pos = 9;
                    break;
                // 下车地点
                case "endName":
                    pos = 10;
                    break;
                // 上车时间
                case "startDate":
                    pos = 11;
                    break;
                case "startTime":
                    pos = 12;
                    break;
                case "endDate":
                    pos = 13;
                    break;
                case "endTime":
                    pos = 14;
                    break;
                // 行驶里程
                case "mileage":
                    pos = 15;
                    break;
                // 司机需知
                case "driverMessage":
                    pos = 16;
                    break;
                // 结算方式
                case "settlementName":
                    pos = 17;
                    break;
                // 委托费用
                case "jobFee":
                    pos = 18;
                    break;
                // 司机付费
                case "driverFee":
                    pos = 19;
                    break;
                // 短信通知
                case "noticeName":
                    pos = 20;
                    break;
                // 备注需知
                case "remark":
                    pos = 21;
                    break;
            }
            // Each case looks up the row holding the field's TextView in its section; keys 2 and
            // 3, 7 and 8, and 9 and 10 share one anchor row each. If that row is not a direct
            // child of the section, indexOfChild stays -1.
            switch (pos) {
                case 0:
                    indexOfChild = mLayout1.indexOfChild((View) mCustomerName.getParent());
                    if (indexOfChild != -1) {
                        lin = mLayout1;
                    }
                    break;
                case 1:
                    indexOfChild = mLayout1.indexOfChild((View) mContactsName.getParent());
                    if (indexOfChild != -1) {
                        lin = mLayout1;
                    }
                    break;
                case 2:
                case 3:
                    indexOfChild = mLayout1.indexOfChild((View) mContactsPhone.getParent());
                    if (indexOfChild != -1) {
                        lin = mLayout1;
                    }
                    break;
                case 4:
                    indexOfChild = mLayout1.indexOfChild((View) mContactsAddress.getParent());
                    if (indexOfChild != -1) {
                        lin = mLayout1;
                    }
                    break;
                case 5:
                    indexOfChild = mLayout2.indexOfChild((View) mOrderType.getParent());
                    if (indexOfChild != -1) {
                        lin = mLayout2;
                    }
                    break;
                case 6:
                    indexOfChild = mLayout2.indexOfChild((View) mAssignType.getParent());
                    if (indexOfChild != -1) {
                        lin = mLayout2;
                    }
                    break;
                case 7:
                case 8:
                    indexOfChild = mLayout2.indexOfChild((View) mStartPoint.getParent());
                    if (indexOfChild != -1) {
                        lin = mLayout2;
                    }
                    break;
                case 9:
                case 10:
                    indexOfChild = mLayout2.indexOfChild((View) mEndPoint.getParent());
                    if (indexOfChild != -1) {
                        lin = mLayout2;
                    }
                    break;
                case 11:
                    indexOfChild = mLayout2.indexOfChild((View) mStartDate.getParent());
                    if (indexOfChild != -1) {
                        lin = mLayout2;
                    }
                    break;
                case 12:
                    indexOfChild = mLayout2.indexOfChild((View) mStartTime.getParent());
                    if (indexOfChild != -1) {
                        lin = mLayout2;
                    }
                    break;
                case 13:
                    indexOfChild = mLayout2.indexOfChild((View) mEndDate.getParent());
                    if (indexOfChild != -1) {
                        lin = mLayout2;
                    }
                    break;
                case 14:
                    indexOfChild = mLayout2.indexOfChild((View) mEndTime.getParent());
                    if (indexOfChild != -1) {
                        lin = mLayout2;
                    }
                    break;
                case 15:
                    indexOfChild = mLayout2.indexOfChild((View) mMileage.getParent());
                    if (indexOfChild != -1) {
                        lin = mLayout2;
                    }
                    break;
                case 16:
                    indexOfChild = mLayout2.indexOfChild((View) mDriverMessage.getParent());
                    if (indexOfChild != -1) {
                        lin = mLayout2;
                    }
                    break;
                case 17:
                    indexOfChild = mLayout3.indexOfChild((View) mSettlementName.getParent());
                    if (indexOfChild != -1) {
                        lin = mLayout3;
                    }
                    break;
                case 18:
                    indexOfChild = mLayout3.indexOfChild((View) mJobFee.getParent());
                    if (indexOfChild != -1) {
                        lin = mLayout3;
                    }
                    break;
                case 19:
                    indexOfChild = mLayout3.indexOfChild((View) mDriverFee.getParent());
                    if (indexOfChild != -1) {
                        lin = mLayout3;
                    }
                    break;
                case 20:
                    indexOfChild = mLayout4.indexOfChild((View) mSmsModal.getParent());
                    if (indexOfChild != -1) {
                        lin = mLayout4;
                    }
                    break;
                case 21:
                    indexOfChild = mLayout4.indexOfChild((View) mRemark.getParent());
                    if (indexOfChild != -1) {
                        lin = mLayout4;
                    }
                    break;
            }
            // Unanchored items are appended to mCustomLayout on either call; anchored ones are
            // queued on the first call and inserted right after their anchor row on the second.
            if (indexOfChild == -1) {
                mCustomLayout.addView(view);
            } else {
                if (isInsertLayout) {
                    if (lin != null) {
                        // The anchor index is looked up again for each item, so rows already
                        // inserted above a later anchor are counted in its current position.
                        lin.addView(view, indexOfChild + 1);
                    }
                } else {
                    adjust.add(customize);
                }
            }
            list.add(view);
        }

        // Storing the list before the recursive call lets the second call add its inserted views
        // to the same list, so the next load removes those too.
        mCustomLayout.setTag(list);

        // Reversal keeps items that share an anchor in server order: with A then B both after a
        // row at index 3, B goes to 4 first, then A goes to 4 and pushes B to 5, giving A, B.
        if (!isInsertLayout && adjust.size() > 0) {
            Collections.reverse(adjust);
            addCustomize(adjust, true);
        }
    }

    @Override
    public void onResult(RequestWork request, ResponseWork response) throws Exception {
        super.onResult(request, response);
        if (response.isSuccess()) {
            if (response instanceof GetSchedulingFromIdResp) {
                mOpenScheduling = ((GetSchedulingFromIdResp) response).getData();
                /**
                 * 调度类型
                 */
                mRouteLayout.setVisibility(View.GONE);
                switch (mOpenScheduling.getSchedulingType()) {
                    case 1:
                        mSchedulingType.setText(R.string.text_scheduling_type_1);
                        mRouteLayout.setVisibility(View.VISIBLE);
                        mRouteName.setText(mOpenScheduling.getRouteName());
                        break;
                    case 2:
                        mSchedulingType.setText(R.string.text_scheduling_type_2);
                        break;
                    case 3:
                        mSchedulingType.setText(R.string.text_scheduling_type_3);
                        break;
                    case 4:
                        mSchedulingType.setText(R.string.text_scheduling_type_4);
                        break;
                    case 5:
                        mSchedulingType.setText(R.string.text_scheduling_type_5);
                        break;
                    default:
                        mSchedulingType.setText(R.string.text_scheduling_type_none);
                }
                /**
                 * 委托客户信息
                 */
                mCustomerName.setText(mOpenScheduling.getCustomerName());
                mContactsName.setText(mOpenScheduling.getContactsName());
                mContactsPhone.setText(mOpenScheduling.getContactsPhone());
                // onClick reads the phone from mOpenScheduling rather than from this view, so it
                // dials the number of the latest load.
                mContactsPhone.setOnClickListener(this);
                mContactsAddress.setText(mOpenScheduling.getContactsAddress());
                // City and assignment rows hide when their text is empty; the other rows stay
                // visible even with empty text.
                String cityName = mOpenScheduling.getCityName();
                if (TextUtils.isEmpty(cityName)) {
                    mCityNameLayout.setVisibility(View.GONE);
                } else {
                    mCityNameLayout.setVisibility(View.VISIBLE);
                    mCityName.setText(cityName);
                }
                mOrderType.setText(mOpenScheduling.getOrderType());

                String schAssignTypeName = mOpenScheduling.getSchAssignTypeName();
                if (TextUtils.isEmpty(schAssignTypeName)) {
                    mSchAssignTypeLayout.setVisibility(View.GONE);
                } else {
                    mSchAssignTypeLayout.setVisibility(View.VISIBLE);
                    mAssignType.setText(schAssignTypeName);
                }

                mStartPoint.setText(mOpenScheduling.getStartStop());
                mEndPoint.setText(mOpenScheduling.getEndStop());
                mStartDate.setText(mOpenScheduling.getStartDate());
                mStartTime.setText(mOpenScheduling.getStartTime());
                mEndDate.setText(mOpenScheduling.getEndDate());
                mEndTime.setText(mOpenScheduling.getEndTime());
                mMileage.setText(mOpenScheduling.getMileage());
                mDriverMessage.setText(mOpenScheduling.getDriverMessage());

                // getExtend() has to return non-null here; the list goes straight to addCustomize,
                // which decides per item whether it goes into a section or the custom block.
                List<OpenCustomize> customize = mOpenScheduling.getExtend().getCustomize();

                addCustomize(customize, false);

                // Checked after both addCustomize passes, so only unanchored items count: if every
                // item was anchored, the custom block and its title are hidden.
                mCustomLayout.setVisibility(mCustomLayout.getChildCount() > 0 ? View.VISIBLE : View.GONE);
                mCustomTitleLayout.setVisibility(mCustomLayout.getChildCount() > 0 ? View.VISIBLE : View.GONE);
                //设置车辆司机
                List<OpenDriver> sons = mOpenScheduling.getSons();
                // Both the driver section title and its detail follow the adapter count, so an
                // empty list hides them.
                mAddDriverVehicleAdapter.setNewData(sons);
                mVehicleDriverLayout.setVisibility(mAddDriverVehicleAdapter.getItemCount() > 0 ? View.VISIBLE : View.GONE);
                mVehicleDriverDetailLayout.setVisibility(mAddDriverVehicleAdapter.getItemCount() > 0 ? View.VISIBLE : View.GONE);
                mSettlementName.setText(mOpenScheduling.getSettlementName());
                mJobFee.setText(mOpenScheduling.getJobFee());
                mDriverFee.setText(mOpenScheduling.getDriverFee());

                mSmsModal.setText(mOpenScheduling.getNoticeName());
                mRemark.setText(mOpenScheduling.getRemark());

                String star = mOpenScheduling.getStar();
                String content = mOpenScheduling.getContent();

                // A star value is drawn as five 20dp icons with the first value of them filled:
                // "3" gives three filled and two plain, "0" or a negative number gives none, and
                // anything above 5 fills all five.
                if (!TextUtils.isEmpty(star)) {
                    try {
                        mComment.setText(content);

                        // A star that is not an integer throws here and the catch swallows it, so
                        // the comment text is already set but the old stars stay and the section
                        // visibility is left as it was.
                        int value = Integer.parseInt(star);

                        mStarLayout.removeAllViews();
                        int width = SizeUtils.dp2px(this, 20f);
                        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(width, width);

                        for (int i = 0; i < 5; i++) {
                            ImageView imageView = new ImageView(this);
                            imageView.setLayoutParams(param);
                            if (i < value) {
                                imageView.setImageResource(R.mipmap.icon_star);
                            } else {
                                imageView.setImageResource(R.mipmap.icon_star_normal);
                            }
                            mStarLayout.addView(imageView);
                        }
                        mStarCommentTitleLayout.setVisibility(View.VISIBLE);
                        mStarCommentLayout.setVisibility(View.VISIBLE);
                    } catch (Exception e) {
                    }

                } else {
                    mStarCommentTitleLayout.setVisibility(View.GONE);
                    mStarCommentLayout.setVisibility(View.GONE);
                }

                /**
                 * 任务状态
                 */
                int schedulingStatus = mOpenScheduling.getSchedulingStatus();
                int isGrab = mOpenScheduling.getIsGrab();
                // The status text comes from SchedulingTaskAdapterDriverAdapter.getStatus; isGrab
                // values other than 1, 2, 4 and 8 leave mGrabStatus with its previous text.
                mSchedulingStatus.setText(SchedulingTaskAdapterDriverAdapter.getStatus(schedulingStatus));
                switch (isGrab) {
                    case 1:
                        mGrabStatus.setText(R.string.text_scheduling_can_notice_grab);
                        break;
                    case 2:
                        mGrabStatus.setText(R.string.text_scheduling_no_notice_grab);
                        break;
                    case 4:
                        mGrabStatus.setText(R.string.text_scheduling_grab_ing);
                        break;
                    case 8:
                        mGrabStatus.setText(R.string.text_scheduling_grab_already);
                        break;
                }
                /**
                 * 设置菜单
                 */
                PopupMenu menu = mMenu.createMenu(this);
                if ((schedulingStatus & 2) == schedulingStatus) {
                    menu.getMenu().add(0, R.id.driver, 0, R.string.text_scheduling_notice_driver);
                    menu.getMenu().add(0, R.id.complete, 0, R.string.text_scheduling_complete_task);
                }

                if ((schedulingStatus & 8) == schedulingStatus) {
                    menu.getMenu().add(0, R.id.customer_name, 0, R.string.text_scheduling_notice_customer);
                }
                if ((schedulingStatus & 56) == schedulingStatus) {
                    menu.getMenu().add(0, R.id.complete, 0, R.string.text_scheduling_complete_task);
                }
                if ((schedulingStatus & 63) == schedulingStatus) {
                    menu.getMenu().add(0, R.id.editor, 0, R.string.text_scheduling_editor);
                    menu.getMenu().add(0, R.id.delete, 0, R.string.label_delete);
                }
                if ((schedulingStatus & 960) == schedulingStatus) {
                    menu.getMenu().add(0, R.id.delete, 0, R.string.label_delete);
                    menu.getMenu().add(0, R.id.close, 0, R.string.text_scheduling_knock_off);
                    menu.getMenu().add(0, R.id.range, 0, R.string.text_scheduling_viewing_path);
                }
                // The grab entries reuse the driver id, so the click handler tells them apart by
                // isGrab, not by the item.
                if (isGrab == 1) {
                    menu.getMenu().add(0, R.id.driver, 0, R.string.text_scheduling_notice_grab);
                } else if (isGrab == 4) {
                    menu.getMenu().add(0, R.id.driver, 0, R.string.text_scheduling_grab_ing);
                }
                // Share and history are added for every status.
                menu.getMenu().add(0, R.id.share_friends, 0, R.string.label_share);
                menu.getMenu().add(0, R.id.executed, 0, R.string.text_scheduling_history);

            } else if (request instanceof RemoveSchedulingReq) {
                // The result is set before finish so the caller receives ReloadCode.
                setResult(Constants.ReloadCode);
                finish();
            } else if (request instanceof UpdateStatusReq || request instanceof SetGrabingReq) {
                // ReloadCode is set but the screen stays open; the refetch rebuilds the fields and
                // the menu for the new status.
                setResult(Constants.ReloadCode);
                /**
                 * 提示处理成功
                 */
                ToastUtil.success(this, R.string.toast_handle_success);
                //刷新数据
                showProgressLoading(false, false);
                requestData();
            } else if (response instanceof GetSharePathResp) {
                OpenShare data = ((GetSharePathResp) response).getData();
                if (data != null) {
                    ShareWxFactory.getInstance(this).shareWxAppOrderDetail(data.getPath(), data.getTitle());
                }
            }
        } else {
            // Any failed reply, including the first fetch, only shows the server message; after a
            // failed first fetch no field is filled and the menu has no items.
            ToastUtil.warning(this, response.getMessage());
        }
    }
}
