/*
 * Callbacks that report a per-module object setting change and read the XmlExportmodul and the
 * recursive-type flag.
 */
package de.belnevex.emps.epe.gui.komponenten.listener;

import de.belnevex.emps.server.dataModel.xml.vorlage.XmlExportmodul;

public interface ZuweisungsObjektspezifischPanelListener extends NoSaWithSaExportListener   {

	
	public void objekteinstellungChanged(int index, String modulKuerzel);

	XmlExportmodul getXmlExportmodul(String modulKuerzel);

	boolean isRekursiverExporttyp();
	
}
