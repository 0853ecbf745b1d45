package com.privinia.zzkit.holders.beans;

/**
 * The hot-rank entry of a deal card (BaseFentarelBean.hot_rank).
 */
public class HotRankBean {
}
