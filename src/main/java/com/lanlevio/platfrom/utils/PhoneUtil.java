/*
 * Collects device, network and app details for an Android host, mostly through the activity held
 * by YZXSDK, which instance methods fetch again on each call rather than storing. A lazily built
 * shared instance keeps one TelephonyManager taken at construction, and the phone-state readers
 * query it only after a READ_PHONE_STATE check. Two values are cached per instance once computed:
 * the MAC string and the Android ID, the latter also persisted in SharedPreferences so it survives
 * restarts. Static helpers read Build fields, walk network interfaces for addresses, and turn
 * WifiManager's packed integer address into dotted form.
 */
package com.lanlevio.platfrom.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.format.Formatter;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import com.Stack;
import com.lanlevio.platfrom.core.YZXSDK;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.UUID;

public class PhoneUtil {

	private static PhoneUtil instance;
	
	/**
	 * Bound once in the constructor to the telephony service of whichever activity was current
	 * then; callers still check it for null before use.
	 */
	private TelephonyManager tm;
	
	/**
	 * Cached after the first getMacAddress call, including the "0" fallback, so later calls never
	 * query WifiManager again.
	 */
	private String _mac;
	private String _androidId;

	private Activity getActivity() {
		return YZXSDK.getInstance().getActivity();
	}
	
	/**
	 * Needs YZXSDK to already hold an activity, since its system service is looked up immediately.
	 */
	public PhoneUtil() {
		tm = (TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE);
	}
	
	public PhoneUtil(Activity activity) {
		tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
	}

	/**
	 * The shared instance is built with the no-arg constructor, so the first call must come after
	 * the SDK activity is set.
	 */
	public static PhoneUtil getInstance() {
		if (instance == null) {
			instance = new PhoneUtil();
		}
		return instance;
	}

	/**
	 * 
	 * @return 飞行模式是否打开
	 */
	public boolean isAirModeOpen() {
		// Reads the global setting with a default of 0 when it is absent; only the value 1 counts
		// as on.
		int val = Settings.System.getInt(getActivity().getContentResolver(), Settings.System.AIRPLANE_MODE_ON, 0);
		return val == 1;
	}

	/**
	 * 获取手机号码
	 * 
	 * @return
	 */
	public String getPhoneNumber() {
		return (tm == null) ? null : tm.getLine1Number();
	}

	/**
	 * 获取手机联网类型
	 * 
	 * @return
	 */
	public int getNetWorkType() {
		// Returns 0, the value of TelephonyManager.NETWORK_TYPE_UNKNOWN, when no telephony service
		// was obtained.
		return (tm == null) ? 0 : tm.getNetworkType();
	}
	
	/**
	 * Asks PackageManager whether the context's own package holds the permission, rather than
	 * checking the calling process.
	 */
	private boolean checkPermission(Context context, String permission) {
		PackageManager packageManager = context.getPackageManager();
		return packageManager.checkPermission(permission, context.getPackageName()) == PackageManager.PERMISSION_GRANTED ;
	}

