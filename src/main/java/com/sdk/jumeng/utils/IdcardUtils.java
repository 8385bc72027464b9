/*
 * Accepts a number only when its shape, its birth date and its check digit all pass, in that
 * order. birthDate is shared by both public methods; getAgeByIdCard does no checks of its own, so
 * it expects a number whose birth date parses, such as one validateCard has accepted.
 */
package com.sdk.jumeng.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Checks 18-digit PRC resident id numbers: 17 digits, then a check digit (ISO 7064 MOD 11-2, X
 * for 10); digits 7 to 14 are the birth date, yyyyMMdd.
 */
public class IdcardUtils {

    /**
     * Digit i of the first 17 is multiplied by WEIGHTS[i] and the products are summed.
     */
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    /**
     * Indexed by the weighted sum mod 11: for 110101199001011237 the sum is 126, 126 % 11 is 5,
     * and charAt(5) is '7', its last digit.
     */
    private static final String CHECK_DIGITS = "10X98765432";

    public static boolean validateCard(String idCard) {
        // A lower-case x passes here and is upper-cased before the check-digit compare.
        if (idCard == null || !idCard.matches("\\d{17}[0-9Xx]")) {
            return false;
        }
        Date birth = birthDate(idCard);
        // A birth date after now fails, as does one the strict parse rejects.
        if (birth == null || birth.after(new Date())) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (idCard.charAt(i) - '0') * WEIGHTS[i];
        }
        return Character.toUpperCase(idCard.charAt(17)) == CHECK_DIGITS.charAt(sum % 11);
    }

    /**
     * Full years from the birth date to today.
     */
    public static int getAgeByIdCard(String idCard) {
        // Age is the difference in years, one less when this year's birthday has not come yet.
        Calendar birth = Calendar.getInstance();
        birth.setTime(birthDate(idCard));
        Calendar today = Calendar.getInstance();
        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (today.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || today.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH)) {
            age--;
        }
        return age;
    }

    private static Date birthDate(String idCard) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        // Strict parsing makes an impossible day such as 19900230 throw instead of rolling into
        // March, so it comes back as null.
        format.setLenient(false);
        try {
            return format.parse(idCard.substring(6, 14));
        } catch (ParseException e) {
            return null;
        }
    }
}
