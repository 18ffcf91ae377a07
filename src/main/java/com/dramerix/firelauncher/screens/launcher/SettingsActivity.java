/*
 * Settings screen that backs up the launcher's "sections" database files and its images to a
 * WOLF_BACKUP folder on external storage, restores them, clears cached icon and banner images, and
 * saves the chosen launcher logo. onCreate records the app's data directory before any button can
 * be pressed, because the database paths are built from it. The backup and restore buttons both
 * call createDirs first so that source and target folders exist, then copy files byte by byte
 * through writeToPath. Saving a logo, clearing the cache, and a restore that found database files
 * each end by posting applyAndRestart, which relaunches this screen and exits the process.
 */
package com.dramerix.firelauncher.screens.launcher;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.widget.RadioButton;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.aft.launcher.R;
import com.dramerix.firelauncher.WolfUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

public class SettingsActivity extends Activity {

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wolf_settings);
        // dataDir stays null until this line, and createDirs, resetDirs, backupDB and restoreDB
        // all build paths from it, so it must be set before setupListeners wires the buttons.
        dataDir = getApplicationInfo().dataDir;
        getWindow().getDecorView().setBackgroundColor(Color.DKGRAY);

        setupListeners();
        setUpRadioButtons();
        // The permission is asked for on each creation when not yet held; if the user grants it
        // later, onRequestPermissionsResult creates the backup folders.
        requestPermission();
    }


    private void setUpRadioButtons() {
        RadioButton logoSystem = findViewById(R.id.WLLOGOSYSTEM);
        RadioButton logoWolf = findViewById(R.id.WLLOGOWOLF);
        RadioButton logoNone = findViewById(R.id.WLLOGONULL);
        RadioButton logoFTV = findViewById(R.id.WLLOGOFTV);
        RadioButton logoNVIDIA = findViewById(R.id.WLLOGOSTV);
        RadioButton logoCCGTV = findViewById(R.id.WLLOGOCCGTV);
        RadioButton logoTTV = findViewById(R.id.WLLOGOTTV);

        // The stored logo key decides which radio button starts checked; a key that matches none
        // of the seven cases leaves them all unchecked.
        String currentLauncherLogo = WolfUtils.loadLauncherLogo(SettingsActivity.this);
        switch (currentLauncherLogo) {
            case "SYSTEM":
                logoSystem.setChecked(true);
                break;
            case "NVIDIA":
                logoNVIDIA.setChecked(true);
                break;
            case "WOLF":
                logoWolf.setChecked(true);
                break;
            case "AMAZON":
                logoFTV.setChecked(true);
                break;
            case "GOOGLE":
                logoCCGTV.setChecked(true);
                break;
            case "DISABLED":
                logoNone.setChecked(true);
                break;
            case "TIVO":
                logoTTV.setChecked(true);
                break;
        }

        // The buttons are tested in fixed order, and only the first checked one is saved; if none
        // is checked, nothing is stored, but the restart is still posted.
        findViewById(R.id.bt_logo_save).setOnClickListener(view -> {
            // Check which Launcher Logo radio is selected
            if (logoSystem.isChecked()) {
                WolfUtils.setLauncherLogo(getApplicationContext(), "SYSTEM");
            } else if (logoWolf.isChecked()) {
                WolfUtils.setLauncherLogo(getApplicationContext(), "WOLF");
            } else if (logoNone.isChecked()) {
                WolfUtils.setLauncherLogo(getApplicationContext(), "DISABLED");
            } else if (logoFTV.isChecked()) {
                WolfUtils.setLauncherLogo(getApplicationContext(), "AMAZON");
            } else if (logoNVIDIA.isChecked()) {
                WolfUtils.setLauncherLogo(getApplicationContext(), "NVIDIA");
            } else if (logoCCGTV.isChecked()) {
                WolfUtils.setLauncherLogo(getApplicationContext(), "GOOGLE");
            } else if (logoTTV.isChecked()) {
                WolfUtils.setLauncherLogo(getApplicationContext(), "TIVO");
            }

            // The restart runs 50 ms later on this thread's looper, not inside the click handler.
            new Handler().postDelayed(SettingsActivity.this::applyAndRestart, 50);
        });
    }

    private void setupListeners() {
        findViewById(R.id.bkp_backup).setOnClickListener(view -> {
            createDirs();
            backupDB();

            // String concatenation evaluates left to right, so backupImages runs before
            // backupWall. With images present and no wallpaper, the toast reads "Images Backed Up,
            // No Wallpaper Found." backupDB's outcome is not reported here.
            Toast.makeText(this, (backupImages() ? "Images Backed Up, " : "No Images Found, ")
                    + (backupWall() ? "Wallpaper Backed Up." : "No Wallpaper Found."), Toast.LENGTH_SHORT).show();
        });

        findViewById(R.id.bkp_restore).setOnClickListener(view -> {
            createDirs();
            // The current images and databases are wiped only when the backup holds a sections
            // file. restoreDB then schedules the restart only if it copied at least one database
            // file.
            if (hasBackup()) resetDirs();
            restoreImages();
            restoreDB();
        });

        findViewById(R.id.clr_cache).setOnClickListener(view -> clearCache());
    }

    /**
     * The start request is issued before exit(0) ends the process, so the new screen comes up in a
     * fresh process.
     */
    private void applyAndRestart() {
        Intent i = new Intent(this, SettingsActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(i);
        finish();
        Runtime.getRuntime().exit(0);
    }

    // ================================
    // Build Dirs
    // ================================

    String dataDir;
    /**
     * Files holds the database copies and wallpaper.png, and Images holds every other image.
     */
    String wolfDir = Environment.getExternalStorageDirectory() + "/WOLF_BACKUP";

    private void createDirs() {
        // requestPermissions does not wait for the user's answer, so the folders below are created
        // whether or not access has just been granted.
        requestPermission();
        makeDir(wolfDir);
        makeDir(dataDir + "/databases");
        makeDir(wolfDir + "/Files");
        makeDir(wolfDir + "/Images");
        makeDir(getFilesDir() + "/images");
    }

    private void makeDir(String path) {
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }

    /**
     * Both folders are emptied and then made again, so the restore copies land in folders that
     * exist.
     */
    private void resetDirs() {
        delDir(getFilesDir() + "/images");
        delDir(dataDir + "/databases");

        makeDir(getFilesDir() + "/images");
        makeDir(dataDir + "/databases");
    }

    /**
     * Only names containing icon_ or banner_ are deleted from the images folder, so the wallpaper
     * and other images stay. Every entry in image_manager_disk_cache is deleted, and the restart
     * follows 500 ms later.
     */
    private void clearCache() {
        File directory = new File(getFilesDir() + "/images");
        if (directory.isDirectory()) {
            String[] children = directory.list();

            if (children != null)
                for (String child : children)
                    if (child.contains("icon_") || child.contains("banner_"))
                        (new File(directory, child)).delete();
        }

        directory = new File(getCacheDir() + "/image_manager_disk_cache");
        if (directory.isDirectory()) {
            String[] children = directory.list();

            if (children != null)
                for (String child : children)
                    (new File(directory, child)).delete();
        }
        Toast.makeText(this, "Icon and Banner Cache cleared...", Toast.LENGTH_SHORT).show();
        new Handler().postDelayed(SettingsActivity.this::applyAndRestart, 500);
    }

    /**
     * Direct children are deleted one by one, then the folder itself if it still exists.
     */
    private void delDir(String path) {
        File dir = new File(path);
        if (dir.isDirectory()) {
            String[] children = dir.list();
            if (children != null)
                for (String child : children)
                    //noinspection ResultOfMethodCallIgnored
                    (new File(dir, child)).delete();

            else dir.delete();
        }
        if (dir.exists()) dir.delete();
    }

    // ================================
    // Backup Databases
    // ================================

    private void backupDB() {
        File internalDir = new File(dataDir, "/databases/");
        File[] files = internalDir.listFiles();

        // Only names containing "sections" are copied, under the same name, into
        // WOLF_BACKUP/Files. This is the same folder as wolfDir + "/Files", written out in full.
        if (files != null)
            for (File file : files)
                if (file.getName().contains("sections")) {
                    String path = Environment.getExternalStorageDirectory() + "/WOLF_BACKUP/Files/" + file.getName();
                    writeToPath(new File(file.getAbsolutePath()), path);
                }
    }

    // ================================
    // Backup Images
    // ================================

    private boolean backupWall() {
        boolean wallBackup = false;
        File wallpaper = new File(getFilesDir() + "/images/wallpaper-updated.png");
        String wallPath = wolfDir + "/Files/wallpaper.png";
        // An empty wallpaper counts as absent. The result is true whenever a non-empty wallpaper
        // exists, even if the copy failed, while the success toast shows only when writeToPath
        // returns true.
        if (wallpaper.exists() && wallpaper.length() > 0) {
            if (writeToPath(wallpaper, wallPath))
                Toast.makeText(this, "Files saved into " + wolfDir + " Successfully.", Toast.LENGTH_SHORT).show();
            wallBackup = true;
        }

        return wallBackup;
    }

    private boolean backupImages() {
        boolean imageFound = false;
        File internalDir = new File(getFilesDir() + "/images/");
        File[] files = internalDir.listFiles();

        if (files != null) {
            // Every entry except the two wallpaper names is copied to the Images folder. The
            // result is true if any entry qualified, whatever the copy results were.
            for (File file : files)
                if (!file.getName().contains("wallpaper-updated") && !file.getName().contains("wallpaper-source")) {
                    String path = wolfDir + "/Images/" + file.getName();
                    writeToPath(new File(file.getAbsolutePath()), path);
                    imageFound = true;
                }
        }
        return imageFound;
    }


    // ================================
    // Restore Images and DBs
    // ================================
    private void restoreImages() {
        String wallpaperFile = wolfDir + "/Files/wallpaper.png";
        // wallpaper.png goes back under the name backupWall read it from; if there is no backed-up
        // wallpaper, writeToPath returns false and nothing changes.
        writeToPath(new File(wallpaperFile), getFilesDir() + "/images/wallpaper-updated.png");

        // Retrieve Images
        File backupDir = new File(wolfDir + "/Images/");
        File[] files = backupDir.listFiles();

        if (files != null)
            for (File file : files)
                if (!file.getName().contains("wallpaper-updated") && !file.getName().contains("wallpaper-source")) {
                    String path = getFilesDir() + "/images/" + file.getName();
                    writeToPath(new File(file.getAbsolutePath()), path);
                }
    }

    /**
     * Whether the backup folder holds a database to restore; without one, restore keeps the
     * current images and databases.
     */
    private boolean hasBackup() {
        // list returns null when the folder is missing or unreadable, and that counts as no
        // backup.
        String[] names = new File(wolfDir + "/Files/").list((dir, name) -> name.contains("sections"));
        return names != null && names.length > 0;
    }

    private void restoreDB() {
        boolean filesFound = false;
        File backupDir = new File(wolfDir + "/Files/");
        File[] files = backupDir.listFiles();

        if (files != null)
            for (File file : files)
                if (file.getName().contains("sections")) {

                    // The live database files are overwritten under their original names; the
                    // restart that follows reopens them.
                    String path = dataDir + "/databases/" + file.getName();
                    writeToPath(new File(file.getAbsolutePath()), path);

                    filesFound = true;
                }

        if (filesFound) {
            Toast.makeText(this, "Settings Restored Successfully.", Toast.LENGTH_SHORT).show();
            new Handler().postDelayed(SettingsActivity.this::applyAndRestart, 500);
        } else Toast.makeText(this, "No Files to Restore!", Toast.LENGTH_SHORT).show();
    }

    // ================================
    // Helpers
    // ================================

    private boolean writeToPath(File currentFile, String backupPath) {
        // The result is false without copying when the source is missing, and false after printing
        // the trace when opening, reading or writing throws IOException. FileOutputStream creates
        // the target file or truncates an existing one.
        try {
            if (!currentFile.exists())
                return false;  //Nothing to copy

            FileInputStream fis = new FileInputStream(currentFile);
            FileOutputStream fos = new FileOutputStream(backupPath);

            byte[] buf = new byte[1024];
            int len; //read length
            // Copies through a 1024-byte buffer; read returns -1 at end of file, which ends the
            // loop.
            while ((len = fis.read(buf)) > 0)
                fos.write(buf, 0, len);

            fos.flush();
            fos.close();
            fis.close();
            return true;
        } catch (IOException e1) {
            e1.printStackTrace();
            return false;
        }
    }


    /**
     * Request code used when asking for the storage permission.
     **/
    private static final int MY_PERMISSION_REQUEST_STORAGE = 701;

    private void requestPermission() {
        // The request is made only when the permission is not already held.
        if (ContextCompat.checkSelfPermission(this, WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
            ActivityCompat.requestPermissions(this, new String[]{WRITE_EXTERNAL_STORAGE}, MY_PERMISSION_REQUEST_STORAGE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only this screen's request code, with the first result granted, creates the folders; a
        // denial leaves them as they are.
        if (requestCode == MY_PERMISSION_REQUEST_STORAGE)
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                createDirs();
    }

    @Override
    protected void onStop() {
        // Any stop of this screen finishes it together with the activities below it in the task
        // that share its affinity, so it cannot be resumed later.
        finishAffinity();
        finish();
        super.onStop();
    }

}
