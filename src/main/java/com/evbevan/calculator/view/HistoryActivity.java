/*
 * Shows stored calculation history and lets the user reuse or delete an entry, clear all entries,
 * or leave by dragging up at the bottom, pressing back or tapping the collapse icon. The list is
 * loaded from HistoryDAO once in onCreate and shared with HistoryAdapter. Deletions go to both the
 * database and the adapter so the two stay in step. Item clicks store the row's id, position and
 * result in fields that the popup buttons read later. onPause closes the helper and onResume
 * builds a new DAO.
 */
package com.evbevan.calculator.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evbevan.calculator.FragmentChangeActivity;
import com.evbevan.calculator.Model.HistoryModel;
import com.evbevan.calculator.R;
import com.evbevan.calculator.adapter.HistoryAdapter;
import com.evbevan.calculator.dao.HistoryDAO;
import com.evbevan.calculator.db.HistoryDBHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class HistoryActivity extends Activity implements View.OnClickListener,View.OnTouchListener{

	private List<HistoryModel> list;
	private ImageView historyup, clearhis;
	private TextView lishijilvtishi;

	private LinearLayout linerhisshou;
	
	/**
	 * Y of the last ACTION_DOWN on the list, compared against move events to measure an upward
	 * drag.
	 */
	int downy; // 获得按下的height 、y
	/**
	 * Set by the scroll listener while the last row is on screen; drag gestures act only while it
	 * is true.
	 */
	private boolean dibu = false; // 用该标记控制滚动条是否在底部

	HistoryAdapter hisadapter;
	private PopupWindow mPopupWindow;

	Fragment newContent = null;

	private HistoryDBHelper dbHelper;
	/**
	 * deleteID is the database id and removeid the list position of the last clicked row; the
	 * popup's delete button uses both.
	 */
	private int deleteID,removeid;
	private HistoryDAO dao;
	private String userjieguo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		// 用来创建数据库
		dbHelper = new HistoryDBHelper(this);
		// The DAO holds the writable database. onPause closes the helper; onResume opens it again.
		dao = new HistoryDAO(dbHelper.getWritableDatabase());

		setContentView(R.layout.history);

		linerhisshou = (LinearLayout) findViewById(R.id.linerhisshou);

		// 展示无记录
		lishijilvtishi = (TextView) findViewById(R.id.lishitishiwujilv);

		// 给listview添加回弹效果
		BounceListView mBounceLv = (BounceListView) findViewById(R.id.hislist);

		historyup = (ImageView) findViewById(R.id.imghisgone);
		clearhis = (ImageView) findViewById(R.id.imgclearhis);

		historyup.setOnClickListener(this);
		clearhis.setOnClickListener(this);

		list = dao.select();// 获取所有条目
												
		// The empty-history label stays visible when no rows are returned.
		if (list.size() != 0) {
			lishijilvtishi.setVisibility(View.GONE);
		}
		hisadapter = new HistoryAdapter(this, list);
		mBounceLv.setAdapter(hisadapter);

		// 设置Content View to push up.
		mBounceLv.setStackFromBottom(true);
		// Set list view transcript mode to make it appear at bottom.
		mBounceLv.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
		// The touch listener returns false, so the list still scrolls and delivers item clicks
		// while the drag is measured.
		mBounceLv.setOnTouchListener(this);

		mBounceLv.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// 当滚动条在底部时
				if (visibleItemCount + firstVisibleItem == totalItemCount) {
					// Reached when visibleItemCount + firstVisibleItem equals totalItemCount, for
					// example 5 rows shown from index 15 out of 20.
					dibu = true;
				} else {
					dibu = false;
				}
			}
		});

		mBounceLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				
				int[] location = new int[2];
				view.getLocationOnScreen(location);
				int x = location[0];
				int y = location[1];
				 
				// The clicked row's position, id and result are stored so the popup buttons,
				// created next, act on this row.
				removeid = position;
				HistoryModel model = (HistoryModel) parent.getItemAtPosition(position); //获得点击条目的model
				deleteID = model.getId();
				userjieguo = model.getJieguo();
				showPopupWindow(x, y); 
			}
		});
		

	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// A fresh DAO on the reopened writable database replaces the one built before onPause
		// closed the helper.
		dao = new HistoryDAO(dbHelper.getWritableDatabase());
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		dbHelper.close();
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.imghisgone:
			Intent history = new Intent(this,FragmentChangeActivity.class);
			// This return path, with the same transition, is also used by the drag gesture and the
			// back key. This activity finishes right after starting the other one.
			startActivityForResult(history, 200);
			this.overridePendingTransition(R.anim.out_alpha, R.anim.bottom_top);
			this.finish();
			break;
			// 清空历史记录
		case R.id.imgclearhis:
			dialog();
			break;

		default:
			break;
		}

	}

	public void showPopupWindow(int x, int y)
    {
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View his = inflater.inflate(R.layout.his_item_show, null);
        ImageView bottom = (ImageView) his.findViewById(R.id.usejieguo);
        bottom.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mPopupWindow.dismiss();
				//跳转到keXueCalculator 并将结果数值传回
				Intent intent = new Intent(HistoryActivity.this,KeXueCalculator.class);
				intent.putExtra("jieguo", userjieguo);//将结果传回去
				// setResult delivers this intent, with result code 99 and the "jieguo" extra, as
				// data to the activity that started this one.
				setResult(99,intent);
				finish();
			}
		});
        
        ImageView delete = (ImageView) his.findViewById(R.id.delete);
        delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mPopupWindow.dismiss();
				// The row is removed from the database by id and from the adapter by position, so
				// both values must come from the same click.
				dao.delete(deleteID);
				hisadapter.remove(removeid);
				hisadapter.notifyDataSetChanged();
			}
		});
        mPopupWindow = new PopupWindow(his, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Setting a background drawable lets the outside-touchable popup close when the user
        // touches outside it.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.update();
        // The popup is placed 10 px from the left edge, at the clicked row's screen y.
        mPopupWindow.showAtLocation(getWindow().getDecorView(), Gravity.TOP | Gravity.LEFT, 10, y);
    }
	
	/**
	 * 一个确认框
	 */
	protected void dialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(HistoryActivity.this);
		builder.setMessage("确定要清空数据吗?");
		builder.setTitle("提示");
		builder.setPositiveButton("确认", new android.content.DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Confirming empties the database and the adapter and shows the empty label again;
				// cancel only closes the dialog.
				dialog.dismiss();
				// 清空数据库数据
				dao.claer();
				// 删除数据源中所有数据
				hisadapter.remove();
				// 通知更新
				hisadapter.notifyDataSetChanged();
				// 显示无记录历史
				lishijilvtishi.setVisibility(View.VISIBLE);
				
			}
		});
		builder.setNegativeButton("取消", new android.content.DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		// 生成Dialog
		builder.create().show();
	}
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// The y position is read for every event but used only on ACTION_MOVE.
		int movey = (int) event.getY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downy = (int) event.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			// While the last row is visible, an upward drag of 100 px shows linerhisshou and 300
			// px leaves the screen. For example, down at 900 and a move to 550 gives 350, which
			// triggers both. A drag anywhere else hides the layout.
			if (dibu) {
				if (downy - movey >= 300) {
					Intent history1 = new Intent(this,
							FragmentChangeActivity.class);
					startActivityForResult(history1, 200);
					this.overridePendingTransition(R.anim.out_alpha,
							R.anim.bottom_top);
					this.finish();
				}
				if (downy - movey >= 100) {
					linerhisshou.setVisibility(View.VISIBLE);
				}
			} else {
				linerhisshou.setVisibility(View.GONE);
			}
			break;
		default:
			break;
		}

		return false;
	}
	
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back opens FragmentChangeActivity with the drag transition and finishes this screen; the
		// key event is still passed to super afterwards.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent history1 = new Intent(HistoryActivity.this,
					FragmentChangeActivity.class);
			startActivityForResult(history1, 200);
			overridePendingTransition(R.anim.out_alpha, R.anim.bottom_top);
			finish();
			
		}
		return super.onKeyDown(keyCode, event);
	}
}
