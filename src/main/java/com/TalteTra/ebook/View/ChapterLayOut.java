/*
 * Builds the chapter list screen for one book: SetBookInfo loads the book's chapterlist.json from
 * assets, turns it into Chapter objects and shows them in a ListView through ChaptersListAdapter.
 * Tapping a chapter writes the book id, chapter id, page count and page 0 into the static
 * BookShowExt fields and starts BookShowActivity, which reads them in its init. The constructor
 * only looks up the row layout and label ids by name. SetBookInfo adds the views, so the layout
 * stays empty until it is called.
 */
package com.TalteTra.ebook.View;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.PaintDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.TalteTra.ebook.DataModel.Book;
import com.TalteTra.ebook.DataModel.Chapter;
import com.TalteTra.ebook.Utils.BookShowExt;
import com.TalteTra.ebook.Utils.Config;
import com.TalteTra.ebook.Utils.IOHelper;

import java.util.ArrayList;

public class ChapterLayOut extends RelativeLayout {
     
    private Context context ;
    ArrayList<Chapter> chList ;
    private int R_layout_chapterrow;
    private int R_id_btnArticle;
    private Book bookInfo;

    public ChapterLayOut(Context context) {
        super(context);
        this.context = context;  
        // Both resource ids are found by name at run time; the adapter uses them to inflate each
        // row and find its label.
        R_layout_chapterrow = Config.GetResourceIDByName("layout", "chapterrow");
        R_id_btnArticle = Config.GetResourceIDByName("id", "btnArticle");

    }

    public void SetBookInfo(Book book ) {
         bookInfo=book;
         //load Chapters
         String json= IOHelper.GetTxtFromAssets("book/"+book.getID()+"/chapterlist.json");
         chList = Book.getFromJson(json); 

         //make ListView
         ListView lv = new ListView(context);
         lv.setDrawSelectorOnTop(false);
         RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
         lp.addRule(ALIGN_PARENT_LEFT);
         lp.addRule(ALIGN_LEFT);
         lp.addRule(CENTER_HORIZONTAL);
         lv.setDividerHeight(0); 
         // A transparent cache colour and a fully transparent selector let the background image
         // show through while the list scrolls or a row is pressed.
         lv.setCacheColorHint(Color.argb(0x00, 0, 0, 0)); 
         //remove the selector
         PaintDrawable lbg=new PaintDrawable();
         lbg.setAlpha(0);         
         lv.setSelector(lbg);
         lv.setLayoutParams(lp);
 
         ChaptersListAdapter adapter=new ChaptersListAdapter(context,chList);

         lv.setAdapter(adapter);
         
         //set event
        lv.setOnItemClickListener( new AdapterView.OnItemClickListener(){
 			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
	  			Chapter chp = chList.get(position);
	  			Intent show = new Intent(context,BookShowActivity.class);
	  			BookShowExt.BOOKID=bookInfo.getID();
	  			BookShowExt.CHAPTER=chp.getID();
	  			BookShowExt.PAGECOUNT=chp.getPageCount();
	  			// Page 0 makes BookShowActivity open the chapter at the last page read, or at page
	  			// 1.
	  			BookShowExt.PAGE=0;
  				context.startActivity(show);
			}
        });
        
        
         //content layout
         RelativeLayout rl = new RelativeLayout(context); 
         String bgRes=book.getBgImg();
         // Strips the extension to get a drawable name, so "main_bg.jpg" is looked up as
         // "main_bg"; the name is expected to contain a dot.
         bgRes=bgRes.substring(0, bgRes.lastIndexOf("."));
         rl.setBackgroundResource(Config.GetResourceIDByName("drawable", bgRes));
         // Integer arithmetic: a margin of 50 with a zoom of 2 gives a top padding of 50.
         rl.setPadding(0, book.getMarginTop()*Config.Zoom/2, 0, 20);
          RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
          rl.setLayoutParams(rlp);
          //add  Chapters to Content 
         rl.addView(lv);
          
          //add  Content to ChapterLayOut
         addView(rl);
    }
    

     class ChaptersListAdapter extends ArrayAdapter<Chapter>{
        private Activity context;
        private ArrayList<Chapter> chapters;
        
        public  ChaptersListAdapter (Context context , ArrayList<Chapter> chapters){
            super(context,R_layout_chapterrow,chapters);  
            // The context is cast to Activity to reach its layout inflater, so this adapter must
            // be created with an Activity.
            this.context =  (Activity)context;
            this.chapters = chapters;
        }

         
         @Override
        public  View  getView(int position , View convertView , ViewGroup parent){ 
             // A recycled row is reused and only its label text is replaced.
             if(convertView==null){
            	 convertView = context.getLayoutInflater().inflate(R_layout_chapterrow, parent, false);
             }
            TextView text =  (TextView)convertView.findViewById(R_id_btnArticle);
            text.setText(chapters.get(position).getChapterName());
            
            return convertView;
        }
    
        
     }

}
