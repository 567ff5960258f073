/*
 * Serializable record for one image, holding a name, a file path, an image URL and a key. All are
 * strings, set independently, and may be null.
 */
package eltanex.cn.s4.myapplication.entity;

import java.io.Serializable;

public class DetailImages implements Serializable {
    /**
     * A fixed version number, so instances serialized earlier still read back after compatible
     * field additions.
     */
    private static final long serialVersionUID = 1L;
    private String name;
    private String filePath;
    private String imageUrl;
    private String key;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
