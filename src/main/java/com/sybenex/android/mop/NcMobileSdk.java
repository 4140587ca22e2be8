package com.sybenex.android.mop;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import androidx.annotation.AnyThread;
import androidx.annotation.Keep;
import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.sybenex.android.mop.internal.InternalCallback;
import com.sybenex.android.mop.internal.InternalCallbackHelper;
import com.sybenex.android.mop.internal.RequestPermissionFragment;
import com.sybenex.android.mop.internal.WebViewReceiverHandler;
import com.sybenex.android.mop.internal.validate.NotEmptyValidator;
import com.sybenex.android.mop.internal.validate.NotNullValidator;
import com.sybenex.android.mop.internal.validate.Validate;
import com.sybenex.android.mop.utils.LogUtils;
import com.sybenex.android.mop.utils.NcDeviceUtils;
import com.sybenex.android.mop.utils.NcResultBuilder;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * Static entry point for the SDK. All state lives in static fields, so every caller shares one
 * configuration. Most getters and setters need a context first: without one they log a warning and
 * return null, false or nothing, and they never throw.
 */
public class NcMobileSdk {

    private static final String TAG = "NcMobileSdk";
    private static String mAppId;
    private static String mAppVersion;
    private static String mAppSignature;
    private static Context mContext;
    /**
     * Stays "google" until setStoreInfo replaces it. setStoreInfo does not validate, so a null
     * name makes getStore return null.
     */
    private static String mStore = "google";
    private static Map<String, Object> mStoreExtraData;

    /**
     * Each nativeString must match a language code exactly for getLocaleFromSupportedLanguage to
     * pick the locale. A bare "ko", for example, does not match.
     */
    public enum SupportedLanguage {
        ENGLISH("en_US"),
        JAPANESE("ja_JP"),
        KOREAN("ko_KR"),
        SIMPLIFIED_CHINESE("zh_CN"),
        TRADITIONAL_CHINESE("zh_TW");

        final String nativeString;

        SupportedLanguage(String languageString) {
            this.nativeString = languageString;
        }
    }

    /**
     * Only initialize sets this, and nothing resets it to false.
     */
    private static Boolean mInitialized = false;

    /**
     * NcMopSdk 를 초기화 한다.<br>
     *
     * @param context             context 컨텍스트 객체. 내부적으로 Application context 를 사용한다.
     * @param appId               발급받은 appId를 입력한다.
     * @param appSignature        발급받은 앱 패스워드를 입력한다.
     * @param appVersion          Application 버전명을 입력한다.
     *                            예) 1.2.0
     */
    public static synchronized void initialize(Context context, String appId, String appSignature, String appVersion) {

        // validate
        notNull(context, "context");
        // All checks run before any field is assigned, so a failing call throws and leaves the
        // earlier state as it was. A null context throws NullPointerException, and a null or empty
        // string throws IllegalArgumentException.
        notNullOrEmpty(appId, "appId");
        notNullOrEmpty(appSignature, "appSignature");
        notNullOrEmpty(appVersion, "appVersion");

        // fields
        mContext = context.getApplicationContext();
        mAppId = appId;
        // PEM 헤더/푸터와 줄바꿈을 제거한다.
        mAppSignature = appSignature.replaceAll("(-+BEGIN PRIVATE KEY-+\\r?\\n|-+END PRIVATE KEY-+\\r?\\n?|\\r?\\n)", "");
        // Must stay after the context assignment. updateAppVersion drops the version, with only a
        // warning, when no context is set.
        updateAppVersion(appVersion);

        // Set last, so it is true only when every field above has been assigned.
        mInitialized = true;

        // log
        LogUtils.force(TAG, "initialize[appId=%s, appVersion=%s, sdkVersion=%s]",
                mAppId, getAppVersion(), getSdkVersion());
    }

    @Keep
    public static Context getApplicationContext() {
        // Null until initialize or setApplicationContext has run.
        return mContext;
    }

