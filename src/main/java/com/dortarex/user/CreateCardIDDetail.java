/*
 * Runs a screen where the signed-in user enters a name and ID card number and attaches photos,
 * then submits them as one record. Each photo comes from the gallery or the camera through
 * onActivityResult, is shrunk by BitmapHelper, turned into a string and uploaded with
 * CardIDDetails.SynchUploadImage. The server's reply string is kept in listUriMap under the id of
 * a new thumbnail view. Save validates the fields with FireEye, joins the stored strings and sends
 * a CardIDDetail through SynchSave. The static classFlag, set by actionStart, decides whether
 * back, save and the back button only finish or also reopen the caller.
 */
package com.dortarex.user;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.dortarex.data.IRequest;
import com.dortarex.fireeye.FireEye;
import com.dortarex.fireeye.MessageDisplay;
import com.dortarex.fireeye.TestResult;
import com.dortarex.fireeye.Type;
import com.dortarex.publicfunction.ActivityCollector;
import com.dortarex.publicfunction.BitmapHelper;
import com.dortarex.publicfunction.Progress;
import com.dortarex.publicfunction.PubActivity;
import com.dortarex.publicfunction.ToastMeassage;
import com.dortarex.waybill.CreateWaybill;
import com.dortarex.waybill.DetailWaybill;
import com.web.aplus100.Front.dao.CardIDDetail;
import com.web.aplus100.Front.dao.CardIDDetails;
import com.web.aplus100.Front.dao.CustomerUser;
import com.web.aplus100.Front.dao.CustomerUsers;
import com.web.aplus100.MainSetting;
import com.web.aplus100.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class CreateCardIDDetail extends PubActivity
{
    /**
     * Tag for the debug logs written while choosing the photo folder in getOutputMediaFile.
     */
    private static final String LOG_TAG = "HelloCamera";

    //调用拍照相关功能
    public static final int MEDIA_TYPE_IMAGE = 0;
    public static final int MEDIA_TYPE_CAMER = 1;


    /**
     * Static, so it holds the class of the last context passed to actionStart and is shared by
     * every instance; it stays null if this screen was never started through actionStart.
     */
    static Class<?> classFlag;

    /**
     * Request codes for gallery and camera; onActivityResult never reads requestCode, so both
     * results take the same path.
     */
    public final int SELECT_PICTURE = 100;
    public final int SELECT_CAMER=200;

    Bitmap bmp = null;
    Message msg = new Message();
    File picFile;
    private Uri fileUri;
    ProgressDialog progressDialog;
    Button btnsave,btnimage;
    Button imgback;
    private ProgressBar loadprogessbar;
    FireEye eye;
    LinearLayout linearUpdate;
    /**
     * Maps each thumbnail's view id to the string the server returned for that upload; its values
     * become the image field on save, and an empty map blocks saving.
     */
    Map<Integer, String> listUriMap = new HashMap<Integer, String>();
    /**
     * Static and raised by 100 before each use, so ids run 10100, 10200 and so on, and keep
     * growing across instances of this screen.
     */
    public static int IMGID=10000;

    EditText edName,edIDCardNo;
    /**
     * Read once when the instance is constructed; save takes the user id from it, while the upload
     * callback fetches the current user again for the file name.
     */
    public CustomerUser customeruser = CustomerUsers.Instance(this).getCurrent();

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.create_user_card);

        btnimage = (Button) findViewById(R.id.btnimage);
        btnsave = (Button) findViewById(R.id.btnsave);
        linearUpdate = (LinearLayout) findViewById(R.id.linearUpdate);
        this.edName = (EditText) this.findViewById(R.id.edName);
        this.edIDCardNo = (EditText) this.findViewById(R.id.edIDCardNo);
        loadprogessbar = (ProgressBar) findViewById(R.id.loadprogessbar);

        //表单验证
        LinearLayout form = (LinearLayout) this.findViewById(R.id.reativelayout);
        imgback=(Button) findViewById(R.id.imgback);
        imgback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When opened from CreateWaybill or DetailWaybill, or from a caller no longer known after
                // a restore, finishing alone is relied on to return there.
                // Any other caller gets a new instance started, and then this screen finishes.
                if (classFlag==null || classFlag== CreateWaybill.class || classFlag==DetailWaybill.class)
                {
                    CreateCardIDDetail.this.finish();
                }
                else
                {
                    Intent intent = new Intent(CreateCardIDDetail.this, classFlag);
                    CreateCardIDDetail.this.startActivity(intent);
                    CreateCardIDDetail.this.finish();
                }
            }
        });

        // messageDisplay is an instance field initializer, so it is already set at construction
        // even though it is declared further down.
        eye = new FireEye(form,messageDisplay);
        btnimage.setOnClickListener(new View. OnClickListener()
        {
            public void onClick(View v)
            {
                // Counts every child of linearUpdate, including any child the layout defines
                // besides thumbnails; the source dialog opens only while there are four or fewer.
                if (linearUpdate.getChildCount()>4)
                {
                    com.dortarex.publicfunction.ToastMeassage.MessageLong(CreateCardIDDetail.this, "附件最多上传3张");
                }
                else
                {
                    CharSequence[] items = { "相册", "相机" };
                    new AlertDialog.Builder(CreateCardIDDetail.this)
                            .setTitle("选择图片来源")
                            .setItems(items, new DialogInterface.OnClickListener()
                            {
                                public void onClick(DialogInterface dialog, int which)
                                {
                                    try
                                    {
                                        if (which == 0)
                                        {
                                            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                                            intent.addCategory(Intent.CATEGORY_OPENABLE);
                                            intent.setType("image/*");
                                            // The crop and scale extras are only hints; a picker
                                            // app may ignore them.
                                            intent.putExtra("crop",true);
                                            intent.putExtra("scale",true);
                                            startActivityForResult(intent, SELECT_PICTURE);
                                        }
                                        else
                                        {
                                            //照相
                                            Intent intent=new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                            // The timestamp only titles the MediaStore row that
                                            // the camera writes into.
                                            SimpleDateFormat timeStampFormat = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss");
                                            String filename = timeStampFormat.format(new Date());
                                            ContentValues values = new ContentValues();
                                            values.put(MediaStore.Images.Media.TITLE,filename);
                                            // A row is created in the shared image store first,
                                            // and its URI is passed to the camera as the output
                                            // target and kept in photoUri. onActivityResult falls
                                            // back on that field when the result carries no URI.
                                            photoUri=getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,values);
                                            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);

                                            startActivityForResult(intent, SELECT_CAMER);
                                        }
                                    }
                                    catch (Exception ex)
                                    {
                                        ToastMeassage.MessageLong(CreateCardIDDetail.this, "获取照片失败");
                                    }
                                }
                            }).create().show();
                }
            }
        });

        btnsave.setOnClickListener(new View. OnClickListener()
        {
            public void onClick(View v)
            {
                // Checked before field validation, so a form with no uploaded photo never reaches
                // FireEye.
                if (listUriMap.size()==0)
                {
                    ToastMeassage.MessageLong(CreateCardIDDetail.this,"附件不能为空，请上传附件");
                }
                else
                {
                    // Rules are registered on each save attempt: the name is required, and the ID
                    // number is required and must be at least 15 characters long.
                    eye.add(R.id.edName, Type.Required);
                    eye.add(R.id.edIDCardNo, Type.Required,Type.MinLength.value(15L));
                    eye.applyInputType();
                    TestResult r = eye.test();
                    if(!r.passed)
                    {
                        return;
                    }

                    progressDialog = Progress.show(CreateCardIDDetail.this, true);

                    // Values are joined with semicolons, e.g. stored strings "a" and "b" become
                    // "a;b"; the order is HashMap iteration order, not the order of upload.
                    String imgValue = TextUtils.join(";",listUriMap.values());
                    CardIDDetail user = new CardIDDetail();
                    user.setUserID(customeruser.getId().intValue());
                    user.setName(edName.getText().toString());
                    user.setIDCardNo(edIDCardNo.getText().toString());
                    user.setIDCardImage(imgValue);
                    // New records are always sent with status "Check".
                    user.setStatus("Check");

                    CardIDDetails.Instance(CreateCardIDDetail.this).SynchSave(user,new IRequest<Integer>() {
                        @Override
                        public void Success(Integer obj) {

                            // The progress dialog is dismissed before the toast and the
                            // navigation, so it does not outlive the finishing activity.
                            progressDialog.dismiss();
                            ToastMeassage.MessageLong(CreateCardIDDetail.this,"保存成功");

                            // The same navigation rule as the back button: waybill callers and
                            // unknown callers get a plain finish, any other caller is restarted.
                            if (classFlag==null || classFlag== CreateWaybill.class || classFlag==DetailWaybill.class)
                            {
                                CreateCardIDDetail.this.finish();
                            }
                            else
                            {
                                Intent intent = new Intent(CreateCardIDDetail.this, classFlag);
                                CreateCardIDDetail.this.startActivity(intent);
                                CreateCardIDDetail.this.finish();
                            }
                        }

                        @Override
                        public void Failure(Integer obj) {
                            progressDialog.dismiss();
                            ToastMeassage.MessageLong(CreateCardIDDetail.this,"保存失败，请重新尝试");
                        }
                    });
                }
            }
        });
    }

    private Uri getOutputMediaFileUri(int type)
    {
        return Uri.fromFile(getOutputMediaFile(type));
    }

    @Override
    public void onBackPressed()
    {
        // The default implementation already finishes this activity; the branch below only adds
        // starting classFlag for callers other than the two waybill screens.
        super.onBackPressed();

        if (classFlag==null || classFlag== CreateWaybill.class || classFlag==DetailWaybill.class)
        {
            CreateCardIDDetail.this.finish();
        }
        else
        {
            Intent intent = new Intent(CreateCardIDDetail.this, classFlag);
            CreateCardIDDetail.this.startActivity(intent);
            CreateCardIDDetail.this.finish();
       }
    }

    /**
     * Picks the public Pictures folder's aplus100 directory when external storage is mounted,
     * otherwise an aplus100 directory in app-private storage. It creates the directory when
     * missing and returns null if that fails.
     */
    private File getOutputMediaFile(int type)
    {
        File mediaStorageDir = null;

        try {

            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {

                mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_PICTURES), "aplus100");

            } else {
                mediaStorageDir = new File(this.getApplicationContext().getFilesDir(), "aplus100");
            }

            Log.d(LOG_TAG, "Successfully created mediaStorageDir: " + mediaStorageDir);

        } catch (Exception e) {
            e.printStackTrace();
            Log.d(LOG_TAG, "Error in Creating mediaStorageDir: " + mediaStorageDir);
        }

        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {
                Log.d(LOG_TAG, "failed to create directory, check if you have the WRITE_EXTERNAL_STORAGE permission");
                return null;
            }
        }

        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        File mediaFile = null;
        // Only MEDIA_TYPE_IMAGE yields a file, named like IMG_yyyyMMdd_HHmmss.jpg;
        // MEDIA_TYPE_CAMER or any other type returns null.
        if (type == MEDIA_TYPE_IMAGE)
        {
            mediaFile = new File(mediaStorageDir.getPath() + File.separator+ "IMG_"+ timeStamp + ".jpg");

        }

        return mediaFile;
    }


    /**
     * Decodes in two passes. The first pass reads only the image size, and the second decodes with
     * a sample size fitted to the display.
     */
    private Bitmap getBitMapFromPath(String imageFilePath)
    {
        Display currentDisplay = getWindowManager().getDefaultDisplay();
        int dw=currentDisplay.getWidth();
        int dh=currentDisplay.getHeight();
        BitmapFactory.Options bmpFactoryOptions = new BitmapFactory.Options();
        bmpFactoryOptions.inJustDecodeBounds = true;

        BitmapFactory.decodeFile(imageFilePath, bmpFactoryOptions);
        int heightRatio = (int) Math.ceil(bmpFactoryOptions.outHeight
                / (float) dh);
        int widthRatio = (int) Math.ceil(bmpFactoryOptions.outWidth
                / (float) dw);
        // Subsampling applies only when both dimensions exceed the screen, and the larger ratio
        // wins. E.g. a 4000x3000 image on a 1080x1920 display gives widthRatio ceil(3.70)=4 and
        // heightRatio ceil(1.56)=2, so inSampleSize is 4. A 2000x1000 image on that display has
        // heightRatio 1, so it is decoded at full size.
        if (heightRatio > 1 && widthRatio > 1)
        {
            if (heightRatio > widthRatio)
            {
                bmpFactoryOptions.inSampleSize = heightRatio;
            }
            else
            {
                bmpFactoryOptions.inSampleSize = widthRatio;
            }
        }
        // Must be reset before the second decode, or decodeFile would again return only bounds and
        // no bitmap.
        bmpFactoryOptions.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(imageFilePath, bmpFactoryOptions);
    }

    //表单验证
    MessageDisplay messageDisplay = new MessageDisplay()
    {
        @Override
        public void dismiss(TextView field)
        {
            field.setError(null);
        }

        @Override
        public void show(TextView field, String message)
        {
            CharSequence html=Html.fromHtml("<font color=#808183>"+ message +"</font>");
            field.setError(html);
        }
    };

    /**
     * Set by the camera branch before launch and read in onActivityResult as the capture target.
     */
    Uri photoUri;

    //返回方法
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        if (resultCode == RESULT_OK)
        {
            // The spinner is shown for every successful result and must be hidden on each exit
            // path below: upload success, upload failure, null bitmap, missing URI and exception.
            loadprogessbar.setVisibility(View.VISIBLE);
            Uri mImageCaptureUri=null;
            // Gallery results carry the picked URI in data. A camera launched with EXTRA_OUTPUT
            // may return null data or no URI, so the URI inserted before capture is used instead.
            if(data != null)
            {
                mImageCaptureUri = data.getData();
            }
            if(mImageCaptureUri == null && photoUri != null)
            {
                mImageCaptureUri = photoUri;
            }

            try
            {
                if (mImageCaptureUri != null)
                {
                    final Uri imageuri = mImageCaptureUri;
                    // From API 19 the picker can return document URIs, so a different BitmapHelper
                    // path lookup is used there than for plain content URIs.
                    final boolean isKitKat = Build.VERSION.SDK_INT>= Build.VERSION_CODES.KITKAT;
                    String pathString;
                    if(isKitKat)
                    {
                        pathString = BitmapHelper.getPath(CreateCardIDDetail.this,mImageCaptureUri);
                    }
                    else
                    {
                        pathString=  BitmapHelper.getFilePathFromContentUri(mImageCaptureUri, getContentResolver());
                    }
                    bmp =  BitmapHelper.getSmallBitmap(pathString);
                    // A null bitmap means the path could not be resolved or decoded on this
                    // device, and it is reported as a compatibility failure without uploading.
                    if(bmp!=null)
                    {
                        String base64Image = BitmapHelper.bitmaptoString(bmp);
                        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
                        CustomerUser user = CustomerUsers.Instance(CreateCardIDDetail.this).getCurrent();
                        String fileName = user.getUserName()+"_"+timeStamp + ".jpg";
                        final Bitmap picked = bmp;

                        // The server file name is the user name, an underscore and a
                        // yyyyMMdd_HHmmss timestamp with .jpg. The thumbnail is created only after
                        // the upload succeeds, so every visible thumbnail has an entry in
                        // listUriMap.
                        CardIDDetails.Instance(this).SynchUploadImage(base64Image,user.getUserName()+"_"+timeStamp + ".jpg",new IRequest<String>() {
                            @Override
                            public void Success(final String obj) {
                                //上传成功执行的操作
                                IMGID=IMGID+100;
                                loadprogessbar.setVisibility(View.GONE);
                                ToastMeassage.MessageLong(CreateCardIDDetail.this, "上传成功");
                                LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(100,100);
                                lParams.setMargins(15,0,0,0);
                                // Fixed 100x100 thumbnail with a 15 left margin, showing the
                                // picked URI.
                                final ImageView imageView = new ImageView(CreateCardIDDetail.this);
                                imageView.setLayoutParams(lParams);
                                imageView.setDrawingCacheEnabled(true);
                                imageView.setImageURI(imageuri);
                                imageView.setId(IMGID);
                                // The decoded bitmap travels in the view's tag so the click
                                // handler can show it full size without decoding again.
                                imageView.setTag(picked);
                                // Using the view id as the key lets the long-click removal find
                                // this entry through imageView.getId().
                                listUriMap.put(IMGID,obj);
                                linearUpdate.addView(imageView);

                                //大图点击事件
                                imageView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Bitmap newBitmap = (Bitmap) imageView.getTag();
                                        // The preview dialog has no buttons; tapping its content
                                        // view cancels it.
                                        View imgEntryView = LayoutInflater.from(CreateCardIDDetail.this).inflate(R.layout.dialog_photo_entry, null); // 加载自定义的布局文件
                                        final AlertDialog dialog = new AlertDialog.Builder(CreateCardIDDetail.this).create();
                                        ImageView img = (ImageView)imgEntryView.findViewById(R.id.large_image);
                                        img.setImageBitmap(newBitmap);
                                        dialog.setView(imgEntryView); // 自定义dialog
                                        dialog.show();
                                        // 点击布局文件（也可以理解为点击大图）后关闭dialog，这里的dialog不需要按钮
                                        imgEntryView.setOnClickListener(new View.OnClickListener() {
                                            public void onClick(View paramView) {
                                                dialog.cancel();
                                            }
                                        });
                                    }});

                                imageView.setOnLongClickListener(new View.OnLongClickListener() {
                                    @Override
                                    public boolean onLongClick(View v)
                                    {
                                        // Confirms before deleting, using the app's dialog style.
                                        AlertDialog.Builder dialog = new AlertDialog.Builder(CreateCardIDDetail.this,R.style.dialog);
                                        CharSequence  html = Html.fromHtml("<font color=#000000>确定要删除附件吗？</font>");
                                        dialog.setMessage(html);
                                        dialog.setPositiveButton("确定",
                                                new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        // The view and the map entry are removed together,
                                                        // so the photo limit check and the saved image list
                                                        // stay in step.
                                                        linearUpdate.removeView(imageView);
                                                        listUriMap.remove(imageView.getId());
                                                    }
                                                });
                                        dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                            }
                                        });
                                        dialog.show();
                                        // Returning true consumes the long press, so the click
                                        // listener does not also open the preview.
                                        return true;
                                    }
                                });

                            }

                            @Override
                            public void Failure(String obj)
                            {
                                //上传失败执行的操作
                                loadprogessbar.setVisibility(View.GONE);
                                ToastMeassage.MessageLong(CreateCardIDDetail.this, "上传失败，请重新尝试");
                            }
                        });
                    }
                    else
                    {
                        loadprogessbar.setVisibility(View.GONE);
                        ToastMeassage.MessageLong(CreateCardIDDetail.this,"上传失败，手机版本不兼容");
                    }
                }
                else
                {
                    loadprogessbar.setVisibility(View.GONE);
                    ToastMeassage.MessageLong(CreateCardIDDetail.this,"上传失败，请重新尝试");
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
                loadprogessbar.setVisibility(View.GONE);
                ToastMeassage.MessageLong(CreateCardIDDetail.this,"上传失败，请重新尝试");
            }
        }
        else
        {
            // Any result other than RESULT_OK, such as a cancelled picker or camera, only shows a
            // short toast and leaves the spinner and thumbnails untouched.
            Toast.makeText(CreateCardIDDetail.this, "请重新选择图片", Toast.LENGTH_SHORT).show();
        }
    }

    //进入方法
    public static void actionStart(Context context)
    {
        Intent intent = new Intent(context, CreateCardIDDetail.class);
        classFlag = context.getClass();
        context.startActivity(intent);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
    }

    //Menu
    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.login, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // Logout finishes every activity tracked by ActivityCollector, sends the user to the home
        // screen and then ends the process. Any other menu item opens MainSetting and leaves this
        // screen open.
        if(item.getItemId()==R.id.loginout)
        {
            ActivityCollector.finishAll();
            Intent startMain = new Intent(Intent.ACTION_MAIN);
            startMain.addCategory(Intent.CATEGORY_HOME);
            startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startMain.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(startMain);
            finish();
            System.exit(0);
            android.os.Process.killProcess(android.os.Process.myPid());
        }
        else
        {
            MainSetting.actionStart(CreateCardIDDetail.this);
        }

        return true;
    }
}
