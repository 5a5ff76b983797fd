package com.util;

public final class ByteConverter
{
    /**
     * Reads the first four bytes as a big-endian int, the order PlayScreen writes the score in.
     */
    public static final int bytesToInt(byte[] bytes)
    {
        return (bytes[0] << 24) | ((bytes[1] & 0xff) << 16) | ((bytes[2] & 0xff) << 8) | (bytes[3] & 0xff);
    }
}
