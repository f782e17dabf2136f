/*
 * Provides a dialog whose Builder gathers title, message, custom view, button texts, colors and
 * listeners. create() then inflates a horizontal or vertical layout and fills it in one pass. Each
 * optional setting is applied only when it was set: empty text hides its view, and numeric
 * sentinels mark values left unset. Button clicks dismiss the dialog before calling the caller's
 * listener, so listeners see a dialog that is already closed.
 */
package com.vallelia.hama.common.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.id.app.comm.lib.utils.ScreenUtil;
import com.vallelia.hama.R;

public class CommonDialog extends Dialog {

    public CommonDialog(Context context) {
        super(context);
    }

    public CommonDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Setters only store values and return this for chaining, and nothing touches a view until
     * create(). Setter order therefore does not matter, except that a later call for the same
     * field replaces the earlier value.
     */
    public static class Builder {
        private Context context;
        private String title;
        private String message;
        private String positiveButtonText;
        private String negativeButtonText;
        /**
         * 0 means the right button keeps the layout's own text size.
         */
        private float rightTextSize = 0;
        private View contentView;
        private boolean isVertical = false;

        private DialogInterface.OnClickListener positiveButtonOnClickListener;
        private DialogInterface.OnClickListener negativeButtonOnClickListener;
        /**
         * -1 means no color was set. The color setters take resource ids and resolve them at once
         * to color ints.
         */
        private int leftTextColor = -1;
        private int rightTextColor = -1;
        private int titleTextColor = -1;
        private int messageTextColor = -1;
        /**
         * Defaults to false, so the dialog cannot be cancelled with back unless
         * setCancelable(true) is called.
         */
        private boolean cancelable;
        private Typeface tf = Typeface.defaultFromStyle(Typeface.NORMAL);
        /**
         * 0 leaves the bottom bar as the layout defines it. Any other visibility constant, such as
         * View.GONE, is applied in create().
         */
        int bottomVisible = 0;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * The resource-id overloads resolve strings at call time through the Builder's context.
         */
        public Builder setTitle(int titleId) {
            this.title = context.getString(titleId);
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(int messageId) {
            this.message = context.getString(messageId);
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setMessageTypeface(Typeface tf) {
            this.tf = tf;
            return this;
        }

        public Builder setLeftTextColor(int color) {
            this.leftTextColor = context.getResources().getColor(color);
            return this;
        }

        public Builder setRightTextColor(int color) {
            this.rightTextColor = context.getResources().getColor(color);
            return this;
        }

        public Builder setTitleTextColor(int color) {
            this.titleTextColor = context.getResources().getColor(color);
            return this;
        }

        public Builder setMessageTextColor(int color) {
            this.messageTextColor = context.getResources().getColor(color);
            return this;
        }

        public Builder isVertical(boolean isVertical) {
            this.isVertical = isVertical;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }


        public Builder setRightButton(String positiveButtonText, DialogInterface.OnClickListener listener) {
            this.positiveButtonText = positiveButtonText;
            this.positiveButtonOnClickListener = listener;
            return this;
        }

        public Builder setRightButton(int positiveButtonText, DialogInterface.OnClickListener listener) {
            this.positiveButtonText = context.getString(positiveButtonText);
            this.positiveButtonOnClickListener = listener;
            return this;
        }

        /**
         * Only this overload sets a custom text size. The other right-button setters leave
         * rightTextSize as it was.
         */
        public Builder setRightButton(int positiveButtonText, float textSize, DialogInterface.OnClickListener listener) {
            this.positiveButtonText = context.getString(positiveButtonText);
            this.rightTextSize = textSize;
            this.positiveButtonOnClickListener = listener;
            return this;
        }

        public Builder setLeftButton(String negativeButtonText, DialogInterface.OnClickListener listener) {
            this.negativeButtonText = negativeButtonText;
            this.negativeButtonOnClickListener = listener;
            return this;
        }

        public Builder setLeftButton(int negativeButtonText, DialogInterface.OnClickListener listener) {
            this.negativeButtonText = context.getString(negativeButtonText);
            this.negativeButtonOnClickListener = listener;
            return this;
        }

        public Builder setView(View v) {
            this.contentView = v;
            return this;
        }

        /**
         * Takes a View visibility constant, not a boolean.
         */
        public Builder setButtomVisiable(int visiability) {
            this.bottomVisible = visiability;
            return this;
        }

        @SuppressLint("InflateParams")
        public CommonDialog create() {
            LayoutInflater inflater = LayoutInflater.from(context);

            // instantiate the dialog with the custom Theme
            final CommonDialog dialog = new CommonDialog(context, R.style.dialog);
            View layout;
            // The vertical layout keeps its own width. Only the horizontal one is resized below.
            if (isVertical) {
                layout = inflater.inflate(R.layout.common_dialog_vertical_layout, null);
            } else {
                layout = inflater.inflate(R.layout.common_dialog_layout, null);
            }
            // The content gets full width and wraps its height inside the dialog window.
            dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            dialog.setCancelable(cancelable);

            if (!isVertical) {
                WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
                // Horizontal dialogs take 80% of the screen width. For example, a screen 1080 px
                // wide gives (int) 864.0 = 864 px.
                params.width = (int) (ScreenUtil.getScreenWidth(context) * 0.8f);
            }

            // View.VISIBLE is 0, so passing it leaves the bar unchanged. The null check covers
            // layouts that have no llButtom.
            if (bottomVisible != 0) {
                View mButtomLayout = layout.findViewById(R.id.llButtom);
                if (mButtomLayout != null) {
                    mButtomLayout.setVisibility(bottomVisible);
                }
            }

            // An empty or null title hides the title view rather than leaving a blank row.
            if (!TextUtils.isEmpty(title)) {
                ((TextView) layout.findViewById(R.id.title)).setText(title);
                if (titleTextColor != -1) {
                    ((TextView) layout.findViewById(R.id.title)).setTextColor(titleTextColor);
                }
            } else {
                layout.findViewById(R.id.title).setVisibility(View.GONE);
            }

            // The message wins over a custom view. contentView is used only when the message is
            // empty, and then it replaces everything in the content container.
            if (!TextUtils.isEmpty(message)) {
                ((TextView) layout.findViewById(R.id.message)).setText(message);
                if (messageTextColor != -1) {
                    ((TextView) layout.findViewById(R.id.message)).setTextColor(messageTextColor);
                }
                ((TextView) layout.findViewById(R.id.message)).setTypeface(tf);
            } else if (contentView != null) {
                ((LinearLayout) layout.findViewById(R.id.content)).removeAllViews();
                ((LinearLayout) layout.findViewById(R.id.content)).
                        addView(contentView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            }

            // Without positive text, both the button and the divider line are hidden. The same
            // divider is hidden again when the negative text is empty, so it shows only when both
            // buttons have text.
            if (!TextUtils.isEmpty(positiveButtonText)) {
                ((Button) layout.findViewById(R.id.positiveButton)).setText(positiveButtonText);
                if (rightTextSize != 0) {
                    ((Button) layout.findViewById(R.id.positiveButton)).setTextSize(rightTextSize);
                }
                layout.findViewById(R.id.positiveButton).setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        // Dismiss comes first, so the listener runs after the dialog has closed
                        // and may open another dialog. A null listener just closes it.
                        dialog.dismiss();
                        if (positiveButtonOnClickListener != null)
                            positiveButtonOnClickListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                    }
                });
                // The color is applied only to a button that is shown.
                if (rightTextColor != -1) {
                    ((Button) layout.findViewById(R.id.positiveButton)).setTextColor(rightTextColor);
                }
            } else {
                layout.findViewById(R.id.positiveButton).setVisibility(View.GONE);
                layout.findViewById(R.id.bottom_line).setVisibility(View.GONE);
            }

            // Mirrors the positive button, but has no text-size option and reports
            // BUTTON_NEGATIVE.
            if (!TextUtils.isEmpty(negativeButtonText)) {
                ((Button) layout.findViewById(R.id.negativeButton)).setText(negativeButtonText);
                layout.findViewById(R.id.negativeButton).setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        dialog.dismiss();
                        if (negativeButtonOnClickListener != null)
                            negativeButtonOnClickListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                    }
                });
                if (leftTextColor != -1) {
                    ((Button) layout.findViewById(R.id.negativeButton)).setTextColor(leftTextColor);
                }
            } else {
                layout.findViewById(R.id.negativeButton).setVisibility(View.GONE);
                layout.findViewById(R.id.bottom_line).setVisibility(View.GONE);
            }

            // Installs the filled layout as content and returns the dialog without showing it, so
            // callers must call show() themselves.
            dialog.setContentView(layout);
            return dialog;
        }

    }
}
