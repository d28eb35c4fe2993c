package com.quadaro.smfs.androdxfglviewer;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.quadaro.smfs.utility.AppPath;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * A dialog listing a folder's subfolders and the files with the set extension, starting in the
 * drawings folder; ".." goes up. Picking a file hands it to the listener.
 */
public class FileChooser {
    private static final String PARENT = "..";

    public interface FileSelectedListener {
        void fileSelected(File file);
    }

    private final Activity activity;
    private FileSelectedListener listener = null;
    private String extension = null;
    private File dir;

    public FileChooser(Activity activity) {
        this.activity = activity;
        File drawings = new File(AppPath.DrawingsFilePath);
        this.dir = drawings.isDirectory() ? drawings : new File(AppPath.AppMainPath);
    }

    public void setFileListener(FileSelectedListener listener) {
        this.listener = listener;
    }

    /** Without one, every file is listed. Compared without case. */
    public void setExtension(String extension) {
        this.extension = extension == null ? null : extension.toLowerCase();
    }

    /** The entries shown for the current folder: "..", the folders (ending in "/"), then the files, each by name. */
    private List<String> entries() {
        List<String> folders = new ArrayList<>(), files = new ArrayList<>();
        File[] list = dir.listFiles();
        if (list != null) {
            for (File f : list) {
                if (f.isDirectory()) folders.add(f.getName() + "/");
                else if (extension == null || f.getName().toLowerCase().endsWith("." + extension)) files.add(f.getName());
            }
        }
        java.util.Collections.sort(folders);
        java.util.Collections.sort(files);
        List<String> out = new ArrayList<>();
        if (dir.getParentFile() != null) out.add(PARENT);
        out.addAll(folders);
        out.addAll(files);
        return out;
    }

    public void showDialog() {
        final String[] items = entries().toArray(new String[0]);
        new AlertDialog.Builder(activity)
                .setTitle(dir.getPath())
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        open(items[which]);
                    }
                }).show();
    }

    /** A folder (or "..") is shown next; a file goes to the listener. */
    private void open(String entry) {
        File chosen = PARENT.equals(entry) ? dir.getParentFile() : new File(dir, entry.endsWith("/") ? entry.substring(0, entry.length() - 1) : entry);
        if (chosen == null) return;
        if (chosen.isDirectory()) {
            dir = chosen;
            showDialog();
        } else if (listener != null) {
            listener.fileSelected(chosen);
        }
    }
}
