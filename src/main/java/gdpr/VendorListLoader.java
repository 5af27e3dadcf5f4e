/*
 * Builds and shows the vendor-list dialog on the UI thread. It reads the companies array from the
 * GDPR.json asset through the provider and turns each entry into a Vendors.Company. It then picks
 * the initial consent switches and wires three listeners that share this loader's provider,
 * context and checkConsent flag. checkConsent true marks the in-app path, which reports to
 * appDelegate; false marks the launcher path, which reports to launcherDelegate.
 */
package gdpr;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import dialog.VendorListDialog;

import vendor.Vendors;

public class VendorListLoader implements Runnable {

    public final GdprProvider provider;

    public final boolean checkConsent;

    public final Context context;

    public final String langCode;

    public VendorListLoader(GdprProvider provider, boolean checkConsent, Context context, String langCode) {

        this.provider = provider;
        this.checkConsent = checkConsent;
        this.context = context;
        this.langCode = langCode;
    }

    @Override
    public void run() {

        List<Vendors.Company> vendorLinkList = new ArrayList<>();
        JSONArray jsonArray = null;
        // A missing asset or malformed JSON leaves jsonArray null, so the dialog still opens with
        // an empty company list.
        try {

            String gdprJson = provider.readGdprJson();
            JSONObject jsonObject = new JSONObject(gdprJson);
            jsonArray = jsonObject.getJSONArray("companies");
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                // Each entry is parsed on its own, so an entry missing company_name or policy_url
                // is skipped while the others are kept.
                try {
                    JSONObject linkObj = (JSONObject) jsonArray.get(i);
                    String company = (String) linkObj.get("company_name");
                    String link = (String) linkObj.get("policy_url");
                    Vendors.Company linkInfo = new Vendors.Company();
                    linkInfo.setCompanyName(company);
                    linkInfo.setPolicyUrl(link);
                    vendorLinkList.add(linkInfo);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }


        boolean allowConsentData;
        boolean allowPrivacyData;
        // On the launcher path both switches start on; in-app they come from the provider's EEA
        // checks on the saved state.
        if (!checkConsent) {
            allowConsentData = true;
            allowPrivacyData = true;
        } else {
            allowPrivacyData = provider.canUsePrivacyDataInEEA(context);
            allowConsentData = provider.canCollectDataInEEA(context);
        }

        // The privacy flag is passed before the collection flag. The language code may be null.
        new VendorListDialog(context,
                allowPrivacyData,
                allowConsentData,
                langCode,
                vendorLinkList,
                new VendorListResultListener( this),
                new VendorListIgnoredCallback(this),
                new VendorPolicyLinkListener(this)).show();
        provider.logGdprEvent("3","show",null);
    }
}
