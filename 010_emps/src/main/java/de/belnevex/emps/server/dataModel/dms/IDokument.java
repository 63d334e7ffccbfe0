/*
 * Describes a document or node in the document tree with a name, a category, a reference object
 * and a parent object. verschieben takes a target category and object and returns a boolean.
 */
package de.belnevex.emps.server.dataModel.dms;

import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;

/**
 * Dokument bzw. Dokumentenknoten im Dokumentenbaum.
 */
public interface IDokument extends IAbstractPersistentEMPSObject {

	public static final String DOCUMENTS_CHANGED_ATTRIBUTE = "DOCUMENTS_CHANGED_ATTRIBUTE";

	@Override
	public String getName();

	public Dokumentenkategorie getDokumentenkategorie();
	public void setDokumentenkategorie(Dokumentenkategorie dokumentenkategorie);

	public void setReferenzobjekt(PersistentEMPSObject referenzobjekt);

	public PersistentEMPSObject getReferenzobjekt();

	public PersistentEMPSObject getParentObject();

	boolean verschieben(Dokumentenkategorie kategorie, PersistentEMPSObject object);
}
