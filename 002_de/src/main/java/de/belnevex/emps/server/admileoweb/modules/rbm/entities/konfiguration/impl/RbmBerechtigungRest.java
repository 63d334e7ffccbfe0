/*
 * Adapts a REST Berechtigung model object to the RbmBerechtigung interface. Id, name and the
 * granted flag are read straight from the wrapped object, while each reference id is resolved
 * through the SystemAdapter to its persistent implementation class. An absent id or an id that
 * finds nothing gives null for schema and area and an empty Optional for the other references. The
 * structure element is taken from the persistent RbmBerechtigungImpl with the same id, and
 * setBerechtigt writes the flag to both the model object and that entity.
 */
package de.belnevex.emps.server.admileoweb.modules.rbm.entities.konfiguration.impl;

import de.belnevex.admileo.rbm.model.Berechtigung;
import de.belnevex.emps.server.admileoweb.modules.SystemAdapter;
import de.belnevex.emps.server.admileoweb.modules.rbm.entities.konfiguration.RbmBerechtigung;
import de.belnevex.emps.server.admileoweb.modules.rbm.entities.konfiguration.RbmBerechtigungsschema;
import de.belnevex.emps.server.admileoweb.modules.rbm.entities.webmodel.RbmAktion;
import de.belnevex.emps.server.admileoweb.modules.rbm.entities.webmodel.RbmBereich;
import de.belnevex.emps.server.admileoweb.modules.rbm.entities.webmodel.RbmFunktion;
import de.belnevex.emps.server.admileoweb.modules.rbm.entities.webmodel.RbmObjektklasse;
import de.belnevex.emps.server.admileoweb.modules.rbm.entities.webmodel.RbmObjekttyp;
import de.belnevex.emps.server.admileoweb.modules.rbm.entities.webmodel.impl.RbmAktionImpl;
import de.belnevex.emps.server.admileoweb.modules.rbm.entities.webmodel.impl.RbmBereichImpl;
import de.belnevex.emps.server.admileoweb.modules.rbm.entities.webmodel.impl.RbmFunktionImpl;
import de.belnevex.emps.server.admileoweb.modules.rbm.entities.webmodel.impl.RbmObjektklasseImpl;
import de.belnevex.emps.server.admileoweb.modules.rbm.entities.webmodel.impl.RbmObjekttypImpl;
import de.belnevex.model.server.rbm.webmodel.RbmStrukturElement;

import java.util.Objects;
import java.util.Optional;

public class RbmBerechtigungRest implements RbmBerechtigung {

	private final SystemAdapter systemAdapter;
	private final Berechtigung berechtigung;

	/**
	 * Both arguments are required; a null fails at construction with NullPointerException rather
	 * than on first use.
	 */
	public RbmBerechtigungRest(SystemAdapter systemAdapter, Berechtigung berechtigung) {
		this.systemAdapter = Objects.requireNonNull(systemAdapter);
		this.berechtigung = Objects.requireNonNull(berechtigung);
	}

	@Override
	public long getId() {
		return berechtigung.getId();
	}

	@Override
	public String getName() {
		return berechtigung.getName();
	}

	/**
	 * Optional.of cannot throw because the constructor rejects a null berechtigung; map turns a
	 * null schema id into empty, so a missing id and an id with no entity both return null.
	 */
	@Override
	public RbmBerechtigungsschema getBerechtigungsschema() {
		return Optional.of(berechtigung)
				.map(Berechtigung::getBerechtigungsschemaId)
				.flatMap(bsid -> systemAdapter.find(RbmBerechtigungsschemaImpl.class, bsid))
				.orElse(null);
	}

	/**
	 * Unlike RbmBerechtigungImpl, the area is read from the model's own area id, not through the
	 * schema.
	 */
	@Override
	public RbmBereich getBereich() {
		return Optional.of(berechtigung)
				.map(Berechtigung::getBereichId)
				.flatMap(bid -> systemAdapter.find(RbmBereichImpl.class, bid))
				.orElse(null);
	}

	/**
	 * The final map only widens the implementation type to the interface so the Optional matches
	 * the declared return type.
	 */
	@Override
	public Optional<RbmObjektklasse> getObjektklasse() {
		return Optional.of(berechtigung)
				.map(Berechtigung::getObjektklasseId)
				.flatMap(okid -> systemAdapter.find(RbmObjektklasseImpl.class, okid))
				.map(RbmObjektklasse.class::cast);
	}

	@Override
	public Optional<RbmObjekttyp> getObjekttyp() {
		return Optional.of(berechtigung)
				.map(Berechtigung::getObjekttypId)
				.flatMap(otid -> systemAdapter.find(RbmObjekttypImpl.class, otid))
				.map(RbmObjekttyp.class::cast);
	}

	@Override
	public Optional<RbmFunktion> getFunktion() {
		return Optional.of(berechtigung)
				.map(Berechtigung::getFunktionId)
				.flatMap(fid -> systemAdapter.find(RbmFunktionImpl.class, fid))
				.map(RbmFunktion.class::cast);
	}

	@Override
	public Optional<RbmAktion> getAktion() {
		return Optional.of(berechtigung)
				.map(Berechtigung::getAktionId)
				.flatMap(aid -> systemAdapter.find(RbmAktionImpl.class, aid))
				.map(RbmAktion.class::cast);
	}

	/**
	 * Returns null when the SystemAdapter finds no persistent permission with this id.
	 */
	@Override
	public RbmStrukturElement createBerechtigungsStrukturElement() {
		return systemAdapter.find(RbmBerechtigungImpl.class, getId())
				.map(RbmBerechtigungImpl::createBerechtigungsStrukturElement)
				.orElse(null);
	}

	@Override
	public boolean isBerechtigt() {
		return berechtigung.getBerechtigt();
	}

	@Override
	public void setBerechtigt(boolean berechtigt) {

		// The model object is updated first and in every case; the persistent entity changes only
		// when one with the same id is found.
		berechtigung.setBerechtigt(berechtigt);

		// also update the persistent entity, if it exists
		Optional<RbmBerechtigungImpl> find = systemAdapter.find(RbmBerechtigungImpl.class, getId());
		if (find.isPresent()) {
			RbmBerechtigungImpl rbmBerechtigungImpl = find.get();
			rbmBerechtigungImpl.setBerechtigt(berechtigt);
		}
	}
}
