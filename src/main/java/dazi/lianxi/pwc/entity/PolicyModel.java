/*
 * Response holder with public code, message and a nested Obj carrying the content string. obj
 * stays null until it is assigned.
 */
package dazi.lianxi.pwc.entity;

public class PolicyModel {
    public static final int SUCCESSCODE = 200;//请求成功
    public static final int USEREXISTCODE = 1;//用户已存在
    public static final int ERRORCODE = 0;//错误

    public int code;


    public String msg;

    public Obj obj;


    public static class Obj {
        public String privContent;
    }


}
