/*
 * Gives each test a fresh game and initialises the SDK against the services started for it. Every
 * listener callback is recorded as one string in results. Helpers find views by resource name, tap
 * or type into them, and wait on the phone for screens, toasts or reports. Tests call an sdk entry
 * point, then result() or completed() to consume its reports in order.
 */
package cn.mividor.gyyxsdk;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import cn.mividor.gyyxsdk.view.activity.GyAccountLoginActivity;
import cn.mividor.gyyxsdk.view.activity.GyLoginModeActivity;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import stubs.host.Phone;
import stubs.server.AccountServices;
import stubs.server.Services;

/**
 * What the SDK's tests share: a game on the phone stand-in with the SDK initialised, a listener
 * that writes down what the game is told, and taps and typing on the screen on top.
 */
public abstract class SdkPlay {

    /**
     * Holds reports in arrival order; result() removes the oldest, so each report is read once.
     */
    protected final List<String> results = new ArrayList<>();
    /**
     * GyyxMobile is a single instance shared by every test; startGame initialises it again against
     * each new game.
     */
    protected final GyyxMobile sdk = GyyxMobile.getInstance();
    protected Phone phone;
    protected Activity game;

    /**
     * Each callback becomes a prefixed string: "complete <token>", "error <message>", "exception
     * <exception>" or "cancel". A completion with no bundle reads "complete null".
     */
    protected final GyyxListener listener = new GyyxListener() {
        public void onComplete(Bundle values) {
            results.add("complete " + (values == null ? null : values.getString("token")));
        }

        public void onError(GyyxError e) {
            results.add("error " + e.getMessage());
        }

        public void onException(Exception e) {
            results.add("exception " + e);
        }

        public void onCancel() {
            results.add("cancel");
        }
    };

    @Before
    public void startGame() {
        Services.start();
        phone = Phone.start("test", new Intent(RuntimeEnvironment.getApplication(), Activity.class));
        game = phone.top();
        sdk.init(game, AccountServices.APP_ID, AccountServices.APP_KEY, "test");
    }

    protected void login() {
        sdk.login(listener, game);
        assertTrue(phone.waitFor(GyLoginModeActivity.class, 5000));
    }

    protected void openAccountLogin() {
        login();
        tap("iv_other_login");
        tap("iv_login_account");
        assertTrue(phone.waitFor(GyAccountLoginActivity.class, 5000));
    }

    /** Runs until the game's listener reports and the SDK's screens have closed. */
    protected String result() {
        // Waits up to 10 s for a report, then up to 5 s for the game to be back on top.
        assertTrue(phone.runUntil(() -> !results.isEmpty(), 10000));
        assertTrue(phone.runUntil(() -> phone.top() == game, 5000));
        return results.remove(0);
    }

    /** Like result(), which must be a completion; returns its token. */
    protected String completed() {
        // For "complete abc" this returns "abc"; a completion with no token returns "null".
        String result = result();
        assertTrue(result, result.startsWith("complete "));
        return result.substring("complete ".length());
    }

    protected void waitToast(String text) {
        assertTrue(text, phone.runUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()), 10000));
    }

    protected void assertToast(String name) {
        waitToast(game.getString(id(name, "string")));
    }

    protected int id(String name, String type) {
        // getIdentifier returns 0 when no resource has this name and type.
        return game.getResources().getIdentifier(name, type, game.getPackageName());
    }

    protected View view(String id) {
        return phone.top().findViewById(id(id, "id"));
    }

    protected void tap(String id) {
        // phone.run(60) lets the click's work proceed before the test's next step.
        view(id).performClick();
        phone.run(60);
    }

    protected void type(String id, String text) {
        edit(view(id)).setText(text);
    }

    private static EditText edit(View view) {
        // Searches depth-first, so the first EditText among the children, in order, wins. The view
        // itself is returned only when it is an EditText; otherwise the result is null.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText found = edit(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return view instanceof EditText ? (EditText) view : null;
    }

    protected static Object field(Object owner, String name) throws Exception {
        // getDeclaredField sees only fields declared by the owner's own class, not inherited ones.
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }
}
