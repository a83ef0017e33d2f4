/*
 * Search screen for business entries, built like SearchActivity but with the tag row hidden, a
 * one-column grid and its own history key. search() resets paging and calls getdata, which records
 * the typed term in history and requests page 0. Refresh and load-more go through getdata1 with
 * the remembered searchedit. Each request also carries the current user id from Config. Replies
 * arrive through LsfbEvent in onEventGetData, which replaces or appends BusinessBean rows
 * according to isload.
 */
package com.bribeza.redmouth.search;

import android.content.Context;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bribeza.redmouth.R;
import com.bribeza.redmouth.business.BusinessAdapter;
import com.bribeza.redmouth.business.BusinessBean;
import com.bribeza.redmouth.business.BusinessData;
import com.bribeza.redmouth.business.BusinessData2;
import com.bribeza.redmouth.nonlistview.NonGridView;
import com.bribeza.redmouth.utils.CommonUtils;
import com.bribeza.redmouth.utils.LsfbActivity2;
import com.zendatra.lsfbbasetemplate.Event.DefEvent;
import com.zendatra.lsfbbasetemplate.Event.LsfbEvent;
import com.zendatra.lsfbbasetemplate.annotation.ContentView;
import com.zendatra.lsfbbasetemplate.annotation.OnClick;
import com.zendatra.lsfbbasetemplate.annotation.ViewInject;
import com.zendatra.lsfbbasetemplate.config.Config;
import com.zendatra.lsfbbasetemplate.internet.BaseInternet;
import com.zendatra.lsfbbasetemplate.utils.SPUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@ContentView(R.layout.aty_search)
public class SearchActivity2 extends LsfbActivity2 {

	/**
	 * Request map shared by getdata and getdata1; each clears it before filling.
	 */
	private HashMap<String, String> hashMap = new HashMap<String, String>();

	@ViewInject(R.id.actsearch_gv)
	NonGridView gridView;

	@ViewInject(R.id.actsearch_lv)
	ListView listView;

	@ViewInject(R.id.actsearch_layout1)
	LinearLayout layout1;

	@ViewInject(R.id.actsearch_et_search)
	EditText et_search;

	@ViewInject(R.id.actsearch_search_layout)
	LinearLayout search_layout;
	private Boolean issearch = false;

	private String history;
	/**
	 * A separate storage key keeps this screen's history apart from SearchActivity's.
	 */
	private String key = "histroy_sj";
	private String[] historyarray;

	/**
	 * Term of the submitted search, reused by getdata1 so that paging ignores later edits to the
	 * box.
	 */
	private String searchedit;

	@ViewInject(R.id.act_search_top)
	LinearLayout topview;

	private List<BusinessBean> list;

	/**
	 * Zero-based page index; search and refresh set it to 0, and load-more adds 1.
	 */
	private int page;

	private Boolean isload = false;

	private BusinessAdapter adapter2;
	/**
	 * The same instance for the adapter's lifetime; getHistoryData clears and refills it in place.
	 */
	private List<SearchBean> searchlist = new ArrayList<SearchBean>();
	private SearchAdapter adapter;

