package com.privinia.zzkit.holders.beans;

/**
 * The search guide entry of a deal card (BaseFentarelBean.search_guide).
 */
public class HomeSearchGuideBean {
}
