// Stand-in for the jsbridge library (served by no registry here): a handler for one kind of message from the page.
package com.github.lzyzsd.jsbridge;

public interface BridgeHandler {
    void handler(String data, CallBackFunction function);
}
