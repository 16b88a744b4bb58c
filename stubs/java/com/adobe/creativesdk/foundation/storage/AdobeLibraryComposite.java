// Stand-in for com.adobe.creativesdk.foundation.storage.AdobeLibraryComposite (Adobe Creative
// SDK, not served): only named as a field type by the asset view commands.
package com.adobe.creativesdk.foundation.storage;

public class AdobeLibraryComposite {
}
