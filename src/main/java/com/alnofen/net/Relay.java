package com.alnofen.net;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.util.Arrays;

/**
 * Joins one client accepted on a local port with a connection to a remote host and copies the
 * bytes both ways, unchanged, until either side ends; then both sides are closed.
 */
public class Relay {

    private final ServerConnection server;
    private final ClientConnection client;

    // The streams of the side that connected first, kept until the other side is in.
    private InputStream firstIn;
    private OutputStream firstOut;
    private boolean closed;

    public Relay(InetAddress localAddress, int localPort, InetAddress remoteAddress, int remotePort) throws IOException {
        server = new ServerConnection(this, localAddress, localPort);
        client = new ClientConnection(this, remoteAddress, remotePort);
    }

    public void start() {
        server.start();
        client.start();
    }

    public int getLocalPort() {
        return server.getLocalPort();
    }

    /**
     * Called by each side once connected. The second call starts one copying thread per direction.
     */
    synchronized void pipe(InputStream in, OutputStream out) {
        if (closed) {
            // A side that connected after close() is closed as well.
            close();
        }
        else if (firstIn == null) {
            firstIn = in;
            firstOut = out;
        }
        else {
            new Pump(in, firstOut).start();
            new Pump(firstIn, out).start();
        }
    }

    public synchronized void close() {
        closed = true;
        server.close();
        client.close();
    }

    private class Pump extends Thread {

        private final InputStream in;
        private final MessageWriter writer;

        Pump(InputStream in, OutputStream out) {
            this.in = in;
            writer = new MessageWriter(out);
        }

        @Override
        public void run() {
            byte[] buf = new byte[4096];
            try {
                for (int n = in.read(buf); n >= 0; n = in.read(buf)) {
                    writer.sendBytes(Arrays.copyOf(buf, n));
                }
            }
            catch (IOException e) { }
            // EOF or error on either side ends the relay; the other pump fails on its closed socket.
            close();
        }
    }
}