    /**
     * Host App가 사용하는 ApplicationContext를 SDK에 전달합니다.
     *
     * @param context   the Android ApplicationContext
     */
    @Keep
    public static void setApplicationContext(Context context) {
        // Unlike initialize, a null context is only logged here and the previous context is kept.
        Validate validate = new Validate(TAG, "setApplicationContext", false);
        validate.addValidator(new NotNullValidator("context", context));
        if(!validate.isValid()) { return; }

        // Stores the application context rather than the caller's object, so an Activity passed in
        // is not held by the static field.
        mContext = context.getApplicationContext();
    }

    /**
     * 로그를 출력하기 위해 사용한다.
     *
     * @param isShow 로그 온오프 여부
     */
    public static void setEnableLog(boolean isShow) {
        LogUtils.force(TAG, "setEnableLog[isShow=%b]", isShow);
        NcEnvironment.get().setEnableLog(isShow);
    }

    /**
     * MAP 로그 출력 기능을 온오프 한다.
     *
     * @param enabled MAP 로그 사용 여부
     */
    public static void setEnableMapLog(boolean enabled) {
        LogUtils.force(TAG, "setEnableMapLog[enabled=%b]", enabled);
        NcEnvironment.get().setEnableMapLog(enabled);
    }

    /**
     * 통신 서버 주소 정보를 설정한다.
     *
     * @param address 통신서버 주소 정보
     */
    public static void setAddress(Map<String, String> address) {
        LogUtils.force(TAG, "setAddress[address=%s]", address);
        NcEnvironment.get().setAddress(address);
    }

    /**
     * 애플리케이션의 버전명을 저장한다.<br>
     *
     * @param appVersion application 버전명을 입력한다. 예) 1.2.0<br>
     */
    public static void updateAppVersion(String appVersion) {
        LogUtils.force(TAG, "updateAppVersion[appVersion=%s]", appVersion);

        // Without a context, the version is neither kept in memory nor persisted.
        if (!hasContext()) {
            LogUtils.w(TAG, "updateAppVersion Error : Context is not initialized");
            return;
        }

        mAppVersion = appVersion;
        // Persisted so that getAppVersion can still return it in a process that has a context but
        // never called updateAppVersion.
        NcPreference.putAppVersion(mAppVersion);
    }

    /**
     * 현재 실행중인 애플리케이션의 버전명을 가져온다.
     */
    @Keep
    public static String getAppVersion() {
        // Lookup order is the in-memory value, then the stored preference, then the package's
        // version name.
        if (!hasContext()) {
            LogUtils.w(TAG, "getAppVersion Error : Context is not initialized");
            return null;
        }

        if (!TextUtils.isEmpty(mAppVersion)) {
            return mAppVersion;
        }

        String appVersion = NcPreference.getAppVersion();
        if (!TextUtils.isEmpty(appVersion)) {
            return appVersion;
        }

        return NcDeviceUtils.getAppVersionName(mContext);
    }

    public static String getAppId() {
        return mAppId;
    }

    public static String getAppSignature() {
        return mAppSignature;
    }

    /**
     * NC SDK 라이브러리 초기화 상태
     *
     * @return boolean 라이브러리가 초기화 됐는지 여부
     */
    public static synchronized boolean isInitialized() {
        return mInitialized;
    }

    /**
     * 지정한 url로 웹뷰를 엽니다.
     *
     * @param activity 현재 액티비티
     */
    @MainThread
    @Keep
    public static void openWebView(Activity activity, String customUrl) {
        // The short form opens the page without requiring authentication.
        openWebView(activity, customUrl, false);
    }

    @MainThread
    @Keep
    public static void openWebView(Activity activity, String customUrl, boolean authRequired) {
        // validate
        Validate validate = new Validate(TAG, "openWebView");
        validate.addValidator(new NotNullValidator("activity", activity));
        if (!validate.isValid(null, null, "url=%s, authRequired=%b", customUrl, authRequired)) { return; }

        // arguments
        Bundle args = new Bundle();
        args.putInt("extra_action", 50);
        args.putString("extra_key_custom_url", customUrl);
        args.putBoolean("extra_key_custom_auth_required", authRequired);

        // launch
        Utils.startNcActivity(activity, NcWebViewFragment.class, args);
    }

