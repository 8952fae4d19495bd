/*
 * Keeps the signed-in user's profile, address, login details and flags in one private
 * SharedPreferences file, with a getter and a setter for each key. The class holds no state of its
 * own: every call opens the file named by APP_PREFERENCE from the given Context, so any instance
 * reads and writes the same data. Every value is stored as a String except the remember-me flag,
 * which is a boolean. Unset text keys read back as "", except the retailer, manufacturer,
 * wholesaler and status keys, which default to "0".
 */
package com.peltenia.stocklotsdaily.misc;

import android.content.Context;
import android.content.SharedPreferences;

public class AppSharedPreferences {
    /**
     * Static, so every instance uses the same file name and so sees the same stored values.
     */
    private static String APP_PREFERENCE = "MY_PREFERENCES";

    /**
     * Each constant below is the on-disk key for one value. Renaming a key's string makes any
     * value saved under the old key unreachable, and the getter then returns its default.
     */
    private String IS_REMEMBER = "isRemember";
    private String IS_SALLER = "isSaller";
    private String MOBILE_NUMBER = "mobilenumber";
    private String PASSWORD = "password";
    private String OWNER_NAME = "ownerName";
    private String FIRM_NAME = "firmName";
    private String OWNER_IMAGE = "owner_image";
    private String GSTIN = "gstin";
    private String EMAIL_ID = "emailId";
    private String USER_ID = "userId";
    private String ADDRESS_LINE1 = "address1";
    private String ADDRESS_LINE2 = "address2";
    private String ADDRESS_LINE3 = "address3";
    private String COUNTRY = "country";
    private String STATE = "state";
    private String CITY = "city";
    private String PINCODE = "pincode";
    private String DEALS_IN = "dealsin";
    private String RETAILER = "retailer";
    private String MANUFACTURER = "manufacturer";
    private String WHOLESALER = "wholesaler";
    private String STATUS = "status";
    /**
     * Keys are case-sensitive, so "countryId" and "country" are separate entries: the id and the
     * display name are stored and updated independently, and nothing here keeps them consistent.
     */
    private String CountryId = "countryId";
    private String StateId = "stateId";
    private String cityId = "cityId";
    private String CATEGORY_ID = "categoryId";
    private String USERIMAGEURL = "userimageurl";
    private String LOGOUT_STATUS = "logout";
    private String cc = "cc";

    /**
     * Unlike every other setter, this one uses apply(), which updates the in-memory copy at once
     * and writes to disk in the background. A get_CC call right after it still sees the new value.
     */
    public void set_CC(Context context, String value){
        getAppSharedPreferences(context, APP_PREFERENCE).edit().putString(cc,value).apply();
    }
    public String get_CC(Context context){
        return getAppSharedPreferences(context, APP_PREFERENCE).getString(cc, "");
    }

    /**
     * commit() writes synchronously on the calling thread. Its boolean result is ignored here and
     * in every setter below, so a failed write goes unreported.
     */
    public void setLOGOUT_STATUS(Context context, String value){
        getAppSharedPreferences(context, APP_PREFERENCE).edit().putString(LOGOUT_STATUS,value).commit();
    }
    /**
     * The status is a free-form String; only the code that calls this decides which values mean
     * logged in or logged out. It is "" when never set.
     */
    public String getLOGOUT_STATUS(Context context){
        return getAppSharedPreferences(context, APP_PREFERENCE).getString(LOGOUT_STATUS, "");
    }

    public String getUserImageURL(Context context) {
        return getAppSharedPreferences(context, APP_PREFERENCE).getString(USERIMAGEURL, "");
    }

    public void setUserImagURL(Context context, String value){
        getAppSharedPreferences(context, APP_PREFERENCE).edit().putString(USERIMAGEURL,value).commit();
    }

    public String getCategoryId(Context context) {
        return getAppSharedPreferences(context, APP_PREFERENCE).getString(CATEGORY_ID, "");
    }

    public void setCategoryId(Context context, String value){
        getAppSharedPreferences(context, APP_PREFERENCE).edit().putString(CATEGORY_ID,value).commit();
    }

    /**
     * The location ids are stored separately from the names kept by setCOUNTRY, setSTATE and
     * setCITY, so callers that change one should also change the other.
     */
    public String getCountryId(Context context) {
        return getAppSharedPreferences(context, APP_PREFERENCE).getString(CountryId, "");
    }

