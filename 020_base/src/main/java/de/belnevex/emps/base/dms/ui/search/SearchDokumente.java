/*
 * Runs a full-text document search and shows its hits in a filterable table. newSearch asks the
 * data server for hits and wraps each one in a DokumentenSearchDataCollection. It drops hits the
 * user may not see in any of their modules and records whether opening is allowed, which the
 * attached KontextMenuSearchDialog reads. applySearchOptions then fills the lazily created table
 * model from suchergebnis. A row stays if it matches the selected search criteria and, where those
 * options are selected, the given reference object and category. The option lists are built once
 * on first access, and every later filtering run reuses them.
 */
package de.belnevex.emps.base.dms.ui.search;

import de.belnevex.base.ui.table.model.ListTableModel;
import de.belnevex.base.util.ListUtils;
import de.belnevex.emps.base.dms.DokumentenManagementRichClient;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.search.AbstractSearch;
import de.belnevex.emps.base.ui.search.ToggleButtonModelSearchOption;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.DokumentenSearchDataCollection;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.DokumentenSearchDataCollection.Key;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.DokumentenSearchDataCollection.Suchkriterium;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;
import de.belnevex.emps.server.dataModel.dms.Dokument;
import de.belnevex.emps.server.dataModel.dms.Dokumentenkategorie;
import de.belnevex.emps.server.dataModel.dms.RechteContainer;

