/*
 * Shows a blocking notice dialog whose layout and close behaviour depend on a type code. Callers
 * set the notice text, type and optional callback through the setters before showing it.
 * onCreateView inflates the layout, and onActivityCreated then locks cancellation and calls
 * initView. initView reads those fields once to fill the views: type 1 parses JSON, and any other
 * type parses a LoginModel.DataBean. Tapping the close button runs the callback only for type 1
 * with a non-empty result, and then dismisses.
 */
package com.lanlevio.platfrom.view.ui;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanlevio.platfrom.crash.crashutils.GsonUtil;
import com.lanlevio.platfrom.model.LoginModel;
import com.lanlevio.platfrom.utils.ResourceUtil;
import com.lanlevio.platfrom.utils.SDKDensityUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 公告弹框
 */
public class MfNoticeView extends MfBaseView implements View.OnClickListener{
    /**
     * Assigned in onCreateView and read by initView, so initView relies on onCreateView having run
     * first.
     */
    private View mView = null;
    private Activity mContext;
    private TextView txt_title;
    private TextView txt_content;
    private TextView txt_diss; //公告退出按钮
    private String mNotice = "";//公告内容

    /**
     * Holds no content of its own. A non-empty value only allows mListener to run on close.
     */
    private String mResult;
    /**
     * Read once in initView, so changing it after the dialog is shown has no effect on the views.
     */
    private int mType = 1; //默认展示登录公告
    private Runnable mListener;
    private LinearLayout layout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Alpha 0x33 over black gives a light translucent dim behind the notice content.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#33000000")));
        mView = inflater.inflate(ResourceUtil.getResId(getActivity(), "mf_yzx_notice", "layout"), container);
        return mView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL,android.R.style.Theme_Light_NoTitleBar);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // With back and outside taps disabled, this class dismisses only through the close button
        // or onDestroy.
        getDialog().setCancelable(false); //返回键不可取消
        getDialog().setCanceledOnTouchOutside(false); //点击外部空白处不消失
        mContext = getActivity();
        initView();
    }

    private void initView(){
        txt_title = mView.findViewById(ResourceUtil.getResId(mContext,"mf_yzx_top_notice_title","id"));
        txt_content = mView.findViewById(ResourceUtil.getResId(mContext,"mf_yzx_top_notice_content","id"));
        txt_diss = mView.findViewById(ResourceUtil.getResId(mContext,"mf_yzx_top_notice_submit","id"));
        layout = mView.findViewById(ResourceUtil.getResId(mContext,"mf_yzx_notice_layout","id"));

        // Lets content longer than the fixed-height box scroll inside the TextView.
        txt_content.setMovementMethod(ScrollingMovementMethod.getInstance()); //滚动显示
        switch (mType){
            case 1:
                //登录公告：JSON格式的标题、内容和是否可关闭
                ViewGroup.LayoutParams layoutParams = layout.getLayoutParams();
                // Only type 1 gets this fixed 280dp height, converted to pixels for the device
                // density.
                layoutParams.height = SDKDensityUtil.dip2px(mContext,280);
                layout.setLayoutParams(layoutParams);
                txt_content.setGravity(Gravity.LEFT);

                try {
                    JSONObject jsonObject = new JSONObject(mNotice);
                    txt_title.setVisibility(View.VISIBLE);
                    if (mNotice != null && mNotice.length() > 0) {
                        Log.d("initView", "initView: "+jsonObject.optString("title"));
                        txt_title.setText(jsonObject.optString("title"));
                        txt_content.setText(jsonObject.optString("content"));
                        // getInt throws when "isclose" is missing, but the catch comes after title
                        // and content are set. So {"title":"A","content":"B"} shows A and B and
                        // leaves the button as is, while "isclose":0 hides it.
                        if (jsonObject.getInt("isclose") == 0) {
                            txt_diss.setVisibility(View.GONE);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                break;
            case 3:
                txt_diss.setVisibility(View.VISIBLE);
                // Type 3 shows the DataBean tip_msg and forces the close button visible.
                LoginModel.DataBean dataBean = GsonUtil.GsonToBean(mNotice,LoginModel.DataBean.class);
                txt_content.setText(dataBean.getTip_msg());
                break;
            default:
                // Other types hide the close button, leaving no user path to dismiss this dialog.
                txt_diss.setVisibility(View.GONE);
                LoginModel.DataBean dataBean2 = GsonUtil.GsonToBean(mNotice,LoginModel.DataBean.class);
                txt_content.setText(dataBean2.getTip_msg());
                break;
        }
        txt_diss.setOnClickListener(this);
    }

    /**
     * 设置公告内容
     * @param mNotice
     */
    public void setNotice(String mNotice){
        this.mNotice = mNotice;
    }

    @Override
    public void onClick(View v) {
        //登录公告且设置了回调和结果时，执行回调
        if(mType == 1 && mListener != null && !TextUtils.isEmpty(mResult)){
            this.mListener.run();
        }
        dismiss();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses only while a dialog still exists, avoiding a call on a missing dialog during
        // teardown.
        if (getDialog()!=null){
            dismiss();
        }
    }

    /**
     * 设置公告类型
     * @param type
     * 1:登录公告
     * 3:带关闭按钮的提示
     * 其他:不带关闭按钮的提示
     */
    public void setType(int type){
        this.mType = type;
    }

    /**
     * 设置按钮的点击事件
     * @param listener 点击关闭按钮的事件
     * @param result 非空时才执行listener
     */
    public void setResult(Runnable listener, String result){
        this.mListener = listener;
        this.mResult = result;
    }
}
