/*
 * Date and time helpers: a weekday number, the current time read from a web server's Date response
 * header, and parsing of fixed-pattern text to epoch milliseconds. The rest give elapsed time in
 * whole units or as Chinese relative text. Both elapsed-time methods count a month as 31 days and
 * a year as 12 such months.
 */
package com.sdk.jumeng.utils;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {
    /**
     * DAY_OF_WEEK runs from Sunday=1 to Saturday=7; the modulo maps Saturday to 0 and leaves the
     * rest, so Monday stays 2.
     */
    public static int weeks() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        int day_of_week = calendar.get(Calendar.DAY_OF_WEEK);
        return  day_of_week % 7;
    }

    //获取网络时间
    public static String getWebsiteDatetime() {
        try {

            URL url = new URL("http://www.baidu.com");

            URLConnection uc = url.openConnection();//生成连接对象

            uc.connect();//发出连接

            // getDate returns 0 when the response has no Date header, and that formats as the
            // epoch.
            long ld = uc.getDate();//读取网站日期时间

            Date date = new Date(ld);//转换为标准时间对象

            // The locale only sets formatting symbols; the time zone is the device default.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);//输出北京时间

            return sdf.format(date);

        } catch (IOException e) {

            e.printStackTrace();

            return "";

        }

    }

    //格式化日期转时间戳
    public static long dateToStamp(String s)  {
        //将字符串转为时间戳
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date dateS = null;
        try {
            // Parsing uses the default time zone; text that does not match the pattern is rethrown
            // as RuntimeException.
            dateS = sdf.parse(s);
        } catch (ParseException e) {
            throw new RuntimeException(e);
        }
        return dateS==null?0:dateS.getTime();
    }

    //时间戳距今经过的时长
    //type 1天2小时3分钟4年5月
    public static String getUserDay(long time,int type) {
        // Zero means no timestamp. Thresholds are strict, so exactly one unit still gives 0. For
        // example, 90 minutes elapsed with type 2 is 5,400,000 / 3,600,000 = 1. Future times and
        // unknown types also give 0.
        if (time==0){
            return String.valueOf(0);
        }
        long day = new Date().getTime() - time;

        if (type==4&& day > (long)12 * 31 * 24 * 60 * 60 * 1000){
           return String.valueOf((day / ((long)12 * 31 * 24 * 60 * 60 * 1000))) ;
        }
        if (type==5&& day > (long)31 * 24 * 60 * 60 * 1000){
            return String.valueOf((day / ((long)31 * 24 * 60 * 60 * 1000))) ;
        }
        if (type==1&& day > 24 * 60 * 60 * 1000L){
            return String.valueOf(day / (24 * 60 * 60 * 1000));
        }
        if (type==2&& day > 1000 * 60 * 60L){
            return String.valueOf(day / (1000 * 60 * 60));
        }
        if (type==3&& day > 1000 * 60L){
            return String.valueOf(day / (1000 * 60));
        }
        return "0";
    }
    public static String getTimeFormatText(Date date) {
        if (date == null) {
            return null;
        }
        long diff = new Date().getTime() - date.getTime();
        long r = 0;
        // The largest unit is tested first. For example, 40 days is 3,456,000,000 ms, which is
        // above 31 days (2,678,400,000) but below a year, so the result is 1个月前. Sixty seconds or
        // less, or a future date, gives 刚刚.
        if (diff > (long)12 * 31 * 24 * 60 * 60 * 1000) {
            r = (diff / ((long)12 * 31 * 24 * 60 * 60 * 1000));
            return r + "年前";
        }
        if (diff > (long)31 * 24 * 60 * 60 * 1000) {
            r = (diff / (31L * 24 * 60 * 60 * 1000));
            return r + "个月前";
        }
        if (diff > 24 * 60 * 60 * 1000) {
            r = (diff / (24 * 60 * 60 * 1000));
            return r + "天前";
        }
        if (diff > 1000 * 60 * 60) {
            r = (diff / (1000 * 60 * 60));
            return r + "小时前";
        }
        if (diff > 1000 * 60) {
            r = (diff / (1000 * 60));
            return r + "分钟前";
        }
        return "刚刚";
    }
}
