/*
 * A runner rather than a check. It loads the seed data, picks an activity from a system property
 * or the launcher entry, and builds it through Robolectric's setup lifecycle. After the main
 * looper idles, it prints every visible non-empty text and any activity that was started, then
 * renders the window into a 480 by 800 PNG. Native graphics mode is what makes the drawing produce
 * real pixels.
 */
package com.dorberia.locki;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import seed.Seed;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command, not a test: loads the stand-ins' seed, launches the manifest's
 * launcher (or -Dactivity=SimpleName of com.dorberia.locki.activities), prints the texts it shows
 * and saves a screenshot to target/screen.png (or -Dscreen=path).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Seed.load("stubs/seed.json");
        String name = System.getProperty("activity", "");
        // An empty property falls back to the package's launcher intent. Otherwise the simple name
        // is joined to the activities package, so "AboutActivity" becomes
        // com.dorberia.locki.activities.AboutActivity.
        Intent intent = name.isEmpty()
                ? RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.dorberia.locki")
                : new Intent().setClassName("com.dorberia.locki", "com.dorberia.locki.activities." + name);
        // An unknown name fails here with ClassNotFoundException, and a class that is not an
        // Activity fails with ClassCastException.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        // Runs the work the activity posted during setup, so texts filled in after loading are
        // printed below.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("activity: " + type.getSimpleName());
        View root = activity.getWindow().getDecorView();
        printTexts(root);
        // peek leaves the intent in the queue instead of consuming it.
        Intent next = shadowOf(activity).peekNextStartedActivity();
        if (next != null) {
            System.out.println("started: " + next.getComponent().getClassName());
        }
        // Exact measure specs force the decor view to the bitmap's size, since nothing has laid it
        // out at a real screen size.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        String path = System.getProperty("screen", "target/screen.png");
        // The target directory must already exist, because FileOutputStream does not create it.
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + path);
    }

    private static void printTexts(View view) {
        // A view that is not VISIBLE hides its whole subtree, so its children are skipped too.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("text: " + ((TextView) view).getText());
        }
        // Walks depth-first in child order, so texts print in the order in which the layout nests
        // them.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
