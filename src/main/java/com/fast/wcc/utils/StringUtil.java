/*
 * Static string helpers: emptiness and email checks, date parsing and formatting with a
 * caller-supplied pattern, boolean parsing, stream reading, six-decimal number formatting and
 * width-based line wrapping. Each call builds its own formatter or pattern, so no state is shared
 * between calls.
 */
package com.fast.wcc.utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtil {
	public static boolean isEmpty(String str){
		return (str==null || str.length()==0);
	}
	/**
	 * Returns null when the text does not match the pattern, after printing the parse error.
	 */
	public static Date str2Date(String style, String src){
		SimpleDateFormat sdf = new SimpleDateFormat(style);
		Date da = null;
		try {
			da = sdf.parse(src);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return da;
	}
	public static String date2Str(String style, Date src){
		SimpleDateFormat sdf = new SimpleDateFormat(style);
		return sdf.format(src);
	}
	public static boolean isEmail(String email){
		boolean re = false;
        // Null or whitespace-only input returns false without running the pattern.
        if(email!=null && email.trim().length()!=0){
            String matches = "\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*";
            Pattern pt = Pattern.compile(matches);
            Matcher mc = pt.matcher(email);
            re = mc.matches();
        }
        return re;
	}
	public static boolean strToBool(String str){
		// The comparison ignores case, so "true" and "True" both give true; any other text gives
		// false, and null throws.
		str = str.toUpperCase();
		boolean re = false;
		if("TRUE".equals(str))re = true;
		return re;
	}
    /**
     * 读取输入流中的内容
     */
    public static String readInputStream(InputStream is)
    {
        StringBuffer sb = new StringBuffer();
        BufferedReader br = new BufferedReader(new InputStreamReader(is));
        String line;
        try
        {
            // readLine strips line terminators, so the lines are joined with nothing between them.
            while ((line = br.readLine()) != null)
            {
                sb.append(line);
            }
        } catch (IOException e)
        {
            e.printStackTrace();
        } finally
        {
            if (br != null)
            {
                try
                {
                    br.close();
                } catch (IOException e)
                {
                    e.printStackTrace();
                }
            }
        }
        return sb.toString();
    }
    public static String DoubleToString(double sd) {
        // Always gives six decimals with no forced leading zero: 0.5 becomes ".500000" and 3
        // becomes "3.000000".
        DecimalFormat df = new DecimalFormat("#.000000");
        return df.format(sd);
    }
	 /**
     * 自动处理换行，取长了换行
     * @param wordCount 设置字数
     */
    public static String huanHangString(String str,int wordCount){
    	StringBuffer sb = new StringBuffer();
    	if(isEmpty(str)){
    		return null;
    	}
    	int count = str.length();
    	int new_line = 0;
    	for(int i=0;i<count;i++){
    		sb.append(str.charAt(i));
            // Characters in the CJK range count 2 and all others count 1. With wordCount 4, "ab中c"
            // counts 1, 2, 4, so a newline follows 中 and the count restarts at c.
            if (Pattern.matches("[\u4E00-\u9FA5]", ""+str.charAt(i))) {
            	new_line+=2;
            } else {
            	new_line+=1;
            }
            if(new_line>=wordCount){
            	sb.append("\n");
            	new_line = 0;
            }
    	}
    	return sb.toString();
    }
}
