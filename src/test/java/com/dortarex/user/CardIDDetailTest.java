/*
 * Tests the ID card screens: syncing, refreshing, paging and deleting in the list as for
 * addresses, and the create and edit forms that attach at most three pictures from the gallery or
 * camera, shrink and upload each one, and save the card with the uploaded names joined by
 * semicolons. Before each test a Pictures provider is registered under the media store authority,
 * so the app's inserts, path queries and reads of picture URIs reach files in the cache directory.
 * The attach helper replays the gallery or camera result the form asks for and returns the toast
 * the upload ends with.
 */
package com.dortarex.user;

import static com.dortarex.user.AddressBookTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import android.app.Activity;
import android.content.*;
import android.database.*;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.widget.*;
import com.dortarex.view.XListView;
import com.google.gson.JsonObject;
import com.web.aplus100.AppTest;
import com.web.aplus100.Front.dao.CardIDDetail;
import com.web.aplus100.Front.dao.CardIDDetails;
import com.web.aplus100.Front.dao.CustomerUser;
import com.web.aplus100.R;
import java.awt.image.BufferedImage;
import java.io.*;
import java.nio.file.Files;
import java.util.*;
import javax.imageio.ImageIO;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class CardIDDetailTest extends AppTest {

    /** The phone's media store, where gallery and camera keep pictures: a row per file, its path in _data. */
    public static class Pictures extends ContentProvider {
        /**
         * Row ids are list positions plus one: insert appends and returns the new size, while
         * query and openFile subtract one, so the first picture has id 1.
         */
        final List<File> files = new ArrayList<File>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Only a file name is recorded and the values are ignored; the file comes into being
            // when the URI is opened for writing.
            files.add(new File(getContext().getCacheDir(), "IMG_" + files.size() + ".jpg"));
            return ContentUris.withAppendedId(uri, files.size());
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor row = new MatrixCursor(new String[]{MediaStore.MediaColumns.DATA});
            // Projection and selection are ignored: every query returns one row holding that id's
            // file path under _data.
            row.addRow(new Object[]{files.get((int) ContentUris.parseId(uri) - 1).getPath()});
            return row;
        }

        /** No type, so pictures are read as streams (Robolectric's legacy decoder reads no descriptors). */
        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            // parseMode turns the mode string into flags; "w" creates the file, which is how
            // attach writes a picture where the camera would have.
            return ParcelFileDescriptor.open(files.get((int) ContentUris.parseId(uri) - 1), ParcelFileDescriptor.parseMode(mode));
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            // Update and delete change nothing and report 0 rows.
            return 0;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void mediaStore() {
        // A fresh Pictures is registered before each test, so picture ids start again at 1.
        Robolectric.setupContentProvider(Pictures.class, MediaStore.AUTHORITY);
    }

    static File jpeg(int width, int height) throws Exception {
        File file = File.createTempFile("photo", ".jpg");
        // ImageIO writes an all-black RGB JPEG of that size; the tests compare only its
        // dimensions.
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "jpg", file);
        return file;
    }

    @SuppressWarnings("unchecked")
    private List<JsonObject> onServer(CustomerUser user) {
        return (List<JsonObject>) company.answer("Customer/CardIDDetail/GetCardIDDetailJson", "{\"UserID\":" + user.getId() + "}");
    }

    /** A card the user keeps on the server only, with one uploaded photo of 120x80. */
    private long cardOnServer(CustomerUser user, String name) throws Exception {
        // System.nanoTime keeps each seeded image name distinct when cards are seeded in a loop.
        String image = user.getUserName() + "_" + System.nanoTime() + ".jpg";
        // The photo is sent as Base64 in the img field, uploaded before the card that names it.
        String jpeg = Base64.getEncoder().encodeToString(Files.readAllBytes(jpeg(120, 80).toPath()));
        company.answer("Customer/CardIDDetail/UploadImage", "{\"name\":\"" + image + "\",\"img\":\"" + jpeg + "\"}");
        return ((JsonObject) company.answer("Customer/CardIDDetail/SaveUserCard", "{\"UserID\":" + user.getId() + ",\"Name\":\"" + name
                + "\",\"IDCardNo\":\"44030019900101123X\",\"IDCardImage\":\"" + image + "\",\"Status\":\"Check\"}")).get("id").getAsLong();
    }

    /** Chooses 相册 (0) or 相机 (1) and answers as that app does (the camera fills the row it was given); the toast that follows. */
    static String attach(Activity screen, int source, Object picture) throws Exception {
        return attach(screen, source, picture, null);
    }

    /** As above, with what the camera answers besides the picture it wrote (null, or an intent with no URI). */
    static String attach(Activity screen, int source, Object picture, Intent cameraAnswer) throws Exception {
        screen.findViewById(R.id.btnimage).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(source);
        // peekNextStartedActivityForResult reads the form's request without removing it; the
        // action must match the chosen source.
        Intent request = shadowOf(screen).peekNextStartedActivityForResult().intent;
        assertEquals(source == 1 ? MediaStore.ACTION_IMAGE_CAPTURE : Intent.ACTION_GET_CONTENT, request.getAction());
        // A Uri picture is used as given; otherwise the camera gets the EXTRA_OUTPUT the form
        // supplied, and the gallery a new media store row. For example, attach(screen, 1, file)
        // copies file to the form's output URI.
        Uri uri = picture instanceof Uri ? (Uri) picture : source == 1 ? (Uri) request.getParcelableExtra(MediaStore.EXTRA_OUTPUT)
                : screen.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
        // When the picture is a Uri nothing is written, which is how a picture with no file behind
        // it is offered.
        if (picture instanceof File)
            try (OutputStream out = screen.getContentResolver().openOutputStream(uri)) {
                Files.copy(((File) picture).toPath(), out);
            }
        // Toasts are cleared first so that the wait below sees only the toast this attachment
        // causes.
        ShadowToast.reset();
        // The gallery answers with the URI as data; the camera answers with cameraAnswer, null or
        // an intent with no URI, so the form must find the picture where it asked for it to be
        // written.
        shadowOf(screen).receiveResult(request, Activity.RESULT_OK, source == 1 ? cameraAnswer : new Intent().setData(uri));
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void listSyncsRefreshesLoadsMoreAndDeletesAfterConfirming() throws Exception {
        CustomerUser user = signIn(true);
        for (int i = 1; i <= 12; i++)
            cardOnServer(user, "持证人" + i);
        XListView list = Robolectric.buildActivity(CardIDDetailIndex.class).setup().get().findViewById(R.id.xListViewIndex);
        // Twelve cards give a first page of ten; after a thirteenth, a refresh keeps ten headed by
        // 持证人13, and load more brings the total to thirteen.
        waitUntil(() -> rows(list).getCount() == 10);
        cardOnServer(user, "持证人13");
        refreshOrLoadMore(list, true);
        waitUntil(() -> rows(list).getCount() == 10 && ((CardIDDetail) rows(list).getItem(0)).getName().equals("持证人13"));
        refreshOrLoadMore(list, false);
        waitUntil(() -> rows(list).getCount() == 13);

        // Position 1 is the first data row, 持证人13, because the header takes position 0.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 0);
        confirm("确定删除此信息?");
        waitUntil(() -> rows(list).getCount() == 12);
        assertEquals(12, onServer(user).size());
        // The first row is now 持证人12, so the newest card was the one deleted.
        assertEquals("持证人12", ((CardIDDetail) rows(list).getItem(0)).getName());
    }

    @Test
    public void addACardWithAPictureFromTheGalleryAndOneFromTheCamera() throws Exception {
        CustomerUser user = signIn(true);
        CardIDDetailIndex index = Robolectric.buildActivity(CardIDDetailIndex.class).setup().get();
        index.findViewById(R.id.imgAdd).performClick();
        CreateCardIDDetail create = Robolectric.buildActivity(CreateCardIDDetail.class, shadowOf(index).getNextStartedActivity()).setup().get();
        type(create, R.id.edName, "张三");
        type(create, R.id.edIDCardNo, "440300199001011234");
        assertEquals("上传成功", attach(create, 0, jpeg(800, 600)));
        Thread.sleep(1000); // uploads are named to the second
        assertEquals("上传成功", attach(create, 1, jpeg(1920, 1600)));
        // Each thumbnail shows its picture, read through its content URI.
        LinearLayout thumbnails = create.findViewById(R.id.linearUpdate);
        // Children 0 and 1 of the layout are always there and are not pictures, so the attached
        // thumbnails start at index 2.
        assertEquals(800, ((ImageView) thumbnails.getChildAt(2)).getDrawable().getIntrinsicWidth());
        assertEquals(1920, ((ImageView) thumbnails.getChildAt(3)).getDrawable().getIntrinsicWidth());

        create.findViewById(R.id.btnsave).performClick();
        waitUntil(create::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertEquals(CardIDDetailIndex.class.getName(), opened(create));
        JsonObject saved = onServer(user).get(0);
        assertEquals("张三 440300199001011234 Check", fields(saved, "Name IDCardNo Status"));
        // Each picture went up made small (halved while it stays at least 480x800).
        TreeSet<Integer> widths = new TreeSet<Integer>();
        for (String image : saved.get("IDCardImage").getAsString().split(";"))
            widths.add(ImageIO.read(new ByteArrayInputStream(company.image(image))).getWidth());
        // The TreeSet sorts the widths, so upload order does not matter: 800x600 halved would be
        // 400x300 and stays 800 wide, while 1920x1600 halves once to 960x800, whose next halving,
        // 480x400, would be too small.
        assertEquals("[800, 960]", widths.toString());
        // The phone's copy is found under the id the server gave the card.
        assertEquals("张三", CardIDDetails.Instance(app).GetByID(saved.get("id").getAsInt()).getName());
    }

    @Test
    public void editACardLoadingItsOriginalPictureOnRequest() throws Exception {
        CustomerUser user = signIn(true);
        long id = cardOnServer(user, "李四");
        // The name of the card's original image is kept so that it can be found among the names
        // after the edit.
        String image = onServer(user).get(0).get("IDCardImage").getAsString();
        CardIDDetailIndex index = Robolectric.buildActivity(CardIDDetailIndex.class).setup().get();
        XListView list = index.findViewById(R.id.xListViewIndex);
        waitUntil(() -> rows(list).getCount() == 1);
        list.performItemClick(null, 1, 0);
        EidtCardIDDetail edit = Robolectric.buildActivity(EidtCardIDDetail.class, shadowOf(index).getNextStartedActivity()).setup().get();
        assertEquals("李四", ((EditText) edit.findViewById(R.id.edName)).getText().toString());
        // The thumbnail is a placeholder (60x60) until a confirmed tap loads the original (120x80).
        ImageView thumbnail = (ImageView) ((LinearLayout) edit.findViewById(R.id.linearUpdate)).getChildAt(2);
        thumbnail.performClick();
        confirm("加载图片会消耗一些流量，确定要加载图片？");
        // The wait ends when the placeholder has been replaced by the 120-wide original.
        waitUntil(() -> ((BitmapDrawable) thumbnail.getDrawable()).getBitmap().getWidth() == 120);

        assertEquals("上传成功", attach(edit, 0, jpeg(200, 100)));
        Thread.sleep(1000); // uploads are named to the second
        // A camera may answer with an intent that carries no URI: the picture is where it was asked to write it.
        assertEquals("上传成功", attach(edit, 1, jpeg(300, 200), new Intent()));
        type(edit, R.id.edName, "李四二");
        edit.findViewById(R.id.btnsave).performClick();
        waitUntil(edit::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertEquals(CardIDDetailIndex.class.getName(), opened(edit));
        assertEquals(1, onServer(user).size());
        List<String> images = Arrays.asList(onServer(user).get(0).get("IDCardImage").getAsString().split(";"));
        // Three names: the original image plus the two uploaded during the edit.
        assertTrue(images.size() == 3 && images.contains(image));
        // The phone's copy, under the same id, carries the new name.
        assertEquals("李四二", CardIDDetails.Instance(app).GetByID((int) id).getName());
    }

    @Test
    public void theFormRefusesNoPictureAShortNumberAFourthPictureAndOneWithNoPath() throws Exception {
        signIn(true);
        CreateCardIDDetail.actionStart(Robolectric.buildActivity(CardIDDetailIndex.class).setup().get());
        CreateCardIDDetail create = Robolectric.buildActivity(CreateCardIDDetail.class).setup().get();
        create.findViewById(R.id.btnsave).performClick();
        // With no picture attached, saving is refused at the pictures before the name or number
        // are checked.
        assertEquals("附件不能为空，请上传附件", ShadowToast.getTextOfLatestToast());

        // A picture another app serves with no file path behind it can't be made small.
        assertEquals("上传失败，手机版本不兼容", attach(create, 0, Uri.parse("content://com.example.cloud/photos/1")));
        LinearLayout thumbnails = create.findViewById(R.id.linearUpdate);
        // Only the two fixed children remain, so the failed picture added no thumbnail.
        assertEquals(2, thumbnails.getChildCount());

        // A long press removes a picture after confirming, and saving is refused again.
        File picture = jpeg(300, 200);
        attach(create, 0, picture);
        // Child 2 is the one attached picture.
        thumbnails.getChildAt(2).performLongClick();
        confirm("确定要删除附件吗？");
        assertEquals(2, thumbnails.getChildCount());
        create.findViewById(R.id.btnsave).performClick();
        assertEquals("附件不能为空，请上传附件", ShadowToast.getTextOfLatestToast());

        // The same file can be attached again, and the camera path succeeds with an answer that
        // carries no URI.
        assertEquals("上传成功", attach(create, 1, picture, new Intent()));
        // One camera picture and two more from the gallery make three, so the next add is refused
        // with a toast and no dialog.
        for (int i = 0; i < 2; i++)
            attach(create, 0, picture);
        ShadowToast.reset();
        create.findViewById(R.id.btnimage).performClick();
        assertEquals("附件最多上传3张", ShadowToast.getTextOfLatestToast());

        type(create, R.id.edName, "王五");
        // An eleven-digit number is too short: the field is marked with an error and the form
        // stays open.
        type(create, R.id.edIDCardNo, "44030019900");
        create.findViewById(R.id.btnsave).performClick();
        assertNotNull(((EditText) create.findViewById(R.id.edIDCardNo)).getError());
        assertFalse(create.isFinishing());
    }

    @Test
    public void aFormRestoredWithoutItsCallerGoesBackByClosing() {
        signIn(true);
        // The system ended the app while the form was open: statics are gone.
        CreateCardIDDetail.classFlag = null;
        CreateCardIDDetail create = Robolectric.buildActivity(CreateCardIDDetail.class).setup().get();
        // With no caller recorded, the back image finishes the form.
        create.findViewById(R.id.imgback).performClick();
        assertTrue(create.isFinishing());
    }

    @Test
    public void aListScrolledWhileARefreshLoadsStaysWhole() throws Exception {
        CustomerUser user = signIn(true);
        // Ten cards fill exactly one page.
        for (int i = 1; i <= 10; i++)
            cardOnServer(user, "持证人" + i);
        XListView list = Robolectric.buildActivity(CardIDDetailIndex.class).setup().get().findViewById(R.id.xListViewIndex);
        waitUntil(() -> rows(list).getCount() == 10);
        failedRefresh(list, "Customer/CardIDDetail/QueryCardIDDetails");
        // After failedRefresh has run against the card query endpoint, the list is expected to
        // hold no rows.
        assertEquals(0, rows(list).getCount());
    }
}
