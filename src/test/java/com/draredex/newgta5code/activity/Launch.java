/*
 * Prints the main screen's row titles, one per line, through AppTest's helpers. It asserts
 * nothing, so it passes whatever is shown.
 */
package com.draredex.newgta5code.activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Starts the app and prints its rows. */
@RunWith(RobolectricTestRunner.class)
public class Launch {
    @Test
    public void launch() {
        System.out.print(AppTest.titles(AppTest.start(MainActivity.class, null)));
    }
}
