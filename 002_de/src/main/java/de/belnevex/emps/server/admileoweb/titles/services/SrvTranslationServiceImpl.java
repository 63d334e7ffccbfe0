/*
 * Maps a table column or a change type to its display text, reading column translations from
 * TableColumnTranslation and change-type labels from BaseSrvConstants.
 */
package de.belnevex.emps.server.admileoweb.titles.services;

import de.belnevex.emps.server.admileoweb.i18n.TableColumnTranslation;
import de.belnevex.emps.server.dataModel.Changingtyp;
import de.belnevex.model.server.i18n.base.BaseSrvConstants;

import javax.inject.Inject;

public class SrvTranslationServiceImpl implements SrvTranslationService {

	private final TableColumnTranslation tableColumnTranslation;
	private final BaseSrvConstants constants;
	
	@Inject
	public SrvTranslationServiceImpl(final TableColumnTranslation tableColumnTranslation, final BaseSrvConstants constants) {
		this.tableColumnTranslation = tableColumnTranslation;
		this.constants = constants;
	}

	@Override
	public String getColumnTranslation(final String table, final String text) {
		return tableColumnTranslation.getString(table, text);
	}

	@Override
	public String getChangingtypTranslation(final Changingtyp type) {
		// Flags are tested in the order created, attribute changed, deleted, link changed, so a
		// type reporting several takes the first match. A type with none of these flags yields
		// null, and a null type throws NullPointerException here.
		if(type.isTypeCreated()) {
			return constants.create();
		} else if(type.isTypeAttributeChanged()) {
			return constants.updateAttribute();
		} else if(type.isTypeDeleted()) {
			return constants.delete();
		} else if(type.isTypeLinkChanged()) {
			return constants.updateLink();
		} else {
			return null;
		}
	}
}
