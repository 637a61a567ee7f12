/*
 * Shows ID-card detail records for the signed-in user and lets the user search them by name or ID
 * number. On creation it reads the local records for the user's id. If there are none, it runs a
 * sync and rebinds from the local store in the success callback; otherwise it binds the local list
 * at once. The query button sends the entered text to SynchByCode and binds the list that comes
 * back. A progress dialog is shown before each request and dismissed on every success and failure
 * path.
 */
package com.dortarex.waybill;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.dortarex.adapter.QueryCardAdapter;
import com.dortarex.data.IRequest;
import com.dortarex.publicfunction.Progress;
import com.dortarex.publicfunction.PubActivity;
import com.dortarex.publicfunction.ToastMeassage;
import com.web.aplus100.Front.dao.CardIDDetail;
import com.web.aplus100.Front.dao.CardIDDetails;
import com.web.aplus100.Front.dao.CustomerUsers;
import com.web.aplus100.R;

import java.util.List;

/**
 * 身份证信息查询
 */
public class QueryCardIDDetail extends PubActivity {

    private Button imgquery;
    /**
     * Static, so actionStart can set it before the new instance exists; it holds the caller's
     * class and is shared by every instance.
     */
    static Class<?> classflag;  //跳转活动
    private long userid;
    EditText txtCode;
    ListView creditcardList;
    QueryCardAdapter queryCardAdapter;
    private ProgressDialog progessdialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.query_card_iddetail);
        imgquery = (Button) findViewById(R.id.imgquery);
        txtCode = (EditText) findViewById(R.id.txtCode);
        creditcardList = (ListView) findViewById(R.id.creditcardList);
        // Read once at creation; both local lookups below filter by this id.
        userid = CustomerUsers.Instance(this).getUserID();
        // Shown before the branch; the else branch dismisses it at once, and the sync branch
        // dismisses it in its callbacks.
        progessdialog=Progress.show(this,true);
        List<CardIDDetail> cardidlist = CardIDDetails.Instance(this).GetToListByUserID(userid);
        // An empty local list triggers a remote sync; a non-empty list skips the network entirely.
        if (cardidlist.size() == 0) {
            CardIDDetails.Instance(this).SynchQuery(new IRequest<Boolean>() {
                @Override
                public void Success(Boolean obj) {
                    progessdialog.dismiss();
                    // Re-reads the local store instead of using the Boolean result, because the
                    // sync fills the store and does not return the rows.
                    List<CardIDDetail> cardidlist = CardIDDetails.Instance(QueryCardIDDetail.this).GetToListByUserID(userid);
                    bindCardAdapter(cardidlist);
                }
                @Override
                public void Failure(Boolean obj) {
                    progessdialog.dismiss();
                    ToastMeassage.MessageLong(QueryCardIDDetail.this,"数据加载失败");
                }
            });
        }else
        {
            progessdialog.dismiss();
            bindCardAdapter(CardIDDetails.Instance(this).GetToListByUserID(userid));
        }

        imgquery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // TextUtils.isEmpty checks only for null or zero length, so text made only of
                // spaces is still sent as a query.
                if (TextUtils.isEmpty(txtCode.getText().toString())) {
                    ToastMeassage.MessageLong(QueryCardIDDetail.this, "请输入姓名或身份证号");
                } else {
                    // Reassigns the field, so the callbacks below dismiss this newer dialog rather
                    // than the one from onCreate.
                    progessdialog=Progress.show(QueryCardIDDetail.this,true);
                    CardIDDetails.Instance(QueryCardIDDetail.this).SynchByCode(txtCode.getText().toString(), new IRequest<List<CardIDDetail>>() {
                        @Override
                        public void Success(List<CardIDDetail> results) {
                            progessdialog.dismiss();
                            bindCardAdapter(results);
                        }

                        @Override
                        public void Failure(List<CardIDDetail> results) {
                            progessdialog.dismiss();
                            ToastMeassage.MessageLong(QueryCardIDDetail.this, "数据查询失败");
                        }
                    });
                }

            }
        });


    }

    /**
     * 绑定适配器
     *
     * @param cardIDDetails
     */
    public void bindCardAdapter(List<CardIDDetail> cardIDDetails) {
        // A new adapter is built on each call, so the list is replaced, not appended to.
        queryCardAdapter = new QueryCardAdapter(this, cardIDDetails);
        creditcardList.setAdapter(queryCardAdapter);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    /**
     * The flag becomes the request code; the context must be an Activity, or the cast throws
     * ClassCastException.
     */
    public static void actionStart(Context context, int flag) {
        classflag = context.getClass();
        Intent intent = new Intent(context, QueryCardIDDetail.class);
        ((Activity) context).startActivityForResult(intent, flag);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        item.getItemId();

        return super.onOptionsItemSelected(item);
    }
}
