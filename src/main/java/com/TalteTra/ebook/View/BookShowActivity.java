/*
 * Shows one page of a book chapter as scrollable text under a toolbar and over an ad area, and
 * lets the reader move between pages, bookmark them and change display settings. onCreate builds
 * every view in code and then calls init, which takes the book, chapter, page count and start page
 * from the static BookShowExt fields. It also restores the saved screen mode and font size, and
 * loads the first page through getContent. Touching the left or right half of the text turns the
 * page through onTouch and onClick, and a long press toggles full screen. The options menu and the
 * options dialog open the bookmark, go-to, settings and help dialogs, each built once and reused.
 * The screen mode and font size are saved as they change, and the page reached is saved when the
 * activity is destroyed.
 */
package com.TalteTra.ebook.View;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.TalteTra.DreamAd.AdManger;
import com.TalteTra.ebook.DataModel.BookMark;
import com.TalteTra.ebook.DataModel.UserConfig;
import com.TalteTra.ebook.Utils.BookShowExt;
import com.TalteTra.ebook.Utils.Config;
import com.TalteTra.ebook.Utils.DBHelper;
import com.TalteTra.ebook.Utils.DictHelper;
import com.TalteTra.ebook.Utils.IOHelper;

public class BookShowActivity extends Activity  implements   View.OnClickListener, View.OnLongClickListener,View.OnTouchListener{
	private DBHelper dbhelper ;
	
 
	/**
	 * Both stay -1 until init sets them; getContent shows them as "page/pageCount".
	 */
	private int page=-1,pageCount=-1;
	private int bookID,chapterID;

	/**
	 * fullScreen holds a View visibility constant that is passed straight to the toolbar.
	 * isFlipNext is -1 before any touch, 0 to go back a page and 1 to go forward.
	 */
	private int fullScreen=-1,isFlipNext=-1;
	private String txtContent;
	
	private EditText addBookmarkEdit,pageNumberEdit;
	private AlertDialog addBookmarkDialog,fliptoDialog,optionsDialog,helpDialog; 
	private View helpView;
	
 	private FrameLayout toolbar;
	private RelativeLayout rl;
	private LinearLayout addBookmarkView,showGoToView;
	private LinearLayout adlayout;
	private ScrollView txtsv;
	private TextView tvContent,pageTxt;
	private String[] optionTypes;

	
 
	/**
	 * Updates the current position and loads the page text from the asset path built from the
	 * three numbers, for example book/3/2/5.dat for book 3, chapter 2, page 5. It scrolls back to
	 * the top so a new page never opens mid-way, then shows the counter as, say, "5/12".
	 */
	private void getContent( int bookNo, int chapterNo, int pageNo) {
		bookID=bookNo;
		chapterID=chapterNo;
		page=pageNo ;
		pageTxt.setText("loading...");
		txtsv.scrollTo(0, 0);
		txtContent = IOHelper.GetZipedTxtFromAssets("book/"+bookID+"/"+chapterID+"/"+page+".dat");
		tvContent.setText(txtContent);
		pageTxt.setText(page+"/"+pageCount);
		 
	}
 
	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
 
		dbhelper = new DBHelper(this);
	
		//ui
		Drawable draBar= IOHelper.getDrawable("bar.png");
		Drawable draHome= IOHelper.getDrawable("home.png");
		// The bar image's own height sets the toolbar height, and marginTop centres the home icon
		// in it; a bar 60 pixels high and an icon 40 high give a top padding of 10.
		int toolbarheight=draBar.getIntrinsicHeight();
		int marginTop=(toolbarheight-draHome.getIntrinsicHeight())/2;
	 
		RelativeLayout.LayoutParams autoParams=new  RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	 	RelativeLayout.LayoutParams homeParams=new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	 	
	 	RelativeLayout.LayoutParams ContentConParams=new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		//toolbar 
		RelativeLayout.LayoutParams  toolbarParams =new RelativeLayout.LayoutParams (LayoutParams.MATCH_PARENT,toolbarheight );
		toolbarParams.addRule(RelativeLayout.ALIGN_TOP);
		//setting
		LinearLayout.LayoutParams autoRightParams =new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	 	//page text
		RelativeLayout .LayoutParams autoCenterParams =new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		 

