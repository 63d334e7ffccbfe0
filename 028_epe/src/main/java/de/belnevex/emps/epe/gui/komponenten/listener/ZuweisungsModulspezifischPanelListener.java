/*
 * Callbacks that report changes to a module setting or a per-module object setting, and read the
 * object setting, the XmlExportmodul and the recursive-type flag by modulKuerzel.
 */
package de.belnevex.emps.epe.gui.komponenten.listener;

import de.belnevex.emps.server.dataModel.xml.vorlage.XmlExportmodul;

public interface ZuweisungsModulspezifischPanelListener extends NoSaWithSaExportListener   {

	void moduleinstellungChanged(int index);
	
	public void objekteinstellungChanged(int index, String modulKuerzel);

	public int getObjekteinstellung(String modulKuerzel);

	XmlExportmodul getXmlExportmodul(String modulKuerzel);

	boolean isRekursiverExporttyp();
	
	
}
