/*
 * Installs itself as the process-wide uncaught exception handler while keeping the previous one to
 * chain to. On a crash it builds a text report containing the time and the stack traces of the
 * exception and its causes, and passes that report to CrashUploadUtil. The report is skipped when
 * the previous crash recorded in shared preferences was 4000 ms or less earlier. Activity
 * lifecycle callbacks keep a static list of live activities so that finishActivitys can close them
 * all. Subclasses must implement initParams.
 */
package com.lanlevio.platfrom.crash;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import com.lanlevio.platfrom.crash.crashutils.DateUtil;
import com.lanlevio.platfrom.crash.crashutils.SharePreUtil;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 异常处理类
 */
public abstract class CrashHandler implements Thread.UncaughtExceptionHandler {

    /**
     * Static, so it is shared by all handler instances. It holds each activity from
     * onActivityCreated until onActivityDestroyed, and finishActivitys empties it.
     */
    private static List<Activity> activityList = new ArrayList<>();

    //系统默认的异常处理类
    private Thread.UncaughtExceptionHandler mDefaultHandler;
    //统计的日志保存路径
    private String mDRCrashFilePath;
    //key-value 保存信息
    private Map<String, String> mInfos = new HashMap<String, String>();

    private File crashFile;

    protected Application mContext;

    /**
     * Must run with the Application before any crash, because handlerException reads and writes
     * shared preferences through mContext.
     */
    public void init(Application context) {
        mContext = context;
        // 获取系统默认的异常处理器
        mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        //设置CrashHandler为程序的默认处理器
        Thread.setDefaultUncaughtExceptionHandler(this);
        // Registration happens here, so activities created before this call are never added to the
        // list.
        initRecycleLife(mContext);
    }

    public abstract void initParams();

    public void initRecycleLife(Application application){
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // Tracked from creation until onActivityDestroyed removes it.
                addActivity(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {}

            @Override
            public void onActivityResumed(Activity activity) {

            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                removeActivity(activity);
            }
        });
    }

    /**
    *添加activity，检查是否已经包含，contains（调用了equals方法）
            */
    public void addActivity(Activity activity) {
        // contains uses equals, so each activity appears at most once.
        if (!activityList.contains(activity)) {
            activityList.add(activity);
        }
    }

    /**
     * 移除
     * @param activity
     */
    public void removeActivity(Activity activity){
        if(activityList.contains(activity)){
            activityList.remove(activity);
        }
    }


    /**
     * 关闭所有activity
     */
    public void finishActivitys() {
        Log.d("finishActivitys", "finishActivitys: ");
        if (activityList != null && !activityList.isEmpty()) {
            for (Activity activity : activityList) {
                activity.finish();
            }
            // The list is cleared after the loop rather than during it, because removing inside a
            // for-each over an ArrayList would throw ConcurrentModificationException.
            activityList.clear();
        }
    }




    @Override
    public void uncaughtException(Thread t, Throwable e) {
        // The crash is reported here, then handed on to the default handler, which ends the process.
        handlerException(e);
        // When there was no previous handler, the crash is only reported here.
        if (mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(t, e);
        }
    }

    private long crashTime;

    /**
     * Returns false only for a null throwable and true otherwise. The stored time is refreshed
     * after every crash, even a skipped one, so in a burst where each crash follows the last
     * within 4000 ms, only the first is reported. For example, if the stored time is 10000 and now
     * is 12500, the gap of 2500 means no report, while a now of 15000 gives 5000 > 4000, so a
     * report is made.
     */
    protected boolean handlerException(final Throwable e) {
        if (e == null) {
            return false;
        }
        long currentTime = System.currentTimeMillis();
        // Defaults to 0 when nothing is stored, so the first crash passes the check.
        crashTime = SharePreUtil.getLong(mContext,"CRASHTIME",0);

        Log.d("zqh", "time-crashTime = " + (currentTime - crashTime));

        if (currentTime - crashTime > 4000){
            saveLogAndCrash(e);
        }

        // The clock is read again rather than reusing currentTime, so the time spent building and
        // uploading the report counts toward the window.
        crashTime = System.currentTimeMillis();
        SharePreUtil.putLong(mContext,"CRASHTIME",crashTime);
        return true;
    }

    /**
     * Builds the report as a date line and an empty device-info line, followed by the trace of e
     * and then a separate trace for each cause in the chain.
     */
    protected void saveLogAndCrash(final Throwable e){
        // 日志拼接
        StringBuffer sb = new StringBuffer();
        sb.append("[DateTime: " + DateUtil.date2String(new Date()) + "]\n");
        sb.append("[DeviceInfo: ]\n");
        StringWriter writer = new StringWriter();
        PrintWriter pw = new PrintWriter(writer);
        e.printStackTrace(pw);
        Throwable cause = e.getCause();
        while (cause != null) {
            cause.printStackTrace(pw);
            cause = cause.getCause();
        }
        // Closing the PrintWriter flushes it, so writer holds the full text before toString.
        pw.close();
        String result = writer.toString();
        sb.append("[Excetpion: ]\n");
        sb.append(result);
        CrashUploadUtil.upLoadString(sb.toString());
    }


}
