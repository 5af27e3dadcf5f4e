/*
 * Builds the vendor-list dialog as type 3, with two switches, one underlined link per partner
 * company, a privacy policy link, and save and back buttons. Text comes from resources localized
 * to langCode when it is non-empty, otherwise from the context's own resources. Partner links call
 * the PolicyLinkListener with linkType 0. Every other control reports through sendResult, and save
 * packs both switch states into one number.
 */
package dialog;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Paint;
import android.text.TextUtils;
import android.widget.Switch;
import android.widget.TextView;

import com.common.common.R;

import java.util.List;
import java.util.Locale;

import vendor.Vendors;

/**
 * 供应商列表：个性化广告与数据收集两个开关、各合作方的隐私链接。
 * 保存发送 0/10/100/110（十位 收集数据，百位 个性化广告），返回发送 1，隐私政策发送 1000。
 */
public class VendorListDialog extends BaseGdprDialog {

    public interface PolicyLinkListener {
        void onLinkClick(Vendors.Company info, int linkType);
    }

    public VendorListDialog(Context context, boolean allowPersonalizedAds, boolean allowCollectData, String langCode,
                            List<Vendors.Company> companies, ResultListener listener,
                            FirstDialog.IgnoreListener ignoreListener, PolicyLinkListener linkListener) {
        super(context, 3, listener);
        setIgnoreListener(ignoreListener);
        // The back key may dismiss this dialog, but a touch outside it may not.
        setCancelable(true);
        setCanceledOnTouchOutside(false);

        Resources res = context.getResources();
        //指定语言时使用该语言的文字
        if (!TextUtils.isEmpty(langCode)) {
            // A copy of the configuration is changed, so the context's own resources keep their
            // locale. Only the new configuration context's resources use langCode, for example
            // "de".
            Configuration config = new Configuration(res.getConfiguration());
            config.setLocale(Locale.forLanguageTag(langCode));
            res = context.createConfigurationContext(config).getResources();
        }

        addText(res.getString(R.string.gdpr_vendor_title));
        Switch personalized = addSwitch(res.getString(R.string.gdpr_personalized_ads), allowPersonalizedAds);
        Switch collect = addSwitch(res.getString(R.string.gdpr_data_collection), allowCollectData);
        addText(res.getString(R.string.gdpr_partners));
        // An empty companies list adds no partner links, but a null list throws at this loop.
        for (Vendors.Company company : companies) {
            addLink(company.getCompanyName()).setOnClickListener(v -> linkListener.onLinkClick(company, 0));
        }
        addLink(res.getString(R.string.gdpr_privacy_policy)).setOnClickListener(v -> sendResult(1000));
        // Save adds 100 for personalized ads and 10 for data collection. Both on gives 110, only
        // collection gives 10, and both off gives 0.
        addButton(res.getString(R.string.gdpr_save), true).setOnClickListener(
                v -> sendResult((personalized.isChecked() ? 100 : 0) + (collect.isChecked() ? 10 : 0)));
        addButton(res.getString(R.string.gdpr_back), false).setOnClickListener(v -> sendResult(1));
    }

    private Switch addSwitch(String text, boolean checked) {
        Switch view = new Switch(getContext());
        view.setText(text);
        view.setChecked(checked);
        // Appends to the base class's content container, so the controls appear in the order the
        // constructor adds them.
        content.addView(view);
        return view;
    }

    private TextView addLink(String text) {
        TextView view = addText(text);
        view.setPaintFlags(view.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        return view;
    }
}
