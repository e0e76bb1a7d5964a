/*
 * Tests ImageFrament, hosted in a plain FragmentActivity, and ImageActivity against the picture
 * rows from SQLdm.queryData. The grid shows rows 120 to 179; a tap previews that row's picture
 * after an ad when the storage permission is granted, or after a permission dialog when it is not;
 * the category buttons open ImageActivity with a type, and a preview can download its picture and
 * close. start builds each activity and keeps its controller so tearDown can destroy them all.
 * openTab adds the fragment and lets 600 ms pass before reading its list, and afterAd checks
 * nothing starts until three seconds of ad time have run.
 */
package beautiful.desktop.wallpapers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import beautiful.desktop.wallpapers.activity.ImageActivity;
import beautiful.desktop.wallpapers.ad.AdActivity;
import beautiful.desktop.wallpapers.ad.AdConfig;
import beautiful.desktop.wallpapers.adapter.ImageAdapter;
import beautiful.desktop.wallpapers.entity.DataModel;
import beautiful.desktop.wallpapers.fragment.ImageFrament;
import beautiful.desktop.wallpapers.util.SQLdm;


import cc.shinichi.library.view.ImagePreviewActivity;


import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ImageFramentTest {
    /**
     * Every controller built by start, in build order, for tearDown to destroy.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();
    private FragmentActivity host;
    private RecyclerView rv1;

    @Before
    public void setUp() {
        TestSupport.adsStarted(AdConfig.VACATION_OFF_WORK);
        AdActivity.lastShowDialog = System.currentTimeMillis(); // no popup or banner in the way
    }

    /** Screens left registered on the EventBus would take the next ad's close event. */
    @After
    public void tearDown() {
        for (ActivityController<?> controller : started) controller.destroy();
    }

    private <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        started.add(controller);
        // A bare FragmentActivity is given R.style.AppTheme before setup so the fragment's views
        // inflate under it; other activities keep their own theme.
        if (type == FragmentActivity.class) controller.get().setTheme(R.style.AppTheme);
        return controller.setup().get();
    }

    private void openTab() {
        host = start(FragmentActivity.class, null);
        // commitNow adds the fragment synchronously; the 600 ms idle then lets delayed work run
        // before rv1 is read.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new ImageFrament()).commitNow();
        TestSupport.idleFor(600);
        rv1 = host.findViewById(R.id.rv1);
    }

    /** Runs the ad (it closes by itself) and returns the activity started after it, checking nothing started before. */
    private static Intent afterAd(FragmentActivity activity) {
        ShadowActivity shadow = shadowOf(activity);
        // A first idle runs the tap's immediate work; an activity started at that point would mean
        // the ad was skipped.
        TestSupport.idle();
        assertNull(shadow.getNextStartedActivity());
        TestSupport.idleFor(3000);
        return shadow.getNextStartedActivity();
    }

    /**
     * Scrolls first because findViewHolderForAdapterPosition returns null for a position with no
     * bound view, and the click would then throw.
     */
    private void tap(RecyclerView list, int position) {
        list.scrollToPosition(position);
        TestSupport.idle();
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void gridShowsRows120To179WithTitles() {
        openTab();
        List<DataModel> all = SQLdm.queryData();
        ImageAdapter adapter = (ImageAdapter) rv1.getAdapter();
        // Item 0 is row 120 and item 59 is row 179 of the full query, so the grid holds rows 120
        // to 179 inclusive: 179 - 120 + 1 = 60 items.
        assertEquals(60, adapter.getItemCount());
        assertEquals(all.get(120).getTitle(), adapter.getItem(0).getTitle());
        assertEquals(all.get(179).getImg(), adapter.getItem(59).getImg());
        // Also checks the title bound into the item view, not only the adapter data.
        TextView title = rv1.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.title);
        assertEquals(all.get(120).getTitle(), title.getText().toString());
    }

    @Test
    public void tapWithPermissionPreviewsThatPictureAfterTheAd() {
        // With the permission already granted, tapping position 5 goes straight to the ad and then
        // previews row 120 + 5 = 125.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        openTab();
        tap(rv1, 5);
        Intent preview = afterAd(host);
        assertEquals(ImagePreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(SQLdm.queryData().get(125).getImg(), preview.getStringExtra(ImagePreviewActivity.EXTRA_IMAGE));
    }

    @Test
    public void permissionDialogNoClosesYesRequestsThenPreviews() {
        openTab();
        tap(rv1, 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Declining closes the dialog; the 3000 ms wait proves no ad, preview or permission
        // request follows.
        TestSupport.find(dialog.getWindow().getDecorView(), "否").performClick();
        TestSupport.idleFor(3000);
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(host).getLastRequestedPermission());
        assertNull(shadowOf(host).getNextStartedActivity());
        host.findViewById(R.id.qib2).performClick(); // a button then opens its own target, not that picture
        assertEquals(ImageActivity.class.getName(), afterAd(host).getComponent().getClassName());

        // Position 1 maps to row 121, the picture expected in the preview below.
        tap(rv1, 1);
        dialog = ShadowDialog.getLatestDialog();
        TestSupport.find(dialog.getWindow().getDecorView(), "是").performClick();
        TestSupport.idle();
        // Robolectric records the permission request as a started activity with this action;
        // reading it also removes it, so afterAd later sees only the preview.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(host).getNextStartedActivity().getAction());
        assertFalse(dialog.isShowing());
        ShadowActivity.PermissionsRequest request = shadowOf(host).getLastRequestedPermission();
        assertEquals(Manifest.permission.MANAGE_EXTERNAL_STORAGE, request.requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        // The result is delivered by hand with the request's own code, after which the fragment
        // must run the ad and preview row 121.
        host.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        Intent preview = afterAd(host);
        assertEquals(SQLdm.queryData().get(121).getImg(), preview.getStringExtra(ImagePreviewActivity.EXTRA_IMAGE));
    }

    @Test
    public void categoryButtonsOpenImageActivityAfterTheAd() {
        openTab();
        // The index in ids is the type expected in the intent: qib1 to qib4 give 0 to 3 and
        // qtv_more gives 4.
        int[] ids = {R.id.qib1, R.id.qib2, R.id.qib3, R.id.qib4, R.id.qtv_more};
        for (int type = 0; type < ids.length; type++) {
            host.findViewById(ids[type]).performClick();
            Intent intent = afterAd(host);
            assertEquals(ImageActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(type, intent.getIntExtra("type", -1));
        }
    }

    @Test
    public void categoryScreenListsItsTypeAndPreviewDownloadsAndCloses() throws Exception {
        openTab();
        // startJump only records the intent on the host, so the test builds ImageActivity from
        // that intent itself.
        ImageActivity.startJump(host, 2);
        ImageActivity category = start(ImageActivity.class, shadowOf(host).getNextStartedActivity());
        TestSupport.idle();
        RecyclerView list = category.findViewById(R.id.list);
        ImageAdapter adapter = (ImageAdapter) list.getAdapter();
        // Type 2 lists 45 rows, each of type "2".
        assertEquals(45, adapter.getItemCount());
        for (DataModel model : adapter.getData()) assertEquals("2", model.getType());
        // Previews item 3 of the filtered list, which is why the image is read from the adapter
        // and not from the full query.
        tap(list, 3);
        Intent intent = afterAd(category);
        String image = adapter.getItem(3).getImg();
        assertEquals(image, intent.getStringExtra(ImagePreviewActivity.EXTRA_IMAGE));

        ImagePreviewActivity preview = start(ImagePreviewActivity.class, intent);
        ViewGroup root = (ViewGroup) preview.findViewById(android.R.id.content);
        // The preview's controls are reached by position in its root frame: the third child
        // downloads, the second closes.
        ViewGroup frame = (ViewGroup) root.getChildAt(0);
        frame.getChildAt(2).performClick();
        // The saved name is the last path segment of the image URL inside the download folder; the
        // test waits for the file instead of checking once.
        File saved = new File(App.getContext().getDownloadPath(), image.substring(image.lastIndexOf('/') + 1));
        assertTrue(TestSupport.waitUntil(saved::isFile));
        frame.getChildAt(1).performClick();
        assertTrue(preview.isFinishing());

        // Type 4, the one qtv_more sends, lists all 180 rows.
        ImageActivity all = start(ImageActivity.class, new Intent(host, ImageActivity.class).putExtra("type", 4));
        assertEquals(180, ((RecyclerView) all.findViewById(R.id.list)).getAdapter().getItemCount());
    }
}
