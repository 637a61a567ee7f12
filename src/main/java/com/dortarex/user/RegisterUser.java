/*
 * Registers a new customer account from a user name, email and password, then offers to log that
 * account in and open the profile editor. The register button requires the agreement checkbox, the
 * FireEye rules and matching passwords before calling CustomerUsers.Create. A positive result
 * shows a dialog whose confirm button calls Login with the same credentials and, on a positive
 * login result, moves to EidtUser. A clickable span in the agreement text opens Agreement_User,
 * and back navigation returns to Login.
 */
package com.dortarex.user;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dortarex.data.IRequest;
import com.dortarex.fireeye.FireEye;
import com.dortarex.fireeye.MessageDisplay;
import com.dortarex.fireeye.TestResult;
import com.dortarex.fireeye.Type;
import com.dortarex.publicfunction.ActivityCollector;
import com.dortarex.publicfunction.Progress;
import com.dortarex.publicfunction.PubActivity;
import com.dortarex.publicfunction.ToastMeassage;
import com.web.aplus100.Front.dao.CustomerUsers;
import com.web.aplus100.Login;
import com.web.aplus100.MainSetting;
import com.web.aplus100.R;

public class RegisterUser extends PubActivity {
	EditText edUserName, edEmail, edPassword, edSurePassword;
	/**
	 * Covers the Create request, while progessdialog covers the later Login request, so each
	 * callback dismisses its own dialog.
	 */
	ProgressDialog progressDialog;
	private ProgressDialog progessdialog;
	TextView txtregister;
	CheckBox checkOK;
	Button imgback, btnRegister;

	FireEye eye;
	/**
	 * Same grey HTML error display as the profile editor: messages appear as the field's error and
	 * are cleared by passing null.
	 */
	MessageDisplay messageDisplay = new MessageDisplay() {

		@Override
		public void dismiss(TextView field) {
			field.setError(null);
		}

		@Override
		public void show(TextView field, String message) {
			CharSequence html = Html
					.fromHtml("<font color=#808183>" + message + "</font>");

			field.setError(html);
		}

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register_user);
		LinearLayout form = (LinearLayout) findViewById(R.id.registerform);

		checkOK = (CheckBox) findViewById(R.id.checkOK);

