/*
 * Persistent role entity that adds labels, descriptions, linked permission schemas, role
 * assignments and an optional unique key to the generated bean. Label and description for each
 * language share one free-text record of type NAME_BESCHREIBUNG_KUERZEL. Getters without a
 * language argument use the system language. Collection reads made on a client are forwarded to
 * the server through executeOnServer and answered there from the dependant lists. Key uniqueness
 * is checked by scanning every stored role.
 */
package de.belnevex.emps.server.admileoweb.modules.rbm.entities.konfiguration.impl;

import com.google.common.base.Preconditions;

import de.belnevex.adm_base.bean.ISprachen;
import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.admileoweb.modules.rbm.entities.konfiguration.RbmBerechtigungsschema;
import de.belnevex.emps.server.admileoweb.modules.rbm.entities.konfiguration.RbmRolle;
import de.belnevex.emps.server.admileoweb.modules.rbm.entities.konfiguration.RbmRollenzuordnung;
import de.belnevex.emps.server.admileoweb.modules.rbm.entities.webmodel.RbmBereich;
import de.belnevex.emps.server.admileoweb.modules.rbm.entities.webmodel.impl.RbmBereichImpl;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryError;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryWarning;
import de.belnevex.emps.server.dataModel.FreieTexte;
import de.belnevex.emps.server.dataModel.beans.RbmRolleBean;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

public class RbmRolleImpl extends RbmRolleBean implements RbmRolle {

