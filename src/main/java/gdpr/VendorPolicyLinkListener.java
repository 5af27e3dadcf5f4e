/*
 * Handles taps on a vendor's policy link in the vendor-list dialog by logging the company and
 * opening its policy URL through GdprProvider.openPolicyLink.
 */
package gdpr;

import android.app.Activity;

import com.common.common.utils.LogUtil;

import dialog.VendorListDialog;

import vendor.Vendors;

public class VendorPolicyLinkListener implements VendorListDialog.PolicyLinkListener {

    public final VendorListLoader loader;

    public VendorPolicyLinkListener(VendorListLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onLinkClick(Vendors.Company info, int linkType) {
        LogUtil.log("GDPRProvider", "Company == " + info.getCompanyName() + ",Link == " + info.getPolicyUrl());
        // The loader's context must be an Activity, since it is cast here; the link opens only if
        // that activity is not finishing.
        GdprProvider.openPolicyLink((Activity) loader.context, info.getCompanyName(), info.getPolicyUrl(), info.getPolicyUrl());
    }
}