    /**
     * 해당 단말에서 SMS 수신 및 SMS 자동 본인인증 기능을 사용할 수 있는지 여부를 반환합니다.
     *
     * @return boolean SMS 자동 본인인증을 사용할 수 있으면 true 이고 그렇지 않으면 false 입니다.
     */
    @Keep
    public static boolean isSmsAvailable() {
        LogUtils.d(TAG, "isSmsAvailable");

        if (!hasContext()) {
            LogUtils.w(TAG, "isSmsAvailable Error : Context is not initialized");
            return false;
        }

        // The phone number is stored as a side effect, even when this method ends up returning
        // false.
        String phoneNumber = Utils.getPhoneNumber(getApplicationContext());
        NcPreference.putPhoneNumberForSmsReception(phoneNumber);

        // 전화번호가 있고 국가 코드가 KR인 경우에만 true
        String countryCode = Utils.getCountryCode(mContext);
        // Both conditions must hold: a null or empty number, or any country other than "KR", gives
        // false.
        return !TextUtils.isEmpty(phoneNumber) && "KR".equals(countryCode);
    }

    /**
     * SMS 수신 동의 여부를 저장합니다.
     *
     * @param enabled SMS 수신 사용 여부
     */
    @AnyThread
    @Keep
    public static void setSmsReceptionEnabled(boolean enabled) {
        LogUtils.d(TAG, "setSmsReceptionEnabled[enable=%b]", enabled);

        if (!hasContext()) {
            LogUtils.w(TAG, "setSmsReceptionEnabled Error : Context is not initialized");
            return;
        }

        NcPreference.putSmsReceptionAgreement(enabled);
    }

    /**
     * 기기 고유의 값을 가져온다.
     *
     * @return 기기고유 값
     */
    @Keep
    public static String getDeviceId() {
        if (!hasContext()) {
            LogUtils.w(TAG, "getDeviceId Error : Context is not initialized");
            return null;
        }

        return Utils.getDeviceGuid(getApplicationContext());
    }

    /**
     * Android 6.0 이상 OS에서 단말기의 권한을 확인한다.<br>
     * 한 개의 Runtime 권한 체크를 요청한다.<br>
     * 체크가 완료되면 onCompleted 콜백을 호출하면서 NcResult 객체를 반환한다.
     *
     * @param currentActivity    NC SDK를 호출 할 액티비티
     * @param permission         체크하려는 권한 명
     * @param callback           체크 완료시 호출되는 콜백
     */
    @MainThread
    @Keep
    public static void checkRuntimePermission(final Activity currentActivity, final String permission, final NcCallback callback) {
        checkRuntimePermissions(currentActivity, new String[]{permission}, callback);
    }