	@Override
	public void initView() {
		settitleBarHeight(0);
		// The tag-button row of the shared layout is hidden here.
		topview.setVisibility(View.GONE);
		LsfbEvent.getInstantiation().register(this);
		getHistoryData();

		gridView.setVisibility(View.GONE);
		// A single column makes the grid behave as one list of business rows.
		gridView.getListview().setNumColumns(1);

		adapter = new SearchAdapter(this, R.layout.item_history, searchlist);
		View clearView = LayoutInflater.from(this).inflate(R.layout.item_clearhistory, null);
		clearView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				com.zendatra.lsfbbasetemplate.utils.T.showShort(SearchActivity2.this, "清空历史");
				SPUtils.remove(getApplicationContext(), key);
				getHistoryData();
				adapter.notifyDataSetChanged();
			}
		});

		// The footer is added before setAdapter, the order that older Android list views need.
		listView.addFooterView(clearView);
		listView.setAdapter(adapter);
		adapter.notifyDataSetChanged();

		list = new ArrayList<BusinessBean>();

		adapter2 = new BusinessAdapter(this, R.layout.item_business, list);

		// 刷新与加载更多
		gridView.setNonRefreshListener(new NonGridView.NonRefreshListener() {

			@Override
			public void OnRefresh() {
				isload = false;
				page = 0;
				getdata1();
			}

			@Override
			public void OnLoad() {
				isload = true;
				// Load-more requests the next page; onEventGetData steps it back if the reply is
				// not 200.
				page = page + 1;
				getdata1();
			}
		});

		gridView.setAdapter(adapter2);

		// 搜索框监听
		et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {// 键盘点击搜索时
					search();
				}
				// Returning false lets the default editor-action handling continue.
				return false;
			}
		});

		// 点击搜索栏返回历史记录
		search_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				gridView.setVisibility(View.GONE);
				layout1.setVisibility(View.VISIBLE);
				// Resets the flags, paging, remembered term and results, so the next search starts
				// at page 0 with an empty grid.
				issearch = false;
				page = 0;
				isload = false;
				searchedit = "";
				list.clear();
				getHistoryData();
				adapter.notifyDataSetChanged();
			}
		});

	}

	/**
	 * 搜索操作，隐藏键盘
	 */
	private void search() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(et_search.getWindowToken(), 0);// 隐藏键盘
		gridView.setVisibility(View.VISIBLE);
		issearch = true;
		layout1.setVisibility(View.GONE);
		page = 0;
		isload = false;
		getdata();
	}

	private void getdata() {
		hashMap.clear();
		hashMap.put("page", String.valueOf(page));// 页数
		// A non-empty box becomes searchedit and is stored in history; an empty box sends no
		// "search" parameter.
		if (CommonUtils.CheckNull(et_search.getText().toString())) {
			searchedit = et_search.getText().toString();
			setDataToHistory(searchedit);
			hashMap.put("search", searchedit);
		} else {
			searchedit = "";
		}
		// Every request, first page and paging alike, includes the current user id from
		// Config.getUserId.
		hashMap.put("uid", Config.getUserId());
		BaseInternet internet = new BaseInternet();
		SearchGetDataEvent2<BusinessData> e = new SearchGetDataEvent2<BusinessData>();
		// The reply is parsed as BusinessData and comes back as a SearchGetDataEvent2 for
		// onEventGetData.
		internet.getData("http://203.0.113.1/mobile2.php/Line2/Shop/business", hashMap, BusinessData.class, e, false);
	}
	
	
	private void getdata1() {
		hashMap.clear();
		hashMap.put("page", String.valueOf(page));// 页数
		// Uses the stored term rather than the box text, and writes nothing to history.
		if (CommonUtils.CheckNull(searchedit)) {
			hashMap.put("search", searchedit);
		}
		hashMap.put("uid", Config.getUserId());
		BaseInternet internet = new BaseInternet();
		SearchGetDataEvent2<BusinessData> e = new SearchGetDataEvent2<BusinessData>();
		internet.getData("http://203.0.113.1/mobile2.php/Line2/Shop/business", hashMap, BusinessData.class, e, false);
	}

	/**
	 * Code 200 replaces or appends according to isload; the payload is taken to be BusinessData2.
	 * Otherwise a failed load-more steps page back, for example 3 to 2, and a
	 * failed first page empties the list.
	 */
	public <T> void onEventGetData(SearchGetDataEvent2<DefEvent<T>> e) {
		if (e.getData().getCode() == 200) {
			if (!isload) {
				list.clear();
			}
			list.addAll(((BusinessData2) e.getData().getData()).getBlist());
			gridView.FinishLoad();
		} else {
			com.zendatra.lsfbbasetemplate.utils.T.showShort(this, "没有更多数据");
			if (isload) {
				if (page != 0) {
					page = page - 1;
				}
				gridView.LoadFailed();
			} else {
				list.clear();
				gridView.FinishLoad();
			}
		}
		adapter2.notifyDataSetChanged();
	}

	@OnClick({ R.id.actsearch_btn_back, R.id.actsearch_tv_back, R.id.actsearch_btn1, R.id.actsearch_btn2,
			R.id.actsearch_btn3, R.id.actsearch_btn4 })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.actsearch_btn_back:// 返回
			CommonUtils.closeactivity(this);
			break;
		case R.id.actsearch_tv_back:
			// From results, this returns to history without resetting paging or the result list;
			// otherwise it closes the screen.
			if (issearch) {
				gridView.setVisibility(View.GONE);
				layout1.setVisibility(View.VISIBLE);
				issearch = false;
				getHistoryData();
				adapter.notifyDataSetChanged();
			} else {
				CommonUtils.closeactivity(this);
			}
			break;
		// The tag button ids are still listed in the annotation, but they fall through to here and
		// do nothing.
		default:
			break;
		}
	}

	public void getHistoryData() {
		history = "";
		searchlist.clear();
		// A missing key yields "-1" and leaves searchlist empty; otherwise each comma-separated
		// term becomes a row with id "0".
		history = SPUtils.get(getApplicationContext(), key, "-1");
		if (!history.equals("-1")) {
			historyarray = history.split(",");
			Log.e(key, historyarray.toString());
			for (int i = 0; i < historyarray.length; i++) {
				SearchBean bean = new SearchBean();
				bean.setContent(historyarray[i]);
				bean.setId("0");
				searchlist.add(bean);
			}
		}
	}

	/**
	 * Rereads storage into searchlist and rewrites it plus tname when absent. For example, "a,b" with "c" gives
	 * "a,b,c", and with "a" it stays "a,b".
	 */
	public void setDataToHistory(String tname) {
		getHistoryData();
		history = "";
		Boolean found = false;
		for (int i = 0; i < searchlist.size(); i++) {
			if (searchlist.get(i).getContent().equals(tname)) {
				found = true;
			}
			if (!searchlist.get(i).getId().equals("-1")) {
				if (!history.isEmpty()) {
					history += ("," + searchlist.get(i).getContent());
				} else {
					history += searchlist.get(i).getContent();
				}
			}
		}
		if (!found) {
			if (!history.isEmpty()) {
				history += ("," + tname);
			} else {
				history += tname;
			}
		}

		// Rewrites the whole stored string: the old value is removed, then the rebuilt one is put.
		SPUtils.remove(getApplicationContext(), key);
		SPUtils.put(getApplicationContext(), key, history);
	}

	public void onEventGetSearchHistory(SetSearchEvent<SearchBean> event) {
		// Handles history-row taps posted by SearchAdapter; the row text is searched again, and
		// history stays as it is because the term already exists.
		et_search.setText("");
		et_search.setText(event.getData().getContent());
		search();
	}

	@Override
	public void initData() {

	}

	@Override
	public void initEvent() {

	}

}
