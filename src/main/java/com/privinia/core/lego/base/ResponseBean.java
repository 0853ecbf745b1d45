/*
 * Generic reply envelope whose payload type T is chosen by the caller; the fields are filled by
 * parsing, and no check is made here.
 */
package com.privinia.core.lego.base;

/**
 * A server reply: error_code "0" means success, error_msg says why not, payload is the data.
 */
public class ResponseBean<T> {
    public String error_code;
    public String error_msg;
    public T payload;
}
