/*
 * Switches the locale used by an Android app's resources and keeps the choice in preferences
 * through SPUtils, under separate language and country keys. changeLanguage applies a locale at
 * once and can save it. attachBaseContext and the lifecycle callback read the saved values and
 * reapply them. When nothing is saved, the defaults are Locale.CHINESE's language "zh" and its
 * empty country. Each apply path edits the Configuration that Resources returns, then pushes it
 * back with updateConfiguration.
 */
package cn.zalrozo.picture.lib;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.LocaleList;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;

import androidx.core.os.ConfigurationCompat;
import androidx.core.os.LocaleListCompat;

import java.util.Locale;

public class MultiLanguageUtils {


    /**
     * Preference keys are written only by saveLanguageSetting and read by the callback,
     * attachBaseContext, isSameWithSetting and the two getters.
     */
    private static final String SP_LANGUAGE = "SP_LANGUAGE";
    private static final String SP_COUNTRY = "SP_COUNTRY";



    /**
     * Has an effect only once registered with the Application. On each activity creation it
     * reapplies the saved locale to the activity and to the application context without saving
     * again. Because of this, an unsaved change lasts only until the next activity is created.
     */
    public static Application.ActivityLifecycleCallbacks callbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            if(activity == null){
                return ;
            }
            Log.d("localeApp","ActivityLifecycleCallbacks onActivityCreated:"+activity.getClass().getName());
            // SPUtils.get returns an Object that is cast to String, so a non-String value stored
            // under these keys would throw ClassCastException.
            String spLanguage = (String) SPUtils.get(activity,SP_LANGUAGE,Locale.CHINESE.getLanguage());
            String spCountry = (String) SPUtils.get(activity,SP_COUNTRY,Locale.CHINESE.getCountry());

