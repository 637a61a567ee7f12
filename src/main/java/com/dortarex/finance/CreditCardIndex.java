/*
 * Lists the user's credit cards. onCreate first fills the list from the local store through
 * IntinLoad, then LoadCreadit asks CreditCards.SynchQuery for an update and reloads from the local
 * store when that succeeds. Long-pressing a card whose status is "Unaudited" offers to cancel it;
 * confirming calls SynchDelete with the card id and reloads on success. Items and the adapter are
 * rebuilt together, so a long-press position indexes the same list the adapter shows. The add
 * button opens CreateCreditCard and finishes this screen; back goes to FinanceManage.
 */
package com.dortarex.finance;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.dortarex.adapter.CreditCardIndexAdapter;
import com.dortarex.child.FinanceManage;
import com.dortarex.data.IRequest;
import com.dortarex.publicfunction.ActivityCollector;
import com.dortarex.publicfunction.Progress;
import com.dortarex.publicfunction.PubActivity;
import com.dortarex.publicfunction.ToastMeassage;
import com.web.aplus100.Front.dao.CreditCard;
import com.web.aplus100.Front.dao.CreditCards;
import com.web.aplus100.MainSetting;
import com.web.aplus100.R;

import java.util.List;

public class CreditCardIndex extends PubActivity {

    ListView listView;
    Button imgAdd;
    private Button imgback;
    List<CreditCard> Items;
    private ProgressBar loadprogessbar;
    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;
    CreditCardIndexAdapter creditCardIndexAdapter;
    private ProgressDialog progessdialog;


    Integer count=0;
    private Integer loaDate;
    private Integer time;
    String timeString;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.credit_card_index);
        listView=findViewById(R.id.creditcardList);
        imgAdd=findViewById(R.id.imgAdd);
        imgback=findViewById(R.id.imgback);
        loadprogessbar=findViewById(R.id.loadprogessbar);
        // Local rows are shown before the query starts, so cached cards appear while it runs.
        // listView must already be found here because IntinLoad sets its adapter.
        IntinLoad();
        LoadCreadit();
        imgback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CreditCardIndex.this, FinanceManage.class);
                startActivity(intent);
                finish();
            }
        });

        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes Items, the same list IntinLoad gave the current adapter.
                final CreditCard creditCard = Items.get(position);
                if (creditCard!=null){
                    // Only cards still "Unaudited" can be cancelled. For any other card, returning
                    // false leaves the long press unconsumed and no dialog appears.
                    if (!creditCard.getStatus().equals("Unaudited")){
                        return false;
                    }
                    AlertDialog.Builder dialog = new AlertDialog.Builder(CreditCardIndex.this, R.style.dialog);
                    CharSequence html = Html.fromHtml("<font color=" + "#000000" + ">"  +"确定取消此信息?" + "</font>");
                    dialog.setMessage(html);
                    dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Held in a field so the SynchDelete callbacks can dismiss it.
                            progessdialog = Progress.show(CreditCardIndex.this, false);
                            CreditCards.Instance(CreditCardIndex.this).SynchDelete(creditCard.getId().intValue(), new IRequest<Boolean>() {
                                @Override
                                public void Success(Boolean value) {
                                    progessdialog.dismiss();
                                    // Re-reads the local store instead of removing the row from
                                    // the adapter, so the list reflects whatever SynchDelete left
                                    // there.
                                    IntinLoad();
                                    ToastMeassage.MessageLong(CreditCardIndex.this, "操作成功");
                                }

                                @Override
                                public void Failure(Boolean value) {
                                    // On failure the list is left exactly as it was.
                                    progessdialog.dismiss();
                                    ToastMeassage.MessageLong(CreditCardIndex.this, "取消失败,请重新操作");
                                }
                            });
                        }
                    });
                    // The negative button does nothing beyond the dialog's default dismissal.
                    dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                    dialog.show();
                }
                // True consumes the long press for cancellable cards, and also when the item is
                // null.
                return true;
            }
        });
        imgAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CreditCardIndex.this, CreateCreditCard.class);
                startActivity(intent);
                // Finishing here is why CreateCreditCard reopens this screen on every exit path.
                finish();
            }
        });
    }
    public void LoadCreadit(){
        // Stays visible until either SynchQuery callback hides it.
        loadprogessbar.setVisibility(View.VISIBLE);
        CreditCards.Instance(this).SynchQuery(new IRequest<Boolean>() {
            @Override
            public void Success(Boolean value) {
                loadprogessbar.setVisibility(View.GONE);
                // Reloads from the local store, so the view shows the state after the query.
                IntinLoad();
            }

            @Override
            public void Failure(Boolean value) {
                loadprogessbar.setVisibility(View.GONE);
                // On failure the locally loaded list stays on screen and a toast reports that the
                // update failed.
                ToastMeassage.MessageLong(CreditCardIndex.this,"更新失败");
            }
        });
    }
    public void IntinLoad(){
        // Builds a new adapter on each call instead of notifying the old one, so Items and the
        // adapter always refer to the same list.
        Items=CreditCards.Instance(this).GetToList();
        creditCardIndexAdapter=new CreditCardIndexAdapter(CreditCardIndex.this,Items);
        listView.setAdapter(creditCardIndexAdapter);
    }

    @Override
    public void onBackPressed() {
        // As in CreateCreditCard, the default back handling runs first, then FinanceManage is
        // opened explicitly.
        super.onBackPressed();
        Intent intent = new Intent(CreditCardIndex.this, FinanceManage.class);
        startActivity(intent);
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.login, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        if(item.getItemId()==R.id.loginout){
            // Logout follows the same sequence as in CreateCreditCard, ending the process after
            // launching the home screen.
            ActivityCollector.finishAll();
            Intent  startMain = new Intent(Intent.ACTION_MAIN); //系统进入home的操作
            startMain.addCategory(Intent.CATEGORY_HOME);
            startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startMain.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(startMain);
            finish(); //关闭自己
            System.exit(0); //完全退出项目

            int id = android.os.Process.myPid();  //退出当前的进程
            android.os.Process.killProcess(id);
        }
        else{
            MainSetting.actionStart(CreditCardIndex.this);
        }
        return true;
    }

}
