/*
 * Edits one identity-card record: the record is looked up locally by the id passed in the intent,
 * or fetched from the server when absent, and Bind fills the name, number and picture thumbnails.
 * The picture button opens a gallery or camera chooser, and onActivityResult compresses the
 * result, uploads it as base64 and adds a thumbnail only after the upload succeeds. listUriMap and
 * the children of linearUpdate stay in step: every thumbnail's view id keys its server value, and
 * deleting a thumbnail removes both. Saving validates the fields, joins the map's values and sends
 * the record back with status "Check" before returning to CardIDDetailIndex.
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
import android.text.Spanned;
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
import com.dortarex.publicfunction.ItemList;
import com.dortarex.publicfunction.Progress;
import com.dortarex.publicfunction.PubActivity;
import com.dortarex.publicfunction.ToastMeassage;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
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
import java.util.List;
import java.util.Map;

public class EidtCardIDDetail extends PubActivity {
	 private Uri fileUri;
	 private static final String LOG_TAG = "HelloCamera";
	    /**
	     * getOutputMediaFile builds a file name only for MEDIA_TYPE_IMAGE; for any other type it
	     * returns null.
	     */
	    public static final int MEDIA_TYPE_IMAGE = 0;
	    public static final int MEDIA_TYPE_CAMER = 1;
	    /**
	     * Static, so the counter carries over between instances of this screen; it is raised
	     * before each thumbnail is created and serves both as that view's id and as its key in
	     * listUriMap, so two thumbnails must never receive the same value.
	     */
	    public static int IMGID=10000;
	Button btnimage,btnsave;

	List<ItemList> imageList;
    File picFile;
    FireEye eye;
    EditText edName,edIDCardNo;
    LinearLayout linearUpdate;
    MessageDisplay messageDisplay; 
    private ProgressBar loadprogessbar;
    Button imgback;
    Uri photoUri;
    /**
     * onActivityResult never checks requestCode, so gallery and camera results share one path and
     * these codes only label the requests.
     */
    public final int SELECT_PICTURE= 100;
    public final int SELECT_CAMER= 200;
    ProgressDialog progressDialog;
    /**
     * Holds the last compressed picture; the upload callback reads a final copy instead, because a
     * later pick can overwrite this field before an earlier upload returns.
     */
    Bitmap bmp=null;
	Message msg=new Message();
	/**
	 * Maps thumbnail view id to the string the server returned for that picture, or to the stored
	 * value for pictures loaded by Bind; its values become the record's image field on save.
	 */
	Map<Integer,String> listUriMap=new HashMap<Integer, String>();
	/**
	 * Evaluated during construction, before onCreate, so the current user is read once per
	 * instance.
	 */
	public CustomerUser customeruser=CustomerUsers.Instance(this).getCurrent();
	Integer id;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.create_user_card);
		// 0 when the extra is missing; StartActivity always supplies it.
		id=this.getIntent().getIntExtra("id", 0);
		btnimage=(Button)findViewById(R.id.btnimage);
		 btnsave=(Button)this.findViewById(R.id.btnsave);
		 linearUpdate=(LinearLayout)this.findViewById(R.id.linearUpdate);
		edName=(EditText)this.findViewById(R.id.edName);
		edIDCardNo=(EditText)this.findViewById(R.id.edIDCardNo);
		loadprogessbar = (ProgressBar) findViewById(R.id.loadprogessbar);
		final LinearLayout   reativelayout=(LinearLayout) this.findViewById(R.id.reativelayout);
		imgback=(Button)this.findViewById(R.id.imgback);
		// Stays visible until Bind or the load Failure callback dismisses it.
		progressDialog = Progress.show(this, true);
		 
		// A locally cached record is bound at once; only when it is null is the server queried,
		// and Bind then runs from the Success callback.
		CardIDDetail  cardIDDetail=CardIDDetails.Instance(this).GetByID(id);
		if(cardIDDetail!=null){
			Bind(cardIDDetail);
		}else{
			CardIDDetails.Instance(EidtCardIDDetail.this).SynchQueryByID(id, 
					new IRequest<CardIDDetail>() {	 
						@Override
						public void Success(CardIDDetail obj) {
						  Bind(obj);
						}
						@Override
						public void Failure(CardIDDetail obj) {
							progressDialog.dismiss();
							ToastMeassage.MessageLong(EidtCardIDDetail.this, "数据加载失败");	
						}
					});
		}
		imgback.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(EidtCardIDDetail.this,CardIDDetailIndex.class);
				EidtCardIDDetail.this.startActivity(intent);
				EidtCardIDDetail.this.finish();
			}
		});
		// messageDisplay is non-null here because the constructor, which assigns it, runs before
		// onCreate.
		eye = new FireEye(reativelayout, messageDisplay);
	 	btnimage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Picking is refused once the container already holds more than four child views.
				if(linearUpdate.getChildCount()>4){
					ToastMeassage.MessageLong(EidtCardIDDetail.this, "附件最多上传3张");	
				}else{
				  final CharSequence[] items = { "相册", "相机" };
				  
				AlertDialog dlg = new AlertDialog.Builder(EidtCardIDDetail.this)
				.setTitle("选择图片来源")
				.setItems(items,
				  new DialogInterface.OnClickListener() {
				   public void onClick(DialogInterface dialog,
				     int item) {
					   try{
				    if (item == 0) {
				     Intent intent = new Intent(); 
				     intent.setAction(Intent.ACTION_GET_CONTENT);
				     intent.addCategory(Intent.CATEGORY_OPENABLE);
				     intent.setType("image/*");
				     // Extras that ask the picker to crop and scale; a picker that ignores them
				     // still returns the plain image.
				     intent.putExtra("crop", true);
				     intent.putExtra("scale", true);
					 startActivityForResult(intent, SELECT_PICTURE);
				    } else {
				     Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				     SimpleDateFormat timeStampFormat = new SimpleDateFormat(
				   		  "yyyy_MM_dd_HH_mm_ss");
				     String filename = timeStampFormat.format(new Date());
				 	 ContentValues values = new ContentValues();
					 values.put(MediaStore.Images.Media.TITLE, filename);
					 // An empty MediaStore entry is created first so the camera writes its picture
					 // there; because camera results usually carry no data URI, onActivityResult
					 // falls back to photoUri.
					 photoUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values); 
					 intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
				   	  startActivityForResult(intent, SELECT_CAMER);
				    }
					   }catch(Exception e){
						   ToastMeassage.MessageLong(EidtCardIDDetail.this, "获取照片失败");	 
					   }
				   }
				  }).create();
				dlg.show();
				}
			}
		});
		btnsave.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Rules: name required; ID card number required and at least 15 characters.
				eye.add(R.id.edName,Type.Required);
				eye.add(R.id.edIDCardNo,Type.Required,Type.MinLength.value(15));
				// The attachment check runs before field validation, so an empty picture list is
				// reported even when the fields are valid.
				if(listUriMap.size()==0){
					ToastMeassage.MessageLong(EidtCardIDDetail.this, "附件不能为空，请上传附件");
				}else{
					eye.applyInputType();
					TestResult result = eye.test();
					if (result.passed) {
						progressDialog = Progress.show(EidtCardIDDetail.this, true);
							// HashMap iteration order, not insertion order, decides the sequence;
							// two values "a" and "b" become "a;b" or "b;a".
							String imgValue = android.text.TextUtils.join(";",
									listUriMap.values());
							CardIDDetail user=new CardIDDetail();
							// Reuses the id this screen was opened with, so the save targets the
							// record that was loaded.
							user.setId(id.longValue());
							user.setUserID(customeruser.getId().intValue());
							user.setName(edName.getText().toString());
							user.setIDCardNo(edIDCardNo.getText().toString());
							user.setIDCardImage(imgValue);
							user.setStatus("Check");
							// On success the screen returns to the index and finishes; on failure
							// the form and pictures stay so the user can retry.
							CardIDDetails.Instance(EidtCardIDDetail.this).SynchSave(user,
									new IRequest<Integer>() {
										@Override
										public void Success(Integer obj) {
											progressDialog.dismiss();
											ToastMeassage.MessageLong(EidtCardIDDetail.this, "保存成功");
											Intent intent=new Intent(EidtCardIDDetail.this, CardIDDetailIndex.class);
											EidtCardIDDetail.this.startActivity(intent);
											EidtCardIDDetail.this.finish();
										}
										@Override
										public void Failure(Integer obj) {
											progressDialog.dismiss();
											ToastMeassage.MessageLong(EidtCardIDDetail.this, "保存失败，请重新尝试");	
										}
									});
							
					}
				}
			
			}
		});
	}
	

    /** Create a file Uri for saving an image */
    private Uri getOutputMediaFileUri(int type){
          return Uri.fromFile(getOutputMediaFile(type));
    }

    @Override
    public void onBackPressed() {
    	// super.onBackPressed already finishes this activity; the index screen is then started
    	// explicitly so back always lands there.
    	super.onBackPressed();
    	Intent intent = new Intent(EidtCardIDDetail.this,CardIDDetailIndex.class);
		EidtCardIDDetail.this.startActivity(intent);
		EidtCardIDDetail.this.finish();
    }

    private File getOutputMediaFile(int type){
   	 File mediaStorageDir = null;
	  try 
	  {
		 // Uses the public Pictures folder when external storage is mounted, otherwise the app's
		 // private files folder, with an "aplus100" subfolder in both cases.
		 if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
			  mediaStorageDir = new File (Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),"aplus100");
		 }else{
			  mediaStorageDir=new File (getApplicationContext().getFilesDir(), "aplus100");
		 }
		  Log.d(LOG_TAG, "Successfully created mediaStorageDir: " + mediaStorageDir);
	  } 
	  catch (Exception e) 
	  {
		  e.printStackTrace();
		  Log.d(LOG_TAG, "Error in Creating mediaStorageDir: " + mediaStorageDir);
	  }

    // When the folder is missing and cannot be created, null is returned and no file name is
    // built.
    if (!mediaStorageDir.exists()){
        if (!mediaStorageDir.mkdirs()){
             Log.d( LOG_TAG, "failed to create directory, check if you have the WRITE_EXTERNAL_STORAGE permission" );
            return null;
        }
    }
    // Create a media file name

    String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
    File mediaFile = null;
    if (type == MEDIA_TYPE_IMAGE){
        mediaFile = new File(mediaStorageDir.getPath() + File.separator + "IMG_"+ timeStamp + ".jpg");
    } 
    return mediaFile;
    }
    
    /**
     * Decodes in two passes: the first reads only the image bounds, and the second decodes with a
     * sample size based on the screen size. Example: a 4000x3000 image on a 1080x1920 screen gives
     * heightRatio ceil(3000/1920)=2 and widthRatio ceil(4000/1080)=4; both exceed 1, so
     * inSampleSize becomes the larger, 4.
     */
    private Bitmap getBitMapFromPath(String path) 
    {
    	//获取屏幕分辨率
    	Display currentDisplay = getWindowManager().getDefaultDisplay();
    	int dw = currentDisplay.getWidth(); //window width.
    	int dh = currentDisplay.getHeight(); //window height.
    	/* Load the size of the specified file */
    	BitmapFactory.Options bmpFactoryOptions = new BitmapFactory.Options();  
    	bmpFactoryOptions.inJustDecodeBounds = true;
    	BitmapFactory.decodeFile(path, bmpFactoryOptions);
    	
    	//计算Bitmap压缩的Sample尺寸
    	int heightRatio = (int)Math.ceil(bmpFactoryOptions.outHeight/(float)dh);
    	int widthRatio = (int)Math.ceil(bmpFactoryOptions.outWidth/(float)dw);
    	
    	// Subsampling applies only when both dimensions exceed the screen; if just one does, the
    	// image decodes at full size.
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
    	bmpFactoryOptions.inJustDecodeBounds = false;
    	return BitmapFactory.decodeFile(path, bmpFactoryOptions);
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode,
    	 final Intent data) { 
    		// Any result other than RESULT_OK, including a cancelled picker or camera, only shows
    		// a short toast.
    		if (resultCode == RESULT_OK) {
    		loadprogessbar.setVisibility(ProgressBar.VISIBLE);
    		Uri mImageCaptureUri = null;
    		// Prefers the URI carried in the result, and uses photoUri only when the result has no
    		// URI.
    		if(data!=null){
    			mImageCaptureUri = data.getData();
    		}
    		if(mImageCaptureUri==null&&photoUri!=null){
    			// camera result: the picture was written to photoUri
    			mImageCaptureUri= photoUri;
    		}
    		try {
    		if (mImageCaptureUri != null) {
    		final Uri imageuri = mImageCaptureUri;
    		 int sdk = Build.VERSION.SDK_INT;    
    		   // API 19 and later resolve the URI with getPath; older versions read the file path
    		   // from the content resolver.
    		   boolean after_sdk_19=sdk>=19;
    		String pathStr;
    		if(after_sdk_19){
    			 pathStr=BitmapHelper.getPath(EidtCardIDDetail.this, mImageCaptureUri); 
    		}else{
    			pathStr=BitmapHelper.getFilePathFromContentUri(mImageCaptureUri,getContentResolver());
    		}
    		 // Kept in a field; the upload callback attaches this picture's copy (picked) to the new
    		 // thumbnail.
    		 bmp=BitmapHelper.getSmallBitmap(pathStr);//压缩图片
    		// A null bitmap means no usable path or decode result, and no upload is attempted.
    		if(bmp!=null){
    		String base64Image=BitmapHelper.bitmaptoString(bmp);
    		String timeStamp = new SimpleDateFormat(
    		   "yyyyMMdd_HHmmss").format(new Date());
    		 CustomerUser user=CustomerUsers.Instance(this).getCurrent();
    		String fileName=user.getUserName()+"_"+timeStamp+".jpg";
    		final Bitmap picked=bmp;
    		// The server stores the picture under the user name plus a second-resolution
    		// timestamp; two picks in the same second share a name.
    		CardIDDetails.Instance(this).SynchUploadImage(base64Image,user.getUserName()+"_"+timeStamp+".jpg", 
    				new IRequest<String>() {							
						@Override
						public void Success(String obj) {
							// Adding 100 before use gives each uploaded thumbnail a fresh id, for
							// example 10000 becomes 10100.
							IMGID+=100;
							loadprogessbar.setVisibility(ProgressBar.GONE);
							ToastMeassage.MessageLong(EidtCardIDDetail.this, "上传成功");
							// Uploaded thumbnails are 100x100 pixels with a 15-pixel left margin;
							// thumbnails created by Bind are 60x60.
							LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(100, 100);  
				    		lParams.setMargins(15, 0, 0, 0);
							final ImageView imageView=new ImageView(EidtCardIDDetail.this);
							imageView.setLayoutParams(lParams);
						    imageView.setDrawingCacheEnabled(true);
							imageView.setImageURI(imageuri);
							imageView.setId(IMGID);
							// The tag carries the compressed bitmap so a tap can show it enlarged
							// without decoding the file again.
							imageView.setTag(picked);
							// The callback's string is what the save sends, not the local URI
							// shown in the thumbnail.
							listUriMap.put(IMGID,obj);
							linearUpdate.addView(imageView);
							imageView.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									Bitmap newBitmap=(Bitmap) imageView.getTag();
									View imgEntryView = LayoutInflater.from(EidtCardIDDetail.this).inflate(R.layout.dialog_photo_entry, null);
									final AlertDialog dialog = new AlertDialog.Builder(EidtCardIDDetail.this).create();
									ImageView img = (ImageView) imgEntryView.findViewById(R.id.large_image);
									img.setImageBitmap(newBitmap);
									dialog.setView(imgEntryView);
									dialog.show();
									 // 点击大图后大图消失  
									imgEntryView.setOnClickListener(new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											dialog.cancel();
										}
									});
								}
							});
							imageView.setOnLongClickListener(new View.OnLongClickListener() {
								@Override
								public boolean onLongClick(View v) {
									AlertDialog.Builder dialog = new AlertDialog.Builder(EidtCardIDDetail.this,R.style.dialog);
								    Spanned msgText = Html.fromHtml("<font color=#000000>确定要删除附件吗？</font>");
								    dialog.setMessage("确定要删除附件吗？");
									dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {						
										@Override
										public void onClick(DialogInterface dialogInterface, int which) {
											// View and map entry are removed together, keeping the
											// attachment count and the saved image list in step.
											linearUpdate.removeView(imageView);
											listUriMap.remove(imageView.getId());
										}
									});
									dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {					
										@Override
										public void onClick(DialogInterface dialogInterface, int which) {		
										}
									});
									dialog.show();
									return true;
								}
							});
						}									 
						@Override
						public void Failure(String obj) {
							loadprogessbar.setVisibility(ProgressBar.GONE);
							ToastMeassage.MessageLong(EidtCardIDDetail.this, "上传失败，请重新尝试");
						}
					});
    		}else{
    			loadprogessbar.setVisibility(ProgressBar.GONE);
    			ToastMeassage.MessageLong(EidtCardIDDetail.this, "上传失败，手机版本不兼容");
    		}
    	}else {
    	loadprogessbar.setVisibility(ProgressBar.GONE);
    	ToastMeassage.MessageLong(EidtCardIDDetail.this, "上传失败，请重新尝试");
            }
    		} catch (Exception e){
    		e.printStackTrace();
    		loadprogessbar.setVisibility(ProgressBar.GONE);
    		ToastMeassage.MessageLong(EidtCardIDDetail.this, "上传失败，请重新尝试");
    		}
    		} else {
    		Toast.makeText(this, "请重新选择图片", Toast.LENGTH_SHORT).show();
    		}
    	}
	 @Override
	   	 public void onConfigurationChanged(Configuration newConfig) {
	   	  super.onConfigurationChanged(newConfig);	  
	   	}
	   	 @Override
	   	 protected void onSaveInstanceState(Bundle outState) {
	   	  super.onSaveInstanceState(outState);	
	   	}

	    	@Override
	    	public boolean onCreateOptionsMenu(Menu menu) {
	    		// Inflate the menu; this adds items to the action bar if it is present.
	    		getMenuInflater().inflate(R.menu.login, menu);
	    		return true;
	    	}
	    	
	    	@Override
	    	public boolean onOptionsItemSelected(MenuItem item) {
	    		// Logging out closes every tracked activity, moves to the home screen and ends the
	    		// process; any other item opens the settings screen.
	    		if (item.getItemId() == R.id.loginout) {
	    			ActivityCollector.finishAll();
	    			Intent backHome = new Intent(Intent.ACTION_MAIN);
	    			backHome.addCategory(Intent.CATEGORY_HOME);
	    			backHome.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	    			backHome.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	    			startActivity(backHome);
	    			finish();
	    			System.exit(0);
	    			android.os.Process.killProcess(android.os.Process.myPid());
	    		} else {
	    			MainSetting.actionStart(this);
	    		}
	    		return true;
	    	}
	    	/**
	    	 * Callers use this to open the editor for a given record id, which onCreate reads back
	    	 * from the "id" extra.
	    	 */
	    	public static void  StartActivity(Context context,int id){
				Intent intent=new Intent(context, EidtCardIDDetail.class);
				intent.putExtra("id", id);
				context.startActivity(intent);
			}
    	
    	
    	
    	/**
    	 * 构造器
    	 */
    	public EidtCardIDDetail(){
    		// Validation errors appear as grey HTML text in each field's error popup; dismiss
    		// clears that error.
    		messageDisplay = new MessageDisplay() {
    			@Override
    			public void dismiss(final TextView field) {
    				field.setError(null);
    			}
    			@Override
    			public void show(final TextView field, final String message) {
    				Spanned msgText = Html.fromHtml("<font color=#808183>"+message+"</font>");
    				field.setError(msgText);		
    			}};	
    	}	
    	/**
    	 * Closes the loading dialog, fills the text fields, and parses the JSON list in the images
    	 * field into ItemList entries, adding one placeholder thumbnail per entry; an empty or
    	 * null parse result adds nothing.
    	 */
    	public void Bind(CardIDDetail obj){
    		Gson gson=new Gson();
    		progressDialog.dismiss();
    		edName.setText(obj.getName());
			edIDCardNo.setText(obj.getIDCardNo());
			if(!TextUtils.isEmpty(obj.getImagesURL())){
			 imageList=gson.fromJson(obj.getImagesURL(), new TypeToken< List<ItemList>>() {}.getType());
			 if(imageList!=null){
				 LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(60, 60);  
		  		 lParams.setMargins(15, 0, 0, 0);
				 for (final ItemList image : imageList) {
					 // Each existing picture raises the counter by record id plus one; for record
					 // id 5 the first two thumbnails get ids 10006 and 10012.
					 IMGID+=obj.getId()+1;
						final ImageView imageView=new ImageView(EidtCardIDDetail.this);
						imageView.setLayoutParams(lParams);
						imageView.setDrawingCacheEnabled(true);
						imageView.setImageDrawable(getResources().getDrawable(R.drawable.photo));
						imageView.setId(IMGID);
						// Stores the picture's existing value, so an unchanged picture is saved
						// again exactly as it came from the server.
						listUriMap.put(IMGID,image.getValue());
						linearUpdate.addView(imageView);
						imageView.setOnLongClickListener(new View.OnLongClickListener() {
							@Override
							public boolean onLongClick(View v) {
							AlertDialog.Builder dialog = new AlertDialog.Builder(EidtCardIDDetail.this,R.style.dialog);
							Spanned msgText = Html.fromHtml("<font color=#000000>确定要删除附件吗？</font>");
							dialog.setMessage(msgText);
							dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {			
								@Override
								public void onClick(DialogInterface dialogInterface, int which) {
									linearUpdate.removeView(imageView);
									listUriMap.remove(imageView.getId());
								}
							});
							dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {				
								@Override
								public void onClick(DialogInterface dialogInterface, int which) {		
								}
							});
							dialog.show();
							return true;
						}
						});
						imageView.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
							    AlertDialog.Builder builder = new AlertDialog.Builder(EidtCardIDDetail.this,R.style.dialog);
							    Spanned msgText = Html.fromHtml("<font color=#000000>加载图片会消耗一些流量，确定要加载图片？</font>");
							    builder.setMessage(msgText);
							    builder.setPositiveButton("确定", 
									    new DialogInterface.OnClickListener() {
									        public void onClick(DialogInterface dialog, int which) {
									        	 // The first confirmed tap stores the original image
									        	 // URL in the tag and loads it into the small
									        	 // thumbnail; later taps find the tag set and open a
									        	 // dialog that loads the same URL at full size.
									        	 if (imageView.getTag() == null) {
									        		 imageView.setTag(image.getList().getOriginal());
									        		 BitmapHelper.LoadUserCardImage(image.getList().getOriginal(),imageView);
									        	 }else{
									        		 String imageUrl=(String) imageView.getTag();
									        		 View imgEntryView = LayoutInflater.from(EidtCardIDDetail.this).inflate(R.layout.dialog_photo_entry, null);
													   	final AlertDialog imageDialog = new AlertDialog.Builder(EidtCardIDDetail.this).create();
													    ImageView img = (ImageView) imgEntryView.findViewById(R.id.large_image);
													    BitmapHelper.LoadUserCardImage(imageUrl,img);
													    imageDialog.setView(imgEntryView);
													    imageDialog.show();
													    // 点击大图后大图消失  
													    imgEntryView.setOnClickListener(new View.OnClickListener() {
													        @Override
													        public void onClick(View v) {
													            imageDialog.cancel();
													        }
													    });
									        	 }
									        }
									});
							    builder.setNegativeButton("取消",new DialogInterface.OnClickListener() {
							        public void onClick(DialogInterface dialog, int which) {
							        }
							    });

							    builder.show();
							}
						});
				 }
			 }
			 
			}
    	}
}
