package com.ixmevo.eproducts.sibleybirds;

import android.content.Context;
import android.os.Handler;
import android.widget.TextView;

import com.ixmevo.eproducts.sibleybirds.licensing.LicenseChecker;
import com.ixmevo.eproducts.sibleybirds.licensing.LicenseCheckerCallback;
import com.ixmevo.eproducts.sibleybirds.ui.ThemeActivity;

import java.util.ArrayList;

public class SibleyBirds extends ThemeActivity {

	boolean licenseRequested;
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
	Handler alertHandler;

	void performInit() {}
	void initialiseData() {}
	boolean verifyStorage() { return false; }
	void scanMissingFiles() {}
	void startInstall() {}
	void showInstallScreen() {}
	void markInstalled() {}
	void onInstallComplete() {}
}
