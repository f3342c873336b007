// Stand-in for the jsbridge library (served by no registry here): the page's answer channel, which the app never calls.
package com.github.lzyzsd.jsbridge;

/**
 * Empty here, unlike jsbridge's interface, which declares onCallBack(String).
 */
public interface CallBackFunction {
}
