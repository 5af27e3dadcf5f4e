/*
 * Builds the second consent dialog as type 2, with one message and two buttons: agree sends result
 * 1 and manage options sends 2.
 */
package dialog;

import android.content.Context;

import com.common.common.R;

/**
 * 第二个弹框：1 同意，2 管理选项（供应商列表）。
 */
public class SecondDialog extends BaseGdprDialog {

    public SecondDialog(Context context, ResultListener listener) {
        super(context, 2, listener);
        addText(context.getString(R.string.gdpr_second_message));
        addButton(context.getString(R.string.gdpr_agree), true).setOnClickListener(v -> sendResult(1));
        addButton(context.getString(R.string.gdpr_manage), false).setOnClickListener(v -> sendResult(2));
    }
}
