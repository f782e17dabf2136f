/*
 * A background AsyncTask cycles a state machine that sends the SSID and passphrase as one-byte
 * multicast datagrams, with the data carried in their 226.x.y.z destination addresses. Each loop
 * step sends the next preamble, SSID or passphrase packet, then pauses 3 to 8 ms. The public
 * fields, including preamble, ssidLen and passCRC, must be set before execute. A multicast lock is
 * held for the whole run.
 */
package com.RALRITIX;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.util.Log;

import com.bradalin.cloudservice.AC;
import com.bradalin.common.ACConfiguration;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.MulticastSocket;
import java.net.UnknownHostException;
import java.util.Random;

public class xmitterTask extends AsyncTask<String, Void, String> {
  Random rdm = new Random();
  /* DATA */
  private int state;
  private int substate;
  public String ssid;
  public int ssidCRC;
  public int ssidLen;
  public char[] mac;
  public char[] preamble;
  public byte[] passphrase;
  public int passCRC;
  public int passLen;

  @Override
  protected void onPreExecute() {
  }

  @Override
  protected String doInBackground(String... arg0) {

    WifiManager wm = (WifiManager) AC.context.getSystemService(Context.WIFI_SERVICE);
    WifiManager.MulticastLock mlock =  wm.createMulticastLock("mcastlock");
    mlock.acquire();
    int timeout = 0;

    // timeout grows only at state 0, substate 0, which is once per full cycle, so the loop ends
    // after 5000 cycles, on cancel, or on interrupt.
    while( true ) {
      if ((state == 0) && (substate==0))
        timeout++;
      if (timeout >= 5000)
        break;
      if (isCancelled())
        break;
      stateMachine();
      int dly = 3 + rdm.nextInt(6);
      try {
          Thread.sleep(dly);
      } catch (InterruptedException e) {
        break;
      }
    }
    mlock.release();

    return null;
  }

  @Override
  protected void onPostExecute(String a) {
  }

  @Override
  protected void onProgressUpdate(Void... values) {
  }
  /** Resets the state machine
   *
   */
  public void resetStateMachine(){
    state = 0;
    substate = 0;
  }

  /** Transmits the raw payload
   * @param   one: 1st byte of payload
   * @param  two: 2nd byte of payload
   * @param  index: index
   */
  private void xmitRaw(int index, int one, int two)
  {
    int e = 0;
    String lessPart;

    byte[] mDataBuf = ("a").getBytes();

    // The index, masked to 7 bits, becomes the second octet. For example, index 0x41, one 0x12 and
    // two 0x34 give 226.65.18.52.
    e |= (0x7F & index);

    try {
      lessPart = e+"."+one+"."+two;
      InetAddress addr = InetAddress.getByName(ACConfiguration.lanAddress("226."+lessPart));
      // A new socket on local port 1234 for each packet, closed after sending; the payload is
      // always the single byte of "a", sent to port 5500.
      MulticastSocket mSocket = new MulticastSocket(1234);
      DatagramPacket pac = new DatagramPacket(mDataBuf, mDataBuf.length, addr, 5500);
      mSocket.send(pac);
      mSocket.close();
    } catch (UnknownHostException e1) {
      Log.e("MRVL", "Exiting 5");
    } catch (IOException e2) {
      e2.printStackTrace();
    }
    ;
  }
  /** Transmits State 0 of the state machine
   * @param   index: state index
   */
  private void xmitState0(int index)
  {
    int e;
    int a;
    int b;
    a = preamble[2*index];
    b = preamble[2*index+1];
    // Second octets 0x78 to 0x7A, with preamble characters sent in swapped order, so preamble
    // needs at least six entries.
    e = 0x78 | index;
    xmitRaw(e, b, a);
  }
  /** Transmits State 1 of the state machine
   * @param   index: state index, drop: drop the last byte if the number of
   *          bytes is odd
   */
  private  void xmitState1(int index, int drop)
  {
    int a;
    int b;
    if (index == 0) {
      xmitRaw(0x40,ssidLen,ssidLen);
    }
    else if ((index == 1) || (index == 2)) {
      // Index 1 sends CRC bits 8-15 and then 0-7; index 2 sends bits 24-31 and then 16-23.
      a = (ssidCRC >>((2*(index-1)+1)*8)) & 0xFF;
      b = (ssidCRC >>(2*(index-1)+0)*8) & 0xFF;
      xmitRaw(0x40 | index, a, b);
    }
    else {
      // From index 3 on, each packet carries two SSID bytes with the second one placed first; with
      // drop 1 that slot is 0, for an odd tail.
      b = ssid.getBytes()[2*(index-3)];
      b &= 0xFF;
      if (drop == 2)
        a = ssid.getBytes()[2*(index-3)+1  ];
      else
        a = 0;
      a &= 0xFF;
      xmitRaw(0x40 | index, a, b);
    }

  }
  /** Transmits State 2 of the state machine
   * @param   index: state index, drop: drop the last byte if the number of
   *          bytes is odd
   */
  private void xmitState2(int index, int drop)
  {
    int a;
    int b;
    if (index == 0) {
      // Same layout as the SSID packets, but without the 0x40 flag in the index.
      xmitRaw(0,passLen,passLen);
    }
    else if ((index == 1) || (index == 2)) {
      a = (passCRC >>((2*(index-1)+1)*8)) & 0xFF;
      b = (passCRC >>(2*(index-1)+0)*8) & 0xFF;
      xmitRaw(index, a, b);
    }
    else {
      b = passphrase[2*(index-3)];
      b &= 0xFF;
      if (drop == 2)
        a = passphrase[2*(index-3)+1  ];
      else
        a = 0;
      a &= 0xFF;
      xmitRaw(index, a, b);
    }

  }
  /** Called for each transmitted packet to advance the state machine
   * with the correct payload
   */
  private void stateMachine(){
    switch (state) {
      case 0: /* Transmit the preamble */
        if (substate == 3) {
          substate = 0;
          state = 1;
        }
        else {
          xmitState0(substate);
          substate++;
        }
        break;
      case 1: /* transmit the ssid */
        xmitState1(substate, 2);
        substate++;
        // With ssidLen 4, indices 0 to 4 are sent. With ssidLen 3, indices 0 to 3 are sent, and
        // the step reaching substate 4 also sends the drop-1 packet holding the last byte.
        if (ssidLen % 2 == 1) {
          int t = (substate)*2;
          int s = ssidLen + 5;
          if (t == s) {
            xmitState1(substate, 1);
            substate = 0;
            state = 2;
          }
        }
        else {
          if (((substate-1)*2) == (ssidLen+4)) {
            substate = 0;
            state = 2;
          }
        }
        break;
      case 2: /* transmit the passphrase */
        xmitState2(substate, 2);
        substate++;
        if (passLen % 2 == 1) {
          if ((substate*2) == (passLen + 5)) {
            xmitState2(substate, 1);
            substate = 0;
            // Back to the preamble, so the whole sequence repeats until doInBackground stops.
            state = 0;
          }
        }
        else {
          if (((substate-1)*2)==(passLen+4)) {
            substate = 0;
            state = 0;
          }
        }
        break;
      default:
        Log.e("MRVL", "I shouldn't be here");
    }
  }


}
