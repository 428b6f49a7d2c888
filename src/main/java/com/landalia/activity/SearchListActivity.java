/*
 * Shows every country from CountryCodeList in an ArrayAdapter and narrows the list on each edit of
 * the search box, by a case-insensitive substring match against each country's toString text. A
 * tap broadcasts the picked bean, restricted to this package, and closes the picker.
 */
package com.landalia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.landalia.entity.CountryCode;
import com.landalia.global.CountryCodeList;
import com.yyp2p.R;

import java.util.ArrayList;
import java.util.Locale;

/** The country picker: the countries with their dialling codes, searched by name or code; the picked one is sent with ACTION_COUNTRY_CHOOSE. */
public class SearchListActivity extends BaseActivity {
    private ArrayAdapter<CountryCode.CountryCodeBean> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_list);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1,
                new ArrayList<>(CountryCodeList.getInstance().getCountries()));
        ListView lv_country = (ListView) findViewById(R.id.lv_country);
        lv_country.setAdapter(adapter);
        lv_country.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent("com.yyp2p.ACTION_COUNTRY_CHOOSE");
                // getItem reads the filtered list, so position refers to what is shown now.
                intent.putExtra("CountryCodeBean", adapter.getItem(position));
                intent.setPackage(getPackageName());
                sendBroadcast(intent);
                finish();
            }
        });
        ((EditText) findViewById(R.id.et_search)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Lower-cased with Locale.ROOT, as the country text is, so matching does not
                // depend on the device language; an empty text matches every country.
                search(s.toString().trim().toLowerCase(Locale.ROOT));
            }
        });
    }

    private void search(String text) {
        adapter.clear();
        for (CountryCode.CountryCodeBean bean : CountryCodeList.getInstance().getCountries()) {
            if (bean.toString().toLowerCase(Locale.ROOT).contains(text)) {
                adapter.add(bean);
            }
        }
    }
}
