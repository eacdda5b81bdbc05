/*
 * Implements IListenter with an empty EventActivated, so a subclass overrides only what it needs.
 */
package com.TalteTra.ebook.Utils;

import java.util.EventObject;

public class AbsListener implements IListenter {

	public void EventActivated(EventObject me)
	{
		
	}

}
