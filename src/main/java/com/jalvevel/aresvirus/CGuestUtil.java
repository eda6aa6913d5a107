/*
 * Gives the app a guest token that outlives the app's own data, and keeps a logged-in flag.
 * GetUUID looks first in the "guest" shared preferences, then in a text file at the root of
 * external storage, and only then makes a random UUID. The token it settles on is written back to
 * the preferences, and also to the file when the file is absent and storage is mounted, so later
 * calls or a fresh install can find it. The login flag sits in the same preferences under its own
 * key.
 */
package com.jalvevel.aresvirus;

import android.Manifest;
import android.app.Activity;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.util.Log;

import androidx.core.app.ActivityCompat;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.util.UUID;

import static android.content.Context.MODE_PRIVATE;

/**
 * Holds only static helpers; most of them catch their own exceptions, log them and return a
 * default instead of throwing.
 */
public class CGuestUtil {
    private static String FILE_NAME = "aresvirus.txt";
    private static String APPLICATION_DATA_NAME = "guest";
    private static String APPLICATION_DATA_KEY = "token";
    private static String APPLICATION_LOGINED_KEY = "logined";

    public static String GetUUID(Activity activity) {
        // A key holding an empty string still counts as present, so that empty value is returned
        // without looking at the file.
        if(CanGetUUIDFromApplication(activity)) {
            return GetUUIDFromApplication(activity);
        }

        String token = "";
        // Check file
        if(CanGetUUIDFromFile()) {
            token = GetUUIDFromFile(activity);
        }
        // A file that can't be read gives no token, so one is generated as when there is no file.
        if(token.isEmpty()) {
            // Generate UUID
            token = GenerateUUID();
        }

        // Runs for file and generated tokens alike, so a token found only in the file is copied
        // into the preferences and the next call is answered from there.
        RecordUUID(activity, token);

        return token;
    }

    /**
     * Returns false when the key was never written or the preferences fail; otherwise returns the
     * last value stored by onLogin or onLogout.
     */
    public static boolean isLogined(Activity activity) {
        boolean logined = false;
        try {
            SharedPreferences account = activity.getSharedPreferences(APPLICATION_DATA_NAME, MODE_PRIVATE);
            if(account.contains(APPLICATION_LOGINED_KEY)) {
                logined = account.getBoolean(APPLICATION_LOGINED_KEY, false);
            }
        }
        catch (Exception e) {
            Log.i("AresVirus", "GuestUtil isLogined error.");
            e.printStackTrace();
        }

        return logined;
    }

    /**
     * commit writes synchronously, so the flag is stored before this returns.
     */
    public static void onLogin(Activity activity) {
        try {
            SharedPreferences account = activity.getSharedPreferences(APPLICATION_DATA_NAME, MODE_PRIVATE);
            SharedPreferences.Editor editor = account.edit();
            editor.putBoolean(APPLICATION_LOGINED_KEY, true);
            editor.commit();
        }
        catch (Exception e) {
            Log.i("AresVirus", "GuestUtil onLogin error.");
            e.printStackTrace();
        }
    }

    /**
     * Stores false rather than removing the key; isLogined reads both the same way.
     */
    public static void onLogout(Activity activity) {
        try {
            SharedPreferences account = activity.getSharedPreferences(APPLICATION_DATA_NAME, MODE_PRIVATE);
            SharedPreferences.Editor editor = account.edit();
            editor.putBoolean(APPLICATION_LOGINED_KEY, false);
            editor.commit();
        }
        catch (Exception e) {
            Log.i("AresVirus", "GuestUtil onLogin error.");
            e.printStackTrace();
        }
    }

    /**
     * The two writes have separate try blocks, so a failed preferences write still lets the file
     * write run.
     */
    private static void RecordUUID(Activity activity, String token) {
        // Record to application data
        try {
            SharedPreferences guest = activity.getSharedPreferences(APPLICATION_DATA_NAME, MODE_PRIVATE);
            SharedPreferences.Editor editor = guest.edit();
            editor.putString(APPLICATION_DATA_KEY, token);
            editor.commit();
        }
        catch(Exception e) {
            Log.i("AresVirus", "GuestUtil record application error.");
            e.printStackTrace();
        }

        // Record to file if not exist in file
        try {
            if(isSdCardExist()) {
                // An existing file is left as is, so the first token written there stays even if
                // the preferences later hold another.
                if(!CanGetUUIDFromFile()) {
                    File file = new File(Environment.getExternalStorageDirectory(), FILE_NAME);
                    FileOutputStream fos = new FileOutputStream(file);
                    fos.write(token.getBytes());
                    fos.close();
                }
            }
        }
        catch(Exception e) {
            Log.i("AresVirus", "GuestUtil record file error.");
            e.printStackTrace();
        }
    }

    /**
     * Only checks that the file exists; a read can still fail, and GetUUIDFromFile then returns an
     * empty token.
     */
    private static boolean CanGetUUIDFromFile() {
        boolean canGet = false;
        try
        {
            if(isSdCardExist()) {
                File file = new File(Environment.getExternalStorageDirectory(), FILE_NAME);
                canGet = file.exists();
            }
        }
        catch(Exception e) {
            Log.i("AresVirus", "GuestUtil CanGetUUIDFromFile error.");
            e.printStackTrace();
        }

        return canGet;
    }

    private static String GetUUIDFromFile(Activity activity) {
        String token = "";
        try {
            File file = new File(Environment.getExternalStorageDirectory(), FILE_NAME);
            // Needs both the file and the write-storage permission; without the permission the
            // file is skipped and GetUUID generates a new token.
            if(file.exists() && ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                BufferedReader br = new BufferedReader(new FileReader(file));   //构造一个BufferedReader类来读取文件
                String line = "";
                StringBuffer buf = new StringBuffer();
                // Lines are joined with no separator, so a token split over lines comes back as
                // one string, and an empty file gives "".
                while ( (line = br.readLine()) != null)	//文本行逐行读入，若到文本末尾（结束）时，返回值为null
                {
                    buf.append(line);
                }
                br.close();

                token = buf.toString();
            }
        } catch(Exception e) {
            Log.i("AresVirus", "GuestUtil GetUUIDFromFile error.");
            e.printStackTrace();

        }

        return token;
    }

    private static String GetUUIDFromApplication(Activity activity) {
        String token = "";
        try {
            SharedPreferences guest = activity.getSharedPreferences(APPLICATION_DATA_NAME, MODE_PRIVATE);
            token = guest.getString(APPLICATION_DATA_KEY, "");
        }
        catch (Exception e) {
            Log.i("AresVirus", "GuestUtil GetUUIDFromApplication error.");
            e.printStackTrace();
        }

        return token;
    }

    private static boolean CanGetUUIDFromApplication(Activity activity) {
        boolean canGet = false;
        try
        {
            SharedPreferences guest = activity.getSharedPreferences(APPLICATION_DATA_NAME, MODE_PRIVATE);
            canGet = guest.contains(APPLICATION_DATA_KEY);
        }
        catch (Exception e) {
            Log.i("AresVirus", "GuestUtil CanGetUUIDFromApplication error.");
            e.printStackTrace();
        }

        return canGet;
    }

    private static String GenerateUUID() {
        // Random UUID in its 36-character form of 8-4-4-4-12 hex digits.
        return UUID.randomUUID().toString();
    }

    private static boolean isSdCardExist() {
        // True only for MEDIA_MOUNTED; a read-only mount counts as no card.
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }
}
