/*
 * Holds one alarm's settings, mostly as strings plus three enum values, and turns them into an
 * AlarmInfo XML fragment through toString. The alarm time is kept as UTC text in the form
 * "yyyy-MM-dd HH:mm:ss". The instance method c() and the static f convert such text to the
 * device's default time zone through the shared private a(String, String, String). That helper
 * returns the input unchanged when it cannot parse it. The constructor fills the time with the
 * current UTC moment, so a new alarm never carries an empty time.
 */
package org.teleal.cling.support.d.a.a;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * The alarm metadata.
 * 
 */
public final class a_2 implements Serializable {
	private String		a					= "";		// 闹铃名称
	private String		b_3					= "";		// 闹铃触发时间（UTC）："yyyy-MM-dd HH:mm:ss"
	private String		c_3					= "0:0:0:0:0:0:0";	// 闹铃在所设日期进行重复：7个数字表示7天，取值1或0，1表示重复，0表示不重复
	private String		d_3					= "";		// 闹铃触发时自身的一些操作上下文参数
	private String		e					= "50";		// 闹铃触发时的音量
	private b			f					= b.Enable;	// 闹铃是否启用
	private c			g					= c.Stop;	// 闹铃触发时自身的一些操作行为："PlayUrl"|"PlayQueue"|"PlayKeyMap"|"RunScript"|"Stop"
	private d			h					= d.Once;	// 定时器的触发方式
	private int			i					= 0;		// 保留字段


    public a_2() {
		/** 默认时间为当前的UTC时间 */
		Calendar calendar = Calendar.getInstance();
		// Moving the instant back by the zone and DST offsets, then formatting it with a
		// default-zone formatter, prints UTC wall-clock text. For example, 18:00 local on a UTC+8
		// device without DST becomes 10:00:00.
		calendar.add(Calendar.MILLISECOND, -(calendar.get(java.util.Calendar.ZONE_OFFSET) + calendar.get(java.util.Calendar.DST_OFFSET)));
		long milliseconds = calendar.getTimeInMillis();

        b_3 = (new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")).format(new Date(milliseconds)); // 默认添加时间，可以用于避免空值
    }
     
    /**
     * 闹铃时间转换为本地时间，format: "yyyy-MM-dd HH:mm:ss"
     */
    public final String c() {
		return a(b_3, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm:ss");
    }

    @Override
    public final String toString() {
    	StringBuffer alarm = new StringBuffer();
    	alarm.append("<AlarmInfo>");
    	alarm.append("<Name>" + a + "</Name>");
    	alarm.append("<Time>" + b_3 + "</Time>");

    	String actualTrigger = h.a();

    	// 每天触发但并非每天都启用时，按每周触发发送
    	String actualDaysSpecial = (actualTrigger.equals(String.valueOf(d.EveryDay)) 
    			&& c_3 != null && c_3.indexOf("0") != -1)
    			? String.valueOf(d.EveryWeek) : actualTrigger;

    	// An EveryDay trigger is written as EveryWeek when any day is off. For example,
    	// DaysSpecial "1:1:1:1:1:0:0" sends EveryWeek, while "1:1:1:1:1:1:1" keeps EveryDay. Other
    	// triggers pass through unchanged.
    	alarm.append("<Trigger>" + actualDaysSpecial + "</Trigger>");

    	alarm.append("<DaysSpecial>" + c_3 + "</DaysSpecial>");
    	alarm.append("<Method>" + g.a() + "</Method>");
    	alarm.append("<Context>" + d_3 + "</Context>");
    	alarm.append("<Volume>" + e + "</Volume>");
    	alarm.append("<Enable>" + f.a() + "</Enable>");
    	alarm.append("</AlarmInfo>");

		return alarm.toString();
    }
    
    /**
     * 按UTC解析时间，再按本机时区格式化；解析失败时原样返回。
	 * 
     * @param time 需要转换的时间
     * @param importedTimeZone 输入时间的格式 "yyyy-MM-dd HH:mm:ss"
     * @param exportedTimeZone 输出时间的格式 "yyyy-MM-dd HH:mm:ss"
     */
    private static String a(String time, String importedTimeZone, String exportedTimeZone)
    {
    	Date date = null;

		SimpleDateFormat sdf = new SimpleDateFormat(importedTimeZone);
		// The input is read as UTC, so on a UTC+8 device 10:00:00 comes out as 18:00:00.
		sdf.setTimeZone(TimeZone.getTimeZone("UTC"));

		try {
			// On a parse failure the stack trace is printed and date stays null, so the original
			// text is returned as is.
			date = sdf.parse(time);
		} catch (ParseException e) {
			e.printStackTrace();
		}

		/** Return local time */
        if (date != null) {
            SimpleDateFormat format = new SimpleDateFormat(exportedTimeZone);
            format.setTimeZone(TimeZone.getDefault());
            time = format.format(date.getTime());
        }

    	return time;
    }
    
    /** UTC时间转换为本机时区时间 */
    public static String f(String time)
    {
    	return a(time, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm:ss");
    }

	public final String a() {
		return a;
	}

	public final void a(String name) {
		this.a = name;
	}

	public final String b() {
		return b_3;
	}

	public final void b(String time) {
		this.b_3 = time;
	}
	
	public final void c(String daysSpecial) {
		this.c_3 = daysSpecial;
	}
	
	public final String d() {
		return c_3;
	}

	public final void d(String context) {
		this.d_3 = context;
	}
	
	public final String e() {
		return d_3;
	}

	public final void e(String volume) {
		this.e = volume;
	}
	
	/**
	 * Stores the integer as its decimal text, for example 45 becomes "45". The parser uses this
	 * overload after truncating the Volume element.
	 */
	public final void a(int volume) {
		this.e = String.valueOf(volume);
	}
	
	public final String f() {
		return e;
	}

	public final void a(b enable) {
		this.f = enable;
	}

	public final b g() {
		return f;
	}

	public final void a(c method) {
		this.g = method;
	}

	public final c h() {
		return g;
	}

	public final void a(d trigger) {
		this.h = trigger;
	}

	public final d i() {
		return h;
	}
}
