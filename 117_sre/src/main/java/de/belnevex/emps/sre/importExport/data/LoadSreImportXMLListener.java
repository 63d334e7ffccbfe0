/*
 * Listener callback naming a changed attribute of its sender by int code.
 */
package de.belnevex.emps.sre.importExport.data;

public interface LoadSreImportXMLListener {
	static final int ATT_GELADENE_DATEI = 0;

	public void ChangedAttributeLoadSreImport(Object sender, int attribute);
}
