/*
 * Runs the plug-in tests as one JUnit 4 suite, in the order listed.
 */
package com.bea.al.core.tests;

import org.junit.runner.RunWith;
import org.junit.runners.Suite;
import org.junit.runners.Suite.SuiteClasses;

@RunWith(Suite.class)
@SuiteClasses({ EndpointTest.class, ProjectTest.class, ModelConversionTest.class, CandidatePageTest.class,
		StopTest.class })
public class AllTests {
}
