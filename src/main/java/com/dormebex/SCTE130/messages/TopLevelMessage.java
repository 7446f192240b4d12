/*
 * Contract for top-level messages that expose a message identifier and initiator data.
 */
package com.dormebex.SCTE130.messages;

import com.dormebex.SCTE130.messages.core.InitiatorData;

public interface TopLevelMessage {
	public String getMessageId();
	
	public InitiatorData getInitData();
}
