/*
 * Search screen for shop-mall items that switches between a search-history list and a paged result
 * grid. A typed query with the keyboard's search key, a tag button and a history row all go
 * through search(), which resets paging and calls getdata. getdata records the term in history and
 * requests page 0, while getdata1 resends with the remembered searchedit for refresh and
 * load-more. Replies arrive as events through LsfbEvent, and onEventGetData uses isload to choose
 * between replacing and appending the shared result list. History is one comma-joined string
 * stored under key through SPUtils and rebuilt into searchlist by getHistoryData.
 */
package com.bribeza.redmouth.search;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bribeza.redmouth.R;
import com.bribeza.redmouth.malldetails.MallDetailsActivity;
import com.bribeza.redmouth.nonlistview.NonGridView;
import com.bribeza.redmouth.shopmalllist.GetShopMallListData;
import com.bribeza.redmouth.shopmalllist.ShopMallListAdapater;
import com.bribeza.redmouth.shopmalllist.ShopMallListBean;
import com.bribeza.redmouth.shopmalllist.ShopMallListData;
import com.bribeza.redmouth.shopmalllist.ShopMallListSelectEvent;
import com.bribeza.redmouth.utils.CommonUtils;
import com.bribeza.redmouth.utils.LsfbActivity2;
import com.zendatra.lsfbbasetemplate.Event.DefEvent;
import com.zendatra.lsfbbasetemplate.Event.LsfbEvent;
import com.zendatra.lsfbbasetemplate.annotation.ContentView;
import com.zendatra.lsfbbasetemplate.annotation.OnClick;
import com.zendatra.lsfbbasetemplate.annotation.ViewInject;
import com.zendatra.lsfbbasetemplate.internet.BaseInternet;
import com.zendatra.lsfbbasetemplate.utils.DensityUtils;
import com.zendatra.lsfbbasetemplate.utils.SPUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@ContentView(R.layout.aty_search)
public class SearchActivity extends LsfbActivity2 {

	/**
	 * One request map reused by getdata, getdata1 and getSearchButton; each clears it before
	 * filling, so one request's parameters do not carry into the next.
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
	/**
	 * True while the result grid is shown; the text back button uses it to choose between
	 * returning to history and closing the screen.
	 */
	private Boolean issearch = false;

	private String history;
	/**
	 * Storage key for the comma-joined history string; SearchActivity2 uses a different key, so
	 * the two screens keep separate histories.
	 */
	private String key = "histroy";
	private String[] historyarray;

	/**
	 * Term of the submitted search, set by getdata and reused by getdata1, so refresh and
	 * load-more keep querying it even if the box text changes later.
	 */
	private String searchedit;

	@ViewInject(R.id.actsearch_btn1)
	Button top_btn1;
	@ViewInject(R.id.actsearch_btn2)
	Button top_btn2;
	@ViewInject(R.id.actsearch_btn3)
	Button top_btn3;
	@ViewInject(R.id.actsearch_btn4)
	Button top_btn4;

	private List<ShopMallListBean> list;
	private List<SearchBean> list2;

	/**
	 * Zero-based page index sent as "page"; search and refresh reset it to 0, and load-more adds
	 * 1.
	 */
	private int page;

	private String type = null;

	/**
	 * True after a load-more and false after a new search or refresh; onEventGetData appends when
	 * true and replaces when false.
	 */
	private Boolean isload = false;

	private ShopMallListAdapater adapater;
	/**
	 * Backing list of the history adapter; getHistoryData clears and refills this same instance,
	 * so the adapter keeps seeing it.
	 */
	private List<SearchBean> searchlist = new ArrayList<SearchBean>();
	private SearchAdapter adapter;