		btnRegister = (Button) findViewById(R.id.btnRegister);
		edPassword = (EditText) findViewById(R.id.edPassword);
		edSurePassword = (EditText) findViewById(R.id.edSurePassword);
		edEmail = (EditText) findViewById(R.id.edEmail);
		edUserName = (EditText) findViewById(R.id.edUserName);
		imgback = (Button) findViewById(R.id.imgback);
		imgback.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The toolbar back button opens Login explicitly instead of relying on the back
				// stack.
				Intent intent = new Intent(RegisterUser.this, Login.class);
				RegisterUser.this.startActivity(intent);
				finish();
			}
		});

		// 创建一个SpannableString对象
		txtregister = (TextView) findViewById(R.id.txtregister);
		// The text is 22 characters long, so the span from 18 to 22 covers its last four
		// characters, the agreement wording, and only those open Agreement_User.
		SpannableString spStr = new SpannableString("选择此框和“注册”按钮，即表示我同意注册协议");
		spStr.setSpan(new ClickableSpan() {

			@Override
			public void onClick(View widget) {
				Intent intent = new Intent(RegisterUser.this, Agreement_User.class);
				RegisterUser.this.startActivity(intent);
			}
		}, 18, 22, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		// SetText
		txtregister.setText(spStr);
		// 将文本超连接-这一步骤不可缺少
		txtregister.setMovementMethod(LinkMovementMethod.getInstance());
		 
		// 创建一个FireEye对象
		eye = new FireEye(form, messageDisplay);
		//注册事件点击
		btnRegister.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//检测是否同意协议
				if (!checkOK.isChecked()) {
					// Nothing else is validated until the agreement box is ticked.
					ToastMeassage.MessageShort(RegisterUser.this,
							"勾选同意注册协议，才可以注册");
				} else {
					// 用户信息录入验证
					eye.add(R.id.edUserName, Type.Required);
					// The email must be non-empty and well formed; both password fields need at
					// least 6 characters.
					eye.add(R.id.edEmail, Type.Required, Type.Email);
					eye.add(R.id.edPassword, Type.Required,
							Type.MinLength.value(6));
					eye.add(R.id.edSurePassword, Type.Required,
							Type.MinLength.value(6));
					// 应用输入和测试类型
					eye.applyInputType();
					// The test runs before the match check, so field errors are already shown when
					// the passwords differ, and a mismatch returns before the result is used.
					TestResult r = eye.test();
					// 判断用户两次密码录入是否一致
					if (!edPassword.getText().toString()
							.equals(edSurePassword.getText().toString())) {

						CharSequence html = Html.fromHtml("<font color=#808183>"
								+ "密码输入不一致,请重新输入" + "</font>");
						edSurePassword.setError(html);
						return;
					}
					//判定测试是否已通过
					if (r.passed) {						
						//提示用户等待加载
						progressDialog = Progress.show(RegisterUser.this, true);
						// Kept as finals so the login callback reuses exactly the credentials that
						// were submitted.
						final String username = edUserName.getText().toString();
						final String password = edPassword.getText().toString();
						//请求用户系统注册接口
						CustomerUsers.Instance(RegisterUser.this).Create(username ,password,
								edEmail.getText().toString(),
								new IRequest<Integer>() {
									@Override
									public void Success(Integer obj) {
										progressDialog.dismiss();
										// A result above 0 means the account was created; 0 or
										// less is reported as a user name that already exists.
										if (obj > 0) {
											AlertDialog.Builder dialog = new AlertDialog.Builder(
													RegisterUser.this, R.style.dialog);
											CharSequence msg = Html
													.fromHtml("<font color=#000000>"
															+ "注册成功，是否登录"
															+ "</font>");
											dialog.setMessage(msg);
											dialog.setPositiveButton(
													"确定",
													new DialogInterface.OnClickListener() {
														@Override
														public void onClick(
																DialogInterface dialog,
																int which) {
															progessdialog = Progress
																	.show(RegisterUser.this,
																			true);
															CustomerUsers
																	.Instance(RegisterUser.this)
																	.Login(username,
																			password,
																			new IRequest<Integer>() {
																				@Override
																				public void Success(
																						Integer obj) {
																					progessdialog.dismiss();
																					// Only a positive login result opens EidtUser and
																					// closes this screen; any other result just
																					// dismisses the progress dialog.
																					if (obj > 0) {
																						dialog.dismiss();
																						// 跳转至编辑用户信息页
																						Intent intent = new Intent(
																								RegisterUser.this,
																								EidtUser.class);
																						RegisterUser.this
																								.startActivity(intent);
																						finish();
																					}
																				}

																				@Override
																				public void Failure(
																						Integer obj) {
																					progessdialog.dismiss();
																					dialog.dismiss();
																					ToastMeassage
																							.MessageLong(
																									RegisterUser.this,
																									"登录超时,请返回重新登录");

																				}
																			});
														}
													});

											dialog.setNegativeButton(
													"取消",
													new DialogInterface.OnClickListener() {

														// Cancel only closes the dialog and leaves the user
														// on the registration form.
														@Override
														public void onClick(
																DialogInterface dialog,
																int which) {

														}
													});
											// 显示按钮对话框
											dialog.show();
										}else {
											ToastMeassage.MessageLong(RegisterUser.this,"该用户名已存在,请直接登陆");
										}
									}

									@Override
									public void Failure(Integer obj) {
										progressDialog.dismiss();
										ToastMeassage.MessageLong(RegisterUser.this,
												"注册失败，请重新尝试");
									}
								});
					}
				}
			}
		});
	}

	@Override
	public void onBackPressed() {
		// The hardware back button also opens Login explicitly before finishing this screen.
		Intent intent = new Intent(RegisterUser.this, Login.class);
		RegisterUser.this.startActivity(intent);
		finish();
		super.onBackPressed();
	}
	// 导航栏右侧按钮
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.login, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		// 导航栏四、退出事件
		if (item.getItemId() == R.id.loginout) {
			// Same exit path as in EidtUser: finish all tracked activities, show the home screen
			// and end the process.
			ActivityCollector.finishAll();

			// 关闭页面，返回桌面并退出应用程序
			Intent startMain = new Intent(Intent.ACTION_MAIN);
			startMain.addCategory(Intent.CATEGORY_HOME);
			startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startMain.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(startMain);
			finish();
			// 结束进程
			System.exit(0);
			android.os.Process.killProcess(android.os.Process.myPid());

		} else { // 导航栏三、跳转至系统设置

			MainSetting.actionStart(RegisterUser.this);
		}
		return true;
	}

}
