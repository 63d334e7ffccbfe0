/*
 * Packs one project cost view configuration into an integer-keyed map for transfer, together with
 * four flags. Each flag tells whether every descendant account element's configuration in the same
 * view holds the same value as this one for one of the four settings. Configurations missing for
 * descendants are created through the view before the flags are computed. The getters read the map
 * back by the same keys.
 */
package de.belnevex.emps.server.dataModel.projekte;

import de.belnevex.emps.server.dataModel.DataCollection.DataCollectionJan;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ProjektkostenAnsichtKonfigurationDC extends DataCollectionJan<ProjektkostenAnsichtKonfiguration> {

    private static final Logger log = LoggerFactory.getLogger(ProjektElement.class);

    /**
     * These constants are the keys of the data map; provideDataMap and the getters below must use
     * the same ones.
     */
    private static final int REAL_OBJECT = 0;
	private static final int WIRD_GERECHNET_AUF_PROJEKTWURZEL_DURCHGEHEND = 1;
	private static final int WIRD_GERECHNET_UNTER_PROJEKTWURZEL_DURCHGEHEND = 2;
	private static final int ANZEIGE_LEVEL_AUF_PROJEKTWURZEL_DURCHGEHEND = 3;
	private static final int ANZEIGE_LEVEL_UNTER_PROJEKTWURZEL_DURCHGEHEND = 4;

	public ProjektkostenAnsichtKonfigurationDC(ProjektkostenAnsichtKonfiguration obj) {
		super(obj);
	}

	public ProjektkostenAnsichtKonfigurationDC(Map<Integer, Object> map) {
		super(map);
	}

	/**
	 * Collects, for each descendant of the configuration's account element, that descendant's
	 * configuration in the same view. A descendant that has no configuration yet contributes null.
	 */
	private List<ProjektkostenAnsichtKonfiguration> getAllProjektkostenAnsichtKonfigurationRekursiv(ProjektkostenAnsichtKonfiguration obj) {
		return obj.getKontoElement().getChildrenRekursiv().stream()
				.map(child -> child.getProjektkostenAnsichtKonfiguration(obj.getProjektkostenAnsicht()))
				.collect(Collectors.toList());
	}

	@Override
	public Map<Integer, Object> provideDataMap(ProjektkostenAnsichtKonfiguration obj) {
		Map<Integer, Object> dataMap = new HashMap<Integer, Object>();

        /*
         * Da beim Neuanlegen eines Kontenelements die  ProjektkostenAnsichtKonfiguration nicht vorab mit initAllProjektkostenAnsichtKonfiguration()
         * angelegt wird, müssen wir hier prüfen, ob solch ein Objekt existiert und ggf. eins anlegen.
         *
         */
		List<ProjektkostenAnsichtKonfiguration> konfigList = getAllProjektkostenAnsichtKonfigurationRekursiv(obj);

        // A single null entry means some descendant lacks a configuration. The view then
        // initialises all configurations and the list is built again, so the comparisons below run
        // on real objects.
        if(konfigList.contains(null)) {
            obj.getProjektkostenAnsicht().initAllProjektkostenAnsichtKonfiguration();
            konfigList = getAllProjektkostenAnsichtKonfigurationRekursiv(obj).stream().collect(Collectors.toList());
        }

		dataMap.put(REAL_OBJECT, obj);

		try {
			// allMatch returns true on an empty list, so an account element without descendants
			// counts as uniform for all four flags.
			boolean wirdGerechnetAufProjektwurzelDurchgehend = konfigList.stream().allMatch(konfig -> konfig.getWirdGerechnetAufProjektwurzel() == obj.getWirdGerechnetAufProjektwurzel());
			dataMap.put(WIRD_GERECHNET_AUF_PROJEKTWURZEL_DURCHGEHEND, wirdGerechnetAufProjektwurzelDurchgehend);

			boolean wirdGerechnetUnterProjektwurzelDurchgehend = konfigList.stream().allMatch(konfig -> konfig.getWirdGerechnetUnterProjektwurzel() == obj.getWirdGerechnetUnterProjektwurzel());
			dataMap.put(WIRD_GERECHNET_UNTER_PROJEKTWURZEL_DURCHGEHEND, wirdGerechnetUnterProjektwurzelDurchgehend);

			boolean anzeigeLevelAufProjektwurzelDurchgehend = konfigList.stream().allMatch(konfig -> konfig.getAnzeigeLevelAufProjektwurzel() == obj.getAnzeigeLevelAufProjektwurzel());
			dataMap.put(ANZEIGE_LEVEL_AUF_PROJEKTWURZEL_DURCHGEHEND, anzeigeLevelAufProjektwurzelDurchgehend);

			boolean anzeigeLevelUnterProjektwurzelDurchgehend = konfigList.stream().allMatch(konfig -> konfig.getAnzeigeLevelUnterProjektwurzel() == obj.getAnzeigeLevelUnterProjektwurzel());
			dataMap.put(ANZEIGE_LEVEL_UNTER_PROJEKTWURZEL_DURCHGEHEND, anzeigeLevelUnterProjektwurzelDurchgehend);
		} catch (Exception e) {
		    log.error("Sollte nicht vorkommen!", e);
        }

		return dataMap;
	}

	/**
	 * This returns the configuration stored under key 0 by provideDataMap.
	 */
	public ProjektkostenAnsichtKonfiguration getRealObject() {
		return (ProjektkostenAnsichtKonfiguration) getObject(REAL_OBJECT);
	}

	/**
	 * True when all descendants share this configuration's value for the root flag, as computed in
	 * provideDataMap.
	 */
	public boolean isWirdGerechnetAufProjektwurzelDurchgehend() {
		return getBool(WIRD_GERECHNET_AUF_PROJEKTWURZEL_DURCHGEHEND);
	}

	public boolean isWirdGerechnetUnterProjektwurzelDurchgehend() {
		return getBool(WIRD_GERECHNET_UNTER_PROJEKTWURZEL_DURCHGEHEND);
	}

	public boolean isAnzeigeLevelAufProjektwurzelDurchgehend() {
		return getBool(ANZEIGE_LEVEL_AUF_PROJEKTWURZEL_DURCHGEHEND);
	}

	public boolean isAnzeigeLevelUnterProjektwurzelDurchgehend() {
		return getBool(ANZEIGE_LEVEL_UNTER_PROJEKTWURZEL_DURCHGEHEND);
	}
}
