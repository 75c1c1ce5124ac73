/*
 * Builds a centred dialog with an optional title, a message, and either a cancel/confirm pair or a
 * single OK button. Builder collects text, listeners and a dismiss listener, and build() copies
 * them into the dialog's public fields without showing it. The layout is inflated and wired in
 * onCreate, which Dialog calls on the first show, so the fields must be set before then. Every
 * button runs its listener, if any, and then dismisses.
 */
package com.cyvonex.commonui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.cyvonex.utils.DensityUtils;

public class CustomDialog extends Dialog {

    /**
     * Read only in initView during onCreate; later changes do not reach a dialog that has already
     * been created.
     */
    public String title;
    public String message;
    public String cancelText;
    public String confirmText;
    public String okText;
    public boolean cancelable;

    public OnOkClickListener okListener;
    public OnCancelClickListener cancelListener;
    public OnConfirmClickListener confirmListener;
    public Context context;
    public DialogInterface.OnDismissListener dismissListener;

    public CustomDialog(@NonNull Context context) {
        super(context, R.style.custom_dialog);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        View contentView = View.inflate(context, R.layout.commonui_custom_dialog_layout, null);
        setContentView(contentView);
        TextView tvTitle = (TextView) contentView.findViewById(R.id.tv_title);
        TextView tvMessage = (TextView) contentView.findViewById(R.id.tv_message);
        LinearLayout llTwoChoiceLayout = (LinearLayout) contentView.findViewById(
                R.id.ll_two_choice_panel);
        LinearLayout llSingleLayout = (LinearLayout) contentView.findViewById(
                R.id.ll_single_panel);

        TextView tvCancel = (TextView) contentView.findViewById(R.id.tv_cancel);
        TextView tvConfirm = (TextView) contentView.findViewById(R.id.tv_confirm);
        TextView tvOk = (TextView) contentView.findViewById(R.id.tv_ok);

        // A null or empty title hides the title view entirely.
        if (TextUtils.isEmpty(title)) {
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(title);
        }

        tvMessage.setText(message);
        //判断显示两个按钮（取消、确定）还是一个按钮（确定）
        if (!TextUtils.isEmpty(cancelText) && !TextUtils.isEmpty(confirmText)) {
            //显示两个按钮
            llTwoChoiceLayout.setVisibility(View.VISIBLE);
            llSingleLayout.setVisibility(View.GONE);

            tvCancel.setText(cancelText);
            tvConfirm.setText(confirmText);
            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (cancelListener != null) {
                        cancelListener.onCancelClick();
                    }
                    // The click listener runs before dismiss(), so any dismiss listener fires
                    // after it.
                    dismiss();
                }
            });
            tvConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (confirmListener != null) {
                        confirmListener.onConfirmClick();
                    }
                    dismiss();
                }
            });
        } else {
            if (!TextUtils.isEmpty(okText)) {
                llTwoChoiceLayout.setVisibility(View.GONE);
                llSingleLayout.setVisibility(View.VISIBLE);

                tvOk.setText(okText);
                tvOk.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (okListener != null) {
                            okListener.onOkClick();
                        }
                        dismiss();
                    }
                });
            }
        }
        // One flag controls both the back key and touches outside the window.
        setCancelable(cancelable);
        setCanceledOnTouchOutside(cancelable);
        setOnDismissListener(dismissListener);
        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.gravity = Gravity.CENTER;
            // 80% of screen width. Example: a 1080 px screen gives 864 px.
            lp.width = (int) (DensityUtils.getScreenWidth(context) * 0.8);
            dialogWindow.setAttributes(lp);
        }
    }


    public interface OnOkClickListener {
        void onOkClick();
    }

    public interface OnCancelClickListener {
        void onCancelClick();
    }

    public interface OnConfirmClickListener {
        void onConfirmClick();
    }

    /**
     * Each build() makes a new, unshown dialog from the current values, so one Builder can produce
     * several dialogs.
     */
    public static class Builder {
        private Context context;
        private String title;
        private String message;
        private String cancelText;
        private String confirmText;
        private String okText;
        private boolean cancelable;

        private OnOkClickListener okListener;
        private OnCancelClickListener cancelListener;
        private OnConfirmClickListener confirmListener;

        private DialogInterface.OnDismissListener dismissListener;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Title不设置就不显示
         */
        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        /**
         * 注：和{@link #setConfirmText(String)} 同时有值时，显示两个按钮；否则在OkText有值时显示一个按钮
         */
        public Builder setCancelText(String cancelText) {
            this.cancelText = cancelText;
            return this;
        }

        /**
         * 注：和{@link #setCancelText(String)} 同时有值时，显示两个按钮；否则在OkText有值时显示一个按钮
         */
        public Builder setConfirmText(String confirmText) {
            this.confirmText = confirmText;
            return this;
        }

        /**
         * 注：一个按钮时的显示文字。{@link #setCancelText(String)}、{@link #setConfirmText(String)} 同时有值时，
         * 显示两个按钮，不使用此值
         */
        public Builder setOkText(String okText) {
            this.okText = okText;
            return this;
        }

        /**
         * 注：一个按钮时的事件回调
         */
        public Builder setOnOkClickListener(OnOkClickListener l) {
            this.okListener = l;
            return this;
        }

        /**
         * 注：显示两个按钮时取消按钮的事件回调
         */
        public Builder setOnCancelClickListener(OnCancelClickListener l) {
            this.cancelListener = l;
            return this;
        }

        /**
         * 注：显示两个按钮时确定按钮的事件回调
         */
        public Builder setOnConfirmClickListener(OnConfirmClickListener l) {
            this.confirmListener = l;
            return this;
        }

        public Builder setOnDismissListener(DialogInterface.OnDismissListener l) {
            this.dismissListener = l;
            return this;
        }

        public CustomDialog build() {
            CustomDialog customDialog = new CustomDialog(context);
            customDialog.title = title;
            customDialog.message = message;
            customDialog.cancelText = cancelText;
            customDialog.confirmText = confirmText;
            customDialog.okText = okText;
            customDialog.okListener = okListener;
            customDialog.cancelListener = cancelListener;
            customDialog.confirmListener = confirmListener;
            customDialog.cancelable = cancelable;
            customDialog.dismissListener = dismissListener;
            return customDialog;
        }
    }

}
