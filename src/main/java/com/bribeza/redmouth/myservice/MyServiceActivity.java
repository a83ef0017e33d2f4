/*
 * Loads the user's service provider record into editable fields and saves changes back to the
 * server, or shows it read-only when the code extra is "1". initView registers on the event bus,
 * sets up the title bar and calls getdata; onEventGetData then fills the fields and the record id
 * through pushdata. Tapping layout1 opens ChooseMoreImage, and onEventGetPhoto stores an uploaded
 * image name in img and previews it. postdata checks the four fields and sends them, with id and
 * img, to servicepost. onEventPostData closes the screen on code 200.
 */
package com.bribeza.redmouth.myservice;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bribeza.redmouth.R;
import com.bribeza.redmouth.chooseimg.ChooseMoreImage;
import com.bribeza.redmouth.chooseimg.UploadData;
import com.bribeza.redmouth.chooseimg.UploadEvent;
import com.bribeza.redmouth.malldetails.CollectBean;
import com.bribeza.redmouth.utils.CommonUtils;
import com.bribeza.redmouth.utils.LsfbActivity2;
import com.zendatra.lsfbbasetemplate.Event.DefEvent;
import com.zendatra.lsfbbasetemplate.Event.LsfbEvent;
import com.zendatra.lsfbbasetemplate.annotation.ContentView;
import com.zendatra.lsfbbasetemplate.annotation.OnClick;
import com.zendatra.lsfbbasetemplate.annotation.ViewInject;
import com.zendatra.lsfbbasetemplate.config.Config;
import com.zendatra.lsfbbasetemplate.internet.BaseInternet;
import com.zendatra.lsfbbasetemplate.utils.DensityUtils;
import com.zendatra.lsfbbasetemplate.view.titlebar.LsfbTitleBar;

import java.util.HashMap;

@ContentView(R.layout.aty_myservice)
public class MyServiceActivity extends LsfbActivity2 {

	/**
	 * Shared by getdata and postdata; each clears it first so keys from the other request aren't
	 * resent.
	 */
	private HashMap<String, String> hashMap = new HashMap<>();
	@ViewInject(R.id.actmyservice_et_name)
	private EditText et_name;
	@ViewInject(R.id.actmyservice_et_addr)
	private EditText et_addr;
	@ViewInject(R.id.actmyservice_et_call)
	private EditText et_call;
	@ViewInject(R.id.actmyservice_iv_main)
	private ImageView iv_main;
	@ViewInject(R.id.actmyservice_et_intro)
	private EditText et_intro;
	@ViewInject(R.id.actmyservice_iv_add)
	private ImageView iv_add;
	@ViewInject(R.id.actmyservice_layout1)
	LinearLayout layout1;
	@ViewInject(R.id.actmyservice_layout2)
	LinearLayout layout2;
	@ViewInject(R.id.actmyservice_layout3)
	LinearLayout layout3;


	private MyServicebean bean;
	/**
	 * Image name from the latest UploadEvent; it stays null until one arrives and is sent as it is
	 * in postdata.
	 */
	private String img;
	/** "1" 时为只读查看 */
	private String code = "";
	private Boolean first = true;
	/**
	 * Record id sent with servicepost; it stays "-1" unless a successful load replaces it with
	 * bean.getId().
	 */
	private String id ="-1";

