package ru.torsalia.moozza.network;

import android.os.Build;
import android.text.TextUtils;

import f.t;

import java.util.Locale;

public class LoginClient {

    public static String requestToken(String username, String password, String twoFaCode, String captchaSid, String captchaKey){

        t.a_2 form = t.r("https://" + ApiConfig.host + "/token").p();

        form.b("grant_type", "password");
        form.b("client_id", "YOUR_CLIENT_ID");
        form.b("client_secret", "YOUR_CLIENT_SECRET");
        form.b("username", username);
        form.b("password", password);
        form.b("scope", Scope.get());
        form.b("v", String.valueOf(5.131f));
        form.b("2fa_supported", "1");

        if (!TextUtils.isEmpty(twoFaCode)) form.b("code", twoFaCode);
        if (!TextUtils.isEmpty(captchaKey)) form.b("captcha_key", captchaKey);
        if (!TextUtils.isEmpty(captchaSid)) form.b("captcha_sid", captchaSid);

        return form.toString();
    }

    public static String userAgent(){
        return String.format(Locale.getDefault(), "KateMobileAndroid/%s-%d (Android %s; SDK %d; %s; %s %s; %s)",
                "51.1", 442, Build.VERSION.RELEASE, Build.VERSION.SDK_INT, Build.CPU_ABI, Build.MANUFACTURER, Build.MODEL,  Locale.getDefault().getLanguage());
    }
}
