/*
 * Persistent link record joining one Oberflaechenelement to one XmlExport. XmlExport creates,
 * lists and removes these records, and the getters cast the generic stored references back to the
 * two concrete types.
 */
package de.belnevex.emps.server.dataModel.xml;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;
import de.belnevex.emps.server.dataModel.beans.XOberflaechenelementXmlexportBean;
import de.belnevex.emps.server.dataModel.rrm.Oberflaechenelement;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class XOberflaechenelementXMLExport extends XOberflaechenelementXmlexportBean {

	private static final TranslatableString KLASSENNAME = new TranslatableString("XOberflaechenelementXMLExport");

	@Override
	public TranslatableString getKlassenname() {
		return KLASSENNAME;
	}

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		// On creation both linked objects are notified, the surface element first and then the
		// export.
		return Arrays.asList(new PersistentAdmileoObject[] { getOberflaechenelement(), getXMLExport() });
	}

	/**
	 * @return Gibt das Oberflaechenelement dieses XOberflaechenelementXMLExport zurück
	 */
	public Oberflaechenelement getOberflaechenelement() {
		return (Oberflaechenelement) super.getOberflaechenelementId();
	}

	/**
	 * 
	 * @return Liefer einen XMLExport
	 */
	public XmlExport getXMLExport() {
		return (XmlExport) super.getXmlExporteId();
	}

	@Override
	public Collection<PersistentEMPSObject> getInlineObjects() {
		final Collection<PersistentEMPSObject> ret = new ArrayList<PersistentEMPSObject>();
		ret.add(this.getXMLExport());
		// Walks from the linked surface element up its getParent chain until null, so every
		// ancestor is inlined too; e.g. element C under B under A yields export, C, B, A, followed
		// by the superclass's inline objects.
		for (Oberflaechenelement o = this.getOberflaechenelement(); o != null; o = o.getParent()) {
			ret.add(o);
		}
		ret.addAll(super.getInlineObjects());
		return ret;
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnXmlExporteId(DeletionCheckResultEntry parent) {
		// Removing the referenced export is never blocked by this link; the check always answers
		// OK.
		return new DeletionCheckResultEntryOK(this);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnOberflaechenelementId(DeletionCheckResultEntry parent) {
		// Removing the referenced surface element is likewise never blocked by this link.
		return new DeletionCheckResultEntryOK(this);
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.<PersistentEMPSObject>asList();
	}

}
