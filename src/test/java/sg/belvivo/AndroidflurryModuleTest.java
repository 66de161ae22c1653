/*
 * Drives the Flurry module from JavaScript through Scripts.run, then checks what the FlurryAgent
 * class recorded in its static fields. setUp empties the agent's event and error lists before each
 * test, so index 0 holds the first call made by that test. The other static fields, such as
 * pageViews, userId and useHttps, carry over between tests, so the tests either read a baseline
 * first or set a known value before checking.
 */
package sg.belvivo;

import static com.telmevia.zenvarel.Scripts.attempt;
import static org.junit.Assert.*;

import com.flurry.android.FlurryAgent;
import com.telmevia.zenvarel.Scripts;

import java.util.Collections;

import org.appcelerator.titanium.TiApplication;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AndroidflurryModuleTest
{
	@Before
	public void setUp()
	{
		Scripts.openLauncher();
		// Both lists are static and shared by every test; clearing them keeps get(0) pointing at
		// this test's own call.
		FlurryAgent.events.clear();
		FlurryAgent.errors.clear();
	}

	private static Object js(String source)
	{
		// Each source is prefixed with the creation of a new module named f, so every script can
		// call f directly.
		return Scripts.run(AndroidflurryModulePrototype.class, "var f = new AndroidflurryModule(); " + source);
	}

	@Test
	public void sessionReachesTheAgent()
	{
		// pageViews is not reset in setUp, so the expected count is this baseline plus one page
		// view.
		int pageViews = FlurryAgent.pageViews;
		js("f.onStartSession('KEY'); f.setContinueSessionMillis(5000); f.logEvent('opened', {screen: 'home'}); f.onPageView()");
		assertTrue(FlurryAgent.sessionOpen);
		assertEquals("KEY", FlurryAgent.apiKey);
		assertSame(TiApplication.getInstance().currentActivity, FlurryAgent.sessionContext);
		assertEquals(5000, FlurryAgent.continueSessionMillis);
		assertEquals("opened", FlurryAgent.events.get(0)[0]);
		assertEquals(Collections.singletonMap("screen", "home"), FlurryAgent.events.get(0)[1]);
		assertEquals(pageViews + 1, FlurryAgent.pageViews);
		js("f.onEndSession()");
		assertFalse(FlurryAgent.sessionOpen);
	}

	@Test
	public void eventsWithoutParamsAndErrorsReachTheAgent()
	{
		js("f.logEvent('tap'); f.onError('E1', 'failed', 'IOException')");
		// Without a params object the event's second slot is null, not an empty map.
		assertArrayEquals(new Object[] { "tap", null }, FlurryAgent.events.get(0));
		assertArrayEquals(new String[] { "E1", "failed", "IOException" }, FlurryAgent.errors.get(0));
		// Calling onError with only two arguments is expected to end in a script error.
		assertEquals("error", js(attempt("f.onError('E1', 'failed')")));
	}

	@Test
	public void userValuesReachTheAgent()
	{
		js("f.setUserID('u1'); f.setAge(30); f.setGender(f.MALE)");
		assertEquals("u1", FlurryAgent.userId);
		assertEquals(30, FlurryAgent.age);
		// f.MALE reaches the agent as 1 and f.FEMALE as 0.
		assertEquals(1, FlurryAgent.gender);
		js("f.setGender(f.FEMALE)");
		assertEquals(0, FlurryAgent.gender);
	}

	@Test
	public void settingsTakeBooleansOnly()
	{
		js("f.setUseHttps(true); f.setCaptureUncaughtExceptions(true); f.setReportLocation(true)");
		assertTrue(FlurryAgent.useHttps && FlurryAgent.captureUncaughtExceptions && FlurryAgent.reportLocation);
		js("f.setUseHttps(false)");
		// useHttps was set to false just before, so the assertFalse below shows that the rejected
		// string 'yes' left the flag unchanged.
		assertEquals("error", js(attempt("f.setUseHttps('yes')")));
		assertFalse(FlurryAgent.useHttps);
	}
}
