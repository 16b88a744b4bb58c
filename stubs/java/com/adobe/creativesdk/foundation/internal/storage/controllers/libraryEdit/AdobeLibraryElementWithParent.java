// Stand-in for com.adobe.creativesdk.foundation.internal.storage.controllers.libraryEdit
// .AdobeLibraryElementWithParent (Adobe Creative SDK, not served): only held in lists by
// AdobeEditSelectedLibraryElementsController.
package com.adobe.creativesdk.foundation.internal.storage.controllers.libraryEdit;

public class AdobeLibraryElementWithParent {
}
