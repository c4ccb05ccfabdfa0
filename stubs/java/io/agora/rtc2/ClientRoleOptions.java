// Host service stand-in for the Agora RTC SDK (io.agora.rtc2): options of setClientRole.
package io.agora.rtc2;

public class ClientRoleOptions {
    /** 1 = low latency, 2 = ultra-low latency. */
    public int audienceLatencyLevel = 2;
}
