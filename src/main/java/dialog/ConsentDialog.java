/*
 * Single-page consent dialog on page 4: one message and one confirm-styled agree button that sends
 * result 1 to the listener.
 */
package dialog;

import android.content.Context;

import com.common.common.R;

/**
 * 单页同意弹框（页面样式 2）：1 同意。
 */
public class ConsentDialog extends BaseGdprDialog {

    public ConsentDialog(Context context, ResultListener listener) {
        super(context, 4, listener);
        addText(context.getString(R.string.gdpr_consent_message));
        addButton(context.getString(R.string.gdpr_agree), true).setOnClickListener(v -> sendResult(1));
    }
}
