/*
 * Shows the tracking records for the waybill number passed in the "waybillno" extra. It opens a
 * progress dialog, queries the records for that number through SynchQueryWaybillsOfNo, and binds
 * the returned list to the ListView. The back button only finishes the screen.
 */
package com.dortarex.waybill;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.dortarex.adapter.WaybillRecordAdapter;
import com.dortarex.data.IRequest;
import com.dortarex.publicfunction.Progress;
import com.web.aplus100.Front.dao.WaybillRecord;
import com.web.aplus100.Front.dao.Waybills;
import com.web.aplus100.R;

import java.util.List;

public class WaybillStutas extends Activity{
	
	ListView Querylist;
	List<WaybillRecord> waybillRecords;
	WaybillRecordAdapter waybillRecordAdapter;
	ProgressDialog progressDialog;
	private Button imgback;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_waybill_stutas);
		String waybillNo = getIntent().getStringExtra("waybillno");
		progressDialog = Progress.show(this,true);
		Querylist = (ListView) findViewById(R.id.Querylist);
		imgback = (Button) findViewById(R.id.imgback);

		imgback.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			   WaybillStutas.this.finish();
			}
		});
		
		
		
         Waybills.Instance(this).SynchQueryWaybillsOfNo(waybillNo, new IRequest<List<WaybillRecord>>() {
			
			@Override
			public void Success(List<WaybillRecord> obj) {
				progressDialog.dismiss();
				// A new adapter is built from each successful response, and the query runs once
				// per onCreate.
				waybillRecordAdapter = new WaybillRecordAdapter(WaybillStutas.this, obj);
				Querylist.setAdapter(waybillRecordAdapter);
			}
			
			@Override
			public void Failure(List<WaybillRecord> obj) {
				// Failure only closes the dialog, so the list stays empty and no message is shown.
				progressDialog.dismiss();
				
			}
		});
		
		
	}
}
