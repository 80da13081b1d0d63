/*
 * Robolectric tests of WebViewActivity, opened with the extras nombre and tipo: which site each
 * name loads, the title and spinner while loading, errors as toasts, the share and refresh menu
 * items, back and up navigation, hiding the action bar on scroll, restoring after a rotation and
 * the network check. Shadows of the WebView, activity and ConnectivityManager stand in for real
 * loading, starting activities and networks, so each test reads what was requested rather than
 * what a page did.
 */
package com.DRANEZA.colombia.Main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.ListView;

import androidx.appcompat.app.ActionBar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.DRANEZA.colombia.R;

import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

	private static ActivityController<WebViewActivity> open(String nombre, int tipo) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
				.putExtra("nombre", nombre).putExtra("tipo", tipo);
		// setup runs the activity through create, start and resume, so anything the activity loads
		// while starting is recorded when open returns.
		return Robolectric.buildActivity(WebViewActivity.class, intent).setup();
	}

	private static WebView web(WebViewActivity activity) {
		return activity.findViewById(R.id.webPage);
	}

	private static String lastLoaded(WebViewActivity activity) {
		return shadowOf(web(activity)).getLastLoadedUrl();
	}

	@Test
	public void aPaperOpenedFromTheListShowsItsNameAndLoadsItsSite() {
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		ListView list = main.findViewById(android.R.id.list);
		list.performItemClick(list.getChildAt(0), 0, 0);
		Intent intent = shadowOf(main).getNextStartedActivity();
		// The activity is built from the exact intent the list started, so the extras are those
		// FragmentGeneral puts.
		WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
		assertEquals("El Tiempo", activity.getSupportActionBar().getTitle());
		assertEquals(activity.getString(R.string.g_eltiempo), lastLoaded(activity));

		Set<String> urls = new HashSet<>();
		for (String name : main.getResources().getStringArray(R.array.generales)) {
			urls.add(lastLoaded(open(name, 0).get()));
		}
		// Each of the 23 general names must load a URL of its own: duplicates would shrink the set
		// and a name loading nothing would add null.
		assertEquals(23, urls.size());
		assertFalse(urls.contains(null));
	}

	@Test
	public void sportsNamesLoadTheirSiteAndUnknownNamesNothing() {
		WebViewActivity activity = open("Fútbol Red", 1).get();
		assertEquals(activity.getString(R.string.d_futbolred), lastLoaded(activity));
		// A general name opened as tipo 1 and an unknown name load nothing, so the site depends on
		// both extras.
		assertNull(lastLoaded(open("El Tiempo", 1).get()));
		assertNull(lastLoaded(open("Otro", 0).get()));
	}

	@Test
	public void loadingShowsTheSpinnerAndErrorsAToast() {
		WebViewActivity activity = open("El Tiempo", 0).get();
		WebView web = web(activity);
		SwipeRefreshLayout spinner = activity.findViewById(R.id.swipe_container);
		// Progress below 100 must show the loading title and spinner; at 100 both go back to the
		// paper's name and no spinner.
		shadowOf(web).getWebChromeClient().onProgressChanged(web, 40);
		assertEquals("Cargando...", activity.getSupportActionBar().getTitle());
		assertTrue(spinner.isRefreshing());
		shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
		assertEquals("El Tiempo", activity.getSupportActionBar().getTitle());
		assertFalse(spinner.isRefreshing());

		// The toast shows the error's description; the code and URL passed here do not appear in
		// the check.
		shadowOf(web).getWebViewClient().onReceivedError(web, -2, "Sin conexión", "https://x.co/");
		assertEquals("Sin conexión", ShadowToast.getTextOfLatestToast());
		// A followed link is expected to be loaded by this same WebView.
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://www.eltiempo.com/deportes");
		assertEquals("https://www.eltiempo.com/deportes", lastLoaded(activity));
	}

	@Test
	public void shareSendsTheCurrentUrl() {
		WebViewActivity activity = open("El Tiempo", 0).get();
		shadowOf(activity).clickMenuItem(R.id.compartir);
		// Sharing starts a chooser that wraps a plain-text send carrying the paper's URL as text
		// and the compartir string as subject.
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		assertEquals(activity.getString(R.string.g_eltiempo), send.getStringExtra(Intent.EXTRA_TEXT));
		assertEquals(activity.getString(R.string.compartir), send.getStringExtra(Intent.EXTRA_SUBJECT));
	}

	@Test
	public void refreshReloadsTheCurrentUrl() {
		WebViewActivity activity = open("El Tiempo", 0).get();
		// Pushing a history entry makes it the current URL, so refresh must reload that page, not
		// the first one.
		shadowOf(web(activity)).pushEntryToHistory("https://www.eltiempo.com/mundo");
		shadowOf(activity).clickMenuItem(R.id.refrescar);
		assertEquals("https://www.eltiempo.com/mundo", lastLoaded(activity));
	}

	@Test
	public void backStepsThroughTheHistoryThenCloses() {
		WebViewActivity activity = open("El Tiempo", 0).get();
		ShadowWebView web = shadowOf(web(activity));
		web.pushEntryToHistory(activity.getString(R.string.g_eltiempo));
		web.pushEntryToHistory("https://www.eltiempo.com/mundo");
		activity.onBackPressed();
		// With two entries the first back goes back once and keeps the activity; with none left to
		// go back to, the second finishes it.
		assertEquals(1, web.getGoBackInvocations());
		assertFalse(activity.isFinishing());
		activity.onBackPressed();
		assertTrue(activity.isFinishing());

		// The up arrow is shown and leads to the list (Robolectric records no navigateUpTo).
		assertTrue((activity.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
		assertEquals(MainActivity.class.getName(),
				activity.getSupportParentActivityIntent().getComponent().getClassName());
	}

	@Test
	public void scrollingAwayFromTheTopHidesTheActionBar() {
		WebViewActivity activity = open("El Tiempo", 0).get();
		web(activity).scrollTo(0, 300);
		assertFalse(activity.getSupportActionBar().isShowing());
		web(activity).scrollTo(0, 0);
		// The check waits a second of main-looper time, so the bar need not come back at once.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertTrue(activity.getSupportActionBar().isShowing());
	}

	@Test
	public void rotationRestoresThePageWithoutLoadingAgain() {
		ActivityController<WebViewActivity> controller = open("El Tiempo", 0);
		shadowOf(web(controller.get())).pushEntryToHistory("https://www.eltiempo.com/mundo");
		Bundle state = new Bundle();
		controller.pause().saveInstanceState(state).stop().destroy();

		// Creating the new activity from saved state must not load a URL; the page comes back only
		// through restoreInstanceState.
		controller = Robolectric.buildActivity(WebViewActivity.class, controller.getIntent()).create(state);
		assertNull(lastLoaded(controller.get()));
		controller.start().restoreInstanceState(state).resume();
		assertEquals("https://www.eltiempo.com/mundo", web(controller.get()).getUrl());
	}

	@Test
	public void isConnectedOnlyWithWifiOrMobileData() {
		Context context = RuntimeEnvironment.getApplication();
		// isConnected must be true when either wifi or mobile data is connected and false when
		// both are down.
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		setNetwork(manager, ConnectivityManager.TYPE_WIFI, false);
		setNetwork(manager, ConnectivityManager.TYPE_MOBILE, false);
		assertFalse(WebViewActivity.isConnected(context));
		setNetwork(manager, ConnectivityManager.TYPE_MOBILE, true);
		assertTrue(WebViewActivity.isConnected(context));
		setNetwork(manager, ConnectivityManager.TYPE_MOBILE, false);
		setNetwork(manager, ConnectivityManager.TYPE_WIFI, true);
		assertTrue(WebViewActivity.isConnected(context));
	}

	private static void setNetwork(ConnectivityManager manager, int type, boolean connected) {
		shadowOf(manager).setNetworkInfo(type, ShadowNetworkInfo.newInstance(
				connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
				type, 0, true, connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
	}
}
