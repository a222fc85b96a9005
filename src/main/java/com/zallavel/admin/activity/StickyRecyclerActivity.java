package com.zallavel.admin.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zallavel.admin.R;
import com.http.network.model.RequestWork;
import com.http.network.model.ResponseWork;
import com.pull.refresh.divider.HorizontalDividerItemDecoration;
import com.work.api.open.model.ListDriverReq;

import java.io.Serializable;
import java.util.List;

/**
 * Shared base of the list screens: it asks the server for a list, shows a name and a value per
 * row, and hands the tapped item back with RESULT_OK under resultKey().
 */
public abstract class StickyRecyclerActivity<T extends Serializable> extends BaseActivity implements BaseQuickAdapter.OnItemClickListener {

    private BaseQuickAdapter<T, BaseViewHolder> mAdapter;

    @Override
    public void onInitValue() throws Exception {
        super.onInitValue();
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new BaseQuickAdapter<T, BaseViewHolder>(R.layout.scheduling_customize_text, null) {
            @Override
            protected void convert(BaseViewHolder helper, T item) {
                helper.setText(R.id.name, getName(item)).setText(R.id.value, getValue(item));
            }
        };
        mAdapter.setOnItemClickListener(this);
        recyclerView.setAdapter(mAdapter);
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this).colorResId(R.color.background_color).build());
        showProgressLoading();
        onRequest();
    }

    /** Asks the server for the list; the answer comes back through onResult. */
    protected abstract void onRequest();

    protected abstract List<T> getList(ResponseWork response);

    protected abstract CharSequence getName(T item);

    /** A second line under the name; none by default. */
    protected CharSequence getValue(T item) {
        return null;
    }

    protected String resultKey() {
        return getClass().getSimpleName();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        setResult(RESULT_OK, new Intent().putExtra(resultKey(), mAdapter.getItem(position)));
        finish();
    }

    @Override
    public void onResult(RequestWork request, ResponseWork response) throws Exception {
        super.onResult(request, response);
        if (response.isSuccess()) {
            mAdapter.setNewData(getList(response));
        }
    }

    /** Opens a driver or vehicle list for the task's time. */
    static void launcherScheduling(Activity activity, Class<?> list, String startDate, String startTime, String endDate, String endTime, int requestCode) {
        Intent intent = new Intent(activity, list);
        intent.putExtra("startDate", startDate).putExtra("startTime", startTime);
        intent.putExtra("endDate", endDate).putExtra("endTime", endTime);
        activity.startActivityForResult(intent, requestCode);
    }

    /** The task's time, as launcherScheduling passed it. */
    ListDriverReq timeRequest() {
        ListDriverReq req = new ListDriverReq();
        req.setStartDate(getIntent().getStringExtra("startDate"));
        req.setStartTime(getIntent().getStringExtra("startTime"));
        req.setEndDate(getIntent().getStringExtra("endDate"));
        req.setEndTime(getIntent().getStringExtra("endTime"));
        return req;
    }
}
