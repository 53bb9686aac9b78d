package com.zalmefen.connect.utils;

/**
 * A Runnable that carries one object into run(), e.g. the view holder a posted bind works on.
 */
public abstract class RunnableWithObject implements Runnable {

    protected final Object dataPassed;

    public RunnableWithObject(Object dataPassed) {
        this.dataPassed = dataPassed;
    }
}