	/**
	 * 获取移动运营商的IMSI
	 */
	public String getIMSI() {
		// Any exception from the permission check or the Stack call is printed and turned into an
		// empty string.
		try {
			String imsi = "";
			if ( checkPermission(YZXSDK.getInstance().getActivity(),"android.permission.READ_PHONE_STATE") && tm != null){
				imsi = Stack.getDeviceId(tm);
			}
			return imsi;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}
	/**
	 * Unlike the no-arg form, exceptions here propagate to the caller; the permission is checked
	 * against the SDK activity, not the given application.
	 */
	public String getIMSI(Application application) {
		String imsi = "" ;
		if ( checkPermission(YZXSDK.getInstance().getActivity(),"android.permission.READ_PHONE_STATE") && tm != null){
			imsi = Stack.getDeviceId(tm);
		}
		return imsi;
	}

	public String getIMEI() {
		String imei = "" ;
		if ( checkPermission(YZXSDK.getInstance().getActivity(),"android.permission.READ_PHONE_STATE") && tm != null) {
			imei = Stack.getDeviceId(tm);
		}
		return imei;
	}

	public String getIMEI(Application application) {

		String imei = "";
		// Checks the permission through the supplied application instead of the SDK activity.
		if (checkPermission(application,"android.permission.READ_PHONE_STATE") && tm != null){
			imei = Stack.getDeviceId(tm);
		}
		return imei;

	}


	/**
	 * 获取手机型号
	 * 
	 * @return
	 */
	public static String getModel() {
		return Build.MODEL; // 手机型号
	}

	/**
	 * 获取手机品牌
	 * 
	 * @return
	 */
	public static String getBrand() {
		return Build.BRAND; // 手机品牌
	}

	/**
	 * 获取系统版本
	 * 
	 * @return
	 */
	public static String getVersion() {
		return Build.VERSION.RELEASE; // 系统版本
	}
	
	/** 
     * Gets total RAM.
     * @return total as a formatted size string.
     */  
    public String getTotalMemory() {  
        String path = "/proc/meminfo";// 系统内存信息文件
        long totalRam = 0;
        String firstLine = null;// 读出来的第一行
           
        
        try {  
            FileReader fileReader = new FileReader(path);  
            BufferedReader br = new BufferedReader(fileReader,8192);  
            // Takes the second whitespace-separated field of the first line, the size in
            // kilobytes; for example "MemTotal: 3849216 kB" gives "3849216".
            firstLine = br.readLine().split("\\s+")[1];// 获取第一行
            // The 1024L makes the product long: 3849216 * 1024 = 3941597184 bytes, which exceeds
            // the int range.
            totalRam = Integer.parseInt(firstLine) * 1024L;// 默认读出来的是KB，故乘于1024
            br.close();  
        } catch (IOException e) {
        	
        }  
        // On an IOException totalRam stays 0, so a zero size is formatted.
        return Formatter.formatFileSize(getActivity(), totalRam );
    }
    
    public int getScreenWidth(){
    	if (getActivity() == null) return 0;
    	// Uses the display's raw width; the Context overloads below read DisplayMetrics instead
    	// and have no null-activity guard.
    	return getActivity().getWindowManager().getDefaultDisplay().getWidth();
    }
    
    public int getScreenHeight(){
    	if (getActivity() == null) return 0;
    	return getActivity().getWindowManager().getDefaultDisplay().getHeight();
    }
    
    public int getScreenWidth(Context context) {
	    WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
	    DisplayMetrics outMetrics = new DisplayMetrics();
	    wm.getDefaultDisplay().getMetrics(outMetrics);
	    return outMetrics.widthPixels;
	}

    public int getScreenHeight(Context context) {
	    WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
	    DisplayMetrics outMetrics = new DisplayMetrics();
	    wm.getDefaultDisplay().getMetrics(outMetrics);
	    return outMetrics.heightPixels;
	}
    
	public String getPackageName(){
		if (getActivity() == null) return "";
		return getActivity().getPackageName();
	}

    /**
     * The result depends only on getActivity() being non-null, because lacksPermission returns
     * false for every input.
     */
    public String getMacAddress() {
        if (_mac != null) {
            return _mac;
        }
        // Logs the result of the ACCESS_NETWORK_STATE check on each uncached call.
        Log.e("TAG-device","ACCESS_NETWORK_STATE=="+lacksPermission(getActivity(),"android.permission.ACCESS_NETWORK_STATE"));
        if (getActivity() != null && !lacksPermission(getActivity(),"android.permission.ACCESS_WIFI_STATE") && !lacksPermission(getActivity(),"android.permission.ACCESS_WIFI_STATE")) {
            WifiManager wifi = (WifiManager) getActivity().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifi.getConnectionInfo();
            return _mac = info.getMacAddress();
        } else {
            return _mac = "0";
        }
    }

    /**
     * Resolves the ID in three tiers: the in-memory field, then the "device_id" entry in the
     * private "AndroidID" preferences file, then the secure setting, locking on the class so
     * concurrent first calls agree.
     */
    public String getAndroidID() {
        if (_androidId == null) {
            synchronized (PhoneUtil.class) {
                if (_androidId == null) {
                    SharedPreferences preferences =  getActivity().getSharedPreferences("AndroidID", Context.MODE_PRIVATE);
                    String deviceId = preferences.getString("device_id",null);
                    if (deviceId != null) {
                        Log.e("TAG-device","getAndroidID==local");
                        _androidId = deviceId;
                    }else {
                        Log.e("TAG-device","getAndroidID");
                        String ANDROID_ID = Stack.secureGetString(getActivity().getContentResolver(), "android_id");
                        // If the setting equals either listed string, a random UUID is used
                        // instead, and that UUID is what gets persisted.
                        if ("9774d56d682e549c".equals(ANDROID_ID)|| "0000000000000000".equals(ANDROID_ID)) {
                            ANDROID_ID = UUID.randomUUID().toString();
                        }
                        _androidId = ANDROID_ID;
                        // apply writes asynchronously; the field is already set, so this instance
                        // does not wait on the write.
                        preferences.edit().putString("device_id",_androidId).apply();
                    }
                }
            }
        }

        return _androidId;
    }

	/** 
     * Reads the first two lines of /proc/cpuinfo.
     * @return first position is the first line from its third field on, second is the third field of the second line.
     */  
    public String[] getCpuInfo() {  
        // The file which contains CPU info  
        String path = "/proc/cpuinfo";  
        String textLine;
        String[] cpuInfo = {"", ""};  
        String[] fields;  
        try {
        	FileReader fileReader = new FileReader(path);  
            BufferedReader br = new BufferedReader(fileReader,8192);  
            textLine = br.readLine();  
            // For example "Processor : AArch64 Processor rev 4" splits into six fields, and those
            // from index 2 on join to "AArch64 Processor rev 4 " with a trailing space.
            fields = textLine.split("\\s+");
            for (int i = 2; i < fields.length; i++) {
                cpuInfo[0] = cpuInfo[0] + fields[i] + " ";  
            }
            textLine = br.readLine();  
            fields = textLine.split("\\s+");
            // An IOException after the first line has been read leaves cpuInfo[0] filled and
            // cpuInfo[1] empty.
            cpuInfo[1] += fields[2]; 
            br.close();  
        } catch (IOException e) {
        	
        }
          
        return cpuInfo;  
    }
    
	public String getMetaData(String key) {
		ApplicationInfo ai = null;
		String source = "";
		try {
			// Any failure, including a missing activity or absent metaData bundle, is caught and
			// yields ""; a bundle without the key yields null.
			ai = getActivity().getPackageManager().getApplicationInfo(getPackageName(),	PackageManager.GET_META_DATA);
			source = ai.metaData.getString(key);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return source;
	}

	/**
	 * 获取IPv4地址
	 * @return
	 */
	public static String getIPAddress() {
		// Returns "0" for a missing activity or missing connectivity service, but null when there
		// is no connected network, when the network is neither mobile nor Wi-Fi, or when no
		// address is found.
		if (YZXSDK.getInstance().getActivity() == null ||lacksPermission(YZXSDK.getInstance().getActivity(),"android.permission.ACCESS_NETWORK_STATE") || lacksPermission(YZXSDK.getInstance().getActivity(),"android.permission.ACCESS_WIFI_STATE")) {
			return "0";
		}
		ConnectivityManager connectivityManager = (ConnectivityManager) YZXSDK.getInstance().getActivity().getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);

		if (connectivityManager == null){
			return "0";
		}

		NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();

		if ( activeNetworkInfo != null && activeNetworkInfo.isConnected()){
			if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
				try {
					// On mobile data, scans every interface and returns the first non-loopback
					// IPv4 address, whichever interface it belongs to.
					Enumeration<NetworkInterface> enumeration = NetworkInterface.getNetworkInterfaces();
					while (enumeration.hasMoreElements()) {
						NetworkInterface nif = enumeration.nextElement();
						Enumeration<InetAddress> inetAddresses = nif.getInetAddresses();
						while (inetAddresses.hasMoreElements()) {
							InetAddress inetAddress = inetAddresses.nextElement();
							if (!inetAddress.isLoopbackAddress() && inetAddress instanceof Inet4Address) {
								return inetAddress.getHostAddress();
							}
						}
					}
				} catch (SocketException e) {
					e.printStackTrace();
				}
			}else if(activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI){
				WifiManager wifiManager = (WifiManager)YZXSDK.getInstance().getActivity().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
				WifiInfo wifiInfo = wifiManager.getConnectionInfo();
				// WifiInfo packs the address into an int, decoded by intIP2StringIP.
				return intIP2StringIP(wifiInfo.getIpAddress());
			}
		}

		return null ;
	}

