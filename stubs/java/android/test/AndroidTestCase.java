/*
 * Stand-in for Android's android.test.AndroidTestCase, which lives in the android.test.base
 * library and not in android-all: a JUnit 3 TestCase, as the real one is.
 */
package android.test;

import junit.framework.TestCase;

public abstract class AndroidTestCase extends TestCase {
}
