package ru.torsalia.moozza;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import ru.torsalia.moozza.media.HttpTextFetcher;
import ru.torsalia.moozza.network.LoginClient;
import ru.torsalia.moozza.service.AudioPlayerService;

/**
 * The start (README): launches the app's launcher activity in Robolectric, the stand-in server
 * running (TestAppContext), prints the visible screen's view tree and writes target/start.png.
 * With -Dlogin=... -Dpassword=... it first signs in to that account of stubs/server/data.json.
 * Its name keeps it out of the plain test run: mvn test -Dtest=AppStart.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "ru-w360dp-h640dp-xhdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // As on a device where nothing plays yet: the main screen's bind does not connect.
        shadowOf(RuntimeEnvironment.getApplication()).declareComponentUnbindable(new ComponentName(app, AudioPlayerService.class));
        if (System.getProperty("login") != null) {
            // Password sign-in against the server; the token and user id from the answer are
            // stored as after a normal sign-in.
            JSONObject answer = new JSONObject(HttpTextFetcher.fetchText(LoginClient.requestToken(
                    System.getProperty("login"), System.getProperty("password"), null, null, null), LoginClient.userAgent()));
            TestAppContext.signIn(answer.getString("access_token"), answer.getInt("user_id"));
        }
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = launch(intent);
        // The launcher hands over to the sign-in screen when no user is stored.
        if (activity.isFinishing())
            activity = launch(shadowOf(activity).getNextStartedActivity());
        // About 3 s of wall time (30 × 100 ms). Each step drains the main looper, so answers
        // posted to it from other threads get handled.
        for (int i = 0; i < 30; i++) {
            Thread.sleep(100);
            shadowOf(getMainLooper()).idle();
        }
        View root = activity.getWindow().getDecorView();
        print(root, "");
        // The size comes from the layout done in setup: 360×640dp at xhdpi gives 720×1280px.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: target/start.png");
    }

    private static Activity launch(Intent intent) throws ClassNotFoundException {
        // Robolectric builds an activity from its class, so the class is loaded by the intent's
        // component name.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void print(View view, String indent) {
        // Invisible and gone views are skipped, together with their whole subtrees.
        if (view.getVisibility() != View.VISIBLE) return;
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        String id = "";
        try {
            // Ids generated at run time have no resource entry, so the lookup throws for them.
            if (view.getId() != View.NO_ID) id = " #" + view.getResources().getResourceEntryName(view.getId());
        } catch (Resources.NotFoundException e) {
            // an id made at run time
        }
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + id + " [" + at[0] + "," + at[1] + " "
                + view.getWidth() + "x" + view.getHeight() + "]" + text);
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
    }
}
