/*
 * Mutable state for one download, shared by MassLoader and every Loader that fetches one of its
 * ranges: request fields, the range cursor from, completion and error flags, progress counters and
 * the latest range's bytes.
 */
package com.tt.version.loader;

public class LoaderInfo
{
    /**
     * 类型
     */
    public Integer type;
    public double randomNum;
    public int index;
    /**
     * 指定保存的路径
     */
    public String filePath;
    /**
     * 资源根目录
     */
    public String rootPath;
    /**
     * 文件名
     */
    public String fileName;
    //回调函数
    public MassLoaderCallback callback;
    //下载地址
    public String url;
    //请求某个文件的规定总大小
    public int size;
    //是否已经完成加载
    public boolean completeFlag;
    //记录正在加载的文件大小(当继续分段式请求/发生断网时请求指定区段)
    public int from ;
    //当前加载到的进度
    public int bytesLoaded;
    //文件总大小
    public int bytesTotal;
    //用于保存最后的字节数组
    public byte[] buf;

    //联网失败
    public boolean error;

    public LoaderInfo()
    {
        filePath = "";
        rootPath = "";
        fileName = "";
        size = 0;
        from = 0;
        completeFlag = false;
        error = false;
    }


    /**
     * Releases the byte buffer and the callback reference; url, type and the progress fields are
     * left as they are.
     */
    public void dispose()
    {
        buf = null;
        this.callback = null;
    }
}
