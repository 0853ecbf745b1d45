package com.privinia.zzkit.holders.beans;

/**
 * Goods card 20001 (a deal).
 */
public class Feed20001Bean extends BaseFentarelBean {
}
