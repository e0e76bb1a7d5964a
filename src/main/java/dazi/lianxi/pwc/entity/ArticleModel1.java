package dazi.lianxi.pwc.entity;

import java.io.Serializable;

/**
 * Serializable record of name, url, image string and integer time, set by one constructor but
 * publicly writable.
 */
public class ArticleModel1 implements Serializable {
    public String name, url, img;
    public int time;

    public ArticleModel1(String name, String url, String img, int time) {
        this.name = name;
        this.url = url;
        this.img = img;
        this.time = time;
    }

}
