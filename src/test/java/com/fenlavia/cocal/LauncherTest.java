package com.fenlavia.cocal;

import static org.junit.Assert.assertNotNull;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.fenlavia.cocal.activities.MainActivity;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The app starts from Launcher into MainActivity. The README's start command runs this
 * test, which also writes a picture of the main screen.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LauncherTest extends AppTest {

    @Test
    public void launcherOpensMainScreen() throws IOException {
        MainActivity main = start().get();
        assertNotNull(main.getDisplayFragment().getView());
        assertNotNull(main.findViewById(R.id.calc_recycler_view));
        assertNotNull(main.findViewById(R.id.pad_equals));

        // Two sums, so that both history lists show rows in the picture.
        tap(main.findViewById(R.id.activity_main_pad), "1", "2", "+", "3", "×", "4", "=", "7", "÷", "2", "=");

        View screen = main.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File file = new File("target/main-screen.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Main screen: " + file.getAbsolutePath());
    }
}
