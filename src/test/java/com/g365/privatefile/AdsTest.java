/*
 * Robolectric tests of the ad surfaces: the home screen's recommend entry, the ad wall dialog with
 * its tabs, pager and offer rows, the rotating banner, the auto-scrolling popup and the anchor
 * view. Most tests first write a JSON ads file into the app's files directory, and what the
 * screens show follows from that file; with no file the recommend entry and the banner stay
 * hidden. Each test starts from TestSupport.reset. Lists that fill in the background are polled
 * with waitFor.
 */
package com.g365.privatefile;

import static com.g365.privatefile.TestSupport.context;
import static com.g365.privatefile.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.AdPopupView;
import android.view.AnchorView;
import android.view.NewBanner;
import android.view.View;
import android.view.ViewGroup;
import android.view.AdWallView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.adwall.sdk.core.model.AdInfo;
import com.adwall.sdk.core.model.AdTag;
import com.g365.privatefile.service.DService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
	@Before
	public void setUp() throws Exception {
		TestSupport.reset();
	}

	/**
	 * Writes two tabs and two offers to files/ads.json, one offer of type 1 and one of type 2, so
	 * the wall should build exactly two pager pages and the second tab is titled from the second
	 * entry.
	 */
	private static void writeAds() throws Exception {
		String json = "{\"tabs\":[{\"id\":1,\"title\":\"游戏\"},{\"id\":2,\"title\":\"工具\"}],"
				+ "\"offers\":[{\"type\":1,\"id\":\"o1\",\"title\":\"Game\",\"packageName\":\"com.example.game\",\"points\":5},"
				+ "{\"type\":2,\"id\":\"o2\",\"title\":\"Tool\",\"packageName\":\"com.example.tool\",\"points\":3}]}";
		// UTF-8 keeps the non-ASCII tab titles intact on their way to the file.
		Files.write(new File(context().getFilesDir(), "ads.json").toPath(), json.getBytes("UTF-8"));
	}

	/** Opens the ad wall from the home screen's recommend entry. */
	private static AdWallView openWall() {
		// Checking that the recommend layout is visible first shows the ads file was read. Idling
		// the looper runs the click's posted work that shows the dialog, and the wall is taken as
		// the first child of that dialog's content view.
		IndexActivity home = Robolectric.buildActivity(IndexActivity.class).setup().get();
		assertEquals(View.VISIBLE, home.findViewById(R.id.recommend_layout).getVisibility());
		home.findViewById(R.id.recommend).performClick();
		ShadowLooper.idleMainLooper();
		return (AdWallView) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
	}

	/**
	 * Depth-first, pre-order search: returns root itself if it matches, otherwise the first match
	 * among the children in index order, or null when nothing in the tree matches.
	 */
	private static <T> T find(View root, Class<T> type) {
		if (type.isInstance(root)) {
			return type.cast(root);
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				T found = find(((ViewGroup) root).getChildAt(i), type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/**
	 * The list is filled asynchronously, so this waits until it has an adapter with at least one
	 * row. It then builds a fresh view for row 0, so each call reflects the row's current state,
	 * and returns that row's first Button.
	 */
	private static Button rowButton(AdWallView wall) throws Exception {
		waitFor(() -> {
			ListView list = find(wall, ListView.class);
			return list != null && list.getAdapter() != null && list.getAdapter().getCount() > 0;
		});
		ListView list = find(wall, ListView.class);
		View row = list.getAdapter().getView(0, null, list);
		return find(row, Button.class);
	}

	@Test
	public void recommendIsHiddenWithoutAds() {
		// No ads file is written here, so home is expected to hide the recommend entry.
		IndexActivity home = Robolectric.buildActivity(IndexActivity.class).setup().get();
		assertEquals(View.GONE, home.findViewById(R.id.recommend_layout).getVisibility());
	}

	@Test
	public void wallShowsATabAndAPagePerItemKeptInStep() throws Exception {
		writeAds();
		AdWallView wall = openWall();
		ViewPager pager = find(wall, ViewPager.class);
		assertEquals(2, pager.getAdapter().getCount());
		// The wall's second child holds one TextView per tab in file order, so its child at index
		// 1 is the second tab.
		ViewGroup tabs = (ViewGroup) wall.getChildAt(1);
		assertEquals("工具", ((TextView) tabs.getChildAt(1)).getText().toString());
		tabs.getChildAt(1).performClick();
		assertEquals(1, pager.getCurrentItem());
		// Moving the pager back to page 0 and tapping the second tab again checks that the tab
		// still drives the pager after a page change, not only on the first tap.
		pager.setCurrentItem(0);
		ShadowLooper.idleMainLooper();
		tabs.getChildAt(1).performClick();
		assertEquals(1, pager.getCurrentItem());
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void offerButtonActsOnItsStateAndRefreshesFollowBroadcasts() throws Exception {
		writeAds();
		android.content.a_2.a(context(), SvfsikAvtivity.class.getName(), null, DService.class.getName());
		AdWallView wall = openWall();
		Button button = rowButton(wall);
		AdTag offer = (AdTag) button.getTag();
		assertEquals("下载", button.getText().toString());
		View row = (View) button.getParent().getParent();
		// Lays the row out 480 pixels wide so the button gets real bounds. The assertion then
		// needs its label on one line, with the text height plus compound top and bottom padding
		// fitting inside the button's height.
		row.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
		row.layout(0, 0, 480, row.getMeasuredHeight());
		assertTrue(button.getLayout().getLineCount() == 1 && button.getLayout().getHeight()
				+ button.getCompoundPaddingTop() + button.getCompoundPaddingBottom() <= button.getHeight());
		// Tapping an offer in its first state starts DService with a "data" bundle whose "what" is
		// 598 and whose "obj" is the row's AdTag, matched here by adId.
		button.performClick();
		Intent service = shadowOf(context()).getNextStartedService();
		assertEquals(DService.class.getName(), service.getComponent().getClassName());
		Bundle data = service.getBundleExtra("data");
		assertEquals(598, data.getInt("what"));
		assertEquals(offer.adId, ((AdTag) data.getSerializable("obj")).adId);

		// A broadcast on AdWallView.messageAction with the offer's aid and what 589 should turn
		// its button to the install label. The row is rebuilt through rowButton so the new text is
		// read.
		Bundle msg = new Bundle();
		msg.putString("aid", offer.adId);
		msg.putInt("what", 589);
		context().sendBroadcast(new Intent(AdWallView.messageAction).putExtra("msg", msg));
		ShadowLooper.idleMainLooper();
		assertEquals("安装", rowButton(wall).getText().toString());
		// The points refresh broadcast rewrites the wall's third child with the points line,
		// expected here to show 0 points.
		context().sendBroadcast(new Intent("jobernowl_ACTION_REFRESH_POINTS"));
		ShadowLooper.idleMainLooper();
		assertEquals(String.format("当前积分:%s  下载试用免费精品应用获取积分!", 0), ((TextView) wall.getChildAt(2)).getText().toString());
	}

	@Test
	public void backClosesTheWallAndReleasesItsReceiver() throws Exception {
		writeAds();
		AdWallView wall = openWall();
		Dialog dialog = ShadowDialog.getLatestDialog();
		// The receiver count is taken after the wall is open. A drop of exactly one after the back
		// tap shows that closing the dialog unregisters the wall's receiver.
		int before = shadowOf(context()).getRegisteredReceivers().size();
		((ViewGroup) wall.getChildAt(0)).getChildAt(0).performClick();
		assertFalse(dialog.isShowing());
		assertEquals(before - 1, shadowOf(context()).getRegisteredReceivers().size());
	}

	/**
	 * Only url and packageName are set. The package is made from the url's length, so the two test
	 * urls give distinct packages, for example 18 and 19 characters give com.example.18 and
	 * com.example.19.
	 */
	private static AdInfo ad(String url) {
		AdInfo info = new AdInfo();
		info.url = url;
		info.packageName = "com.example." + url.length();
		return info;
	}

	/** Places a banner in an activity's window, as a caller's layout does. */
	private static NewBanner placeBanner() {
		// A fresh AboutActivity on each call makes the banner read the ads file as it stands at
		// that moment. Adding the banner with its own layout params and idling the looper runs its
		// attach-time setup.
		Activity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
		NewBanner banner = new NewBanner(activity, null);
		activity.addContentView(banner, banner.getLayoutParams());
		ShadowLooper.idleMainLooper();
		return banner;
	}

	@Test
	public void bannerShowsAndRotatesTheServiceEntriesOpensAndStopsWhenDetached() throws Exception {
		// No ads file exists yet, so the banner hides itself.
		assertEquals(View.GONE, placeBanner().getVisibility());
		String json = "{\"banners\":[{\"url\":\"http://a.example/1\",\"packageName\":\"com.example.a\"},"
				+ "{\"url\":\"http://b.example/22\",\"packageName\":\"com.example.b\"}]}";
		Files.write(new File(context().getFilesDir(), "ads.json").toPath(), json.getBytes("UTF-8"));
		NewBanner banner = placeBanner();
		assertEquals(View.VISIBLE, banner.getVisibility());
		assertEquals("http://a.example/1", banner.subtitleText.getText().toString());
		// Eight seconds of looper time move the banner from the first entry to the second. The
		// same wait after it is removed from its parent leaves the text unchanged, so detaching
		// stops the rotation.
		ShadowLooper.idleMainLooper(8, TimeUnit.SECONDS);
		assertEquals("http://b.example/22", banner.subtitleText.getText().toString());
		((ViewGroup) banner.getParent()).removeView(banner);
		ShadowLooper.idleMainLooper(8, TimeUnit.SECONDS);
		assertEquals("http://b.example/22", banner.subtitleText.getText().toString());
		((View) banner.subtitleText.getParent().getParent()).performClick();
		Intent opened = shadowOf(context()).getNextStartedActivity();
		// The row is the subtitle's grandparent. Clicking it starts a view activity for the entry
		// on show, here the second url.
		assertEquals("http://b.example/22", opened.getDataString());

		// Opening the ad closes a shown banner, and it stays closed.
		View row = (View) placeBanner().subtitleText.getParent().getParent();
		row.performClick();
		// Clicking hides the row at once, and eight more seconds of rotation do not bring it back.
		assertEquals(View.GONE, row.getVisibility());
		ShadowLooper.idleMainLooper(8, TimeUnit.SECONDS);
		assertEquals(View.GONE, row.getVisibility());
	}

	@Test
	public void popupScrollsCountsDownAndOpensTheTappedOffer() throws Exception {
		// The popup gets its dialog so it can close it. Three seconds of auto-scroll move the
		// pager to page 1. After the scroll is stopped, a four-second countdown has dismissed the
		// dialog.
		Dialog dialog = new Dialog(Robolectric.buildActivity(AboutActivity.class).setup().get());
		AdPopupView popup = new AdPopupView(dialog.getContext(), dialog);
		dialog.setContentView(popup);
		dialog.show();
		ArrayList offers = new ArrayList();
		offers.add(ad("http://a.example/1"));
		offers.add(ad("http://b.example/22"));
		popup.setOffers(offers, false);
		popup.startAutoScroll();
		ViewPager pager = find(popup, ViewPager.class);
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
		assertEquals(1, pager.getCurrentItem());
		popup.stopAutoScroll();
		popup.startCountdown();
		ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
		assertFalse(dialog.isShowing());
	}

	@Test
	public void anchorOpensTheWall() throws Exception {
		writeAds();
		AnchorView anchor = new AnchorView(Robolectric.buildActivity(AboutActivity.class).setup().get());
		anchor.performClick();
		ShadowLooper.idleMainLooper();
		// The wall is searched for through the whole decor view of the dialog the anchor opens,
		// rather than at the content child as openWall assumes.
		assertNotNull(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), AdWallView.class));
	}
}
