/*
 * Robolectric tests drive the main activity through launch, buttons, menu and back key. They check
 * the results against the message file read straight from resources. The saved-messages list is
 * static and outlives a single activity, so each test empties it first. Shadows capture toasts,
 * dialogs and started intents so the tests can assert on them without a device.
 */
package com.application.naughtysmscollection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SMS_MainActivityTest {

	private List<String> messages;

	@Before
	public void setUp() throws Exception {
		String file = new String(Files.readAllBytes(Paths
				.get("src/main/res/raw/textfile")), "UTF-8");
		// Messages are separated by a line holding only four dollar signs. For example
		// "a\n$$$$\nb" gives ["a", "b"], the order the activity is expected to step through.
		messages = Arrays.asList(file.split("\n\\$\\$\\$\\$\n"));
		// The static list would otherwise keep favourites saved by an earlier test.
		SMS_MainActivity.getMySavedList().clear();
	}

	/** Starts the manifest's launcher activity, as Android does. */
	private SMS_MainActivity launch() {
		// Taking the intent from the package manager also checks that the manifest's launcher is
		// SMS_MainActivity.
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.application.naughtysmscollection");
		assertEquals(SMS_MainActivity.class.getName(), launch.getComponent()
				.getClassName());
		return Robolectric.buildActivity(SMS_MainActivity.class, launch)
				.setup().get();
	}

	private String shown(SMS_MainActivity activity) {
		return ((TextView) activity.findViewById(R.id.quote)).getText()
				.toString();
	}

	private void click(SMS_MainActivity activity, int id) {
		activity.findViewById(id).performClick();
	}

	@Test
	public void start() {
		SMS_MainActivity activity = launch();
		assertTrue(messages.contains(shown(activity)));
		assertEquals(shown(activity), activity.getText());
	}

	@Test
	public void nextAndPreviousStepAndWrapAround() {
		SMS_MainActivity activity = launch();
		// Steps back from the shown message to the first, one click at a time. If index 3 is
		// shown, the clicks should show 2, 1, then 0.
		for (int i = messages.indexOf(shown(activity)) - 1; i >= 0; i--) {
			click(activity, R.id.imgprevious);
			assertEquals(messages.get(i), shown(activity));
		}
		// From the first message, previous wraps to the last, and next wraps back to the first.
		click(activity, R.id.imgprevious);
		assertEquals(messages.get(messages.size() - 1), shown(activity));
		click(activity, R.id.imgnext);
		assertEquals(messages.get(0), shown(activity));
		click(activity, R.id.imgnext);
		assertEquals(messages.get(1), shown(activity));
	}

	@Test
	public void saveStoresFavouritesThatComeBackOnNextStart() {
		SMS_MainActivity activity = launch();
		String first = shown(activity);
		click(activity, R.id.save);
		assertEquals("successfully saved", ShadowToast.getTextOfLatestToast());
		// Saving the same message twice must not add a duplicate.
		click(activity, R.id.save);
		assertEquals("Already in Myfavourite", ShadowToast.getTextOfLatestToast());

		click(activity, R.id.imgnext);
		String second = shown(activity);
		click(activity, R.id.save);
		// Favourites are kept in preferences as one string joined by "::", in save order.
		assertEquals(first + "::" + second, activity.getSharedPreferences(
				SMS_MainActivity.PREFS, Context.MODE_PRIVATE).getString("usersavedlist", null));

		// Emptying the in-memory list before relaunching shows that the restored list comes from
		// preferences.
		SMS_MainActivity.getMySavedList().clear();
		launch();
		assertEquals(Arrays.asList(first, second),
				SMS_MainActivity.getListOfSavedMessages());
	}

	@Test
	public void myfavListsSavedMessages() {
		SMS_MainActivity activity = launch();
		click(activity, R.id.save);
		click(activity, R.id.myfav);

		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(ListOfSavedMessages.class.getName(), intent.getComponent()
				.getClassName());
		ListOfSavedMessages list = Robolectric.buildActivity(
				ListOfSavedMessages.class, intent).setup().get();
		ListView listView = (ListView) list.findViewById(R.id.listview);
		// One save gives exactly one row, holding the shown message.
		assertEquals(1, listView.getAdapter().getCount());
		assertEquals(shown(activity), listView.getAdapter().getItem(0));
	}

	@Test
	public void shareSendsShownMessage() {
		SMS_MainActivity activity = launch();
		click(activity, R.id.shareButton);

		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The send intent sits inside the chooser under EXTRA_INTENT.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals(shown(activity), send.getStringExtra(Intent.EXTRA_TEXT));
	}

	private AlertDialog openPatterns(SMS_MainActivity activity) {
		// A PopupMenu provides an empty Menu for onCreateOptionsMenu to fill, and action_settings
		// is then chosen through onMenuItemSelected.
		Menu menu = new PopupMenu(activity, activity.findViewById(R.id.quote))
				.getMenu();
		assertTrue(activity.onCreateOptionsMenu(menu));
		assertTrue(activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL,
				menu.findItem(R.id.action_settings)));
		return (AlertDialog) ShadowAlertDialog.getLatestDialog();
	}

	@Test
	public void patternDialogChangesMessageBackground() {
		SMS_MainActivity activity = launch();
		AlertDialog dialog = openPatterns(activity);
		ListView items = dialog.getListView();
		// Choosing row 2 should set the pattern2 drawable behind the message.
		items.performItemClick(null, 2, 2);
		assertEquals(R.drawable.pattern2, shadowOf(
				activity.findViewById(R.id.quote).getBackground())
				.getCreatedFromResId());

		dialog.dismiss();
		// Reopening the dialog shows row 2 already checked, so the choice is remembered.
		assertEquals(2, openPatterns(activity).getListView()
				.getCheckedItemPosition());
	}

	private AlertDialog exitDialog(SMS_MainActivity activity) {
		activity.onBackPressed();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		return dialog;
	}

	@Test
	public void backDialogLinksOpenTheirStoreAddress() {
		SMS_MainActivity activity = launch();
		// Store links in the exit dialog are found by their view tag, which downloadUrl maps to a
		// store address.
		exitDialog(activity).getWindow().getDecorView()
				.findViewWithTag("mazepuzzle").performClick();
		assertEquals("market://details?id=com.application.mazepuzzle", shadowOf(
				activity).getNextStartedActivity().getDataString());

		View unknown = new View(activity);
		unknown.setTag("unknown");
		// A tag downloadUrl does not know must start no activity.
		activity.downloadUrl(unknown);
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void backDialogRateOpensOwnStoreAddressAndFinishes() {
		SMS_MainActivity activity = launch();
		exitDialog(activity).getButton(DialogInterface.BUTTON_POSITIVE)
				.performClick();
		// Lets work posted to the main looper by the button run before the assertions.
		ShadowLooper.idleMainLooper();
		assertEquals(Constants.APP_MARKET_URL, shadowOf(activity)
				.getNextStartedActivity().getDataString());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void backDialogExitClearsCacheSubfoldersAndFinishes() throws Exception {
		SMS_MainActivity activity = launch();
		File folder = new File(activity.getCacheDir(), "images");
		folder.mkdirs();
		File cached = new File(folder, "a.tmp");
		assertTrue(cached.createNewFile());

		exitDialog(activity).getButton(DialogInterface.BUTTON_NEUTRAL)
				.performClick();
		ShadowLooper.idleMainLooper();
		// Exit deletes files inside cache subfolders but keeps the folders themselves.
		assertFalse(cached.exists());
		assertTrue(folder.exists());
		assertTrue(activity.isFinishing());
	}
}
