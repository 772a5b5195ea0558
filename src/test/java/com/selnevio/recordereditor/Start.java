/*
 * Finds the launcher activity through the manifest, builds it visible, and draws its window into a
 * PNG while a ResourceServer runs on a fixed port.
 */
package com.selnevio.recordereditor;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.selnevio.server.ResourceServer;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app under Robolectric as Android would launch it, with the stand-in resource server
 * serving -Dfolder (src/main/res by default) on its default port, and saves the screen to
 * target/screen.png. Not part of the test suite: run it with
 * {@code mvn test -Dtest=Start -Dsurefire.failIfNoSpecifiedTests=false}.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Start {

    @Test
    public void start() throws Exception {
        // Unlike the tests, which use port 0, this binds the fixed port 8765, so that port must be
        // free.
        HttpServer server = ResourceServer.start(new File(System.getProperty("folder", "src/main/res")), 8765);
        try {
            // The package manager returns the activity the manifest marks as launcher. Its class
            // is loaded by name, so whichever activity that is gets started without being named
            // here.
            Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
            Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
            // visible() attaches the window so the decor view is measured and laid out; at xhdpi,
            // two pixels per dp, it is 720 px wide. A zero size would make createBitmap throw.
            Activity activity = Robolectric.buildActivity(launcher, launch).setup().visible().get();
            View screen = activity.getWindow().getDecorView();
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(bitmap));
            // The path is relative to the working directory, which is the project root under
            // Maven, and the target folder must already exist.
            try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Started " + launcher.getSimpleName() + "; screen saved to target/screen.png");
        } finally {
            // The server is stopped in finally, so port 8765 is released even when launching or
            // drawing throws.
            server.stop(0);
        }
    }
}
