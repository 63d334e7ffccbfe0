/*
 * Links an XML export module to one export target, which is either a project element or an
 * ordering node, and gives null-safe defaults for its active and recursive flags. getExportobjekt
 * picks the target, and getName builds its label from the module and that target. Creation is
 * reported only to the owning export module. The deletion checks accept removal of either target
 * but return an error entry for the module column, so the module cannot be removed quietly while
 * this row points to it.
 */
package de.belnevex.emps.server.dataModel.xml.vorlage;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryError;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.beans.XmlExportobjektBean;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.knoten.Ordnungsknoten;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class XmlExportobjekt extends XmlExportobjektBean {

	/**
	 * Fixed display name that getKlassenname hands out for every instance.
	 */
	private static final TranslatableString KLASSENNAME = new TranslatableString("XML-Exportobjekt");

	@Override
	public TranslatableString getKlassenname() {
		return KLASSENNAME;
	}

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		return Arrays
				.asList(getXmlExportmodul());
	}

	@Override
	public String getName() {
		// Both parts rely on toString of the referenced objects, so the label reads, for example,
		// "<module> <=> kein Exportobjekt" when no target is set.
		return getXmlExportmodul() + " <=> "
				+ (getExportobjekt() == null ? "kein Exportobjekt"
						: getExportobjekt());
	}

	public XmlExportmodul getXmlExportmodul() {
		// The generic reference from the bean is cast, so a value of another type fails with
		// ClassCastException.
		return (XmlExportmodul) super.getXmlExportmodulId();
	}

	@Override
	public Boolean getIsAktiv() {
		Boolean isAktiv = super.getIsAktiv();
		// A missing active flag counts as inactive, so callers never unbox a null.
		if (isAktiv == null) {
			return false;
		}

		return isAktiv;
	}

	@Override
	public Boolean getIsRekursiv() {
		Boolean isRekursiv = super.getIsRekursiv();
		// A missing recursive flag counts as recursive, the opposite default from getIsAktiv.
		if (isRekursiv == null) {
			return true;
		}

		return isRekursiv;
	}

	public ProjektElement getProjektElement() {
		return (ProjektElement) super.getProjektelementId();
	}

	public void setProjektElement(ProjektElement projektElement) {
		super.setProjektelementId(projektElement);
	}

	public Ordnungsknoten getOrdnungsknoten() {
		return (Ordnungsknoten) super.getOrdnungsknotenId();
	}

	public void setOrdnungsknoten(Ordnungsknoten ordnungsknoten) {
		super.setOrdnungsknotenId(ordnungsknoten);
	}

	/**
	 * When both targets are set, the project element wins and the ordering node is ignored; the
	 * result is null only when neither is set.
	 */
	public PersistentEMPSObject getExportobjekt() {
		if (getProjektElement() != null)
			return getProjektElement();
		else if (getOrdnungsknoten() != null)
			return getOrdnungsknoten();
		else return null;
	}


	@Override
	public DeletionCheckResultEntry checkDeletionForColumnProjektelementId( DeletionCheckResultEntry parent)
	{
		// Deleting the referenced project element is accepted without warning.
		return new DeletionCheckResultEntryOK(this);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnOrdnungsknotenId( DeletionCheckResultEntry parent)
	{
		return new DeletionCheckResultEntryOK(this);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnXmlExportmodulId( DeletionCheckResultEntry parent)
	{
		// An error entry with the standard in-use message, unlike the two target columns, which
		// return OK.
		return new DeletionCheckResultEntryError(this, DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE );
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		// No logging targets, so changes to this object are logged nowhere else.
		return Arrays.asList();
	}

}
