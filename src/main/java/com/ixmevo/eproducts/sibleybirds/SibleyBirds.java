package com.ixmevo.eproducts.sibleybirds;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.ixmevo.eproducts.sibleybirds.data.MissingFileEntry;
import com.ixmevo.eproducts.sibleybirds.licensing.LicenseChecker;
import com.ixmevo.eproducts.sibleybirds.licensing.LicenseCheckerCallback;
import com.ixmevo.eproducts.sibleybirds.ui.ThemeActivity;
import com.ixmevo.eproducts.sibleybirds.util.BirdDataManager;
import com.ixmevo.eproducts.sibleybirds.util.MiscUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;

/**
 * Launcher: licence check (921), then InstallThread; missing bird files lead to the install screen
 * and their download, complete storage to the main menu.
 */
public class SibleyBirds extends ThemeActivity implements View.OnClickListener {

	boolean downloading;
	String errorMessage;
	TextView installStatusText, installFilesText, installSizeText, installSpeedText, installTimeText;
	long missingBytes;
	ArrayList missingFiles = new ArrayList();
	Context appContext;
	boolean initialised;
	InstallState state = InstallState.NONE;
	LicenseCheckerCallback resourceManager;
	LicenseChecker licenseChecker;
	byte[] saltBytes;
	String[] publicKeyParts;
	Handler licenseHandler;
	boolean restarting;
	DownloadThread downloadThread;
	Handler downloadHandler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		appContext = getApplicationContext();
		restarting = savedInstanceState != null;
		licenseHandler = new CompletionHandler(this);
		downloadHandler = new DownloadProgressHandler(this);
		state = InstallState.PERFORM_LICENSING;
		showDialog(921);
		// Results and exceptions both end in CompletionHandler.
		new LicenseCheckThread(this, licenseHandler).start();
	}

	/** Called once the licence check has passed. */
	void onInstallComplete() {
		state = InstallState.STARTING;
		new InstallThread(this, new InstallMessageHandler(this)).start();
	}

	void performInit() {
		BirdDataManager.initDatabase(appContext);
	}

	void initialiseData() {
		BirdDataManager.getDatabase(this).prepareDatabase();
		BirdDataManager.loadLookups(this);
		BirdDataManager.loadTaxonomyOrder(this);
	}

	/** True when every bird's file is in the resource location. */
	boolean verifyStorage() {
		scanMissingFiles();
		return missingFiles.isEmpty();
	}

	/** Lists each bird whose <id>.edf is not in the resource location, with its size. */
	void scanMissingFiles() {
		String[] names = new File(BirdDataManager.getResourceLocation(this)).list(new EdfFilenameFilter(this));
		List present = names == null ? new ArrayList() : Arrays.asList(names);
		missingFiles.clear();
		missingBytes = 0;
		Cursor cursor = BirdDataManager.getDatabase(this).getDatabase().rawQuery("SELECT _id, FileSize FROM Birds", null);
		while (cursor.moveToNext()) {
			String name = cursor.getInt(0) + ".edf";
			if (!present.contains(name)) {
				missingFiles.add(new MissingFileEntry(name, cursor.getLong(1)));
				missingBytes += cursor.getLong(1);
			}
		}
		cursor.close();
	}

	void showInstallScreen() {
		state = InstallState.INSTALLING;
		setContentView(LayoutIds.install);
		installStatusText = (TextView) findViewById(ViewIds.InstallStatusValueTextView);
		installFilesText = (TextView) findViewById(ViewIds.InstallFilesValueTextView);
		installSizeText = (TextView) findViewById(ViewIds.InstallSizeValueTextView);
		installSpeedText = (TextView) findViewById(ViewIds.InstallSpeedValueTextView);
		installTimeText = (TextView) findViewById(ViewIds.InstallTimeValueTextView);
		findViewById(ViewIds.InstallCancelButton).setOnClickListener(this);
		showDialog(917);
		new ExtractThread(this, new PostLoadHandler(this)).start();
	}

	/**
	 * Moves to a folder with room for the missing files where one exists, and lists what is missing
	 * there, then asks. Without room the location stays, and DownloadThread reports the shortfall.
	 */
	void startInstall() {
		String current = BirdDataManager.getResourceLocation(this);
		String path = BirdDataManager.findDownloadPath(this, current, missingBytes);
		if (path != null) {
			BirdDataManager.setResourceLocation(this, path);
			if (!path.equals(current)) {
				scanMissingFiles();
			}
		}
		String size = MiscUtils.formatByteSize(missingBytes);
		installStatusText.setText(missingFiles.size() + " files missing");
		installFilesText.setText("0 of " + missingFiles.size() + " downloaded");
		installSizeText.setText(size);
		String message = missingFiles.size() + " bird files (" + size + ") need to be downloaded to "
				+ BirdDataManager.getResourceLocation(this) + ".";
		if (path == null) {
			message += " There is not enough free space there; choose Custom for another location.";
		}
		new AlertDialog.Builder(this).setTitle(StringResourceIds.install_download_alert_title).setMessage(message)
				.setPositiveButton(StringResourceIds.install_download_alert_positive, new StartDownloadListener(this))
				.setNeutralButton(StringResourceIds.install_download_alert_neutral, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						showCustomDialog();
					}
				})
				.setNegativeButton(StringResourceIds.install_download_alert_negative, new ExitClickListener(this))
				.setCancelable(false).show();
	}

	/** Offers the storage roots with room for the missing files; the chosen one takes the download. */
	private void showCustomDialog() {
		final Hashtable roots = BirdDataManager.findStorageRoots(missingBytes);
		View view = getLayoutInflater().inflate(LayoutIds.install_custom_dialog, null);
		final Spinner spinner = (Spinner) view.findViewById(ViewIds.InstallCustomSpinner);
		spinner.setAdapter(new ArrayAdapter(this, android.R.layout.simple_spinner_item, new ArrayList(roots.keySet())));
		new AlertDialog.Builder(this).setTitle(StringResourceIds.install_download_alert_neutral).setView(view)
				.setPositiveButton(StringResourceIds.install_download_alert_positive, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (spinner.getSelectedItem() == null) {
							startInstall();
							return;
						}
						BirdDataManager.setResourceLocation(SibleyBirds.this, roots.get(spinner.getSelectedItem()) + "/AppVendor/FieldGuide/");
						scanMissingFiles();
						new StartDownloadListener(SibleyBirds.this).onClick(dialog, which);
					}
				})
				.setNegativeButton(StringResourceIds.install_download_alert_negative, new CustomLocationExitListener(this))
				.setCancelable(false).show();
	}

	void markInstalled() {
		state = InstallState.RUNNING;
		setContentView(LayoutIds.main);
		findViewById(ViewIds.ButtonTaxonomicSearch).setOnClickListener(this);
		findViewById(ViewIds.ButtonAlphabeticSearch).setOnClickListener(this);
		findViewById(ViewIds.ButtonSmartSearch).setOnClickListener(this);
		findViewById(ViewIds.ButtonMyList).setOnClickListener(this);
		findViewById(ViewIds.ButtonMyLanguage).setOnClickListener(this);
		invalidateOptionsMenu();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == ViewIds.InstallCancelButton) {
			new AlertDialog.Builder(this).setTitle(StringResourceIds.install_cancel_alert_title)
					.setMessage(StringResourceIds.install_cancel_alert_message)
					.setPositiveButton(StringResourceIds.install_cancel_alert_positive, new CancelDownloadListener(this))
					.setNegativeButton(StringResourceIds.install_cancel_alert_negative, null).show();
		} else if (id == ViewIds.ButtonTaxonomicSearch) {
			startActivity(new Intent(this, Search.class).putExtra("SearchType", "taxonomic"));
		} else if (id == ViewIds.ButtonAlphabeticSearch) {
			startActivity(new Intent(this, Search.class).putExtra("SearchType", "alphabetic"));
		} else if (id == ViewIds.ButtonSmartSearch) {
			startActivity(new Intent(this, SmartSearchSettings.class));
		} else if (id == ViewIds.ButtonMyList) {
			startActivity(new Intent(this, ViewList.class));
		} else if (id == ViewIds.ButtonMyLanguage) {
			startActivity(new Intent(this, MyLanguageSettings.class));
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Only the main menu has options.
		if (state == InstallState.RUNNING) {
			menu.add(0, 922, 0, StringResourceIds.menu_license_title);
		}
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == 922) {
			showDialog(922);
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog;
		if (id == 917) {
			ProgressDialog progress = new ProgressDialog(this);
			progress.setTitle(StringResourceIds.install_verify_alert_title);
			progress.setMessage(getString(StringResourceIds.install_verify_alert_message));
			progress.setOnCancelListener(new FinishOnCancelListener(this));
			dialog = progress;
		} else if (id == 919) {
			dialog = new AlertDialog.Builder(this).setTitle(StringResourceIds.install_error_alert_title).setMessage(errorMessage)
					.setPositiveButton(StringResourceIds.install_error_alert_positive, new ResultFinishListener(this))
					.setOnCancelListener(new FinishOnCancelListener(this)).create();
		} else if (id == 920) {
			dialog = new AlertDialog.Builder(this).setTitle(StringResourceIds.unlicensed_dialog_title)
					.setMessage(StringResourceIds.unlicensed_dialog_body)
					.setPositiveButton(StringResourceIds.unlicensed_buy_button, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
							finish();
						}
					})
					.setNegativeButton(StringResourceIds.unlicensed_quit_button, new FinishOnClickListener(this))
					.setOnCancelListener(new ExitOnCancelListener(this)).create();
		} else if (id == 921) {
			ProgressDialog progress = new ProgressDialog(this);
			progress.setMessage(getString(StringResourceIds.license_verify_alert_message));
			progress.setOnCancelListener(new ExitOnCancelListener(this));
			dialog = progress;
		} else if (id == 922) {
			dialog = new AlertDialog.Builder(this).setTitle(StringResourceIds.license_info_dialog_title)
					.setMessage(R.string.license_info_dialog_message)
					.setPositiveButton(StringResourceIds.license_info_dialog_ok_button, new LicenseWarningDismissListener(this))
					.setNegativeButton(StringResourceIds.license_info_dialog_cancel_button, new LicenseWarningClearListener(this)).create();
		} else {
			dialog = super.onCreateDialog(id);
		}
		return dialog;
	}
}
