/*
 * Precomputes, for a period, the data of every calculation account (Rechenkonto): its factors per
 * booking period, the accounts it adds or subtracts, and the business areas it is limited to. The
 * constructor reads everything once from the DataServer. The added and subtracted lists hold each
 * included account with all of its descendants. Lookups then only search these maps, comparing
 * SKontoElement values with equals.
 */
package de.belnevex.emps.server.dataModel.projekte.plankosten.helper;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.projekte.KontoElement;
import de.belnevex.emps.server.dataModel.projekte.XKontoelementKontoelement;
import de.belnevex.emps.server.dataModel.projekte.kosten.helper.daten.DoubleJeBuchungsPeriode;

import java.io.Serializable;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

public class RechenKontoHelper implements Serializable {

	private static final long serialVersionUID = 3564006879930659401L;
	
	private final DateUtil start;
	private final DateUtil ende;
	/**
	 * These maps are filled in the constructor. Collectors.toMap throws IllegalStateException on
	 * duplicate keys, so every calculation account must map to a distinct SKontoElement.
	 */
	private Map<SKontoElement, DoubleJeBuchungsPeriode> faktorenJeRechenkonto;
	private Map<SKontoElement, List<SKontoElement>> zuAddierendeKontenJeRechenKonto;
	private Map<SKontoElement, List<SKontoElement>> zuSubtrahierendeKontenJeRechenKonto;
	private final Map<SKontoElement, List<Long>> geschaeftsbereicheJeRechenkonto;

	
	public RechenKontoHelper(DataServer dataServer, DateUtil start, DateUtil ende) {
		this.start = start;
		this.ende = ende;
		
		List<KontoElement> rechenKonten = dataServer.getAllRechenKonten();
		this.faktorenJeRechenkonto = rechenKonten.stream().collect(Collectors.toMap(kto -> new SKontoElement(kto), kto -> kto.getRechenkontoFaktoren(start, ende)));

		//Bestimme alle einberechneten Konten und trenne in additiv und subtrahiert
		Map<KontoElement, List<XKontoelementKontoelement>> einberechneteKonten = rechenKonten.stream().collect(Collectors.toMap(kto -> kto, kto -> kto.getAllEinberechneteKonten()));
		// Each entry expands the included accounts marked isAddieren through getChildrenRekursiv.
		// Including a parent therefore also includes its whole subtree.
		this.zuAddierendeKontenJeRechenKonto = einberechneteKonten.entrySet().stream().collect(
				Collectors.toMap(entry -> new SKontoElement(entry.getKey()), entry -> entry.getValue().stream().filter(einberechnet -> einberechnet.isAddieren())
						.map(einberechnet -> einberechnet.getKontoElement().getChildrenRekursiv()).flatMap(Collection::stream).map(kto -> new SKontoElement(kto))
						.collect(Collectors.toList())));
		// Same as above for entries with isAddieren false, which become the subtracted accounts.
		this.zuSubtrahierendeKontenJeRechenKonto = einberechneteKonten.entrySet().stream().collect(
				Collectors.toMap(entry -> new SKontoElement(entry.getKey()), entry -> entry.getValue().stream().filter(einberechnet -> !einberechnet.isAddieren())
						.map(einberechnet -> einberechnet.getKontoElement().getChildrenRekursiv()).flatMap(Collection::stream).map(kto -> new SKontoElement(kto))
						.collect(Collectors.toList())));
		// An empty id list means the calculation account is not limited to particular business
		// areas; hasGeschaeftsbereich relies on this.
		this.geschaeftsbereicheJeRechenkonto = rechenKonten.stream()
				.collect(Collectors.toMap(kto -> new SKontoElement(kto),
				        kto -> kto.getAllXKontoGeschaeftsBereich().stream().map(xKontoGeschaeftsbereich -> xKontoGeschaeftsbereich.getGeschaeftsbereich().getId()).collect(Collectors.toList())));
	}
	

	public DateUtil getStart() {
		return start;
	}

	public DateUtil getEnde() {
		return ende;
	}

	/**
	 * Each of these getters returns an empty map instead of null if its field is null.
	 */
	private Map<SKontoElement, DoubleJeBuchungsPeriode> getFaktorenJeRechenkonto() {
		if(faktorenJeRechenkonto == null) {
			faktorenJeRechenkonto = new HashMap<>();
		}
		return faktorenJeRechenkonto;
	}


	private Map<SKontoElement, List<SKontoElement>> getZuAddierendeKontenJeRechenKonto() {
		if(zuAddierendeKontenJeRechenKonto == null) {
			zuAddierendeKontenJeRechenKonto = new HashMap<>();
		}
		return zuAddierendeKontenJeRechenKonto;
	}


	private Map<SKontoElement, List<SKontoElement>> getZuSubtrahierendeKontenJeRechenKonto() {
		if(zuSubtrahierendeKontenJeRechenKonto == null) {
			zuSubtrahierendeKontenJeRechenKonto = new HashMap<>();
		}
		return zuSubtrahierendeKontenJeRechenKonto;
	}


	/**
	 * Returns null when the account is not a known calculation account.
	 */
	public DoubleJeBuchungsPeriode getRechenFaktoren(SKontoElement rechenKonto) {
		return getFaktorenJeRechenkonto().getOrDefault(rechenKonto, null);
	}
	
	/**
	 * Finds every calculation account that adds or subtracts the given account and also applies to
	 * the business area. Both maps are searched, and the set removes any account found twice.
	 */
	public Set<SKontoElement> getRechenKonten(SKontoElement kontoElement, Long geschaeftsbereichId) {
		Set<SKontoElement> result = new HashSet<>();

		result.addAll(getZuAddierendeKontenJeRechenKonto().entrySet().stream()
				.filter(entry -> hasGeschaeftsbereich(entry.getKey(), geschaeftsbereichId))
				.filter(entry -> entry.getValue().contains(kontoElement)).map(entry -> entry.getKey())
				.collect(Collectors.toSet()));

		result.addAll(getZuSubtrahierendeKontenJeRechenKonto().entrySet().stream()
				.filter(entry -> hasGeschaeftsbereich(entry.getKey(), geschaeftsbereichId))
				.filter(entry -> entry.getValue().contains(kontoElement)).map(entry -> entry.getKey())
				.collect(Collectors.toSet()));

		return result;
	}

	/**
	 * Example: ids [3, 7] with id 5 gives false. An empty list gives true for any id. A null id
	 * gives false unless the list is empty.
	 */
	private boolean hasGeschaeftsbereich(SKontoElement rechenKonto, Long geschaeftsbereichId) {
		List<Long> list = this.geschaeftsbereicheJeRechenkonto.getOrDefault(rechenKonto, Collections.emptyList());
		if (list.isEmpty())
			return true;
		else
			return list.contains(geschaeftsbereichId);
	}
	
	/**
	 * An unknown calculation account gives an empty list, so the result is false, not an
	 * exception.
	 */
	public boolean isAddieren(SKontoElement rechenKonto, SKontoElement kontoElement) {
		return getZuAddierendeKontenJeRechenKonto().getOrDefault(rechenKonto, Collections.emptyList()).contains(kontoElement);
	}
	
	public boolean isSubtrahieren(SKontoElement rechenKonto, SKontoElement kontoElement) {
		return getZuSubtrahierendeKontenJeRechenKonto().getOrDefault(rechenKonto, Collections.emptyList()).contains(kontoElement);
	}


}
