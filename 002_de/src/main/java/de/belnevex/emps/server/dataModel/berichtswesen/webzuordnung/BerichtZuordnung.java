/*
 * Assigns a Bericht to an RBM area, an object class and an optional object type, and keeps the
 * roles tied to that assignment as XBerichtZuordnungRbmRolle rows. Typed getters cast the bean's
 * id-named references to their implementation classes, and most setters resolve the given object
 * by its id through getObject before storing it. Deletion checks answer per referencing column,
 * createRolle builds a link row from this assignment's id and a role's id, and isEqual matches the
 * assignment against string keys.
 */
package de.belnevex.emps.server.dataModel.berichtswesen.webzuordnung;

import de.belnevex.emps.server.admileoweb.modules.rbm.entities.konfiguration.RbmRolle;
import de.belnevex.emps.server.admileoweb.modules.rbm.entities.webmodel.RbmBereich;
import de.belnevex.emps.server.admileoweb.modules.rbm.entities.webmodel.RbmObjektklasse;
import de.belnevex.emps.server.admileoweb.modules.rbm.entities.webmodel.RbmObjekttyp;
import de.belnevex.emps.server.admileoweb.modules.rbm.entities.webmodel.impl.RbmBereichImpl;
import de.belnevex.emps.server.admileoweb.modules.rbm.entities.webmodel.impl.RbmObjektklasseImpl;
import de.belnevex.emps.server.admileoweb.modules.rbm.entities.webmodel.impl.RbmObjekttypImpl;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryWarning;
import de.belnevex.emps.server.dataModel.beans.BerichtZuordnungBean;
import de.belnevex.emps.server.dataModel.berichtswesen.Bericht;
import de.belnevex.emps.server.dataModel.rrm.RbmBereichKlasseTypZuordnung;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;

/**
 * Implements the DTO-bean of BerichtZuordnung.
 */
public class BerichtZuordnung extends BerichtZuordnungBean implements RbmBereichKlasseTypZuordnung {

	/**
	 * Of the four referencing columns, only the object type column yields a warning with the
	 * default in-use message; the other three report OK.
	 */
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnRbmObjekttypId(
                                      DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryWarning(this, "rbm_objekttyp_id", //$NON-NLS-1$
				DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnRbmObjektklasseId(
                                      DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnRbmBereichId(
                                      DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnBerichtId(
                                      DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this);
	}

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		// All four referenced objects are notified on creation; the object type entry is null when
		// none is set.
		return Arrays.asList(new PersistentEMPSObject[]{this.getRbmObjekttypId(), this.getRbmObjektklasse(), this.getRbmBereichId(), this.getBericht()});
	}

	public List<XBerichtZuordnungRbmRolle> getRollen() {
		// Loads the link rows that depend on this assignment, typed as XBerichtZuordnungRbmRolle.
		return getLazyList(XBerichtZuordnungRbmRolle.class, getDependants(XBerichtZuordnungRbmRolle.class));
	}

	public XBerichtZuordnungRbmRolle createRolle(RbmRolle rbmRolle) {
		// A null role is rejected with NullPointerException before any row is created.
		Objects.requireNonNull(rbmRolle);

		Map<String, Object> map = new HashMap<>();
		// The map keys are the link table's column names, filled with this assignment's id and the
		// role's id.
		map.put("bericht_zuordnung_id", getId());
		map.put("rbm_rolle_id", rbmRolle.getId());

		// The object is created from the column map, then fetched through getObject and cast to
		// the link type.
		return (XBerichtZuordnungRbmRolle) getObject(createObject(XBerichtZuordnungRbmRolle.class, map));
	}

	@Override
	public Optional<RbmObjekttyp> getRbmObjekttyp() {
		// The object type is optional, so an unset reference gives an empty Optional instead of
		// null.
		if (this.getRbmObjekttypId() != null) {
			return Optional.of((RbmObjekttypImpl) super.getRbmObjekttypId());
		}

		return Optional.empty();
	}

	public void setRbmObjekttyp(RbmObjekttyp rbmObjekttyp) {

		if (rbmObjekttyp == null) {
			super.setRbmObjekttypId(null);
		} else {
			// Stores the object that getObject returns for the id, not the passed instance.
			super.setRbmObjekttypId(getObject(rbmObjekttyp.getId()));
		}
	}

	@Override
	public RbmObjektklasseImpl getRbmObjektklasse() {
		return (RbmObjektklasseImpl) super.getRbmObjektklasseId();
	}

	public void setRbmObjektklasse(RbmObjektklasse objektKlasse) {
		super.setRbmObjektklasseId(getObject(objektKlasse.getId()));
	}

	public RbmBereich getRbmBereich() {
		return (RbmBereichImpl) super.getRbmBereichId();
	}

	public void setRbmBereich(RbmBereich rbmBereich) {
		super.setRbmBereichId(getObject(rbmBereich.getId()));
	}

	public Bericht getBericht() {
		return (Bericht) super.getBerichtId();
	}

	public void setBericht(Bericht bericht) {
		// Unlike the other setters, this one stores the passed Bericht directly, without a lookup
		// by id.
		super.setBerichtId(bericht);
	}

	@Override
	public String getName() {
		// Requires an object class to be set, because its name is part of the result.
		return "BerichtZuordnung <" + this.getRbmObjektklasse().getName() + ">"; //$NON-NLS-1$ //$NON-NLS-2$
	}

	/**
	 * Matches when the area key contains domainKey as a substring, the class key equals
	 * contentClassKey, and the type keys are either both null or equal. For example, area
	 * "x.sales" with domainKey "sales" passes, while a null contentTypeKey matches only
	 * assignments that have no object type.
	 */
	public boolean isEqual(String domainKey, String contentClassKey, String contentTypeKey) {
		final String rbmBereichKey = this.getRbmBereich().getKey();
		final String rbmContentClassKey = this.getRbmObjektklasse().getKey();
		Optional<RbmObjekttyp> optRbmObjekttyp = this.getRbmObjekttyp();
		String rbmObjekttypKey = null;

		if (optRbmObjekttyp.isPresent()) {
			rbmObjekttypKey = optRbmObjekttyp.get().getKey();
		}

		if (rbmBereichKey.contains(domainKey) && rbmContentClassKey.equals(contentClassKey)
				&& ((rbmObjekttypKey == null && contentTypeKey == null)
				|| (rbmObjekttypKey != null && rbmObjekttypKey.equals(contentTypeKey)))) {
			return true;
		}

		return false;
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		// Returns an empty list, so no objects are given as logging targets.
		return Arrays.<PersistentEMPSObject>asList();
	}
}
