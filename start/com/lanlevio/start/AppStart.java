/*
 * Drives an Android app inside Robolectric from a script of lines and prints what changed after
 * each line. run starts a PlatformServer from the assets properties file and opens the first
 * activity through switchTo. It then calls play and then report for every kept line, and stops the
 * server in finally even when a line throws. play acts on the current activity and ends with
 * settle, which advances the main looper and follows the activity into the one that replaces it.
 * report compares the shared fields with what it saw at the previous step, so each toast, dialog,
 * URL and permission request prints once, and it saves a numbered screenshot.
 */
package com.lanlevio.start;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.lanlevio.server.PlatformServer;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: runs the app in Robolectric, its host, and plays the user's and the page's part from a file of
 * lines. Run it with the README's command; it starts the platform server stand-in on the configured port,
 * launches the manifest's launcher (or -Dstart.activity), and after each line prints what the app answered
 * and saves a PNG of the screen under target/start/.
 *
 * Lines: "js OBJECT.METHOD(ARGS)" calls an object the app registered on its web view, the arguments written
 * as the page's script writes them (JSON values); "tap ID" taps a view by its id name; "button TEXT" presses
 * the button of the dialog in front; "allow" / "deny" answers the permission request; "back" sends the back
 * key; "wait MS" lets time pass. Lines starting with # are skipped.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    /**
     * The activity every command acts on; settle replaces it when it finishes after starting
     * another.
     */
    private Activity activity;
    /**
     * The URL last printed for each web view, so report prints a URL only when it differs from the
     * one seen before.
     */
    private final Map<WebView, String> lastUrls = new HashMap<>();
    /**
     * Toast count at the previous report; a change means at least one new toast.
     */
    private int toasts;
    /**
     * Dialog in front at the previous report, compared by reference so the same dialog is printed
     * once.
     */
    private Dialog dialog;
    /**
     * Step counter shared by the output and the screenshot names: the start report is step 1, so
     * the first script line is step 2 and saves 02.png.
     */
    private int step;
    /**
     * Result of the last js line, which report prints and clears; a null or void result prints
     * nothing.
     */
    private Object returned;
    /**
     * Permission request seen at the previous report, compared by reference so one request is
     * printed once.
     */
    private ShadowActivity.PermissionsRequest asked;

    @Test
    public void run() throws Exception {
        PlatformServer server = new PlatformServer(Paths.get("src/main/assets/yzx_config.properties"));
        server.start();
        try {
            Application app = RuntimeEnvironment.getApplication();
            // When this is unset, the package's launch intent is used, so the manifest must then
            // declare a launcher activity.
            String name = System.getProperty("start.activity", "");
            Intent intent = name.isEmpty() ? app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())
                    : new Intent().setClassName(app, name);
            switchTo(intent);
            report("start " + intent.getComponent().getClassName());
            // Without start.script the list is empty and only the start step is reported.
            String script = System.getProperty("start.script", "");
            List<String> lines = script.isEmpty() ? new ArrayList<>()
                    : Files.readAllLines(Paths.get(script), StandardCharsets.UTF_8);
            for (String line : lines) {
                line = line.trim();
                // Blank lines and # lines are skipped before play, so they use no step number.
                if (line.isEmpty() || line.startsWith("#")) {
                    continue;
                }
                play(line);
                report(line);
            }
        } finally {
            server.stop();
        }
    }

    private void switchTo(Intent intent) throws ClassNotFoundException {
        // asSubclass throws ClassCastException when the named class is not an Activity.
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        activity = Robolectric.buildActivity(cls, intent).setup().get();
        // The 2500 ms of looper time lets startup work post its results; settle may switch again
        // if this activity finishes at once.
        settle(2500);
    }

    private void play(String line) throws Exception {
        // Splits at the first run of whitespace into the command and the rest, so the rest keeps
        // its inner spaces, as in "button Sign in".
        String[] words = line.split("\\s+", 2);
        String arg = words.length > 1 ? words[1] : "";
        switch (words[0]) {
            case "js":
                // Example: js bridge.login("u", 3) gives the target bridge.login, the args ["u",
                // 3], the object bridge and the method login. The method is the part after the
                // last dot, and the argument list runs to the last parenthesis.
                String target = arg.substring(0, arg.indexOf('('));
                JSONArray args = new JSONArray("[" + arg.substring(arg.indexOf('(') + 1, arg.lastIndexOf(')')) + "]");
                returned = callJs(target.substring(0, target.lastIndexOf('.')),
                        target.substring(target.lastIndexOf('.') + 1), args);
                break;
            case "tap":
                // A showing dialog takes the tap, and otherwise the activity's window does; the id
                // name is resolved in the app's own package.
                View root = frontDialog() != null ? frontDialog().getWindow().getDecorView() : activity.getWindow().getDecorView();
                root.findViewById(activity.getResources().getIdentifier(arg, "id", activity.getPackageName())).performClick();
                break;
            case "button":
                // Needs a dialog in front. Matches the whole text of the first TextView found
                // depth-first, which includes buttons.
                View button = findText(frontDialog().getWindow().getDecorView(), arg);
                button.performClick();
                break;
            case "allow":
            case "deny":
                // Answers the most recent request, so the app must have asked first.
                ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
                // The array starts as all zeros, which is PERMISSION_GRANTED, so allow needs no
                // fill.
                int[] results = new int[request.requestedPermissions.length];
                if (words[0].equals("allow")) {
                    // Granting in the shadow makes later permission checks agree with the granted
                    // results passed below.
                    shadowOf(activity).grantPermissions(request.requestedPermissions);
                } else {
                    java.util.Arrays.fill(results, PackageManager.PERMISSION_DENIED);
                }
                activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
                break;
            case "back":
                // Both key actions are sent because Activity tracks the back key on the down event
                // and handles it on the up event.
                activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
                break;
            case "wait":
                settle(Long.parseLong(arg));
                break;
            default:
                throw new IllegalArgumentException("unknown line: " + line);
        }
        // Every command gets 1500 ms of settling afterwards, so "wait 500" lets 2000 ms pass in
        // all.
        settle(1500);
    }

    private Object callJs(String object, String method, JSONArray args) throws Exception {
        // Web views are searched depth-first. The first one that registered the object name and
        // has a public method with that name and argument count is used; otherwise the search
        // moves on to the next web view.
        for (WebView webView : webViews(activity.getWindow().getDecorView(), new ArrayList<>())) {
            Object target = shadowOf(webView).getJavascriptInterface(object);
            if (target == null) {
                continue;
            }
            for (Method m : target.getClass().getMethods()) {
                if (m.getName().equals(method) && m.getParameterCount() == args.length()) {
                    Object[] values = new Object[args.length()];
                    for (int i = 0; i < values.length; i++) {
                        // Every argument is passed as a String: text as it is, and other JSON
                        // values as their JSON text, so 3 becomes "3" and {"data":1} becomes
                        // "{\"data\":1}". For example, js _dsbridge.call("login", {"data":1})
                        // reaches JsBridge.call.
                        values[i] = args.get(i) instanceof String ? args.get(i) : args.get(i).toString();
                    }
                    // Among overloads with the same argument count, the order of getMethods
                    // decides which one is called.
                    return m.invoke(target, values);
                }
            }
        }
        throw new IllegalArgumentException("no object " + object + " with " + method + " on the web view");
    }

    /** Lets the app run: the main looper, its animations and the answers that arrive from other threads. */
    private void settle(long millis) {
        // Runs in 100 ms looper steps and rounds up: 150 gives two steps, which is 200 ms of
        // looper time.
        for (long t = 0; t < millis; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                // The real 20 ms sleep in each step gives other threads time to post their answers
                // to the main looper before the next idle.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        // This takes a started intent off the queue. The intent is followed only when the current
        // activity is finishing, so an activity started over one that stays open is not followed.
        Intent next = shadowOf(activity).getNextStartedActivity();
        if (next != null && next.getComponent() != null && activity.isFinishing()) {
            try {
                // switchTo settles again, so a chain of finishing activities is followed to its
                // end.
                switchTo(next);
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private Dialog frontDialog() {
        // Only the newest dialog is checked; an older one still showing beneath a dismissed newer
        // one counts as none.
        Dialog latest = ShadowDialog.getLatestDialog();
        return latest != null && latest.isShowing() ? latest : null;
    }

    private void report(String line) throws IOException {
        step++;
        System.out.println("[" + step + "] " + line);
        if (returned != null) {
            System.out.println("  returned: " + returned);
            returned = null;
        }
        System.out.println("  activity: " + activity.getClass().getName() + (activity.isFinishing() ? " (finishing)" : ""));
        for (WebView webView : webViews(activity.getWindow().getDecorView(), new ArrayList<>())) {
            String url = shadowOf(webView).getLastLoadedUrl();
            // put returns this web view's previous URL, so a URL prints on first sight and on
            // change only.
            if (url != null && !url.equals(lastUrls.put(webView, url))) {
                System.out.println("  web view loaded: " + url);
            }
        }
        // Only the latest toast's text is printed, even if several were shown during the step.
        if (ShadowToast.shownToastCount() != toasts) {
            toasts = ShadowToast.shownToastCount();
            System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
        }
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        if (request != null && request != asked) {
            System.out.println("  asks for permissions: " + String.join(", ", request.requestedPermissions));
        }
        asked = request;
        Dialog front = frontDialog();
        if (front != null && front != dialog) {
            // texts joins the visible texts with " | ", so a dialog with the title Update and a
            // button OK prints "Update | OK |".
            System.out.println("  dialog: " + texts(front.getWindow().getDecorView(), new StringBuilder()).toString().trim());
        }
        dialog = front;
        // %02d pads the step to two digits: step 3 saves target/start/03.png, and step 100 saves
        // 100.png.
        Path png = Paths.get("target", "start", String.format("%02d.png", step));
        Files.createDirectories(png.getParent());
        View screen = activity.getWindow().getDecorView();
        // A window of zero size gets a 1x1 bitmap, since createBitmap rejects a width or height of
        // 0.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(screen.getWidth(), 1), Math.max(screen.getHeight(), 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        screen.draw(canvas);
        if (front != null) {
            View top = front.getWindow().getDecorView();
            // The dialog is drawn centred over the screen: a 480x800 screen and a 400x300 dialog
            // give an offset of (40, 250).
            canvas.translate((screen.getWidth() - top.getWidth()) / 2f, (screen.getHeight() - top.getHeight()) / 2f);
            top.draw(canvas);
        }
        try (FileOutputStream out = new FileOutputStream(png.toFile())) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  screen: " + png);
    }

    private static List<WebView> webViews(View view, List<WebView> found) {
        if (view instanceof WebView) {
            found.add((WebView) view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                webViews(((ViewGroup) view).getChildAt(i), found);
            }
        }
        return found;
    }

    private static View findText(View view, String text) {
        // Returns the first exact match found depth-first, or null when none matches.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View match = findText(((ViewGroup) view).getChildAt(i), text);
                if (match != null) {
                    return match;
                }
            }
        }
        return null;
    }

    private static StringBuilder texts(View view, StringBuilder out) {
        // Only views that are themselves visible and have non-empty text are taken; line breaks
        // become spaces so each dialog stays on one output line.
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText().toString().replace('\n', ' ')).append(" | ");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }
}
