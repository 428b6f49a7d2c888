package com.landalia.entity;

import java.io.Serializable;
import java.util.List;

/** The international dialling codes, as the app's country-code file holds them. */
public class CountryCode {
    public List<CountryCodeBean> countries;

    /** One country: its name, its dialling code (without "+") and its two-letter shorthand. */
    public static class CountryCodeBean implements Serializable {
        private String countryName;
        private String countryCode;
        private String shorthand;

        public String getCountryName() {
            return countryName;
        }

        public String getCountryCode() {
            return countryCode;
        }

        public String getShorthand() {
            return shorthand;
        }

        /** The list's text, which the picker's search matches. */
        @Override
        public String toString() {
            return countryName + " +" + countryCode;
        }
    }
}
