/*
 * Background thread that installs the missing resource files and reports through the given Handler
 * as Bundle messages. It first checks free space at the resource location against
 * activity.missingBytes and fails at once if there is too little. Otherwise it takes a wifi lock
 * when on wifi, streams each file from the download URL plus its name, and after each file posts
 * counts, megabytes, speed and time left. The activity's downloading flag is shared state: this
 * thread sets and reads it, and another thread can clear it.
 */
package com.ixmevo.eproducts.sibleybirds;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StatFs;

import com.ixmevo.eproducts.sibleybirds.data.MissingFileEntry;
import com.ixmevo.eproducts.sibleybirds.util.BirdDataManager;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * Downloads each entry of missingFiles into the resource location. It sends progress messages and
 * then exactly one completed message. Clearing downloading cancels between files.
 */
class DownloadThread extends Thread
{
    final SibleyBirds activity;
    /**
     * Receives every status message; this thread never touches views itself.
     */
    private Handler handler;
    
    public DownloadThread(SibleyBirds activity, Handler handler)
    {
        super();
        this.activity = activity;
        this.handler = handler;
    }
    
    @Override
    public void run()
    {
        // Mark the download as in progress
        this.activity.downloading = true;
        // Before download starts check what size the files need to be, and what
        // size the path the user has nominated has available, and do the 
        // appropriate action.
        Message msg = new Message();
        // Carries no completed key, so the receiver reads it as an unfinished progress update.
        Bundle initbundle = new Bundle();
        initbundle.putString("status", "Preparing to download");
        msg.setData(initbundle);
        this.handler.sendMessage(msg);
        // Capture current system time
        long startTime = System.currentTimeMillis();
        // Capture amount of space needed to complete the install
        String totalSize = Math.round(this.activity.missingBytes / 1048576) + "MB";
        // Base URL the missing files are downloaded from.
        String downloadBase = this.activity.getResources().getString(R.string.download_url);
        BirdDataManager.setResourceLocation(this.activity, BirdDataManager.getResourceLocation(this.activity));
        // Ensure we have enough space to store all the missing files
        StatFs stats = new StatFs(BirdDataManager.getResourceLocation(this.activity));
        // The long cast comes before the multiply: 1,000,000 blocks of 4096 bytes is
        // 4,096,000,000, past the int limit.
        long freeSpace = (long)stats.getAvailableBlocks() * stats.getBlockSize();
        // Equal sizes count as enough.
        if (freeSpace >= this.activity.missingBytes)
        {
            // Enough room exists. Start downloads.
            // Also obtain a wifi lock.
            WifiManager.WifiLock wifiLock = null;
            // Any failure here, such as a null result from getActiveNetworkInfo when no network is
            // up, leaves wifiLock null and the download goes on.
            try
            {
                // Only do this if we're connected through wifi.
                ConnectivityManager mgr = (ConnectivityManager)this.activity.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo info = mgr.getActiveNetworkInfo();
                if (info.getType() == ConnectivityManager.TYPE_WIFI)
                {
                    WifiManager manager = (WifiManager)this.activity.appContext.getSystemService(Context.WIFI_SERVICE);
                    // A full-mode lock keeps the wifi radio active while the screen is off, so
                    // long transfers are not cut off.
                    wifiLock = manager.createWifiLock(WifiManager.WIFI_MODE_FULL, "SibleyBirdsWifiLock");
                    wifiLock.acquire();
                }
            }
            catch (Exception ex)
            {
                // Continue without a wifi lock.
            }
            // These totals span all files, so speed and time left describe the whole install, not
            // the current file.
            long totalBytesDownloaded = 0;
            long totalBytesLeft = 0;
            float speed = 0;
            // Cancellation is checked only here, between files; a file already in progress is read
            // to its end.
            for (int index = 0; index < this.activity.missingFiles.size(); index++)
            {
                // If the user has requested the download cancelled, break 
                // out of the downloading functionality.
                if (!this.activity.downloading)
                {
                    // Every exit path releases the lock, if held, before sending its final
                    // message.
                    if ((wifiLock != null) && wifiLock.isHeld())
                    {
                       wifiLock.release();
                    }
                    Bundle cancelBundle = new Bundle();
                    cancelBundle.putBoolean("completed", true);
                    cancelBundle.putBoolean("successful", false);
                    cancelBundle.putString("error", "Download cancelled.");
                    Message endMsg = new Message();
                    endMsg.setData(cancelBundle);
                    this.handler.sendMessage(endMsg);
                    return;
                }
                // The streams are declared outside the try so the catch can close whichever ones
                // were opened.
                int bytesRead = 0;
                InputStream stream = null;
                OutputStream resultStream = null;
                try
                {
                    // Construct the download.
                    msg = new Message();
                    Bundle updateBundle = new Bundle();
                    int bufferSize = 8192;
                    String filename = ((MissingFileEntry)this.activity.missingFiles.get(index)).getFileName();
                    // The file name is appended directly, so the base URL must end with a path
                    // separator.
                    URL url = new URL(downloadBase + filename);
                    updateBundle.putString("status", "Downloading " + filename);
                    // Likewise the resource location string must end with a separator;
                    // FileOutputStream overwrites any existing file of that name.
                    File downloadFile = new File(BirdDataManager.getResourceLocation(this.activity) + filename);
                    stream = url.openConnection().getInputStream();
                    BufferedInputStream bufferedStream = new BufferedInputStream(stream, bufferSize);
                    resultStream = new FileOutputStream(downloadFile);
                    // Each read fills up to 1024 bytes of this array; bytesRead says how many of
                    // them are valid.
                    byte[] data = new byte[1024];
                    while (true)
                    {
                        bytesRead = stream.read(data);
                        if (bytesRead == -1)
                        {
                            // We've finished reading the content. 
                            // Capture data for update, and then break 
                            // out.
                            // Calculate speed and remaining time values
                            float totalTime = (System.currentTimeMillis() - startTime) /1000f;
                            // Guards against dividing by zero when the clock has not advanced;
                            // speed then keeps its previous value.
                            if (totalTime > 0)
                            {
                                // Average bytes per second since the run began, which includes the
                                // preparation before the first file.
                                speed = totalBytesDownloaded / totalTime;
                            }
                            // Example: 10,485,760 bytes left at 524,288 bytes per second gives 20
                            // seconds; zero speed shows zero.
                            int secondsLeft = speed > 0 ? Math.round(totalBytesLeft / speed) : 0;
                            // Store update values and present to the screen.
                            updateBundle.putString("files", (index + 1) + " of " + this.activity.missingFiles.size() + " downloaded");
                            // Whole megabytes: 3,000,000 bytes divided by 1,048,576 shows as 2.
                            updateBundle.putString("size", Math.round(totalBytesDownloaded / 1048576) + " of " + totalSize);
                            updateBundle.putString("speed", Math.round(speed / 1024) + " KB/s");
                            // Example: 125 seconds shows as 2 minute(s), 5 second(s).
                            updateBundle.putString("time", (secondsLeft / 60) + " minute(s), " + (secondsLeft % 60) + " second(s)");
                            updateBundle.putBoolean("completed", false);
                            msg.setData(updateBundle);
                            this.handler.sendMessage(msg);
                            // The streams are closed here only on a normal end; an exception
                            // before this point is handled by the catch below.
                            bufferedStream.close();
                            stream.close();
                            resultStream.close();
                            break;
                        }
                        else
                        {
                            resultStream.write(data, 0, bytesRead);
                            totalBytesDownloaded += bytesRead;
                            // Remaining bytes are measured against the overall missingBytes total,
                            // across all files.
                            totalBytesLeft = this.activity.missingBytes - totalBytesDownloaded;
                        }
                    }
                }
                catch (Exception ex)
                {
                    // Closing errors are swallowed so the failure report is still sent.
                    try
                    {
                        if (resultStream != null) resultStream.close();
                        if (stream != null) stream.close();
                    }
                    catch (Exception ignored) { }
                    if ((wifiLock != null) && wifiLock.isHeld())
                    {
                        wifiLock.release();
                    }
                    Bundle failBundle = new Bundle();
                    failBundle.putBoolean("completed", true);
                    failBundle.putBoolean("successful", false);
                    // The exception message becomes the error text the handler shows.
                    failBundle.putString("error", ex.getMessage());
                    Message endMsg = new Message();
                    endMsg.setData(failBundle);
                    this.handler.sendMessage(endMsg);
                    return;
                }
            }
            // Reached only when every file finished without error or cancellation.
            if ((wifiLock != null) && wifiLock.isHeld())
            {
                wifiLock.release();
            }
            Bundle endBundle = new Bundle();
            endBundle.putBoolean("completed", true);
            endBundle.putBoolean("successful", true);
            Message endMsg = new Message();
            endMsg.setData(endBundle);
            // This success message is what lets the handler mark the install done.
            this.handler.sendMessage(endMsg);
        }
        else
        {
            // Not enough room exists. Notify user to free up some space to 
            // continue with the installation process.
            String existingSpace = Math.round(freeSpace / 1048576) + "MB";
            // On this path no lock is taken and no file is opened; the message gives both sizes in
            // megabytes.
            Bundle endBundle = new Bundle();
            endBundle.putBoolean("completed", true);
            endBundle.putBoolean("successful", false);
            endBundle.putString("error", "This application requires " + totalSize + " of space to install. You currently only have " + existingSpace + " available. Please free up some space and retry the installation. If you wish to install the resource files to a different location please re-run the installation, select \"Custom\" and choose a different location with enough free space.");
            Message endMsg = new Message();
            endMsg.setData(endBundle);
            this.handler.sendMessage(endMsg);
        }
    }
}
