/*
 * Wraps a REST Rolle model so that it can be used as an RbmRolle. Flags, position, key, name and
 * the system-language description are read from the wrapped object. Setters write to the wrapped
 * object and also to the persistent RbmRolleImpl, which is looked up by the same id through the
 * SystemAdapter. Language-specific texts, the area, schemas and assignments come only from the
 * persistent entity. When that entity cannot be found, these reads return null or an empty set.
 */
package de.belnevex.emps.server.admileoweb.modules.rbm.entities.konfiguration.impl;

import de.belnevex.adm_base.bean.ISprachen;
import de.belnevex.admileo.rbm.model.Rolle;
import de.belnevex.emps.server.admileoweb.modules.SystemAdapter;
import de.belnevex.emps.server.admileoweb.modules.rbm.entities.konfiguration.RbmBerechtigungsschema;
import de.belnevex.emps.server.admileoweb.modules.rbm.entities.konfiguration.RbmRolle;
import de.belnevex.emps.server.admileoweb.modules.rbm.entities.konfiguration.RbmRollenzuordnung;
import de.belnevex.emps.server.admileoweb.modules.rbm.entities.webmodel.RbmBereich;
import de.belnevex.emps.server.admileoweb.modules.rbm.entities.webmodel.impl.RbmBereichImpl;
import de.belnevex.emps.server.dataModel.Sprachen;

import java.util.Collections;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;

public class RbmRolleRest implements RbmRolle {
	/**
	 * Provides the system language and the id lookup of persistent entities.
	 */
	private final SystemAdapter systemAdapter;
	/**
	 * The wrapped REST model, whose id links it to the persistent role.
	 */
	private final Rolle rolle;

	public RbmRolleRest(SystemAdapter systemAdapter, Rolle rolle) {
		this.systemAdapter = Objects.requireNonNull(systemAdapter);
		this.rolle = Objects.requireNonNull(rolle);
	}

	@Override
	public long getId() {
		return rolle.getId();
	}

	@Override
	public String getName() {
		return rolle.getName();
	}

	@Override
	public String getBezeichnung() {
		return getBezeichnung(systemAdapter.getSystemSprache());
	}

	/**
	 * Returns null rather than "" when the persistent role is missing. The persistent getter still
	 * rejects languages that are not released.
	 */
	@Override
	public String getBezeichnung(ISprachen sprache) {
		Objects.requireNonNull(sprache);
		return Optional.of(rolle)
				.map(Rolle::getId)
				.flatMap(rid -> systemAdapter.find(RbmRolleImpl.class, rid))
				.map(r -> r.getBezeichnung(sprache)).orElse(null);
	}

	/**
	 * Only the persistent entity is changed, and nothing happens if it is missing.
	 */
	@Override
	public void setBezeichnung(ISprachen sprache, String bezeichnung) {
		Optional<RbmRolleImpl> find = systemAdapter.find(RbmRolleImpl.class, this.getId());
		if (find.isPresent()) {
			find.get().setBezeichnung(sprache, bezeichnung);
		}
	}

	/**
	 * Reads the wrapped object, which setBeschreibung keeps in step only for the system language.
	 */
	@Override
	public String getBeschreibung() {
		return rolle.getBeschreibung();
	}

	@Override
	public String getBeschreibung(ISprachen sprache) {
		Objects.requireNonNull(sprache);
		return Optional.of(rolle)
				.map(Rolle::getId)
				.flatMap(rid -> systemAdapter.find(RbmRolleImpl.class, rid))
				.map(r -> r.getBeschreibung(sprache))
				.orElse(null);
	}

	/**
	 * After updating the persistent entity, the text is copied to the wrapped object only when the
	 * language equals the system language, e.g. setting English while German is the system
	 * language leaves the wrapped object unchanged.
	 */
	@Override
	public void setBeschreibung(ISprachen sprache, String beschreibung) {
		Optional<RbmRolleImpl> find = systemAdapter.find(RbmRolleImpl.class, this.getId());
		if (find.isPresent()) {
			find.get().setBeschreibung(sprache, beschreibung);
		}

		final Sprachen systemSprache = systemAdapter.getSystemSprache();
		if (Objects.equals(systemSprache, sprache)) {
			rolle.setBeschreibung(beschreibung);
		}
	}

	/**
	 * Returns null both when the wrapped object has no area id and when no area exists with that
	 * id.
	 */
	@Override
	public RbmBereich getBereich() {
		return Optional.of(rolle)
				.map(Rolle::getBereichId)
				.flatMap(bid -> systemAdapter.find(RbmBereichImpl.class, bid))
				.orElse(null);
	}

