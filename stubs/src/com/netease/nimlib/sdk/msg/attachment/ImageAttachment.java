// Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk; native, needs the remote IM service, no usable
// version served): messages, conversations, unread counts and observers kept in process.
package com.netease.nimlib.sdk.msg.attachment;

import android.graphics.BitmapFactory;

/** An image carried by a message, with its pixel size. */
public class ImageAttachment extends FileAttachment {

    private int width;
    private int height;

    public ImageAttachment() {
    }

    /** Takes the image at the path and reads its width and height. */
    @Override
    public void setPath(String path) {
        super.setPath(path);
        if (path != null) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            width = Math.max(0, options.outWidth);
            height = Math.max(0, options.outHeight);
        }
    }

    @Override
    public String getThumbPath() {
        String thumbPath = super.getThumbPath();
        return thumbPath == null ? getPath() : thumbPath;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
