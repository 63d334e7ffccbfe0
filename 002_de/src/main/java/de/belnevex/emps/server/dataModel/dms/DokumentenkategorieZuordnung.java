/*
 * Links a document category to an RBM object class, and optionally to an object type and an area.
 * It owns per-role read and write flags, stored as XDokumentenkategorieZuordnungRbmRolle rows. The
 * typed getters and setters cast to, or accept, the Impl entity classes that the bean columns
 * hold; setRbmBereich also accepts other RbmBereich implementations by resolving them through the
 * data server. Creation is announced to the object type, class, area and category, and deleting a
 * linked object type gives a warning instead of OK.
 */
package de.belnevex.emps.server.dataModel.dms;

import de.belnevex.emps.server.admileoweb.modules.rbm.entities.konfiguration.RbmRolle;
import de.belnevex.emps.server.admileoweb.modules.rbm.entities.webmodel.RbmBereich;
import de.belnevex.emps.server.admileoweb.modules.rbm.entities.webmodel.RbmObjekttyp;
import de.belnevex.emps.server.admileoweb.modules.rbm.entities.webmodel.impl.RbmBereichImpl;
import de.belnevex.emps.server.admileoweb.modules.rbm.entities.webmodel.impl.RbmObjektklasseImpl;
import de.belnevex.emps.server.admileoweb.modules.rbm.entities.webmodel.impl.RbmObjekttypImpl;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryWarning;
import de.belnevex.emps.server.dataModel.beans.DokumentenkategorieZuordnungBean;
import de.belnevex.emps.server.dataModel.rrm.RbmBereichKlasseTypZuordnung;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;

public class DokumentenkategorieZuordnung extends DokumentenkategorieZuordnungBean implements RbmBereichKlasseTypZuordnung {

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnRbmObjekttypId(final DeletionCheckResultEntry parent) {
		// Deleting the referenced object type is reported as a warning on column rbm_objekttyp_id
		// with the standard in-use message; the other three columns pass with OK.
		return new DeletionCheckResultEntryWarning(this,"rbm_objekttyp_id",  DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnRbmObjektklasseId(final DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnRbmBereichId(final DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnDokumentenkategorieId(final DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this);
	}

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		return Arrays.asList(getRbmObjekttypId(), getRbmObjektklasse(), getRbmBereichId(), getDokumentenkategorie());
	}

	public List<XDokumentenkategorieZuordnungRbmRolle> getRollen() {
		return getLazyList(XDokumentenkategorieZuordnungRbmRolle.class, getDependants(XDokumentenkategorieZuordnungRbmRolle.class));
	}

	/**
	 * Creates a role row keyed by this link's id and the role's id; a null role fails at once with
	 * NullPointerException before anything is written. Example: createRolle(r, true, false) stores
	 * lesen=true and schreiben=false.
	 */
	public XDokumentenkategorieZuordnungRbmRolle createRolle(final RbmRolle rbmRolle, final boolean lesen, final boolean schreiben) {
		Objects.requireNonNull(rbmRolle);
		final Map<String, Object> map = new HashMap<>();
		map.put("dokumentenkategorie_zuordnung_id", getId());
		map.put("rbm_rolle_id", rbmRolle.getId());
		map.put("lesen", lesen);
		map.put("schreiben", schreiben);
		return (XDokumentenkategorieZuordnungRbmRolle) getObject(createObject(XDokumentenkategorieZuordnungRbmRolle.class, map));
	}

	@Override
	public Optional<RbmObjekttyp> getRbmObjekttyp() {
		// An unset object type gives Optional.empty rather than null, matching the
		// Optional-returning accessor this overrides.
		if (getRbmObjekttypId() != null) {
			return Optional.of((RbmObjekttypImpl) super.getRbmObjekttypId());
		} else {
			return Optional.empty();
		}
	}

	public void setRbmObjekttyp(final RbmObjekttypImpl rbmObjekttyp) {
		super.setRbmObjekttypId(rbmObjekttyp);
	}

	@Override
	public RbmObjektklasseImpl getRbmObjektklasse() {
		return (RbmObjektklasseImpl) super.getRbmObjektklasseId();
	}

	public void setRbmObjektklasse(final RbmObjektklasseImpl objektKlasse) {
		super.setRbmObjektklasseId(objektKlasse);
	}

	public RbmBereich getRbmBereich() {
		return (RbmBereichImpl) super.getRbmBereichId();
	}

	/**
	 * A null argument clears the area, and an RbmBereichImpl is stored directly. Any other
	 * implementation is looked up by id; if no RbmBereichImpl with that id exists, orElseThrow
	 * raises NoSuchElementException and nothing is set.
	 */
	public void setRbmBereich(final RbmBereich rbmBereich) {
		RbmBereichImpl impl = null;
		if (rbmBereich == null) {
			impl = null;
		} else if (rbmBereich instanceof RbmBereichImpl) {
			impl = (RbmBereichImpl) rbmBereich;
		} else {
			impl = getDataServer().findObject(RbmBereichImpl.class, rbmBereich.getId()).orElseThrow();
		}
		super.setRbmBereichId(impl);
	}

	public Dokumentenkategorie getDokumentenkategorie() {
		return (Dokumentenkategorie) super.getDokumentenkategorieId();
	}

	public void setDokumentenkategorie(final Dokumentenkategorie dokumentenkategorie) {
		super.setDokumentenkategorieId(dokumentenkategorie);
	}

	@Override
	public String getName() {
		// The name is built only from the object class: a class named Vertrag gives
		// Dokumentenkategoriezuordnung <Vertrag>.
		return "Dokumentenkategoriezuordnung <" + getRbmObjektklasse().getName() + ">";
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList(new PersistentEMPSObject[0]);
	}

}
