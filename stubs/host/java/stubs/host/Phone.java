/*
 * Stand-in for the phone: runs the app under Robolectric the way a device would. It launches an
 * activity, grants each permission the app asks for (as a user tapping Allow), turns the screen as
 * the activity on top asks, starts every activity
 * the app starts (a new intent to a singleTop/singleTask activity on top goes to onNewIntent),
 * hands results back to the caller when an activity finishes, and pumps the main looper in step
 * with real time while the app's own threads work. It prints the app's log and toasts, and writes
 * a PNG of each new screen and dialog once it has settled to target/screens/<name>/.
 * Run it from a Robolectric test class with @GraphicsMode(NATIVE) so the PNGs hold real pixels.
 */
package stubs.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;

public final class Phone {

    private static final long STEP_MS = 20;

    /** One running activity: its controller, and who started it for which request code. */
    private static final class Screen {
        final ActivityController<? extends Activity> controller;
        final Screen caller;
        final int requestCode;
        boolean resumed = true;

        Screen(ActivityController<? extends Activity> controller, Screen caller, int requestCode) {
            this.controller = controller;
            this.caller = caller;
            this.requestCode = requestCode;
        }

        Activity activity() {
            return controller.get();
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();
    private final List<Screen> stack = new ArrayList<>();
    private final Set<Object> handled = Collections.newSetFromMap(new IdentityHashMap<>());
    private final File screens;
    private int shotCount;
    private int toastCount;
    private long shotDue = -1;

    private Phone(String name) {
        screens = new File("target/screens/" + name);
        screens.mkdirs();
        for (File old : screens.listFiles()) {
            old.delete();
        }
        ShadowLog.stream = System.out;
    }

    /** Starts the app from the activity that the manifest names as its launcher. */
    public static Phone launcher(String name) {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Application app = RuntimeEnvironment.getApplication();
        main.setPackage(app.getPackageName());
        ActivityInfo info = app.getPackageManager().queryIntentActivities(main, 0).get(0).activityInfo;
        main.setClassName(app, info.name);
        return start(name, main);
    }

    /** Starts the app at the activity the intent names; screens go to target/screens/<name>/. */
    public static Phone start(String name, Intent intent) {
        Phone phone = new Phone(name);
        phone.open(intent, null, -1);
        phone.pump(STEP_MS);
        return phone;
    }

    /** The activity on top, or null when the app has no activity left. */
    public Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).activity();
    }

    /** Runs the app for this long. */
    public Phone run(long millis) {
        runUntil(() -> false, millis);
        return this;
    }

    /** Runs the app until the condition holds (true) or the time is up (false). */
    public boolean runUntil(BooleanSupplier condition, long timeoutMillis) {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (System.currentTimeMillis() < end) {
            pump(STEP_MS);
            if (condition.getAsBoolean()) {
                return true;
            }
        }
        return false;
    }

    /** Runs until an activity of this class is on top. */
    public boolean waitFor(Class<? extends Activity> type, long timeoutMillis) {
        return runUntil(() -> type.isInstance(top()), timeoutMillis);
    }

    /** Presses and releases the back key on the activity on top. */
    public Phone back() {
        top().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        top().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        pump(STEP_MS);
        return this;
    }

    /** Writes a PNG of what shows now. */
    public Phone shot() {
        takeShot();
        return this;
    }

    /**
     * Time moves in steps here. The thread sleeps in real time while the app's own threads run,
     * then the main looper runs everything due in that span at once. Main-thread work thus lands
     * up to STEP_MS later than on Android, where the looper runs without pause.
     */
    private void pump(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        grantPermissions();
        startActivities();
        closeFinished();
        turn();
        printToasts();
        watchDialogs();
        if (shotDue >= 0 && System.currentTimeMillis() >= shotDue) {
            takeShot();
        }
    }

    private void grantPermissions() {
        for (Screen screen : new ArrayList<>(stack)) {
            ShadowActivity.PermissionsRequest request = shadowOf(screen.activity()).getLastRequestedPermission();
            if (request == null || !handled.add(request)) {
                continue;
            }
            System.out.println("[phone] permission asked and granted: " + String.join(", ", request.requestedPermissions));
            // Every requested permission is granted without a dialog and without checking the
            // manifest, whereas Android denies a permission the manifest does not declare. Only
            // each activity's latest request is seen, so an earlier one made within the same step
            // gets no answer.
            shadowOf(app).grantPermissions(request.requestedPermissions);
            int[] results = new int[request.requestedPermissions.length];
            java.util.Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
            try {
                Field pending = Activity.class.getDeclaredField("mHasCurrentPermissionsRequest");
                pending.setAccessible(true);
                pending.setBoolean(screen.activity(), false);
            } catch (ReflectiveOperationException e) {
                System.out.println("[phone] permission request left pending: " + e);
            }
            screen.activity().onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        }
    }

