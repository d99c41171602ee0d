/*
 * A public, kept callback type for cloud storage file updates, which receives the updated file as
 * a string.
 */
package com.sylatec.library;

import androidx.annotation.Keep;

import unnamed.CloudStorage;

@Keep
public interface CloudFileUpdateListener extends CloudStorage.FileUpdateListener {
    @Override
    void onCloudFileUpdated(String file);
}
