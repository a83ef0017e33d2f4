/*
 * Lists the user's saved items of one kind, picked by the "type" extra, in a pull-to-refresh list
 * that loads by page. getdata() asks for the page held in page, and onEventGetdata replaces the
 * list on refresh or appends to it on load-more, as isload says. A delete tap on a row arrives as
 * CollectionItemDelEvent, sends a delete request, and on success reloads from page 0. page, isload
 * and hashMap are shared by all these requests.
 */
package com.bribeza.redmouth.personcenter;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.bribeza.redmouth.R;
import com.bribeza.redmouth.malldetails.CollectBean;
import com.bribeza.redmouth.utils.CommonUtils;
import com.bribeza.redmouth.utils.LsfbActivity2;
import com.zendatra.lsfbbasetemplate.Event.DefEvent;
import com.zendatra.lsfbbasetemplate.Event.LsfbEvent;
import com.zendatra.lsfbbasetemplate.annotation.ContentView;
import com.zendatra.lsfbbasetemplate.annotation.ViewInject;
import com.zendatra.lsfbbasetemplate.config.Config;
import com.zendatra.lsfbbasetemplate.internet.BaseInternet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@ContentView(R.layout.aty_collection)
public class MyCollectionActivity extends LsfbActivity2 {
	@ViewInject(R.id.actcollection_lv)
	PullToRefreshListView listView;
	private ColllectionAdapter adapter;
	private List<CollectionBean> list;
	/**
	 * Also turned into the adapter's mode with Integer.valueOf, so it must be a number.
	 */
	private String type = "1"; // 1.商城 2.商家
	/**
	 * True while a load-more is pending; it decides whether a reply appends or replaces.
	 */
	private Boolean isload = false;
	/**
	 * Zero-based page number sent with each request.
	 */
	private int page = 0;
	private HashMap<String, String> hashMap = new HashMap<>();

	@Override
	public void initEvent() {
	}

	@Override
	public void initView() {
		// With no extra a warning is shown but loading goes on with the default "1".
		if (getIntent().getStringExtra("type") != null) {
			this.type = getIntent().getStringExtra("type");
		} else
			com.zendatra.lsfbbasetemplate.utils.T.showLong(this, "获取分类失败，请重试");
		LsfbEvent.getInstantiation().register(this);
		list = new ArrayList<>();
		adapter = new ColllectionAdapter(this, R.layout.item_collection, list,
				Integer.valueOf(type));
		inittitle();
	}

	@Override
	public void initData() {

	}

	private void inittitle() {
		CommonUtils.setsimpletitlebar(this, "我的收藏");
		// BOTH turns on pull-down refresh and pull-up load-more.
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// A refresh starts over from page 0 and replaces the list.
				isload = false;
				page = 0;
				getdata();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// The page is raised before the request; onEventGetdata lowers it again if the
				// request fails.
				isload = true;
				page++;
				getdata();
			}
		});
		listView.setAdapter(adapter);
		// The first load runs at once with page 0 and isload false.
		getdata();
	}

	/* 获取数据 */
	private void getdata() {
		hashMap.clear();
		hashMap.put("page", String.valueOf(page));
		hashMap.put("uid", Config.getUserId());
		hashMap.put("type", type);
		BaseInternet internet = new BaseInternet();
		CollectionGetDataEvent<CollectionData2> event = new CollectionGetDataEvent<>();
		String url = "http://203.0.113.1/mobile2.php/Line2/Member/shouc";
		internet.getData(url, hashMap, CollectionData2.class, event, false);
	}

	/**
	 * Takes the event type getdata() sends; on 200 the data is cast to CollectionData2 to reach
	 * the list.
	 */
	public <T> void onEventGetdata(CollectionGetDataEvent<DefEvent<T>> event) {
		if (event.getData().getCode() == 200) {
			if (!isload)
				list.clear();
			CollectionData2 d = (CollectionData2) event.getData();
			list.addAll(d.getData());
		} else {
			// A failed load-more rolls back the page, so after page 2, a failed pull to 3 leaves
			// page 2 for the next try; a failed refresh empties the list.
			if (isload) {
				if (page != 0)
					page--;
			} else
				list.clear();
			com.zendatra.lsfbbasetemplate.utils.T.showShort(this, "获取数据失败，请刷新或重试");
		}
		// Run on both outcomes, so the list redraws and the pull spinner stops either way.
		adapter.notifyDataSetChanged();
		listView.onRefreshComplete();
	}

	/* 删除收藏 */
	public void onEventItemDel(CollectionItemDelEvent<CollectionBean> event) {
		// Deletes by the item's id, not by its position in the list.
		delcollection(event.getData().getId());
	}

	/* 删除收藏 */
	private void delcollection(String id) {
		hashMap.clear();
		hashMap.put("id", id);
		hashMap.put("uid", Config.getUserId());
		BaseInternet internet = new BaseInternet();
		CollectionDelEvent<CollectBean> event = new CollectionDelEvent<>();
		String url = "http://203.0.113.1/mobile2.php/Line2/Member/delsc";
		internet.getData(url, hashMap, CollectBean.class, event, false);
	}

	public void onEventDelCollection(CollectionDelEvent<CollectBean> event) {
		if (event.getData().getCode() == 200) {
			com.zendatra.lsfbbasetemplate.utils.T.showShort(this, "删除成功");
			// After a delete the list is reloaded from page 0 and replaced, so later pages must be
			// pulled again.
			isload = false;
			page = 0;
			getdata();
		} else
			com.zendatra.lsfbbasetemplate.utils.T.showShort(this, event.getData().getCode());
	}

	@Override
	public void Resume() {
	}
}
