/*
 * Converts keys from the rbm model package into the shared-model AdmileoKey type by passing each
 * key's string representation to the injected factory. The list overload applies the single-key
 * map to every element, keeping input order.
 */
package de.belnevex.emps.server.admileoweb.modules.rbm.mapper;

import de.belnevex.context.shared.model.AdmileoKey;
import de.belnevex.context.shared.model.AdmileoKeyFactory;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class AdmileoKeyMapper {
	private final AdmileoKeyFactory admileoKeyFactory;

	@Inject
	public AdmileoKeyMapper(AdmileoKeyFactory admileoKeyFactory) {
		this.admileoKeyFactory = admileoKeyFactory;
	}

	public AdmileoKey map(de.belnevex.admileo.rbm.model.AdmileoKey admileoKey) {
		String stringRepresentation = admileoKey.getStringRepresentation();
		return admileoKeyFactory.createAdmileoKey(stringRepresentation);
	}

	public List<AdmileoKey> map(List<de.belnevex.admileo.rbm.model.AdmileoKey> admileoKeys) {
		List<AdmileoKey> toReturn = new ArrayList<>();
		// A null list yields an empty, mutable list rather than null, so callers can iterate
		// without a check.
		if (admileoKeys == null) {
			return toReturn;
		}
		for (de.belnevex.admileo.rbm.model.AdmileoKey admileoKey : admileoKeys) {
			AdmileoKey map = map(admileoKey);
			toReturn.add(map);
		}
		return toReturn;
	}

}
