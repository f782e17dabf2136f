package com.bradalin.cloudservice;

import com.bradalin.utils.ACUtils;
import com.bradalin.utils.Crc16Util;
import com.sun.net.httpserver.HttpServer;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stands in for a Wi-Fi device of the cloud on the LAN, answering on this machine's loopback at
 * the device ports: UDP 7689 answers searches (code 30) with code 27 {domain, sub domain, physical
 * id} and remembers who searched for its pushes; UDP 6689 answers the link status query (code 3),
 * the AP-mode network scan (code 1) and takes the AP-mode credentials (code 2), after which it
 * counts as linked; TCP 9689 and HTTP 9200 (/appGetLanData) take a control message and answer
 * with its content, the device's new state. {@link #reportLinked} sends the report of a
 * device that has joined the network to the phone's port 8689, {@link #push} sends data to the
 * phone's port 6691. Frames are plain (the device has no key).
 * Tests start it with {@code new LanDevice(domainId, subDomainId, physicalId).start()}.
 */
public class LanDevice {
    private final long domainId;
    private final int subDomainId;
    private final String physicalId;
    private final Map<String, Integer> networks = new LinkedHashMap<>();
    private volatile int linkStatus = 1;
    private volatile String apSsid;
    private volatile InetAddress subscriber;
    private DatagramSocket searchSocket;
    private DatagramSocket statusSocket;
    private ServerSocket controlSocket;
    private HttpServer http;
    private final List<Thread> threads = new ArrayList<>();

    public LanDevice(long domainId, int subDomainId, String physicalId) {
        this.domainId = domainId;
        this.subDomainId = subDomainId;
        this.physicalId = physicalId;
    }

    /** A network the device sees in AP mode. */
    public LanDevice sees(String ssid, int signal) {
        networks.put(ssid, signal);
        return this;
    }

    public LanDevice start() throws IOException {
        InetAddress loopback = InetAddress.getLoopbackAddress();
        searchSocket = new DatagramSocket(new InetSocketAddress(loopback, 7689));
        statusSocket = new DatagramSocket(new InetSocketAddress(loopback, 6689));
        controlSocket = new ServerSocket(9689, 5, loopback);
        http = HttpServer.create(new InetSocketAddress(loopback, 9200), 0);
        http.createContext("/appGetLanData", exchange -> {
            byte[] body = ACUtils.inToBytes(exchange.getRequestBody());
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        http.start();
        thread(this::answerSearches);
        thread(this::answerQueries);
        thread(this::answerControl);
        return this;
    }

    /** Closes the ports and waits until they are free again. */
    public void stop() throws InterruptedException {
        searchSocket.close();
        statusSocket.close();
        try {
            controlSocket.close();
        } catch (IOException ignore) {
        }
        http.stop(0);
        for (Thread thread : threads) {
            thread.join(1000);
        }
    }

    /** The device has joined the network: it reports so to the phone. */
    public void reportLinked() throws IOException {
        linkStatus = 6;
        try (DatagramSocket socket = new DatagramSocket()) {
            byte[] report = message(27, identity());
            socket.send(new DatagramPacket(report, report.length, InetAddress.getLoopbackAddress(), 8689));
        }
    }

    /** Sends data (code 200 or above) to the phone that last searched for the device. */
    public void push(int code, byte[] content) throws IOException {
        try (DatagramSocket socket = new DatagramSocket(0, InetAddress.getLoopbackAddress())) {
            byte[] frame = frame(message(code, content));
            socket.send(new DatagramPacket(frame, frame.length, subscriber, 6691));
        }
    }

    /** @return the SSID the phone sent in AP mode, or null */
    public String apSsid() {
        return apSsid;
    }

    private void answerSearches() throws IOException {
        byte[] buf = new byte[256];
        while (true) {
            DatagramPacket packet = new DatagramPacket(buf, buf.length);
            searchSocket.receive(packet);
            ByteBuffer in = ByteBuffer.wrap(buf, 0, packet.getLength());
            if (packet.getLength() >= 16 && buf[2] == 30 && in.getLong(8) == domainId << 16) {
                subscriber = packet.getAddress();
                byte[] answer = message(27, identity());
                searchSocket.send(new DatagramPacket(answer, answer.length, packet.getSocketAddress()));
            }
        }
    }

    private void answerQueries() throws IOException {
        byte[] buf = new byte[600];
        while (true) {
            DatagramPacket packet = new DatagramPacket(buf, buf.length);
            statusSocket.receive(packet);
            ByteBuffer payload = ByteBuffer.wrap(buf, 12, Math.max(0, packet.getLength() - 12));
            byte[] answer;
            switch (buf[6]) {
                case 3:
                    answer = ByteBuffer.allocate(6 + physicalId.length()).put((byte) linkStatus).put((byte) 90)
                            .putShort((short) 1).putShort((short) subDomainId).put(physicalId.getBytes()).array();
                    break;
                case 1:
                    ByteBuffer list = ByteBuffer.allocate(300).put((byte) networks.size());
                    for (Map.Entry<String, Integer> network : networks.entrySet()) {
                        list.put((byte) network.getKey().length()).put(network.getValue().byteValue()).put(network.getKey().getBytes());
                    }
                    answer = Arrays.copyOf(list.array(), list.position());
                    break;
                case 2:
                    byte[] ssid = new byte[32];
                    payload.get(ssid);
                    apSsid = new String(ssid).trim();
                    linkStatus = 6;
                    answer = new byte[4];
                    break;
                default:
                    continue;
            }
            byte[] frame = frame(message(buf[6], answer));
            statusSocket.send(new DatagramPacket(frame, frame.length, packet.getSocketAddress()));
        }
    }

    private void answerControl() throws IOException {
        while (true) {
            try (Socket socket = controlSocket.accept()) {
                DataInputStream in = new DataInputStream(socket.getInputStream());
                byte[] frame = new byte[4 + in.readUnsignedShort()];
                in.readFully(frame, 2, frame.length - 2);
                byte[] request = Arrays.copyOfRange(frame, 4, frame.length);
                byte[] state = Arrays.copyOfRange(request, 8, request.length);
                socket.getOutputStream().write(frame(message(request[2], state)));
            }
        }
    }

    private byte[] identity() {
        return ByteBuffer.allocate(8 + physicalId.length()).putLong(domainId << 16 | subDomainId)
                .put(physicalId.getBytes()).array();
    }

    private static byte[] message(int code, byte[] payload) {
        return ByteBuffer.allocate(8 + payload.length).put((byte) 0).put((byte) 0).put((byte) code).put((byte) 0)
                .putShort((short) payload.length).putShort((short) Crc16Util.GetCrc16(payload, payload.length))
                .put(payload).array();
    }

    private static byte[] frame(byte[] message) {
        return ByteBuffer.allocate(4 + message.length).putShort((short) message.length).put((byte) 0).put((byte) 0)
                .put(message).array();
    }

    private interface Loop {
        void run() throws IOException;
    }

    private void thread(Loop loop) {
        Thread thread = new Thread(() -> {
            try {
                loop.run();
            } catch (IOException stopped) {
                // socket closed by stop()
            }
        });
        thread.setDaemon(true);
        thread.start();
        threads.add(thread);
    }
}
