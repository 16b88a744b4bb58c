/*
 * Keeps one lazily created, process-wide holder for the library elements chosen for editing;
 * callers set the selection, read it back, and call clearSelection to drop the holder, so the next
 * sharedController call builds one with no selection.
 */
package com.adobe.creativesdk.foundation.internal.storage.controllers.libraryEdit;

import java.util.ArrayList;

/*
    Singleton class holds the library elements selected for editing.
*/

public class AdobeEditSelectedLibraryElementsController {

    private static AdobeEditSelectedLibraryElementsController _editController;
    private ArrayList<AdobeLibraryElementWithParent> _targetAssets;

    private AdobeEditSelectedLibraryElementsController() {
    }

    public static AdobeEditSelectedLibraryElementsController sharedController() {
        if (_editController == null) {
            _editController = new AdobeEditSelectedLibraryElementsController();
        }
        return _editController;
    }


    /**
     * Stores the caller's list itself, so later changes to that list show through getTargetAssets.
     */
    public void setTargetAssets(ArrayList<AdobeLibraryElementWithParent> targetAssets) {
        _targetAssets = targetAssets;
    }

    /**
     * Replaces any earlier selection with a new one-element list.
     */
    public void setTargetAssets(AdobeLibraryElementWithParent targetAsset) {
        _targetAssets = new ArrayList<>();
        _targetAssets.add(targetAsset);
    }

    /**
     * Null until a setter has run on the current instance.
     */
    public ArrayList<AdobeLibraryElementWithParent> getTargetAssets() {
        return _targetAssets;
    }

    /**
     * Drops the instance instead of emptying its list, so anyone still holding the old controller
     * keeps its selection.
     */
    public static void clearSelection() {
        _editController = null;
    }
}
