/*
 * Static helpers for an Android game SDK. They read streams into text or bytes, find a local
 * network address and the device identifier, validate phone, account and password input, and scale
 * sizes to the screen. The screen helpers share cached static fields that init fills on first use.
 * It normalizes to portrait, so the width is always the shorter side and the scale is that width
 * over a 480-pixel reference. getTotalMemory reads the device's total RAM through a reflective
 * call.
 */
package cn.mividor.gyyxsdk.utils;

import android.app.Activity;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;
import android.webkit.CookieManager;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.conn.util.InetAddressUtils;

public class Util {
	
	private static String defaultIp;
	/**
	 * The -1 values mark the screen cache as not yet filled; getSCALE_X tests scaleX > 0 to decide
	 * whether init must run.
	 */
	private static int screenWidth = -1;
	private static int screenHeight = -1;
	private static float scaleX =-1;
	private static float density  =-1;
	public enum VerificationType {
		PHONE,			//手机号
		ACCOUNT,		//账号
		PASSWORD;		//密码
	}
	/**
	 * clear the cookies, used by web.
	 */
	public static void clearCookies(){
		CookieManager cm =CookieManager.getInstance(); 
		cm.removeAllCookie();		
	}
	
	/**
	 * Returns null for a null stream. Lines are joined without separators, and the stream is
	 * closed in every case. On a read error the text read so far is returned after the error is
	 * logged.
	 */
	public static String convertStreamToString(InputStream is) {
		if (is == null)
			return null;
		BufferedReader reader = new BufferedReader(new InputStreamReader(is));
		StringBuilder sb = new StringBuilder();
		String line = null;
		try {
			while ((line = reader.readLine()) != null) {
				sb.append(line);
			}
		} catch (IOException e) {
			LOGGER.info(e);
		} finally {
			try {
				is.close();
			} catch (IOException e) {
				LOGGER.info(e);
			}
		}
		return sb.toString();
	}


	/**
	 * Returns the first non-loopback address found, scanning interfaces in enumeration order. An
	 * IPv4 address is returned as is. An IPv6 address that is IPv4-compatible is converted; any
	 * other IPv6 address is returned as its text form. If no interface yields an address, or the
	 * list cannot be read, defaultIp is returned.
	 */
	public static String getIP() {
		List<NetworkInterface> interfaces = null;
		try {
			interfaces = Collections
					.list(NetworkInterface.getNetworkInterfaces());
		} catch (SocketException e) {
			LOGGER.info(e);
			interfaces = new ArrayList<NetworkInterface>();
		}
		for (NetworkInterface intf : interfaces) {
			List<InetAddress> addrs = Collections.list(intf
					.getInetAddresses());
			for (InetAddress addr : addrs) {
				if (!addr.isLoopbackAddress()) {
					String sAddr = addr.getHostAddress();
					boolean isIPv4 = InetAddressUtils.isIPv4Address(sAddr);

					if (isIPv4) {
						return sAddr;
					} else {
						// Any address whose text is not IPv4 is treated as IPv6 here.
						Inet6Address ipv6addr = (Inet6Address) addr;
						boolean isIPv4Compailable = ipv6addr
								.isIPv4CompatibleAddress();
						if (isIPv4Compailable) {
							try {
								return Inet4Address.getByAddress(
										ipv6addr.getAddress())
										.getHostAddress();
							} catch (UnknownHostException e) {
								LOGGER.info(e);
								return defaultIp;
							}

						}
						return sAddr;
					}
				}
			}
		}
		return defaultIp;
	}
	
	

	public static String getimei(Context context) {
		Log.i("----->", "in getimei");
		TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);

