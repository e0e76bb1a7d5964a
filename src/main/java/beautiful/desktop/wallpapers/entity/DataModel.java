/*
 * Describes one record stored through LitePal: nine public string fields, each with a getter and a
 * setter. Each setter assigns its field and returns this, so calls can be chained, as in new
 * DataModel().setTitle(t).setWriter(w).save().
 */
package beautiful.desktop.wallpapers.entity;

import org.litepal.crud.LitePalSupport;

/**
 * 古诗词
 */
public class DataModel extends LitePalSupport {
    /**
     * Because the fields are public, they can also be written directly, bypassing the setters.
     * Extending LitePalSupport lets LitePal map each field to a table column.
     */
    public String appreciation;
    public String content;
    public String dynasty;
    public String img;
    public String remark;
    public String title;
    public String translation;
    public String type;
    public String writer;

    public String getAppreciation() {
        return appreciation;
    }

    public String getContent() {
        return content;
    }

    public String getDynasty() {
        return dynasty;
    }

    public String getImg() {
        return img;
    }

    public String getRemark() {
        return remark;
    }

    public String getTitle() {
        return title;
    }

    public String getTranslation() {
        return translation;
    }

    public String getType() {
        return type;
    }

    public String getWriter() {
        return writer;
    }

    /**
     * The setters return this rather than void so they can be chained, and none of them checks for
     * null.
     */
    public DataModel setAppreciation(String appreciation) {
        this.appreciation = appreciation;
        return this;
    }

    public DataModel setContent(String content) {
        this.content = content;
        return this;
    }

    public DataModel setDynasty(String dynasty) {
        this.dynasty = dynasty;
        return this;
    }

    public DataModel setImg(String img) {
        this.img = img;
        return this;
    }

    public DataModel setRemark(String remark) {
        this.remark = remark;
        return this;
    }

    public DataModel setTitle(String title) {
        this.title = title;
        return this;
    }

    public DataModel setTranslation(String translation) {
        this.translation = translation;
        return this;
    }

    public DataModel setType(String type) {
        this.type = type;
        return this;
    }

    public DataModel setWriter(String writer) {
        this.writer = writer;
        return this;
    }
}
