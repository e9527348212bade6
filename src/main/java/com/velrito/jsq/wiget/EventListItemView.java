/*
 * A list row for a BillEntity that follows horizontal drags of its content layer and maps the drag
 * distance to urgency labels. The constructor inflates the row layout and wires touch and
 * long-press listeners on the content area. onTouchEventMainView then handles down, move, up and
 * cancel: it shifts the scrolling layer through its layout margins and, on a rightward drag, shows
 * a colored label chosen by how far the finger travelled. Drag and click state lives in the shared
 * EventUtils singleton and in static fields, so the thresholds and the deleting flag are common to
 * every row. onScroll re-enters the handler after a cancel, and initToolPamars places the tool
 * strip according to which row owns it.
 */
package com.velrito.jsq.wiget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velrito.jsq.adapter.EventAdapter;
import com.velrito.jsq.base.APP;
import com.velrito.jsq.entity.BillEntity;
import com.velrito.jsq.utils.EventUtils;
import com.velrito.jsq.utils.ViewUtils;
import com.evbevan.calculator.R;

/**
 * Implements ScrollListener so that EventUtils can pass events to the row through onScroll.
 */
public class EventListItemView extends RelativeLayout implements EventUtils.ScrollListener {
	private LayoutInflater mInflater;
	private BillEntity mEventModel;
	private View mView;
	private RelativeLayout mMainView;
	private EventAdapter mEventAdater;
	private int mPosition;
	private View mDragTools;
	/**
	 * Static, so it covers all rows at once; while it is true, a row skips its drag logic and
	 * falls back to the default RelativeLayout handling.
	 */
	private static boolean isDeleteIng = false;
	private RelativeLayout mScrollView;
	private View mBackground;
	/**
	 * True when a move arrives while EventUtils reports no horizontal scroll; if it is still true
	 * at up, the item click is blocked.
	 */
	private boolean isScroll;
	private static boolean isDoOperation = false;
	private EventUtils mEventUtils;
    /**
     * Horizontal distance in raw screen pixels from mStartX to the latest move; once a rightward
     * drag is fixed, it is clamped to the range 0 to mLevel_del.
     */
    private int moveX =0;
    /**
     * Stays -1 until the first nonzero move of a gesture fixes the direction, and goes back to -1
     * on up.
     */
    private int mScrollType= -1;
    private static final int SCROLL_TYPE_LEFT 	= 0;
    private static final int SCROLL_TYPE_RIGHT 	= 1;
    /**
     * Set on cancel; onScroll forwards events only while this is true.
     */
    private boolean mEventComplete = false;
    private View mItemBackGroundView;
    private ImageView mIvFlagDegree;
    /**
     * Left margin at which the tool strip shows fully: row width minus the strip's measured width,
     * computed once.
     */
    private int mDrogToolW = 0;
    private boolean mIsDropNotClik = false; //是否拖拽还是点击

    private RelativeLayout.LayoutParams mToolParams;
    private RelativeLayout.LayoutParams mScrollParams;

    /**
     * Raw X of the down event; set back to 0 when a gesture ends without a click.
     */
    private int mStartX;

