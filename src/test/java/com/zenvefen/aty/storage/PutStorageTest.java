/*
 * Drives the put-in screen PutStorageActivity and its result screen under Robolectric against a
 * local TestServer, then checks the requests the server recorded, the toasts and the screens
 * started. setUp stubs the detail, warehouse and user-list endpoints and waits for the shared
 * lookup lists. It also stores a uid and an ERP user in preferences and grants three ERP rights,
 * all before any activity is built. Each test opens the screen through open, taps the next button,
 * and checks which of erp/editStock or erp/putIn was called, with what, and what came after.
 */
package com.zenvefen.aty.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.luck.picture.lib.entity.LocalMedia;
import com.zenvefen.Constant.Constan;
import com.zenvefen.R;
import com.zenvefen.TestServer;
import com.zenvefen.Utils.SharePreferenceUtils;
import com.zenvefen.aty.erp.PutStorageResultActivity;
import com.zenvefen.base.MainApplication;
import com.zenvefen.domain.ErpPermission;
import com.zenvefen.domain.ErpUserInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;

/** 商品入库: a new good, editing one, copying one, and the result screen after a put-in. */
@RunWith(RobolectricTestRunner.class)
public class PutStorageTest {
    /**
     * Detail reply for good 7, made by replacing the closing brace of SearchStorageTest.GOOD with
     * extra fields. GOOD holds no nested object, so its only '}' is the last one and the new
     * fields land inside the object. checkoutBy is -1, and warehouseId "1" matches the stored
     * user's warehouse.
     */
    private static final String DETAIL = SearchStorageTest.GOOD.replace("}", ",\"introduceImg\":\"http://img/a.jpg\","
            + "\"coverImg\":\"http://img/a.jpg\",\"brandId\":3,\"categoryId\":2,\"commodityPurity\":\"九成新\","
            + "\"warehouseId\":\"1\",\"checkoutBy\":-1}");
    /**
     * JUnit makes a new test instance per test, so each test gets its own server and its own
     * stubs.
     */
    private final TestServer server = new TestServer();

