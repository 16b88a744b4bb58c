// Stand-in for com.adobe.creativesdk.foundation.storage.AdobeAssetDataSourceType (Adobe Creative
// SDK, not served): only named as a field type by the asset view commands; no value is used.
package com.adobe.creativesdk.foundation.storage;

public enum AdobeAssetDataSourceType {
}
