/*
 * Maps persisted Company beans to UnternehmenCls content in the UNTERNEHMEN domain. canBuild
 * admits a company only when it carries neither the Kunde nor the Lieferant flag. getContentTypes
 * then picks exactly one of two types from the company's Java constant, or none at all. Every
 * company shares a single icon.
 */
package de.belnevex.emps.server.admileoweb.unternehmen.adapters.company;

import de.belnevex.admileo.ap.annotations.server.ContentAdapter;
import de.belnevex.commons.util.IntUtils;
import de.belnevex.context.shared.model.Domains;
import de.belnevex.context.shared.model.contenttype.ContentTypeModel;
import de.belnevex.emps.server.admileoweb.contentobject.adapter.AbstractContentAdapter;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.model.shared.unternehmen.classes.unternehmen.UnternehmenCls;
import de.belnevex.model.shared.unternehmen.classes.unternehmen.types.unternehmenbasis.UnternehmenBasisTyp;
import de.belnevex.model.shared.unternehmen.classes.unternehmen.types.unternehmenbasis.UnternehmenRootTyp;

import java.util.HashSet;
import java.util.Optional;
import java.util.Set;

@ContentAdapter
public class CompanyContentAdapter extends AbstractContentAdapter<Company, UnternehmenCls> {

	/**
	 * Both isKunde() and isLieferant() must be false; a company with either flag set is rejected
	 * by this adapter.
	 */
	@Override
	public boolean canBuild(Company sourceBean) {
		return !sourceBean.isKunde() && !sourceBean.isLieferant();
	}

	@Override
	public Domains getDomainId() {
		return Domains.UNTERNEHMEN;
	}

	@Override
	protected Class<UnternehmenCls> getContentClassModel() {
		return UnternehmenCls.class;
	}

	@Override
	protected Class<Company> getPersistentObject() {
		return Company.class;
	}

	@Override
	protected Set<Class<? extends ContentTypeModel>> getContentTypes(Company source) {
		Set<Class<? extends ContentTypeModel>> contentTypeIds = new HashSet<>();
		// When getCompany() is null the set stays empty, so such a company gets no content type;
		// CompanySearchAdapter skips these same companies before indexing.
		if (source.getCompany() != null) {
			// Java constants EIGENE and FREMDE both mark a root company
			if (IntUtils.equals(Integer.valueOf(Company.EIGENE), source.getJavaConstant())) {
				// EIGENE or FREMDE yields the root type, any other value including null yields the
				// basis type; IntUtils.equals is used instead of Integer.equals.
				contentTypeIds.add(UnternehmenRootTyp.class);
			} else if (IntUtils.equals(Integer.valueOf(Company.FREMDE), source.getJavaConstant())) {
				contentTypeIds.add(UnternehmenRootTyp.class);
			} else {
				contentTypeIds.add(UnternehmenBasisTyp.class);
			}
		}

		return contentTypeIds;
	}

	@Override
	protected Optional<String> getIconUrl(Company sourceBean) {
		// Unlike the person icons, the company icon does not depend on any state of the bean.
		return Optional.of("icons/persons/orga_company.png");
	}

}
