// Stands in for haibin CalendarView 3.7 (com.haibin.calendarview, was jcenter only): one day of
// the calendar grid.
package com.haibin.calendarview;

import android.text.TextUtils;

import java.io.Serializable;

public final class Calendar implements Serializable, Comparable<Calendar> {
    private int year;
    /** 1 to 12. */
    private int month;
    private int day;
    /** In the month that contains today. */
    private boolean isCurrentMonth;
    private boolean isCurrentDay;
    /** 0 (Sunday) to 6 (Saturday). */
    private int week;
    private String scheme;
    private int schemeColor;

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public boolean isCurrentMonth() {
        return isCurrentMonth;
    }

    public void setCurrentMonth(boolean currentMonth) {
        this.isCurrentMonth = currentMonth;
    }

    public boolean isCurrentDay() {
        return isCurrentDay;
    }

    public void setCurrentDay(boolean currentDay) {
        isCurrentDay = currentDay;
    }

    public int getWeek() {
        return week;
    }

    public void setWeek(int week) {
        this.week = week;
    }

    public String getScheme() {
        return scheme;
    }

    public void setScheme(String scheme) {
        this.scheme = scheme;
    }

    public int getSchemeColor() {
        return schemeColor;
    }

    public void setSchemeColor(int schemeColor) {
        this.schemeColor = schemeColor;
    }

    public boolean hasScheme() {
        return !TextUtils.isEmpty(scheme);
    }

    public boolean isWeekend() {
        return week == 0 || week == 6;
    }

    public boolean isSameMonth(Calendar calendar) {
        return year == calendar.getYear() && month == calendar.getMonth();
    }

    public boolean isAvailable() {
        return year > 0 && month > 0 && day > 0 && day <= 31 && month <= 12 && year >= 1900 && year <= 2099;
    }

    /** This day at the current time of day. */
    public long getTimeInMillis() {
        java.util.Calendar calendar = java.util.Calendar.getInstance();
        calendar.set(java.util.Calendar.YEAR, year);
        calendar.set(java.util.Calendar.MONTH, month - 1);
        calendar.set(java.util.Calendar.DATE, day);
        return calendar.getTimeInMillis();
    }

    @Override
    public int compareTo(Calendar calendar) {
        if (calendar == null) {
            return 1;
        }
        return toString().compareTo(calendar.toString());
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof Calendar) {
            Calendar c = (Calendar) o;
            return c.year == year && c.month == month && c.day == day;
        }
        return false;
    }

    @Override
    public int hashCode() {
        return (year * 100 + month) * 100 + day;
    }

    /** yyyyMMdd. */
    @Override
    public String toString() {
        return year + "" + (month < 10 ? "0" + month : month) + "" + (day < 10 ? "0" + day : day);
    }
}
