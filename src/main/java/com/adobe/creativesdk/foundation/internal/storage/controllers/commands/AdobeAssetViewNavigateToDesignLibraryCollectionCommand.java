/*
 * Payload for navigating to a collection inside a design library, identified by its library,
 * hrefs, name and GUID.
 */
package com.adobe.creativesdk.foundation.internal.storage.controllers.commands;

import com.adobe.creativesdk.foundation.storage.AdobeLibraryComposite;

public class AdobeAssetViewNavigateToDesignLibraryCollectionCommand extends AdobeAssetViewCommandData
{
    public AdobeLibraryComposite library;
    public String  collectionHref;
    public String collectionName;
    /**
     * Every field starts null until the sender fills it in.
     */
    public String parentHref;
    public String collectionGUID;
}
