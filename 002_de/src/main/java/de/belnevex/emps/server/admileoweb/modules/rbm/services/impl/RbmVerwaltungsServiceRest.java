/*
 * Implements the rbm administration service as a client of a remote API. Each method builds a
 * request on one of the injected Api objects, runs it with execute(), and converts between the
 * remote model and the local model through the injected mappers. All key lookups use the same
 * getAllAdmileoKeys request and differ only in which filters they set: key type, reference key,
 * whether that reference is the parent, and recursion. The Freigabe and Berechtigung setters read,
 * modify and write back in that order: they fetch the record by the structure element's joined
 * key, change one flag, then put the whole record back under its id.
 */
package de.belnevex.emps.server.admileoweb.modules.rbm.services.impl;

import de.belnevex.admileo.rbm.api.AdmileoKeyApi;
import de.belnevex.admileo.rbm.api.BerechtigungApi;
import de.belnevex.admileo.rbm.api.FreigabeApi;
import de.belnevex.admileo.rbm.api.KonfigurationDataApi;
import de.belnevex.admileo.rbm.api.StrukturElementApi;
import de.belnevex.admileo.rbm.model.AdmileoKeyType;
import de.belnevex.admileo.rbm.model.Berechtigung;
import de.belnevex.admileo.rbm.model.Domain;
import de.belnevex.admileo.rbm.model.Freigabe;
import de.belnevex.admileo.rbm.model.KonfigurationData;
import de.belnevex.admileo.rbm.model.StrukturElement;
import de.belnevex.context.shared.model.AdmileoKey;
import de.belnevex.context.shared.model.Domains;
import de.belnevex.emps.server.admileoweb.modules.rbm.businesslogics.uebertragung.RbmKonfigurationData;
import de.belnevex.emps.server.admileoweb.modules.rbm.entities.konfiguration.RbmBerechtigungsschema;
import de.belnevex.emps.server.admileoweb.modules.rbm.mapper.AdmileoKeyMapper;
import de.belnevex.emps.server.admileoweb.modules.rbm.mapper.AdmileoKeyTypeMapper;
import de.belnevex.emps.server.admileoweb.modules.rbm.mapper.DomainMapper;
import de.belnevex.emps.server.admileoweb.modules.rbm.mapper.KonfigurationDataMapper;
import de.belnevex.emps.server.admileoweb.modules.rbm.mapper.StrukturElementMapper;
import de.belnevex.emps.server.admileoweb.modules.rbm.services.RbmVerwaltungsService;
import de.belnevex.model.server.rbm.webmodel.RbmStrukturElement;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

public class RbmVerwaltungsServiceRest implements RbmVerwaltungsService {

	/**
	 * The Api fields issue the remote calls, and the mapper fields below translate between the
	 * remote model and the local model.
	 */
	private final AdmileoKeyApi admileoKeyApi;
	private final BerechtigungApi berechtigungApi;
	private final FreigabeApi freigabeApi;
	private final StrukturElementApi strukturElementApi;
	private final KonfigurationDataApi konfigurationDataApi;
	private final AdmileoKeyMapper admileoKeyMapper;
	private final AdmileoKeyTypeMapper admileoKeyTypeMapper;
	private final DomainMapper domainMapper;
	private final KonfigurationDataMapper konfigurationDataMapper;
	private final StrukturElementMapper strukturElementMapper;

	@Inject
	public RbmVerwaltungsServiceRest(AdmileoKeyApi admileoKeyApi, BerechtigungApi berechtigungApi, FreigabeApi freigabeApi,
			StrukturElementApi strukturElementApi, KonfigurationDataApi konfigurationDataApi,
			AdmileoKeyMapper admileoKeyMapper, AdmileoKeyTypeMapper admileoKeyTypeMapper, DomainMapper domainMapper,
			KonfigurationDataMapper konfigurationDataMapper, StrukturElementMapper strukturElementMapper) {
		this.admileoKeyApi = admileoKeyApi;
		this.berechtigungApi = berechtigungApi;
		this.freigabeApi = freigabeApi;
		this.strukturElementApi = strukturElementApi;
		this.konfigurationDataApi = konfigurationDataApi;

		this.admileoKeyMapper = admileoKeyMapper;
		this.admileoKeyTypeMapper = admileoKeyTypeMapper;
		this.domainMapper = domainMapper;
		this.konfigurationDataMapper = konfigurationDataMapper;
		this.strukturElementMapper = strukturElementMapper;
	}

