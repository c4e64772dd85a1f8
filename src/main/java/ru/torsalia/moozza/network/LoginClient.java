package ru.torsalia.moozza.network;

import android.os.Build;
import android.text.TextUtils;

import okhttp3.HttpUrl;

import java.util.Locale;

public class LoginClient {

    public static String requestToken(String username, String password, String twoFaCode, String captchaSid, String captchaKey){

        HttpUrl.Builder form = HttpUrl.get("https://" + ApiConfig.host + "/token").newBuilder();

        form.addQueryParameter("grant_type", "password");
        form.addQueryParameter("client_id", "YOUR_CLIENT_ID");
        form.addQueryParameter("client_secret", "YOUR_CLIENT_SECRET");
        form.addQueryParameter("username", username);
        form.addQueryParameter("password", password);
        form.addQueryParameter("scope", Scope.get());
        form.addQueryParameter("v", String.valueOf(5.131f));
        form.addQueryParameter("2fa_supported", "1");

        if (!TextUtils.isEmpty(twoFaCode)) form.addQueryParameter("code", twoFaCode);
        if (!TextUtils.isEmpty(captchaKey)) form.addQueryParameter("captcha_key", captchaKey);
        if (!TextUtils.isEmpty(captchaSid)) form.addQueryParameter("captcha_sid", captchaSid);

        return form.toString();
    }

    public static String userAgent(){
        return String.format(Locale.getDefault(), "KateMobileAndroid/%s-%d (Android %s; SDK %d; %s; %s %s; %s)",
                "51.1", 442, Build.VERSION.RELEASE, Build.VERSION.SDK_INT, Build.CPU_ABI, Build.MANUFACTURER, Build.MODEL,  Locale.getDefault().getLanguage());
    }
}
