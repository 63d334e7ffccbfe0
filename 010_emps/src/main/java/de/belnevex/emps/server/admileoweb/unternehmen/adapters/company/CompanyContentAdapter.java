/*
 * Maps a Company to the UnternehmenCls content class and reports which content types it carries;
 * every company gets exactly one type, UnternehmenBasisTyp, whatever its data holds.
 */
package de.belnevex.emps.server.admileoweb.unternehmen.adapters.company;

import de.belnevex.emps.server.admileoweb.contentobject.AbstractContentAdapter;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.model.context.shared.contenttype.ContentTypeModel;
import de.belnevex.model.shared.unternehmen.classes.unternehmen.UnternehmenCls;
import de.belnevex.model.shared.unternehmen.classes.unternehmen.types.unternehmenbasis.UnternehmenBasisTyp;

import java.util.HashSet;
import java.util.Set;

import javax.inject.Named;

@Named
public class CompanyContentAdapter extends AbstractContentAdapter<Company, UnternehmenCls> {

	@Override
	protected Class<UnternehmenCls> getContentClassModel() {
		return UnternehmenCls.class;
	}

	@Override
	protected Set<Class<? extends ContentTypeModel>> getContentTypes(Company source) {
		// A new set is built on each call, so no caller shares a set with another, and the source
		// company is never read.
		Set<Class<? extends ContentTypeModel>> contentTypeIds = new HashSet<>();
		contentTypeIds.add(UnternehmenBasisTyp.class);
		return contentTypeIds;
	}

}
