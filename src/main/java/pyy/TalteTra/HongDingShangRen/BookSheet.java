/*
 * Activity that shows a chapter directory in a BookSheetView: it sets static AdConfig fields once
 * at class load, configures the view's layout before Init, and forwards touch and Back-key input
 * to the view.
 */
package pyy.TalteTra.HongDingShangRen;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.TalteTra.DreamAd.AdConfig;
import com.TalteTra.ebook.View.BookSheetView;

//主章节目录
public class BookSheet extends Activity {

	private BookSheetView bsv;
	
	/**
	 * Runs once when the class loads, so these AdConfig fields are set before onCreate builds the
	 * view.
	 */
	static
	{
		AdConfig.debug=false;
		AdConfig.youmiKey1="YOUR_YOUMI_KEY_1";
		AdConfig.youmiKey2="YOUR_YOUMI_KEY_2";
		
		AdConfig.weiyunKey="YOUR_WEIYUN_KEY";
		AdConfig.percent[0]=0;
		AdConfig.percent[1]=30;
		AdConfig.percent[2]=70;
	}
	
	@Override 
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		bsv=new BookSheetView(this);
		bsv.setRect(39, 55, 13, 7);
		bsv.setMargin(9, 110);
		bsv.setColumn(3);
		// Init comes after setRect, setMargin and setColumn, so the view is configured before its
		// setup runs.
		bsv.Init();
		setContentView(bsv);
	}
	
	@Override 
    public boolean onTouchEvent(MotionEvent event) {    	
        int ret=bsv.TouchEvent(event);
        // A negative result from TouchEvent means the view did not take the touch, so the
        // Activity's default handling gets it instead.
        if(ret>-1)
        {
        	return true;
        }
        else
        {
    		return super.onTouchEvent(event);
        }
    } 
	
	@Override 
    public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
        boolean ret=true;           
		// Back is routed to ExitGame and reports the key as unhandled; every other key is passed
		// to super.onKeyDown.
		if(keyCode==KeyEvent.KEYCODE_BACK)
		{
			bsv.ExitGame();
			ret=false;						
		}
		else
			ret=super.onKeyDown(keyCode, event);		
		return ret;
	}
	
}
