/*
 * Drives WelcomeActivity's sign-in screen through its own views. Each test fills the login fields
 * or the token dialog and clicks, then runs the main looper until the app's background request to
 * the server TestAppContext starts has answered. A success is shown by the activity finishing,
 * MainActivity being the next started activity, and Settings holding the account's user id and
 * token. A refusal is shown by field errors or toasts, a user id still at -1, and no started
 * activity. All helpers share the activity that setUp builds fresh, so each test begins on a new
 * screen.
 */
package ru.torsalia.moozza;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import ru.dara.muzza.R;
import ru.torsalia.moozza.core.Settings;

/** Sign-in against the stand-in server's token endpoint (accounts of stubs/server/data.json). */
@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    private WelcomeActivity activity;

    @Before
    public void setUp() {
        // setupActivity takes the activity through create, start and resume, so its views and
        // click listeners exist before any test touches the fields.
        activity = Robolectric.setupActivity(WelcomeActivity.class);
    }

    private void submit(String login, String password) {
        activity.labelLogin.setText(login);
        activity.labelPassword.setText(password);
        activity.findViewById(R.id.button_sign).performClick();
        // lets the debouncing click listener take the next click
        shadowOf(getMainLooper()).idle();
    }

    /** Runs the main looper until the background request has answered. */
    private static void await(BooleanSupplier done) throws InterruptedException {
        // Polls up to 200 times, 25 ms apart, so about five seconds in all. The sleep gives the
        // network thread time, and idle runs whatever callbacks it posted to the main looper. The
        // final assert fails the test when the time runs out.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /** Answers the dialog the server's request opened, with its text field, and waits for the main screen. */
    private void answerDialog(String code) throws InterruptedException {
        // The dialog follows the server's answer, not the click, so it must be waited for before
        // it can be read.
        await(() -> ShadowDialog.getLatestDialog() != null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        editText(dialog.getWindow().getDecorView()).setText(code);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(activity::isFinishing);
    }

    /**
     * Walks the view tree depth first and returns the first EditText it meets, or null when the
     * tree holds none.
     */
    private static EditText editText(View view) {
        if (view instanceof EditText) return (EditText) view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = editText(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        return null;
    }

    private void assertSignedIn(int userId, String token) {
        // getNextStartedActivity gives null when nothing was started, so this line throws rather
        // than failing an assertion if the sign-in never opened the main screen.
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(userId, Settings.getUserId());
        assertEquals(token, Settings.getAccessToken());
    }

    @Test
    public void signInStoresTheUserAndOpensTheMainScreen() throws InterruptedException {
        submit("anna@example.com", "anna-pass");
        await(activity::isFinishing);
        assertSignedIn(1, "token-anna-1");
    }

    /** Each empty field gets its own error and nothing is sent; an empty token keeps its dialog open. */
    @Test
    public void emptyFieldsAreRefused() throws InterruptedException {
        // The login is filled and only the password left empty, so only the password layout may
        // carry an error.
        submit("anna@example.com", "");
        assertNull(activity.loginLayout.getError());
        assertNotNull(activity.passwordLayout.getError());
        // The token dialog is submitted empty; it still showing afterwards means the activity kept
        // it open instead of sending anything.
        assertTrue(answerTokenDialog("").isShowing());
        // Waits 200 ms and runs the looper, so that a request sent anyway would have had time to
        // answer before the checks below.
        Thread.sleep(200);
        shadowOf(getMainLooper()).idle();
        assertEquals(-1, Settings.getUserId());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void twoFactorCodeIsAskedForAndSent() throws InterruptedException {
        submit("boris@example.com", "boris-pass");
        answerDialog("123456");
        assertSignedIn(2, "token-boris-2");
    }

    @Test
    public void captchaIsShownAndItsAnswerSent() throws InterruptedException {
        submit("vera@example.com", "vera-pass");
        answerDialog("7294");
        assertSignedIn(3, "token-vera-3");
    }

    /** The sign-in by token button: an unknown token is refused with the API's message and not kept, a known one signs in. */
    @Test
    public void signInByTokenStoresItsUserAndARefusedTokenNothing() throws InterruptedException {
        // No login is submitted first: the token dialog is reached directly through the authToken
        // view.
        answerTokenDialog("not-a-token");
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("User authorization failed: invalid access_token (4).", ShadowToast.getTextOfLatestToast());
        // The refused token leaves the token empty and the user id at -1, so the known token below
        // starts from a signed-out state.
        assertEquals("", Settings.getAccessToken());
        assertEquals(-1, Settings.getUserId());

        answerTokenDialog("token-boris-2");
        await(activity::isFinishing);
        assertSignedIn(2, "token-boris-2");
    }

    /**
     * Unlike answerDialog it does not wait: the dialog is read right after the click, and each
     * caller decides what to await afterwards.
     */
    private AlertDialog answerTokenDialog(String token) {
        activity.authToken.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        editText(dialog.getWindow().getDecorView()).setText(token);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        return dialog;
    }

    @Test
    public void wrongPasswordShowsTheRefusal() throws InterruptedException {
        // The right login with a wrong password: the refusal text comes from the server as a
        // toast, and no account is stored.
        submit("anna@example.com", "not-her-pass");
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Username or password is incorrect", ShadowToast.getTextOfLatestToast());
        assertEquals(-1, Settings.getUserId());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
