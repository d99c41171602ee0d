package com.sylatec.library.util;

import java.util.Currency;

public class CurrencyTypeCheckUtils {
    /** True for an ISO 4217 currency code that the JDK knows. */
    public static boolean isValidCurrencyType(String currencyType) {
        if (currencyType == null) {
            return false;
        }
        try {
            Currency.getInstance(currencyType);
            return true;
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}
