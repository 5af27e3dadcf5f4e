/*
 * Company is a mutable bean holding a partner's name and policy URL, and both fields stay null
 * until set. VendorListDialog shows the name as a link and passes the whole object back when it is
 * clicked.
 */
package vendor;

/**
 * GDPR.json 中列出的广告合作方。
 */
public class Vendors {

    public static class Company {

        private String companyName;
        private String policyUrl;

        public String getCompanyName() {
            return companyName;
        }

        public void setCompanyName(String companyName) {
            this.companyName = companyName;
        }

        public String getPolicyUrl() {
            return policyUrl;
        }

        public void setPolicyUrl(String policyUrl) {
            this.policyUrl = policyUrl;
        }
    }
}
