/*
 * Browses the local picture and video folders in three states: 1 lists the picture folders, 2 the
 * video folders, and 3 shows one opened folder's files in a grid. The two FileBrowser objects each
 * keep an open path. showFiles re-reads that path into files and refreshes the list or the grid
 * adapter, chosen by inFolder. Listeners in the unnamed package reach the private fields through
 * the static accessors and drive folder opening, state 3 and deletion. Taps index into files, so
 * it has to match the adapter positions.
 */
package com.pritevo.def;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ListView;

import com.anycam.techahd.R;

import java.io.File;

import unnamed.EditModeCheckListener;
import unnamed.FileBrowser;
import unnamed.FileDeleteAllListener;
import unnamed.FileDeleteCancelListener;
import unnamed.FileDeleteConfirmListener;
import unnamed.FileGridAdapter;
import unnamed.FileItemClickListener;
import unnamed.FileListAdapter;
import unnamed.FileMenuCancelListener;
import unnamed.FileUtils;

/**
 * The local picture and video browser. At the top it lists the camera folders of the pictures or
 * of the videos (state 1 or 2); an opened folder (state 3) shows its files in a grid. In edit mode
 * a tap selects a file for deletion instead of opening it.
 */
public class FileManagerActivity extends Activity implements View.OnClickListener {
    /**
     * True while the video folders are shown; back from a folder returns to folders of this kind.
     */
    public boolean videoMode;
    /**
     * Makes showFiles show the grid (true) rather than the list; showFolders clears it.
     */
    public boolean inFolder;
    public FileListAdapter listAdapter;
    public FileGridAdapter gridAdapter;
    /**
     * The entries last read by showFiles. Item positions index into it, so it is replaced each
     * time the adapters are refreshed.
     */
    private File[] files;
    /**
     * 1 means picture folders, 2 video folders, 3 inside a folder; onBackPressed treats only 3
     * differently.
     */
    private int state;
    private FileBrowser pictureBrowser;
    private FileBrowser videoBrowser;
    private ListView listView;
    private GridView gridView;
    private CompoundButton editButton;
    private View deleteButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.filemanager);
        pictureBrowser = new FileBrowser(FileUtils.getPictureDir());
        videoBrowser = new FileBrowser(FileUtils.getVideoDir());
        listView = (ListView) findViewById(R.id.file_list);
        gridView = (GridView) findViewById(R.id.file_grid);
        listAdapter = new FileListAdapter(this);
        gridAdapter = new FileGridAdapter(this);
        listView.setAdapter(listAdapter);
        gridView.setAdapter(gridAdapter);
        FileItemClickListener itemClickListener = new FileItemClickListener(this);
        listView.setOnItemClickListener(itemClickListener);
        gridView.setOnItemClickListener(itemClickListener);
        editButton = (CompoundButton) findViewById(R.id.btn_edite);
        editButton.setOnCheckedChangeListener(new EditModeCheckListener(this));
        deleteButton = findViewById(R.id.btn_delete);
        deleteButton.setOnClickListener(this);
        findViewById(R.id.btn_pictures).setOnClickListener(this);
        findViewById(R.id.btn_videos).setOnClickListener(this);
        // Starts on the picture folders, state 1.
        showFolders(false);
    }

    /** The delete button asks to delete all; the two tabs show the picture or video folders. */
    @Override
    public void onClick(View v) {
        if (v == deleteButton) {
            new AlertDialog.Builder(this).setMessage(R.string.file_delete_all_ask)
                    .setPositiveButton(R.string.file_delete, new FileDeleteAllListener(this))
                    .setNegativeButton(R.string.file_cancel, new FileDeleteCancelListener(this)).show();
        } else {
            // Any other click is a tab: btn_videos picks videos, and any other id picks pictures.
            showFolders(v.getId() == R.id.btn_videos);
        }
    }

    /** Shows the camera folders of the pictures or of the videos. */
    private void showFolders(boolean video) {
        videoMode = video;
        inFolder = false;
        state = video ? 2 : 1;
        FileBrowser browser = video ? videoBrowser : pictureBrowser;
        // Resets the browser to its root, so returning from a folder lists the folders again.
        browser.setPath(browser.root.getPath());
        showFiles(this, browser);
        editButton.setVisibility(View.VISIBLE);
        deleteButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
        // From an opened folder, back returns to the folder list of the same kind; from the top
        // level it leaves the screen.
        if (state == 3) {
            showFolders(videoMode);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Edit mode is the checked state of the edit button, read on every tap.
     */
    public boolean isEditMode() {
        return editButton.isChecked();
    }

    public static File[] getFiles(FileManagerActivity activity) {
        return activity.files;
    }

    public static void setFiles(FileManagerActivity activity, File[] files) {
        activity.files = files;
    }

    /** Reads the browser's open folder again and shows it: a list at the top, a grid in a folder. */
    public static void showFiles(FileManagerActivity activity, FileBrowser browser) {
        // Reloads before reading, so deletions show without leaving the screen.
        browser.reload();
        activity.files = browser.getFiles();
        activity.listView.setVisibility(activity.inFolder ? View.GONE : View.VISIBLE);
        activity.gridView.setVisibility(activity.inFolder ? View.VISIBLE : View.GONE);
        // The grid adapter is used through the FileListAdapter type, so both adapters answer reset
        // and refresh.
        FileListAdapter adapter = activity.inFolder ? activity.gridAdapter : activity.listAdapter;
        adapter.reset();
        adapter.refresh();
    }

    public static FileBrowser getVideoBrowser(FileManagerActivity activity) {
        return activity.videoBrowser;
    }

    public static FileBrowser getPictureBrowser(FileManagerActivity activity) {
        return activity.pictureBrowser;
    }

    /**
     * Listeners set 3 when a folder opens; showFolders sets 1 or 2.
     */
    public static void setState(FileManagerActivity activity, int state) {
        activity.state = state;
    }

    /** In edit mode a tap selects the file: a menu offers to delete it. */
    public static void onEditItemClick(FileManagerActivity activity, int position) {
        // position must be valid in files, which showFiles keeps in step with the adapters.
        new AlertDialog.Builder(activity).setTitle(activity.files[position].getName())
                .setMessage(R.string.file_delete_ask)
                .setPositiveButton(R.string.file_delete, new FileDeleteConfirmListener(activity, position))
                .setNegativeButton(R.string.file_cancel, new FileMenuCancelListener(activity)).show();
    }

    public static View getEditButton(FileManagerActivity activity) {
        return activity.editButton;
    }

    public static View getDeleteButton(FileManagerActivity activity) {
        return activity.deleteButton;
    }

    public static AdapterView getListView(FileManagerActivity activity) {
        return activity.listView;
    }

    public static GridView getGridView(FileManagerActivity activity) {
        return activity.gridView;
    }
}
