/*
 * Holds one uploaded file's directory, url, length, name and an image list.
 */
package xbqs.zhizhong.model;

import java.util.ArrayList;

public class UploadModel {
    public String dic;
    public String fileUrl;
    public int fileLength;
    public String fileName;
    public ArrayList<String> imgList;
}
