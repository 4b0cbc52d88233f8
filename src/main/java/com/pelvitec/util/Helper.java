/*
 * Turns a post timestamp into relative text such as "5 minutes ago...". timeDifference reads both
 * the current time and the post date as "yyyy-MM-dd HH:mm:ss" in the Asia/Rangoon zone. It then
 * takes the absolute gap in seconds and picks a unit bucket; a date that cannot be parsed makes it
 * return null.
 */
package com.pelvitec.util;

import android.annotation.SuppressLint;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

@SuppressLint("SimpleDateFormat")
public class Helper {

	public String timeDifference(String postDate){
		
		String data = null;
		
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        
        Calendar current = Calendar.getInstance(TimeZone
                .getTimeZone("Asia/Rangoon"));
        // The formatter uses the same zone as the calendar, so the post date string is read as
        // Asia/Rangoon local time.
        df.setTimeZone(current.getTimeZone());
            try {
                
                // Formatting and then reparsing drops the milliseconds, so both dates compare at
                // whole-second precision.
                Date currentDate = df.parse(df.format(current .getTime()));
                
                Date d1 = df.parse(postDate);
                
                // The cast to int wraps for gaps beyond about 68 years, that is, more than
                // 2147483647 seconds.
                int secondsDifference = (int) ((currentDate.getTime() - d1
                        .getTime()) / 1000);
                
                // Because of the absolute value, a post date in the future is also reported as
                // "ago".
                secondsDifference = Math.abs(secondsDifference);
                
                if (secondsDifference < 60) {
                    data = "A few seconds ago...";
                } else if (secondsDifference >= 60 && secondsDifference < 3600) {
                    if (secondsDifference < 120) {
                        data = "1 minute ago...";
                    } else {
                    	
                    	// Integer division truncates, so 150 seconds gives 150 / 60 = 2 "minutes
                    	// ago...".
                    	data = secondsDifference / 60 + " minutes ago...";
                    }
                } else if (secondsDifference >= 3600 && secondsDifference < 86400) {
                    if (secondsDifference < 7200) {
                        data = "1 hour ago...";
                    } else {
                    	data = secondsDifference / 3600 + " hours ago...";
                    }
                } else if (secondsDifference >= 86400 && secondsDifference < 2592000) {
                    if (secondsDifference < 172800) {
                        data = "1 day ago...";
                    } else {
                    	data = secondsDifference / 86400 + " days ago...";
                    }
                } else if (secondsDifference >= 2592000 && secondsDifference < 31104000) {
                    if (secondsDifference < 5184000) {
                        data = "1 month ago...";
                    } else {
                    	data = secondsDifference / 2592000 + " months ago...";
                    }
                } else if (secondsDifference < 62208000) {
                    // Covers 31104000 up to 62207999 seconds, one 360-day year up to just under
                    // two.
                    data = "1 year ago...";
                } else {
                    // For example, 70000000 / 31104000 = 2 gives "2 years ago...".
                    data = secondsDifference / 31104000 + " years ago...";
                }
                
            } catch (ParseException e) {
                e.printStackTrace();
            }
            
            return data;
	}
}
