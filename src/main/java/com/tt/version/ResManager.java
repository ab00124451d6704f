/*
 * Holds one static, mutable resource root path, null until assigned.
 */
package com.tt.version;

/**
 * 资源管理：资源保存的根目录
 */
public class ResManager {

    public static String resPath;
}
