/*
 * Serializable article entry of four public strings. The three-argument constructor leaves des
 * null, and the four-argument one takes des before img1.
 */
package dazi.lianxi.pwc.entity;

import java.io.Serializable;

public class ArticleModel implements Serializable {
    public String title, img1, des, url;

    public ArticleModel(String title, String img1, String url) {
        this.title = title;
        this.img1 = img1;
        this.url = url;
    }

    public ArticleModel(String title, String des, String img1, String url) {
        this.title = title;
        this.des = des;
        this.img1 = img1;
        this.url = url;
    }
}
