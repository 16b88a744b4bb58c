/*
 * LogData payload for an image, carrying its path and its own uuid.
 */
package kr.dravevel.neonote2022.syncdrive.model;

public class ImageModel extends LogData {

    public String path;

    public String uuid;

}
