/*
 * Static helpers shared across the app. One streams an OkHttp ResponseBody to a new timestamped
 * file in a media directory picked by boolean flags and returns its path, or null on any I/O
 * error. The other converts a date string from one SimpleDateFormat pattern to another and falls
 * back to the unchanged input when parsing fails.
 */
package com.utils;

import android.content.Context;
import android.util.Log;

import com.miroLio.Config.Constant;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import okhttp3.ResponseBody;

public class StaticData {

    public final static String PREF_ACCESS_TOKEN = "Bearer";

    /**
     * The directory is picked by flag precedence: image wins, then video, and any other
     * combination goes to the audio directory. For example, image=false, video=false and pdf=true
     * writes audio_<millis> there.
     */
    public static String writeResponseBodyToDisk(boolean image, boolean pdf, boolean video, Context context, ResponseBody body) {
        try {

            // The file name is the current time in milliseconds, so two calls in the same
            // millisecond with the same flags target one path, and FileOutputStream overwrites it.
            String timestamp = String.valueOf(System.currentTimeMillis());
            File outputFile = null;
            if (image) {
                outputFile = new File(Constant.imagedire + File.separator + "img_" + timestamp + Constant.imageExtension);
            } else if (video) {
                outputFile = new File(Constant.videodir + File.separator + "video_" + timestamp + Constant.videoExtension);
            } else {
                outputFile = new File(Constant.audiodir + File.separator + "audio_" + timestamp + Constant.audioExtension);
            }

            InputStream inputStream = null;
            OutputStream outputStream = null;

            try {
                // Copies in 4096-byte chunks until read returns -1; each chunk writes only the
                // read count, so a short final read adds no stale buffer bytes.
                byte[] fileReader = new byte[4096];

                // contentLength can be -1 when the size is unknown; it is used only in the
                // progress log.
                long fileSize = body.contentLength();
                long fileSizeDownloaded = 0;

                inputStream = body.byteStream();
                outputStream = new FileOutputStream(outputFile);

                while (true) {
                    int read = inputStream.read(fileReader);

                    if (read == -1) {
                        break;
                    }

                    outputStream.write(fileReader, 0, read);

                    fileSizeDownloaded += read;

                    Log.d("abc", "file download: " + fileSizeDownloaded + " of " + fileSize);
                }

                outputStream.flush();

                // The finally block still closes both streams after this return; if a close
                // throws, the outer catch turns the result into null even though the copy
                // finished.
                return outputFile.getPath();
            } catch (IOException e) {
                return null;
            } finally {
                if (inputStream != null) {
                    inputStream.close();
                }

                if (outputStream != null) {
                    outputStream.close();
                }
            }
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Both formatters are built per call with the default locale. For example, "14:05" read with
     * "HH:mm" and written with "hh:mm a" gives "02:05 PM", with the AM/PM text depending on the
     * locale. If parsing fails, the stack trace is printed and dateStr is returned unchanged.
     */
    public static String getFormatedDateTime(String dateStr, String strReadFormat, String strWriteFormat) {

        String formattedDate = dateStr;

        DateFormat readFormat = new SimpleDateFormat(strReadFormat, Locale.getDefault());
        DateFormat writeFormat = new SimpleDateFormat(strWriteFormat, Locale.getDefault());

        Date date = null;

        try {
            date = readFormat.parse(dateStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        if (date != null) {
            formattedDate = writeFormat.format(date);
        }

        return formattedDate;
    }


}
