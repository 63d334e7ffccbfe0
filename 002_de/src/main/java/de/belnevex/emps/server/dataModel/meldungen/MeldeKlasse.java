/*
 * Models a notification class, identified by a java constant (1 to 9, listed below), that owns its
 * MeldeTyp records through meldeklasse_id. Each query method loads the dependent types lazily and
 * filters them in memory by a flag (workflow, strategy, object notifications). The strategy
 * methods go one step further, through the links between strategies and types. The dependent
 * MeldeTyp records are also reported as inline dependencies and inline objects, added after
 * whatever the base class returns.
 */
package de.belnevex.emps.server.dataModel.meldungen;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.dependencies.Dependency;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.beans.AMeldeklasseBean;
import de.belnevex.emps.server.dataModel.meldungen.strategie.MeldeStrategie;
import de.belnevex.emps.server.dataModel.meldungen.strategie.XMeldestrategieMeldeTyp;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;

public class MeldeKlasse extends AMeldeklasseBean {
	private static final TranslatableString KLASSENNAME = new de.belnevex.base.multilingual.TranslatableString("Meldeklasse");
	
	public static final int URLAUB = 1;
	public static final int ARBEITSZEIT = 2;
	public static final int ABWESENHEIT = 3;
	public static final int PERSON = 4;
	public static final int TEAM = 5;
	public static final int PROJEKT = 6;
	public static final int PORTFOLIO = 7;
	public static final int KUNDEN_LIEFERANTEN = 8;
	public static final int AENDERUNS_MANAGEMENT = 9;

	@Override
	public TranslatableString getKlassenname() {
		return KLASSENNAME;
	}

	@Override
	protected Collection<PersistentEMPSObject> getToBeNotifiedOfCreation() {
		return Arrays.asList(DataServer.getInstance(getObjectStore()));
	}
	
	public List<MeldeTyp> getMeldeTypen() {
		return getLazyList(MeldeTyp.class, getDependants(MeldeTyp.class, "meldeklasse_id"));
	}
	
	/**
	 * Keeps the types whose workflow flag is false, in their original order, in a new list built
	 * on each call.
	 */
	public List<MeldeTyp> getMeldeTypenWithoutWorkflow() {
		List<MeldeTyp> meldeTypList = new LinkedList<MeldeTyp>();
		List<MeldeTyp> meldetypen = getMeldeTypen();
		for (MeldeTyp meldeTyp : meldetypen) {
			if(!meldeTyp.getWorkflow()){
				meldeTypList.add(meldeTyp);
			}
		}
		return meldeTypList;
	}
	/**
	 * Strategies are read only from the links of the first type that has the strategy flag, and
	 * null links are skipped. For example, if types A and B both have the flag, only A's links are
	 * used. An empty list is returned when no type has the flag.
	 */
	public List<MeldeStrategie> getAllMeldeStrategien(){
		List<MeldeStrategie> meldestrategieList = new LinkedList<MeldeStrategie>();
		List<MeldeTyp> meldetypen = getMeldestrategieMeldetypen();
		if (meldetypen == null) {
			return meldestrategieList;
		}
		
		if(meldetypen.isEmpty() == true){
			return meldestrategieList;
		}
		List<XMeldestrategieMeldeTyp> alleXmeldeStrategieMeldeTyp = meldetypen.get(0).getAllXMeldestrategieMeldeTyp();
		for (XMeldestrategieMeldeTyp meldestrategie : alleXmeldeStrategieMeldeTyp) {
			if (meldestrategie != null) {
				meldestrategieList.add(meldestrategie.getMeldeStrategie());	
			}
		}
		return meldestrategieList;
	}
	
	/**
	 * Each flagged strategy overwrites the previous one, so when several are marked as standard
	 * the last in list order is returned. null is returned when none is marked.
	 */
	public MeldeStrategie getStandardstrategie(){
		MeldeStrategie meldeStrategie = null;
		for (MeldeStrategie ms : getAllMeldeStrategien()) {
			if(ms.getIsStandardstrategie())
			meldeStrategie = ms;
		}
		
		return meldeStrategie;
		
	}
	public List<MeldeTyp> getMeldestrategieMeldetypen() {
		List<MeldeTyp> meldeTypList = new LinkedList<MeldeTyp>();
		List<MeldeTyp> meldetypen = getMeldeTypen();
		for (MeldeTyp meldeTyp : meldetypen) {
			if(meldeTyp.getIsMeldestrategie()){
				meldeTypList.add(meldeTyp);
			}
		}
		return meldeTypList;
	}
	
	/**
	 * A type is kept only when it has both the strategy flag and the object-notification flag.
	 */
	public List<MeldeTyp> getMeldestrategieMeldetypenWithObjektmeldungen() {
		List<MeldeTyp> meldeTypList = new LinkedList<MeldeTyp>();
		List<MeldeTyp> meldetypen = getMeldeTypen();
		for (MeldeTyp meldeTyp : meldetypen) {
			if(meldeTyp.getIsMeldestrategie() && meldeTyp.getHasObjektmeldung()){
				meldeTypList.add(meldeTyp);
			}
		}
		return meldeTypList;
	}
	
	@Override
	public Collection<Dependency> getInlineDependencies() {
		List<Dependency> ret = new ArrayList<Dependency>();
		// The base dependencies come first, then the link to MeldeTyp through meldeklasse_id.
		ret.addAll(super.getInlineDependencies());
		ret.add(getDependancy(MeldeTyp.class, "meldeklasse_id"));
		return ret;
	}

	@Override
	public Collection<de.belnevex.emps.server.base.PersistentEMPSObject> getInlineObjects() {
		List<PersistentEMPSObject> ret = new LinkedList<PersistentEMPSObject>();
		ret.addAll(super.getInlineObjects());
		// Matches the dependency added in getInlineDependencies by supplying the MeldeTyp objects
		// themselves.
		ret.addAll(getMeldeTypen());
		return ret;
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList();
	}
}
