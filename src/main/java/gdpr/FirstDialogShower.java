/*
 * Shows the first GDPR dialog when GdprProvider.showFirstDialog posts this Runnable to the UI
 * thread. It wires in the result and ignore listeners built from this shower, then logs the page-1
 * show event.
 */
package gdpr;

import android.content.Context;

import dialog.FirstDialog;

public class FirstDialogShower implements Runnable {

    public final GdprProvider provider;

    public final Context context;

    public FirstDialogShower( GdprProvider provider, Context context) {

        this.provider = provider;
        this.context = context;
    }

    @Override
    public void run() {
        new FirstDialog(context,
                true,
                true,
                new FirstDialogResultListener(this),
                new FirstDialogIgnoredCallback(this)).show();
        provider.logGdprEvent("1","show",null);
    }

}
