package com.l.adlib_android;

import java.io.File;
import java.util.Comparator;

/**
* {@link Comparator} implementation for {@link File} objects based on
* file modified date.
*/
final class FileModifiedComparator implements Comparator {
 
public final int compare(Object object1, Object object2) {
  File file1 = (File) object1;
  File file2 = (File) object2;
  long loresult;
  
  // The long difference is reduced to -1, 0 or 1 rather than cast, so large gaps cannot overflow
  // an int.
  loresult = file1.lastModified() - file2.lastModified();
  
  if(loresult == 0){
      return 0;
  }else if(loresult > 0){
      return 1;
  }else {
      return -1;
  }
}
}
