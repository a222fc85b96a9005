/*
 * One list screen serves three pickers, chosen by the type extra: customers and settlements come
 * from listCustomer with that type, and contacts come from listContacts, narrowed to one customer.
 * mType is read in onInitView, which runs before the base class sends the request, and it decides
 * the title, the request and the fields on each row's two lines. The tapped item is returned under
 * StickyRecyclerActivity's simple name, the key that callers such as SchedulingKnockOffActivity
 * read.
 */
package com.zallavel.admin.activity;

import android.app.Activity;
import android.content.Intent;

import com.zallavel.admin.R;
import com.http.network.model.ResponseWork;
import com.work.api.open.Cheoa;
import com.work.api.open.model.ListContactsReq;
import com.work.api.open.model.ListContactsResp;
import com.work.api.open.model.ListCustomerReq;
import com.work.api.open.model.client.OpenContacts;

import java.util.List;

/**
 * Customers (type 1), settlements (type 2) or contacts (type 3), each handed back as OpenContacts.
 */
public class CustomerActivity extends StickyRecyclerActivity<OpenContacts> {

    private static final String TYPE = "type", CUSTOMER_NAME = "customerName", CUSTOMER_ID = "customerId";
    private int mType;

    @Override
    public void onInitView() throws Exception {
        super.onInitView();
        // A missing extra means type 1, which keeps the title found from this class's string
        // resource.
        mType = getIntent().getIntExtra(TYPE, 1);
        if (mType == 2) {
            setTitleName(R.string.text_select_settlement);
        } else if (mType == 3) {
            setTitleName(R.string.text_select_contacts);
        }
    }

    @Override
    protected void onRequest() {
        if (mType == 3) {
            // Narrowed to the chosen customer when there is one.
            ListContactsReq req = new ListContactsReq();
            req.setCustomerId(getIntent().getStringExtra(CUSTOMER_ID));
            req.setCustomerName(getIntent().getStringExtra(CUSTOMER_NAME));
            Cheoa.getSession().listContacts(req, this);
        } else {
            ListCustomerReq req = new ListCustomerReq();
            req.setType(mType);
            Cheoa.getSession().listCustomer(req, this);
        }
    }

    @Override
    protected List<OpenContacts> getList(ResponseWork response) {
        return ((ListContactsResp) response).getData();
    }

    @Override
    protected CharSequence getName(OpenContacts item) {
        // Type 1 shows customer then settlement, type 2 swaps them, and type 3 shows contact name
        // then phone; any other value is handled like type 1.
        return mType == 3 ? item.getContactsName() : mType == 2 ? item.getSettlementName() : item.getCustomerName();
    }

    @Override
    protected CharSequence getValue(OpenContacts item) {
        return mType == 3 ? item.getPhone() : mType == 2 ? item.getCustomerName() : item.getSettlementName();
    }

    @Override
    protected String resultKey() {
        return StickyRecyclerActivity.class.getSimpleName();
    }

    public static void launcherCustomerActivity(Activity activity, int type, int requestCode) {
        activity.startActivityForResult(new Intent(activity, CustomerActivity.class).putExtra(TYPE, type), requestCode);
    }

    /**
     * Either extra may be null; both are passed into the contacts request as they are.
     */
    public static void launcherContactActivity(Activity activity, int requestCode, String customerName, String customerId) {
        Intent intent = new Intent(activity, CustomerActivity.class).putExtra(TYPE, 3);
        intent.putExtra(CUSTOMER_NAME, customerName).putExtra(CUSTOMER_ID, customerId);
        activity.startActivityForResult(intent, requestCode);
    }
}
