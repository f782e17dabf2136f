/*
 * Runs one broadcast handshake over a UDP socket bound to local port 10000. createUdp stores the
 * addresses and start time in static fields, then builds the instance whose constructor opens the
 * socket. send, receive and checkTimeout each start their own thread. A matching reply and the
 * 60-second timeout both report through the same callback. Every field but the flag is static, so
 * a later createUdp replaces the socket, addresses and callback that threads already running use.
 */
package com.QUAROTRA;

import com.bradalin.common.ACConfiguration;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

public class UdpBroadCastSocket {
	/**
	 * Last instance built by createUdp; closeUdpSocket sets it back to null and tests it to decide
	 * whether there is a socket to close.
	 */
	private static UdpBroadCastSocket udpSocket;
	private static DatagramSocket Socket;
	private static InetAddress ipAddress;
	private static InetAddress destAddress;
	private static byte[] receiveData;
	private static byte[] sendData;
	private static UdpCallBackIf udpCallback;
	private static final int PORT = 10000;
	private static long beginTime;//用于判断超时时间的开始时间
	private static long currentTime;//用于判断超时时间的结束时间
	/**
	 * Volatile so the checkTimeout thread sees the write made by the receive thread and stops
	 * polling.
	 */
	volatile boolean receiveOkFlag = false;//用于判断是否已收到回复
	public static UdpBroadCastSocket getInstance() {
		return udpSocket;
	}

	public void setReceiveData(byte[] receiveData) {
		UdpBroadCastSocket.receiveData = receiveData;
	}

	public byte[] getReceiveData() {
		return receiveData;
	}
	public void setSendData(byte[] sendData) {
		UdpBroadCastSocket.sendData = sendData;
	}

	public byte[] getSendData() {
		return sendData;
	}
	public void setIpAddr(InetAddress ipAddr) {
		ipAddress = ipAddr;
	}

	public void setDestAddr(InetAddress destAddr) {
		destAddress = destAddr;
	}

	public static UdpBroadCastSocket createUdp(final InetAddress ipAddr,
			final InetAddress destAddr, UdpCallBackIf callback) {
		try {
			beginTime = System.currentTimeMillis();// 获取开始时间
			UdpBroadCastSocket.ipAddress = ipAddr;
			// Must be set before the constructor below runs, because the constructor reads
			// destAddress to decide on broadcast mode.
			UdpBroadCastSocket.destAddress = destAddr;

			udpSocket = new UdpBroadCastSocket();

			udpSocket.setIpAddr(ipAddr);
			udpSocket.setDestAddr(destAddr);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Outside the try, so the callback is stored even when construction threw.
		udpCallback = callback;
		return udpSocket;
	}

	/**
	 * @功能：构造函数
	 * 功能描述：创建UDP Socket
	 */
	public UdpBroadCastSocket() {
		try {
			Socket = new DatagramSocket(PORT);
			if (InetAddress.getByName("255.255.255.255").equals(destAddress)) {
				Socket.setBroadcast(true);
			} else {
				Socket.setBroadcast(false);
			}
		} catch (Exception e) {

			e.printStackTrace();
		}
	}

	/**
	 * 功能：关闭UDP连接，释放资源 功能描述：关闭UDP socket
	 * 
	 */
	public void closeUdpSocket() {
		if (udpSocket != null) {
			// Closing the shared socket makes a receive thread blocked in Socket.receive throw,
			// which breaks its loop.
			Socket.close();
			udpSocket = null;
		}

	}

	/**
	 * 功能：发送数据 功能描述：使用已创建的UDP Socket发送数据。
	 * 
	 * @param data
	 *            发送的数据
	 */

	public synchronized void send(final byte[] data) {
		Thread udpThread = new Thread() {
			public void run() {
				try {
					// The destination host string is passed through ACConfiguration.lanAddress
					// before it is resolved, and the packet goes to the same port 10000 that the
					// socket is bound to.
					DatagramPacket packet = new DatagramPacket(data,
							data.length, InetAddress.getByName(ACConfiguration.lanAddress(destAddress.getHostAddress())), PORT);
					Socket.send(packet);
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		};
		udpThread.start();

	}

	// 接收线程

	synchronized void receive() {

		Thread RecThread = new Thread() {
			public void run() {
				try {
					// 接收从服务端返回的数据
					while (true) {
						DatagramPacket receivePacket;
						try {
							// A new 1024-byte buffer for each datagram, so the array handed to
							// setReceiveData is not overwritten by the next receive.
							byte[] receiveData = new byte[1024];
							// 创建接收方的数据包
							receivePacket = new DatagramPacket(receiveData,
									receiveData.length);
							// 接收服务器发过来的数据
							Socket.receive(receivePacket);
						} catch (Exception ee) {
							ee.printStackTrace();
							break;
						}
						byte[] receiveWIFI = receivePacket.getData();
						setReceiveData(receiveWIFI);
						// Only the first byte is compared; random_data is 0 to 99, so it always
						// fits in a byte. Datagrams that do not match are still stored, and the
						// loop keeps waiting.
						if (receiveWIFI[0] == smartConfig.random_data) {
							receiveOkFlag = true;// 返回成功
							udpCallback.udp_appConfigAck(receiveWIFI[0]);
							break;
						}
					}
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		};
		RecThread.start();
	}

	/**
	 * 超时判断
	 */
	synchronized void checkTimeout() {
		Thread CheckTimeout = new Thread() {
			public void run() {
				try {
					while (true) {
						if (receiveOkFlag == true) {// 如果获取到数据结果
							break;
						}
						currentTime = System.currentTimeMillis();
						// Measured from beginTime, which createUdp sets, so the 60000 ms counts
						// from session start rather than from this thread's start.
						if (currentTime - beginTime > 1 * 60 * 1000) {
							// 超过60秒，提示超时
							udpCallback.udp_appConfigAck(-1);
							break;
						}
					}
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		};
		CheckTimeout.start();
	}

	public static int byteArrayToInt(byte bytes[]) {
		int ret = 0;
		for (int i = 0; i < 4; i++) {
			ret |= bytes[i];
			ret <<= 8;
		}
		return ret;
	}
}
