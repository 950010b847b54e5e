/*
 * Boots the app under Robolectric with native graphics and follows its own chain of activity
 * starts from the launcher activity, for at most ten hops, then reports the last screen. show
 * walks the decor view through collectTexts to print the visible text. It then draws the root into
 * a bitmap and writes it as a PNG under target/screens in the working directory.
 */
package com.telravex.pore;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Starts the program under Robolectric as Android would: the manifest's application class, then the launcher
 * activity, then each activity the app starts in turn. It prints the screen it lands on (activity and visible
 * texts) and saves a PNG of it to target/screens/. It is the host's part only: it sets nothing the app should
 * set itself. Run: mvn -B test -Dtest=ProgramStart (see the README).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProgramStart {

    @Test
    public void start() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // The launcher activity is not named here: it is the package manager's match for
        // MAIN/LAUNCHER within this package.
        ResolveInfo info = app.getPackageManager().resolveActivity(launch, 0);
        launch.setClassName(info.activityInfo.packageName, info.activityInfo.name);
        Activity activity = null;
        // The hop cap stops activities that start each other from looping forever. The loop ends
        // earlier once no new start is pending.
        for (int hop = 0; launch != null && hop < 10; hop++) {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
            System.out.println("start: " + type.getName());
            activity = Robolectric.buildActivity(type, launch).setup().get();
            // Idling the main looper lets work posted during setup run, so any starts it makes are
            // seen below.
            ShadowLooper.idleMainLooper();
            launch = Shadows.shadowOf(activity).getNextStartedActivity();
            if (launch == null) {
                // Starts made with the application context rather than the activity are recorded
                // on the application's shadow.
                launch = Shadows.shadowOf(app).getNextStartedActivity();
            }
        }
        show(activity);
    }

    private static void show(Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView().getRootView();
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        System.out.println("screen: " + activity.getClass().getName() + (activity.isFinishing() ? " (finishing)" : ""));
        for (String text : texts) {
            System.out.println("  text: " + text);
        }
        // A view that was not laid out has a width or height of 0, and Bitmap.createBitmap rejects
        // zero sizes, so each side is at least 1 pixel.
        int width = Math.max(root.getWidth(), 1);
        int height = Math.max(root.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File(System.getProperty("user.dir"), "target/screens");
        dir.mkdirs();
        File png = new File(dir, activity.getClass().getSimpleName() + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("png: " + png);
    }

    private static void collectTexts(View view, List<String> texts) {
        // Hidden subtrees are skipped as a whole, so the children of a GONE or INVISIBLE parent
        // are never visited.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                texts.add(text.toString());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }
}
