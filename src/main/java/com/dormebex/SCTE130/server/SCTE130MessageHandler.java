/*
 * Callback contract that hands a client socket listener and a message holder to implementing
 * handler code.
 */
package com.dormebex.SCTE130.server;

import com.dormebex.SCTE130.utils.SCTE130MessageHolder;

public interface SCTE130MessageHandler {
	public void handleMessage(SCTE130SocketServer.ClientSocketListener client, SCTE130MessageHolder holder);
}