    public void setCountryId(Context context, String value){
        getAppSharedPreferences(context, APP_PREFERENCE).edit().putString(CountryId,value).commit();
    }

    public String getStateId(Context context) {
        return getAppSharedPreferences(context, APP_PREFERENCE).getString(StateId, "");
    }
    public void setCityId(Context context, String value){
        getAppSharedPreferences(context, APP_PREFERENCE).edit().putString(cityId,value).commit();
    }
    public String getCityId(Context context) {
        return getAppSharedPreferences(context, APP_PREFERENCE).getString(cityId, "");
    }

    public void setStateId(Context context, String value){
        getAppSharedPreferences(context, APP_PREFERENCE).edit().putString(StateId,value).commit();
    }

    public String getOWNER_NAME(Context context) {
        return getAppSharedPreferences(context, APP_PREFERENCE).getString(OWNER_NAME, "");
    }

    public void setOWNER_NAME(Context context, String value){
        getAppSharedPreferences(context, APP_PREFERENCE).edit().putString(OWNER_NAME,value).commit();
    }

    public String getFIRM_NAME(Context context) {
        return getAppSharedPreferences(context, APP_PREFERENCE).getString(FIRM_NAME, "");
    }

    public void setFIRM_NAME(Context context, String value){
        getAppSharedPreferences(context, APP_PREFERENCE).edit().putString(FIRM_NAME,value).commit();
    }

    public String getOWNER_IMAGE(Context context) {
        return getAppSharedPreferences(context, APP_PREFERENCE).getString(OWNER_IMAGE, "");
    }

    public void setOWNER_IMAGE(Context context, String value){
        getAppSharedPreferences(context, APP_PREFERENCE).edit().putString(OWNER_IMAGE,value).commit();
    }

    public String getGSTIN(Context context) {
        return getAppSharedPreferences(context, APP_PREFERENCE).getString(GSTIN, "");
    }

    public void setGSTIN(Context context, String value){
        getAppSharedPreferences(context, APP_PREFERENCE).edit().putString(GSTIN,value).commit();
    }

    public String getEMAIL_ID(Context context) {
        return getAppSharedPreferences(context, APP_PREFERENCE).getString(EMAIL_ID, "");
    }

    public void setEMAIL_ID(Context context, String value){
        getAppSharedPreferences(context, APP_PREFERENCE).edit().putString(EMAIL_ID,value).commit();
    }

    /**
     * Returns "" rather than null before any user id has been saved, so callers should check
     * isEmpty() rather than test for null.
     */
    public String getUSER_ID(Context context) {
        return getAppSharedPreferences(context, APP_PREFERENCE).getString(USER_ID, "");
    }

    public void setUSER_ID(Context context, String value){
        getAppSharedPreferences(context, APP_PREFERENCE).edit().putString(USER_ID,value).commit();
    }

    public String getADDRESS_LINE1(Context context) {
        return getAppSharedPreferences(context, APP_PREFERENCE).getString(ADDRESS_LINE1, "");
    }

    public void setADDRESS_LINE1(Context context, String value){
        getAppSharedPreferences(context, APP_PREFERENCE).edit().putString(ADDRESS_LINE1,value).commit();
    }

    public String getADDRESS_LINE2(Context context) {
        return getAppSharedPreferences(context, APP_PREFERENCE).getString(ADDRESS_LINE2, "");
    }

    public void setADDRESS_LINE2(Context context, String value){
        getAppSharedPreferences(context, APP_PREFERENCE).edit().putString(ADDRESS_LINE2,value).commit();
    }

    public String getADDRESS_LINE3(Context context) {
        return getAppSharedPreferences(context, APP_PREFERENCE).getString(ADDRESS_LINE3, "");
    }

    public void setADDRESS_LINE3(Context context, String value){
        getAppSharedPreferences(context, APP_PREFERENCE).edit().putString(ADDRESS_LINE3,value).commit();
    }

    public String getCOUNTRY(Context context) {
        return getAppSharedPreferences(context, APP_PREFERENCE).getString(COUNTRY, "");
    }

    public void setCOUNTRY(Context context, String value){
        getAppSharedPreferences(context, APP_PREFERENCE).edit().putString(COUNTRY,value).commit();
    }

    public String getSTATE(Context context) {
        return getAppSharedPreferences(context, APP_PREFERENCE).getString(STATE, "");
    }

