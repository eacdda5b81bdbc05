/*
 * Looks up user-interface strings by key in a fixed in-memory table and returns the Chinese or
 * English text according to a static language flag. The static initializer fills the table once.
 * SetLanguage changes the flag for every later lookup in the process.
 */
package com.TalteTra.ebook.Utils;

import java.util.ArrayList;

public class DictHelper {
	public static void SetLanguage(boolean iscn)
	 {
		 isCN = iscn;
	 }
	 
	 /**
	  * Lookups return Chinese text until SetLanguage(false) is called.
	  */
	 public static boolean isCN=true;
	 /**
	  * One table entry: a lookup key, the English text and the Chinese text.
	  */
	 static class MyDict{
		  public String Key,Value,CnVal;		  
		  public MyDict(String key,String value,String CnValue)
		  {
			  Key =key;
			  Value =value;
			  CnVal =CnValue;
		  }
	  }
	 /**
	  * getString searches this list in insertion order, so a key added twice always resolves to
	  * its first entry.
	  */
	 private static ArrayList<MyDict> cnDict =  new ArrayList<MyDict>();
	 
	 static
	 {	   
		  cnDict.add(new MyDict("loading","loading...","加载中..."));
		  cnDict.add(new MyDict("bookMarkNotExists","You have not added any bookmark!","对不起，您还没有添加书签!"));
		  cnDict.add(new MyDict("optionBookMarks","Bookmarks","我的书签"));
		  cnDict.add(new MyDict("optionAboutUs","About","关于我们"));		    
		  cnDict.add(new MyDict("optionAddBookMark","Add Bookmark","添加书签"));
		  cnDict.add(new MyDict("optionGoTo","Go To","跳转到..."));
		  cnDict.add(new MyDict("optionSettings","Settings","系统设置"));
		  cnDict.add(new MyDict("optionHelp","Help","帮助信息"));  
		  
		  cnDict.add(new MyDict("frmTxtAboutUs","About","关于我们"));
		  cnDict.add(new MyDict("frmTxtSetting","Setting","设置"));
		  cnDict.add(new MyDict("frmTxtHelp","Help","帮助信息"));
		  cnDict.add(new MyDict("frmTxtGoTo","GoTo","跳转至"));
		  cnDict.add(new MyDict("frmTxtAddBookMark","Add BookMark","添加书签"));
		  cnDict.add(new MyDict("frmTxtBookMarks","Book Marks","我的书签"));
		  
		  cnDict.add(new MyDict("settingFullScreen","Full Screen Mode","全屏模式"));
		  cnDict.add(new MyDict("settingExitFullScreen","Exit Full Screen","退出全屏"));
		  cnDict.add(new MyDict("settingFontSizePlus","Font Size +","增加字号"));
		  cnDict.add(new MyDict("settingFontSizeMinus","Font Size -","减小字号"));
		  cnDict.add(new MyDict("settingAddBookMark","Add BookMark","添加书签"));
		  cnDict.add(new MyDict("settingBookMarks","My BookMarks","我的书签"));
		  cnDict.add(new MyDict("settingGoTo","Go To","跳转到"));
		  cnDict.add(new MyDict("settingHelp","Help","帮助信息"));
		  cnDict.add(new MyDict("settingAbout","About","关于我们"));
		  
		  cnDict.add(new MyDict("popTxtGoTo","please enter the page number","请输入您想调整的页码"));
		  cnDict.add(new MyDict("btnTxtOK","OK","确定"));
		  cnDict.add(new MyDict("btnTxtCancel","Cancel","取消"));		  
		  cnDict.add(new MyDict("btnTxtClose","Close","关闭"));
		  
		  cnDict.add(new MyDict("popTxtClose","Are you sure to exit?","确定要关闭此程序吗？"));
		  cnDict.add(new MyDict("btnDelBookMark","Remove","删除"));
 
		  
	 }
	 
	 /**
	  * Scans the table linearly and matches keys without regard to case, so optionGoTo and
	  * OPTIONGOTO find the same entry. An unknown or null key matches nothing and returns the
	  * initial empty result.
	  */
	 public static String getString(String key)
	 {
		 String result = "";
		 
		 for(MyDict dic : cnDict)
		 {
			 if (dic.Key.equalsIgnoreCase(key))
			 {
				 // For key btnTxtOK this gives the Chinese entry when isCN is true and OK
				 // otherwise.
				 result = isCN?dic.CnVal:dic.Value;
				 break;
			 }
		 }
		 
		 return result;
	 }
}
