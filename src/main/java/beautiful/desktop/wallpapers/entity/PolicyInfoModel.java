package beautiful.desktop.wallpapers.entity;

/**
 * Privacy policy response. msg and obj start out non-null, so reading them before any data arrives
 * yields an empty string and an empty object rather than null.
 */
public final class PolicyInfoModel {
    private int code;
    private String msg="";
    private PolicyInfoObjModel obj=new PolicyInfoObjModel();

    @Override
    public String toString() {
        return "PolicyInfoModel(code=" + code + ", msg='" + msg + "', obj=" + obj + ')';
    }

    /**
     * @return the code
     */
    public final int getCode(){
        return code;
    }

    /**
     * @return the msg
     */
    public final String getMsg(){
        return msg;
    }

    /**
     * @return the obj
     */
    public final PolicyInfoObjModel getObj(){
        return obj;
    }

    /**
     * @param code the code to set
     */
    public final void setCode(int code){
        this.code = code;
    }

    /**
     * @param msg the msg to set
     */
    public final void setMsg(String msg){
        this.msg = msg;
    }

    /**
     * @param obj the obj to set
     */
    public final void setObj(PolicyInfoObjModel obj){
        this.obj = obj;
    }
}
