/*
 * Reads public static constants by name, through reflection, from an ads class and a pay class
 * that need not be on the classpath, and falls back to a given value whenever the class, the field
 * or the cast fails. Each loaded Class object is cached in a static, so the lookup by name happens
 * only until it first succeeds. A failed ads lookup is only logged, while a failed pay lookup also
 * sends a warning through AppDataHelper.
 */
package com.common.common;

import com.common.common.utils.AppDataHelper;

import java.util.Locale;

public class ReflectConstants {

    // 通过反射读取的常量类
    static String payConstantClass = "com.pay.PayConstant";
    static String adsConstantClass = "com.adv.core.AdsConstant";

    /**
     * These stay null while the class cannot be found, so every call retries Class.forName, fails
     * again and returns its fallback.
     */
    static Class<?> payClass = null;
    static Class<?> adsClass = null;

    /**
     * 从AdsConstant中读取配置，用以获取反射
     *
     * @param fieldName AdsConstant 成员变量名
     * @param defaultValue 成员变量不存在时，取的的默认值
     */
    public static int getAdsInt(String fieldName, int defaultValue) {
        try {
            if (adsClass == null) {
                adsClass = Class.forName(adsConstantClass);
            }
            // getField finds only public fields. For a static field the argument to get is
            // ignored. A primitive int is boxed and casts fine, but a field of another type throws
            // ClassCastException, is caught, and the default is returned.
            return (Integer) adsClass.getField(fieldName).get(adsClass);
        } catch (Exception e) {
            AppHelper.logInfo(
                    ReflectConstants.class.getName(),
                    String.format(Locale.ENGLISH, "AdsConstant不存在%s变量",
                            fieldName));
        }
        return defaultValue;
    }

    /**
     * 从AdsConstant中读取配置，用以获取反射
     *
     * @param fieldName AdsConstant 成员变量名
     * @param defaultValue 成员变量不存在时，取的的默认值
     */
    public static boolean getAdsBoolean(String fieldName, boolean defaultValue) {
        try {
            if (adsClass == null) {
                adsClass = Class.forName(adsConstantClass);
            }
            // Any failure, including a non-boolean field, ends in the catch block, so the caller
            // gets defaultValue rather than an exception.
            return (Boolean) adsClass.getField(fieldName).get(adsClass);
        } catch (Exception e) {
            AppHelper.logInfo(
                    ReflectConstants.class.getName(),
                    String.format(Locale.ENGLISH, "AdsConstant不存在%s变量",
                            fieldName));
        }
        return defaultValue;
    }

    /**
     * 从AdsConstant中读取配置，用以获取反射
     *
     * @param fieldName AdsConstant 成员变量名
     * @param defaultValue 成员变量不存在时，取的的默认值
     */
    public static String getAdsString(String fieldName, String defaultValue) {
        try {
            if (adsClass == null) {
                adsClass = Class.forName(adsConstantClass);
            }
            // A field holding null is returned as null, not replaced by defaultValue, because only
            // exceptions trigger the fallback.
            return (String) adsClass.getField(fieldName).get(adsClass);
        } catch (Exception e) {
            AppHelper.logInfo(
                    ReflectConstants.class.getName(),
                    String.format(Locale.ENGLISH, "AdsConstant不存在%s变量",
                            fieldName));
        }
        return defaultValue;
    }

    /**
     * 从PayConstant中读取配置，用以获取反射
     *
     * @param fieldName PayConstant 成员变量名
     * @param errorInfo 读取失败时用于提示并返回的值
     */
    public static String getPayString(String fieldName, String defaultValue, String errorInfo) {
        try {
            if (payClass == null) {
                payClass = Class.forName(payConstantClass);
            }
            return (String) payClass.getField(fieldName).get(payClass);
        } catch (Exception e) {
            // 缺少PayConstant时发出警告
            String msg = String.format(Locale.ENGLISH,
                    "警告，PayConstant不存在%s变量，此包不能发布！！！",
                    errorInfo);
            // Unlike the ads getters, a missing pay field is also passed to
            // AppDataHelper.handleMessage as a warning, with errorInfo placed in the text.
            AppDataHelper.getInstance().handleMessage(msg);

            AppHelper.logInfo(
                    ReflectConstants.class.getName(),
                    String.format(Locale.ENGLISH, "PayConstant不存在%s变量",
                            errorInfo));
        }
        // On any failure the value returned is errorInfo, the same text used in the warning, not
        // defaultValue.
        return errorInfo;
    }
}
