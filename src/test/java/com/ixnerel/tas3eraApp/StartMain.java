package com.ixnerel.tas3eraApp;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;

/**
 * Starts the app under Robolectric (its host here) from a plain main, through JUnit's runner:
 * mvn -q test-compile exec:exec
 */
public class StartMain {
    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(StartScreens.class);
        result.getFailures().forEach(f -> System.err.println(f + "\n" + f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
