/*
 * Callback interface with two success methods, one carrying two int values, and a failure method.
 */
package kr.dravevel.neonote2022.drive;

public interface UploadDriveAuthListener
{
    public void onSuccess(int authId, int token);
    public void onSuccess();
    public void onFail();
}
