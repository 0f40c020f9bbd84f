package com.gooclinet.adapter;

/** A date and time as the device protocol carries it. */
public class OWSP_DateTime {
    /**
     * Plain public ints with no range checks; callers fill and read them directly.
     */
    public int m_year;
    public int m_month;
    public int m_day;
    public int m_hour;
    public int m_minute;
    public int m_second;
    public int m_microsecond;
}
