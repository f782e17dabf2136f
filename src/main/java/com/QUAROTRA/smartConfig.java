/*
 * Delivers Wi-Fi credentials by encoding them in the destination addresses of one-byte multicast
 * datagrams. startConfig picks a random tag, sends a broadcast, and starts the reply and timeout
 * threads of UdpBroadCastSocket. It then schedules a timer that runs starConfigEach every second
 * until stopConfig cancels it. Every round ends with the tag, and a reply is recognised when its
 * first byte equals that tag. All state is static, so only one configuration runs at a time.
 */
package com.QUAROTRA;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.util.Log;

import com.bradalin.utils.LogUtil;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.nio.charset.Charset;
import java.util.Timer;
import java.util.TimerTask;

public class smartConfig {
	static UdpBroadCastSocket udpBroadcastSocket;
	/**
	 * Tag from 0 to 99, chosen on each startConfig call.
	 */
	static int random_data;
	static byte sendData[] = new byte[1];
	private static UdpSocket udpSocket;
	static String SsidStr;
	static String PswdStr;
	static InetAddress ipaddr;
	private static byte[] receiveData;
	private static Timer configTimer = null;
	private static eachConfigTask eachConfigTask;

	public static void sleep(int m) {
		try {
			Thread.sleep(m);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	public static boolean checkReceiveData(int data) {
		if (data == random_data) {
			return true;
		}
		return false;
	}

	public static void stopConfig() {
		if (udpBroadcastSocket != null) {
			udpBroadcastSocket.closeUdpSocket();
		}
		if (configTimer != null) {
			configTimer.cancel();
		}
		if (eachConfigTask != null) {
			eachConfigTask.cancel();
		}

	}

	public static void startConfig(Context context, String ssidStr,
			String pswdStr, UdpCallBackIf callback) {
		try {
			// The same one-byte payload goes into every datagram; the information travels only in
			// the addresses.
			sendData[0] = (byte) 0x01;
			config_times = 0;
			SsidStr = ssidStr;
			PswdStr = pswdStr;
			double d_data;
			d_data = Math.random() * 100;
			// Truncating Math.random() * 100 gives 0 to 99; for example, 0.4273 gives 42.
			random_data = (int) d_data;
			String local_ipString = getLocalIpAddr(context);
			ipaddr = InetAddress.getByName(local_ipString);
			InetAddress destAddress = InetAddress.getByName("255.255.255.255");

			udpBroadcastSocket = UdpBroadCastSocket.createUdp(ipaddr,
					destAddress, callback);
			udpBroadcastSocket.send(sendData);
			udpBroadcastSocket.receive();
			udpBroadcastSocket.checkTimeout();
			configTimer = new Timer();
			eachConfigTask = new eachConfigTask();
			// Delay 0 and period 1000 ms, so the first round starts at once on the timer thread.
			configTimer.schedule(eachConfigTask, 0, 1000);

		} catch (UnknownHostException e) {
			e.printStackTrace();
		} catch (Exception e) {
			LogUtil.d("ACDeviceActive", "MURUTA Exception:" + e.getMessage());
		}
	}

	private static final class eachConfigTask extends TimerTask {
		public void run() {
			Log.e("eachConfigTask", "starConfigEach****" + config_times);
			starConfigEach(SsidStr, PswdStr);
			config_times++;
		}
	}

	private static int config_times = 0;

	public static void eachSocket(InetAddress src_ip, InetAddress dest_ip) {
		// Each datagram uses a new socket on port 20000, closed right after the send so that the
		// next call can bind the same port.
		udpSocket = UdpSocket.createUdp(src_ip, dest_ip, null);
		udpSocket.send(sendData);
		sleep(1);
		udpSocket.closeUdpSocket();
	}

	public static void starConfigEach(String ssid, String Pswd) {

		try {

			for (int i = 1; i < 6; i++) {
				InetAddress dest_ip = InetAddress.getByName("224.118." + i
						+ ".0");
				eachSocket(ipaddr, dest_ip);
				Log.e("starConfigEach", "224.118." + i + ".0");
			}

			byte[] ssidBytes = ssid.getBytes(Charset.forName("UTF-8"));
			byte[] pswdBytes = Pswd.getBytes(Charset.forName("UTF-8"));
			int eachlenth = ssidBytes.length + pswdBytes.length + 3;
			InetAddress dest_ip6 = InetAddress.getByName("224.119.6."
					+ eachlenth);
			eachSocket(ipaddr, dest_ip6);
			Log.e("starConfigEach", "224.119.6." + eachlenth);

			InetAddress dest_ip7 = InetAddress.getByName("224.120.7."
					+ ssidBytes.length);
			eachSocket(ipaddr, dest_ip7);
			Log.e("starConfigEach", "224.120.7." + ssid.length());

			InetAddress dest_ip8 = InetAddress.getByName("224.120.8."
					+ pswdBytes.length);
			eachSocket(ipaddr, dest_ip8);
			Log.e("starConfigEach", "224.120.8." + Pswd.length());
			String wifiStr = ssid + Pswd;
			byte[] wifiBytes = wifiStr.getBytes(Charset.forName("UTF-8"));

			// The third octet is the position, counted from 9, and the fourth is the byte value; &
			// 0xFF turns negative UTF-8 bytes into 128 to 255.
			for (int i = 9; i < wifiBytes.length + 9; i++) {
				InetAddress dest_ipx = InetAddress.getByName("224.120." + i
						+ "." + (wifiBytes[i - 9] & 0xFF));

				eachSocket(ipaddr, dest_ipx);
			}

			InetAddress dest_ip9 = InetAddress.getByName("224.120."
					+ (wifiBytes.length + 9) + "." + random_data);
			eachSocket(ipaddr, dest_ip9);
			Log.e("starConfigEach",
					"224.120." + (wifiStr.length() + 9) + "." + random_data);

			InetAddress dest_ip10 = InetAddress.getByName("224.121."
					+ (eachlenth + 6 + 1) + ".11");
			eachSocket(ipaddr, dest_ip10);
			Log.e("starConfigEach", "224.121." + (eachlenth + 6 + 1) + ".11");

		} catch (UnknownHostException e) {
			e.printStackTrace();
		}
	}

	public static String getLocalIpAddr(Context mContext) {
		WifiManager wifiManager = (WifiManager) mContext
				.getSystemService(Context.WIFI_SERVICE);
		WifiInfo wifiinfo = wifiManager.getConnectionInfo();
		int ipInt = wifiinfo.getIpAddress();
		return int2ip(ipInt);
	}

	public static String int2ip(int ipInt) {
		StringBuilder sb = new StringBuilder();
		// WifiInfo holds the first octet in the low byte, so 0x0A01A8C0 becomes 192.168.1.10.
		sb.append(ipInt & 0xFF).append(".");
		sb.append((ipInt >> 8) & 0xFF).append(".");
		sb.append((ipInt >> 16) & 0xFF).append(".");
		sb.append((ipInt >> 24) & 0xFF);
		return sb.toString();
	}

	public static int byteArrayToInt(byte bytes[]) {
		int ret = 0;
		// Big-endian with unsigned bytes: {0,0,1,0} gives 256.
		for (int i = 0; i < 4; i++) {
			ret <<= 8;
			ret |= bytes[i] & 0xFF;
		}
		return ret;
	}

	public static void setReceiveData(byte[] receiveData) {
		smartConfig.receiveData = receiveData;
	}

	public static byte[] getReceiveData() {
		return receiveData;
	}

	// 监听是否有ACK
	static synchronized void receiveData() {
		Thread RecThread = new Thread() {
			public void run() {
				try {
					while (true) {
						// On a tag match it stores the reply and stops the broadcast socket and
						// the timer; otherwise it clears receiveData.
						if ((udpBroadcastSocket.getReceiveData() != null)
								&& (byteArrayToInt(udpBroadcastSocket
										.getReceiveData()) == random_data)) {
							setReceiveData(udpBroadcastSocket.getReceiveData());
							if (udpBroadcastSocket != null) {
								udpBroadcastSocket.closeUdpSocket();
							}
							if (configTimer != null) {
								configTimer.cancel();
							}
						} else {
							setReceiveData(null);
						}
					}
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		};
		RecThread.start();
	}
}