	@Override
	public List<AdmileoKey> getAllAdmileoKeys() {
		List<de.belnevex.admileo.rbm.model.AdmileoKey> result = admileoKeyApi.getAllAdmileoKeys().execute();
		// A null response becomes an immutable empty list instead of being passed to the mapper.
		// Every key lookup in this class repeats this check.
		if (result == null) {
			return Collections.emptyList();
		}
		return admileoKeyMapper.map(result);
	}

	@SuppressWarnings("unchecked")
	@Override
	public <T extends AdmileoKey> List<T> getAllAdmileoKeys(Class<T> typ) {
		// The class argument is turned into a remote AdmileoKeyType filter. The unchecked cast
		// below relies on the server returning only keys of that type, so the mapped elements can
		// be treated as T.
		AdmileoKeyType admileoKeyType = admileoKeyTypeMapper.map(typ);
		List<de.belnevex.admileo.rbm.model.AdmileoKey> result = admileoKeyApi.getAllAdmileoKeys().admileoKeyType(admileoKeyType)
				.execute();
		if (result == null) {
			return Collections.emptyList();
		}
		return (List<T>) admileoKeyMapper.map(result);
	}

	@SuppressWarnings("unchecked")
	@Override
	public <T extends AdmileoKey> List<T> getChildAdmileoKeys(AdmileoKey key, Class<T> typ) {
		AdmileoKeyType admileoKeyType = admileoKeyTypeMapper.map(typ);
		// Passes key as the reference with referenceKeyIsParent(true), asking for keys whose
		// parent is key. Recursive is not set here, unlike in the Rekursiv variants.
		List<de.belnevex.admileo.rbm.model.AdmileoKey> result = admileoKeyApi.getAllAdmileoKeys()
				.admileoKeyType(admileoKeyType).referenceKey(key.getStringRepresentation()).referenceKeyIsParent(true)
				.execute();
		if (result == null) {
			return Collections.emptyList();
		}
		return (List<T>) admileoKeyMapper.map(result);
	}

	@Override
	public List<AdmileoKey> getChildAdmileoKeysRekursiv(AdmileoKey key) {
		// Adds recursive(true) with no type filter, so descendants below key of any type are
		// requested, not only its direct children.
		List<de.belnevex.admileo.rbm.model.AdmileoKey> result = admileoKeyApi.getAllAdmileoKeys()
				.referenceKey(key.getStringRepresentation()).referenceKeyIsParent(true).recursive(true).execute();
		if (result == null) {
			return Collections.emptyList();
		}
		return admileoKeyMapper.map(result);
	}

	@SuppressWarnings("unchecked")
	@Override
	public <T extends AdmileoKey> List<T> getChildAdmileoKeysRekursiv(AdmileoKey key, Class<T> typ) {
		AdmileoKeyType admileoKeyType = admileoKeyTypeMapper.map(typ);
		// Same request as the untyped recursive lookup, narrowed to one key type.
		List<de.belnevex.admileo.rbm.model.AdmileoKey> result = admileoKeyApi.getAllAdmileoKeys().admileoKeyType(admileoKeyType)
				.referenceKey(key.getStringRepresentation()).referenceKeyIsParent(true).recursive(true).execute();
		if (result == null) {
			return Collections.emptyList();
		}
		return (List<T>) admileoKeyMapper.map(result);
	}

	@Override
	public List<AdmileoKey> getParentAdmileoKeys(AdmileoKey key) {
		// referenceKeyIsParent(false) reverses the relation so that key is treated as the child.
		// recursive(false) keeps the result to its direct parents.
		List<de.belnevex.admileo.rbm.model.AdmileoKey> result = admileoKeyApi.getAllAdmileoKeys()
				.referenceKey(key.getStringRepresentation()).referenceKeyIsParent(false).recursive(false).execute();
		if (result == null) {
			return Collections.emptyList();
		}
		return admileoKeyMapper.map(result);
	}

