/*
 * Turns a login response string into a stored session. SaveData parses the JSON, reads encodeuser,
 * and continues only when status is "1". It then reads each field of "userData" on its own, so a
 * missing field becomes null instead of stopping the rest. It builds a User with these values and
 * saves it through the app controller. Next it sends user, device, login and version tags to
 * OneSignal, writes islogout=false to the default preferences, and notifies the optional
 * LoginCallback. A status other than "1" changes nothing, and a string that is not JSON returns
 * early.
 */
package com.valvinia.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.provider.Settings;

import com.onesignal.OneSignal;
import com.valvinia.app.AppController;
import com.valvinia.db.User;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginSessionSaveData {
    Context context;
    LoginCallback loginCallback;
    public LoginSessionSaveData(Context context, LoginCallback loginCallback){
        this.context=context;
        this.loginCallback=loginCallback;
    }
    public void SaveData(String rs, String googleAuth_key) {
        AppController.getInstance().getUser_2();
        // The version id is sent later as the version_num OneSignal tag.
        final String versionId = AppController.getInstance().getPackageVersion("abc");
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        JSONObject jsonobj;
        JSONObject jsonobject = null;
        String encodeuser = null;
        String city, country;
        String status = null, user_id = null, userName = null, cityName = null, countryName = null;
        String companyName = null, designation = null, about = null, phone = null, email = null, profileurl = null;
        try {
            jsonobj = new JSONObject(rs);
            // optString yields "" when status is absent, so the equals check below fails and
            // nothing is saved.
            status = jsonobj.optString("status");
            try {
                // encodeuser is read before the status check; if it is missing, the user is saved
                // with a null encode key.
                encodeuser = jsonobj.getString("encodeuser");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (status.equals("1")) {
                try {
                    jsonobject = jsonobj.getJSONObject("userData");

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                try {
                    user_id = jsonobject.getString("id");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                try {
                    userName = jsonobject.getString("name");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                try {
                    // city and country hold IDs passed to setCityID/setCountryID, while
                    // cityName/countryName are the display names. They are set to null in the
                    // catch because, unlike the others, they have no initializer.
                    city = jsonobject.getString("city");
                } catch (JSONException e) {
                    city = null;
                    e.printStackTrace();
                }
                try {
                    country = jsonobject.getString("country");
                } catch (JSONException e) {
                    country = null;
                    e.printStackTrace();
                }
                try {
                    companyName = jsonobject.getString("userCompany");
                } catch (JSONException e) {

                    e.printStackTrace();
                }

                try {
                    about = jsonobject.getString("about");
                } catch (JSONException e) {

                    e.printStackTrace();
                }
                try {
                    profileurl = jsonobject.getString("profilepicture");
                } catch (JSONException e) {

                    e.printStackTrace();
                }

                try {
                    designation = jsonobject.getString("designation");
                } catch (JSONException e) {

                    e.printStackTrace();
                }
                try {
                    cityName = jsonobject.getString("cityName");
                } catch (JSONException e) {

                    e.printStackTrace();
                }
                try {
                    countryName = jsonobject.getString("countryName");
                } catch (JSONException e) {

                    e.printStackTrace();
                }
                try {
                    phone = jsonobject.getString("phone");
                } catch (JSONException e) {

                    e.printStackTrace();
                }
                try {
                    email = jsonobject.getString("email");
                } catch (JSONException e) {

                    e.printStackTrace();
                }

                /*
                 * Pushing all user details in User pojo class */
                User user = new User();
                user.setUser_id(user_id);
                user.setUserName(userName);
                user.setCityName(cityName);
                user.setCountryName(countryName);
                user.setCityID(city);
                user.setCountryID(country);
                user.setCompanyName(companyName);
                user.setDesignation(designation);
                // The googleAuth_key argument is stored on the user as-is, whatever the response
                // contains.
                user.setGoogleAuthKey(googleAuth_key);


                // A Facebook graph picture URL that does not already contain "https" has "http"
                // replaced with "https" and is trimmed.
                if (profileurl != null && profileurl.contains("graph.facebook.com")) {
                    if (!profileurl.contains("https")) {
                        profileurl = profileurl.replace("http", "https");
                        profileurl = profileurl.trim();
                    }
                }
                user.setPicUrl(profileurl);
                user.setAboutUser(about);
                user.setEmailID(email);
                user.setPhoneNumber(phone);
                user.setEncodeKey(encodeuser);

                /*Saving all Data of User into Local DB*/

                AppController.getInstance().saveUser(user);

                /*Sending Tags of User Profile to OneSignal*/
                String android_id = null;
                try {
                    // If reading ANDROID_ID fails, android_id stays null; org.json's put with null
                    // removes the key, so no device_id tag is sent.
                    android_id=Settings.Secure.getString(AppController.getInstance().getContentResolver(),
                            Settings.Secure.ANDROID_ID);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("user_id", user_id);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                try {
                    jsonObject.put("device_id", android_id);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                try {
                    jsonObject.put("login_value", true);
                } catch (JSONException e) {

                    e.printStackTrace();
                }
                try {
                    jsonObject.put("version_num", versionId);
                } catch (JSONException e) {

                    e.printStackTrace();
                }
                // Tags the OneSignal subscription with the user id, device id, a login flag and
                // the app version.
                OneSignal.sendTags(jsonObject);
                SharedPreferences.Editor preferences = sharedPreferences.edit();
                // commit writes synchronously, so islogout reads false right after this method
                // returns.
                preferences.putBoolean("islogout", false);
                preferences.commit();
                // The callback is optional and fires only on the status "1" path, after saving and
                // tagging.
                if(loginCallback!=null){
                    loginCallback.onLoginComplete();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // Unparseable input saves nothing and does not notify the callback.
            return;
        }

    }

}
