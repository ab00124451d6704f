/*
 * Reads manifest meta-data through PackageManager with the GET_META_DATA flag, either at the
 * application level or for a single activity, service or receiver. Application-level reads come in
 * an int form and a string form, and component reads return strings. A failed lookup is printed
 * and turned into a fallback value: 0 for the int forms, "0" for getMetaData, and null for the
 * component forms.
 */
package com.lanlevio.platfrom.utils;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.text.TextUtils;

public class MetaDataUtil {


        static String TAG = "TAG";


        /**
         * @Description: 获取Application中的value
         */
        public static int getMetaDataInApplicaiton(Activity activity, String name) {
            // Bundle.getInt yields 0 both when the key is absent and when the stored value is not
            // an int, so a result of 0 cannot be told apart from a real zero. A null or empty name
            // also returns 0 without reading the bundle.
            int value = 0;
            try {
                ApplicationInfo info = activity.getPackageManager().getApplicationInfo(
                        activity.getPackageName(), PackageManager.GET_META_DATA);
                if (info.metaData != null && !TextUtils.isEmpty(name)) {
                    value = info.metaData.getInt(name);
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                return 0;
            }
            return value;
        }

        /**
         * Any value type is accepted and turned into text by concatenation, so an int 2001 gives
         * "2001" and a boolean true gives "true". A missing bundle, a missing key or any exception
         * gives "0".
         */
        public static String getMetaData(Context context, String name) {
            ApplicationInfo info = null;//获取包名信息
            String msg="";
            try {
                info = context.getPackageManager()
                        .getApplicationInfo(context.getPackageName(),
                                PackageManager.GET_META_DATA);
                //获取指定key字段的数值
                if(info!=null&&info.metaData!=null&&info.metaData.containsKey(name)){
                    msg=""+info.metaData.get(name);
                }else{
                    msg="0";
                }
            } catch (Exception e) {
                msg="0";
                e.printStackTrace();
            }
            return msg;
        }

        /**
         * @Description: 获取Application中的value
         */
        public static int getMetaDataInApplicaiton(Application application, String name) {
            // Same lookup as the Activity overload, for callers that hold only the Application.
            int value = 0;
            try {
                ApplicationInfo info = application.getPackageManager().getApplicationInfo(
                        application.getPackageName(), PackageManager.GET_META_DATA);
                if (info.metaData != null && !TextUtils.isEmpty(name)) {
                    value = info.metaData.getInt(name);
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                return 0;
            }
            return value;
        }


        /**
         * @Description: 获取Activity中配置属性的value
         */
        public static String getMetaDataInActivity(Activity activity, String name) {
            // Reads meta-data declared on the calling activity's own manifest entry, found by its
            // ComponentName, not on the application entry.
            ActivityInfo info = null;
            try {
                info = activity.getPackageManager().getActivityInfo(
                        activity.getComponentName(), PackageManager.GET_META_DATA);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                return null;
            }
            // Bundle.getString returns null both for a missing key and for a non-string value, so
            // a numeric meta-data entry reads as null here.
            return info.metaData == null ? null : info.metaData.getString(name);
        }

        /**
         * @Description: 获取service中配置属性的value
         */
        public static String getMetaDataInService(Context context, Class<?> serviceClass, String name) {
            // The ComponentName pairs the context's package with the class name. A service not
            // declared under that package makes the lookup fail, and null is returned.
            ComponentName cn = new ComponentName(context, serviceClass);
            ServiceInfo info;
            try {
                info = context.getPackageManager().getServiceInfo(cn,
                        PackageManager.GET_META_DATA);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                return null;
            }
            return info.metaData == null ? null : info.metaData.getString(name);
        }

        /**
         * @Description: 获取Receiver中配置属性的value
         */
        public static String getMetaDataInReceiver(Context context, Class<?> receiverClass, String name) {
            // Receivers are described by ActivityInfo, which is why getReceiverInfo fills the same
            // type used for activities.
            ComponentName cn = new ComponentName(context, receiverClass);
            ActivityInfo info;
            try {
                info = context.getPackageManager().getReceiverInfo(cn,
                        PackageManager.GET_META_DATA);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                return null;
            }
            return info.metaData == null ? null : info.metaData.getString(name);
        }

}
