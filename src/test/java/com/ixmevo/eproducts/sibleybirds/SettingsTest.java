/*
 * Drives the smart search and language settings screens as a user would, then checks what lands in
 * the shared preferences, the summary each row shows, and the screens that read those values. The
 * static helpers share one pattern. They find the preference's row in the activity's list and
 * click it. They idle the main looper so the dialog appears or the choice is applied, then read
 * the latest alert dialog. Each test starts from an installed app with its database and bird
 * files, so the search and display screens launched from here have data to show.
 */
package com.ixmevo.eproducts.sibleybirds;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceActivity;
import android.widget.ListView;

import com.ixmevo.eproducts.sibleybirds.data.PreferenceHelper;
import com.ixmevo.eproducts.sibleybirds.ui.MultiSelectListPreference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	/**
	 * The store the settings screens write to, read directly to see what each choice stored.
	 */
	SharedPreferences prefs;

	@Before
	public void setUp() throws Exception {
		// Gives each test a fresh database and every sample bird file, which the search and
		// display screens opened later depend on.
		TestSupport.installed(RuntimeEnvironment.getApplication());
		prefs = PreferenceHelper.getPreferences(RuntimeEnvironment.getApplication());
	}

	/** Taps the preference's row and returns the dialog it opens. */
	static AlertDialog open(PreferenceActivity activity, String key) {
		ListView list = activity.getListView();
		for (int i = 0; i < list.getCount(); i++) {
			// Matches by identity against the preference object. A key with no row clicks nothing,
			// and the method then returns whichever dialog was created last.
			if (list.getItemAtPosition(i) == activity.findPreference(key))
				list.performItemClick(null, i, i);
		}
		// The dialog is shown through posted work, so the looper must run before it can be
		// fetched.
		shadowOf(Looper.getMainLooper()).idle();
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	static void choose(PreferenceActivity activity, String key, int item) {
		shadowOf(open(activity, key)).clickOnItem(item);
		// Idling lets the item click close the dialog and store the value before the caller
		// asserts on it.
		shadowOf(Looper.getMainLooper()).idle();
	}

	static CharSequence summary(PreferenceActivity activity, String key) {
		return activity.findPreference(key).getSummary();
	}

	@Test
	public void choicesAreStoredAndSearchOpensInSmartMode() {
		SmartSearchSettings settings = Robolectric.setupActivity(SmartSearchSettings.class);
		assertEquals("Any type", summary(settings, "SmartSearchAttributesType"));
		// Types by name: Seabirds, Songbirds, Waterfowl; sizes by length
		choose(settings, "SmartSearchAttributesType", 2);
		// Item 2 of the type list is stored as WATER and summarised as Waterfowl. Item 2 of the
		// size list is stored as 3 and shown as the large size.
		choose(settings, "SmartSearchAttributesSize", 2);
		// Tapping a check box row toggles it instead of opening a dialog, so the returned dialog
		// is ignored and the row is left ticked.
		open(settings, "SmartSearchOccurrenceCommonBirds");
		assertEquals("WATER", prefs.getString("SmartSearchAttributesType", ""));
		assertEquals("3", prefs.getString("SmartSearchAttributesSize", ""));
		assertTrue(prefs.getBoolean("SmartSearchOccurrenceCommonBirds", false));
		assertEquals("Waterfowl", summary(settings, "SmartSearchAttributesType"));
		assertEquals("Large (over 40 cm)", summary(settings, "SmartSearchAttributesSize"));

		settings.findViewById(R.id.smart_search_button).performClick();
		Intent intent = shadowOf(settings).getNextStartedActivity();
		assertEquals(Search.class.getName(), intent.getComponent().getClassName());
		assertEquals("smart", intent.getStringExtra("SearchType"));
		// Large common waterfowl: the Mallard, not the Wood Duck
		Search search = Robolectric.buildActivity(Search.class, intent).setup().get();
		assertEquals(Arrays.asList(1), search.resultIds);
	}

	@Test
	public void resetClearsAllFiveAndTheirSummaries() {
		// Preloads a value under each of the five keys, so every one of them has something for the
		// reset to clear.
		prefs.edit().putBoolean("SmartSearchOccurrenceCommonBirds", true).putBoolean("SmartSearchOccurrenceExcludeSaltWater", true)
				.putString("SmartSearchFeatures", "Crest,Blue").putString("SmartSearchAttributesType", "SONG")
				.putString("SmartSearchAttributesSize", "1").commit();
		SmartSearchSettings settings = Robolectric.setupActivity(SmartSearchSettings.class);
		assertEquals("Crest, Blue", summary(settings, "SmartSearchFeatures"));
		assertEquals("Songbirds", summary(settings, "SmartSearchAttributesType"));
		assertEquals("Small (under 20 cm)", summary(settings, "SmartSearchAttributesSize"));

		settings.findViewById(R.id.smart_search_reset_button).performClick();
		// The reset button asks for confirmation first, and only its positive button clears
		// anything.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(prefs.getBoolean("SmartSearchOccurrenceCommonBirds", false));
		assertFalse(prefs.getBoolean("SmartSearchOccurrenceExcludeSaltWater", false));
		for (String key : new String[] { "SmartSearchFeatures", "SmartSearchAttributesType", "SmartSearchAttributesSize" })
			assertEquals("", prefs.getString(key, ""));
		assertEquals("Showing all birds", summary(settings, "SmartSearchOccurrenceCommonBirds"));
		assertEquals("Including salt water birds", summary(settings, "SmartSearchOccurrenceExcludeSaltWater"));
		assertEquals("Any features", summary(settings, "SmartSearchFeatures"));
		assertEquals("Any type", summary(settings, "SmartSearchAttributesType"));
		assertEquals("Any size", summary(settings, "SmartSearchAttributesSize"));

		// The same type chosen again after the reset is stored again
		choose(settings, "SmartSearchAttributesType", 1);
		// SONG was also the value preloaded before the reset, so this is the case a reset that
		// left the old choice in place would get wrong.
		assertEquals("SONG", prefs.getString("SmartSearchAttributesType", ""));
	}

	@Test
	public void featuresTickStoreOneStringAndSummarise() {
		prefs.edit().putString("SmartSearchFeatures", "Blue").commit();
		SmartSearchSettings settings = Robolectric.setupActivity(SmartSearchSettings.class);
		MultiSelectListPreference features = (MultiSelectListPreference) settings.findPreference("SmartSearchFeatures");
		AlertDialog dialog = open(settings, "SmartSearchFeatures");
		// Six features are listed, and only row 4 is ticked because the stored string holds just
		// Blue.
		assertArrayEquals(new boolean[] { false, false, false, false, true, false }, ticks(dialog.getListView()));
		shadowOf(dialog).clickOnItem(1);
		shadowOf(dialog).clickOnItem(0);
		// Cancelling throws away the two ticks above, so the stored string is still only Blue.
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Blue", prefs.getString("SmartSearchFeatures", ""));

		dialog = open(settings, "SmartSearchFeatures");
		// Worked through: the ticks start again from the stored value. Clicking 4 unticks Blue,
		// and 1 and 5 tick Crest and Red Breast, leaving rows 1 and 5 ticked.
		shadowOf(dialog).clickOnItem(4);
		shadowOf(dialog).clickOnItem(1);
		shadowOf(dialog).clickOnItem(5);
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Stored joined by bare commas, while the summary uses a comma and a space. An empty value
		// falls back to the text passed in.
		assertEquals("Crest,Red Breast", prefs.getString("SmartSearchFeatures", ""));
		assertEquals("Crest, Red Breast", features.getSummary());
		assertEquals("none", features.formatSummary("", "none"));
	}

	/**
	 * Reads the check state of every row, in list order, for comparison with an expected array.
	 */
	static boolean[] ticks(ListView list) {
		boolean[] checked = new boolean[list.getCount()];
		for (int i = 0; i < checked.length; i++)
			checked[i] = list.isItemChecked(i);
		return checked;
	}

	@Test
	public void displayTitleFollowsTheChosenLanguage() {
		MyLanguageSettings settings = Robolectric.setupActivity(MyLanguageSettings.class);
		assertEquals("Shown in English", summary(settings, "MyLanguage"));
		// Item 1 stores Latin, after which the display screen for bird 1 titles itself with the
		// scientific name. Item 0 brings back the common name.
		choose(settings, "MyLanguage", 1);
		assertEquals("Latin", prefs.getString("MyLanguage", ""));
		assertEquals("Aix sponsa", DisplayTest.start(1).getActionBar().getTitle());
		choose(settings, "MyLanguage", 0);
		assertEquals("Wood Duck", DisplayTest.start(1).getActionBar().getTitle());
	}
}
