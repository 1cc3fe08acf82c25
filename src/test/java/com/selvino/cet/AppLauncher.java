package com.selvino.cet;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.selvino.cet.ui.CetTestBase;
import com.selvino.cet.ui.MainActivityLaunch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app from its launcher activity under Robolectric, prints the texts on the launch
 * screen and writes a picture of it to target/launch-screen.png. Run: mvn test -Dtest=AppLauncher
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {
    @Test
    public void start() throws Exception {
        MainActivityLaunch activity = Robolectric.buildActivity(MainActivityLaunch.class).setup().get();
        View screen = activity.getWindow().getDecorView();
        System.out.println(CetTestBase.texts(screen, new StringBuilder()).toString().replace("|", "\n"));
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        File file = new File("target/launch-screen.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture of the screen: " + file.getAbsolutePath());
    }
}
