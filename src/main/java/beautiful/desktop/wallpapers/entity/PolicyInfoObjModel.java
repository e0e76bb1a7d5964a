/*
 * Holds the data of one privacy agreement record: an integer id and seven strings, each with a
 * final getter and setter. Every string starts as an empty string, so a getter returns a non-null
 * value unless its setter was given null. toString exposes only the page address.
 */
package beautiful.desktop.wallpapers.entity;

public final class PolicyInfoObjModel {
    //隐私协议的数据
    private int id;
    /**
     * Initialized here rather than in a constructor, so a default-constructed instance already has
     * non-null strings.
     */
    private String privUid="";
    private String privContent="";
    private String channelId="";
    private String channelName="";
    private String channelType="";
    private String pageUrl="";
    private String createDate="";
    /**
     * Only pageUrl is printed, so logging this object leaves out the other fields, including
     * privContent.
     */
    @Override
    public String toString() {
        return "PolicyInfoObjModel(pageUrl='" + pageUrl + "')";
    }

    /**
     * @return the pageUrl
     */
    public final String getPageUrl(){
        return pageUrl;
    }

    /**
     * Defaults to 0 until setId is called.
     */
    public final int getId() {
        return id;
    }

    public final void setId(int id) {
        this.id = id;
    }

    public final String getPrivUid() {
        return privUid;
    }

    public final void setPrivUid(String privUid) {
        this.privUid = privUid;
    }

    public final String getPrivContent() {
        return privContent;
    }

    public final void setPrivContent(String privContent) {
        this.privContent = privContent;
    }

    public final String getChannelId() {
        return channelId;
    }

    public final void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public final String getChannelName() {
        return channelName;
    }

    public final void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public final String getChannelType() {
        return channelType;
    }

    public final void setChannelType(String channelType) {
        this.channelType = channelType;
    }

    public final void setPageUrl(String pageUrl) {
        this.pageUrl = pageUrl;
    }

    public final String getCreateDate() {
        return createDate;
    }

    public final void setCreateDate(String createDate) {
        this.createDate = createDate;
    }
}
