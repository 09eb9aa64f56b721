/*
 * Shows one text entry at a time from a raw resource and lets the user step through the entries,
 * change the text box background, save favourites and share the current text. onCreate loads the
 * entries through LoadContents, picks a random starting entry in addImages and restores saved
 * favourites from shared preferences. HandleClick then moves CURRENT_QUOTE with getNextQuoteNumber
 * and stores the shown text through setText, so that saving and sharing act on it. Favourites live
 * in a static list and are written back as one string joined with "::". Pressing back shows a
 * dialog that offers to rate the app or to exit.
 */
package com.application.naughtysmscollection;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class SMS_MainActivity extends Activity implements View.OnClickListener,
		Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * Static, so favourites outlive this activity instance and are handed out by the two getters.
	 * The contains checks in onCreate and setMySavedList keep it free of duplicates.
	 */
	private static List<String> mySavedList = new ArrayList<String>();
	/**
	 * Index into items of the background pattern last chosen. It is static, so the dialog
	 * preselects the same choice later. Only the dialog's choice listener changes it.
	 */
	static int position = 0;
	final CharSequence[] items = { "Default Pattern", "Pattern1", "Pattern2",
			"Pattern3", "Pattern4" };
	/**
	 * QUOTE_LAST is reset to quotes.size() - 1 on each navigation, so its starting value is never
	 * used for stepping.
	 */
	int QUOTE_FIRST = 0, QUOTE_LAST = 40;
	/**
	 * Index into quotes of the entry on screen. addImages sets it and getNextQuoteNumber steps it.
	 */
	int CURRENT_QUOTE = 0;
	/**
	 * Text currently shown; save and share read it through getText.
	 */
	private String m_sText = null;
	private TextView tv = null;
	List<String> quotes = new ArrayList<String>();
	Context mContext = null;
	private AlertDialog adExit = null;
	public static final String PREFS = "preferences";

	/**
	 * @return the mySavedList
	 */
	public static List<String> getMySavedList() {
		return mySavedList;
	}

	/**
	 * Adds the last message of the given list to the saved list.
	 *
	 * @param mySavedList
	 * @return true if the message was added, false if it was already saved
	 */
	public static Boolean setMySavedList(List<String> mySavedList) {
		// The loop leaves message holding the list's last element, so ["a","b"] gives "b". For an
		// empty list, message stays an empty string and is checked and added like any other text.
		String message = new String();
		for (int i = 0; i < mySavedList.size(); i++) {
			message = mySavedList.get(i);
		}
		Boolean added;
		// Duplicates are detected with String.equals, so saving the same text twice returns false
		// and leaves the list unchanged.
		if (!SMS_MainActivity.mySavedList.contains(message)) {
			SMS_MainActivity.mySavedList.add(message);
			added = true;
		} else {
			added = false;
		}

		return added;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sms__main);
		mContext = this.getBaseContext();
		// If reading fails, the stack trace is printed and quotes keeps its earlier empty list.
		// addImages needs at least one entry, because nextInt requires a positive bound.
		try {
			quotes = new LoadContents().populateList(this,R.raw.textfile);
		} catch (IOException e) {
			e.printStackTrace();
		}

		// Must run after quotes is loaded, because it picks the starting entry from quotes. It
		// also assigns tv, which the pattern dialog uses later.
		addImages();

		SharedPreferences getSavedMessages = getSharedPreferences(PREFS, Context.MODE_PRIVATE);

		String defaultSaved = "";

		String setOfSavedMessages = getSavedMessages.getString(
				"usersavedlist", defaultSaved);
		// Stored favourites are one string joined by saveListOfMessages, so "a::b" splits into "a"
		// and "b". The static list may already hold entries from an earlier instance, so each
		// entry is added only if absent.
		if (setOfSavedMessages.length() > 0) {
			String[] strArry = setOfSavedMessages.split("::");
			for (int i = 0; i < strArry.length; i++) {
				if (!mySavedList.contains(strArry[i])) {
					mySavedList.add(strArry[i]);
				}
			}
		}

		// The share button is handled by this activity's own onClick, while the other buttons use
		// HandleClick.
		Button bShareButton = (Button) findViewById(R.id.shareButton);
		bShareButton.setOnClickListener(this);

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.sms__main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.action_settings) {
			showSelectStyleDialog();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	private void showSelectStyleDialog() {

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Select a Pattern");

		builder.setPositiveButton("ok",new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {

					}
				});
		builder.setNegativeButton("Cancel", null);

		// The checked item starts at position. Each pick changes tv's background at once, so OK
		// needs no action and Cancel does not undo the change.
		builder.setSingleChoiceItems(items, position,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Items are matched by their label text, so these strings must stay equal
						// to the entries of items. Each branch also records which in position.
						if ("Default Pattern"
								.equals(items[which])) {
							position = which;
							tv.setBackgroundResource(R.drawable.roundedcorner);
						} else if ("Pattern1".equals(items[which])) {
							position = which;
							tv.setBackgroundResource(R.drawable.pattern1);
						} else if ("Pattern2".equals(items[which])) {
							position = which;
							tv.setBackgroundResource(R.drawable.pattern2);
						} else if ("Pattern3".equals(items[which])) {
							tv.setBackgroundResource(R.drawable.pattern3);
							position = which;
						} else if ("Pattern4".equals(items[which])) {
							tv.setBackgroundResource(R.drawable.pattern4);
							position = which;
						}
					}
				});
		builder.show();
	}

	private void addImages() {
		Random rand = new Random();

		// random index between QUOTE_FIRST and the last quote
		int randomNum = rand.nextInt((quotes.size() - 1 - QUOTE_FIRST) + 1)
				+ QUOTE_FIRST;
		CURRENT_QUOTE = randomNum;
		Log.e("CNH", "Rand value=" + randomNum);

		tv = (TextView) findViewById(R.id.quote);
		tv.setMovementMethod(new ScrollingMovementMethod());
		tv.setTextSize(20);

		String text = quotes.get(randomNum);
		// Replaces each backslash followed by a newline with the platform line separator. An entry
		// line ending in a backslash therefore joins the next line without showing the backslash.
		text = text.replace("\\\n", System.getProperty("line.separator"));

		setText(text);
		// getText already returns the replaced text, so this second replace changes nothing.
		tv.setText(getText().replace("\\\n",
				System.getProperty("line.separator")));

		ImageButton imgNext = (ImageButton) findViewById(R.id.imgnext);
		ImageButton imgPrevious = (ImageButton) findViewById(R.id.imgprevious);

		imgNext.setImageResource(R.drawable.next);
		imgPrevious.setImageResource(R.drawable.previous);

		// Each view gets its own HandleClick instance, which tells the buttons apart by view id.
		findViewById(R.id.imgnext).setOnClickListener(new HandleClick());
		findViewById(R.id.imgprevious).setOnClickListener(new HandleClick());
		findViewById(R.id.save).setOnClickListener(new HandleClick());
		findViewById(R.id.myfav).setOnClickListener(new HandleClick());
	}

	/**
	 * @return the mySavedList
	 */
	public static List<String> getListOfSavedMessages() {
		return mySavedList;
	}

	@SuppressLint("ShowToast")
	private class HandleClick implements View.OnClickListener {
		@Override
		@SuppressLint("ResourceAsColor")
		public void onClick(View view) {
			// Both navigation branches show the entry returned by getNextQuoteNumber and keep it
			// through setText, so save and share use what is on screen. This branch reassigns the
			// tv field, while the previous branch uses a local of the same name.
			if (view.getId() == findViewById(R.id.imgnext).getId()) {
				int id = getNextQuoteNumber(1);
				tv = (TextView) findViewById(R.id.quote);
				tv.setMovementMethod(new ScrollingMovementMethod());
				tv.setTextSize(20);
				String text = quotes.get(id).replace("\\\n",
						System.getProperty("line.separator"));
				setText(text);
				tv.setText(text);
			} else if (view.getId() == findViewById(R.id.imgprevious).getId()) {
				int id = getNextQuoteNumber(2);

				TextView tv = (TextView) findViewById(R.id.quote);
				tv.setMovementMethod(new ScrollingMovementMethod());
				tv.setTextSize(20);
				String text = quotes.get(id).replace("\\\n",
						System.getProperty("line.separator"));
				setText(text);
				tv.setText(text);
			} else if (view.getId() == findViewById(R.id.save).getId()) {

				// setMySavedList adds only the last element of the list it receives, so the
				// current text is wrapped in a one-element list.
				List<String> messageList = new ArrayList<String>();
				messageList.add(getText());

				boolean bStatus = setMySavedList(messageList);
				if (bStatus) {
					// Preferences are rewritten only when something was actually added.
					SMS_MainActivity.this.saveListOfMessages(mySavedList);
					showToast("successfully saved");
				} else {
					showToast("Already in Myfavourite");
				}
			} else if (view.getId() == findViewById(R.id.myfav).getId()) {
				startActivity(new Intent(getApplicationContext(),
						ListOfSavedMessages.class));
			}
		}
	}

	public void showToast(String str) {
		Toast.makeText(getApplicationContext(), str, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Steps CURRENT_QUOTE with wrap-around: 1 means next and any other value means previous. With
	 * 41 entries, next from 40 goes to 0 and previous from 0 goes to 40. QUOTE_LAST is recomputed
	 * from quotes on each call.
	 */
	public int getNextQuoteNumber(int nextOrPrevious) {
		QUOTE_LAST = quotes.size() - 1;
		if (nextOrPrevious == 1) {
			if (CURRENT_QUOTE == QUOTE_LAST) {
				CURRENT_QUOTE = QUOTE_FIRST;
			} else {
				CURRENT_QUOTE++;
			}
		} else {
			if (CURRENT_QUOTE == QUOTE_FIRST) {
				CURRENT_QUOTE = QUOTE_LAST;
			} else {
				CURRENT_QUOTE--;
			}
		}
		return CURRENT_QUOTE;
	}
	@Override
    public void onBackPressed() {
      
    	// The dialog body comes from the all_apps layout. downloadUrl is public and takes a View,
    	// the signature an android:onClick attribute in a layout needs.
    	LayoutInflater factory = LayoutInflater.from(SMS_MainActivity.this);
		final View textEntryView = factory.inflate(R.layout.all_apps, null);
    	
		adExit = new AlertDialog.Builder(SMS_MainActivity.this)
				.setView(textEntryView)
				.setPositiveButton("Rate this app",
						new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog,
									int whichButton) {
								// Opens the store page at Constants.APP_MARKET_URL, then closes
								// the dialog and finishes the activity.
								Intent goToMarket = new Intent(
										Intent.ACTION_VIEW, Uri
												.parse(Constants.APP_MARKET_URL));
								startActivity(goToMarket);
								
								adExit.dismiss();
								finish();
							}
						})
				.setNeutralButton("Exit", new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int whichButton) {
						adExit.dismiss();
						// mContext is the base context set in onCreate. Its cache directory is
						// cleared before the activity finishes.
						File dir = mContext.getCacheDir();
						if (dir != null && dir.isDirectory()) {
							deleteDir(dir);
						}
						finish();
					}
				}).show();

    }
	
	/**
	 * Joins entries with "::" and adds no trailing separator, so ["a","b"] becomes "a::b" and
	 * onCreate splits it back. An entry that itself contains "::" comes back as several entries.
	 */
	public void saveListOfMessages(List<String> mySavedList) {

		SharedPreferences listPrefs = getSharedPreferences(PREFS, Context.MODE_PRIVATE);

		SharedPreferences.Editor editor = listPrefs.edit();

		String joined = "";

		for (int i = 0; i < mySavedList.size(); i++) {
			if (i < mySavedList.size() - 1) {
				joined += (mySavedList.get(i) + "::");
			} else {
				joined += mySavedList.get(i);
			}
		}

		editor.putString("usersavedlist", joined);
		// clear() removes every other key in PREFS. SharedPreferences applies a clear before the
		// edit's puts at commit, so usersavedlist is still written. commit() writes synchronously.
		editor.clear();
		editor.commit();
	}
	
	/**
	 * For each direct child of dir, deletes the entries inside it. A child that is a plain file
	 * makes listFiles return null, which throws and ends the loop in the catch.
	 */
	public void deleteDir(File dir) {
		if (dir != null && dir.isDirectory()) {
			try {

				// delete the files inside each subdirectory of the cache directory
				File[] children = dir.listFiles();
				if (children.length > 0) {
					for (int i = 0; i < children.length; i++) {
						File[] temp = children[i].listFiles();
						for (int x = 0; x < temp.length; x++) {
							temp[x].delete();
						}
					}
				}
			}

			catch (Exception e) {

				Log.e("Cache", "failed cache clean");

			}

		}

	}
	
	/**
	 * Maps the clicked view's tag to a store URL. A tag that matches none of the cases leaves url
	 * empty, so no activity is started.
	 */
	public void downloadUrl(View v) {
		String url = "";
		Log.e("Clicked1", "" + v.getTag());
		
		if (v.getTag().equals("lovecalculator")) {
			url = "market://details?id=com.apps.lovecalculator";
		}else if (v.getTag().equals("amitabhbachchanmovies")) {
			url = "market://details?id=com.application.bestofamitabhbachchan";
		} 	else if (v.getTag().equals("bestquotes")) {
				url = "market://details?id=com.application.bestquotes";
		}	else if (v.getTag().equals("goodnightsmsforgirlfriend")){ 
					url = "market://details?id=com.application.GoodNightSMSForGirlFriend";
		}	else if(v.getTag().equals("kanndamovies")){
					url = "market://details?id=com.application.superhitkannadamovies";
		}	else if(v.getTag().equals("mazepuzzle")){
					url = "market://details?id=com.application.mazepuzzle";
		}	else if(v.getTag().equals("goodsceneries")){
					url = "market://details?id=com.application.goodsceneries";
		}	else if(v.getTag().equals("donaldduck")){
					url = "market://details?id=com.application.donaldduck";
		}	else if(v.getTag().equals("chanakyaniti")){
					url = "market://details?id=com.application.chanakyaniti";
		}	else if(v.getTag().equals("puneeth")){
					url = "market://details?id=com.application.puneethrajkumarhits";
		}	else if(v.getTag().equals("cityguide")){
					url = "market://details?id=com.application.cityguide";
		}	else if(v.getTag().equals("apptracker")){
					url = "market://details?id=com.application.apptracker";
		}	else if(v.getTag().equals("numerology")){
					url = "market://details?id=com.application.numerology_predictions";
		}	else if(v.getTag().equals("mp3cutter")){
					url = "market://details?id=com.application.mp3cutter";
		}	else if(v.getTag().equals("emicalculator")){
					url = "market://details?id=com.application.loanemicalculator";
		}

		if (url != "") {
			if (!url.equals("")) {

				Intent goToMarket = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				startActivity(goToMarket);
			}
		}
	}
	@Override
	public void onClick(View v) {
		// Shares the text last stored by setText as plain text through the system chooser.
		Intent iShare = new Intent(Intent.ACTION_SEND);
		iShare.putExtra(Intent.EXTRA_TEXT, getText());
		iShare.setType("text/plain");
		startActivity(Intent.createChooser(iShare, "select any from the list:"));
	}

	public void setText(String sText) {
		m_sText = sText;
	}

	public String getText() {
		return m_sText;
	}

}
