/*
 * Orders XML exports by their export type, applying the inherited comparison to the two types, and
 * falls back to the inherited comparison of the objects themselves when the types tie or either
 * argument is not an XmlExport.
 */
package de.belnevex.emps.base.util.comparatoren;

import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;
import de.belnevex.emps.server.dataModel.xml.vorlage.XmlExport;
import de.belnevex.emps.server.dataModel.xml.vorlage.XmlExporttyp;

/**
 * 
 * Comparator, der <code>XmlExport</code> Objekte nach deren <b>Exporttyp</b> sortiert
 *
 */
public class ComparatorXmlExport extends ComparatorPersistentEMPSObject<XmlExport> {

	@Override
	public int compare(PersistentAdmileoObject o1, PersistentAdmileoObject o2) {
		int value = 0;
		// The instanceof checks also reject null, so null arguments go straight to the inherited
		// comparison.
		if(o1 instanceof XmlExport && o2 instanceof XmlExport) {
			final XmlExport xmlExport1 = (XmlExport) o1;
			final XmlExport xmlExport2 = (XmlExport) o2;
			
			final XmlExporttyp xmlExporttyp1 = xmlExport1.getXmlExporttyp();
			final XmlExporttyp xmlExporttyp2 = xmlExport2.getXmlExporttyp();
			
			value = super.compare(xmlExporttyp1, xmlExporttyp2);
		}
		if(value == 0) {
			value = super.compare(o1, o2);
		}
		return value;
	}
}
