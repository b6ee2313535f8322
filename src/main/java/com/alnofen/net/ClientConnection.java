/*
 * Outgoing TCP side of a Relay link. The constructor only records the target and creates an
 * unconnected socket. connect blocks until the connection is made and then passes both streams to
 * owner.pipe. close shuts the socket and ignores any error.
 */
package com.alnofen.net;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;

class ClientConnection extends Connection {

    final Relay owner;
    
    private InetSocketAddress remoteAddress;
    private Socket socket;
    
    public ClientConnection(Relay owner, InetAddress host, int portNum) {
        super(owner);
        this.owner = owner;
        // InetSocketAddress throws IllegalArgumentException for a port outside 0 to 65535.
        this.remoteAddress = new InetSocketAddress(host, portNum);
        socket = new Socket();
    }
    
    @Override
    protected void connect() throws IOException {
        socket.connect(remoteAddress);
        remoteAddress = null;
        
        // Hand off the socket streams to the relay
        owner.pipe(socket.getInputStream(), socket.getOutputStream());
    }
    
    @Override
    public void close() {
        try {
            socket.close();
        }
        catch (IOException e) { }
    }
   
}
