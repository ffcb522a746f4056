/*
 * Reports the device's network state through ConnectivityManager, TelephonyManager and
 * WifiManager: whether a network is available, a numeric type code, a type name such as wifi, 2g,
 * 3g or 4g, the SIM operator name, and a Wi-Fi SSID or IP. getNetworkTypeName hands mobile
 * connections to getMobileNetworkClass, and getNetworkAddress chooses between Wi-Fi info and
 * interface enumeration by the code from getNetworkTypeCode. getOperatorName and
 * getNetworkTypeName catch every exception and return NETWORK_UNKNOWN.
 */
package com.here.business.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;


import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

public class NetUtil {
	public static String NETWORK_WIFI = "wifi";
	public static String NETWORK_2G = "2g";
	public static String NETWORK_3G = "3g";
	public static String NETWORK_4G = "4g";
	public static String NETWORK_UNKNOWN = "unknown";
	
	//获取运营商名称
	public static String getOperatorName(Context context)
	{
		// A null context falls back to the application, and any exception yields "unknown".
		String sOperatorName = NETWORK_UNKNOWN;
		try{
			if(null == context)
				context = UIUtils.getContext();
			TelephonyManager telephoneManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
			sOperatorName = telephoneManager.getSimOperatorName();
			String operator = telephoneManager.getSimOperator();
			Logger.debugWithTag("NetUtil", "operator:"+operator);
	        if(null != operator){
	            // Known SIM operator codes replace the name the SIM reports with a fixed display
	            // name; any other code keeps the value from getSimOperatorName.
	            if (operator.equals("46000") || operator.equals("46002") || operator.equals("46007")) {  
	            	sOperatorName = "中国移动";
	            } else if (operator.equals("46001")) {  
	            	sOperatorName = "中国联通";
	            } else if (operator.equals("46003")) {  
	            	sOperatorName = "中国电信";
	            }
	        }
		}catch(Exception e){
			e.printStackTrace();
			sOperatorName = NETWORK_UNKNOWN;
		}
		return sOperatorName;
	}
	/**
	 * wifi:name ip (interface ip) 
	 * @param type 0.wifi name (or interface ip when not on wifi),1 wifi ip
	 */
	public static String getNetworkAddress(Context context,int type)
	{
		String sAddress = "";
		// Wi-Fi (code 1) reads from WifiManager; any other code, including -1 when there is no
		// network, falls to interface enumeration, and only for type 0.
		int type_code = getNetworkTypeCode(context); 
		if(type_code == 1){
			WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
			WifiInfo info = wifiManager.getConnectionInfo();
			if(info != null){
				// SSID quotes are stripped; getIpAddress returns the IPv4 address packed into an
				// int, so type 1 yields that int in decimal form, not in dotted notation.
				if(type == 0)
					sAddress = info.getSSID().replaceAll("\"", "");
				else
					sAddress = info.getIpAddress()+"";
			}
		}else{
			if(type == 0){
				try {  
			         Enumeration<NetworkInterface> networkInterfaces = NetworkInterface.getNetworkInterfaces();  
			         while (networkInterfaces.hasMoreElements()) {  
			             NetworkInterface networkInterface = networkInterfaces.nextElement();  
			             Enumeration<InetAddress> inetAddresses = networkInterface.getInetAddresses();  
			             while (inetAddresses.hasMoreElements()) {  
			                 InetAddress inetAddress = inetAddresses.nextElement();  
			                 // Returns the first non-loopback address of the first interface that
			                 // has one, so enumeration order decides the result, and it may be
			                 // IPv6. When there is none, or on SocketException, the empty string
			                 // is returned.
			                 if (!inetAddress.isLoopbackAddress()) {  
			                	 sAddress = inetAddress.getHostAddress();
			                	 return sAddress;
			                 }  
			             }  
			         }
			     } catch (SocketException ex) {  
			     }
			}
		}
		return sAddress;
	}
	
