/*
 * Payload for navigating to a photo collection within a catalog, giving the GUID and name of each.
 */
package com.adobe.creativesdk.foundation.internal.storage.controllers.commands;

public class AdobeAssetViewNavigateToPhotoCollectionCommand extends AdobeAssetViewCommandData
{
    public String catalogGUID;
    public String collectionGUID;
    public String catalogName;
    public String collectionName;

}
