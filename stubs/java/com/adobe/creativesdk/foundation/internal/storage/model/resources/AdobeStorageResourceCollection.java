// Stand-in for com.adobe.creativesdk.foundation.internal.storage.model.resources
// .AdobeStorageResourceCollection (Adobe Creative SDK, not served): only named as a field type.
package com.adobe.creativesdk.foundation.internal.storage.model.resources;

public class AdobeStorageResourceCollection {
}
