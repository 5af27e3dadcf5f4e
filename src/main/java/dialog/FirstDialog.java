/*
 * Builds the first consent dialog as type 1, with a title, a message and two buttons. The button
 * added with true reports result 1 through sendResult, and the other reports 2. Back-key and
 * outside-touch dismissal follow the caller's two flags.
 */
package dialog;

import android.content.Context;

import com.common.common.R;

/**
 * 第一个弹框：1 同意并继续，2 继续了解。
 */
public class FirstDialog extends BaseGdprDialog {

    /**
     * Handed to the base class through setIgnoreListener; VendorListDialog takes the same
     * interface.
     */
    public interface IgnoreListener {
        void onIgnored(int type, boolean isClickOutside);
    }

    public FirstDialog(Context context, boolean cancelable, boolean cancelOnTouchOutside,
                       ResultListener listener, IgnoreListener ignoreListener) {
        super(context, 1, listener);
        setIgnoreListener(ignoreListener);
        setCancelable(cancelable);
        setCanceledOnTouchOutside(cancelOnTouchOutside);
        addText(context.getString(R.string.gdpr_first_title));
        addText(context.getString(R.string.gdpr_first_message));
        addButton(context.getString(R.string.gdpr_agree_continue), true).setOnClickListener(v -> sendResult(1));
        addButton(context.getString(R.string.gdpr_go_on), false).setOnClickListener(v -> sendResult(2));
    }
}
