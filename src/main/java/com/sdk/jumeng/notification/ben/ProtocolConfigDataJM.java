package com.sdk.jumeng.notification.ben;

/**
 * One entry of the server's protocol list; protocolType is a ProtocolType key.
 */
public class ProtocolConfigDataJM {

    private int protocolType;
    private String protocolUrl;

    public int getProtocolType() {
        return protocolType;
    }

    public String getProtocolUrl() {
        return protocolUrl;
    }
}
