/*
 * Keeps login, user and exchange settings in one private SharedPreferences file, with one key per
 * property. Getters read their key with a fixed default: "" for strings, false for flags, 0 for
 * ints, and "/api/" or Config.DEFAULT_BROKER_DOMAIN for the hosting path and domain. Setters write
 * through apply. getInstance hands out one shared instance, while the public constructor gives
 * another view of the same file. Request code builds URLs from userBrokerDomain plus hostingPath,
 * and cookies from serverToken and serverTokenID, as getHashMapHeaders and getSessionCookie do.
 */
package lorvabex.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;

/**
 * The app's stored session: login, user and exchange details kept in SharedPreferences.
 * A Java bean so Kotlin can use both the property form ({@code session.hostingPath}) and the
 * accessor form ({@code session.getHostingPath()}).
 * <p>
 * Names that hold one value under two names share one key: email/userEmail, userMob/telNumber,
 * PAN/panNumber, isLead/lead, username/userName, firstStepCompleted/isFirstStepCompleted.
 */
public class AppSession {

    /**
     * Every AppSession, whether from getInstance or the constructor, reads and writes this one
     * file, so a value set through one instance is seen by all.
     */
    private static final String PREF_NAME = "lorvabex_app_session";

    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static AppSession sInstance;

    /** Set false when the nominee step reopens the open-account flow. */
    public static boolean mIsOpenAccountStepDone = false;

    /** Product uid sent as the "AcInsProductuid" header for non-broker logins. */
    public String AcInsProductuid = "";

    /**
     * Obtained from the application context rather than the caller's, so holding the singleton
     * never keeps an Activity alive.
     */
    private final SharedPreferences mPref;

    /**
     * One map per instance, handed out again by every getHashMapHeaders call.
     */
    private final HashMap<String, String> mHashMapHeaders = new HashMap<>();

