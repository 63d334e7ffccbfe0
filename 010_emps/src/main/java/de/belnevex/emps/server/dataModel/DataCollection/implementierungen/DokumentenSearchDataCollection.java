/*
 * Turns a document into a search-result row, and defines the search criteria with a display label
 * and a database column each. provideDataMap empties the shared map, records the document and its
 * attributes, and collects the short codes of the modules its category is released for.
 * refreshDataMap always reports false. A separate open-allowed flag, false by default, is kept
 * outside the map through its getter and setter.
 */
package de.belnevex.emps.server.dataModel.DataCollection.implementierungen;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.dataModel.DataCollection.DataCollection;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.dms.Dokument;
import de.belnevex.emps.server.dataModel.dms.DokumentenkategorieModulfreigabe;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DokumentenSearchDataCollection extends DataCollection<Dokument> {

	public enum Suchkriterium {

		DOKUMENTNUMMER(new TranslatableString("Dokumentnummer"), "id"),

		DOKUMENTNAME(new TranslatableString("Dokumentname"), "dokumentname"),

		BESCHREIBUNG(new TranslatableString("Beschreibung"), "beschreibung"),

		SCHLAGWORTE(new TranslatableString("Schlagworte"), "schlagworte"),

		/**
		 * Content, reference object and category have no column, so getColumn returns null for
		 * them.
		 */
		INHALT(new TranslatableString("Inhalt"), null),

		REFERENZOBJEKT(new TranslatableString("Referenzobjekt"), null),

		KATEGORIE(new TranslatableString("Dokumentenkategorie"), null);


		


		private TranslatableString name;
		private final String column;

		private Suchkriterium(TranslatableString name, String column) {
			this.name = name ;
			this.column = column;
		}

		public String getName() {
			return name.toString();
		}

		public String getColumn() {
			return column;
		}

	}

	public enum Key {
		SUCHKRITERIUM,
		DOKUMENTNAME,
		DATEITYP,
		LETZTEAENDERUNG,
		REFERENZOBJEKT,
		VERSION,
		MODULE,
		DOKUMENTENKATEGORIE,
		DOKUMENT,
		DOKUMENTNUMMER
	}

	private boolean oeffenErlaubt = false;


	public DokumentenSearchDataCollection(DataServer server) {
		super(server);
	}

	public DokumentenSearchDataCollection(Map<Object, Object> map, DataServer server) {
		super(map, server);
	}

	@Override
	public Map<Object, Object> provideDataMap(Dokument element) {
		// Clearing first keeps keys from a previously shown document out of this row.
		getDataMap().clear();

		getDataMap().put(Key.DOKUMENT, element);
		getDataMap().put(Key.DOKUMENTNUMMER, element.getDokumentnummer());
		getDataMap().put(Key.DOKUMENTNAME, element.getDokumentname());
		getDataMap().put(Key.DATEITYP, element.getSuffix());
		getDataMap().put(Key.LETZTEAENDERUNG, element.getDatumLetzteAenderung());
		getDataMap().put(Key.REFERENZOBJEKT, element.getReferenzobjekt());
		getDataMap().put(Key.VERSION, element.getVersionsnummer());

		getDataMap().put(Key.DOKUMENTENKATEGORIE, element.getDokumentenkategorie());

		// The document must have a category; a null one would throw a NullPointerException here. A
		// category with no module releases yields an empty list.
		List<DokumentenkategorieModulfreigabe> modulfreigaben = element.getDokumentenkategorie().getAllDokumentenkategorieModulfreigabe();
		ArrayList<String> module = new ArrayList<>();
		for (DokumentenkategorieModulfreigabe modulfreigabe : modulfreigaben) {
			module.add(modulfreigabe.getModulKuerzel());
		}

		getDataMap().put(Key.MODULE, module);
		return getDataMap();
	}

	@Override
	protected boolean refreshDataMap(Dokument elem) {
		// Always false: this collection never refreshes an existing map.
		return false;

	}

	public boolean getOeffnenErlaubt() {
		return oeffenErlaubt;
	}

	public void setOeffnenErlaubt(boolean oeffnenErlaubt) {
		this.oeffenErlaubt = oeffnenErlaubt;
	}
}