	public static int getNetworkTypeCode(Context context){
		// Codes are -1 for no available network, 1 for Wi-Fi, 2 for mobile, and 3 for mobile whose
		// extra info equals "cmnet" ignoring case; any other transport returns its raw getType
		// value.
		int strategy = -1;
		NetworkInfo info = getAvailableNetworkInfo(context);
		if(info != null){
			strategy = info.getType();
			
			if(strategy == ConnectivityManager.TYPE_MOBILE){
				strategy = 2;
				String extraInfo = info.getExtraInfo();
				if(extraInfo != null && (extraInfo.toLowerCase().equals("cmnet")))
					strategy = 3;
			}else if (strategy == ConnectivityManager.TYPE_WIFI){
				strategy = 1;
			}
		}
		return strategy;
	}
	
	public static String getNetworkTypeName(Context context)
	{
		String netType = NETWORK_UNKNOWN;
		try{
			ConnectivityManager connectManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);  
			NetworkInfo info = connectManager.getActiveNetworkInfo();  
			// Requires isConnected, unlike getAvailableNetworkInfo and isNetworkAvailable, which
			// check only isAvailable, so a network that is available but still connecting reads as
			// unknown here.
			if(null != info && info.isConnected()){
				String typeName = info.getTypeName();
				if(typeName.equalsIgnoreCase("WIFI")){
					netType = NETWORK_WIFI;
				}else if(typeName.equalsIgnoreCase("MOBILE")){
					netType = getMobileNetworkClass(context);
				}else{
					netType = NETWORK_UNKNOWN;
				}
			}else{
				netType = NETWORK_UNKNOWN;
			}
		}catch(Exception e){
			e.printStackTrace();
			netType = NETWORK_UNKNOWN;
		}
		return netType;
	}
	
	public static String getMobileNetworkClass(Context context){
		String networkClass;
		TelephonyManager tm = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
		// Groups TelephonyManager network-type values, shown as the case labels, into 2g, 3g or
		// 4g; any value not listed, such as 0 or anything above 15, becomes unknown.
		switch (tm.getNetworkType()) {
		case 1://1	GPRS 
			networkClass = NETWORK_2G;
			break;
		case 2://2 	EDGE
			networkClass = NETWORK_2G;
			break;
		case 3://3 	UMTS
			networkClass = NETWORK_3G;
			break;
		case 4://4 	CDMA
			networkClass = NETWORK_2G;
			break;
		case 5://5 	EVDO_0
			networkClass = NETWORK_3G;
			break;
		case 6://6 	EVDO_A
			networkClass = NETWORK_3G;
			break;
		case 7://7 	One_Xrtt
			networkClass = NETWORK_2G;
			break;
		case 8://8 	HSDPA
			networkClass = NETWORK_3G;
			break;
		case 9://9 	HSUPA
			networkClass = NETWORK_3G;
			break;
		case 10://10 	HSPA
			networkClass = NETWORK_3G;
			break;
		case 11://11 	IDEN
			networkClass = NETWORK_2G;
			break;
		case 12://12 	EVDO_B
			networkClass = NETWORK_3G;
			break;
		case 13://13 	LTE
			networkClass = NETWORK_4G;
			break;
		case 14://14 	EHRPD
			networkClass = NETWORK_3G;
			break;
		case 15://15 	HSPAP
			networkClass = NETWORK_3G;
			break;
		default://0 	NETWORK_TYPE_UNKNOWN and others
			networkClass = NETWORK_UNKNOWN;
			break;
		}
		
		return networkClass;
	}
	
	public static NetworkInfo getAvailableNetworkInfo(Context context)
	{
		ConnectivityManager connectManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);  
		NetworkInfo info = connectManager.getActiveNetworkInfo();  
		// Returns null both when there is no active network and when the active one is not
		// available, so callers need only a null check.
		if(null == info || !info.isAvailable())
			return null;
		return info;
	}
	
	/**
	 * 判断网络是否有效
	 */
	public static boolean isHasNetwork(Context context) {
		return isNetworkAvailable(context);
	}

	public static boolean hasNetwork(Context context) {
		return isNetworkAvailable(context);
	}

	/**
	 * True when an active network exists and is available; it does not have to be connected.
	 */
	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager connMgr =(ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = connMgr.getActiveNetworkInfo();

		if (null != info && info.isAvailable()) {
			return true;
		}
		return false;
	}
	
}
