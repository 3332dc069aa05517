// Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk; native, needs the remote IM service, no usable
// version served): messages, conversations, unread counts and observers kept in process.
package com.netease.nimlib.sdk.msg.attachment;

import java.io.File;

/** A file carried by a message: kept at its local path (in process, nothing is uploaded). */
public class FileAttachment implements MsgAttachment {

    private String path;
    private String thumbPath;
    private String displayName;
    private long size;
    private String extension;

    public FileAttachment() {
    }

    public String getPath() {
        return path;
    }

    /** Takes the file at the path: its size, and its extension from the name. */
    public void setPath(String path) {
        this.path = path;
        if (path != null) {
            File file = new File(path);
            size = file.length();
            if (displayName == null) {
                displayName = file.getName();
            }
            int dot = file.getName().lastIndexOf('.');
            extension = dot < 0 ? null : file.getName().substring(dot + 1);
        }
    }

    public String getThumbPath() {
        return thumbPath;
    }

    public void setThumbPath(String thumbPath) {
        this.thumbPath = thumbPath;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public long getSize() {
        return size;
    }

    public String getExtension() {
        return extension;
    }
}
