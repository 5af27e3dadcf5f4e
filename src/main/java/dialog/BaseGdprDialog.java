/*
 * Base for the GDPR dialogs; it builds a vertical layout in code that subclasses fill with addText
 * and addButton. Buttons call sendResult, which passes the page number and the choice to
 * ResultListener and dismisses the dialog only when the listener returns true. Each dismiss then
 * calls onClosed. cancel reports to the optional ignore listener, flagging whether it happened
 * during touch handling.
 */
package dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * GDPR 弹框的基类：视图在代码中构建，按钮把结果交给 ResultListener，onResult 返回 true 时关闭弹框。
 */
public class BaseGdprDialog extends Dialog {

    public interface ResultListener {
        /**
         * index is the dialog's page number; returning true closes the dialog, while false keeps
         * it showing.
         */
        boolean onResult(int index, int result);

        void onClosed();
    }

    //页面编号：1 第一个弹框，2 第二个，3 供应商列表，4 单页同意弹框
    protected final int page;
    /**
     * Root layout; views appear in the order subclasses add them.
     */
    protected final LinearLayout content;
    private final ResultListener resultListener;
    /**
     * Optional; while it is null, cancels go unreported.
     */
    private FirstDialog.IgnoreListener ignoreListener;
    /**
     * True only while onTouchEvent runs, so cancel can tell an outside touch from any other
     * cancel.
     */
    private boolean touchOutside = false;

    public BaseGdprDialog(Context context, int page, ResultListener listener) {
        super(context);
        this.page = page;
        this.resultListener = listener;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        // These padding values are pixels, not dp.
        content.setPadding(40, 40, 40, 40);
        setContentView(content);
        // Not cancelable, so the back key and outside touches leave the dialog up unless cancel is
        // enabled again.
        setCancelable(false);
        // Runs on each dismiss, whether it comes from sendResult or from cancel.
        setOnDismissListener(dialog -> resultListener.onClosed());
    }

    //未做选择而取消时通知
    protected void setIgnoreListener(FirstDialog.IgnoreListener listener) {
        ignoreListener = listener;
    }

    protected TextView addText(CharSequence text) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setPadding(0, 10, 0, 10);
        content.addView(view);
        return view;
    }

    protected Button addButton(CharSequence text, boolean confirm) {
        Button button = new Button(getContext());
        button.setText(text);
        if (confirm) {
            // Only confirm buttons take the theme colour from DialogConfig, with white text.
            button.setBackgroundColor(DialogConfig.themeColorValue());
            button.setTextColor(Color.WHITE);
        }
        content.addView(button);
        return button;
    }

    protected void sendResult(int result) {
        // The listener decides; a false return keeps this page open after the click.
        if (resultListener.onResult(page, result)) {
            dismiss();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Dialog 只在点击弹框外时处理触摸，由此区分点击外部与返回键
        touchOutside = true;
        try {
            return super.onTouchEvent(event);
        } finally {
            // Reset in finally so the flag cannot leak into a later cancel that did not come from
            // a touch.
            touchOutside = false;
        }
    }

    @Override
    public void cancel() {
        if (ignoreListener != null) {
            ignoreListener.onIgnored(page, touchOutside);
        }
        // super.cancel dismisses the dialog, which in turn runs onClosed through the dismiss
        // listener.
        super.cancel();
    }
}
