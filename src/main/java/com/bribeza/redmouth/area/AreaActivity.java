/*
 * Shows a two-level picker, city then county, built from the bundled area.json asset, and returns
 * the choice as the activity result. initData loads the asset into citys and fills names with the
 * city names. A tap while city is null picks a city, and showcounty swaps names for that city's
 * counties. A second tap builds the result intent and closes the screen. names is the one list
 * behind the adapter, so each level rewrites it in place and calls notifyDataSetChanged. initData
 * relies on the adapter that initView creates.
 */
package com.bribeza.redmouth.area;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.bribeza.redmouth.R;
import com.bribeza.redmouth.utils.CommonUtils;
import com.bribeza.redmouth.utils.LsfbActivity2;
import com.zendatra.lsfbbasetemplate.annotation.ContentView;
import com.zendatra.lsfbbasetemplate.annotation.ViewInject;
import com.zendatra.lsfbbasetemplate.utils.LsfbLog;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 地区选择：1001-市 1002-县 1004-全部
 */
@ContentView(R.layout.act_area)
public class AreaActivity extends LsfbActivity2 {
    @ViewInject(R.id.actarea_lv)
    private ListView listView;

    /**
     * Starts empty, so a failed asset read leaves zero cities instead of a null array.
     */
    private JSONArray citys = new JSONArray();
    // 已选的市，为空时显示市列表
    private JSONObject city;
    // 是否提供"全部"
    private boolean all;
    private List<String> names = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    public void initView() {
        CommonUtils.setsimpletitlebar(this, "地区选择");
        // Only an extra code of exactly 1 turns on the extra leading row; a missing extra reads as
        // 0.
        all = getIntent().getIntExtra("code", 0) == 1;
        adapter = new ArrayAdapter<>(this, R.layout.item_area, names);
        listView.setAdapter(adapter);
    }

    @Override
    public void initEvent() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (city == null) {
                    if (all) {
                        if (position == 0) {
                            setResult(1004);
                            CommonUtils.closeactivity(AreaActivity.this);
                            return;
                        }
                        // Shifts past the extra leading row so the position lines up with citys:
                        // with all on, tapping row 3 selects city index 2.
                        position -= 1;
                    }
                    // optJSONObject returns null for an index out of range. Keeping city set makes
                    // the next tap count as a county tap.
                    city = citys.optJSONObject(position);
                    showcounty();
                    return;
                }
                Intent intent = new Intent();
                // Both result codes carry the city's sid and sname; code 1002 also adds the
                // county's qid and qname.
                intent.putExtra("sid", city.optString("sid"));
                intent.putExtra("sname", city.optString("sname"));
                // Row 0 is the whole-city row that showcounty adds, so counties start at row 1:
                // tapping row 2 reads list index 1.
                if (position == 0) {
                    setResult(1001, intent);
                } else {
                    JSONObject county = city.optJSONArray("list").optJSONObject(position - 1);
                    intent.putExtra("qid", county.optString("qid"));
                    intent.putExtra("qname", county.optString("qname"));
                    setResult(1002, intent);
                }
                CommonUtils.closeactivity(AreaActivity.this);
            }
        });
    }

    @Override
    public void initData() {
        try {
            // Reads the whole asset into memory before parsing, because JSONArray needs the
            // complete text.
            InputStream in = getAssets().open("area.json");
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int len;
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
            in.close();
            // A read or parse failure is only logged, and citys keeps its earlier value, which is
            // empty at first.
            citys = new JSONArray(out.toString("UTF-8"));
        } catch (Exception e) {
            LsfbLog.e("地区数据读取失败");
        }
        // The leading row must go in before the city names so the position - 1 shift in
        // onItemClick stays aligned.
        if (all) {
            names.add("全部");
        }
        for (int i = 0; i < citys.length(); i++) {
            names.add(citys.optJSONObject(i).optString("sname"));
        }
        adapter.notifyDataSetChanged();
    }

    // 显示所选市的县/区，首行"全市"
    private void showcounty() {
        // Clears and refills the same list the ArrayAdapter holds; giving it a new list object
        // would leave the adapter showing the old one.
        names.clear();
        names.add("全市");
        JSONArray list = city.optJSONArray("list");
        // A city with no list array shows only the whole-city row.
        for (int i = 0; list != null && i < list.length(); i++) {
            names.add(list.optJSONObject(i).optString("qname"));
        }
        adapter.notifyDataSetChanged();
        // Scrolls back to the top so the county level starts at its first row.
        listView.setSelection(0);
    }
}