	@Override
	public void initView() {
		settitleBarHeight(0);
		// Registering before the tag request goes out lets onEventGetButton and the other onEvent
		// methods receive their events.
		LsfbEvent.getInstantiation().register(this);
		getHistoryData();
		// The extra is kept only when CommonUtils.CheckNull accepts it; otherwise type stays null
		// and is left out of both result requests.
		if (CommonUtils.CheckNull(getIntent().getStringExtra("type"))) {
			type = getIntent().getStringExtra("type");
		}
		getSearchButton();

		gridView.setVisibility(View.GONE);

		adapter = new SearchAdapter(this, R.layout.item_history, searchlist);
		View clearView = LayoutInflater.from(this).inflate(
				R.layout.item_clearhistory, null);
		clearView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				com.zendatra.lsfbbasetemplate.utils.T.showShort(SearchActivity.this, "清空历史");
				SPUtils.remove(getApplicationContext(), key);
				getHistoryData();
				adapter.notifyDataSetChanged();
			}
		});

		// The clear-history row is added as a footer before setAdapter, the order that older
		// Android list views require for footers.
		listView.addFooterView(clearView);
		listView.setAdapter(adapter);
		adapter.notifyDataSetChanged();

		list = new ArrayList<ShopMallListBean>();

		adapater = new ShopMallListAdapater(this, R.layout.item_shopmall, list);

		// 搜索框监听
		et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {// 键盘点击搜索时
					search();
				}
				// Returning false leaves the editor action unconsumed, so the default keyboard
				// handling still runs.
				return false;
			}
		});

		// 点击搜索栏返回历史记录
		search_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				gridView.setVisibility(View.GONE);
				layout1.setVisibility(View.VISIBLE);
				// Back to history: the flags, page, remembered term and results are reset, so the
				// next search starts at page 0 with an empty grid.
				issearch = false;
				page = 0;
				isload = false;
				searchedit = "";
				list.clear();
				getHistoryData();
				adapter.notifyDataSetChanged();
			}
		});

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
				// Load-more asks for the next page in append mode; onEventGetData steps the page
				// back if that request fails.
				isload = true;
				page = page + 1;
				getdata1();
			}
		});

		// 设置grid内容
		gridView.getListview().setHorizontalSpacing(DensityUtils.dp2px(this, 10));
		gridView.getListview().setVerticalSpacing(DensityUtils.dp2px(this, 10));

		gridView.setAdapter(adapater);
	}

	private void getdata() {
		// Unlike getdata1, this reads the search box: a non-empty entry becomes searchedit and
		// goes into history, and an empty box clears searchedit and sends no "search" parameter.
		hashMap.clear();
		hashMap.put("page", String.valueOf(page));// 页数
		if (CommonUtils.CheckNull(et_search.getText().toString())) {
			searchedit = et_search.getText().toString();
			setDataToHistory(searchedit);
			hashMap.put("search", searchedit);
		} else {
			searchedit = "";
		}
		if (CommonUtils.CheckNull(type)) {
			hashMap.put("type", type);
		}
		BaseInternet internet = new BaseInternet();
		// The reply is parsed as GetShopMallListData and comes back as a SearchGetDataEvent, which
		// onEventGetData handles.
		SearchGetDataEvent<GetShopMallListData> event = new SearchGetDataEvent<GetShopMallListData>();
		internet.getData("http://203.0.113.1/mobile2.php/Line2/Index/shoplist", hashMap, GetShopMallListData.class, event, false);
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
		// A new search always restarts at page 0 in replace mode, whatever the earlier paging was.
		page = 0;
		isload = false;
		getdata();
	}

	private void getdata1() {
		hashMap.clear();
		hashMap.put("page", String.valueOf(page));// 页数
		if (CommonUtils.CheckNull(searchedit)) {
			hashMap.put("search", searchedit);
		}
		if (CommonUtils.CheckNull(type)) {
			hashMap.put("type", type);
		}
		BaseInternet internet = new BaseInternet();
		SearchGetDataEvent<GetShopMallListData> event = new SearchGetDataEvent<GetShopMallListData>();
		internet.getData("http://203.0.113.1/mobile2.php/Line2/Index/shoplist", hashMap, GetShopMallListData.class, event, false);
	}

	public <T> void onEventGetData(
			SearchGetDataEvent<DefEvent<T>> e) {
		if (e.getData().getCode() == 200) {
			if (!isload) {
				// A new search or refresh replaces the grid, while load-more keeps earlier pages;
				// pages 0 and 1 with 10 items each leave 20 rows.
				list.clear();
			}
			list.addAll(((ShopMallListData) e.getData().getData()).getSplist());
			gridView.FinishLoad();
		} else {
			com.zendatra.lsfbbasetemplate.utils.T.showShort(this, "没有更多数据");
			if (isload) {
				// A failed load-more steps page back. For example, a failed page 3 returns to 2 so
				// the next load asks for 3 again.
				if (page != 0) {
					page = page - 1;
				}
				gridView.LoadFailed();
			} else {
				// A failed first page or refresh empties the grid instead of leaving the previous
				// search's rows.
				list.clear();
				gridView.FinishLoad();
			}
		}
		adapater.notifyDataSetChanged();
	}

	@OnClick({ R.id.actsearch_btn_back, R.id.actsearch_tv_back,
			R.id.actsearch_btn1, R.id.actsearch_btn2, R.id.actsearch_btn3,
			R.id.actsearch_btn4 })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.actsearch_btn_back:// 返回
			CommonUtils.closeactivity(this);
			break;
		case R.id.actsearch_tv_back:
			// From results, this returns to history without resetting page, searchedit or the
			// result list; from history, it closes the screen.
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
		// Each tag button copies its own label into the box and runs search(), so the tag is sent
		// and recorded in history like a typed term.
		case R.id.actsearch_btn1:// 标签
			et_search.setText(top_btn1.getText().toString());
			search();
			break;
		case R.id.actsearch_btn2:
			et_search.setText(top_btn2.getText().toString());
			search();
			break;
		case R.id.actsearch_btn3:
			et_search.setText(top_btn3.getText().toString());
			search();
			break;
		case R.id.actsearch_btn4:
			et_search.setText(top_btn4.getText().toString());
			search();
			break;
		default:
			break;
		}
	}

	public void getHistoryData() {
		history = "";
		searchlist.clear();
		// The "-1" default marks a missing key; otherwise the string is split on commas, so "a,b"
		// yields two rows, each with id "0".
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
	 * Rereads the stored history into searchlist, keeps rows whose id is not "-1", then appends
	 * tname if absent. With "a,b" stored, searching "c" stores "a,b,c"; searching "a" keeps "a,b"
	 * without moving it.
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

		// The whole stored string is rewritten: the old value is removed, then the rebuilt one is
		// put.
		SPUtils.remove(getApplicationContext(), key);
		SPUtils.put(getApplicationContext(), key, history);
	}

	public void onEventGetSearchHistory(SetSearchEvent<SearchBean> event) {
		// Tapping a history row in SearchAdapter leads here; the row text is searched again, and
		// history stays unchanged because the term is already stored.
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

	/**
	 * 热门标签
	 */
	private void getSearchButton() {
		// Sends only type 1 on the shared map; the reply goes to onEventGetButton as a
		// GetSearchButtonEvent.
		hashMap.clear();
		hashMap.put("type", "1");
		BaseInternet internet = new BaseInternet();
		GetSearchButtonEvent<SearchButtonData> event = new GetSearchButtonEvent<SearchButtonData>();
		internet.getData("http://203.0.113.1/mobile2.php/Line2/Index/search", hashMap, SearchButtonData.class, event, false);
	}

	public void onEventGetButton(GetSearchButtonEvent<SearchButtonData> event) {
		// Replies other than 200 are ignored, so the tag buttons keep their current state.
		if (event.getData().getCode() == 200) {
			list2 = new ArrayList<SearchBean>();
			list2.addAll(event.getData().getData());
			pushbutton();
		}
	}

	private void pushbutton() {
		// Shows and labels one button per entry, in order, for 1 to 4 entries; with 3 entries btn1
		// to btn3 are set and btn4 is untouched, and 0 or more than 4 entries change nothing.
		switch (list2.size()) {
		case 1:
			top_btn1.setVisibility(View.VISIBLE);
			top_btn1.setText(list2.get(0).getContent());
			break;
		case 2:
			top_btn1.setVisibility(View.VISIBLE);
			top_btn2.setVisibility(View.VISIBLE);
			top_btn1.setText(list2.get(0).getContent());
			top_btn2.setText(list2.get(1).getContent());
			break;
		case 3:
			top_btn1.setVisibility(View.VISIBLE);
			top_btn2.setVisibility(View.VISIBLE);
			top_btn3.setVisibility(View.VISIBLE);
			top_btn1.setText(list2.get(0).getContent());
			top_btn2.setText(list2.get(1).getContent());
			top_btn3.setText(list2.get(2).getContent());
			break;
		case 4:
			top_btn1.setVisibility(View.VISIBLE);
			top_btn2.setVisibility(View.VISIBLE);
			top_btn3.setVisibility(View.VISIBLE);
			top_btn4.setVisibility(View.VISIBLE);
			top_btn1.setText(list2.get(0).getContent());
			top_btn2.setText(list2.get(1).getContent());
			top_btn3.setText(list2.get(2).getContent());
			top_btn4.setText(list2.get(3).getContent());
			break;
		default:
			break;
		}
	}

	/**
	 * 商城item点击
	 */
	public void onEventGotoDetails(ShopMallListSelectEvent<ShopMallListBean> event) {
		// A tapped shop item opens MallDetailsActivity with the item's id as the "id" extra.
		startActivity(new Intent(this, MallDetailsActivity.class).putExtra("id", event.getData().getId()));
	}

}
