/*
 * Builds a Dialog around a caller-supplied view, with a theme, a window size in pixels and
 * outside-touch behavior, through a fluent Builder whose build() applies all of them in the
 * constructor.
 */
package com.lanlevio.platfrom.view.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;

/**
 * 自定义视图弹窗
 */
public class CustomDialog extends Dialog {

    private CustomDialog(Builder builder) {
        // A style of 0 leaves the choice of theme to Dialog's default handling.
        super(builder.context, builder.style);
        setContentView(builder.view);
        setCanceledOnTouchOutside(builder.cancelTouchout);
        // Sizes go in as raw window LayoutParams, so -1 means match parent, -2 means wrap content,
        // and a size never set stays 0.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = builder.width;
        lp.height = builder.height;
        getWindow().setAttributes(lp);
    }

    public static class Builder {
        private final Context context;
        private View view;
        private int style;
        private int width;
        private int height;
        /**
         * Defaults to false, so outside touches don't close the dialog unless enabled.
         */
        private boolean cancelTouchout;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder view(View view) {
            this.view = view;
            return this;
        }

        public Builder style(int style) {
            this.style = style;
            return this;
        }

        public Builder widthpx(int width) {
            this.width = width;
            return this;
        }

        public Builder heightpx(int height) {
            this.height = height;
            return this;
        }

        public Builder cancelTouchout(boolean cancelTouchout) {
            this.cancelTouchout = cancelTouchout;
            return this;
        }

        public CustomDialog build() {
            return new CustomDialog(this);
        }
    }
}
