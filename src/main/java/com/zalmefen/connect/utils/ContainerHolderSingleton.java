/*
 * Static holder for one Tag Manager ContainerHolder, shared across the process. It returns null
 * until setContainerHolder is called, and a later call replaces the stored holder.
 */
package com.zalmefen.connect.utils;

import com.google.android.gms.tagmanager.ContainerHolder;

public class ContainerHolderSingleton {
    private static ContainerHolder containerHolder;

    public static ContainerHolder getContainerHolder() {
        return containerHolder;
    }

    public static void setContainerHolder(ContainerHolder holder) {
        containerHolder = holder;
    }
    private ContainerHolderSingleton() {
    }
}
