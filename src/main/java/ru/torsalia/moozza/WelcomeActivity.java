/*
 * Signs a user in, either with login and password or with a ready access token, and opens the main
 * screen once a token and user id are stored. The password flow builds a token request URL,
 * fetches it on a background executor and handles the JSON answer on the main thread. That answer
 * holds a token, asks for a two-factor code, asks for a captcha, or reports an error. A code or
 * captcha answer shows a dialog whose OK repeats the same request with the extra values. The token
 * flow stores the token first and asks the API for the user; a failure removes the token again.
 */
package ru.torsalia.moozza;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.textfield.TextInputLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONException;
import org.json.JSONObject;

import ru.dara.muzza.R;
import ru.torsalia.moozza.core.Settings;
import ru.torsalia.moozza.dialogs.CaptchaDialog;
import ru.torsalia.moozza.dialogs.TwoFactorDialog;
import ru.torsalia.moozza.media.AppSettings;
import ru.torsalia.moozza.media.HttpTextFetcher;
import ru.torsalia.moozza.network.ApiException;
import ru.torsalia.moozza.network.LoginClient;
import ru.torsalia.moozza.network.service.ApiHolder;

/**
 * Sign-in screen: login and password go to the OAuth token endpoint, which may ask for a two-factor
 * code or a captcha first; the token and the user id it returns are stored and the main screen opens.
 * Sign-in by token takes an access token instead, and asks the API for its user.
 */
public class WelcomeActivity extends ThemedSearchActivity {

    EditText labelLogin;
    EditText labelPassword;
    TextInputLayout loginLayout;
    TextInputLayout passwordLayout;
    Button authToken;

    /**
     * Opens this screen from any context.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, WelcomeActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        // The token button opens the token dialog.
        authToken.setOnClickListener(v -> askToken());
    }

    /** The token dialog: one field, which is refused while empty, as the login fields are. */
    private void askToken() {
        // The field sits in a TextInputLayout for its hint and error, inside a LinearLayout set up
        // for dialogs.
        EditText tokenInput = new EditText(this);
        TextInputLayout tokenLayout = new TextInputLayout(this);
        tokenLayout.setHint(getString(R.string.hint_token));
        tokenLayout.addView(tokenInput);
        LinearLayout linearLayout = new LinearLayout(this);
        AppSettings.setupDialogLayout(linearLayout);
        linearLayout.addView(tokenLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        AlertDialog dialog = new MaterialAlertDialogBuilder(this)
                .setTitle(R.string.sign_by_token)
                .setView(linearLayout)
                .setPositiveButton(android.R.string.ok, null)
                .setNegativeButton(android.R.string.cancel, null)
                .show();
        // Set after show, so that an empty field keeps the dialog open.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(v -> {
            String token = tokenInput.getText().toString().trim();
            tokenLayout.setError(TextUtils.isEmpty(token) ? getString(R.string.error_empty_field) : null);
            if (TextUtils.isEmpty(token)) return;
            dialog.dismiss();
            signInByToken(token);
        });
    }

    /** Stores the token, then the user that users.get answers for it; a refused token is removed again. */
    private void signInByToken(String token) {
        Settings.setAccessToken(token);
        ApiHolder.usersApi.get(null, null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(users -> {
                    // The first user in the answer becomes the signed-in user.
                    Settings.setUserId(users.get(0).id);
                    startActivity(new Intent(this, MainActivity.class));
                    finish();
                }, e -> {
                    // The rejected token is cleared before the error is shown, so no invalid token
                    // stays stored.
                    Settings.setAccessToken(null);
                    AppSettings.errorHandler(this).accept(e);
                });
    }

    public void submit(View view) {
        // The login is trimmed, while the password is taken as typed.
        String login = labelLogin.getText().toString().trim();
        String password = labelPassword.getText().toString();
        // Both fields get their error, or have it cleared, before the check, so each empty field
        // is marked at once.
        loginLayout.setError(TextUtils.isEmpty(login) ? getString(R.string.error_empty_field) : null);
        passwordLayout.setError(TextUtils.isEmpty(password) ? getString(R.string.error_empty_field) : null);
        if (TextUtils.isEmpty(login) || TextUtils.isEmpty(password)) return;

        // The first request carries neither a two-factor code nor a captcha.
        requestToken(login, password, null, null, null);
    }

    private void requestToken(String login, String password, String code, String captchaSid, String captchaKey) {
        // The fetch runs on the shared executor, off the main thread, and its answer is handed
        // back to the main thread.
        AppContext.executor.execute(() -> {
            String url = LoginClient.requestToken(login, password, code, captchaSid, captchaKey);
            String answer = HttpTextFetcher.fetchText(url, LoginClient.userAgent());
            runOnUiThread(() -> onTokenAnswer(login, password, answer));
        });
    }

    /**
     * Each answer leads to one outcome: signed in, a code dialog, a captcha dialog, or a message.
     */
    private void onTokenAnswer(String login, String password, String answer) {
        JSONObject json;
        try {
            // An answer that doesn't parse as a JSON object is reported as no connection.
            json = new JSONObject(answer);
        } catch (JSONException e) {
            AppSettings.showMessage(this, R.string.error_no_connection);
            return;
        }
        // optString gives an empty string when "error" is absent, so the comparisons below need no
        // null check.
        String error = json.optString("error");
        // A token wins over any error field; a missing user_id is stored as 0.
        if (json.has("access_token")) {
            Settings.setAccessToken(json.optString("access_token"));
            Settings.setUserId(json.optInt("user_id"));
            startActivity(new Intent(this, MainActivity.class));
            finish();
        } else if (error.equals("need_validation")) {
            // OK repeats the request with the same login and password plus the code from the
            // dialog.
            TwoFactorDialog dialog = new TwoFactorDialog(this);
            dialog.setPositiveButton(android.R.string.ok,
                    (d, which) -> requestToken(login, password, dialog.getCode(), null, null));
            dialog.show();
        } else if (error.equals("need_captcha")) {
            // The captcha id comes from this answer and the key from the user; both are sent with
            // the next request, without a two-factor code.
            String sid = json.optString("captcha_sid");
            CaptchaDialog dialog = new CaptchaDialog(this,
                    new ApiException(error, json.optString("captcha_img"), json.optString("error_description")));
            dialog.setPositiveButton(android.R.string.ok,
                    (d, which) -> requestToken(login, password, null, sid, dialog.getCode()));
            dialog.show();
        } else {
            // Any other answer shows its error_description, or the error code when there is none.
            AppSettings.showMessage(this, json.optString("error_description", error));
        }
    }
}
