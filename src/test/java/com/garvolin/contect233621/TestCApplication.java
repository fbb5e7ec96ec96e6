package com.garvolin.contect233621;

/**
 * CApplication as a device runs it. Android never calls onTerminate on a device, while Robolectric
 * calls it after every test, and CApplication's ends the process (System.exit).
 */
public class TestCApplication extends CApplication {
    @Override
    public void onTerminate() {
    }
}