    /**
     * Android 6.0 이상 OS에서 단말기의 권한을 확인한다.<br>
     *
     * @param currentActivity    NC SDK를 호출 할 액티비티
     * @param permissions        체크하려는 권한 명
     * @param callback           체크 완료시 호출되는 콜백
     */
    @MainThread
    @Keep
    public static void checkRuntimePermissions(final Activity currentActivity, final String [] permissions, final NcCallback callback) {
        // validate
        Validate validate = new Validate(TAG, "checkRuntimePermissions", false);
        validate.addValidator(new NotNullValidator("activity", currentActivity));
        if (!validate.isValid(callback, NcError.Domain.CHECK_RUNTIME_PERMISSIONS, "permissions=%s", Utils.joinStringArray(permissions, ","))) { return; }

        // OS와 targetSdkVersion이 모두 6.0 이상인 경우에만 런타임 권한을 확인한다.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
            && NcDeviceUtils.getTargetSdkVersion(currentActivity) >= Build.VERSION_CODES.M) {
            try {
                // A single denied permission triggers a request for the whole array. An empty
                // array counts as all granted and reports success.
                boolean hasAllPermission = true;
                for (String permission : permissions) {
                    if (ActivityCompat.checkSelfPermission(currentActivity, permission) != PackageManager.PERMISSION_GRANTED) {
                        hasAllPermission = false;
                    }
                }

                // 권한이 있는 경우 Success 콜백을 호출한다.
                if (hasAllPermission) {
                    if (callback != null) {
                        callback.onCompleted(
                                RequestPermissionFragment.buildSuccessAllGrantedPermission(permissions)
                        );
                    }
                    return;
                }
            }
            catch (NoSuchMethodError ex) {
                // A support library without checkSelfPermission is treated like an OS below 6.0,
                // and success is reported.
                if (callback != null) {
                    callback.onCompleted(
                            RequestPermissionFragment.buildSuccessLowerApi23()
                    );
                }
                return;
            }

            // 권한이 없을 경우 runtime permission을 요청한다.
            try {
                // IllegalArgumentException maps to INVALID_PERMISSION. Any other exception maps to
                // UNKNOWN. A null callback means failures are silently dropped.
                requestPermission(currentActivity, permissions, callback);
            }
            catch (IllegalArgumentException ex) {
                if (callback != null) {
                    callback.onCompleted(
                            NcResultBuilder.buildError(
                                NcError.Domain.CHECK_RUNTIME_PERMISSIONS,
                                NcError.Error.INVALID_PERMISSION
                            )
                    );
                }
            }
            catch (Exception ex) {
                if (callback != null) {
                    callback.onCompleted(
                            NcResultBuilder.buildError(
                                NcError.Domain.CHECK_RUNTIME_PERMISSIONS,
                                NcError.Error.UNKNOWN
                            )
                    );
                }
            }
            // Returns here so the pre-6.0 success result below is not sent as well.
            return;
        }