    public void setSTATE(Context context, String value){
        getAppSharedPreferences(context, APP_PREFERENCE).edit().putString(STATE,value).commit();
    }

    public String getCITY(Context context) {
        return getAppSharedPreferences(context, APP_PREFERENCE).getString(CITY, "");
    }

    public void setCITY(Context context, String value){
        getAppSharedPreferences(context, APP_PREFERENCE).edit().putString(CITY,value).commit();
    }

    public String getPINCODE(Context context) {
        return getAppSharedPreferences(context, APP_PREFERENCE).getString(PINCODE, "");
    }

    public void setPINCODE(Context context, String value){
        getAppSharedPreferences(context, APP_PREFERENCE).edit().putString(PINCODE,value).commit();
    }

    public String getDEALS_IN(Context context) {
        return getAppSharedPreferences(context, APP_PREFERENCE).getString(DEALS_IN, "");
    }

    public void setDEALS_IN(Context context, String value){
        getAppSharedPreferences(context, APP_PREFERENCE).edit().putString(DEALS_IN,value).commit();
    }

    /**
     * Defaults to "0" rather than "", so on a fresh install this returns "0" while getDEALS_IN
     * returns "".
     */
    public String getRETAILER(Context context) {
        return getAppSharedPreferences(context, APP_PREFERENCE).getString(RETAILER, "0");
    }

    public void setRETAILER(Context context, String value){
        getAppSharedPreferences(context, APP_PREFERENCE).edit().putString(RETAILER,value).commit();
    }

    public String getMANUFACTURER(Context context) {
        return getAppSharedPreferences(context, APP_PREFERENCE).getString(MANUFACTURER, "0");
    }

    public void setMANUFACTURER(Context context, String value){
        getAppSharedPreferences(context, APP_PREFERENCE).edit().putString(MANUFACTURER,value).commit();
    }

    public String getWHOLESALER(Context context) {
        return getAppSharedPreferences(context, APP_PREFERENCE).getString(WHOLESALER, "0");
    }

    public void setWHOLESALER(Context context, String value){
        getAppSharedPreferences(context, APP_PREFERENCE).edit().putString(WHOLESALER,value).commit();
    }

    /**
     * Shares the "0" default with the business-type flags above, so an unset status and a stored
     * "0" cannot be told apart.
     */
    public String getSTATUS(Context context) {
        return getAppSharedPreferences(context, APP_PREFERENCE).getString(STATUS, "0");
    }

    public void setSTATUS(Context context, String value){
        getAppSharedPreferences(context, APP_PREFERENCE).edit().putString(STATUS,value).commit();
    }

    /**
     * Every accessor goes through here with APP_PREFERENCE. MODE_PRIVATE limits the file to this
     * app, and Android returns the same cached SharedPreferences object for the same name, so
     * repeated lookups do not reread the file.
     */
    private SharedPreferences getAppSharedPreferences(Context context, String name) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * The only boolean key. It reads false until setRemember(context, true) has been committed.
     */
    public boolean getRemember(Context context) {
        return getAppSharedPreferences(context, APP_PREFERENCE).getBoolean(IS_REMEMBER, false);
    }

    public void setRemember(Context context, boolean value){
        getAppSharedPreferences(context, APP_PREFERENCE).edit().putBoolean(IS_REMEMBER,value).commit();
    }

    public void setMobileNumber(Context context, String value) {
        getAppSharedPreferences(context, APP_PREFERENCE).edit().putString(MOBILE_NUMBER, value).commit();
    }

    public String getMobileNumber(Context context) {
        return getAppSharedPreferences(context, APP_PREFERENCE).getString(MOBILE_NUMBER, "");
    }

    public void setPassword(Context context, String value) {
        getAppSharedPreferences(context, APP_PREFERENCE).edit().putString(PASSWORD, value).commit();
    }

    public String getPassword(Context context) {
        return getAppSharedPreferences(context, APP_PREFERENCE).getString(PASSWORD, "");
    }

    /**
     * The seller flag is stored as a String, not a boolean. getSaller returns "" when it was never
     * set, which differs from any value a caller stores.
     */
    public void setSaller(Context context, String value) {
        getAppSharedPreferences(context, APP_PREFERENCE).edit().putString(IS_SALLER, value).commit();
    }

    public String getSaller(Context context) {
        return getAppSharedPreferences(context, APP_PREFERENCE).getString(IS_SALLER, "");
    }

}
