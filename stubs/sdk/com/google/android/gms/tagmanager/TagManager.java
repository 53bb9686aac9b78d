// Stand-in for Google Tag Manager (play-services-tagmanager, not served by Maven Central): one data layer;
// loading a container succeeds at once with an empty container (nothing is fetched and the bundled default is not read).
package com.google.android.gms.tagmanager;

import android.content.Context;

import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.PendingResults;
import com.google.android.gms.common.api.Status;

public class TagManager {
    private static TagManager instance;
    private final DataLayer dataLayer = new DataLayer();

    public static synchronized TagManager getInstance(Context context) {
        if (instance == null) {
            instance = new TagManager();
        }
        return instance;
    }

    public void setVerboseLoggingEnabled(boolean enableVerboseLogging) {
    }

    public DataLayer getDataLayer() {
        return dataLayer;
    }

    public PendingResult<ContainerHolder> loadContainerPreferNonDefault(String containerId, int defaultContainerResourceId) {
        final Container container = new Container();
        ContainerHolder holder = new ContainerHolder() {
            @Override
            public Container getContainer() {
                return container;
            }

            @Override
            public void setContainerAvailableListener(ContainerAvailableListener listener) {
            }

            @Override
            public Status getStatus() {
                return Status.RESULT_SUCCESS;
            }
        };
        return PendingResults.immediatePendingResult(holder);
    }
}
