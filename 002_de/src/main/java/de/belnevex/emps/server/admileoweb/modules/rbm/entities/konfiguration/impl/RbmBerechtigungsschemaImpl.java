/*
 * Persistent permission schema that belongs to one area and keeps its localized name and
 * description in free texts. The text accessors read and write a single free-text record per
 * language of type NAME_BESCHREIBUNG_KUERZEL, create it on the first write and accept only
 * languages the data server has released. The schema reaches its roles through connection entities
 * and its permissions as dependants, and it gathers role assignments from those roles, delegating
 * to the server when called elsewhere. A non-empty optional key marks the schema as imported.
 */
package de.belnevex.emps.server.admileoweb.modules.rbm.entities.konfiguration.impl;

import com.google.common.base.Preconditions;

import de.belnevex.adm_base.bean.ISprachen;
import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.admileoweb.modules.rbm.entities.konfiguration.RbmBerechtigung;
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
import de.belnevex.emps.server.dataModel.beans.RbmBerechtigungsschemaBean;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

public class RbmBerechtigungsschemaImpl extends RbmBerechtigungsschemaBean implements RbmBerechtigungsschema {
	/**
	 * Creating a schema notifies its owning area.
	 */
	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		return Arrays.asList(getRbmBereichId());
	}
	
	@Override
	public boolean hasFreieTexte() {
		return true;
	}
	
	/**
	 * Joins the system-language designation and the area name with a space; for example,
	 * designation "Admin" and area name "Verwaltung" give "Admin Verwaltung". Without a free text
	 * the name starts with a space.
	 */
	@Override
	public String getName() {
		return getBezeichnung(getDataServer().getSystemSprache())+" "+getBereich().getName();
	}
	
	/**
	 * Deleting the referenced area is reported as a warning that this schema still uses it.
	 */
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnRbmBereichId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryWarning(this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
	}

	/**
	 * Returns "" when the language has no free-text record yet; a null language throws
	 * NullPointerException and an unreleased one throws IllegalArgumentException.
	 */
	@Override
	public String getBezeichnung(ISprachen sprache) {
		Preconditions.checkNotNull(sprache,"sprache is null");
		Preconditions.checkArgument(getDataServer().getSprachenFreigegeben().contains(sprache), "sprache nicht freigeben");

		FreieTexte freieTexte = getFreieTexte(sprache, FreieTexte.FreieTexteTyp.NAME_BESCHREIBUNG_KUERZEL);

		return (freieTexte == null ? "" : freieTexte.getName());
	}
	
	/**
	 * An empty designation is rejected, unlike setBeschreibung, which accepts "". A missing record
	 * is created with an empty description; otherwise only the name changes and the description is
	 * kept.
	 */
	@Override
	public void setBezeichnung(ISprachen sprache, final String bezeichnung) {
		Preconditions.checkNotNull(sprache,"sprache is null");
		Preconditions.checkNotNull( bezeichnung,"bezeichnung is null");
		Preconditions.checkArgument(!bezeichnung.isEmpty(), "bezeichnung leer");
		Preconditions.checkArgument(getDataServer().getSprachenFreigegeben().contains(sprache), "sprache nicht freigeben");

		FreieTexte freieTexte = getFreieTexte(sprache, FreieTexte.FreieTexteTyp.NAME_BESCHREIBUNG_KUERZEL);

		if(freieTexte == null)
			createFreierText(sprache, FreieTexte.FreieTexteTyp.NAME_BESCHREIBUNG_KUERZEL, bezeichnung, "", true);
		else
			freieTexte.setName(bezeichnung);
	}
	
	@Override
	public String getBeschreibung(ISprachen sprache) {
		Preconditions.checkNotNull(sprache,"sprache is null");
		Preconditions.checkArgument(getDataServer().getSprachenFreigegeben().contains(sprache), "sprache nicht freigeben");

		FreieTexte freieTexte = getFreieTexte(sprache, FreieTexte.FreieTexteTyp.NAME_BESCHREIBUNG_KUERZEL);

		return (freieTexte == null ? "" : freieTexte.getBeschreibung());
	}

	/**
	 * Mirrors setBezeichnung: a new record gets an empty name, so getBezeichnung returns "" until
	 * a designation is set.
	 */
	@Override
	public void setBeschreibung(ISprachen sprache, final String beschreibung) {
		Preconditions.checkNotNull(sprache,"sprache is null");
		Preconditions.checkNotNull(beschreibung,"beschreibung is null");
		Preconditions.checkArgument(getDataServer().getSprachenFreigegeben().contains(sprache), "sprache nicht freigeben");

		FreieTexte freieTexte = getFreieTexte(sprache, FreieTexte.FreieTexteTyp.NAME_BESCHREIBUNG_KUERZEL);

		if(freieTexte == null)
			createFreierText(sprache, FreieTexte.FreieTexteTyp.NAME_BESCHREIBUNG_KUERZEL, "", beschreibung, true);
		else
			freieTexte.setBeschreibung(beschreibung);
	}
	
	@Override
	public RbmBereich getBereich() {
		return (RbmBereichImpl) getRbmBereichId();
	}
	
	@Override
	public Set<RbmRolle> getAllRolle() {
		// Aufsuche aller verbundenen Rollen
		List<RbmXRolleBerechtigungsschemaImpl> connections = getLazyList(RbmXRolleBerechtigungsschemaImpl.class, this.getDependants(RbmXRolleBerechtigungsschemaImpl.class));

		// Collecting into a Set means a role linked through several connections appears only once.
		return connections.stream()
							.map(RbmXRolleBerechtigungsschemaImpl::getRolle)
							.collect(Collectors.toSet());
	}

	@Override
	public Set<RbmBerechtigung> getAllBerechtigung() {
		// Permissions are the dependants of this schema; unlike getAllRolle, the list is loaded
		// with getGreedyList.
		List<RbmBerechtigungImpl> berechtigungen = getGreedyList(RbmBerechtigungImpl.class, getDependants(RbmBerechtigungImpl.class));

		return berechtigungen.stream()
							.collect(Collectors.toSet());
	}
	
	/**
	 * Holt alle {@link RbmRollenzuordnung}, welche nur dieses {@link RbmBerechtigungsschemaImpl} angehören
	 */
	@SuppressWarnings("unchecked")
	@Override
	public Set<RbmRollenzuordnung> getAllRollenzuordnung() {
		// Off the server the call is delegated through executeOnServer and the result cast back;
		// on the server the assignments of all connected roles are flattened into one set, so an
		// assignment reached via two roles counts once.
		if(!isServer())
			return (Set<RbmRollenzuordnung>) executeOnServer();
		
		return getAllRolle().stream()
				.map(RbmRolle::getAllRollenzuordnungen)
				.flatMap(Collection::stream)
				.collect(Collectors.toSet());
	}

	@Override
	public Optional<String> getKey() {
		return Optional.ofNullable(getOptionalKey());
	}

	/**
	 * Zählt alle dieser {@link RbmBerechtigungsschemaImpl} angehörenden Rollenzuordnungen
	 */
	@Override
	public int getAllRollenzuordnungCount() {
		// Follows the same delegation; on the server getAllRollenzuordnung runs locally and the
		// count is the size of its de-duplicated set.
		if(!isServer())
			return (Integer) executeOnServer();
		
		return getAllRollenzuordnung().size();		
	}
	
	/**
	 * Prüft ob {@link RbmBerechtigungsschemaImpl} imporitiert wurde
	 */
	@Override
	public boolean isImportiert() {
		// A null key and an empty key both mean not imported; only a key with at least one
		// character counts.
		return getKey().isPresent() && !getKey().get().isEmpty();
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList();
	}

	@Override
	public TranslatableString getKlassenname() {
		return new TranslatableString("Berechtigungsschema");
	}
}
