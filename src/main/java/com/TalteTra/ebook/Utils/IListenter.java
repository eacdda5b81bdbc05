/*
 * Callback contract for objects notified with an EventObject.
 */
package com.TalteTra.ebook.Utils;

import java.util.EventObject;

public interface IListenter {

	 public void EventActivated(EventObject eve);
}
