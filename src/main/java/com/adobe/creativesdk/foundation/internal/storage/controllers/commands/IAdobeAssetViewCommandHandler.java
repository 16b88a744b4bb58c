/*
 * Receives a browser command name with a payload typed as Object, which must be cast before use.
 */
package com.adobe.creativesdk.foundation.internal.storage.controllers.commands;

public interface IAdobeAssetViewCommandHandler
{
    public void handle(AdobeAssetViewBrowserCommandName command, Object data);
}
