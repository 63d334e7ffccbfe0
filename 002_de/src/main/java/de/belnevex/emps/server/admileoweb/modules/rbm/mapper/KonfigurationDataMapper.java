/*
 * Converts configuration data between the rbm model's string-keyed maps and web-model maps keyed
 * by RbmStrukturElement, covering three maps: licensed, released, and authorized per numeric id.
 * The forward direction creates one structure element per key of the licensed map and reuses those
 * instances for the other two maps through a local cache. The reverse direction turns each element
 * back into its joined key and each Long id into its decimal string.
 */
package de.belnevex.emps.server.admileoweb.modules.rbm.mapper;

import de.belnevex.admileo.rbm.model.KonfigurationData;
import de.belnevex.context.shared.model.AdmileoKeyFactory;
import de.belnevex.emps.server.admileoweb.modules.rbm.businesslogics.uebertragung.RbmKonfigurationData;
import de.belnevex.emps.server.admileoweb.modules.rbm.businesslogics.uebertragung.impl.RbmKonfigurationDataImpl;
import de.belnevex.model.server.rbm.webmodel.RbmStrukturElement;
import de.belnevex.model.server.rbm.webmodel.impl.RbmStrukturElementImpl;

import java.util.HashMap;
import java.util.Map;
import java.util.Map.Entry;

import javax.inject.Inject;

public class KonfigurationDataMapper {
	private final AdmileoKeyFactory admileoKeyFactory;

	@Inject
	public KonfigurationDataMapper(AdmileoKeyFactory admileoKeyFactory) {
		this.admileoKeyFactory = admileoKeyFactory;
	}

	/**
	 * The licensed map is read first because it is the only one that fills the cache. The other
	 * two maps look their keys up there, so their keys are expected to appear among the licensed
	 * keys.
	 */
	public RbmKonfigurationData map(KonfigurationData konfigurationData) {
		// Maps each key string to the single RbmStrukturElement created for it, so all three
		// result maps share the same element instances.
		Map<String, RbmStrukturElement> cache = new HashMap<>();

		Map<String, Boolean> sourceLizenziertMap = konfigurationData.getLizenziertMap();
		Map<RbmStrukturElement, Boolean> targetLizenziertMap = new HashMap<>();
		for (Entry<String, Boolean> entry : sourceLizenziertMap.entrySet()) {
			String key = entry.getKey();
			RbmStrukturElementImpl rbmStrukturElementImpl = new RbmStrukturElementImpl(admileoKeyFactory, key);
			cache.put(key, rbmStrukturElementImpl);
			targetLizenziertMap.put(rbmStrukturElementImpl, entry.getValue());
		}

		Map<String, Boolean> sourceFreigegebenMap = konfigurationData.getFreigegebenMap();
		Map<RbmStrukturElement, Boolean> targetFreigegebenMap = new HashMap<>();
		for (Entry<String, Boolean> entry : sourceFreigegebenMap.entrySet()) {
			String key = entry.getKey();
			RbmStrukturElement rbmStrukturElement = cache.get(key);
			targetFreigegebenMap.put(rbmStrukturElement, entry.getValue());
		}

		Map<String, Map<String, Boolean>> sourceBerechtigtMap = konfigurationData.getBerechtigtMap();
		Map<Long, Map<RbmStrukturElement, Boolean>> targetBerechtigtMap = new HashMap<>();
		for (Entry<String, Map<String, Boolean>> entry : sourceBerechtigtMap.entrySet()) {
			// Outer keys are parsed as decimal longs, for example "42" becomes 42L; a non-numeric
			// key throws NumberFormatException.
			Long valueOf = Long.valueOf(entry.getKey());

			Map<RbmStrukturElement, Boolean> innerMap = new HashMap<>();
			// The inner map is registered before it is filled; the loop below fills it in place
			// through the same reference.
			targetBerechtigtMap.put(valueOf, innerMap);

			Map<String, Boolean> value = entry.getValue();
			for (Entry<String, Boolean> innerEntry : value.entrySet()) {
				RbmStrukturElement rbmStrukturElement = cache.get(innerEntry.getKey());
				innerMap.put(rbmStrukturElement, innerEntry.getValue());
			}
		}
		return new RbmKonfigurationDataImpl(targetLizenziertMap, targetFreigegebenMap, targetBerechtigtMap);
	}

	public KonfigurationData map(RbmKonfigurationData rbmKonfigurationData) {
		// Each element is reduced to its joined key; two elements with the same joined key
		// collapse into one entry, and the one iterated later wins.
		Map<RbmStrukturElement, Boolean> sourceLizenziertMap = rbmKonfigurationData.getLizensiertMap();
		Map<String, Boolean> targetLizenziertMap = new HashMap<>();

		for (Entry<RbmStrukturElement, Boolean> entry : sourceLizenziertMap.entrySet()) {
			String joinedKey = entry.getKey().getJoinedKey();
			Boolean value = entry.getValue();
			targetLizenziertMap.put(joinedKey, value);
		}

		Map<RbmStrukturElement, Boolean> sourceFreigegebenMap = rbmKonfigurationData.getFreigegebenMap();
		Map<String, Boolean> targetFreigegebenMap = new HashMap<>();

		for (Entry<RbmStrukturElement, Boolean> entry : sourceFreigegebenMap.entrySet()) {
			String joinedKey = entry.getKey().getJoinedKey();
			Boolean value = entry.getValue();
			targetFreigegebenMap.put(joinedKey, value);
		}

		Map<Long, Map<RbmStrukturElement, Boolean>> sourceBerechtigtMap = rbmKonfigurationData.getBerechtigtMap();
		Map<String, Map<String, Boolean>> targetBerechtigtMap = new HashMap<>();

		for (Entry<Long, Map<RbmStrukturElement, Boolean>> entry : sourceBerechtigtMap.entrySet()) {
			// String concatenation renders the Long in decimal, for example 42L becomes "42",
			// which the forward direction parses back with Long.valueOf.
			String key = "" + entry.getKey();
			Map<String, Boolean> innerMap = new HashMap<>();
			targetBerechtigtMap.put(key, innerMap);

			Map<RbmStrukturElement, Boolean> value = entry.getValue();
			for (Entry<RbmStrukturElement, Boolean> innerEntry : value.entrySet()) {
				String joinedKey = innerEntry.getKey().getJoinedKey();
				Boolean innerValue = innerEntry.getValue();
				innerMap.put(joinedKey, innerValue);
			}
		}
		// The three converted maps are attached to a fresh KonfigurationData through its chained
		// setter-style calls.
		return new KonfigurationData().lizenziertMap(targetLizenziertMap).freigegebenMap(targetFreigegebenMap).berechtigtMap(targetBerechtigtMap);
	}

}
