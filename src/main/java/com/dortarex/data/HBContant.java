/*
 * Shared constants for the local database file name, the connection-config endpoint and the
 * backend status codes (success 2, failure 0).
 */
package com.dortarex.data;

//本地使用的数据库链接

public class HBContant {

    //本地数据库名
    public  static final String DATABASE_NAME="Front.db";

    //连接配置接口
    public static  final  String INTERFACE_CONNECTION="http://192.168.195.1/Phone/Port/LinkConfig";
    //后台返回状态
    public static  final Integer SUCCESS=2;
    public static final Integer FAILURE=0;
}