    @Before
    public void setUp() throws Exception {
        server.data("erp/commodityDetail", DETAIL)
                .data("erp/storeList", "[{\"warehouseId\":1,\"warehouseName\":\"一号仓\"}]")
                .data("erp/normalUserList", "[]")
                .start();
        // Blocks until the category and condition lists exist, so the screen's pickers have rows
        // to show.
        Views.loadStaticData();
        SharePreferenceUtils.putString(MainApplication.getInstance(), "uid", "1001");
        ErpUserInfo info = new ErpUserInfo();
        info.warehouseId = "1";
        info.userName = "李老板";
        // Stored under Constan.ERPINFO with warehouseId "1", the same id the stubbed warehouse
        // list returns.
        SharePreferenceUtils.putObject(MainApplication.getInstance(), Constan.ERPINFO, info);
        // Views.grant builds 18 rights and flags only these three, by each right's index.
        Views.grant(ErpPermission.ErpPer.批量移库, ErpPermission.ErpPer.修改库存, ErpPermission.ErpPer.成本价);
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    private PutStorageActivity open(Intent intent) {
        // setup() runs create, start and resume. The wait then requires tv_next to be shown, not
        // just inflated, and fails the test if idleUntil gives up first.
        PutStorageActivity aty = Robolectric.buildActivity(PutStorageActivity.class, intent).setup().get();
        assertTrue(TestServer.idleUntil(() -> Views.ready(aty, R.id.tv_next)));
        return aty;
    }

    private static Intent intent() {
        return new Intent(RuntimeEnvironment.getApplication(), PutStorageActivity.class);
    }

    /**
     * An id without isnew means editing an existing good: the save must go to erp/editStock only,
     * and no result screen may follow.
     */
    @Test
    public void editedGoodIsSavedUnderItsId() {
        server.data("erp/editStock", DETAIL);
        PutStorageActivity aty = open(intent().putExtra("id", "7"));
        aty.findViewById(R.id.option5).performClick();
        androidx.recyclerview.widget.RecyclerView grades = Views.popup().findViewById(R.id.sw_data);
        // Taps the fourth row (position 3). If that row has no view holder yet, Views.tapRow first
        // lays the list out at 480x1600.
        Views.tapRow(grades, 3);
        assertTrue(Views.shows(grades, "N级") && Views.shows(grades, "9新以下"));
        aty.findViewById(R.id.tv_next).performClick();
        assertTrue(TestServer.idleUntil(aty::isFinishing));
        String sent = server.sentTo("erp/editStock");
        // The recorded request is expected to be the path, a space, then form fields starting with
        // id=7 and the image URL from DETAIL.
        assertTrue(sent, sent.startsWith("erp/editStock id=7&imgStr=http://img/a.jpg&"));
        // The grade row tapped is sent inside the JSON field obj as B级.
        assertTrue(sent, sent.contains("\"obj\":\"B级\""));
        assertNull(server.sentTo("erp/putIn"));
        // Editing ends by finishing the screen without starting the result screen.
        assertNull(shadowOf(aty).getNextStartedActivity());
    }

    /**
     * isnew together with id and obj=copy loads good 7 but saves it as a new good through
     * erp/putIn.
     */
    @Test
    public void copiedGoodIsPutInAsNewAndResultShown() {
        // The putIn reply differs from DETAIL only in id (9), so the last assertion can tell the
        // reply apart from the loaded detail.
        server.data("erp/putIn", DETAIL.replace("\"id\":7", "\"id\":9"));
        PutStorageActivity aty = open(intent().putExtra("isnew", true).putExtra("id", "7").putExtra("obj", "copy"));
        aty.findViewById(R.id.tv_next).performClick();
        assertTrue(TestServer.idleUntil(aty::isFinishing));
        assertNull(server.sentTo("erp/editStock"));
        String sent = server.sentTo("erp/putIn");
        // No id field comes first here, unlike the edit request, so the copy is not tied to good
        // 7.
        assertTrue(sent, sent.startsWith("erp/putIn imgStr=http://img/a.jpg&"));
        // DETAIL has checkoutBy -1, and the request must not carry 请选择 as the checkoutName value.
        assertFalse(sent, sent.contains("checkoutName=请选择"));
        Intent next = shadowOf(aty).getNextStartedActivity();
        assertEquals(PutStorageResultActivity.class.getName(), next.getComponent().getClassName());
        // The result screen receives the putIn reply, which is shown by its id 9.
        assertTrue(next.getStringExtra("obj").contains("\"id\":9"));
    }

    /**
     * A new good with no image: the toast must be 请选择商品图片, no putIn is sent, and the screen stays
     * open.
     */
    @Test
    public void newGoodWithoutPhotoIsRefused() {
        PutStorageActivity aty = open(intent().putExtra("isnew", true));
        aty.findViewById(R.id.tv_next).performClick();
        assertTrue(TestServer.idleUntil(() -> "请选择商品图片".equals(ShadowToast.getTextOfLatestToast())));
        assertNull(server.sentTo("erp/putIn"));
        assertFalse(aty.isFinishing());
    }

    @Test
    public void pickedPhotoIsUploadedThenRequiredFieldsChecked() throws Exception {
        // The whole response body is given here, with the uploaded link under data.
        server.reply("file/imagesave", "{\"code\":200,\"success\":true,\"data\":{\"link\":\"http://img/new.jpg\"}}");
        PutStorageActivity aty = open(intent().putExtra("isnew", true));
        File photo = File.createTempFile("photo", ".jpg");
        LocalMedia media = new LocalMedia();
        media.setCompressed(true);
        media.setCompressPath(photo.getPath());
        ArrayList<LocalMedia> picked = new ArrayList<>();
        picked.add(media);
        // What the photo picker (request 5003) hands back.
        aty.onActivityResult(5003, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("extra_result_media", picked));
        assertTrue(TestServer.idleUntil(() -> server.sentTo("file/imagesave") != null));
        // The condition never holds, so this runs the looper until idleUntil gives up. That lets
        // the upload reply be handled before next is tapped.
        TestServer.idleUntil(() -> false);
        aty.findViewById(R.id.tv_next).performClick();
        assertTrue(TestServer.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null));
        // With the photo in place, next is still refused, but for some other required field rather
        // than the missing image.
        assertFalse("请选择商品图片".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(server.sentTo("erp/putIn"));
    }

    @Test
    public void sharedSheetOpensPutInAndIsUploaded() throws Exception {
        // The file upload reply carries a null payload; the test only checks that the request was
        // made.
        server.data("file/Filesave", "null");
        File sheet = File.createTempFile("stock", ".xls");
        Intent share = new Intent(Intent.ACTION_SEND).setType("application/vnd.ms-excel")
                .putExtra(Intent.EXTRA_STREAM, android.net.Uri.fromFile(sheet));
        // Resolving through the package manager proves the manifest routes ACTION_SEND of an Excel
        // sheet to PutStorageActivity.
        android.content.pm.ResolveInfo found = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(share, 0);
        assertEquals(PutStorageActivity.class.getName(), found.activityInfo.name);
        // Opened with an explicit component, keeping the stream extra, as the system would do
        // after resolving.
        open(share.setClassName(found.activityInfo.packageName, found.activityInfo.name));
        assertTrue(TestServer.idleUntil(() -> server.sentTo("file/Filesave") != null));
        // The upload request must name the shared temp file.
        assertTrue(server.sentTo("file/Filesave").contains(sheet.getName()));
    }

    @Test
    public void resultScreenOffersAnotherPutIn() {
        // The result screen takes obj as a JSON array, here holding the one DETAIL object.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PutStorageResultActivity.class).putExtra("obj", "[" + DETAIL + "]");
        PutStorageResultActivity aty = Robolectric.buildActivity(PutStorageResultActivity.class, intent).setup().get();
        assertTrue(TestServer.idleUntil(() -> aty.findViewById(R.id.tv_again) != null));
        aty.findViewById(R.id.tv_again).performClick();
        Intent next = shadowOf(aty).getNextStartedActivity();
        assertEquals(PutStorageActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("isnew", false));
        // After tapping again, the result screen must have started a new-good PutStorageActivity
        // and finished itself.
        assertTrue(aty.isFinishing());
    }
}
