/*
 * LitePal-persisted record of nine public string fields with no accessors. Even score is stored as
 * text.
 */
package dazi.lianxi.pwc.entity;

import org.litepal.crud.LitePalSupport;

public class YouxiModel extends LitePalSupport {
    public String biaoqian;
    public String huamian;
    public String renqi;
    public String score;
    public String sysId;
    public String title;
    public String type;
    public String yunyingshang;
    public String image;
}
