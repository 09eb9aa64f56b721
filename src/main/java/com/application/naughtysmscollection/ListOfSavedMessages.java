/*
 * Lists the messages saved by the main activity, one plain text row each, reading the list through
 * SMS_MainActivity's static accessor.
 */
package com.application.naughtysmscollection;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/**
 * Shows the saved messages, one row a message.
 */
public class ListOfSavedMessages extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_list);

		ListView listView = (ListView) findViewById(R.id.listview);
		// The adapter shows the list as it stands when this activity is created.
		listView.setAdapter(new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_1,
				SMS_MainActivity.getListOfSavedMessages()));
	}
}
