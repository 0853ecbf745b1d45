/*
 * Serializable holder for one JS bridge message, made up of a module, an action, a callback
 * function name and a parameter map, with plain getters and setters; toString prints all four
 * fields, using the map's own toString.
 */
package com.privinia.client.webcore.jsbridge;

import java.io.Serializable;
import java.util.Map;

public class JsBridgeMessage implements Serializable {
    public String module;
    public String action;
    public String callbackFunc;
    /**
     * Java serialization of the message succeeds only if the assigned map and each value in it are
     * serializable; the declared Map type does not ensure that.
     */
    public Map<String, Object> map;

    public String getAction() {
        return action;
    }

    public String getCallbackFunc() {
        return callbackFunc;
    }

    public Map<String, Object> getMap() {
        return map;
    }

    public String getModule() {
        return module;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setCallbackFunc(String callbackFunc) {
        this.callbackFunc = callbackFunc;
    }

    public void setMap(Map<String, Object> map) {
        this.map = map;
    }

    public void setModule(String module) {
        this.module = module;
    }

    @Override
    public String toString() {
        return "JsBridgeMessage{" +
                "module='" + module + '\'' +
                ", action='" + action + '\'' +
                ", map=" + map +
                ", callbackFunc='" + callbackFunc + '\'' +
                '}';
    }

}
