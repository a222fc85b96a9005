/*
 * Binds countries into the shared name and value row layout used by the list screens; the value
 * line puts a plus before the calling code, so a number of 44 shows as "+44".
 */
package com.zallavel.admin.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.work.api.open.model.client.OpenCountry;
import com.zallavel.admin.R;

import java.util.List;

/** Country rows: the name and its calling code. */
public class CountryAdapter extends BaseQuickAdapter<OpenCountry, BaseViewHolder> {

    public CountryAdapter(List<OpenCountry> data) {
        super(R.layout.scheduling_customize_text, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OpenCountry item) {
        helper.setText(R.id.name, item.getName()).setText(R.id.value, "+" + item.getNumber());
    }
}
