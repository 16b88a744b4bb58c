/*
 * Callback with a single method, onSyncComplete, that takes no arguments.
 */
package kr.dravevel.neonote2022.drive;

public interface DriveUploadSyncListener
{
    public void onSyncComplete();
}
