/*
 * Wraps a map created with the bean, so getMap is never null unless map is reassigned.
 */
package com.privinia.core.product_detail.bean;

import androidx.annotation.Keep;

import java.util.HashMap;
import java.util.Map;

/**
 * What the page's spec handler is given: the chosen spec text under "str".
 */
@Keep
public class GuiGeShowBean {
    public Map<String, Object> map = new HashMap<>();

    public Map<String, Object> getMap() {
        return map;
    }
}
