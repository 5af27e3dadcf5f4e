/*
 * Receives the vendor-list ignore notice; onIgnored does nothing, so no consent state changes.
 */
package gdpr;

import dialog.FirstDialog;

public class VendorListIgnoredCallback implements FirstDialog.IgnoreListener {

    public final VendorListLoader loader;

    public VendorListIgnoredCallback(VendorListLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onIgnored(int type, boolean isClickOutside) {
    }
}
