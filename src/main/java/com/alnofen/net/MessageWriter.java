/*
 * Writes messages that carry a two-byte length prefix to a stream, flushing after each one.
 */
package com.alnofen.net;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;

class MessageWriter {
    
    private OutputStream out;
    
    public MessageWriter(OutputStream out) {
        this.out = out;
    }
    
    /**
     * Returns a buffer of size + 2 bytes, with size stored first as a big-endian short and the
     * position just after it. Size 10 gives 12 bytes starting 0x00 0x0A.
     */
    public static ByteBuffer allocateMessage(int size) {
        ByteBuffer buf = ByteBuffer.allocate(size + 2);
        buf.putShort((short)size);
        return buf;
    }
    
    /**
     * Sends the whole backing array whatever the buffer's position, so any bytes not yet filled go
     * out as zeros.
     */
    public void sendBuffer(ByteBuffer buf) throws IOException {
        byte[] bytes = buf.array();
        sendBytes(bytes);
    }   
    
    public void sendBytes(byte[] bytes) throws IOException {
        out.write(bytes);
        out.flush();    
    }
    
}
