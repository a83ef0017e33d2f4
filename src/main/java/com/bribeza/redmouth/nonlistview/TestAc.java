/*
 * Demo screen for NonGridView that starts with 30 entries. It answers each refresh or load by
 * sleeping on a worker thread and then posting message 123. The handler ends the request with
 * FinishLoad and appends three numbers.
 */
package com.bribeza.redmouth.nonlistview;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.bribeza.redmouth.R;
import com.zendatra.lsfbbasetemplate.annotation.ViewInject;
import com.zendatra.lsfbbasetemplate.annotation.ViewInjectUtils;

import java.util.ArrayList;
import java.util.List;

public class TestAc extends Activity {
	@ViewInject(R.id.gridview) private NonGridView gridView;

	private ArrayAdapter<String> adapter;
	private List<String> strings;

	/**
	 * Created on the main thread, so its messages run there and may touch the adapter and grid.
	 */
	private Handler handler = new Handler() {
		@Override
		public void dispatchMessage(Message msg) {
			super.dispatchMessage(msg);
			switch (msg.what) {
				case 123:
					Log.e("123", "****************************接受到了数据********************************");
					gridView.FinishLoad();
					// Continues from the last entry: if the list ends in "3" it adds 4, 5 and 6;
					// after a refresh ending in "49" it adds 50, 51 and 52. The list must be
					// non-empty and its last entry numeric.
					int t=Integer.parseInt(strings.get(strings.size()-1))+1;
					for (int i = t; i < t+3; i++) {
						strings.add(String.valueOf(i));
					}
					adapter.notifyDataSetChanged();
					break;

				case 1234:
					gridView.LoadFailed();
					adapter.notifyDataSetChanged();
					break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_test);
		// Fills the annotated gridView field; everything below uses it.
		ViewInjectUtils.inject(this);
		
		TextView textView=new TextView(this);
		textView.setText("55555555555555555555555555555555555555555555555555\n5555555");
		gridView.getListview().addHeaderView(textView);
		gridView.setNonRefreshListener(new NonGridView.NonRefreshListener() {
			@Override
			public void OnRefresh() {
				strings.clear();
				// Simulated refresh: refills the list with 0 to 49 on the UI thread, waits 5 s, then
				// posts 123 to the UI thread.
				for (int i = 0; i < 50; i++) {
					strings.add(String.valueOf(i));
				}
				adapter.notifyDataSetChanged();
				final Thread thread=new Thread(new Runnable() {
					@Override
					public void run() {
						try {
							Thread.sleep(5000);
							handler.sendEmptyMessage(123);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				});
				thread.start();
			}

			@Override
			public void OnLoad() {
				// Unlike OnRefresh, the list does not change before the reply; the three new
				// entries are added by the handler after 3 s.
				Thread thread=new Thread(new Runnable() {
					@Override
					public void run() {
						try {
							Thread.sleep(3000);
							handler.sendEmptyMessage(123);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				});
				thread.start();
			}
		});

		// Ten rounds of "1", "2", "3" give 30 entries. The listener above runs only on later
		// gestures, so assigning the list here is early enough.
		strings = new ArrayList<String>();
		for (int i = 0; i < 10; i++) {
			strings.add("1");
			strings.add("2");
			strings.add("3");
		}

		adapter = new ArrayAdapter<String>(this, R.layout.item_text, strings);
		gridView.setAdapter(adapter);
	}
}
