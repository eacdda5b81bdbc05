/*
 * Accepts only files whose extension, as afile.getExtension returns it, equals "ad", ignoring
 * case.
 */
package com.l.adlib_android;

import java.io.File;
import java.io.FileFilter;

final class AdFileFilter implements FileFilter {

	@Override
	public boolean accept(File pathname) {
		
		String fext = afile.getExtension(pathname.getName());
		if(fext.equalsIgnoreCase("ad")){
			return true;
		}
		return false;
	}

}
