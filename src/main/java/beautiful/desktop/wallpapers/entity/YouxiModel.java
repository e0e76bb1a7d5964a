/*
 * Record class stored through LitePal: extending LitePalSupport maps each public String field to a
 * table column and gives instances the save and delete methods.
 */
package beautiful.desktop.wallpapers.entity;

import org.litepal.crud.LitePalSupport;

public class YouxiModel extends LitePalSupport {
    public String biaoqian;
    public String huamian;
    public String image;
    public String renqi;
    public String score;
    public String sysId;
    public String title;
    public String type;
    public String yunyingshang;
}
