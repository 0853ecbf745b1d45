package com.privinia.zzkit.base;

import u18bd.u1496.u18bd_2;
import u18bd.u1496.u2cd5_2;
import u18bd.u1496.u384e_2;

/**
 * Lifecycle observer base whose callbacks each forward to a static helper with this presenter and
 * the lifecycle host.
 */
public abstract class BasePresenter implements u384e_2 {
    @Override
    public void ᇔ(final u2cd5_2 lifecycleHost) {
        u18bd_2.ᠽ(this, lifecycleHost);
    }

    @Override
    public void ᠽ(final u2cd5_2 lifecycleHost) {
        u18bd_2.㞔(this, lifecycleHost);
    }

    @Override
    public void ᢽ(final u2cd5_2 lifecycleHost) {
        u18bd_2.ᢽ(this, lifecycleHost);
    }

    @Override
    public void 㞔(final u2cd5_2 lifecycleHost) {
        u18bd_2.㡎(this, lifecycleHost);
    }

    @Override
    public void 㡎(final u2cd5_2 lifecycleHost) {
        u18bd_2.ᇔ(this, lifecycleHost);
    }

    @Override
    public void 㩘(final u2cd5_2 lifecycleHost) {
        u18bd_2.㩘(this, lifecycleHost);
    }
}
