package com.cy.localplayer;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cy.core.Const;
import com.cy.http.model.HttpModel;
import com.cy.modules.main.ActivityMain;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Not a test (its name keeps it out of the normal test run): starts the app in Robolectric as
 * its host would, prints the main screen's title and tab labels, and draws the screen to
 * target/main-screen.png. Run it with the README's "Start" command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MainScreenExample {

    @Test
    public void run() throws Exception {
        ActivityMain main = ActivitySplashTest.startFromLauncher();
        System.out.println("Config: " + (HttpModel.read(main) != null ? "from the server, API at " + Const.HTTP_DOMAIN : "none"));
        System.out.println("Title: " + ((TextView) main.findViewById(R.id.main_head_title)).getText());
        ViewGroup tabs = (ViewGroup) ((ViewGroup) main.findViewById(R.id.scroll_header)).getChildAt(0);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            System.out.println("Tab " + i + ": " + ((TextView) tabs.getChildAt(i).findViewById(R.id.text_title)).getText());
        }

        View screen = main.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File png = new File("target/main-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen: " + png.getAbsolutePath());
    }
}
