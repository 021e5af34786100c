package com.evsanix.viponetoone.bean.image;

import java.io.Serializable;

/**
 * 图片选择器中的一张图片
 */
public class ImageItem implements Serializable {
    public String path;

    /**
     * Two items are the same image when their paths are equal.
     */
    @Override
    public boolean equals(Object o) {
        if (o instanceof ImageItem) {
            ImageItem item = (ImageItem) o;
            return path != null && path.equals(item.path);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return path == null ? 0 : path.hashCode();
    }
}
