package com.alnofen.net;

import java.io.IOException;

/**
 * One side of a Relay. The thread connects and hands its streams to the relay; a failure
 * to connect ends the whole relay.
 */
abstract class Connection extends Thread {

    private final Relay relay;

    Connection(Relay relay) {
        this.relay = relay;
    }

    @Override
    public void run() {
        try {
            connect();
        }
        catch (IOException e) {
            relay.close();
        }
    }

    protected abstract void connect() throws IOException;

    public abstract void close();
}