	public EventListItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * The layout is inflated without a parent before the child views are looked up;
	 * mBackgroundText must be found here, because showUrgencyDegree writes to it without a null
	 * check.
	 */
	public EventListItemView(Context context, AttributeSet attrs, BillEntity eventModel, final EventAdapter adapter,
			LayoutInflater inflater) {
		super(context, attrs);
		mEventAdater = adapter;
		mEventModel = eventModel;
		mEventUtils = EventUtils.getInstance();
		mInflater = inflater;
		mView = mInflater.inflate(R.layout.event_list_item, null);
		mBackground = mView.findViewById(R.id.background);
		mBackgroundText = (TextView) mView.findViewById(R.id.txt_background_label);
        mDragTools = mView.findViewById(R.id.drag_tools);
        mItemBackGroundView = mView.findViewById(R.id.item_background);
        mIvFlagDegree = (ImageView) mView.findViewById(R.id.flag_degree);
		mMainView = (RelativeLayout) mView.findViewById(R.id.head_contentLayout);
		// Touches on the content area drive onTouchEventMainView, and the listener returns false
		// so long-click detection still runs.
		mMainView.setOnTouchListener(new MyTouchListenler());
		mMainView.setOnLongClickListener(new MyOnLongClickListenler());
		mScrollView = (RelativeLayout) mView.findViewById(R.id.scroll_view);
		new ToolTouchLisenler();
		// Returning true consumes every touch on the tool strip, so none reaches the content area
		// beneath it.
		this.mDragTools.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});
		addView(mView, new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
	}

	public void setPosition(int position){
		mPosition = position;
	}

	/**
	 * invalidate only redraws; the child views are not filled from the new entity here.
	 */
	public void setCurrtEvent(BillEntity eventModel) {
		mEventModel = eventModel;
		invalidate();
	}
	/**
	 * Needs an entity to be set; with the two-argument constructor mEventModel stays null and this
	 * throws.
	 */
	public int getCurrtEventId() {
		return mEventModel.getId();
	}

	public void setMainViewVisibility(boolean isVisibility){
		if(isVisibility){
			mMainView.setVisibility(View.VISIBLE);
		}else{
			mMainView.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Static thresholds shared by all rows, taken from the width of the first row that gets a
	 * down. Example: for width 1000 they are 100, 200, 400 and 600.
	 */
	private static int mMinSpace = -1;
	private static int mLevel_1st = -1;
	private static int mLevel_2nd = -1;
	private static int mLevel_del = -1;
	private static int prePosition = 0;

	/**
	 * Always returns true, and the listeners that call it ignore the result. The ownership check
	 * compares the shared drag-tools id with this row's entity id, so only the row that owns the
	 * open strip moves the strip instead of its content.
	 */
	public boolean onTouchEventMainView(MotionEvent event){
		prePosition = mPosition;
		if(isDeleteIng)
			return super. onTouchEvent(event);
		boolean mCurrtViewIsDrogTool = false;
		if(mEventUtils.getDragToolsId() != -1 && mEventUtils.getDragToolsView() != null){
			if(mEventUtils.getDragToolsId() == mEventModel.getId()){ //点此View是是拖动Tools不让当前View移动
				mCurrtViewIsDrogTool = true;
			} else {
				mCurrtViewIsDrogTool = false;
			}
		}
	    
		int width = getWidth();
	  
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if(getParent()!= null) {
				// Stops the grandparent from intercepting, so the enclosing list does not scroll
				// while this row tracks the gesture; a leftward move gives interception back.
				ViewUtils.disallowParentInterceptTouchEvent(getParent().getParent());
			}
			mEventComplete = false;

			if(mDrogToolW == 0){//初步按此时工具栏部分的长
				mDragTools.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
						MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)); //计算测量尺寸
				// Example: a row 1000 wide with a strip measured at 300 gives 700, the margin at
				// which the strip fits at the right edge.
				mDrogToolW = getWidth() - mDragTools.getMeasuredWidth();
			}
			mView.clearAnimation(); //清除动画
            mEventUtils.setVerticalScroll(false);
            mEventUtils.setHorizontalScroll(false);
            
            mStartX = (int) event.getRawX();
            Log.v("eliv", "ACTION_DOWN:"+mStartX);
            // Only the first down ever fills these values, because they are static and nothing
            // resets them to -1.
            if(mLevel_1st == -1){ // 第1次初始化
            	mMinSpace = width / 10;
            	mLevel_1st = width/ 5; //1/5占宽的为重要
            	mLevel_2nd = width * 2 / 5; //2/5 为非常重要
            	mLevel_del = width * 3/5; //3/5 为删除
            }
            break;
		case MotionEvent.ACTION_UP:
			Log.v("eliv", "ACTION_UP:"+moveX);
			// On release the content snaps back, unless a leftward drag was in progress or this
			// row owns the strip.
			if(!mCurrtViewIsDrogTool && mScrollType != SCROLL_TYPE_LEFT){
				if(mScrollParams == null) mScrollParams = (android.widget.RelativeLayout.LayoutParams) mScrollView.getLayoutParams();
				mScrollParams.leftMargin = 0;
				mScrollParams.rightMargin = 0;
				mScrollView.requestLayout();
			}
            mEventUtils.setView(null);
            if(mScrollType == SCROLL_TYPE_RIGHT && !mCurrtViewIsDrogTool){
                
                // mMinSpace is one tenth of the width, so a shorter rightward drag, such as 80 on
                // a row 1000 wide, changes nothing.
                if(moveX >= mMinSpace ) updateUrgencyDegree();//包括了重要，非常重要，和删除
            }
            mScrollType = -1;
            // An item click needs both scroll flags set in EventUtils, no scroll flagged on this
            // row and no drag; any other case resets the gesture state.
            if (mEventUtils.isVerticalScroll() && mEventUtils.isHorizontalScroll() && !isScroll && !mEventUtils.isDrag() && !mCurrtViewIsDrogTool ) {
            	mEventUtils.onItemClick(mEventModel);
			} else {
				isScroll = false;
				mStartX = 0;
				mEventUtils.setHorizontalScroll(false);
				mEventUtils.setVerticalScroll(false);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			// Any move made while EventUtils has no horizontal scroll flagged marks this row as
			// scrolled.
			isScroll = mEventUtils.isHorizontalScroll() ? false :true;
		    moveX  = (int) event.getRawX() - mStartX;
		    Log.v("eliv", "ACTION_MOVE:"+moveX);
			// Horizontal scroll starts only after more than 10 px of travel, with the down point
			// more than 40 px from both edges and no drag in progress.
			if (EventUtils.getInstance().isHorizontalScroll() && Math.abs((int) event.getRawX() - mStartX) > 10&&mStartX > 40&&width-mStartX>40&&mEventUtils.isDrag() == false) {
				mIsDropNotClik = true;
				mEventUtils.setHorizontalScroll(true);
			} 
			
		    mEventUtils.setView(this);
            // Once the direction is fixed, moveX is clamped to that side, so moving back past the
            // start reads as 0.
            if(mScrollType == SCROLL_TYPE_RIGHT){
                moveX = moveX >= 0 ? moveX:0;
    		}else if(mScrollType == SCROLL_TYPE_LEFT){
    		    moveX = moveX <= 0 ? moveX:0;
    		}		
		    if(!mEventUtils.isVerticalScroll()){
		  		// Leftward travel only hands interception back to the list and leaves every margin
		  		// as it is.
		  		if(moveX < 0){
		  			if(getParent()!= null)  ViewUtils.allowParentInterceptTouchEvent(getParent().getParent());
		  			break;
		  		}else{
					// Caps the travel at the delete threshold, for example 600 on a row 1000 wide.
					if (moveX > mLevel_del) {
						moveX = mLevel_del;
					}
		  				if(moveX < 0 && !mCurrtViewIsDrogTool){ //向左拖
		  				    int w = getWidth()-Math.abs(moveX);
		  				    if(w < mDrogToolW) w = mDrogToolW; //最小宽为mDrogToolW
		  					mToolParams = (android.widget.RelativeLayout.LayoutParams) mDragTools.getLayoutParams();
		  					mToolParams.leftMargin = w;
		  					mToolParams.rightMargin = -w;
		  					mDragTools.setVisibility(View.VISIBLE); //显示拖动工具
		  					mDragTools.requestLayout();
		  					
			  				if(mScrollParams == null) mScrollParams = (android.widget.RelativeLayout.LayoutParams) mScrollView.getLayoutParams();
			  				mScrollParams.leftMargin = -getWidth() + mToolParams.leftMargin; //拖动部分View的长和拖动工具的长相等
			  				mScrollParams.rightMargin = getWidth() + mToolParams.rightMargin;
			  				mScrollView.requestLayout();
			  				
		  				}else{
			  				if(moveX > 0 ){ //向右拖
			  					if(mCurrtViewIsDrogTool){
				  					if(mToolParams == null) mToolParams = (android.widget.RelativeLayout.LayoutParams) mDragTools.getLayoutParams();
				  					if(mToolParams != null) {
				  						// Moves the open strip right by moveX and keeps the
				  						// content layer one row width to its left. Example: width
				  						// 1000, mDrogToolW 700 and moveX 50 give a strip left of
				  						// 750 and a content left of -250.
				  						mToolParams.leftMargin = mDrogToolW + moveX;
				  						mToolParams.rightMargin = -mDrogToolW - moveX;
				  					}
				  					mDragTools.requestLayout();
			  				        if(mScrollParams == null) mScrollParams = (android.widget.RelativeLayout.LayoutParams) mScrollView.getLayoutParams();
					  				mScrollParams.leftMargin = -getWidth() + mToolParams.leftMargin;
					  				mScrollParams.rightMargin = getWidth() + mToolParams.rightMargin;
					  				mScrollView.requestLayout();
			  					}else{
			  					    if(mScrollParams == null) mScrollParams = (android.widget.RelativeLayout.LayoutParams) mScrollView.getLayoutParams();
					  				// Equal and opposite margins slide the content right by moveX
					  				// without changing its width.
					  				mScrollParams.leftMargin = moveX;
					  				mScrollParams.rightMargin = -moveX;
					  				mScrollView.requestLayout();
			  					}	
			  				}
		  				}
		  		}
		        // The first nonzero move of a gesture fixes its direction for the rest of the
		        // gesture.
		        if(moveX > 0 && mScrollType == -1) mScrollType = SCROLL_TYPE_RIGHT;
		        if(moveX < 0 && mScrollType == -1) mScrollType = SCROLL_TYPE_LEFT;
			    if(mScrollType == SCROLL_TYPE_RIGHT){
			    	// The label is shown only for rightward drags.
			    	showUrgencyDegree();
			    }
			}
		    break;
		case MotionEvent.ACTION_CANCEL:
			mEventComplete = true;
		    break;
		}
		
		return true;
	}
	
	/**
	 * Returns false after handling, so the view's own click and long-click processing still sees
	 * the event.
	 */
	class MyTouchListenler implements OnTouchListener{

		@Override
		public boolean onTouch(View v, MotionEvent event) {
	          Log.v("eliv", "MyTouchListenler");
			onTouchEventMainView(event);
			return false;
		}
	}

	/**
	 * Clears mIsDropNotClik on down before passing the event to the shared handler.
	 */
	private class ToolTouchLisenler implements OnTouchListener{

		@Override
		public boolean onTouch(View v, MotionEvent event) {
 			mView.clearAnimation();
 			if(event.getAction() == MotionEvent.ACTION_DOWN)
 				mIsDropNotClik = false;
        	onTouchEventMainView(event);
        	return false;
		}
	}
	
	class MyOnLongClickListenler implements OnLongClickListener{

		@Override
		public boolean onLongClick(View view) {
			// Uses the same ownership check as onTouchEventMainView; the row that owns the open
			// strip does not report long presses.
			boolean mCurrtViewIsDrogTool = false;
			if(mEventUtils.getDragToolsId() != -1 && mEventUtils.getDragToolsView() != null){
				if(mEventUtils.getDragToolsId() == mEventModel.getId()){ //点此View是是拖动Tools不让当前View移动
					mCurrtViewIsDrogTool = true;
				} else {
					mCurrtViewIsDrogTool = false;
				}
			}
			if(!mCurrtViewIsDrogTool) mEventUtils.onItemLongClick(EventListItemView.this);
			
			return false;
		}
	}

	public static final int URGENCY_NORMAL = 0; //普通
	public static final int URGENCY_IMPORTANT = 1; //重要
	public static final int URGENCY_MOST = 2; //非常重要
    private TextView mBackgroundText;
	/**
	 * Picks the band by |moveX| against the three thresholds; with width 1000, a moveX of 300
	 * falls in the second band. The first band's label has the fixed width mLevel_1st, while the
	 * other bands' labels grow with moveX.
	 */
	private void showUrgencyDegree() {
		int currentDegree = URGENCY_NORMAL;
		switch (currentDegree) {
		case URGENCY_NORMAL:

			if(Math.abs(moveX) <= mLevel_1st){ //重要
				mBackground.setBackgroundResource(R.color.bg_degree_important);
				mBackgroundText.setLayoutParams(new LinearLayout.LayoutParams(mLevel_1st, LayoutParams.FILL_PARENT));
				mBackgroundText.setText("重要");
				mItemBackGroundView.setBackgroundResource(R.drawable.background_default_color); //背景不透
				break;
			}else if(Math.abs(moveX) <= mLevel_2nd){ //非常重要
				mBackground.setBackgroundResource(R.color.bg_degree_most);
				mBackgroundText.setLayoutParams(new LinearLayout.LayoutParams(moveX, LayoutParams.FILL_PARENT));
				mBackgroundText.setText("非常重要");
				mItemBackGroundView.setBackgroundResource(R.drawable.background_default_color);
				break;
				
			}else if(Math.abs(moveX) <= mLevel_del){ // 删除
				mBackground.setBackgroundResource(R.color.delete);
				mBackgroundText.setLayoutParams(new LinearLayout.LayoutParams(moveX, LayoutParams.FILL_PARENT));
				mBackgroundText.setText("删除");
				break;
			}
		case URGENCY_IMPORTANT:
			break;
		case URGENCY_MOST:
			break;
		default:
			break;
		}
	}
	/**
	 * Uses the same bands as showUrgencyDegree but only shows a toast; the entity is not changed
	 * here.
	 */
	private void updateUrgencyDegree() {
		    // Casts the application context to APP, so the app must run with that application
		    // class.
		    APP context = (APP)getContext().getApplicationContext();
			if(Math.abs(moveX) <= mLevel_1st){ //重要
				Toast.makeText(context, "已设置为重要", Toast.LENGTH_SHORT).show();
				
			}else if(Math.abs(moveX) <= mLevel_2nd){ //非常重要
				Toast.makeText(context, "已设置为非常重要", Toast.LENGTH_SHORT).show();
				
			}else if(Math.abs(moveX) <= mLevel_del){ // 删除
				Toast.makeText(context, "删除", Toast.LENGTH_SHORT).show();
			}
	}
	
 
	/**
	 * Forwards events only after the row has seen a cancel; an outside or cancel event first snaps
	 * the content back and clears mStartX.
	 */
	@Override
	public void onScroll(MotionEvent event) {
         Log.v("eliv", "mEventComplete:"+mEventComplete);
         if(mEventComplete){
             if(event.getAction() == MotionEvent.ACTION_OUTSIDE || event.getAction() == MotionEvent.ACTION_CANCEL){
                 mStartX = 0;
                 android.widget.RelativeLayout.LayoutParams scrollParams = (android.widget.RelativeLayout.LayoutParams) mScrollView.getLayoutParams();
                 scrollParams.leftMargin = 0;
                 scrollParams.rightMargin = 0;
                 
                 mScrollView.requestLayout();
             }
             onTouchEventMainView(event);
         }
	}


    public static final int STATUS_NOT_COMPLETE = 0;
    public static final int STATUS_COMPLETE = 1;
    /**
     * 初始化拖动工具栏的位置
     */
    public void initToolPamars(){
        // Uses the display width rather than the row width. The row that owns the strip opens it
        // at mDrogToolW and registers itself with EventUtils, and every other row pushes its strip
        // a full width to the right and hides it.
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        mView.clearAnimation(); //清除动画
        
        if(mToolParams == null) {
        	mToolParams = (android.widget.RelativeLayout.LayoutParams) mDragTools.getLayoutParams();
        } 
        boolean mCurrtViewIsDrogTool = false;
		if(mEventUtils.getDragToolsId() != -1 && mEventUtils.getDragToolsView() != null){
			if(mEventUtils.getDragToolsId() == mEventModel.getId()){ //点此View是是拖动Tools不让当前View移动
				mCurrtViewIsDrogTool = true;
			} else {
				mCurrtViewIsDrogTool = false;
			}
		}
        if(mCurrtViewIsDrogTool){
			if(mDrogToolW == 0){
				mDragTools.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
						MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)); //计算测量尺寸
				mDrogToolW = width - mDragTools.getMeasuredWidth();
			}
    		mToolParams = (android.widget.RelativeLayout.LayoutParams) mDragTools.getLayoutParams();
            mToolParams.leftMargin = mDrogToolW;
            mToolParams.rightMargin = - mDrogToolW;
            mDragTools.setVisibility(VISIBLE);
            mEventUtils.setDragToolsId(mEventModel.getId());
            mEventUtils.setDragToolsView(this);
    	} else {
    		mToolParams.leftMargin = width;
            mToolParams.rightMargin = -width;
            mDragTools.setVisibility(GONE);
    	}
        if(mScrollParams == null) {
        	mScrollParams = (android.widget.RelativeLayout.LayoutParams) mScrollView.getLayoutParams();
        }
        // Puts the content layer's right edge at the strip's left edge; for a row that does not
        // own the strip, the content left margin becomes 0.
        mScrollParams.leftMargin = -width + mToolParams.leftMargin;
        mScrollParams.rightMargin = mToolParams.rightMargin + width;

        
        mScrollView.requestLayout();
        mDragTools.requestLayout();
    }
    
    /**
     * Short toast built from the view's own context.
     */
    public void toast(int resId) {
        Toast.makeText(getContext(), resId, Toast.LENGTH_SHORT).show();
    }
    /**
     * Text form of the same short toast.
     */
    public void toast(String text) {
        Toast.makeText(getContext(), text, Toast.LENGTH_SHORT).show();
    }
}
