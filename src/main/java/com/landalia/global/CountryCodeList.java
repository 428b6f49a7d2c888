package com.landalia.global;

import com.google.gson.Gson;
import com.landalia.entity.CountryCode;
import com.yyp2p.R;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Locale;

/** The dialling codes of the countries, read from the app's country-code file (res/raw/country_code.json). */
public class CountryCodeList {
    private static CountryCodeList instance;
    private final List<CountryCode.CountryCodeBean> countries;

    private CountryCodeList() {
        countries = new Gson().fromJson(new InputStreamReader(MyApp.app.getResources().openRawResource(R.raw.country_code),
                StandardCharsets.UTF_8), CountryCode.class).countries;
    }

    public static synchronized CountryCodeList getInstance() {
        if (instance == null) {
            instance = new CountryCodeList();
        }
        return instance;
    }

    public List<CountryCode.CountryCodeBean> getCountries() {
        return countries;
    }

    /** The first country with that dialling code, or null. */
    public CountryCode.CountryCodeBean getCountryCodeInfoByCode(String code) {
        for (CountryCode.CountryCodeBean bean : countries) {
            if (bean.getCountryCode().equals(code)) {
                return bean;
            }
        }
        return null;
    }

    /** The country of that shorthand, or null; "" gives the device's country, else the list's first. */
    public CountryCode.CountryCodeBean getCountryCodeInfo(String shorthand) {
        if (shorthand.isEmpty()) {
            CountryCode.CountryCodeBean bean = find(Locale.getDefault().getCountry());
            return bean != null ? bean : countries.get(0);
        }
        return find(shorthand);
    }

    private CountryCode.CountryCodeBean find(String shorthand) {
        for (CountryCode.CountryCodeBean bean : countries) {
            if (bean.getShorthand().equalsIgnoreCase(shorthand)) {
                return bean;
            }
        }
        return null;
    }
}