	/**
	 * Only the role's area object is notified when the role is created.
	 */
	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		return Arrays.asList(this.getRbmBereichId());
	}
	
	/**
	 * A reference from the area column produces a warning with the in-use message rather than an
	 * error, and the passed entry is ignored.
	 */
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnRbmBereichId(DeletionCheckResultEntry entry) {
		return new DeletionCheckResultEntryWarning(this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
	}

	/**
	 * Joins the system-language label and the area name with a space, e.g. label "Leser" and area
	 * "Personal" give "Leser Personal".
	 */
	@Override
	public String getName() {
		return getBezeichnung(getDataServer().getSystemSprache()) + " " + getBereich().getName();
	}

	/**
	 * An empty list means changes to a role are logged against no other object.
	 */
	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList();
	}

	@Override
	public TranslatableString getKlassenname() {
		return new TranslatableString("Rolle");
	}

	@Override
	public boolean hasFreieTexte() {
		return true;
	}

	@Override
	public String getBezeichnung() {
		return getBezeichnung(getDataServer().getSystemSprache());
	}

	/**
	 * The language must be non-null and among the released languages, or Preconditions throws.
	 * Returns "" when no free-text record exists yet for that language.
	 */
	@Override
	public String getBezeichnung(ISprachen sprache) {
		Preconditions.checkNotNull(sprache, "sprache is null");
		Preconditions.checkArgument(getDataServer().getSprachenFreigegeben().contains(sprache), "sprache nicht freigeben");
		FreieTexte f = getFreieTexte(sprache, FreieTexte.FreieTexteTyp.NAME_BESCHREIBUNG_KUERZEL);
		return f == null ? "" : f.getName();
	}

	/**
	 * The label must be non-empty, while a description may be empty. A missing record is created
	 * with this label and an empty description. An existing record gets only its name changed, so
	 * the description stored in the same record is kept.
	 */
	@Override
	public void setBezeichnung(ISprachen sprache, String bezeichnung) {
		Preconditions.checkNotNull(sprache, "sprache is null");
		Preconditions.checkNotNull(bezeichnung, "bezeichnung is null");
		Preconditions.checkArgument(!bezeichnung.isEmpty(), "bezeichnung leer");
		Preconditions.checkArgument(getDataServer().getSprachenFreigegeben().contains(sprache), "sprache nicht freigeben");
		FreieTexte f = getFreieTexte(sprache, FreieTexte.FreieTexteTyp.NAME_BESCHREIBUNG_KUERZEL);
		if (f == null) {
			createFreierText(sprache, FreieTexte.FreieTexteTyp.NAME_BESCHREIBUNG_KUERZEL, bezeichnung, "", true);
		} else {
			f.setName(bezeichnung);
		}
	}

	@Override
	public String getBeschreibung() {
		return getBeschreibung(getDataServer().getSystemSprache());
	}

	@Override
	public String getBeschreibung(ISprachen sprache) {
		Preconditions.checkNotNull(sprache, "sprache is null");
		Preconditions.checkArgument(getDataServer().getSprachenFreigegeben().contains(sprache), "sprache nicht freigeben");
		FreieTexte f = getFreieTexte(sprache, FreieTexte.FreieTexteTyp.NAME_BESCHREIBUNG_KUERZEL);
		return f == null ? "" : f.getBeschreibung();
	}

	/**
	 * Mirrors setBezeichnung, but an empty description is accepted and a new record starts with an
	 * empty label.
	 */
	@Override
	public void setBeschreibung(ISprachen sprache, String beschreibung) {
		Preconditions.checkNotNull(sprache, "sprache is null");
		Preconditions.checkNotNull(beschreibung, "beschreibung is null");
		Preconditions.checkArgument(getDataServer().getSprachenFreigegeben().contains(sprache), "sprache nicht freigeben");
		FreieTexte f = getFreieTexte(sprache, FreieTexte.FreieTexteTyp.NAME_BESCHREIBUNG_KUERZEL);
		if (f == null) {
			createFreierText(sprache, FreieTexte.FreieTexteTyp.NAME_BESCHREIBUNG_KUERZEL, "", beschreibung, true);
		} else {
			f.setBeschreibung(beschreibung);
		}
	}

	/**
	 * The cast expects the referenced area to be an RbmBereichImpl and throws ClassCastException
	 * otherwise.
	 */
	@Override
	public RbmBereich getBereich() {
		return (RbmBereichImpl) getRbmBereichId();
	}

	/**
	 * On a client the call runs on the server and the result is cast back. On the server each link
	 * entry is mapped to its schema, and repeated schemas collapse into one set element.
	 */
	@Override
	public Set<RbmBerechtigungsschema> getAllBerechtigungsschema() {
		if (!isServer()) {
			return (Set<RbmBerechtigungsschema>) executeOnServer();
		}

		return getXRolleBerechtigungsschema().stream()
				.map(RbmXRolleBerechtigungsschemaImpl::getBerechtigungsschema)
				.collect(Collectors.toSet());
	}

	@Override
	public Set<RbmRollenzuordnung> getAllRollenzuordnungen() {
		if (!isServer()) {
			return (Set<RbmRollenzuordnung>) executeOnServer();
		}
		return getAllRollenzuordnungImpl().stream()
				.collect(Collectors.toSet());
	}

	/**
	 * On the server this counts the distinct assignments returned by getAllRollenzuordnungen.
	 */
	@Override
	public int getAllRollenzuordnungenCount() {
		if (!isServer()) {
			return ((Integer) executeOnServer()).intValue();
		}
		return getAllRollenzuordnungen().size();
	}

	@Override
	public boolean isAktiv() {
		return this.getAktiv();
	}

	@Override
	public boolean isZuweisbar() {
		return this.getZuweisbar();
	}

	@Override
	public boolean isFromFremdsystem() {
		return this.getFremdsystem();
	}

	/**
	 * The position is the stored order value Reihenfolge.
	 */
	@Override
	public int getPosition() {
		return super.getReihenfolge();
	}

	@Override
	public void setFromFremdsystem(boolean fremdsystem) {
		this.setFremdsystem(fremdsystem);
	}

	@Override
	public boolean isPrioritizeInOrganisation() {
		return this.getPrioritizeinorganisation();
	}

	@Override
	public void setPrioritizeInOrganisation(boolean prioritizeInOrganisation) {
		this.setPrioritizeinorganisation(prioritizeInOrganisation);
	}

	@Override
	public Optional<String> getKey() {
		return Optional.ofNullable(this.getOptionalKey());
	}

	/**
	 * A key that canSetKey rejects is dropped without an error. Callers that need to know the
	 * outcome must call canSetKey first.
	 */
	@Override
	public void setKey(String key) {
		if (this.canSetKey(key))
			this.setOptionalKey(key);
	}

	/**
	 * A null key is always accepted, which allows clearing. Any other key, including "", is
	 * compared against the keys of all roles except this one, so setting a role's own current key
	 * again passes.
	 */
	@Override
	public boolean canSetKey(String key) {
		if (key != null) {
			// Check if Key is already in use
			List<RbmRolleImpl> allRoles = this.getAll(RbmRolleImpl.class);
			boolean keyAlreadyInUse = allRoles.stream()
					.filter(r -> !r.equals(this))
					.anyMatch(r -> key.equals(r.getOptionalKey()));

			if (keyAlreadyInUse)
				return false;
		}

		return true;
	}

	/**
	 * An empty key string counts as not imported, just like no key.
	 */
	@Override
	public boolean isImportiert() {
		return this.getKey().isPresent() && !this.getKey().get().isEmpty();
	}

	/**
	 * The assignments are this role's dependant RbmRollenzuordnungImpl objects, loaded through
	 * getLazyList.
	 */
	public List<RbmRollenzuordnungImpl> getAllRollenzuordnungImpl() {
		return this.getLazyList(RbmRollenzuordnungImpl.class, this.getDependants(RbmRollenzuordnungImpl.class));
	}

	/**
	 * These link objects connect the role to its permission schemas and feed
	 * getAllBerechtigungsschema.
	 */
	public List<RbmXRolleBerechtigungsschemaImpl> getXRolleBerechtigungsschema() {
		return this.getLazyList(RbmXRolleBerechtigungsschemaImpl.class, this.getDependants(RbmXRolleBerechtigungsschemaImpl.class));
	}

	
}