	@Override
	public void initView() {

		LsfbEvent.getInstantiation().register(this);
		// When the extra is absent, code keeps its empty default, so the equals check below never
		// runs on null.
		if (getIntent().getStringExtra("code") != null){

			code = getIntent().getStringExtra("code");
		}

		// 获取标题栏
		LsfbTitleBar titleBar = CommonUtils.setsimpletitlebar(this, "服务商");

		// Read-only mode hides layout2 and the add icon, hides the cursors and adds no save
		// button, so postdata can't be reached from the title bar.
		if (code.equals("1")){

			layout2.setVisibility(View.GONE);
			iv_add.setVisibility(View.GONE);
			et_name.setCursorVisible(false);
			et_call.setCursorVisible(false);
			et_intro.setCursorVisible(false);
			et_addr.setCursorVisible(false);

		}else {

			TextView textView = CommonUtils.rightbtn(this, "保存");
			textView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					postdata();
				}
			});
			titleBar.setRightView(textView, 0, 0, DensityUtils.dp2px(this, 10), 0);
		}

		getdata();
	}

	private void getdata(){

		hashMap.clear();

		hashMap.put("uid", Config.getUserId());

		new BaseInternet().getData("http://203.0.113.10/mobile2.php/Line2/Member/myservice",hashMap,MyServiceData.class,new MyServiceGetEvent<MyServiceData>(),false);
	}

	public <T> void onEventGetData(MyServiceGetEvent<DefEvent<T>> event){

		if (event.getData().getCode() == 200){

			bean = (MyServicebean) event.getData().getData();
			pushdata();
		}else {

			if (event.getData().getCode() == 1004){

				first = true;
			}
			com.zendatra.lsfbbasetemplate.utils.T.showShort(this,"获取数据失败");
		}
	}

	private void pushdata(){

		et_addr.setText(bean.getAddr());
		et_call.setText(bean.getTel());
		et_intro.setText(bean.getCon());
		et_name.setText(bean.getTitle());

		id = bean.getId();

		// If loadimg throws, the logo drawable is shown instead; the crop scale type is set in
		// both cases.
		try {
			CommonUtils.loadimg(this,"http://203.0.113.10/Public/images/" + bean.getImg(),iv_main,R.drawable.logo);
		}catch (Exception e){

			iv_main.setImageResource(R.drawable.logo);

		}

		iv_main.setScaleType(ImageView.ScaleType.CENTER_CROP);
	}

	private void postdata(){

		hashMap.clear();

		hashMap.put("uid", Config.getUserId());
		hashMap.put("id", id);
		// The four fields are checked in order and any empty one shows the same toast; they are
		// added to the map only when all of them pass.
		if (!CommonUtils.CheckNull(et_name.getText().toString())){

			com.zendatra.lsfbbasetemplate.utils.T.showShort(this,"基本信息不能为空");
		}else if (!CommonUtils.CheckNull(et_addr.getText().toString())){

			com.zendatra.lsfbbasetemplate.utils.T.showShort(this,"基本信息不能为空");
		}else if (!CommonUtils.CheckNull(et_call.getText().toString())){

			com.zendatra.lsfbbasetemplate.utils.T.showShort(this,"基本信息不能为空");
		}else if (!CommonUtils.CheckNull(et_intro.getText().toString())){

			com.zendatra.lsfbbasetemplate.utils.T.showShort(this,"基本信息不能为空");
		}else {


			hashMap.put("title",et_name.getText().toString());
			hashMap.put("addr",et_addr.getText().toString());
			hashMap.put("tel",et_call.getText().toString());
			hashMap.put("con",et_intro.getText().toString());

			hashMap.put("img",img);

			new BaseInternet().getData("http://203.0.113.10/mobile2.php/Line2/Member/servicepost",hashMap,CollectBean.class,new MyServicePostDataEvent<CollectBean>(),false);

		}
	}

	public void onEventPostData(MyServicePostDataEvent<CollectBean> event){

		// On failure the screen stays open and shows the server's message.
		if (event.getData().getCode() == 200){

			com.zendatra.lsfbbasetemplate.utils.T.showShort(this,"修改成功");
			CommonUtils.closeactivity(this);
		}else {

			com.zendatra.lsfbbasetemplate.utils.T.showShort(this,event.getData().getMsg());
		}
	}

	/**
	 * Receives UploadEvent events through the bus registered in initView. The payload string is an
	 * image name, which is appended to the image base path for the preview.
	 */
	public void onEventGetPhoto(UploadEvent<UploadData> event){

		img = event.getData().getData();

		try {
			CommonUtils.loadimg(this,"http://203.0.113.10/Public/images/" + img,iv_main,R.drawable.logo);
		}catch (Exception e){

			iv_main.setImageResource(R.drawable.logo);
		}

		iv_main.setScaleType(ImageView.ScaleType.CENTER_CROP);
	}

	@Override
	public void initData() {

	}

	@Override
	public void initEvent() {

	}

	@OnClick({R.id.actmyservice_layout1})
	public void onClick(View view) {

		switch (view.getId()) {

			case R.id.actmyservice_layout1:

				// Opens the image picker with the num extra set to 1.
				startActivity(new Intent(this, ChooseMoreImage.class).putExtra("num",1));

				break;
		}
	}

}
