package com.tt.version;

/**
 * 页面中的 "Version" 对象
 */
public class VersionCompare {
}
