/*
 * Validates in a fixed order: length, then the first 17 digits, then the birth date, then the
 * checksum. It returns the first failing message, or an empty string when every check passes.
 */
package eltanex.cn.s4.myapplication.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Checks an 18-character mainland ID number: 17 digits and a check character (digit or X), a
 * valid birth date and the ISO 7064 MOD 11-2 checksum.
 */
public class IDCard {
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String CHECK_CODES = "10X98765432";

    /**
     * Returns "" when the number is valid, else the reason.
     */
    public static String IDCardValidate(String idCard) {
        if (StringUtil.isEmpty(idCard) || idCard.length() != 18) {
            return "身份证号码长度应该为18位";
        }
        // Upper-casing lets a lowercase x pass as the check character.
        String id = idCard.toUpperCase();
        String body = id.substring(0, 17);
        if (!StringUtil.isNumeric(body)) {
            return "身份证号码前17位应该都为数字";
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        // Non-lenient parsing rejects dates such as 19990230 instead of rolling them into March.
        format.setLenient(false);
        try {
            // Body characters 6 to 13 hold the birth date as yyyyMMdd.
            Date birthday = format.parse(body.substring(6, 14));
            if (birthday.after(new Date()) || Integer.parseInt(body.substring(6, 10)) < 1900) {
                return "身份证生日不在有效范围";
            }
        } catch (ParseException e) {
            return "身份证生日无效";
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (body.charAt(i) - '0') * WEIGHTS[i];
        }
        // For example, a weighted sum of 189 gives 189 % 11 = 2, and CHECK_CODES[2] is X, so the
        // last character must be X.
        if (CHECK_CODES.charAt(sum % 11) != id.charAt(17)) {
            return "身份证无效，不是合法的身份证号码";
        }
        return "";
    }
}
