package org.meldatia.comicboxapp.entities;

/**
 * A box design: its drawable id, display name and the image name stored on a box.
 */
public class MeldatiaInfo {
    private int id;
    private String name;
    private String imgName;

    public MeldatiaInfo(int id, String name, String imgName) {
        this.id = id;
        this.name = name;
        this.imgName = imgName;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImgName() {
        return imgName;
    }
}
