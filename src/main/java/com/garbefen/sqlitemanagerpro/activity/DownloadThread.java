/*
 * Background download of the main activity's downloadUrl into downloadPath under sqliteDirectory,
 * reporting to downloadHandler. It reads 1024-byte chunks and sends message 1 after each read,
 * message 2 at end of stream and message 3 after an I/O failure. The loop also ends when busy
 * becomes true.
 */
package com.garbefen.sqlitemanagerpro.activity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;

class DownloadThread extends Thread {

    final SQLiteManagerMain main;

    DownloadThread(SQLiteManagerMain mainActivity) {
        this.main = mainActivity;
    }

    @Override
    public void run() {
        int totalLength = 0;
        // Set once the file is opened for writing, so a failure before that leaves an older file
        // of the same name alone.
        File partialFile = null;
        try {
            HttpURLConnection connection = (HttpURLConnection) main.downloadUrl
                    .openConnection();
            connection.connect();
            int contentLength = connection.getContentLength();
            InputStream inputStream = connection
                    .getInputStream();
            File directory = new File(SQLiteManagerMain.sqliteDirectory);
            if (!directory.exists()) {
                // mkdir creates only the last directory level, so the parent of sqliteDirectory
                // must already exist.
                directory.mkdir();
            }
            File downloadedFile = new File(SQLiteManagerMain.downloadPath);
            FileOutputStream outputStream = new FileOutputStream(
                    downloadedFile);
            partialFile = downloadedFile;
            byte[] buffer = new byte[1024];
            // stops early when the download is cancelled
            do {
                int downloadSize = inputStream.read(buffer);
                totalLength += downloadSize;
                // Percentage of the reported content length; for example 51200 bytes read of a
                // 204800-byte response gives 51200 / 204800 * 100 = 25.
                main.progressValue = ((int) ((float) totalLength / contentLength * 100.0F));
                // Sent on every read, so the progress bar is refreshed once per chunk.
                main.downloadHandler.sendEmptyMessage(1);
                if (downloadSize <= 0) {
                    // End of stream ends the loop before the write, and message 2 lets the handler
                    // open the file.
                    main.downloadHandler.sendEmptyMessage(2);
                    break;
                }
                outputStream.write(buffer, 0, downloadSize);
            } while (!main.busy);
            outputStream.close();
            inputStream.close();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
            // A failed download leaves no partial file, and message 3 tells the screen.
            if (partialFile != null) {
                partialFile.delete();
            }
            main.downloadHandler.sendEmptyMessage(3);
        }
    }
}
