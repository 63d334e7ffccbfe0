/*
 * Persistent permission entry that ties a permission schema to an optional object class, object
 * type, function and action, plus a granted flag. The getters cast the bean's reference columns to
 * their implementation types and wrap the four optional ones in Optional.
 * createBerechtigungsStrukturElement turns the schema's area and each set reference into platform
 * keys and hands them to a factory, and getName builds a readable label from that element.
 * Deleting any referenced row yields an in-use warning, and creating a permission notifies the
 * schema and each referenced row.
 */
package de.belnevex.emps.server.admileoweb.modules.rbm.entities.konfiguration.impl;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.context.shared.model.action.ActionKey;
import de.belnevex.context.shared.model.contentclass.ContentClassKey;
import de.belnevex.context.shared.model.contentfunction.ContentFunctionKey;
import de.belnevex.context.shared.model.contenttype.ContentTypeKey;
import de.belnevex.context.shared.model.domain.DomainKey;
import de.belnevex.emps.server.admileoweb.modules.rbm.entities.konfiguration.RbmBerechtigung;
import de.belnevex.emps.server.admileoweb.modules.rbm.entities.webmodel.RbmAktion;
import de.belnevex.emps.server.admileoweb.modules.rbm.entities.webmodel.RbmBereich;
import de.belnevex.emps.server.admileoweb.modules.rbm.entities.webmodel.RbmFunktion;
import de.belnevex.emps.server.admileoweb.modules.rbm.entities.webmodel.RbmObjektklasse;
import de.belnevex.emps.server.admileoweb.modules.rbm.entities.webmodel.RbmObjekttyp;
import de.belnevex.emps.server.admileoweb.modules.rbm.entities.webmodel.impl.RbmAktionImpl;
import de.belnevex.emps.server.admileoweb.modules.rbm.entities.webmodel.impl.RbmFunktionImpl;
import de.belnevex.emps.server.admileoweb.modules.rbm.entities.webmodel.impl.RbmObjektklasseImpl;
import de.belnevex.emps.server.admileoweb.modules.rbm.entities.webmodel.impl.RbmObjekttypImpl;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryWarning;
import de.belnevex.emps.server.dataModel.beans.RbmBerechtigungBean;
import de.belnevex.model.server.rbm.webmodel.RbmStrukturElement;
import de.belnevex.model.server.rbm.webmodel.RbmStrukturElementFactory;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Optional;

public class RbmBerechtigungImpl extends RbmBerechtigungBean implements RbmBerechtigung {
	/**
	 * Lists the schema and the four references; the last four come from the same getters that the
	 * Optional getters below treat as possibly null, so the list may hold null entries for unset
	 * levels.
	 */
	@SuppressWarnings("unchecked")
	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		return Arrays.asList(
				getBerechtigungsschema(),
				getRbmObjektklasseId(),
				getRbmObjekttypId(),
				getRbmFunktionId(),
				getRbmAktionId());
	}

	/**
	 * Each of the five column checks returns a warning, never an error, and ignores parent:
	 * deleting a referenced action, function, object type, object class or schema is flagged as
	 * still in use by this permission.
	 */
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnRbmAktionId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryWarning(this, DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnRbmFunktionId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryWarning(this, DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnRbmObjekttypId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryWarning(this, DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnRbmObjektklasseId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryWarning(this, DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnRbmBerechtigungsschemaId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryWarning(this, DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE);
	}

	/**
	 * Casts the raw reference to the schema implementation; a reference of any other type throws
	 * ClassCastException, and getBereich and getName call methods on the result without a null
	 * check.
	 */
	@Override
	public RbmBerechtigungsschemaImpl getBerechtigungsschema() {
		return (RbmBerechtigungsschemaImpl) getRbmBerechtigungsschemaId();
	}

	/**
	 * The area is taken from the schema rather than from a column of this permission, so a
	 * permission and its schema always report the same area.
	 */
	@Override
	public RbmBereich getBereich() {
		return getBerechtigungsschema().getBereich();
	}

	/**
	 * Empty when the object class column is unset; the same pattern is used for type, function and
	 * action below.
	 */
	@Override
	public Optional<RbmObjektklasse> getObjektklasse() {
		return Optional.ofNullable((RbmObjektklasseImpl) getRbmObjektklasseId());
	}

	@Override
	public Optional<RbmObjekttyp> getObjekttyp() {
		return Optional.ofNullable((RbmObjekttypImpl) getRbmObjekttypId());
	}

	@Override
	public Optional<RbmFunktion> getFunktion() {
		return Optional.ofNullable((RbmFunktionImpl) getRbmFunktionId());
	}

	@Override
	public Optional<RbmAktion> getAktion() {
		return Optional.ofNullable((RbmAktionImpl) getRbmAktionId());
	}

	@Override
	public boolean isBerechtigt() {
		return getBerechtigt();
	}

	/**
	 * Passes the area key plus one key per set reference to the factory, with null for each unset
	 * level; for example, a permission with only an object class set passes the domain key, the
	 * class key and three nulls.
	 */
	@Override
	public RbmStrukturElement createBerechtigungsStrukturElement() {
		RbmBereich rbmBreich = getBereich();
		// Requires a schema with an area; without one this throws NullPointerException. Each cast
		// assumes createAdmileoKey returns the key type matching its level.
		DomainKey domainKey = (DomainKey) rbmBreich.createAdmileoKey();

		Optional<RbmObjektklasse> rbmObjektklasse = getObjektklasse();
		ContentClassKey contentClassKey = rbmObjektklasse.isPresent() ? (ContentClassKey) rbmObjektklasse.get().createAdmileoKey() : null;

		Optional<RbmObjekttyp> rbmObjekttyp = getObjekttyp();
		ContentTypeKey contentTypeKey = rbmObjekttyp.isPresent() ? (ContentTypeKey) rbmObjekttyp.get().createAdmileoKey() : null;

		Optional<RbmFunktion> rbmFunktion = getFunktion();
		ContentFunctionKey contentFunctionKey = rbmFunktion.isPresent() ? (ContentFunctionKey) rbmFunktion.get().createAdmileoKey() : null;

		Optional<RbmAktion> rbmAktion = getAktion();
		ActionKey actionKey = rbmAktion.isPresent() ? (ActionKey) rbmAktion.get().createAdmileoKey() : null;

		RbmStrukturElementFactory factory = new RbmStrukturElementFactory();
		return factory.create(domainKey, contentClassKey, contentTypeKey, contentFunctionKey, actionKey);
	}

	/**
	 * Builds a fresh structure element on every call, so the label costs the same key creation as
	 * createBerechtigungsStrukturElement; the element appears through its string form.
	 */
	@Override
	public String getName() {
		String berechtigungsschema = getBerechtigungsschema().getName();
		RbmStrukturElement strukturElement = createBerechtigungsStrukturElement();
		return "Berechtigungschema <"+berechtigungsschema+"> - Element <"+strukturElement+"> - Berechtigt <"+isBerechtigt()+">";
	}

	/**
	 * Delegates to the bean setter; RbmBerechtigungRest.setBerechtigt calls this to keep the
	 * persistent entity in step with its REST model object.
	 */
	@Override
	public void setBerechtigt(boolean berechtigt) {
		super.setBerechtigt(berechtigt);
	}

	/**
	 * Returns an empty list, so changes to a permission name no logging targets.
	 */
	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList();
	}

	@Override
	public TranslatableString getKlassenname() {
		return new TranslatableString("Berechtigung");
	}
}
