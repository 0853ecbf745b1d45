package com.privinia.client.zdamo.model;

/**
 * A button of a DaMo dialog (the normal dialog keeps none yet).
 */
public class DialogButtonInfo {
}
