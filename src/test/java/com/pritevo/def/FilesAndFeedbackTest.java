/*
 * Writes small JPEG-encoded files into FileUtils' picture and video directories and checks
 * FileManagerActivity's folder list and per-folder grid, CaptureGalleryActivity and
 * FeedbackActivity. Helpers read list rows through their FileListHolder tags after idling the main
 * looper, so the adapter views exist, and click items with performItemClick. The deletion tests
 * mark a file as being recorded through ChannelConfig.recordingPaths, which the @After method
 * restores to nine empty entries. Dialog answers go through press, which resets ShadowAlertDialog
 * afterwards so the next press finds the new dialog.
 */
package com.pritevo.def;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Gallery;

import com.anycam.techahd.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import unnamed.ChannelConfig;
import unnamed.FileListHolder;
import unnamed.FileUtils;

/**
 * The file browser, the picture gallery and the feedback page, opened from the main screen, on
 * pictures and videos written where the app keeps them.
 */
@RunWith(RobolectricTestRunner.class)
public class FilesAndFeedbackTest {
    @After
    public void clearRecordings() {
        // recordingPaths is static and a test sets entry 4, so it is reset after every test.
        ChannelConfig.recordingPaths = new String[] { "", "", "", "", "", "", "", "", "" };
    }

    @Test
    public void browserShowsFoldersOpensPicturesAndPlaysVideos() throws IOException {
        File a = write(FileUtils.getPictureDir(), "cam1/a.jpg");
        File b = write(FileUtils.getPictureDir(), "cam1/b.jpg");
        // Two folders give a top-level list of cam1 then cam2.
        write(FileUtils.getPictureDir(), "cam2/c.jpg");
        File video = write(FileUtils.getVideoDir(), "cam1/v.mp4");
        // Storage must report mounted for the browser to open files.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        FileManagerActivity files = (FileManagerActivity) open(R.id.btn_files, FileManagerActivity.class);
        assertEquals("cam1", name(FileManagerActivity.getListView(files), 0));
        assertEquals("cam2", name(FileManagerActivity.getListView(files), 1));

        click(FileManagerActivity.getListView(files), 0);
        // Tapping a folder enters it, and its grid lists the folder's files, with b.jpg at
        // position 1.
        assertTrue(files.inFolder);
        assertEquals("b.jpg", name(FileManagerActivity.getGridView(files), 1));
        click(FileManagerActivity.getGridView(files), 1);
        Intent gallery = shadowOf(files).getNextStartedActivity();
        assertEquals(CaptureGalleryActivity.class.getName(), gallery.getComponent().getClassName());
        // The gallery gets every picture path in the folder and the index of the tapped one.
        assertArrayEquals(new String[] { a.getPath(), b.getPath() }, gallery.getStringArrayExtra("pathArray"));
        assertEquals(1, gallery.getIntExtra("select", -1));

        files.onBackPressed();
        assertFalse(files.inFolder);
        // The videos tab lists video folders the same way; tapping a video opens it with
        // ACTION_VIEW, its file Uri and type video/mp4.
        files.findViewById(R.id.btn_videos).performClick();
        click(FileManagerActivity.getListView(files), 0);
        click(FileManagerActivity.getGridView(files), 0);
        Intent play = shadowOf(files).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        assertEquals(Uri.fromFile(video), play.getData());
        assertEquals("video/mp4", play.getType());

        // With storage removed, tapping the video starts nothing and shows no_sdcard_cannot_play.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        click(FileManagerActivity.getGridView(files), 0);
        assertNull(shadowOf(files).getNextStartedActivity());
        assertEquals(files.getString(R.string.no_sdcard_cannot_play), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void editModeRedrawsAndATapSelectsForDeletion() throws IOException {
        File a = write(FileUtils.getPictureDir(), "cam1/a.jpg");
        FileManagerActivity files = Robolectric.setupActivity(FileManagerActivity.class);
        click(FileManagerActivity.getListView(files), 0);
        AdapterView grid = FileManagerActivity.getGridView(files);
        // Outside edit mode the item's mark is hidden; the edit button shows it and a second press
        // hides it again.
        assertEquals(View.GONE, holder(grid, 0).mark.getVisibility());

        FileManagerActivity.getEditButton(files).performClick();
        assertEquals(View.VISIBLE, holder(grid, 0).mark.getVisibility());
        click(grid, 0);
        // In edit mode a tap opens a menu dialog instead of the gallery.
        assertNull(shadowOf(files).getNextStartedActivity());
        // the menu's cancel keeps the file
        press(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(a.exists());
        assertEquals(1, grid.getCount());

        FileManagerActivity.getEditButton(files).performClick();
        assertEquals(View.GONE, holder(grid, 0).mark.getVisibility());
    }

    @Test
    public void deleteKeepsTheVideoBeingRecordedAndCancelKeepsAll() throws IOException {
        File recording = write(FileUtils.getVideoDir(), "cam1/1.mp4");
        File done = write(FileUtils.getVideoDir(), "cam1/2.mp4");
        File other = write(FileUtils.getVideoDir(), "cam1/3.mp4");
        // Entry 4 names the file as being recorded, which protects it from deletion.
        ChannelConfig.recordingPaths[4] = recording.getPath();
        FileManagerActivity files = Robolectric.setupActivity(FileManagerActivity.class);
        files.findViewById(R.id.btn_videos).performClick();
        click(FileManagerActivity.getListView(files), 0);
        AdapterView grid = FileManagerActivity.getGridView(files);
        FileManagerActivity.getEditButton(files).performClick();

        click(grid, 0);
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(recording.exists());
        // Deleting the recording is refused with file_notdelete, while deleting 2.mp4 works and
        // leaves two files.
        assertEquals(files.getString(R.string.file_notdelete), ShadowToast.getTextOfLatestToast());
        click(grid, 1);
        press(DialogInterface.BUTTON_POSITIVE);
        assertFalse(done.exists());
        assertEquals(2, FileManagerActivity.getFiles(files).length);

        // Delete all is confirmed by a dialog: cancel keeps everything, confirm removes all but
        // the recording.
        files.findViewById(R.id.btn_delete).performClick();
        press(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(other.exists());
        files.findViewById(R.id.btn_delete).performClick();
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(recording.exists());
        assertFalse(other.exists());
        assertEquals(1, grid.getCount());

        // at the top level, delete all takes whole folders, but not one holding a recording
        write(FileUtils.getVideoDir(), "cam2/4.mp4");
        files.onBackPressed();
        files.findViewById(R.id.btn_delete).performClick();
        press(DialogInterface.BUTTON_POSITIVE);
        // At the top level cam2 is deleted but cam1 stays, since it holds the recording.
        assertEquals(1, FileManagerActivity.getFiles(files).length);
        // Once no recording is marked, delete all removes cam1 as a folder too.
        ChannelConfig.recordingPaths[4] = "";
        files.findViewById(R.id.btn_delete).performClick();
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(0, FileManagerActivity.getFiles(files).length);
        assertFalse(recording.getParentFile().exists());
    }

    @Test
    public void galleryShowsThePicturesFromTheSelectedOne() throws IOException {
        String[] paths = { write(FileUtils.getPictureDir(), "cam1/a.jpg").getPath(),
                write(FileUtils.getPictureDir(), "cam1/b.jpg").getPath(),
                write(FileUtils.getPictureDir(), "cam1/c.jpg").getPath() };
        Intent intent = new Intent().putExtra("pathArray", paths).putExtra("select", 2);
        Activity activity = Robolectric.buildActivity(CaptureGalleryActivity.class, intent).setup().get();
        Gallery gallery = (Gallery) activity.findViewById(R.id.gallery);
        shadowOf(Looper.getMainLooper()).idle();
        // Three paths with select 2 give three items with position 2 selected.
        assertEquals(3, gallery.getAdapter().getCount());
        assertEquals(2, gallery.getSelectedItemPosition());

        // Without pathArray the gallery gets no adapter.
        activity = Robolectric.buildActivity(CaptureGalleryActivity.class, new Intent().putExtra("select", 0))
                .setup().get();
        gallery = (Gallery) activity.findViewById(R.id.gallery);
        assertNull(gallery.getAdapter());
    }

    @Test
    public void feedbackLoadsItsPageKeepsLinksInsideAndBackCloses() {
        Activity feedback = open(R.id.btn_feedback, FeedbackActivity.class);
        WebView web = (WebView) feedback.findViewById(R.id.feedback_activity_webview);
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("https://"));
        // shouldOverrideUrlLoading returns true and loads the link in the same WebView, so no
        // other activity is started.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://127.0.0.1/next"));
        assertEquals("http://127.0.0.1/next", shadowOf(web).getLastLoadedUrl());
        assertNull(shadowOf(feedback).getNextStartedActivity());

        feedback.findViewById(R.id.feedback_activity_back).performClick();
        assertTrue(feedback.isFinishing());
    }

    /** Opens a screen as a user does: from the main screen's button. */
    private static Activity open(int button, Class<? extends Activity> screen) {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        main.findViewById(button).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        // The intent's target is checked before the screen is built from it, so a button opening
        // the wrong screen fails here.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static File write(File dir, String name) throws IOException {
        File file = new File(dir, name);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Every file holds a 4x4 JPEG, even those named .mp4; only the name and extension
            // matter to the browser.
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    private static View child(AdapterView view, int position) {
        // Idling first lets the adapter lay out its child views so getChildAt finds them.
        shadowOf(Looper.getMainLooper()).idle();
        return view.getChildAt(position);
    }

    private static FileListHolder holder(AdapterView view, int position) {
        return (FileListHolder) child(view, position).getTag();
    }

    private static String name(AdapterView view, int position) {
        return holder(view, position).name.getText().toString();
    }

    private static void click(AdapterView view, int position) {
        // The position is passed as the item id as well.
        view.performItemClick(child(view, position), position, position);
    }

    private static void press(int button) {
        // The latest dialog is taken whatever its kind and reset afterwards, so each press acts on
        // the dialog opened just before it.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowAlertDialog.reset();
    }
}
