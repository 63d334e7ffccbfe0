/*
 * Adapts a Freigabe model object to the RbmFreigabe interface. Id, name and the two flags are read
 * from the model, while the Bereich and the optional Objektklasse, Objekttyp, Funktion and Aktion
 * are resolved by id through the SystemAdapter on every call. Building the structure element is
 * handed to the persistent RbmFreigabeImpl with the same id. The flag setters update the model
 * and, when it is found, the persistent entity.
 */
package de.belnevex.emps.server.admileoweb.modules.rbm.entities.konfiguration.impl;

import de.belnevex.admileo.rbm.model.Freigabe;
import de.belnevex.emps.server.admileoweb.modules.SystemAdapter;
import de.belnevex.emps.server.admileoweb.modules.rbm.entities.konfiguration.RbmFreigabe;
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

/**
 * Eine Freigabe repräsentiert alle Berechtigungen, die im System überhaupt bereitgestellt werden.
 *
 */
public class RbmFreigabeRest  implements RbmFreigabe {

	private final SystemAdapter systemAdapter;
	private final Freigabe freigabe;
	public RbmFreigabeRest(SystemAdapter systemAdapter, Freigabe freigabe) {
		// Both dependencies are mandatory; null is rejected with NullPointerException at
		// construction.
		this.systemAdapter = Objects.requireNonNull(systemAdapter);
		this.freigabe = Objects.requireNonNull(freigabe);
	}

	@Override
	public long getId() {
		return freigabe.getId();
	}

	@Override
	public String getName() {
		return freigabe.getName();
	}

	@Override
	public RbmBereich getBereich() {
		// Returns null, not an empty Optional, when the Bereich id yields no persistent Bereich.
		return Optional.of(freigabe)
		.map(Freigabe::getBereichId)
		.flatMap(bid -> systemAdapter.find(RbmBereichImpl.class, bid))
		.orElse(null);
	}

	@Override
	public Optional<RbmObjektklasse> getObjektklasse() {
		// An absent id, or an id with no persistent match, gives Optional.empty(); the final cast
		// only widens the found implementation to the declared interface type.
		return Optional.of(freigabe)
		.map(Freigabe::getObjektklasseId)
		.flatMap(okid -> systemAdapter.find(RbmObjektklasseImpl.class, okid))
		.map(RbmObjektklasse.class::cast);
	}

	@Override
	public Optional<RbmObjekttyp> getObjekttyp() {
		return Optional.of(freigabe)
				.map(Freigabe::getObjekttypId)
				.flatMap((Long otid) -> systemAdapter.find(RbmObjekttypImpl.class, otid))
				.map(RbmObjekttyp.class::cast);
	}

	@Override
	public Optional<RbmFunktion> getFunktion() {
		return Optional.of(freigabe)
				.map(Freigabe::getFunktionId)
				.flatMap(fid -> systemAdapter.find(RbmFunktionImpl.class, fid))
				.map(RbmFunktion.class::cast);
	}

	@Override
	public Optional<RbmAktion> getAktion() {
		return Optional.of(freigabe)
				.map(Freigabe::getAktionId)
				.flatMap(aid -> systemAdapter.find(RbmAktionImpl.class, aid))
				.map(RbmAktion.class::cast);
	}

	@Override
	public RbmStrukturElement createBerechtigungsStrukturElement() {
		// Relies on the model id also being the id of the persistent entity, and returns null when
		// no RbmFreigabeImpl exists under it.
		return systemAdapter.find(RbmFreigabeImpl.class, this.getId())
		.map(RbmFreigabeImpl::createBerechtigungsStrukturElement)
		.orElse(null);
	}

	@Override
	public boolean isFreigegeben() {
		return freigabe.getFreigegeben();
	}

	@Override
	public void setFreigegeben(boolean freigegeben)
	{
		// The model is updated first and in every case, so isFreigegeben returns the new value
		// even when no persistent entity is found; the entity changes only if the lookup succeeds.
		this.freigabe.setFreigegeben(freigegeben);
		Optional<RbmFreigabeImpl> find = systemAdapter.find(RbmFreigabeImpl.class, getId());
		if (find.isPresent()) {
			RbmFreigabeImpl rbmFreigabeImpl = find.get();
			rbmFreigabeImpl.setFreigegeben(freigegeben);
		}
	}

	@Override
	public boolean isLizensiert() {
		return freigabe.getLizenziert();
	}

	@Override
	public void setLizensiert(boolean lizensiert)
	{
		// Follows the same order as setFreigegeben: the model first, then the persistent entity if
		// it exists.
		this.freigabe.setLizenziert(lizensiert);
		Optional<RbmFreigabeImpl> find = systemAdapter.find(RbmFreigabeImpl.class, getId());
		if (find.isPresent()) {
			RbmFreigabeImpl rbmFreigabeImpl = find.get();
			rbmFreigabeImpl.setLizensiert(lizensiert);
		}
	}

}
