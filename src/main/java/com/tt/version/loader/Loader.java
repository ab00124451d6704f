/*
 * Downloads one URL in successive 20000-byte HTTP ranges on AsyncTask's thread pool, using one
 * task per range. loadFile requests the range starting at info.from, advances from, marks
 * completion and fills buf and the progress counters. onPostExecute, on the main thread, passes
 * the shared LoaderInfo to MassLoader.onLoadComplete and, while the download is neither complete
 * nor failed, starts a new Loader for the next range. Each range needs a fresh Loader because an
 * AsyncTask instance can execute only once.
 */
package com.tt.version.loader;

import android.os.AsyncTask;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 一个loader实例负责一次分片下载请求,未下载完时由新的loader继续请求下一分片.
 */
public class Loader extends AsyncTask<LoaderInfo, Integer, LoaderInfo> {
    private static final String TAG = "Loader";
    private static int netWork ;
    private LoaderInfo loaderInfo = null;

    /**
     * The info is stored on the task because onPostExecute reads it instead of the task result.
     */
    public  void load(LoaderInfo inf) {
        Log.e("ResManager", "load rul : " + inf.url);
        loaderInfo = inf;
        executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, inf);
    }

    @Override
    protected LoaderInfo doInBackground(LoaderInfo... params) {
        // Info already marked as failed is returned without a request, yet onPostExecute still
        // reports it.
        LoaderInfo inf = params[0];
        if (inf.error) {
            return inf;
        }
        loadFile(inf);
        return null;
    }

    @Override
    protected void onPostExecute(LoaderInfo param) {
        Log.e(TAG, "");
        MassLoader.onLoadComplete(this, loaderInfo);
        // The next range starts only once this one has been handed on.
        if (!loaderInfo.completeFlag && !loaderInfo.error) {
            new Loader().load(loaderInfo);
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
        Log.e(TAG, " hahaha : " + values[0]);
    }

    @Override
    protected void onCancelled(LoaderInfo param) {
        super.onCancelled(param);
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
    }


    private void loadFile(LoaderInfo info) {
        Log.e("MY", "loadFile");
        HttpURLConnection conn = null;
        try {
            URL url = new URL(info.url);
            conn = (HttpURLConnection) url.openConnection();
            //设置分片字段
            int rangeLen = 20000; //单次分片20k
            int from = info.from;
            // With size 45000 and from 0, the requests are bytes=0-19999 and then 20000-39999. The
            // third is 40000-59999, where to is 60000 >= 45000, so it is marked complete. With
            // size 0 (the constructor default) the whole file is fetched in one request and marked
            // complete.
            if (info.size > 0) {
                int to = from + rangeLen;
                info.from = to;
                conn.setRequestProperty("Range", "bytes=" + from + "-" + (to - 1));
                //如果此时总长度适合分片长度也直接判定为文件下载完毕
                if (to >= info.size) {
                    info.completeFlag = true;
                }
            } else {
                info.completeFlag = true;
            }
            conn.setRequestProperty("Cache-control", "no-cache");

            InputStream inputStream = conn.getInputStream();
            //设置bytesLoaded 为当前已经下载到的分片长度
            info.bytesLoaded = from;
            //文件总长度开始获取时为0,之后则读取info.size字段
            info.bytesTotal = (info.size == 0 ? conn.getContentLength() : info.size);
            ByteArrayOutputStream bs = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int len = -1;
            //每次读取1K内容
            while ((len = inputStream.read(buffer)) != -1) {
                bs.write(buffer, 0, len);
                //当前缓冲的位置
                info.bytesLoaded = from + bs.size();
            }
            // buf holds only this range's bytes and replaces the previous range's data.
            info.buf = bs.toByteArray();
            bs.close();
            inputStream.close();
        } catch (Exception e) {
            Log.e("Loader", "e.printStackTrace" + e.getMessage());
            e.printStackTrace();
            // With error set, onPostExecute stops chaining further ranges.
            info.error = true;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

}
