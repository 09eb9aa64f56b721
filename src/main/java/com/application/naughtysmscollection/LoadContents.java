/*
 * Turns a raw text resource into a list of entries. Lines are gathered into one string until a
 * line reading exactly "$$$$" closes the entry. The caller passes its context and resource id and
 * gets the entries back in file order.
 */
package com.application.naughtysmscollection;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

public class LoadContents {

	public LoadContents() {
	}

	/**
	 * Reads the raw resource and splits it into entries separated by lines
	 * containing only "$$$$".
	 */
	public List<String> populateList(Context context,int resID) throws IOException {
		// The value 0 means the next non-separator line starts a new entry and 1 means it
		// continues one. For example, lines "a", "b", "$$$$" give the single entry "a\nb".
		int i = 0;
		InputStream fis = context.getResources().openRawResource(resID);
		String sContent = null;
		List<String> lstOfString = new ArrayList<String>();

		BufferedReader br = new BufferedReader(new InputStreamReader(fis,
				Charset.forName("UTF-8")));

		String sOneLine = "";
		while ((sOneLine = br.readLine()) != null) {

			// Text after the last separator is never added. A separator that comes before any text
			// adds null, and two separators in a row add an empty string.
			if (sOneLine.equals("$$$$")) {
				i = 0;
				lstOfString.add(sContent);
				sContent = "";
			} else {

				if (i == 0) {
					sContent = "";
					sContent += sOneLine;
					i = 1;
				} else {
					sContent += "\n" + sOneLine;
				}
			}
		}

		br.close();

		for (int j = 0; j < lstOfString.size(); j++) {
			System.out.println(lstOfString.get(j));
		}

		return lstOfString;
	}
}
