package com.garvatro.garvatro;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: `mvn -B -q test -Dtest=Launch` runs MainActivity on a fresh install against the backend
 * stand-in, builds the Login screen it opens, and saves a screenshot of each under target/screenshots.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch extends AppRun {
    @Test
    public void start() throws Exception {
        System.out.println("backend stand-in at " + backend.url());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idleFor(2500);
        Login login = next(main, Login.class);
        idleFor(1000);
        screenshot(main, "main.png");
        screenshot(login, "login.png");
    }

    static void screenshot(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screenshots", name);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println(activity.getClass().getSimpleName() + " screenshot: " + file.getAbsolutePath());
    }
}
