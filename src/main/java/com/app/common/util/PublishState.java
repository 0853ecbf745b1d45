/*
 * Holds one process-wide CompositeDisposable; it stays null until some code assigns it, so readers
 * must check.
 */
package com.app.common.util;

import io.reactivex.disposables.CompositeDisposable;

/**
 * The publish screen's running requests, dropped once the post has no media left.
 */
public class PublishState {
    public static CompositeDisposable disposables;
}