import java.awt.Window;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class SearchDokumente extends AbstractSearch<DokumentenSearchDataCollection, Dokument>{
	/**
	 * Optional; when non-null, it adds a restriction option to the display criteria, as does
	 * dokumentenkategorie below.
	 */
	private final PersistentEMPSObject referenzobjekt;
	private final Dokumentenkategorie dokumentenkategorie;
	private List<List<? extends ToggleButtonModelSearchOption>> suchkriterien;
	private List<List<? extends ToggleButtonModelSearchOption>> anzeigekriterien;
	private final DokumentenManagementRichClient dokumentenManagementClient; 
	/**
	 * Visible hits of the last search; null before any search, after a null text, or when the
	 * server returned no hit list.
	 */
	private LinkedList<DokumentenSearchDataCollection> suchergebnis;

	public SearchDokumente(Window parentWindow, ModuleInterface moduleInterface,
			LauncherInterface launcherInterface, PersistentEMPSObject referenzobjekt, Dokumentenkategorie dokumentenkategorie) {
		super(
				parentWindow,
				moduleInterface,
				launcherInterface,
				launcherInterface.getTranslator().translate("Dokumentensuche"),
				launcherInterface.getTranslator().translate("Dokument"));
		this.referenzobjekt = referenzobjekt;
		this.dokumentenkategorie = dokumentenkategorie;
		this.dokumentenManagementClient = DokumentenManagementRichClient.getInstance(this.launcher);

		// Attached to the dialog's result table through setParent; it shares this search's
		// document client.
		KontextMenuSearchDialog ksd = new KontextMenuSearchDialog(moduleInterface, launcherInterface, this.dokumentenManagementClient);
		ksd.setParent(getDialog().getTable());
	}
	@Override
	public void newSearch(String suchtext) {
		suchergebnis = null;
		// A null text ends here: suchergebnis stays null, and the table model is neither cleared
		// nor refiltered.
		if (suchtext == null) {
			return;
		}
		// Ergebnisse bestimmen
		List<Map<Object, Object>> searchHits = null;
		searchHits = dataserver.getDM().searchDokument(suchtext, null);
		// A null result leaves suchergebnis null, and the filtering below then empties the model.
		if (searchHits != null) {
			suchergebnis = new LinkedList<DokumentenSearchDataCollection>();
			for (Map<Object, Object> map : searchHits) {
				DokumentenSearchDataCollection dataCollection = new DokumentenSearchDataCollection(map, dataserver);
				// nur Hits anzeigen, für die der User Leserechte besitzt
				Dokumentenkategorie kategorie = (Dokumentenkategorie)dataCollection.getEMPSObject(Key.DOKUMENTENKATEGORIE);
				PersistentAdmileoObject referenzobjekt = dataCollection.getEMPSObject(Key.REFERENZOBJEKT);
				List<String> module = (List<String>)dataCollection.getObject(Key.MODULE);
				boolean visible = false;
				boolean oeffnenErlaubt = false;
				// A hit is visible if any of its modules grants visibility, and opening is allowed
				// if any visible module also allows it. Example: with modules A and B, where A is
				// visible without the open right and B is not visible, the hit is shown but cannot
				// be opened. If B were visible with the open right, the hit could be opened. A hit
				// with an empty module list is dropped.
				for (String modulToken : module) {
					RechteContainer rechteContainer = dokumentenManagementClient.getRechteForKategorie(kategorie, referenzobjekt, modulToken);
					if (rechteContainer.isVisible()) {
						visible = true;
						if (rechteContainer.isOeffnenErlaubt()) {
							oeffnenErlaubt = true;
						}
					}
				}

				if (visible) {
					// Stored on the collection so that the context menu can decide whether to
					// offer open and save-as.
					dataCollection.setOeffnenErlaubt(oeffnenErlaubt);
					suchergebnis.add(dataCollection);
				}
			}
		}

		//Anwenden der Kriterien
		getModel().clear();
		// Filters the new results into the emptied model using the current option selections.
		applySearchOptions();
	}

	@Override
	public ListTableModel<DokumentenSearchDataCollection> getModel() {
		// Created on first use; later calls return the same DokumentenSearchResultTableModel.
		if (model == null) {
			model = new DokumentenSearchResultTableModel(launcher);
		}
		return model;
	}

	@Override
	public List<DokumentenSearchDataCollection> getSuchergebnis() {
		return suchergebnis;
	}

	@Override
	public List<List<? extends ToggleButtonModelSearchOption>> getSuchkriterien() {
		// Built once, with a first column of four text criteria and a second column holding only
		// content search. Each option's filter object is the Suchkriterium itself, which is how
		// applySearchOptions tells criteria apart from restrictions.
		if (suchkriterien == null) {
			suchkriterien = new ArrayList<>();
			{
				List<ToggleButtonModelSearchOption> spalte1 = new ArrayList<>();
				spalte1.add(new ToggleButtonModelSearchOption(Suchkriterium.DOKUMENTNUMMER.name(), Suchkriterium.DOKUMENTNUMMER.getName(), Suchkriterium.DOKUMENTNUMMER));
				spalte1.add(new ToggleButtonModelSearchOption(Suchkriterium.DOKUMENTNAME.name(), Suchkriterium.DOKUMENTNAME.getName(), Suchkriterium.DOKUMENTNAME));
				spalte1.add(new ToggleButtonModelSearchOption(Suchkriterium.BESCHREIBUNG.name(), Suchkriterium.BESCHREIBUNG.getName(), Suchkriterium.BESCHREIBUNG));
				spalte1.add(new ToggleButtonModelSearchOption(Suchkriterium.SCHLAGWORTE.name(), Suchkriterium.SCHLAGWORTE.getName(), Suchkriterium.SCHLAGWORTE));
				suchkriterien.add(spalte1);
			}
			{
				List<ToggleButtonModelSearchOption> spalte2 = new ArrayList<>();
				spalte2.add(new ToggleButtonModelSearchOption(Suchkriterium.INHALT.name(), Suchkriterium.INHALT.getName(), Suchkriterium.INHALT));
				suchkriterien.add(spalte2);
			}
		}

		return suchkriterien;
	}

	@Override
	public List<List<? extends ToggleButtonModelSearchOption>> getAnzeigekriterien() {
		if (anzeigekriterien == null) {
			anzeigekriterien = new ArrayList<>();
			{
				List<ToggleButtonModelSearchOption> spalte1 = new ArrayList<>();
				// Each label joins a translated prefix, the criterion name and the object's name,
				// and the object itself becomes the filter. With both fields null, the single
				// column stays empty.
				if (referenzobjekt != null) {
					spalte1.add(new ToggleButtonModelSearchOption(Suchkriterium.REFERENZOBJEKT.name(),
							dict.translate("Einschränkung auf") + " " + Suchkriterium.REFERENZOBJEKT.getName() + " (" + referenzobjekt.getName() + ")",
							referenzobjekt));
				}
				if (dokumentenkategorie != null) {
					spalte1.add(new ToggleButtonModelSearchOption(Suchkriterium.KATEGORIE.name(),
							dict.translate("Einschränkung auf") + " " + Suchkriterium.KATEGORIE.getName() + " (" + dokumentenkategorie + ")",
							dokumentenkategorie));
				}
				anzeigekriterien.add(spalte1);
			}
		}

		return anzeigekriterien;
	}

	@Override
	public void applySearchOptions() {
		ArrayList<Suchkriterium> filterauswahlSuchkriterium = new ArrayList<>();
		PersistentEMPSObject filterauswahlReferenzobjekt = null;
		PersistentEMPSObject filterauswahlKategorie = null;
		// Captures each option's selection state at the time of this call; a later toggle takes
		// effect only on another call.
		HashMap<ToggleButtonModelSearchOption, Boolean> options = new HashMap<>();

		List<List<? extends ToggleButtonModelSearchOption>> suchkriterien = getSuchkriterien();
		for (List<? extends ToggleButtonModelSearchOption> list : suchkriterien) {
			for (ToggleButtonModelSearchOption toggleButtonModelSearchOption : list) {
				options.put(toggleButtonModelSearchOption, toggleButtonModelSearchOption.isSelected());
			}
		}

		List<List<? extends ToggleButtonModelSearchOption>> anzeigekriterien = getAnzeigekriterien();
		for (List<? extends ToggleButtonModelSearchOption> list : anzeigekriterien) {
			for (ToggleButtonModelSearchOption toggleButtonModelSearchOption : list) {
				options.put(toggleButtonModelSearchOption, toggleButtonModelSearchOption.isSelected());
			}
		}

		for (ToggleButtonModelSearchOption toggleButtonModelSearchOption : options.keySet()) {
			Object filter = toggleButtonModelSearchOption.getFilterObject();

			// Restrictions are recognised by internal name, and a selected option with a null
			// filter object sets no restriction.
			if (toggleButtonModelSearchOption.getInternalName().equals(Suchkriterium.REFERENZOBJEKT.name())
					&& options.get(toggleButtonModelSearchOption) && filter != null) {
				filterauswahlReferenzobjekt = (PersistentEMPSObject)filter;
			}

			if (toggleButtonModelSearchOption.getInternalName().equals(Suchkriterium.KATEGORIE.name())
					&& options.get(toggleButtonModelSearchOption) && filter != null) {
				filterauswahlKategorie = (PersistentEMPSObject) filter;
			}


			// Only the criterion options carry a Suchkriterium as filter object, so restriction
			// options never enter this list.
			if (filter instanceof Suchkriterium && options.get(toggleButtonModelSearchOption)) {
				filterauswahlSuchkriterium.add((Suchkriterium) filter);
			}

		}
		if (suchergebnis != null) {
			for (DokumentenSearchDataCollection dataCollection : suchergebnis) {
				List<Suchkriterium> suchkriterium = (List<DokumentenSearchDataCollection.Suchkriterium>)dataCollection.getObject(Key.SUCHKRITERIUM);
				// A row stays only if ListUtils.schnittMenge of the selected criteria and the
				// criteria the hit was found by is non-empty, and the row equals each selected
				// restriction. Example: with the reference restriction selected, a hit whose
				// reference object is a different object is removed, whatever criteria it matched.
				if (
						!ListUtils.schnittMenge(filterauswahlSuchkriterium, suchkriterium).isEmpty()
						&& (filterauswahlReferenzobjekt == null || filterauswahlReferenzobjekt.equals(dataCollection.getEMPSObject(DokumentenSearchDataCollection.Key.REFERENZOBJEKT)))
						&& (filterauswahlKategorie == null || filterauswahlKategorie.equals(dataCollection.getEMPSObject(DokumentenSearchDataCollection.Key.DOKUMENTENKATEGORIE)))
				) {
					// The table model is updated in place: matching rows are added once, others
					// removed; newSearch clears the model first, so rows from a previous search
					// do not remain.
					if (!getModel().contains(dataCollection)) {
						getModel().add(dataCollection);
					}
				}
				else {
					getModel().remove(dataCollection);
				}
			}
		}
		else {
			// Without results the table is emptied, whatever options are selected.
			getModel().clear();
		}

		// Listeners are notified once, after all adds and removes of this filtering run.
		getModel().fireTableDataChanged();
	}

	@Override
	public Dokument getObject(DokumentenSearchDataCollection selectedObject) {
		// Unwraps the selected row to its Dokument, the result type this search declares.
		return (Dokument)selectedObject.getEMPSObject(DokumentenSearchDataCollection.Key.DOKUMENT);
	}

}
