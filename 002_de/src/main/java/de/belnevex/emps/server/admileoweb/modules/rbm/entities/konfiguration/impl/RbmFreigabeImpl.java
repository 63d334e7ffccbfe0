/*
 * A persistent Freigabe entity on top of RbmFreigabeBean that refers to one Bereich and,
 * optionally, an Objektklasse, Objekttyp, Funktion and Aktion, and that carries the freigegeben
 * and lizensiert flags. The bean's id getters return the referenced objects, which this class
 * casts to their webmodel implementation types and exposes through the RbmFreigabe interface.
 * createBerechtigungsStrukturElement turns those references into admileo keys and builds a
 * structure element from them. The remaining overrides serve the framework: they list the
 * referenced objects for creation, answer deletion checks on each referenced column with an in-use
 * warning, and report no logging targets.
 */
package de.belnevex.emps.server.admileoweb.modules.rbm.entities.konfiguration.impl;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.context.shared.model.action.ActionKey;
import de.belnevex.context.shared.model.contentclass.ContentClassKey;
import de.belnevex.context.shared.model.contentfunction.ContentFunctionKey;
import de.belnevex.context.shared.model.contenttype.ContentTypeKey;
import de.belnevex.context.shared.model.domain.DomainKey;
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
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryWarning;
import de.belnevex.emps.server.dataModel.beans.RbmFreigabeBean;
import de.belnevex.model.server.rbm.webmodel.RbmStrukturElement;
import de.belnevex.model.server.rbm.webmodel.RbmStrukturElementFactory;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Optional;

public class RbmFreigabeImpl extends RbmFreigabeBean implements RbmFreigabe {

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation()
	{
		// Lists all five referenced objects in a fixed order; the optional references are added as
		// their getters return them, so the list can hold null entries when a level is unset.
		return Arrays.asList(
			getRbmBereichId(),
			getRbmObjektklasseId(),
			getRbmObjekttypId(),
			getRbmFunktionId(),
			getRbmAktionId()
			);
	}


	@Override
	public DeletionCheckResultEntry checkDeletionForColumnRbmAktionId(DeletionCheckResultEntry parent)
	{
		// Every referenced column gives the same answer: a warning entry for this Freigabe with
		// the default in-use message, regardless of the parent entry passed in.
		return new DeletionCheckResultEntryWarning(this, DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE);
	}


	@Override
	public DeletionCheckResultEntry checkDeletionForColumnRbmFunktionId(DeletionCheckResultEntry parent)
	{
		return new DeletionCheckResultEntryWarning(this, DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE);
	}


	@Override
	public DeletionCheckResultEntry checkDeletionForColumnRbmObjekttypId(DeletionCheckResultEntry parent)
	{
		return new DeletionCheckResultEntryWarning(this, DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE);
	}


	@Override
	public DeletionCheckResultEntry checkDeletionForColumnRbmObjektklasseId(DeletionCheckResultEntry parent)
	{
		return new DeletionCheckResultEntryWarning(this, DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE);
	}


	@Override
	public DeletionCheckResultEntry checkDeletionForColumnRbmBereichId(DeletionCheckResultEntry parent)
	{
		return new DeletionCheckResultEntryWarning(this, DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE);
	}


	@Override
	public RbmBereich getBereich() {
		// The Bereich is returned directly, not wrapped in Optional like the other levels, and
		// callers such as createBerechtigungsStrukturElement expect it to be set.
		return (RbmBereichImpl)getRbmBereichId();
	}

	@Override
	public Optional<RbmObjektklasse> getObjektklasse() {
		// The optional levels wrap the cast reference in Optional.ofNullable, so an unset column
		// becomes Optional.empty(); the cast throws ClassCastException if the bean holds an object
		// of another type.
		return Optional.ofNullable((RbmObjektklasseImpl)getRbmObjektklasseId());
	}

	@Override
	public Optional<RbmObjekttyp> getObjekttyp() {
		return Optional.ofNullable((RbmObjekttypImpl)getRbmObjekttypId());
	}

	@Override
	public Optional<RbmFunktion> getFunktion() {
		return Optional.ofNullable((RbmFunktionImpl)getRbmFunktionId());
	}

	@Override
	public Optional<RbmAktion> getAktion() {
		return Optional.ofNullable((RbmAktionImpl)getRbmAktionId());
	}

	@Override
	public boolean isFreigegeben() {
		return getFreigegeben();
	}

	@Override
	public boolean isLizensiert() {
		return getLizensiert();
	}

	@Override
	public RbmStrukturElement createBerechtigungsStrukturElement() {

		// A Bereich is required here: if getBereich returns null, calling createAdmileoKey throws
		// NullPointerException, and its key must be a DomainKey or the cast fails.
		RbmBereich rbmBreich = getBereich();
		DomainKey domainKey = (DomainKey) rbmBreich.createAdmileoKey();

		Optional<RbmObjektklasse> rbmObjektklasse = getObjektklasse();
		// Each optional level adds its key, cast to the expected key type, or null when that level
		// is absent; a Freigabe with only Bereich and Aktion, for example, passes a domain key,
		// three nulls and an action key to the factory.
		ContentClassKey contentClassKey = rbmObjektklasse.isPresent()
				? (ContentClassKey) rbmObjektklasse.get().createAdmileoKey()
				: null;

		Optional<RbmObjekttyp> rbmObjekttyp = getObjekttyp();
		ContentTypeKey contentTypeKey = rbmObjekttyp.isPresent()
				? (ContentTypeKey) rbmObjekttyp.get().createAdmileoKey()
				: null;

		Optional<RbmFunktion> rbmFunktion = getFunktion();
		ContentFunctionKey contentFunctionKey = rbmFunktion.isPresent()
				? (ContentFunctionKey) rbmFunktion.get().createAdmileoKey()
				: null;

		Optional<RbmAktion> rbmAktion = getAktion();
		ActionKey actionKey = rbmAktion.isPresent()
				? (ActionKey) rbmAktion.get().createAdmileoKey()
				: null;

		// A new factory is created on each call, and the five keys are passed in the order domain,
		// content class, content type, content function, action.
		RbmStrukturElementFactory factory = new RbmStrukturElementFactory();
		return factory.create(domainKey, contentClassKey, contentTypeKey, contentFunctionKey, actionKey);
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets()
	{
		// Returns an empty list, so no logging target is reported for this entity.
		return Arrays.asList();
	}


	@Override
	public TranslatableString getKlassenname()
	{
		// The class name is the fixed text "Freigabe" wrapped as a TranslatableString.
		return new TranslatableString("Freigabe");
	}
}