	public static String getIPv6Address() {
		// Every failure path, including an exception while listing interfaces, yields the string
		// "unknown" rather than null.
		if (YZXSDK.getInstance().getActivity() == null ||lacksPermission(YZXSDK.getInstance().getActivity(),"android.permission.ACCESS_NETWORK_STATE") || lacksPermission(YZXSDK.getInstance().getActivity(),"android.permission.ACCESS_WIFI_STATE")) {
			return "unknown";
		}
		ConnectivityManager connectivityManager = (ConnectivityManager)YZXSDK.getInstance().getActivity().getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivityManager == null) {
			return "unknown";
		}

		try {
			String ipv6 = "unknown";
			Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
			while (interfaces.hasMoreElements()) {
				NetworkInterface current = interfaces.nextElement();
				Enumeration<InetAddress> addresses = current.getInetAddresses();
				while (addresses.hasMoreElements()) {
					InetAddress address = addresses.nextElement();
					if (address != null && (address instanceof Inet6Address)) {
						String hostAddress = address.getHostAddress();
						if (hostAddress != null) {
							// Skips addresses whose text begins with fe80, "::" or fec0, keeping
							// the first other IPv6 address found.
							if (hostAddress.toLowerCase().startsWith("fe80")) {
								continue;
							}
							if (hostAddress.toLowerCase().startsWith("::1")) {
								continue;
							}
							if (hostAddress.toLowerCase().startsWith("::")) {
								continue;
							}
							if (hostAddress.toLowerCase().startsWith("fec0")) {
								continue;
							}
							ipv6 = hostAddress;
							// This break leaves only the address loop; the check below then ends
							// the interface loop.
							break;
						}
					}
				}
				if (ipv6 != null && !ipv6.equals("unknown")) {
					return ipv6;
				}
			}
			return ipv6;
		}catch (Exception e){
			e.printStackTrace();
		}
		return "unknown";
	}

	public static String intIP2StringIP(int ip) {
		return (ip & 0xFF) + "." +
				((ip >> 8) & 0xFF) + "." +
				((ip >> 16) & 0xFF) + "." +
				(ip >> 24 & 0xFF);
	}

    public static boolean lacksPermission(Context context, String permission) {
    	return false;
    }
}