		Log.i("----->", "a   " + tm.getDeviceId());
		String imei = tm.getDeviceId();
		// An empty or null identifier is reported as "-1", so callers always receive a non-empty
		// string.
		if (TextUtils.isEmpty(imei))
			imei = "-1";
		return imei;
	}
	public static boolean isEmpty(String query){
		boolean ret =false;
		// A string of only whitespace also counts as empty.
		if(query==null || "".equals(query.trim()))ret=true;
		return ret;
	}
	
	/**
	 * Lines are joined without separators; the reader is closed even if reading throws.
	 */
	static String read(InputStream in) throws IOException {
		StringBuilder sb = new StringBuilder();
		BufferedReader bf = new BufferedReader(new InputStreamReader(in),1000);
		String line;
		try {
			while ((line = bf.readLine()) != null) {
				sb.append(line);
			}
		} finally {
			bf.close();
		}
		return sb.toString();

	}
	
	//reference screen width the scale is based on
	private final static int SCREEN_MAX_WIDTH = 480;
	/**
	 * get the Integer value mapping the screen resolution
	 * @param context
	 * @param value
	 * @return
	 */
	public static int getInt(Context context,int value){
		return (int) (value*getSCALE_X(context));
	}
	
	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the cast rounds to nearest for positive values, e.g. 3dp at density
		// 1.5 gives 4.5 + 0.5 = 5px.
		return (int) (dpValue * scale + 0.5f);
	}
    
	public static int px2dip(Context context, float pxValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (pxValue / scale + 0.5f);
	}
	
	/**
	 * get the Float value mapping the screen resolution
	 * @param context
	 * @return
	 */
	public static float getSCALE_X(Context context){
		
		float ret = 0;
		if(scaleX >0){
			ret = scaleX;
		} else {
			init(context);
			ret = scaleX;
		}
		return ret;
	
	}
	/**
	 * get resolution info
	 * @param context
	 * @return
	 */
	public static String  getResolution(Context context){
		DisplayMetrics display = context.getResources().getDisplayMetrics();
		
		screenWidth = display.widthPixels;
		screenHeight = display.heightPixels;
		// Swapping makes the longer side come first in the result, e.g. a 1080x1920 screen gives
		// "1920*1080" in either orientation.
		if(screenWidth>screenHeight ) {
			int flag =screenWidth;
			screenWidth =screenHeight;
			screenHeight =flag;
		}
		return screenHeight+"*"+screenWidth;
	}
	
	/**
	 * validate the string as a phone number, account or password.
	 * @param text
	 * @return
	 */
	public static boolean isVerify(VerificationType type,String text){
		String regularContext = null;
		switch (type) {
		case PHONE:
			// Phone accepts 11 digits starting with 1 then 3, 4, 5 or 8. Account needs a letter
			// followed by 5 to 15 letters or digits, so 6 to 16 characters in all. Password
			// accepts 4 to 16 characters from the listed ranges.
			regularContext = "^(1[3458])[0-9]{9}$";
			break;
		case ACCOUNT:
			regularContext = "^[a-zA-Z][0-9a-zA-Z]{5,15}$";
			break;
		case PASSWORD:
			regularContext = "^[\\x21-\\x3b\\x3d\\x3f-\\x7e]{4,16}$";
			break;
		}
		Pattern p = Pattern.compile(regularContext);
		Matcher m = p.matcher(text);
		return m.matches();
	}
	
	/**
	 * get the color by the name .
	 * @param context
	 * @param color name the name of the color
	 * @return
	 */
	public static int getColor(Context context,String color){
		// Resolves a color resource by its name within the app's own package.
		int corlorId = context.getResources().getIdentifier(color, 
				   "color", context.getPackageName());
		return context.getResources().getColor(corlorId);
	}
	/**
	 * get the text size value mapping the screen resolution
	 * @param context
	 * @param value
	 * @return
	 */
	public static int getTextSize(Context context,int value){
		// The scale is read first, which runs init when needed and so fills density before the
		// division. For example, at a 720-pixel short side (scale 1.5) and density 2, a value of
		// 20 gives 20 * 1.5 / 2 = 15.
		return (int) (value*getSCALE_X(context)/density);
	}
	/**
	 * initialize the value of SCALE_X 
	 * @param context
	 */
	private static void init(Context context){
		DisplayMetrics display = context.getResources().getDisplayMetrics();
		screenWidth = display.widthPixels;
		screenHeight = display.heightPixels;
		if(screenWidth>screenHeight ) {
			int flag =screenWidth;
			screenWidth =screenHeight;
			screenHeight =flag;
		}
		density = display.density;
		// For example, a 1080x1920 screen in either orientation gives 1080 / 480 = 2.25.
		scaleX =(float)(screenWidth)/SCREEN_MAX_WIDTH;
	}

	public static int getScreenMinWidth(WindowManager manage){
		int screenWidth = manage.getDefaultDisplay().getWidth();
		int screenHeight = manage.getDefaultDisplay().getHeight();
		Log.d("GYYX_SDK",screenWidth+":"+screenHeight);
		return screenWidth>screenHeight ? screenHeight : screenWidth;
	}
	
	/**
	 * Copies in 1024-byte chunks until end of stream; the stream is left open for the caller to
	 * close.
	 */
	public static byte[] readInputStreamToByte(InputStream in) throws IOException {
		byte[] buffer = new byte[1024];
		int length = 0;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		while ((length = in.read(buffer)) != -1) {
			out.write(buffer, 0, length);

		}
		return out.toByteArray();
	}
	/**
     * Reads the total RAM from /proc/meminfo and formats it as a readable size.
     * 
     * @return formatted total memory size
     */
	public static String getTotalMemory(Activity activity) {
		long initial_memory = 0;
		try { 
			Class<?> process = Class.forName("android.os.Process");
			Class[] classTypeArray = { String.class, String[].class, long[].class };
			Method m = process.getMethod("readProcLines", classTypeArray);
			String memoryPath = "/proc/meminfo"; 
			String[] mMemInfoFields = { "MemTotal:",
					"MemFree:", "Buffers:", "Cached:" };
			long[] mMemInfoSizes = new long[mMemInfoFields.length];
			mMemInfoSizes[0] = 30; 
			mMemInfoSizes[1] = -30;
			Object[] arglist = { memoryPath, mMemInfoFields, mMemInfoSizes };
			if (m != null) {
				m.invoke(null, arglist);
				// The MemTotal entry is taken as kilobytes and converted to bytes for the
				// formatter. If the reflective call fails, the size stays 0 and that is what gets
				// formatted.
				initial_memory = mMemInfoSizes[0] * 1024;
			}
		} catch (Exception e) {
			LOGGER.info(e);
		}
		return Formatter.formatFileSize(activity, initial_memory);
	}
}
