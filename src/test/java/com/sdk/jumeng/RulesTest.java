/*
 * Plain Robolectric tests, without the stub server base, of the rules beneath the SDK's features:
 * parameter sorting and signing, time spans and date parsing, address choice, stored config, id
 * number checks and the minors' play window. Each test calls a helper directly with chosen inputs,
 * so a failure points at one rule rather than at a whole screen flow.
 */
package com.sdk.jumeng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ApplicationInfo;
import android.util.Base64;
import android.util.Pair;

import com.sdk.jumeng.antiaddiction.AntiAddictionCenter;
import com.sdk.jumeng.sqlite.JMSQLiteUtils;
import com.sdk.jumeng.url.UrlAPI;
import com.sdk.jumeng.url.UrlManage;
import com.sdk.jumeng.utils.IdcardUtils;
import com.sdk.jumeng.utils.SignUtils;
import com.sdk.jumeng.utils.TimeUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.Map;

/** The rules the jobs rest on: signing, time, addresses, stored config, id numbers, play time. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    @Test
    public void signSortsParamsAndEncryptsAFreshKey() {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("rewardType", "3");
        params.put("ecpm", "12");
        params.put("b", 1);
        // Keys are sorted whatever the insertion order, and values of any type are joined as
        // key=value with &.
        assertEquals("b=1&ecpm=12&rewardType=3", SignUtils.sort(params));

        // The same input signed twice gives a different first part, so each signature carries a
        // fresh key; that part decodes to 128 bytes.
        Pair<String, String> first = SignUtils.getSignPair("/user/v1/task/done" + "b=1" + "123456");
        Pair<String, String> second = SignUtils.getSignPair("/user/v1/task/done" + "b=1" + "123456");
        assertEquals(128, Base64.decode(first.first, Base64.DEFAULT).length);
        // AES of the 64 hex characters of the SHA-256, padded
        assertEquals(80, Base64.decode(first.second, Base64.DEFAULT).length);
        assertNotEquals(first.first, second.first);
    }

    @Test
    public void timeSpansAndDates() throws Exception {
        // Three days and a minute back: type 1 counts whole days, 3, and type 2 hours, 72; one
        // second back gives 0 for type 3, and a start time of 0 gives 0.
        long threeDaysAgo = System.currentTimeMillis() - 3 * 24 * 3600 * 1000L - 60000;
        assertEquals("3", TimeUtils.getUserDay(threeDaysAgo, 1));
        assertEquals("72", TimeUtils.getUserDay(threeDaysAgo, 2));
        assertEquals("0", TimeUtils.getUserDay(System.currentTimeMillis() - 1000, 3));
        assertEquals("0", TimeUtils.getUserDay(0, 1));
        // dateToStamp reads yyyy-MM-dd HH:mm:ss in the default time zone, just as SimpleDateFormat
        // does, and any other shape, such as slashes, throws a RuntimeException.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse("2026-03-01 08:30:00").getTime(),
                TimeUtils.dateToStamp("2026-03-01 08:30:00"));
        assertThrows(RuntimeException.class, () -> TimeUtils.dateToStamp("2026/03/01"));
    }

    @Test
    public void addressesFollowTheServerSettingElseTheMode() {
        // While the server_url meta-data is set, every address, pay included, goes to it whatever
        // the mode.
        UrlManage.getInstance().setMode(2);
        assertEquals("http://127.0.0.1:18080/user/v1/loginById", UrlAPI.loginById.getHttpUrl());
        assertEquals("http://127.0.0.1:18080/pay/v1/pay", UrlAPI.pay_v1_pay.getHttpUrl());

        ApplicationInfo info = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).applicationInfo;
        // With server_url removed, the mode picks the hosts: mode 2 sends user and pay calls to
        // different hosts, and mode 0 to another host again.
        info.metaData.remove("server_url");
        assertEquals("https://dev.backend.example:8443/user/v1/loginById", UrlAPI.loginById.getHttpUrl());
        assertEquals("http://192.168.110.24:9999/pay/v1/pay", UrlAPI.pay_v1_pay.getHttpUrl());
        UrlManage.getInstance().setMode(0);
        assertEquals("https://app.backend.example/user/v1/loginById", UrlAPI.loginById.getHttpUrl());
    }

    @Test
    public void configKeepsTheLastValueWritten() {
        JMSQLiteUtils db = JMSQLiteUtils.getInstance();
        // Opens the database on the test application before any read.
        db.JMSQLiteOpenHelper(RuntimeEnvironment.getApplication());
        // An unset key reads 0; writing a key again replaces its value rather than adding a row.
        assertEquals(0, db.getUserConfig("authenticationViewAgeKey"));
        db.addUserConfig("authenticationViewAgeKey", 30);
        db.addUserConfig("authenticationViewAgeKey", 12);
        assertEquals(12, db.getUserConfig("authenticationViewAgeKey"));
        db.addUGDConfig("ad_total", 4);
        // 5_000_000_000 is beyond the int range, so the counters keep long values.
        db.addUGDConfig("ad_total", 5_000_000_000L);
        assertEquals(5_000_000_000L, db.getGDConfig("ad_total"));
        assertEquals(0, db.getGDConfig("splash_total"));
    }

    @Test
    public void idCardsNeedTheirCheckDigitAndARealPastBirthDate() {
        // These pass on their check digits, X in either case; 1238 fails only on its check digit,
        // 19900230 is no real day and a 2099 birth lies in the future.
        assertTrue(IdcardUtils.validateCard("110101199001011237"));
        assertTrue(IdcardUtils.validateCard("11010519491231002X"));
        assertTrue(IdcardUtils.validateCard("11010519491231002x"));
        assertFalse(IdcardUtils.validateCard("110101199001011238"));
        assertFalse(IdcardUtils.validateCard("110101199002301236"));
        assertFalse(IdcardUtils.validateCard("440304209912310011"));
        // Seventeen digits and null fail the shape test before any date is read.
        assertFalse(IdcardUtils.validateCard("11010119900101123"));
        assertFalse(IdcardUtils.validateCard(null));

        // Born 18 years ago today is exactly 18; born one day later, the birthday has not come yet
        // this year, so 17.
        Calendar birthday = Calendar.getInstance();
        birthday.add(Calendar.YEAR, -18);
        assertEquals(18, IdcardUtils.getAgeByIdCard(idBornOn(birthday)));
        birthday.add(Calendar.DAY_OF_MONTH, 1);
        assertEquals(17, IdcardUtils.getAgeByIdCard(idBornOn(birthday)));
    }

    private static String idBornOn(Calendar date) {
        // Area digits, the date and four zeros: getAgeByIdCard reads only the date, so no valid
        // check digit is needed.
        return "110101" + new SimpleDateFormat("yyyyMMdd").format(date.getTime()) + "0000";
    }

    @Test
    public void minorsPlayFridayToSundayFromEightToNine() {
        // weeks(): Sunday 1, Monday 2 ... Friday 6, Saturday 0
        for (int week : new int[]{6, 0, 1}) {
            // Friday, Saturday and Sunday allow only the hour from 20 to 21; Monday to Thursday
            // allow none.
            assertTrue(AntiAddictionCenter.isPlayTime(week, 20));
            assertFalse(AntiAddictionCenter.isPlayTime(week, 19));
            assertFalse(AntiAddictionCenter.isPlayTime(week, 21));
        }
        for (int week = 2; week <= 5; week++) {
            assertFalse(AntiAddictionCenter.isPlayTime(week, 20));
        }
    }
}
