package com.drabeto.partner;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start (README): Robolectric is the app's host. It starts the backend stand-in, plays the
 * phone, launches the launcher activity, lets the splash move on, then prints what is on screen
 * and saves it as a PNG. Not part of the test suite: run it with -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Phone.switchOn(40.7359, -73.9911);
        System.out.println("Backend stand-in on " + Phone.BACKEND.url());
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(Phone.app().getPackageName());
        launcher.setComponent(Phone.app().getPackageManager().resolveActivity(launcher, 0).getComponentInfo().getComponentName());
        Activity splash = Phone.launch(launcher);
        System.out.println("Showing: " + splash.getClass().getSimpleName() + " " + Phone.texts(splash.getWindow().getDecorView()));
        Phone.wait(3000);
        show(Phone.follow(splash));
    }

    private static void show(Activity activity) throws Exception {
        System.out.println("Showing: " + activity.getClass().getSimpleName());
        if (activity instanceof FragmentActivity) {
            for (Fragment fragment : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
                System.out.println("Fragment: " + fragment.getClass().getSimpleName());
            }
        }
        View screen = activity.getWindow().getDecorView();
        System.out.println("Texts: " + Phone.texts(screen));
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        File png = new File("target/start-screen.png").getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(png)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen saved to " + png);
    }
}