		//home
		ImageView imghome = new ImageView(this);
		imghome.setImageDrawable(draHome); 
		imghome.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {  
				finish();
			}
		});	
		//text
		pageTxt =new TextView(this);
		pageTxt.setText("page");
		pageTxt.setGravity(Gravity.CENTER);
		//setting
		ImageView imgSetting = new ImageView(this);
		imgSetting.setImageDrawable(IOHelper.getDrawable("mail.png"));
		imgSetting.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showOptionsDialog();
			}
		});	

		//init UI
		//home UI
		LinearLayout homeCon = new LinearLayout(this);
		homeCon.setLayoutParams(homeParams);
		homeCon.setPadding(10, marginTop, 0, 0);
		homeCon.addView(imghome);
		//text UI
		FrameLayout pageCon =new FrameLayout(this);
		pageCon.setLayoutParams(autoCenterParams);
		pageCon.addView(pageTxt,toolbarParams);
		//setting UI
		LinearLayout settingCon = new LinearLayout(this);
		settingCon.setLayoutParams(autoRightParams);
		settingCon.setGravity(Gravity.RIGHT);
		settingCon.setPadding(0, marginTop, 10, 0);
		settingCon.addView(imgSetting,autoRightParams);
		
		//root
 		rl=new RelativeLayout(this);
		rl.setBackgroundDrawable(IOHelper.getDrawable("background_classic.jpg"));

		//toolbar
		toolbar=new FrameLayout(this);
		toolbar.setLayoutParams(toolbarParams);
		toolbar.setBackgroundDrawable(draBar);
		// The toolbar needs an id so the text container can be placed below it through the BELOW
		// rule further down.
		toolbar.setId(298512);
	 
		toolbar.addView(homeCon,homeParams);
		toolbar.addView(pageCon,toolbarParams);
		toolbar.addView(settingCon,toolbarParams);
 		//TextView content 
		tvContent=new TextView(this);
		tvContent.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18); 
		tvContent.setTextColor(Color.BLACK); 
		//txtsv
		txtsv=new ScrollView(this);
		
		  
		LinearLayout txtCon=new LinearLayout(this);
		  
		ContentConParams.addRule(RelativeLayout.BELOW,toolbar.getId());
		txtsv.addView(tvContent,new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
 		txtCon.addView(txtsv);
 		txtCon.setPadding(10, 5, 10, 65); 

		rl.addView(toolbar,toolbarParams);
		rl.addView(txtCon,ContentConParams);

		//fullscreen
		rl.setOnLongClickListener(this);
		tvContent.setOnClickListener(this);
 	 	tvContent.setOnTouchListener(this);
		tvContent.setOnLongClickListener(this);
		
		txtCon.setOnClickListener(this);
 	 	txtCon.setOnTouchListener(this);
		txtCon.setOnLongClickListener(this);
		
		
		//AD
		RelativeLayout.LayoutParams adParams =new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
	  	adParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
	  	
	  	adlayout =new LinearLayout(this);
 		adlayout.setGravity(Gravity.BOTTOM);
 		adlayout.setOrientation(LinearLayout.VERTICAL);
 		adlayout.setLayoutParams(adParams);
 		rl.addView(adlayout); 
 		

		//set content
		setContentView(rl,autoParams);
 		
		//init Reader
 	
		init();
		
	}  
  
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Item ids are assigned 0..5 in this order and onOptionsItemSelected switches on those
		// numbers. Reordering here means updating that switch.
		int itemId=0;
	    menu.add(0, itemId++, 0, DictHelper.getString("optionAddBookMark"))
	    	.setIcon(IOHelper.getDrawable("bookmark_add.png"));//bookmark_add
	    menu.add(0, itemId++, 0, DictHelper.getString("optionBookMarks"))
	    	.setIcon(IOHelper.getDrawable("bookmark.png"));//bookmark
	    menu.add(0, itemId++, 0, DictHelper.getString("optionGoTo"))
	    	.setIcon(IOHelper.getDrawable("flipto.png"));//flipto
	    menu.add(0, itemId++, 0, DictHelper.getString("optionSettings"))
			.setIcon(IOHelper.getDrawable("settings.png"));//setting
	    menu.add(0, itemId++, 0, DictHelper.getString("optionHelp"))
			.setIcon(IOHelper.getDrawable("help.png"));//help
	    menu.add(0, itemId++, 0, DictHelper.getString("optionAboutUs"));
	    return true;
	}
	
	/* Handles item selections */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		Log.d("AAA","menu clicked"+item.getItemId()); 
	    // The cases match the ids 0 to 5 handed out in onCreateOptionsMenu.
	    switch (item.getItemId()) {
		    case 0:
		    	showAddBookmarkDialog();
		    	 break;
		    case 1:
 		    	showBookMarks();
		    	 break;
		    case 2:
		    	showFliptoDialog();
		    	 break;
		    case 3:
		    	showOptionsDialog();
		    	 break;
		    case 4:
		    	showHelpDialog();
		    	 break;
		    case 5:
		    	startActivity(new Intent(this, AboutActivity.class));
		    	 break;
	    } 
	    return true;
	}
	
	//==============================================Event		
	 
	void JumpTo(int pageNo){
		getContent(bookID, chapterID, pageNo);

	}
	 
	void init(){
		// These static fields are set by the chapter list just before it starts this activity.
		bookID=BookShowExt.BOOKID;
		chapterID=BookShowExt.CHAPTER;
		pageCount=BookShowExt.PAGECOUNT;
		page=BookShowExt.PAGE;
		//选中页为空时,用上次阅读页
		if (page<1){
			page=dbhelper.getLastReadPage(bookID, chapterID);
		}
		// A page of 0 from the chapter list falls back to the last page read; if that is also
		// below 1, reading starts on page 1.
		page= page<1?1:page;
		getContent(bookID, chapterID,page);
		
		// user config
		dbhelper.getUserConfig();
		
 		//options
		optionTypes=new String[6];
		
		fullScreen=UserConfig.ScreenModel;
		toolbar.setVisibility(fullScreen);
	
		// Full screen hides the toolbar and keeps the screen on; the normal mode shows the toolbar
		// and lets the screen turn off.
		if(UserConfig.ScreenModel==View.GONE){ 
			optionTypes[0]=DictHelper.getString("settingExitFullScreen");
			rl.setKeepScreenOn(true);
		}else { 
			optionTypes[0]=DictHelper.getString("settingFullScreen");
			rl.setKeepScreenOn(false);
		} 
		optionTypes[1]=DictHelper.getString("settingFontSizePlus");
		optionTypes[2]=DictHelper.getString("settingFontSizeMinus");
		optionTypes[3]=DictHelper.getString("settingAddBookMark");
		optionTypes[4]=DictHelper.getString("settingBookMarks");
		optionTypes[5]=DictHelper.getString("settingGoTo");
		

		setFontSize();
	//ad
		AdManger ad = new AdManger(this);
		ad.setContainer(adlayout);
		ad.ShowAd();
	}
	/**
	 * Decides the new mode from the toolbar's current visibility, so repeated calls alternate. It
	 * then saves both the mode and the current text size.
	 */
	private void SetFullScreen() {
		 
		if(toolbar.getVisibility()==View.GONE){
			fullScreen=View.VISIBLE; 
			rl.setKeepScreenOn(false);
			optionTypes[0]=DictHelper.getString("settingFullScreen");
		}else{
			fullScreen= View.GONE;
			rl.setKeepScreenOn(true);
			optionTypes[0]=DictHelper.getString("settingExitFullScreen");
		}
		// The cached options dialog is dropped so the next showOptionsDialog builds it again with
		// the new label in entry 0.
		optionsDialog=null;
		toolbar.setVisibility(fullScreen); 
		UserConfig.FontSize=tvContent.getTextSize();
		UserConfig.ScreenModel=fullScreen;
		dbhelper.saveUserConfig();

		
	}
 
	private void setFontSize(){
		// The size is applied in pixels and then read back from the view, so the saved value is
		// the size the view really uses.
		tvContent.setTextSize(TypedValue.COMPLEX_UNIT_PX,UserConfig.FontSize);  
		UserConfig.FontSize=tvContent.getTextSize();
		UserConfig.ScreenModel=fullScreen;
		dbhelper.saveUserConfig();
 
	}
	
	private void addFontsize(boolean  isAdd){
		float currentSize=tvContent.getTextSize();
		float apllaySize=0;	
		// Each step is 10% of the current size: 20 pixels becomes 22 or 18. Growing stops once the
		// size reaches 50 and shrinking once it reaches 10, but the last step may pass those
		// limits; 49 becomes 53.9.
		float step=currentSize*0.1f;
		if(isAdd){
			if(  currentSize<50  )
				apllaySize=currentSize+ step;
		 
		}else{
			if(  currentSize>10  ){
				apllaySize=currentSize- step ;
			}
		} 
		
		// 0 means neither branch applied, so nothing is changed or saved.
		if(apllaySize!=0){
			UserConfig.FontSize=apllaySize;		
			setFontSize();
		} 
	}
	
	private void showAddBookmarkDialog() {
		// The edit view and the dialog are built on first use and kept; each later call only
		// refreshes the suggested title.
		if(addBookmarkView==null){
			addBookmarkView=new LinearLayout(this);
			addBookmarkView.setPadding(5, 5, 5, 5);
			addBookmarkEdit=new EditText(this);
			addBookmarkEdit.setTextSize(TypedValue.COMPLEX_UNIT_PX, 16);
			addBookmarkEdit.setSingleLine(false);
			addBookmarkView.addView(addBookmarkEdit,new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT,100));
		}
		
		if(addBookmarkDialog==null){
		addBookmarkDialog = new AlertDialog.Builder(this)
		.setTitle(DictHelper.getString("frmTxtAddBookMark"))
		.setView(addBookmarkView)
		.setIcon(IOHelper.getDrawable("bookmark.png"))
		.setPositiveButton(DictHelper.getString("btnTxtOK"),
		  new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
		
				// The position is read when OK is pressed, so the bookmark records the page shown
				// at that moment.
				String title=addBookmarkEdit.getText().toString();
				BookMark mark = new BookMark();
				mark.setBookId(bookID); 
				mark.setChapter(chapterID);
				mark.setPage(page);
				mark.setTitle(title);
				mark.setPageCount(pageCount);
				dbhelper.addBookMark(mark);
			}
		   }
		 ).setNegativeButton(DictHelper.getString("btnTxtCancel"), null).create();
		} 
		String strTitle;
		// The suggested title is the first 50 characters of the page, trimmed, with every "\r\n"
		// pair removed.
		if(tvContent.getText().length()>50){
			strTitle=tvContent.getText().toString().substring(0,50).trim();
		}else
			strTitle=tvContent.getText().toString().trim();
		
		addBookmarkEdit.setText(strTitle.replace("\r\n", ""));
		addBookmarkDialog.show(); 
	}

	private void showFliptoDialog() {
		RelativeLayout.LayoutParams autoParams=new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT); 
  		autoParams.setMargins(5, 5, 5, 0);  
 
	   // Built once. The field is set to "1" only here, so a later opening shows whatever was
	   // typed last time.
	   if(fliptoDialog==null){
			TextView txtPopGoto =new TextView(this);
			txtPopGoto.setText(DictHelper.getString("popTxtGoTo"));
			pageNumberEdit=new EditText(this);
			pageNumberEdit.setText("1");
			pageNumberEdit.setSingleLine(true);
			pageNumberEdit.setMaxEms(5);
			pageNumberEdit.setImeOptions(EditorInfo.IME_ACTION_GO); 
			pageNumberEdit.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)); 
		    showGoToView=new LinearLayout(this);
		    showGoToView.addView(pageNumberEdit);
	    	
		    fliptoDialog = new AlertDialog.Builder(this)
		    .setTitle(DictHelper.getString("frmTxtGoTo"))
		    .setView(showGoToView) 
		    .setIcon(IOHelper.getDrawable("flipto.png"))
		    .setPositiveButton(DictHelper.getString("btnTxtOK"),
		      new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {

					int ipage;
					try {
						ipage=Integer.parseInt(pageNumberEdit.getText().toString());
					} catch (NumberFormatException e) {
						// ignore input that is not a page number
						return;
					}
					// a number outside 1..pageCount is no page of this chapter either
					if (ipage < 1 || ipage > pageCount)
						return;
					JumpTo(ipage);
				}
			   } 
			 ).setNegativeButton(DictHelper.getString("btnTxtCancel"), null ).create();
		    pageNumberEdit.setText("1");
	  	}
	   	
	   	fliptoDialog.show();		
	}

	private void showBookMarks( ) {
		// No extras are passed; the bookmark screen starts with nothing from this page.
		Intent intent = new Intent(BookShowActivity.this,BookMarksActivity.class);
		startActivity(intent);		
		   
	}

	private void showHelpDialog() {
 		if(helpView==null)
 			helpView= LayoutInflater.from(this).inflate(Config .GetResourceIDByName("layout", "help"), null); 
		
		if(helpDialog==null){
			helpDialog=new AlertDialog .Builder(this)
			.setTitle(DictHelper.getString("frmTxtHelp"))
			.setView(helpView)
			.setPositiveButton(DictHelper.getString("btnTxtClose"), null)
			.create();
		}
			
  		helpDialog.show();		
	}

	@Override
	protected void onDestroy() {
		 // Saving the current page lets init reopen this chapter there when the chapter list
		 // passes page 0.
		 dbhelper.saveLastPageToDb(bookID, chapterID,page);

 		if(dbhelper!=null)dbhelper.close();  
		super.onDestroy();
	}

	private void showOptionsDialog( ) {
		if(optionsDialog==null){
			optionsDialog =  new AlertDialog.Builder(this)
			.setTitle(DictHelper.getString("frmTxtSetting"))
			.setItems(optionTypes,
					new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {

					switch (which) { 
						case 0:
							SetFullScreen();
							break;
						case 1:
							addFontsize(true);
							break;
						case 2: 
							addFontsize(false);
							break; 	
						case 3: 
							showAddBookmarkDialog();
							break;						
						case 4: 
							showBookMarks();
							break;						
						case 5: 
							showFliptoDialog();
							break;					
					}
				}

			})
			.create();
		}
		optionsDialog.show(); 
	}

 
 
	@Override
	public void onClick(View v) { 
		// -1 means no touch has set a direction since start or since the last long press, so the
		// tap is ignored. At the first or last page the page number stays the same, and the page
		// is loaded again.
		switch (isFlipNext) {
			case -1:
				return;
			case 0:
				if(page>1 )page--;
				break;
			case 1:
				if(page<pageCount) page++;
				break;
		} 
		JumpTo(page);
	}

 

	@Override
	public boolean onLongClick(View v) { 
		SetFullScreen();
		// Reset so a tap cannot turn the page until a new touch has picked a side.
		isFlipNext=-1;
		return true;
	}
 

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		
		int iScreenWidth=v.getWidth();
		float iClickX=event.getX();
		
		// Touches at or right of the middle mean next, those left of it mean previous; with a
		// width of 480, x = 300 goes forward and x = 100 goes back.
		if(iClickX>=iScreenWidth/2)
				 isFlipNext=1;
		else	 isFlipNext=0; 

		// Returning false lets the same event go on to the click and long-click handlers, which
		// act on the side chosen here.
		return false;
	}
 
 

}
