/*
 * Callbacks reporting edits to name, filename and description text, with separate methods for name
 * and filename document changes.
 */
package de.belnevex.emps.epe.gui.komponenten.listener;

public interface NameBeschreibungPanelListener extends NoSaWithSaExportListener   {

	void nameChanged(String text);  
	void filenameChanged(String text);
	void descripionChanged(String text);
	void nameDocumentChanged(String text) ;
	void filenameDocumentChanged(String text) ;
}
