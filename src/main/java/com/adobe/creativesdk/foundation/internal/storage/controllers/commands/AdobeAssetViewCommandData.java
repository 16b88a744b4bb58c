/*
 * Empty base class extended by the asset view command payload classes.
 */
package com.adobe.creativesdk.foundation.internal.storage.controllers.commands;

public class AdobeAssetViewCommandData
{
}
