package org.cocos2dx.javascript.util;

/**
 * Callback handed to CommonAction.login.
 */
public interface SiHaiCallBack {
}
