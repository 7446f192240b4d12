package com.dormebex.SCTE130.messages.adi;

// Stub class for the ADI_20 object

public class ADI_20 {
}
