/*
 * Receives the first dialog's ignore or outside-tap notice; onIgnored does nothing, so no consent
 * state changes.
 */
package gdpr;

import dialog.FirstDialog;

public class FirstDialogIgnoredCallback implements FirstDialog.IgnoreListener {

    public final  FirstDialogShower shower;

    public FirstDialogIgnoredCallback(FirstDialogShower shower) {
        this.shower = shower;
    }

    @Override
    public void onIgnored(int type, boolean isClickOutside) {
    }
}