	@SuppressWarnings("unchecked")
	@Override
	public <T extends AdmileoKey> List<T> getParentAdmileoKeys(AdmileoKey key, Class<T> typ) {
		AdmileoKeyType admileoKeyType = admileoKeyTypeMapper.map(typ);
		// Typed form of the parent lookup, with the same filters plus the key type.
		List<de.belnevex.admileo.rbm.model.AdmileoKey> result = admileoKeyApi.getAllAdmileoKeys().admileoKeyType(admileoKeyType)
				.referenceKey(key.getStringRepresentation()).referenceKeyIsParent(false).recursive(false).execute();
		if (result == null) {
			return Collections.emptyList();
		}
		return (List<T>) admileoKeyMapper.map(result);
	}

	@Override
	public void setLizensiert(RbmStrukturElement strukturElement, boolean lizensiert) {
		// Reads the current Freigabe first so that the put sends back the record's other fields
		// unchanged, with only lizenziert changed.
		Freigabe result = freigabeApi.getFreigabeByStrukturElementJoinedKey(strukturElement.getJoinedKey()).execute();
		result.setLizenziert(lizensiert);
		freigabeApi.putFreigabe(result.getId(), result).execute();
	}

	@Override
	public void setFreigegeben(RbmStrukturElement strukturElement, boolean freigegeben) {
		// Same read-modify-write order as setLizensiert, but it changes the freigegeben flag.
		Freigabe result = freigabeApi.getFreigabeByStrukturElementJoinedKey(strukturElement.getJoinedKey()).execute();
		result.setFreigegeben(freigegeben);
		freigabeApi.putFreigabe(result.getId(), result).execute();
	}

	@Override
	public boolean isBerechtigt(RbmBerechtigungsschema berechtigungsschema, RbmStrukturElement strukturElement) {
		// The permission is looked up by the pair of joined key and schema id, and its berechtigt
		// flag is returned as is.
		Berechtigung result = berechtigungApi
				.getBerechtigungByJoinedKeyAndBerechtigungsschemaId(strukturElement.getJoinedKey(), berechtigungsschema.getId())
				.execute();
		return result.getBerechtigt();
	}

	@Override
	public void setBerechtigt(RbmBerechtigungsschema berechtigungsschema, RbmStrukturElement strukturElement, boolean berechtigt) {
		// Same lookup as isBerechtigt. The changed record is then written back under its own id.
		Berechtigung result = berechtigungApi
				.getBerechtigungByJoinedKeyAndBerechtigungsschemaId(strukturElement.getJoinedKey(), berechtigungsschema.getId())
				.execute();
		result.setBerechtigt(berechtigt);
		berechtigungApi.putBerechtigung(result.getId(), result).execute();
	}

	@Override
	public Set<RbmStrukturElement> getAllBerechtigungsStrukturElement() {
		Set<RbmStrukturElement> toReturn = null;
		List<StrukturElement> result = strukturElementApi.getAllStrukturElemente().execute();
		if (result == null) {
			return Collections.emptySet();
		} else {
			// Each remote element is mapped and added to a HashSet, so elements the mapper
			// produces as equal collapse into one entry. A null response gives an immutable empty
			// set; otherwise the set returned is mutable.
			toReturn = new HashSet<>();

			for (StrukturElement strukturElement : result) {
				RbmStrukturElement map = strukturElementMapper.map(strukturElement);
				toReturn.add(map);
			}
		}
		return toReturn;
	}

	@Override
	public RbmKonfigurationData getKonfigurationData() {
		// Fetches the configuration without naming a domain. The overload below selects one by
		// name.
		de.belnevex.admileo.rbm.model.KonfigurationData result = konfigurationDataApi.getKonfigurationData().execute();
		return konfigurationDataMapper.map(result);
	}

	@Override
	public RbmKonfigurationData getKonfigurationData(Domains domainId) {
		// Domains is first turned into the remote Domain value that the by-name request expects.
		Domain domain = domainMapper.map(domainId);

		KonfigurationData result = konfigurationDataApi.getKonfigurationDataByDomainName(domain).execute();
		return konfigurationDataMapper.map(result);
	}

	@Override
	public void saveKonfigurationData(RbmKonfigurationData data) {
		// Saving maps the local model to the remote one and sends it as a patch rather than as a
		// put by id.
		KonfigurationData map = konfigurationDataMapper.map(data);
		konfigurationDataApi.patchKonfigurationData(map).execute();
	}

}