    /**
     * A second instance made here shares the stored values but not the singleton's header map or
     * its AcInsProductuid, which start fresh.
     */
    public AppSession(Context context) {
        mPref = context.getApplicationContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Synchronized so two threads racing on the first call still get one instance. Later calls
     * return that instance and ignore the context they pass.
     */
    public static synchronized AppSession getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new AppSession(context);
        }
        return sInstance;
    }

    /**
     * The default is used only when the key is absent; a stored "" comes back as "". A key holding
     * a non-String value makes SharedPreferences throw ClassCastException.
     */
    private String getString(String key, String def) {
        return mPref.getString(key, def);
    }

    /**
     * apply updates the in-memory values at once, so the next getter sees the new value; the disk
     * write happens in the background and reports no result. Each setter opens its own editor.
     */
    private void putString(String key, String value) {
        mPref.edit().putString(key, value).apply();
    }

    /**
     * An unset flag and one stored as false read the same.
     */
    private boolean getBoolean(String key) {
        return mPref.getBoolean(key, false);
    }

    private void putBoolean(String key, boolean value) {
        mPref.edit().putBoolean(key, value).apply();
    }

    /** Any stored value by its key (e.g. {@code SessionConstants.CLIENT_NSE_ACCOUNT_NUMBER}). */
    public String getUserData(String key) {
        // Only String values can be read this way; a missing key gives "".
        return getString(key, "");
    }

    /**
     * Headers a request sends after login; callers add their own keys to the map in place.
     */
    public HashMap<String, String> getHashMapHeaders() {
        // The same map comes back on every call. User-Agent and cookie are rewritten each time
        // from the current tokens, while keys a caller added stay in the map for later callers of
        // this instance. Tokens "t" and "u" give "connect.sid=t; c_ux=u"; unset tokens give
        // "connect.sid=; c_ux=".
        mHashMapHeaders.put("User-Agent", "MintApp");
        mHashMapHeaders.put("cookie", "connect.sid=" + getServerToken() + "; c_ux=" + getServerTokenID());
        return mHashMapHeaders;
    }

    public String getAccessToken() {
        return getString("accessToken", "");
    }

    public String getAllowedFeatures() {
        return getString("allowedFeatures", "");
    }

    public void setAllowedFeatures(String allowedFeatures) {
        putString("allowedFeatures", allowedFeatures);
    }

    public String getAppId() {
        return getString("appId", "");
    }

    public void setAppId(String appId) {
        putString("appId", appId);
    }

    public String getAppInfo() {
        return getString("appInfo", "");
    }

    public void setAppInfo(String appInfo) {
        putString("appInfo", appInfo);
    }

    public String getAppLockType() {
        return getString("appLockType", "");
    }

    public void setAppLockType(String appLockType) {
        putString("appLockType", appLockType);
    }

    public String getAppLogo() {
        return getString("appLogo", "");
    }

    public void setAppLogo(String appLogo) {
        putString("appLogo", appLogo);
    }

    public String getAuthenticationCode() {
        return getString("authenticationCode", "");
    }

    public String getAutTokenBroker() {
        return getString("autTokenBroker", "");
    }

    public String getBearerToken() {
        return getString("bearerToken", "");
    }

    public String getBid() {
        return getString("bid", "");
    }

    public void setBid(String bid) {
        putString("bid", bid);
    }

    public String getBrokerFullName() {
        return getString("brokerFullName", "");
    }

    public void setBrokerFullName(String brokerFullName) {
        putString("brokerFullName", brokerFullName);
    }

    public String getBrokerUID() {
        return getString("brokerUID", "");
    }

    public void setBrokerUID(String brokerUID) {
        putString("brokerUID", brokerUID);
    }

    public String getClientPhotoName() {
        return getString("clientPhotoName", "");
    }

    public String getCompanyName() {
        return getString("companyName", "");
    }

    public void setCompanyName(String companyName) {
        putString("companyName", companyName);
    }

    public String getCookiesBroker() {
        return getString("cookiesBroker", "");
    }

    public String getDob() {
        return getString("dob", "");
    }

    public String getEncryptedToken() {
        return getString("encryptedToken", "");
    }

    public String getExchangeNseBseMfu() {
        return getString("exchangeNseBseMfu", "");
    }

    public void setExchangeNseBseMfu(String exchangeNseBseMfu) {
        putString("exchangeNseBseMfu", exchangeNseBseMfu);
    }

    public String getFcmToken() {
        return getString("fcmToken", "");
    }

    public String getHideXirr() {
        return getString("hideXirr", "");
    }

    public String getHostingPath() {
        return getString("hostingPath", "/api/");
    }

    public String getIinId() {
        return getString("iinId", "");
    }

    public void setIinId(String iinId) {
        putString("iinId", iinId);
    }

    public String getLeadName() {
        return getString("leadName", "");
    }

    public String getLevelId() {
        return getString("levelId", "");
    }

    public void setLevelId(String levelId) {
        putString("levelId", levelId);
    }

    public String getLevelNo() {
        return getString("levelNo", "");
    }

    public void setLevelNo(String levelNo) {
        putString("levelNo", levelNo);
    }

    public String getLn() {
        return getString("ln", "");
    }

    public String getLoginBy() {
        return getString("loginBy", "");
    }

    public void setLoginBy(String loginBy) {
        putString("loginBy", loginBy);
    }

    public String getLoginType() {
        return getString("loginType", "");
    }

    public void setLoginType(String loginType) {
        putString("loginType", loginType);
    }

    public String getLowerReportingLevels() {
        return getString("lowerReportingLevels", "");
    }

    public void setLowerReportingLevels(String lowerReportingLevels) {
        putString("lowerReportingLevels", lowerReportingLevels);
    }

    public String getLt() {
        return getString("lt", "");
    }

    public String getName() {
        return getString("name", "");
    }

    public void setName(String name) {
        putString("name", name);
    }

    public String getPersonName() {
        return getString("personName", "");
    }

    public void setPersonName(String personName) {
        putString("personName", personName);
    }

    /** The app's store link, as the side menu's share row builds it (nothing stores another). */
    public String getPlayStoreLink() {
        // Built on each call from the build's application id and never read from the file, so no
        // setter or cleared preference changes it.
        return "https://play.google.com/store/apps/details?id=" + com.iw.wealthtracker.BuildConfig.APPLICATION_ID + "&hl=en";
    }

    public String getReportingLevelName() {
        return getString("reportingLevelName", "");
    }

    public void setReportingLevelName(String reportingLevelName) {
        putString("reportingLevelName", reportingLevelName);
    }

    public String getScreenResolution() {
        return getString("screenResolution", "");
    }

    public String getServerToken() {
        return getString("serverToken", "");
    }

    public void setServerToken(String serverToken) {
        putString("serverToken", serverToken);
    }

    public String getServerTokenID() {
        return getString("serverTokenID", "");
    }

    public void setServerTokenID(String serverTokenID) {
        putString("serverTokenID", serverTokenID);
    }

    /** The log-in's session cookie, as the other requests send it (connect.sid and c_ux). */
    public String getSessionCookie() {
        // Same text as the cookie in getHashMapHeaders and in the request classes; unset tokens
        // give "connect.sid=; c_ux=".
        return "connect.sid=" + getServerToken() + "; c_ux=" + getServerTokenID();
    }

    public String getSessionPK() {
        return getString("sessionPK", "");
    }

    public String getShowDialogByCurrentDate() {
        return getString("showDialogByCurrentDate", "");
    }

    public void setShowDialogByCurrentDate(String showDialogByCurrentDate) {
        putString("showDialogByCurrentDate", showDialogByCurrentDate);
    }

    public String getSignFileName() {
        return getString("signFileName", "");
    }

    public void setSignFileName(String signFileName) {
        putString("signFileName", signFileName);
    }

    public String getType() {
        return getString("type", "");
    }

    public void setType(String type) {
        putString("type", type);
    }

    public String getUid() {
        return getString("uid", "");
    }

    public void setUid(String uid) {
        putString("uid", uid);
    }

    public String getUserAgent() {
        return getString("userAgent", "");
    }

    /** The broker's server; until the user enters one, the server this build points at (the stand-in on this machine). */
    public String getUserBrokerDomain() {
        // The default is read from Config on each call, so reassigning
        // Config.DEFAULT_BROKER_DOMAIN changes the result only while no domain is stored.
        return getString("userBrokerDomain", Config.DEFAULT_BROKER_DOMAIN);
    }

    public void setUserBrokerDomain(String userBrokerDomain) {
        putString("userBrokerDomain", userBrokerDomain);
    }

    public String getUserId() {
        return getString("userId", "");
    }

    public void setUserId(String userId) {
        putString("userId", userId);
    }

    public String getUserNameMD5() {
        return getString("userNameMD5", "");
    }

    public String getUserpw() {
        return getString("userpw", "");
    }

    public void setUserpw(String userpw) {
        putString("userpw", userpw);
    }

    public String getUserType() {
        return getString("userType", "");
    }

    public String getEmail() {
        return getString("email", "");
    }

    public void setEmail(String value) {
        putString("email", value);
    }

    /**
     * There is no setUserEmail; setEmail writes the key this getter reads.
     */
    public String getUserEmail() {
        return getString("email", "");
    }

    public String getUserMob() {
        return getString("userMob", "");
    }

    public void setUserMob(String value) {
        putString("userMob", value);
    }

    /**
     * There is no setTelNumber; setUserMob writes the value read here.
     */
    public String getTelNumber() {
        return getString("userMob", "");
    }

    /**
     * This writes the lowercase key "pan", which only getPanNumber reads; there is no getPAN.
     */
    public void setPAN(String value) {
        putString("pan", value);
    }

    public String getPanNumber() {
        return getString("pan", "");
    }

    public String getIsLead() {
        return getString("isLead", "");
    }

    /**
     * setIsLead and setLead write the same key, so whichever runs last wins for both getters.
     */
    public void setIsLead(String value) {
        putString("isLead", value);
    }

    public String getLead() {
        return getString("isLead", "");
    }

    public void setLead(String value) {
        putString("isLead", value);
    }

    public String getUsername() {
        return getString("username", "");
    }

    public void setUsername(String value) {
        putString("username", value);
    }

    /**
     * Reads the key that setUsername writes; there is no setUserName.
     */
    public String getUserName() {
        return getString("username", "");
    }

    /**
     * Flags that were never written read false, through getBoolean's fixed default.
     */
    public boolean getEnableDebug() {
        return getBoolean("enableDebug");
    }

    public void setEnableDebug(boolean enableDebug) {
        putBoolean("enableDebug", enableDebug);
    }

    public boolean getHasAppLockEnable() {
        return getBoolean("hasAppLockEnable");
    }

    public void setHasAppLockEnable(boolean hasAppLockEnable) {
        putBoolean("hasAppLockEnable", hasAppLockEnable);
    }

    public boolean getHasBDCardWithStar() {
        return getBoolean("hasBDCardWithStar");
    }

    public void setHasBDCardWithStar(boolean hasBDCardWithStar) {
        putBoolean("hasBDCardWithStar", hasBDCardWithStar);
    }

    public boolean getHasBseOpted() {
        return getBoolean("hasBseOpted");
    }

    public void setHasBseOpted(boolean hasBseOpted) {
        putBoolean("hasBseOpted", hasBseOpted);
    }

    public boolean getHasEdge360() {
        return getBoolean("hasEdge360");
    }

    public void setHasEdge360(boolean hasEdge360) {
        putBoolean("hasEdge360", hasEdge360);
    }

    public boolean getHasFirstTimeAppIntroLaunched() {
        return getBoolean("hasFirstTimeAppIntroLaunched");
    }

    public void setHasFirstTimeAppIntroLaunched(boolean hasFirstTimeAppIntroLaunched) {
        putBoolean("hasFirstTimeAppIntroLaunched", hasFirstTimeAppIntroLaunched);
    }

    public boolean getHasLoging() {
        return getBoolean("hasLoging");
    }

    public void setHasLoging(boolean hasLoging) {
        putBoolean("hasLoging", hasLoging);
    }

    public boolean getHasMfuOpted() {
        return getBoolean("hasMfuOpted");
    }

    public void setHasMfuOpted(boolean hasMfuOpted) {
        putBoolean("hasMfuOpted", hasMfuOpted);
    }

    public boolean getHasMultiExchange() {
        return getBoolean("hasMultiExchange");
    }

    public void setHasMultiExchange(boolean hasMultiExchange) {
        putBoolean("hasMultiExchange", hasMultiExchange);
    }

    public boolean getHasNseOpted() {
        return getBoolean("hasNseOpted");
    }

    public void setHasNseOpted(boolean hasNseOpted) {
        putBoolean("hasNseOpted", hasNseOpted);
    }

    public boolean getHasShowXirr() {
        return getBoolean("hasShowXirr");
    }

    public boolean getHasSignatureScreen() {
        return getBoolean("hasSignatureScreen");
    }

    public void setHasSignatureScreen(boolean hasSignatureScreen) {
        putBoolean("hasSignatureScreen", hasSignatureScreen);
    }

    public boolean getHasSoaDownloadEnable() {
        return getBoolean("hasSoaDownloadEnable");
    }

    public void setHasSoaDownloadEnable(boolean hasSoaDownloadEnable) {
        putBoolean("hasSoaDownloadEnable", hasSoaDownloadEnable);
    }

    public boolean getHasTransectionEnable() {
        return getBoolean("hasTransectionEnable");
    }

    public void setHasTransectionEnable(boolean hasTransectionEnable) {
        putBoolean("hasTransectionEnable", hasTransectionEnable);
    }

    public boolean getFirstStepCompleted() {
        return getBoolean("firstStepCompleted");
    }

    /**
     * This reads the same key as getFirstStepCompleted, so the two always agree.
     */
    public boolean isFirstStepCompleted() {
        return getBoolean("firstStepCompleted");
    }

    public void setFirstStepCompleted(boolean firstStepCompleted) {
        putBoolean("firstStepCompleted", firstStepCompleted);
    }

    public boolean isNomineeOptionSkip() {
        return getBoolean("isNomineeOptionSkip");
    }

    /**
     * Reads 0 when unset; a key stored as another type makes SharedPreferences throw
     * ClassCastException.
     */
    public int getOnBoarding() {
        return mPref.getInt("onBoarding", 0);
    }

    public int getStepNo() {
        return mPref.getInt("stepNo", 0);
    }

    /**
     * Written with apply, so getStepNo sees the new value at once.
     */
    public void setStepNo(int stepNo) {
        mPref.edit().putInt("stepNo", stepNo).apply();
    }
}
