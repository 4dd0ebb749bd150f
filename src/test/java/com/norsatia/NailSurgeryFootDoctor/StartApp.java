/*
 * Prints every log line captured during AppTestBase's launch as "tag: message", so the start can
 * be watched without a device.
 */
package com.norsatia.NailSurgeryFootDoctor;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

/**
 * The app's start (README): AppTestBase does the host's part and launches AppActivity as Android
 * does; this prints the app's log. Not part of the test run: mvn -B test -Dtest=StartApp
 */
public class StartApp extends AppTestBase {
    @Test
    public void start() {
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            System.out.println(item.tag + ": " + item.msg);
        }
    }
}
