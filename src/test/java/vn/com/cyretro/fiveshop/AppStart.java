/*
 * Runs the app from the launcher as a single test, printing each activity it reaches with its
 * visible texts, and saves a picture of the final one to target/app-start.png.
 */
package vn.com.cyretro.fiveshop;

import android.app.Activity;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (README): launches the app as the launcher does, under Robolectric, against the server stand-in;
 * prints each screen it reaches with its visible texts and saves a picture of the last in target/app-start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        AppRunner.startServer();
        Activity activity = AppRunner.launch();
        while (activity != null) {
            System.out.println("screen: " + activity.getClass().getName());
            System.out.println("  texts: " + AppRunner.visibleTexts(activity));
            Activity next = AppRunner.next(activity);
            // next returned null, so this activity started nothing further: it is the last screen
            // and is the one pictured.
            if (next == null) {
                File picture = new File("target/app-start.png");
                AppRunner.savePicture(activity, picture);
                System.out.println("picture: " + picture.getAbsolutePath());
            }
            activity = next;
        }
    }
}
