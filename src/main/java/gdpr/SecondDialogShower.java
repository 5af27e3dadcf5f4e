/*
 * Shows the second GDPR dialog with its result listener when GdprProvider.showSecondDialog posts
 * this Runnable to the UI thread, then logs the page-2 show event.
 */
package gdpr;

import android.content.Context;

import dialog.SecondDialog;

public class SecondDialogShower implements Runnable {

    public final GdprProvider provider;

    public final Context context;

    public SecondDialogShower(GdprProvider provider, Context context) {

        this.provider = provider;
        this.context = context;
    }

    @Override
    public void run() {
        new SecondDialog(context, new SecondDialogResultListener(this)).show();
        provider.logGdprEvent("2","show",null);

    }
}
