/*
 * Payload for navigating to a storage collection. It carries the collection, a read-only flag and
 * the data source it came from.
 */
package com.adobe.creativesdk.foundation.internal.storage.controllers.commands;

import com.adobe.creativesdk.foundation.internal.storage.model.resources.AdobeStorageResourceCollection;
import com.adobe.creativesdk.foundation.storage.AdobeAssetDataSourceType;

public class AdobeAssetViewNavigateToCollectionCommand extends AdobeAssetViewCommandData
{
    public AdobeStorageResourceCollection collection;
    /**
     * Stays false unless the sender sets it.
     */
    public boolean isReadOnly;

    public AdobeAssetDataSourceType dataSourceType;
}