	@Override
	public Set<RbmBerechtigungsschema> getAllBerechtigungsschema() {
		return Optional.of(rolle)
				.map(Rolle::getId)
				.flatMap(rid -> systemAdapter.find(RbmRolleImpl.class, rid))
				.map(RbmRolleImpl::getAllBerechtigungsschema)
				.orElseGet(Collections::<RbmBerechtigungsschema>emptySet);
	}

	@Override
	public Set<RbmRollenzuordnung> getAllRollenzuordnungen() {
		return Optional.of(rolle)
				.map(Rolle::getId)
				.flatMap(rid -> systemAdapter.find(RbmRolleImpl.class, rid))
				.map(RbmRolleImpl::getAllRollenzuordnungen)
				.orElseGet(Collections::<RbmRollenzuordnung>emptySet);
	}

	/**
	 * Counts the distinct assignments of the persistent role, giving 0 when it is missing.
	 */
	@Override
	public int getAllRollenzuordnungenCount() {
		return this.getAllRollenzuordnungen().size();
	}

	@Override
	public boolean isAktiv() {
		return rolle.getAktiv();
	}

	/**
	 * The wrapped object is updated first and always, while the persistent role is updated only if
	 * it is found.
	 */
	@Override
	public void setAktiv(boolean aktiv) {
		rolle.setAktiv(aktiv);
		final Optional<RbmRolleImpl> find = systemAdapter.find(RbmRolleImpl.class, this.getId());
		if (find.isPresent()) {
			RbmRolleImpl rbmRolleImpl = find.get();
			rbmRolleImpl.setAktiv(aktiv);
		}
	}

	@Override
	public boolean isZuweisbar() {
		return rolle.getZuweisbar();
	}

	@Override
	public void setZuweisbar(boolean zuweisbar) {
		rolle.setZuweisbar(zuweisbar);
		final Optional<RbmRolleImpl> find = systemAdapter.find(RbmRolleImpl.class, this.getId());
		if (find.isPresent()) {
			RbmRolleImpl rbmRolleImpl = find.get();
			rbmRolleImpl.setZuweisbar(zuweisbar);
		}
	}

	@Override
	public boolean isFromFremdsystem() {
		return rolle.getFremdsystem();
	}

	@Override
	public void setFromFremdsystem(boolean fremdsystem) {
		rolle.setFremdsystem(fremdsystem);
		final Optional<RbmRolleImpl> find = systemAdapter.find(RbmRolleImpl.class, this.getId());
		if (find.isPresent()) {
			RbmRolleImpl rbmRolleImpl = find.get();
			rbmRolleImpl.setFremdsystem(fremdsystem);
		}
	}

	@Override
	public int getPosition() {
		return rolle.getPosition();
	}

	@Override
	public boolean isPrioritizeInOrganisation() {
		return rolle.getPrioritizeInOrganization();
	}

	@Override
	public void setPrioritizeInOrganisation(boolean prioritizeInOrganisation) {
		rolle.setPrioritizeInOrganization(prioritizeInOrganisation);
		final Optional<RbmRolleImpl> find = systemAdapter.find(RbmRolleImpl.class, this.getId());
		if (find.isPresent()) {
			RbmRolleImpl rbmRolleImpl = find.get();
			rbmRolleImpl.setPrioritizeInOrganisation(prioritizeInOrganisation);
		}
	}

	@Override
	public Optional<String> getKey() {
		return Optional.ofNullable(rolle.getKey());
	}

	/**
	 * The wrapped object always takes the key, while the persistent setKey skips a key already
	 * used by another role, so the two keys can differ afterwards.
	 */
	@Override
	public void setKey(String key) {
		rolle.setKey(key);

		final Optional<RbmRolleImpl> find = systemAdapter.find(RbmRolleImpl.class, this.getId());
		if (find.isPresent()) {
			RbmRolleImpl rbmRolleImpl = find.get();
			rbmRolleImpl.setKey(key);
		}
	}

	/**
	 * Answers false when the persistent role cannot be found.
	 */
	@Override
	public boolean canSetKey(String key) {
		final Optional<Boolean> first = systemAdapter.find(RbmRolleImpl.class, this.getId())
				.map(r -> r.canSetKey(key));
		return first.orElse(false);
	}

	@Override
	public boolean isImportiert() {
		return this.getKey().isPresent() && !this.getKey().get().isEmpty();
	}


	/**
	 * Returns the wrapped object itself, so changes to it show through this adapter.
	 */
	public Rolle getRestObject() {
		return rolle;
	}
}
