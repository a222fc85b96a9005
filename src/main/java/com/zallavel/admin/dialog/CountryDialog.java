/*
 * Shows a list dialog of countries parsed from a string array and holds the currently picked
 * country, which starts as China, CN, 86. The click listener must be set before the dialog is
 * created, because onCreateDialog hands it to the adapter then. The dialog never changes the
 * selection itself, so the click handler has to call setSelectCountry.
 */
package com.zallavel.admin.dialog;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.work.api.open.model.client.OpenCountry;
import com.zallavel.admin.R;
import com.zallavel.admin.adapter.CountryAdapter;

import java.util.ArrayList;
import java.util.List;

/** The country list of R.array.country_list ("name,code,number" items); remembers the pick. */
public class CountryDialog extends DialogFragment {

    /**
     * Stays the default until setSelectCountry replaces it; the getter returns whatever was last
     * set, null included.
     */
    private OpenCountry mSelectCountry = new OpenCountry("China", "CN", "86");
    private BaseQuickAdapter.OnItemClickListener mItemClickListener;

    public CountryDialog setItemClickListener(BaseQuickAdapter.OnItemClickListener listener) {
        mItemClickListener = listener;
        return this;
    }

    public OpenCountry getSelectCountry() {
        return mSelectCountry;
    }

    public void setSelectCountry(OpenCountry country) {
        mSelectCountry = country;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        List<OpenCountry> countries = new ArrayList<>();
        for (String item : getResources().getStringArray(R.array.country_list)) {
            // Each item needs at least three comma-separated parts or parts[2] throws;
            // "China,CN,86" gives name China, code CN, number 86, and any extra parts are ignored.
            String[] parts = item.split(",");
            countries.add(new OpenCountry(parts[0], parts[1], parts[2]));
        }
        CountryAdapter adapter = new CountryAdapter(countries);
        // Only a listener set before this point reaches the adapter; a later setItemClickListener
        // call does not update it.
        adapter.setOnItemClickListener(mItemClickListener);
        RecyclerView view = new RecyclerView(requireActivity());
        view.setLayoutManager(new LinearLayoutManager(requireActivity()));
        view.setAdapter(adapter);
        return new AlertDialog.Builder(requireActivity()).setTitle(R.string.text_select_country).setView(view).create();
    }
}
