/*
 * Makes a ListView measure itself at the full height of all its rows, so an enclosing scroll
 * container does the scrolling instead of the list.
 */
package com.evrivo.wifisafe.weidgt;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * ScrollView 禁滚动 的ListView
 */
public class ListViewInScroll extends ListView {

	  public ListViewInScroll(Context context, AttributeSet attrs,
	            int defStyle) {
	        super(context, attrs, defStyle);
	    }

	    public ListViewInScroll(Context context, AttributeSet attrs) {
	        super(context, attrs);
	    }

	    public ListViewInScroll(Context context) {
	        super(context);
	    }
	 
	    @Override
	    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
	        // Integer.MAX_VALUE >> 2 is the largest size a MeasureSpec can hold. With AT_MOST, the
	        // list reports the total height of its rows, up to that bound.
	        int expandSpec = MeasureSpec.makeMeasureSpec(
	                Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
	        super.onMeasure(widthMeasureSpec, expandSpec);
	    }
	
}
