/*
 * Static list of cached ad files in config.storagePath: getFiles reloads it from disk, contains
 * finds a file by name, and setFile records a new file and, once 10 are listed, deletes the oldest
 * on disk and reuses its slot.
 */
package com.l.adlib_android;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

// android临时文件.
public class afile {
	private static int maxFiles = 10;
	private static java.util.List files = new ArrayList();
	private static final java.util.Comparator fileComparator =
		new FileModifiedComparator();
	
	// 获取文件扩展名(小写).
	static String getExtension(String name){
		// With no dot, lastIndexOf gives -1 and the whole name is returned lowercased; "Logo.PNG"
		// gives "png".
		return name.substring(name.lastIndexOf(".") + 1, name.length()).toLowerCase();
	}
	public static File contains(String name){
		for(int i = 0;i < files.size();i++){
			File item = (File)files.get(i);
			// Matching ignores case and appends .ad, so contains("12") finds 12.AD.
			if(item.getName().equalsIgnoreCase(name.trim() + ".ad"))
				return item;
		}
		return null;		
	}
	public static void getFiles(){
		files.clear();
		File fileDir = new File(config.storagePath);
		File[] tmpFiles = fileDir.listFiles(new AdFileFilter());		
		if(tmpFiles == null) return ;
		for(File item : tmpFiles){
			files.add(item);
			util.Log(item.getName());
		}
	}
	public static void setFile(String filename){
		File file = new File(config.storagePath + "/" + filename);
		if(files.size() >= maxFiles){			
			// 刷新下文件列表.
			Collections.sort(files, fileComparator);
			// 删除最旧的文件.
			File oldFile = (File)files.get(0);
			oldFile.delete();
			// Only the path is recorded here; the file itself is not written.
			files.set(0, file);
		}else{
			// 文件数量还不够.
			files.add(file);
		}
	}
}
