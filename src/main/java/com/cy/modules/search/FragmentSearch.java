/*
 * Search tab that fills a flow layout with fixed keyword chips and copies a tapped chip's label
 * into the search box. initView creates the view holder first because every chip listener and the
 * box's touch listener read it. Each chip is built with the context saved in onAttach. Releasing a
 * touch over the box's right-hand drawable shows a toast.
 */
package com.cy.modules.search;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cy.localplayer.R;
import com.cy.modules.main.ITabListener;
import com.cy.utils.views.BaseFragment;
import com.cy.widgets.XCFlowLayout;

public class FragmentSearch extends BaseFragment implements ITabListener{
	/**
	 * Created on the first getInstance call and never cleared, so later calls return the same
	 * fragment; the context argument is unused.
	 */
	private static FragmentSearch sFragment;
	private ViewHolder mViewHolder;
	public static FragmentSearch getInstance(Context context){
		if(sFragment==null){
			sFragment=new FragmentSearch();
		}
		return sFragment;
	}
	@Override
	public void onAttach(Context activity) {
		super.onAttach(activity);
		this.mContext=activity;
	}
	
	private Context mContext;
	@Override
	public int getFragmentView() {
		return R.layout.fragment_search;
	}
	
	
	@Override
	public void onResumeView() {
		
	}

	@Override
	public void initView() {
		mViewHolder=new ViewHolder(getCurrentView());
		
		ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(
				ViewGroup.MarginLayoutParams.WRAP_CONTENT,
				ViewGroup.MarginLayoutParams.WRAP_CONTENT);
		// One params object with 5-pixel margins on every side is shared by all chips.
		lp.leftMargin = 5;
		lp.rightMargin = 5;
		lp.topMargin = 5;
		lp.bottomMargin = 5;

		for (int i = 0; i < mNames.length; i++) {
			TextView view = new TextView(mContext);
			view.setText(mNames[i]);
			view.setTextSize(12);
			view.setTextColor(Color.GRAY);
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					String choose_str = view.getText().toString();
					mViewHolder.searchET.setText(choose_str);

				}
			});
			mViewHolder.xcFlowLayout.addView(view, lp);
		}
		mViewHolder.searchET.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Index 2 of getCompoundDrawables is the right-hand drawable.
				Drawable drawable=mViewHolder.searchET.getCompoundDrawables()[2];
				//如果右边没有图片，不再处理
				if (drawable == null)
					return false;
				//如果不是抬起事件，不再处理
				if (event.getAction() != MotionEvent.ACTION_UP)
					return false;
				// The hit zone is the drawable's strip at the right edge; e.g. width 600, right
				// padding 20 and drawable width 40 give x above 540.
				if (event.getX() > mViewHolder.searchET.getWidth()
						- mViewHolder.searchET.getPaddingRight()
						- drawable.getIntrinsicWidth()){
					Toast.makeText(mContext, "点击了", Toast.LENGTH_SHORT).show();
				}
				// Always false, so the EditText still handles the touch itself.
				return false;
			}

		});
	}	
	
	private String[] mNames={"速度激情8","甄嬛传","芳月传奇","少年包青天","神雕侠侣","奥特曼","宠物小精灵","摔跤吧爸爸","奔跑吧，兄弟","中国新歌声","今天开始做魔王","美少女战士"};

	@Override
	public void onPageSelected() {}
	@Override
	public void onPageUnselected() {}
	@Override
	public void onUpdate() {}
	
	static class ViewHolder {
		
		@Bind(R.id.et_search)
		EditText searchET;
		@Bind(R.id.flowlayout)
		XCFlowLayout xcFlowLayout;
		
		ViewHolder(View view) {
			ButterKnife.bind(this,view);
		}
	}

	
	

}
