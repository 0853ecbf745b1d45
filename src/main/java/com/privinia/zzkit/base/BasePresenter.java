package com.privinia.zzkit.base;

import androidx.lifecycle.DefaultLifecycleObserver;

/**
 * Lifecycle observer base; its callbacks keep DefaultLifecycleObserver's empty defaults.
 */
public abstract class BasePresenter implements DefaultLifecycleObserver {
}