        // Reached when the OS or the app's targetSdkVersion is below 6.0. Both cases report
        // success without checking.
        if (callback != null)
        {
            callback.onCompleted(
                    RequestPermissionFragment.buildSuccessLowerApi23()
            );
        }
    }

    /**
     * The result callback is registered before the permission screen starts, so the result has a
     * receiver when it arrives. args[0] must be an NcResult. A failed cast, or an exception thrown
     * by the caller's callback, is logged and not passed on.
     */
    private static void requestPermission(final Activity currentActivity, final String [] permissions, final NcCallback ncCallback) {
        // 사용자의 단말기 권한 요청 콜백을 등록한다.
        InternalCallbackHelper.get().registerCallback(
                InternalCallbackHelper.CallbackId.REQUEST_PERMISSIONS,
                new InternalCallback() {
                    @Override
                    public Object callback(Object... args) {
                        if (ncCallback != null) {
                            try {
                                NcResult result = (NcResult) args[0];
                                ncCallback.onCompleted(result);
                            }
                            catch(Exception e) {
                                LogUtils.e(TAG, "Exception : ", e);
                            }
                        }
                        return null;
                    }
                }
        );

        // 권한 요청 화면을 실행한다.
        Bundle args = new Bundle();
        args.putStringArray("extra_key_permissions", permissions);
        Utils.startNcActivity(currentActivity, RequestPermissionFragment.class, args);
    }

    /**
     * SDK에서 IAP 결제 검증 절차를 건너뛰고 IAP 결제가 완료되었다고 처리할지 여부를 설정한다.<br>
     * 디버그 모드가 아닌경우에는 영향을 주지 않는다.<hr>
     *
     * @param forceErrorPayComplete IAP 결제 검증 절차를 건너뛸지 여부<br>
     */
    @Keep
    public static void setForceErrorPayComplete(boolean forceErrorPayComplete) {
        try {
            // The flag is stored whatever the build mode. Only isForceErrorPayComplete applies the
            // debug-mode check.
            FORCE_ERROR_PAY_COMPLETE = forceErrorPayComplete;
            LogUtils.force(TAG, "setForceErrorPayComplete[forceErrorPayComplete=%s, isDebugMode=%s]",
                    forceErrorPayComplete, NcDeviceUtils.isDebugMode(mContext));
        } catch (Exception e) {
            LogUtils.w(TAG, "Exception : ", e);
        }
    }

    private static boolean FORCE_ERROR_PAY_COMPLETE = false;
    /**
     * Returns true only when all of these hold: initialized, a context is present, the app is in
     * debug mode, and the flag is set.
     */
    static boolean isForceErrorPayComplete() {
        if (!mInitialized || mContext == null) {
            return false;
        }

        if (!NcDeviceUtils.isDebugMode(mContext)) {
            return false;
        }
        return FORCE_ERROR_PAY_COMPLETE;
    }

    /**
     * 단말의 기기 언어 코드를 반환한다.<br>
     * @return String 반환 값<br>
     */
    @Keep
    public static String getDeviceLanguageCode() {
        return Utils.getDeviceLanguageCode();
    }

    /**
     * 단말기 네트워크 국가 코드를 반환한다.<br>
     * @return String 반환 값<br>
     * Exception - null
     */
    @Keep
    public static String getMobileCountryCode() {
        if (!hasContext()) {
            LogUtils.w(TAG, "getMobileCountryCode Error : Context is not initialized");
            return null;
        }

        return Utils.getMobileCountryCode(getApplicationContext());
    }

    /**
     * 단말기 sim 국가 코드를 반환한다.<br>
     * @return String 반환 값<br>
     * Exception - null
     */
    @Keep
    public static String getSimCountryCode() {
        if (!hasContext()) {
            LogUtils.w(TAG, "getSimCountryCode Error : Context is not initialized");
            return null;
        }

        return Utils.getSimCountryCode(getApplicationContext());
    }

    private static Locale getLocaleFromSupportedLanguage(String languageCode) {

        // Null or unrecognised codes fall back to English.
        Locale locale = Locale.ENGLISH;
        if (TextUtils.equals(languageCode, SupportedLanguage.ENGLISH.nativeString)) {
            locale = Locale.ENGLISH;
        } else if (TextUtils.equals(languageCode, SupportedLanguage.JAPANESE.nativeString)) {
            locale = Locale.JAPANESE;
        } else if (TextUtils.equals(languageCode, SupportedLanguage.KOREAN.nativeString)) {
            locale = Locale.KOREAN;
        } else if (TextUtils.equals(languageCode, SupportedLanguage.SIMPLIFIED_CHINESE.nativeString)) {
            locale = Locale.SIMPLIFIED_CHINESE;
        } else if (TextUtils.equals(languageCode, SupportedLanguage.TRADITIONAL_CHINESE.nativeString)) {
            locale = Locale.TRADITIONAL_CHINESE;
        }

        return locale;
    }

    /**
     * NC Webview에서 사용할 언어를 설정한다.<br>
     *
     * @param languageCode <ul>
     *                     <li>영어 : en_US</li>
     *                     <li>일본어 : ja_JP</li>
     *                     <li>한국어 : ko_KR</li>
     *                     <li>간체 중국어 : zh_CN</li>
     *                     <li>번체 중국어 : zh_TW</li>
     *                     </ul>
     */
    @Keep
    public static void setLanguageCode(String languageCode) {
        LogUtils.d(TAG, "setLanguageCode[languageCode=%s]", languageCode);

        if (!hasContext()) {
            LogUtils.w(TAG, "setLanguageCode Error : Context is not initialized");
            return;
        }

        try {
            // The raw code is stored even if unsupported. getLanguageCode can then return a code
            // whose applied locale is English.
            NcPreference.putLanguageCode(languageCode);

            Locale locale = getLocaleFromSupportedLanguage(languageCode);
            LogUtils.d(TAG, "setLanguageCode locale : " + locale.toString());

            Resources resources = getApplicationContext().getResources();
            DisplayMetrics dm = resources.getDisplayMetrics();
            Configuration config = resources.getConfiguration();
            // This changes the configuration of the application-wide Resources, so every component
            // using them sees the new locale. An exception here is logged and swallowed, and the
            // preference has already been written.
            config.locale = locale;
            resources.updateConfiguration(config, dm);

        } catch (Exception e) {
            LogUtils.e(TAG, "setLanguageCode Exception : " + e.toString());
        }
    }

    /**
     * NC Webview에서 사용할 언어를 반환합니다.
     */
    @Keep
    public static String getLanguageCode() {
        if (!hasContext()) {
            LogUtils.w(TAG, "getLanguageCode Error : Context is not initialized");
            return null;
        }

        String languageCode = NcPreference.getLanguageCode();
        if (TextUtils.isEmpty(languageCode)) {
            // When nothing is stored, "en_US" is returned but not persisted.
            languageCode = SupportedLanguage.ENGLISH.nativeString;
        }

        LogUtils.d(TAG, "getLanguageCode{languageCode=%s}", languageCode);
        return languageCode;
    }

    /**
     * 저장된 리전 코드를 반환한다<br>
     */
    @Keep
    private static String getRegion() {
        if (!hasContext()) {
            LogUtils.w(TAG, "getRegion Error : Context is not initialized");
            return null;
        }

        String region = NcPreference.getRegion();

        LogUtils.d(TAG, "getRegion{region=%s}", region);
        return region;
    }

    /**
     * 리전 코드를 설정한다<br>
     *
     * @param region 리전 코드
     */
    @Keep
    public static void setRegion(String region) {
        LogUtils.d(TAG, "setRegion[region=%s]", region);

        if (!hasContext()) {
            LogUtils.w(TAG, "setRegion Error : Context is not initialized");
            return;
        }

        NcPreference.putRegion(region);
    }

    /**
     * 디바이스의 국가 코드를 반환합니다.<br>
     * @return String 반환 값<br>
     * Exception - null
     */
    @Keep
    public static String getCountryCode() {
        if (!hasContext()) {
            LogUtils.w(TAG, "getCountryCode Error : Context is not initialized");
            return null;
        }

        // The cached code is used as long as it is non-empty. A change in the device's country is
        // picked up only through refreshCountryCode.
        String countryCode = NcPreference.getCountryCode();
        if(TextUtils.isEmpty(countryCode)) {
            countryCode = refreshCountryCode();
        }

        LogUtils.d(TAG, "getCountryCode{countryCode=%s}", countryCode);
        return countryCode;
    }

    /**
     * SDK에 저장된 국가 코드 값을 새로운 값으로 갱신하고 이를 반환합니다.<br>
     * @return String 반환 값<br>
     * Exception - null
     */
    @Keep
    public static String refreshCountryCode() {
        String countryCode = null;

        if (!hasContext()) {
            LogUtils.w(TAG, "refreshCountryCode Error : Context is not initialized");
            return countryCode;
        }

        try {
            countryCode = Utils.getCountryCode(getApplicationContext());
            // An empty result is not stored, so the previous cached value stays. The returned
            // value can still be null or empty.
            if (!TextUtils.isEmpty(countryCode)) {
                NcPreference.putCountryCode(countryCode);
            }

        } catch (Exception e) {
            LogUtils.e(TAG, "refreshCountryCode Exception : ", e);
        }

        LogUtils.d(TAG, "refreshCountryCode{countryCode=%s}", countryCode);
        return countryCode;
    }

    /**
     * @hide
     */
    public static boolean setEnvironment(Map<String, String> envMap) {
        return NcEnvironment.get().setEnvironment(envMap);
    }

    /**
     * @hide
     */
    public static Map<String, String> getEnvironment() {
        return NcEnvironment.get().getEnvironment();
    }

    /**
     * @param appVersion 게임 버전
     * @hide
     */
    public static void getConfiguration(String appVersion, List<String> customFieldKeys, NcCallback callback) {
        Validate validate = new Validate(TAG, "getConfiguration");
        if (!validate.isValid(callback, NcError.Domain.GET_CONFIGURATION, "appVersion=%s, customFieldKeys=%s", appVersion, customFieldKeys)) { return; }

        // parameter
        if (TextUtils.isEmpty(appVersion)) {
            // An empty version is replaced by the app's version. initialize must have run before
            // this call, because the app id is upper-cased below.
            appVersion = getAppVersion();
        }

        // request
        ConfigurationManager.get().getConfiguration(getAppId().toUpperCase(Locale.ROOT), appVersion, customFieldKeys, callback);
    }

    /**
     * 서비스 점검 정보를 조회한다.
     *
     * @param appVersion   게임 버전
     * @param languageCode 언어코드
     * @param callback     점검 정보 조회 결과 콜백
     * @hide
     */
    public static void getMaintenanceInfo(String appVersion, String languageCode, NcCallback callback) {
        Validate validate = new Validate(TAG, "getMaintenanceInfo");
        if (!validate.isValid(callback, NcError.Domain.GET_MAINTENANCE_INFO, "appVersion=%s, languageCode=%s", appVersion, languageCode)) { return; }

        // parameter
        if (TextUtils.isEmpty(appVersion)) {
            appVersion = getAppVersion();
        }

        // request
        ConfigurationManager.get().getMaintenanceInfo(getAppId().toUpperCase(Locale.ROOT), appVersion, languageCode, callback);
    }

    /**
     * 서버 점검에 따른 팝업을 컨텐츠와 함께 화면에 보여준다.
     *
     * @param activity     NC SDK를 호출 할 액티비티
     * @param appVersion   게임 버전
     * @param languageCode 언어코드
     * @param callback     팝업 표시 완료 콜백
     * @hide
     */
    public static void showMaintenanceInfo(Activity activity, String appVersion, String languageCode, NcCallback callback) {
        Validate validate = new Validate(TAG, "showMaintenanceInfo");
        validate.addValidator(new NotNullValidator("activity", activity));
        if (!validate.isValid(callback, NcError.Domain.SHOW_MAINTENANCE_INFO, "appVersion=%s, languageCode=%s", appVersion, languageCode)) { return; }

        // parameter
        if (TextUtils.isEmpty(appVersion)) {
            appVersion = getAppVersion();
        }

        // launch
        ConfigurationManager.get().showMaintenanceInfo(getAppId().toUpperCase(Locale.ROOT), appVersion, languageCode, activity, callback);
    }

    /**
     * @hide
     */
    public static void setConfigurationServerUrl(@NonNull String configurationServerUrl) {
        setConfigurationServerUrl(configurationServerUrl, null);
    }

    /**
     * @hide
     */
    public static void setConfigurationServerUrl(@NonNull String configurationServerUrl, @Nullable String bucketName) {
        // Only the URL must be non-empty. A null bucketName is passed through as is.
        Validate validate = new Validate(TAG, "setConfigurationServerUrl", false);
        validate.addValidator(new NotEmptyValidator("configurationServerUrl", configurationServerUrl));
        if (!validate.isValid(null, null, "bucketName=%s", bucketName)) { return; }

        // parameter
        NcEnvironment.get().setConfigurationServerUrl(configurationServerUrl);
        NcEnvironment.get().setConfigurationBucketName(bucketName);
    }

    /**
     * @hide
     */
    public static String getConfigurationServerUrl() {
        String url = NcEnvironment.get().getConfigurationServerUrl();

        LogUtils.d(TAG, "getConfigurationServerUrl{configurationServerUrl=%s}", url);
        return url;
    }

    /**
     * GMT 시간대를 반환한다. ex)+09:00<br>
     *
     * @return String timezone offset<br>
     */
    @Keep
    public static String getTimeZoneOffset() {
        final TimeZone tz = TimeZone.getDefault();
        final Calendar cal = GregorianCalendar.getInstance(tz);
        // The offset is taken for the current instant, so it includes daylight saving time when
        // that is in effect.
        int offsetInMillis = tz.getOffset(cal.getTimeInMillis());

        // Java division and remainder keep the sign, hence abs. For 19800000 ms: 19800000/3600000
        // = 5 and 330 % 60 = 30, giving "+05:30". For -12600000 ms: -3 and -30, giving "-03:30".
        // For zero: "+00:00".
        String offset = String.format(Locale.ROOT, "%02d:%02d", Math.abs(offsetInMillis / 3600000), Math.abs((offsetInMillis / 60000) % 60));
        offset = (offsetInMillis >= 0 ? "+" : "-") + offset;

        LogUtils.d(TAG, "getTimeZoneOffset{timeZoneOffset=%s}", offset);
        return offset;
    }

    /**
     * 약관을 출력한다.<br>
     *
     * @param activity  현재 액티비티
     * @param agreementDisplayType  약관을 어떤 방식으로 보여줄지 선택한다.
     * @param urlMap   약관 페이지 url.
     * @param callback 약관 결과 콜백
     * @hide
     */
    @Keep
    public static void showAgreement(Activity activity, int agreementDisplayType, Map<String, String> urlMap, NcCallback callback) {
        Validate validate = new Validate(TAG, "showAgreement", false);
        validate.addValidator(new NotNullValidator("activity", activity));
        if (!validate.isValid(callback, NcError.Domain.SHOW_AGREEMENT, "displayType=%d, urls=%s", agreementDisplayType, urlMap)) { return; }

        AgreementManager.get().showAgreement(activity, agreementDisplayType, urlMap, callback);
    }

    /**
     * 동적으로 생성되는 웹뷰의 다양한 이벤트에 대해 콜백으로 제공하기 위해 사용한다.<br>
     * 이벤트를 받을 콜백함수 이름은 NcMobileSdk.setOnWebViewEventListener({콜백 인터페이스 이름});로 등록하면 된다.
     *
     * @param onWebViewEventListener SDK 웹뷰 함수 콜백 호출하기위한 인터페이스
     */
    @Keep
    public static void setOnWebViewEventListener(OnWebViewEventListener onWebViewEventListener) {
        Validate validate = new Validate(TAG, "setOnWebViewEventListener", false);
        validate.addValidator(new NotNullValidator("onWebViewEventListener", onWebViewEventListener));
        if (!validate.isValid()) { return; }

        WebViewReceiverHandler.setWebViewEventListener(onWebViewEventListener);
    }

    /**
     * Checks only the context, not mInitialized. setApplicationContext alone is enough for the
     * context-guarded methods to work.
     */
    private static boolean hasContext() {
        return mContext != null;
    }

    /**
     * Throws, unlike Validate-based checks, so initialize fails loudly on bad input.
     */
    public static void notNull(Object param, String callerParaName) {
        if (param == null) {
            throw new NullPointerException("Parameter '" + callerParaName + "' cannot be null.");
        }
    }

    public static void notNullOrEmpty(String param, String callerParaName) {
        if (TextUtils.isEmpty(param)) {
            throw new IllegalArgumentException("Parameter '" + callerParaName + "' cannot be null or empty.");
        }
    }

    public static void setStoreInfo(String storeName, Map<String, Object> extraData) {
        mStore = storeName;
        mStoreExtraData = extraData;
    }

    public static String getStore() {
        return mStore;
    }

    /**
     * 라이브러리 버전을 가져온다.<br>
     *
     * @return SDK 라이브러리 버전<br>
     */
    @Keep
    public static String getSdkVersion() {
        // Also logged by initialize together with the app version.
        return "1.32.1";
    }
}
