/*
 * Gathers the message round-trip test classes into one JUnit 3 suite and runs it with the text
 * runner when launched directly. suite() first attaches a console appender to the class logger,
 * then adds the test classes in a fixed order. main only hands the result of suite() to
 * TestRunner. The test classes are not imported, so each name resolves to a class in this same
 * package.
 */
package com.dormebex.SCTE130.test.junit;

import com.dormebex.SCTE130.utils.SCTE130Utils;

import junit.framework.Test;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

import org.apache.log4j.Logger;

public class UnitTest {
	/**
	 * Static logger for this class. It receives the console appender installed in suite(), and
	 * nothing in this class writes to it directly.
	 */
	private static Logger log = Logger.getLogger(UnitTest.class);

	/**
	 * JUnit 3 runners look for a public static suite() method returning Test, which lets this
	 * class run as a whole without being a TestCase itself.
	 */
	public static Test suite() {
		// Called before any test is added or run, so the logging setup is in place for the whole
		// suite.
		SCTE130Utils.installConsoleAppender(log);
  	
		// Starts empty; the tests run in the same order as the addTestSuite calls below.
		TestSuite suite = new TestSuite();

		// Basic unit tests
		suite.addTestSuite(ADI_11Test.class);
		// addTestSuite builds one test for each public, no-argument method whose name starts with
		// test in the given TestCase class; a class with no such method yields a single failing
		// warning test instead.
		suite.addTestSuite(AMSTest.class);
		suite.addTestSuite(App_DataTest.class);
		suite.addTestSuite(AssetTest.class);
		suite.addTestSuite(MetadataTest.class);
		suite.addTestSuite(AddressTest.class);
		suite.addTestSuite(AssetRefTest.class);
		suite.addTestSuite(NoteTest.class);
		suite.addTestSuite(AdvancedFilterElementTest.class);
		suite.addTestSuite(AdvancedQueryLanguageTest.class);
		suite.addTestSuite(AdvancedQueryLanguageListTest.class);
		suite.addTestSuite(AdvancedQueryResultTest.class);
		suite.addTestSuite(AdvancedQueryResultListTest.class);
		suite.addTestSuite(BasicQueryResultListTest.class);
		suite.addTestSuite(ContentNotificationTest.class);
		suite.addTestSuite(ContentNotificationAcknowledgementTest.class);
		suite.addTestSuite(ContentNotificationRegistrationRequestTest.class);
		suite.addTestSuite(ListContentNotificationRegistrationRequestTest.class);
		suite.addTestSuite(ContentNotificationRegistrationResponseTest.class);
		suite.addTestSuite(ContentNotificationDeregisterRequestTest.class);
		suite.addTestSuite(ContentNotificationDeregisterResponseTest.class);
		suite.addTestSuite(ContentQueryTest.class);
		suite.addTestSuite(ContentQueryRequestTest.class);
		suite.addTestSuite(ContentQueryResponseTest.class);
		suite.addTestSuite(ContentQueryResultTest.class);
		suite.addTestSuite(CursorTest.class);
		suite.addTestSuite(ContentDataModelTest.class);
		suite.addTestSuite(DataModelListTest.class);
		suite.addTestSuite(FilterElementTest.class);
		suite.addTestSuite(ListContentNotificationRegistrationResponseTest.class);
		suite.addTestSuite(ListSupportedFeaturesRequestTest.class);
		suite.addTestSuite(ListSupportedFeaturesResponseTest.class);
		suite.addTestSuite(QueryFilterTest.class);
		suite.addTestSuite(ContentNotificationSelectorTest.class);
		suite.addTestSuite(ServiceCheckRequestTest.class);
		suite.addTestSuite(ServiceCheckResponseTest.class);
		suite.addTestSuite(ServiceStatusNotificationTest.class);
		suite.addTestSuite(ServiceStatusAcknowledgementTest.class);
		suite.addTestSuite(AdTypeTest.class);
		suite.addTestSuite(ScopeTest.class);
		suite.addTestSuite(MinDurationTest.class);
		suite.addTestSuite(MaxDurationTest.class);
		suite.addTestSuite(DurationTest.class);
		suite.addTestSuite(TrackingTest.class);
		suite.addTestSuite(SegmentationUpidTest.class);
		suite.addTestSuite(ContentTest.class);
		suite.addTestSuite(ContentRotationListTest.class);
		suite.addTestSuite(PlacementControlTest.class);
		suite.addTestSuite(PlacementTest.class);
		suite.addTestSuite(TerminalAddressTest.class);
		suite.addTestSuite(TargetCodeTest.class);
		suite.addTestSuite(CurrentDateTimeTest.class);
		suite.addTestSuite(ClientTest.class);
		suite.addTestSuite(NPTTest.class);
		suite.addTestSuite(SpotTest.class);
		suite.addTestSuite(ServiceGroupTest.class);
		suite.addTestSuite(SessionTest.class);
		suite.addTestSuite(ZoneTest.class);
		suite.addTestSuite(SystemContextTest.class);
		suite.addTestSuite(NetworkTest.class);
		suite.addTestSuite(ADMDataTest.class);
		suite.addTestSuite(PlayDataTest.class);
		suite.addTestSuite(ProductTypeTest.class);
		suite.addTestSuite(ProgramTest.class);
		suite.addTestSuite(ContentProviderTest.class);
		suite.addTestSuite(ServiceTest.class);
		suite.addTestSuite(PlacementRequestTest.class);
		suite.addTestSuite(PlacementResponseTest.class);
		suite.addTestSuite(PlacementStatusNotificationTest.class);
		suite.addTestSuite(PlacementStatusAcknowledgementTest.class);
		suite.addTestSuite(ListADMServicesRequestTest.class);
		suite.addTestSuite(ListADMServicesResponseTest.class);
		suite.addTestSuite(ListADSRegistrationRequestTest.class);
		suite.addTestSuite(ADSRegistrationRequestTest.class);
		suite.addTestSuite(ListADSRegistrationResponseTest.class);
		suite.addTestSuite(ADSRegistrationResponseTest.class);
		suite.addTestSuite(ADSDeregisterRequestTest.class);
		suite.addTestSuite(ADSDeregisterResponseTest.class);
		suite.addTestSuite(ServiceDescriptionTest.class);
		suite.addTestSuite(ListADSRegistrationRequestTest.class);
		suite.addTestSuite(PlacementDecisionOwnerTest.class);
		suite.addTestSuite(DeregistrationNotificationTest.class);
		suite.addTestSuite(DeregistrationAcknowledgementTest.class);
		suite.addTestSuite(CreateCursorRequestTest.class);
		suite.addTestSuite(CreateCursorResponseTest.class);
		suite.addTestSuite(CancelCursorRequestTest.class);
		suite.addTestSuite(CancelCursorResponseTest.class);
		

		
		// The suite is returned without being run, leaving the caller to choose how to run it.
		return suite;
	}
	/**
	 * Running this class directly executes the whole suite in the console; TestRunner.run prints
	 * progress and then a summary of failures and errors.
	 */
	public static void main(String args[]){
		TestRunner.run(suite());
	}

}