            if (!TextUtils.isEmpty(spLanguage)) {
                if(spLanguage == null){
                    spLanguage = "";
                }
                // The Locale constructor rejects a null argument, so a missing country becomes ""
                // and yields a language-only locale such as "en".
                if(spCountry == null){
                    spCountry = "";
                }
                Locale locale = new Locale(spLanguage, spCountry);
                changeAppLanguage(activity, locale,false);
                changeAppLanguage(activity.getApplicationContext(), locale,false);
            } else {
                Locale locale = new Locale(Locale.CHINESE.getLanguage(), Locale.CHINESE.getCountry());
                changeAppLanguage(activity, locale,false);
                changeAppLanguage(activity.getApplicationContext(), locale,false);

            }
        }

        @Override
        public void onActivityStarted(Activity activity) {

        }

        @Override
        public void onActivityResumed(Activity activity) {

        }

        @Override
        public void onActivityPaused(Activity activity) {

        }

        @Override
        public void onActivityStopped(Activity activity) {

        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {

        }
    };



    /**
     * MultiLanguageUtils.changeLanguage(getApplicationContext(), lan, countryStr);
     * @param context
     * @param language
     * @param country
     */
    public static void changeLanguage(Context context, String language, String country) {
        // Passes isSave false, so the new locale is not persisted.
        changeLanguage(context,language,country,false);
    }

    /**
     *
     * @param context
     * @param language
     * @param country
     * @param isSave 是否保存到sp中
     */
    public static void changeLanguage(Context context, String language, String country,boolean isSave) {
      
            // A null or empty language selects "zh". With isSave true, that fallback is also
            // stored, with an empty country.
            if(TextUtils.isEmpty(language)){
                changeAppLanguage(context,new Locale(Locale.CHINESE.getLanguage(), Locale.CHINESE.getCountry()),isSave);
            }else{
                if(country == null){
                    country = "";
                }
                changeAppLanguage(context, new Locale(language, country),isSave);
            }

    }

    /**
     * setLanguage must run before updateConfiguration, because the update pushes whatever the
     * shared Configuration object holds at that moment. Saving comes last, so it happens after the
     * locale has been applied.
     */
    private static void changeAppLanguage(Context context, Locale locale,boolean isSave) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        Configuration config = resources.getConfiguration();
        setLanguage(context, locale, config);
        resources.updateConfiguration(config, metrics);
        Log.d("localeApp","changeAppLanguage updateConfiguration  locale.getLanguage():"+locale.getLanguage());

        if(isSave) {
            saveLanguageSetting(context,locale);
        }


    }

    /**
     * The result of createConfigurationContext is discarded. Only the edits to config and the
     * process defaults take effect. Locale.setDefault changes the JVM-wide default, so
     * locale-sensitive formatting elsewhere in the process follows this locale. On API 24+,
     * LocaleList.setDefault does the same for the default list.
     */
    private static void setLanguage(Context context, Locale locale, Configuration config) {
        config.locale = locale;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            LocaleList localeList = new LocaleList(locale);
            LocaleList.setDefault(localeList);
            config.setLocales(localeList);
            config.setLocale(locale);
            context.createConfigurationContext(config);
            Locale.setDefault(locale);
        } else {
            config.setLocale(locale);
            context.createConfigurationContext(config);
            Locale.setDefault(locale);
        }
    }

        /**
         * Returns the stored language or "zh"; getAppSpCountry returns the stored country or "".
         */
        public static String getAppSpLanguage(Context context){
        return  (String) SPUtils.get(context,SP_LANGUAGE,Locale.CHINESE.getLanguage());
    }

    public static String getAppSpCountry(Context context){
        return  (String) SPUtils.get(context,SP_COUNTRY,Locale.CHINESE.getCountry());
    }


    /**
     * Updates the given context's resources in place and returns that same context, not a new
     * configuration context. A current locale that already matches the saved one is kept. For
     * example, with app en_US and saved "en" and "", isSameLocal is true, so en_US stays; if "GB"
     * is saved instead, en_GB is built.
     */
    public static Context attachBaseContext(Context context) {
        String spLanguage = (String) SPUtils.get(context, SP_LANGUAGE,Locale.CHINESE.getLanguage());
        String spCountry = (String) SPUtils.get(context, SP_COUNTRY,Locale.CHINESE.getCountry());
            Resources resources = context.getResources();
            DisplayMetrics metrics = resources.getDisplayMetrics();
            Configuration config = resources.getConfiguration();
            Locale appLocale = getAppLocale(context);
            if (!TextUtils.isEmpty(spLanguage)) {
                Log.d("localeApp","attachBaseContext updateConfiguration  spLanguage isNotEmpty:"+spLanguage);
                if(!isSameLocal(appLocale,spLanguage,spCountry)){
                    if(spLanguage == null){
                        spLanguage = "";
                    }
                    if(spCountry == null){
                        spCountry = "";
                    }
                    appLocale = new Locale(spLanguage, spCountry);
                }

                setLanguage(context, appLocale, config);
                resources.updateConfiguration(config, metrics);
            } else {
                Log.d("localeApp","attachBaseContext updateConfiguration  spLanguage isEmpty");
                // An empty saved language is treated as the "zh" default with an empty country.
                // Any zh locale, such as zh_TW, therefore matches and is kept.
                if(!isSameLocal(appLocale,Locale.CHINESE.getLanguage(),Locale.CHINESE.getCountry())){
                    appLocale = new Locale(Locale.CHINESE.getLanguage(), Locale.CHINESE.getCountry());
                }
                setLanguage(context,appLocale, config);
                resources.updateConfiguration(config, metrics);
            }

            return context;

    }

    /**
     *  当前应用是否是设置里的语言
     * @param context
     * @return
     */
    public static boolean isSameWithSetting(Context context){
        // Uses the same rule as isSameLocal but reads the stored values itself. For example, app
        // zh_TW with stored zh and "" gives true; with stored zh and CN it gives false.
        Locale appLocale = getAppLocale(context);
        String language = appLocale.getLanguage();
        String country = appLocale.getCountry();

        String spLanguage = (String) SPUtils.get(context, SP_LANGUAGE,Locale.CHINESE.getLanguage());
        String spCountry = (String) SPUtils.get(context, SP_COUNTRY,Locale.CHINESE.getCountry());
        if(language.equals(spLanguage)){
            if(TextUtils.isEmpty(spCountry)){
                return true;
            }
            return  country.equals(spCountry);
        }

           return false;
    }

    /**
     * A stored language of null never equals the app language, so the result is false. An empty
     * spCountry matches any country.
     */
    public static boolean isSameLocal(Locale appLocale,String spLanguage,String spCountry){
        String language = appLocale.getLanguage();
        String country = appLocale.getCountry();

        if(language.equals(spLanguage)){
            if(TextUtils.isEmpty(spCountry)){
                return true;
            }
            return  country.equals(spCountry);
        }

        return false;
    }

    /**
     * 保存多语言设置到sp中
     *
     */
    public static void saveLanguageSetting(Context mContext, Locale locale) {
        // A locale without a region stores "" as its country, which later matches any country.
        SPUtils.put(mContext,SP_LANGUAGE,locale.getLanguage());
        SPUtils.put(mContext, SP_COUNTRY, locale.getCountry());

    }


    /**
     * 获取系统语言 (非应用内切换语言)
     *
     * @return
     */
    public static LocaleListCompat getSystemLanguage() {
        // Reads the system Resources configuration, which reflects the device settings and not the
        // in-app change made through updateConfiguration.
        LocaleListCompat systemLocales = ConfigurationCompat.getLocales(Resources.getSystem().getConfiguration());
        return systemLocales;
    }

    /**
     * 获取应用内语言
     *
     * @return
     */
    public static Locale getAppLocale(Context context) {
        Locale locale =null;
        // API level 24 is N. Only the first entry of the locale list is taken; older releases fall
        // back to the single locale field.
        if (Build.VERSION.SDK_INT >=24){
            locale=context.getResources().getConfiguration().getLocales().get(0);
        }else {
            locale=context.getResources().getConfiguration().locale;
        }

        return locale;
    }
}
