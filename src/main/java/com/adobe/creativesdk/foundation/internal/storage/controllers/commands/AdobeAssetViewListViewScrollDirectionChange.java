/*
 * Payload that reports a scroll direction change in a list view, together with the change in
 * offset.
 */
package com.adobe.creativesdk.foundation.internal.storage.controllers.commands;

public class AdobeAssetViewListViewScrollDirectionChange extends AdobeAssetViewCommandData
{
    public enum Direction
    {
        SCROLL_DOWN,
        SCROLL_UP,
        SCROLL_UNKNOWN
    }

    public Direction newScrollDirection;
    /**
     * Starts at zero, while newScrollDirection starts null until set.
     */
    public int offsetChange = 0;

}