    private void startActivities() {
        List<ShadowActivity.IntentForResult> started = new ArrayList<>();
        for (ShadowActivity.IntentForResult next; (next = shadowOf(app).getNextStartedActivityForResult()) != null; ) {
            started.add(0, next);
        }
        for (ShadowActivity.IntentForResult next : started) {
            if (!PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next.intent.getAction())) {
                open(next.intent, stack.isEmpty() ? null : stack.get(stack.size() - 1), next.requestCode);
            }
        }
    }

    @SuppressWarnings("unchecked")
    private void open(Intent intent, Screen caller, int requestCode) {
        Class<? extends Activity> type;
        try {
            // Only explicit intents are opened. An intent without a component is logged and
            // dropped, where Android would resolve it through the package manager.
            if (intent.getComponent() == null) {
                throw new ClassNotFoundException();
            }
            type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            System.out.println("[phone] started outside the app: " + intent);
            return;
        }
        // Intent flags are never read, and every launch mode but standard counts as single top,
        // yet only against the activity on top. Android would also route a singleTask or
        // singleInstance start to an instance lower down and clear those above it; here that
        // starts another instance.
        if (caller != null && type.isInstance(caller.activity()) && singleTop(type)) {
            System.out.println("[phone] new intent to " + type.getSimpleName());
            caller.controller.newIntent(intent);
            return;
        }
        System.out.println("[phone] start " + type.getSimpleName());
        // The caller is paused and stopped before the new activity is created, even when the new
        // one is translucent. Android pauses the caller, resumes the new activity, and only then
        // stops the caller, and never stops it behind a translucent one.
        if (caller != null && caller.resumed) {
            caller.controller.pause().stop();
            caller.resumed = false;
        }
        Screen screen = new Screen(Robolectric.buildActivity(type, intent), caller, requestCode);
        stack.add(screen);
        screen.controller.setup();
        scheduleShot();
    }

    private boolean singleTop(Class<?> type) {
        ActivityInfo info = declared(type);
        return info != null && info.launchMode != ActivityInfo.LAUNCH_MULTIPLE;
    }

    /** Only activities that say they handle a turn get it; the others would be made anew, which a game avoids. */
    private boolean handlesTurn(Class<?> type) {
        ActivityInfo info = declared(type);
        return info != null && (info.configChanges & ActivityInfo.CONFIG_ORIENTATION) != 0;
    }

    private ActivityInfo declared(Class<?> type) {
        try {
            return app.getPackageManager().getActivityInfo(new android.content.ComponentName(app, type), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    private void closeFinished() {
        for (Screen screen : new ArrayList<>(stack)) {
            Activity activity = screen.activity();
            if (!activity.isFinishing() && !activity.isDestroyed()) {
                continue;
            }
            stack.remove(screen);
            System.out.println("[phone] finished " + activity.getClass().getSimpleName());
            if (!activity.isDestroyed()) {
                if (screen.resumed) {
                    screen.controller.pause();
                }
                screen.controller.stop().destroy();
            }
            if (screen.requestCode >= 0 && stack.contains(screen.caller)) {
                ShadowActivity shadow = shadowOf(activity);
                shadowOf(screen.caller.activity()).callOnActivityResult(screen.requestCode, shadow.getResultCode(), shadow.getResultIntent());
            }
        }
        if (!stack.isEmpty()) {
            Screen top = stack.get(stack.size() - 1);
            if (!top.resumed) {
                top.resumed = true;
                // The activity below resumes only after the finished one is stopped and destroyed.
                // On Android it resumes as soon as the top one pauses.
                top.controller.restart().resume();
                scheduleShot();
            }
        }
    }

    /** Turns the screen to the orientation the activity on top asks for, as a device does. */
    private void turn() {
        if (stack.isEmpty()) {
            return;
        }
        Screen top = stack.get(stack.size() - 1);
        int asked = top.activity().getRequestedOrientation();
        boolean land = asked == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE || asked == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                || asked == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE || asked == ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE;
        boolean port = asked == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT || asked == ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
                || asked == ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT || asked == ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT;
        int now = app.getResources().getConfiguration().orientation;
        if ((land && now != Configuration.ORIENTATION_LANDSCAPE) || (port && now != Configuration.ORIENTATION_PORTRAIT)) {
            System.out.println("[phone] turned to " + (land ? "landscape" : "portrait"));
            // The new qualifiers change the configuration for the whole app. Activities that do
            // not declare orientation in configChanges keep running unchanged here, where Android
            // would destroy and recreate them.
            RuntimeEnvironment.setQualifiers(land ? "+land" : "+port");
            for (Screen screen : stack) {
                if (handlesTurn(screen.activity().getClass())) {
                    screen.controller.configurationChange(app.getResources().getConfiguration());
                }
            }
            scheduleShot();
        }
    }

    private void printToasts() {
        List<Toast> toasts = shadowOf(app).getShownToasts();
        if (toastCount < toasts.size()) {
            toastCount = toasts.size();
            System.out.println("[phone] toast: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        }
    }

    private void watchDialogs() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && handled.add(dialog)) {
                System.out.println("[phone] dialog " + dialog.getClass().getSimpleName());
                scheduleShot();
            }
        }
    }

    private void scheduleShot() {
        shotDue = System.currentTimeMillis() + 300;
    }

    /**
     * Draws what shows: the top activity (and the one below while the top is translucent) with its
     * dialogs and other windows, activity windows first, in the order the window manager holds them.
     */
    private void takeShot() {
        shotDue = -1;
        if (stack.isEmpty()) {
            return;
        }
        List<Activity> shown = new ArrayList<>();
        for (int i = stack.size() - 1; i >= 0; i--) {
            Activity activity = stack.get(i).activity();
            shown.add(activity);
            TypedArray theme = activity.getTheme().obtainStyledAttributes(new int[]{android.R.attr.windowIsTranslucent});
            boolean translucent = theme.getBoolean(0, false);
            theme.recycle();
            if (!translucent) {
                break;
            }
        }
        List<View> views = new ArrayList<>();
        for (View view : windows()) {
            Activity owner = owner(view);
            if (view.getVisibility() == View.VISIBLE && view.getWidth() > 0 && view.getHeight() > 0
                    && (owner == null || shown.contains(owner))) {
                views.add(view);
            }
        }
        views.sort((a, b) -> Boolean.compare(!isActivityWindow(a), !isActivityWindow(b)));
        String name = top().getClass().getSimpleName();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && views.contains(dialog.getWindow().peekDecorView())) {
                name += "-" + dialog.getClass().getSimpleName();
            }
        }
        DisplayMetrics metrics = app.getResources().getDisplayMetrics();
        Bitmap bitmap = Bitmap.createBitmap(metrics.widthPixels, metrics.heightPixels, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.BLACK);
        for (View view : views) {
            int[] at = new int[2];
            view.getLocationOnScreen(at);
            int save = canvas.save();
            if (view.getLayoutParams() instanceof WindowManager.LayoutParams
                    && (((WindowManager.LayoutParams) view.getLayoutParams()).flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
                canvas.drawColor(0x99000000);
            }
            canvas.translate(at[0], at[1]);
            view.draw(canvas);
            canvas.restoreToCount(save);
        }
        File file = new File(screens, String.format("%02d-%s.png", ++shotCount, name));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            System.out.println("[phone] screen " + file);
        } catch (Exception e) {
            System.out.println("[phone] screen not written: " + e);
        }
    }

    private boolean isActivityWindow(View view) {
        return owner(view) != null && owner(view).getWindow().peekDecorView() == view;
    }

    /** The activity a window belongs to, or null. */
    private Activity owner(View view) {
        for (Screen screen : stack) {
            if (screen.activity().getWindow().peekDecorView() == view) {
                return screen.activity();
            }
        }
        Context context = view.getContext();
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity ? (Activity) context : null;
    }

    @SuppressWarnings("unchecked")
    private static List<View> windows() {
        try {
            Class<?> global = Class.forName("android.view.WindowManagerGlobal");
            Object instance = global.getMethod("getInstance").invoke(null);
            Field views = global.getDeclaredField("mViews");
            views.setAccessible(true);
            return new ArrayList<>((List<View>) views.get(instance));
        } catch (Exception e) {
            return new ArrayList<>();
        }
    }
}
