package com.syrerix.xtream;

import org.junit.Test;
import org.robolectric.annotation.Config;

/**
 * The README's start command: with the panel stand-in serving, it opens the login form, types
 * the stand-in's account, presses Login, prints the home screen's texts and saves its picture.
 */
@Config(qualifiers = "w960dp-h540dp-land-xhdpi")
public class Start extends AppTest {
    @Test
    public void start() throws Exception {
        XcMainActivity home = next(login("demo", "demo"), XcMainActivity.class);
        System.out.println("Panel: " + panel.url() + "\nHome screen:\n" + texts(home.getWindow().getDecorView()));
        screenshot(home, "target/home.png");
        System.out.println("Picture: target/home.png");
    }
}
