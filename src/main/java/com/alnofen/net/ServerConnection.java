package com.alnofen.net;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

class ServerConnection extends Connection {
    
    final Relay owner;

    private ServerSocket serverSocket;
    private Socket client;
    
    /**
     * Backlog 1 allows only one pending client. Read getLocalPort() for the port actually bound.
     */
    public ServerConnection(Relay owner, InetAddress address, int portNum) throws IOException {
        super(owner);
        this.owner = owner;
        
        // Try to bind to the requested port, but if that fails, just
        // take an ephemeral port instead.
         
        try {
            serverSocket = new ServerSocket(portNum, 1, address);
        }
        catch (IOException e) {
            // With port 0 there is nothing to fall back to, so the failure is rethrown.
            if (portNum == 0)
                throw e;
        }

        if (serverSocket == null)
            serverSocket = new ServerSocket(0, 1, address);
       
    }
    
    /**
     * Serves exactly one client; later connection attempts find no listener.
     */
    @Override
    protected void connect() throws IOException {
        // Wait for someone to connect to us
        client = serverSocket.accept();
        
        // We've successfully accepted someone, so close the server
        // socket -- we don't need to listen anymore
        serverSocket.close();
        
        // Hand off the client streams to the relay
        owner.pipe(client.getInputStream(), client.getOutputStream());
    }
    
    @Override
    public void close() {
        try { 
            serverSocket.close(); 
        } catch (IOException e) {}
        try {
            // The client is null if close() runs before anyone was accepted.
            if (client != null)
                client.close();	
        } catch (IOException e) {}
    }

    /**
     * This may differ from the requested port after the ephemeral fallback.
     */
    public int getLocalPort() {
        return serverSocket.getLocalPort();
    }   
}
