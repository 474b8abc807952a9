/*
 * Formats server timestamps, given in seconds, into display strings that depend on how recent they
 * are. Both methods convert to milliseconds and then compare against Calendar boundaries taken
 * from the current time: future, today, yesterday, this year and earlier years. The unit labels
 * and the word for yesterday come from App string resources. The list form shows only the time or
 * the date, while the chat form adds HH:mm to the older cases. The two forms also draw the future
 * boundary differently.
 */
package velnetia.com.app.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import velnetia.com.app.App;
import velnetia.com.app.R;

/**
 * 获取显示时间格式
 */
public class TimeUtil {
    /**
     * Private so the class is used only through its static methods.
     */
    private TimeUtil(){}

    public static String getTimeStr(long timeStamp) {
        String timeStr;
        Date date;

        // Zero means no time and yields an empty string; negative values are not treated
        // specially.
        if (timeStamp == 0) {
            timeStr = "";
        } else {
            Calendar mCalendar = Calendar.getInstance();
            // Seconds to milliseconds, for example 1,700,000,000 becomes 1,700,000,000,000.
            mCalendar.setTimeInMillis(timeStamp * 1000);
            date = mCalendar.getTime();

            Calendar lastTime = Calendar.getInstance();
            // Only the hour and minute are changed, so the seconds and milliseconds of the current
            // moment remain. The boundary is therefore 23:59 plus the current second of today.
            lastTime.set(Calendar.HOUR_OF_DAY, 23);
            lastTime.set(Calendar.MINUTE, 59);

            if (lastTime.before(mCalendar)) {// 未来

                // Future timestamps use a full zero-padded year, month and day, with localized
                // unit strings between the fields.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy" + App.getContext().getResources().getString(R.string.time_year) + "MM" + App.getContext().getResources().getString(R.string.time_month) + "dd" + App.getContext().getResources().getString(R.string.time_day));
                timeStr = sdf.format(date);

            } else {
                // Resets the boundary to midnight at the start of today. The before() test is
                // strict, so a timestamp at exactly midnight falls to the yesterday case.
                lastTime.set(Calendar.HOUR_OF_DAY, 0);
                lastTime.set(Calendar.MINUTE, 0);
                lastTime.set(Calendar.SECOND, 0);
                lastTime.set(Calendar.MILLISECOND, 0);

                if (lastTime.before(mCalendar)) {// 当天

                    SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
                    timeStr = sdf.format(date);

                } else {
                    // Now midnight at the start of yesterday; timestamps after it, up to today's
                    // midnight, show only the yesterday string.
                    lastTime.add(Calendar.DATE, -1);

                    if (lastTime.before(mCalendar)) {// 昨天
                        timeStr = App.getContext().getResources().getString(R.string.time_yesterday);
                    } else {

                        // Midnight on 1 January of this year, counted from today, not yesterday.
                        lastTime.add(Calendar.DATE, 1);
                        lastTime.set(Calendar.DATE, 1);
                        lastTime.set(Calendar.MONTH, 0);
                        // Strictly after 1 January 00:00 of the current year; a timestamp at
                        // exactly that midnight gets the full-date form.
                        if (lastTime.before(mCalendar)) {// 今年
                            // Month and day without leading zeros, for example March 5 gives 3,
                            // the month label, 5 and the day label.
                            SimpleDateFormat sdf = new SimpleDateFormat("M" + App.getContext().getResources().getString(R.string.time_month) + "d" + App.getContext().getResources().getString(R.string.time_day));
                            timeStr = sdf.format(date);


                        } else {// 往年
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy" + App.getContext().getResources().getString(R.string.time_year) + "MM" + App.getContext().getResources().getString(R.string.time_month) + "dd" + App.getContext().getResources().getString(R.string.time_day));
                            timeStr = sdf.format(date);

                        }

                    }
                }
            }

        }
        return timeStr;
    }

    /**
     * 时间戳转为聊天显示时间格式
     * @param timeStamp 服务器返回秒时间
     */
    public static String getChatTimeStr(long timeStamp) {
        String timeStr;
        Date date;

        if (timeStamp == 0) {
            timeStr = "";
        } else {
            Calendar mCalendar = Calendar.getInstance();
            mCalendar.setTimeInMillis(timeStamp * 1000);
            date = mCalendar.getTime();

            // Unlike the list form, the boundary here is the exact current instant.
            Calendar lastTime = Calendar.getInstance();


            // Anything at or after the current instant counts as future and gets the full date
            // with time.
            if (!lastTime.after(mCalendar)) {// 未来

                SimpleDateFormat sdf = new SimpleDateFormat("yyyy" + App.getContext().getResources().getString(R.string.time_year) + "MM" + App.getContext().getResources().getString(R.string.time_month) + "dd" + App.getContext().getResources().getString(R.string.time_day));
                timeStr = sdf.format(date);

            } else {
                lastTime.set(Calendar.HOUR_OF_DAY, 0);
                lastTime.set(Calendar.MINUTE, 0);
                lastTime.set(Calendar.SECOND, 0);
                lastTime.set(Calendar.MILLISECOND, 0);

                if (lastTime.before(mCalendar)) {// 当天

                    SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
                    timeStr = sdf.format(date);

                } else {
                    lastTime.add(Calendar.DATE, -1);

                    if (lastTime.before(mCalendar)) {// 昨天

                        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
                        // The yesterday label, a space, then the time, for example the label
                        // followed by 08:05.
                        timeStr = App.getContext().getResources().getString(R.string.time_yesterday) + " " + sdf.format(date);
                    } else {

                        // Midnight on 1 January of this year, counted from today, not yesterday,
                        // is the lower bound for the month-day form.
                        lastTime.add(Calendar.DATE, 1);
                        lastTime.set(Calendar.DATE, 1);
                        lastTime.set(Calendar.MONTH, 0);
                        if (lastTime.before(mCalendar)) {// 今年
                            // Same month-day form as the list version, followed by a space and
                            // HH:mm.
                            SimpleDateFormat sdf = new SimpleDateFormat("M" + App.getContext().getResources().getString(R.string.time_month) + "d" + App.getContext().getResources().getString(R.string.time_day) + " HH:mm");
                            timeStr = sdf.format(date);


                        } else {// 往年
                            // Earlier years show the full zero-padded date, followed by the time.
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy" + App.getContext().getResources().getString(R.string.time_year) + "MM" + App.getContext().getResources().getString(R.string.time_month) + "dd" + App.getContext().getResources().getString(R.string.time_day) + " HH:mm");
                            timeStr = sdf.format(date);

                        }

                    }
                }
            }

        }
        return timeStr;
    }

}
