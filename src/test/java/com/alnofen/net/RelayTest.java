/*
 * Tests a loopback TCP relay and two Bluetooth status queries under Robolectric. open() starts a
 * one-shot echo server on a free port in a background thread, builds a Relay from the requested
 * local port to it, and checks a five-byte round trip. The echo thread counts down eof only after
 * reading end of stream, so awaiting eof proves the far side was closed.
 */
package com.alnofen.net;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBluetoothAdapter;

import java.io.DataInputStream;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class RelayTest {
	private static final InetAddress LO = InetAddress.getLoopbackAddress();
	private final CountDownLatch eof = new CountDownLatch(1);
	private Relay relay;
	private Socket client;

	private void open(int localPort) throws Exception {
		final ServerSocket echo = new ServerSocket(0, 1, LO);
		echo.setSoTimeout(5000);
		new Thread(() -> {
			// Closes both the accepted socket and the listener after one connection; an exception
			// such as the 5000 ms read timeout skips the countdown, so the await then fails.
			try (ServerSocket e = echo; Socket s = e.accept()) {
				s.setSoTimeout(5000);
				InputStream in = s.getInputStream();
				for (int b = in.read(); b >= 0; b = in.read())
					s.getOutputStream().write(b);
				eof.countDown();
			} catch (Exception e) { }
		}).start();
		relay = new Relay(LO, localPort, LO, echo.getLocalPort());
		relay.start();
		client = new Socket(LO, relay.getLocalPort());
		client.setSoTimeout(5000);
		byte[] sent = "hello".getBytes(), got = new byte[5];
		client.getOutputStream().write(sent);
		// Blocks until all five bytes return or the timeout throws.
		new DataInputStream(client.getInputStream()).readFully(got);
		assertArrayEquals(sent, got);
	}

	// Job 1: bytes go to the echo server and back; the client's close closes the far side.
	@Test
	public void relayEchoesAndClosesFarSide() throws Exception {
		open(0);
		client.close();
		assertTrue(eof.await(5, TimeUnit.SECONDS));
	}

	// A busy local port falls back to a free one; close() ends a live relay on both sides.
	@Test
	public void closeEndsRelayAndBusyPortFallsBack() throws Exception {
		// Kept open while open() runs so the requested port stays taken.
		try (ServerSocket busy = new ServerSocket(0, 1, LO)) {
			open(busy.getLocalPort());
			assertNotEquals(busy.getLocalPort(), relay.getLocalPort());
		}
		relay.close();
		// A -1 read means the relay closed the client's connection.
		assertEquals(-1, client.getInputStream().read());
		assertTrue(eof.await(5, TimeUnit.SECONDS));
		client.close();
	}

	// Job 2: both answers follow the default adapter; connectable-only is not discoverable.
	@Test
	public void bluetoothFollowsAdapter() {
		ShadowBluetoothAdapter a = shadowOf(BluetoothAdapter.getDefaultAdapter());
		a.setEnabled(true);
		a.setScanMode(BluetoothAdapter.SCAN_MODE_CONNECTABLE_DISCOVERABLE);
		assertTrue(BluetoothSupport.isBluetoothEnabled());
		assertTrue(BluetoothSupport.isBluetoothDiscoverable());
		a.setEnabled(false);
		// Connectable alone must read as not discoverable.
		a.setScanMode(BluetoothAdapter.SCAN_MODE_CONNECTABLE);
		assertFalse(BluetoothSupport.isBluetoothEnabled());
		assertFalse(BluetoothSupport.isBluetoothDiscoverable());
	}
}
