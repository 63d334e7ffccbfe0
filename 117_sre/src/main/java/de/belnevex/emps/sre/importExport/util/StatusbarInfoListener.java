/*
 * Callback for receiving a new status bar text via changedStatusbarInfo.
 */
package de.belnevex.emps.sre.importExport.util;

public interface StatusbarInfoListener {

	void changedStatusbarInfo(String text);
	
}
