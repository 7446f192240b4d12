package com.dormebex.SCTE130.utils;

/**
 * Holds the bytes of one SCTE-130 message as it is sent or received over a socket.
 */
public class SCTE130MessageHolder {
	private byte[] message = null;

	public SCTE130MessageHolder(byte[] message) {
		this.message = message;
	}

	public byte[] getMessage() {
		return message;
	}
}
