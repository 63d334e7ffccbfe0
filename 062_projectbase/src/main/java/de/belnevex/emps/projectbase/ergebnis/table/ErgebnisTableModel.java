/*
 * Builds the Ergebnis table for one project element: a cost row, one row per internal position
 * with its surcharge, a Selbstkosten row and, for external root projects, revenue, result and
 * relative result rows, with divider rows between them. update sets the element and currency,
 * loads internal positions, plan cost data and recursive cost data from the ClientProjektCache,
 * and derives the row indices from the number of positions. getValueAt then computes each cell
 * through private getters that memoize their totals in cacheMap, so derived figures such as
 * Ergebnis reuse the cost and revenue sums. The cache is cleared whenever update runs, when the
 * cache listener reports changed data for the shown element, or when the element's nettowert
 * attribute changes.
 */
package de.belnevex.emps.projectbase.ergebnis.table;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.ColoredDouble;
import de.belnevex.base.util.FormatUtils;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.model.JxEmpsTableModel;
import de.belnevex.emps.base.util.ClientProjektCache;
import de.belnevex.emps.projectbase.logic.IntPosPanelDataHolder;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataCollection.hilfsklassen.KostenDaten;
import de.belnevex.emps.server.dataModel.DataCollection.hilfsklassen.PlanKostenDaten;
import de.belnevex.emps.server.dataModel.projekte.CacheTyp;
import de.belnevex.emps.server.dataModel.projekte.InternPosition;
import de.belnevex.emps.server.dataModel.projekte.KontoElement;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.ProjektUtils;
import de.belnevex.emps.server.dataModel.projekte.Projekttyp;
import de.belnevex.emps.server.dataModel.projekte.Waehrung;

import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import javax.swing.SwingUtilities;

/**
 * Das TableModel des Ergebnis-Moduls
 */

public class ErgebnisTableModel extends JxEmpsTableModel {
	private static final long serialVersionUID = 1L;

	/**
	 * Root account of the user, used as the account for the actual, obligo and plan cost sums
	 * below.
	 */
	private final KontoElement rootKontoUser;

	// spalten
	public static final int C_Bezeichnung = 0;
	/**
	 * Column indices, matching the order in which the constructor adds the column headers.
	 */
	public static final int C_AbsRel = 1;
	public static final int C_Name = 2;
	public static final int C_Aufschlag = 3;
	public static final int C_Ist = 4;
	public static final int C_Obligo = 5;
	public static final int C_Plan = 6;
	public static final int C_Delta = 7;
	public static final int C_Waehrung = 8;

	// zeilen

	public static final int R_HERSTELLKOSTEN = 0;
	/**
	 * Row indices after row 0 depend on the number of internal positions n and are set in update:
	 * positions fill rows 2 to n+1, then come the button row at n+2, Selbstkosten at n+4, Erlös at
	 * n+5, Ergebnis at n+7 and its percentage at n+8.
	 */
	private int R_BUTTON;
	private int R_SELBSTKOSTEN;
	private int R_ERLOES;
	private int R_ERGEBNIS;
	private int R_ERGEBNIS_REL;
	/**
	 * Divider rows, rebuilt in update; getValueAt checks position rows first, so an entry that
	 * coincides with a position row (row 3 when there are at least two positions) shows the
	 * position, not a divider.
	 */
	private LinkedList<Integer> R_TRENNER;

	// cache
	private static final int GUTSCHRIFT = 1;
	private static final int ERLOES_PLAN = 2;
	private static final int ERLOES_IST = 3;
	private static final int KOSTEN_PLAN = 4;
	private static final int ERLOES_IST_RENDERER = 5;
	private static final int KOSTEN_OBLIGO = 6;
	private static final int KOSTEN_IST = 7;
	private static final int SELBSTKOSTEN_OBLIGO = 8;
	private static final int SELBSTKOSTEN_PLAN = 9;
	private static final int SELBSTKOSTEN = 10;
	private final HashMap<Integer, Object> cacheMap = new HashMap<Integer, Object>();

	private ProjektElement currentElem;
	private Waehrung waehrung;
	/**
	 * When true, the Ist column of the Selbstkosten row adds the cost obligo to the actual
	 * Selbstkosten.
	 */
	private boolean selbstKostenInklObligo = false;

	/**
	 * Null until update loads it for a non-null element; getRowCount reports zero rows while it is
	 * null, which keeps getValueAt from being asked for cells that rely on the row indices.
	 */
	private List<InternPosition> internePositionen;
	private final ClientProjektCache projektCache;
	private PlanKostenDaten plankostenDaten;
	private KostenDaten kostenDatenRekursiv;
	/**
	 * Read once in the constructor; when true, the revenue plan of an EXT element is the root's
	 * total net order value instead of the planned revenue accounts.
	 */
	private final Boolean zeigeZahlungstermineAlsErloesPlan;
	private final Translator translator;

	private final LauncherInterface launcher;

	public ErgebnisTableModel(ModuleInterface modInterface, final LauncherInterface launcher) {
		super(Object.class, null, launcher);
		this.launcher = launcher;
		this.translator = launcher.getTranslator();

		rootKontoUser = ProjektUtils.getKontoRootUser(launcher.getDataserver());
		zeigeZahlungstermineAlsErloesPlan = ProjektUtils.getZahlungsTerminGleichPlanBeiErloeskonten(launcher.getDataserver());
		projektCache = launcher.getProjektCache();

		// The listener compares the element by identity with the shown one and reacts only to the
		// cache types INTPOS, KDR and PKD; it then reloads everything by calling update with the
		// same element and currency.
		projektCache.addProjektCacheListener(new ClientProjektCache.ProjektCacheListener() {
			@Override
			public void dataChanged(ProjektElement elem,
					CacheTyp... typ) {
				List<CacheTyp> typen = Arrays.asList(typ);
				// Nur bei Änderungen der Kostendaten, Plankostendaten oder
				// internen Positionen ausführen
				if (elem == currentElem
						&& (typen.contains(CacheTyp.INTPOS)
								|| typen.contains(CacheTyp.KDR) || typen
									.contains(CacheTyp.PKD))) {
					internePositionen = null;
					update(currentElem, waehrung);
				}
			}
		});

		// The first header is blank; that column holds the row labels.
		addSpalte(" ", null, Object.class);
		addSpalte(translator.translate("Abs/Rel"), null, Object.class);
		addSpalte(translator.translate("Name"), null, Object.class);
		addSpalte(translator.translate("Aufschlag"), null, Object.class);
		addSpalte(translator.translate("Ist"), null, Object.class);
		addSpalte(translator.translate("Obligo"), null, Object.class);
		addSpalte(translator.translate("Plan"), null, Object.class);
		addSpalte(translator.translate("Delta"), null, Object.class);
		addSpalte(translator.translate("Währung"), null, Object.class);
	}

	/**
	 * Gibt an, ob die Selbstkosten (aktuell) ohne oder mit Obligo angezeigt
	 * werden sollen.
	 */
	public void setSelbstKostenInklObligo(boolean selbstKostenInklObligo) {
		// Firing a data change makes the Selbstkosten label and Ist value be read again; cached
		// totals stay valid because the flag is applied in getSelbstKostenIst, not stored in the
		// cache.
		this.selbstKostenInklObligo = selbstKostenInklObligo;
		fireTableDataChanged();
	}

	@Override
	public Object getValueAt(int row, int col) {
		// Row 0 shows the cost totals; its Delta is plan minus actual minus obligo.
		if (row == R_HERSTELLKOSTEN) {
			if (col == C_Bezeichnung)
				return getKostenBezeichnung();
			else if (col == C_Ist)
				return getKostenIst();
			else if (col == C_Obligo)
				return getKostenObligo();
			else if (col == C_Plan)
				return getKostenPlan();
			else if (col == C_Delta)
				return new ColoredDouble(getKostenDelta());
		}

		// Rows 2 to n+1 map to internePositionen index row-2; the first two columns pass true and
		// false as the last holder argument to tell them apart.
		if (row > 1 && row < R_BUTTON) {
			InternPosition intPos = internePositionen.get(row - 2);
			switch (col) {
			case C_Bezeichnung:
				return new IntPosPanelDataHolder(intPos, null, null, true);
			case C_AbsRel:
				return new IntPosPanelDataHolder(intPos, null, null, false);
			case C_Name:
				return new IntPosPanelDataHolder(intPos, intPos.getName(),
						null, null);
			case C_Aufschlag:
				if (!intPos.getUsesFaktor()) {
					return new IntPosPanelDataHolder(intPos,
							FormatUtils.DECIMAL_MIT_NKS.format(intPos
									.getFestwert()), null, null);
				} else {
					// A factor is shown as a percentage change: 1.15 becomes 15% and 0.9 becomes
					// -10%, both branches giving (factor-1)*100.
					double faktorToView = intPos.getFaktor();
					if (faktorToView >= 1) {
						faktorToView = (faktorToView - 1D) * 100D;
					} else {
						faktorToView = (1D - faktorToView) * 100D * -1d;
					}
					return new IntPosPanelDataHolder(intPos,
							FormatUtils.DECIMAL_MIT_NKS.format(faktorToView)
									+ "%", null, null);
				}
			// ProjektUtils computes this position's share of the actual costs from the whole list;
			// unlike the other columns the plain result is returned, not a holder.
			case C_Ist:
				return ProjektUtils.getSummeInternPos(internePositionen,
						getKostenIst(), null, intPos.getPosition(), false);
			case C_Obligo:
				// Only factor positions take a share of the obligo, computed by
				// getSummeInternPosForObligo; fixed-value positions show 0.
				if (intPos.getUsesFaktor()) {
					return new IntPosPanelDataHolder(intPos, null,
							getSummeInternPosForObligo(getKostenObligo(),
									intPos.getPosition()), null);
				} else {
					return new IntPosPanelDataHolder(intPos, null, 0D, null);
				}
			case C_Plan:
				// A fixed-value position plans exactly its fixed amount; a factor position's plan
				// share is derived from the plan costs.
				if (!intPos.getUsesFaktor()) {
					return new IntPosPanelDataHolder(intPos, null,
							intPos.getFestwert(), null);
				} else {
					return new IntPosPanelDataHolder(intPos, null,
							ProjektUtils.getSummeInternPos(internePositionen,
									getKostenPlan(), null,
									intPos.getPosition(), false), null);
				}
			case C_Waehrung:
				return waehrung;
			default:
				return null;
			}
		}

		// The button row holds only the marker string "button" in the label column and nothing
		// elsewhere.
		if (row == R_BUTTON) {
			if (col == C_Bezeichnung)
				return "button";
			return null;
		}

		// Label and Ist depend on selbstKostenInklObligo; the Delta subtracts actual and obligo
		// from plan regardless of that flag.
		if (row == R_SELBSTKOSTEN) {
			if (col == C_Bezeichnung)
				if (selbstKostenInklObligo) {
					return translator.translate("Selbstkosten inkl. Obligo");
				} else {
					return translator.translate("Selbstkosten aktuell");
				}
			else if (col == C_Ist)
				return getSelbstKostenIst();
			else if (col == C_Obligo)
				return getSelbstKostenObligo();
			else if (col == C_Plan)
				return getSelbstKostenPlan();
			else if (col == C_Delta)
				return new ColoredDouble(getSelbstKostenDelta());
			else if (col == C_Waehrung)
				return waehrung;
		}

		// The label uses the element's own project type, while getRowCount uses the root element's
		// type to decide whether this row exists at all.
		if (row == R_ERLOES) {
			if (col == C_Bezeichnung) {
				if (currentElem.getProjektTyp() == Projekttyp.EXT)
					return translator.translate("Erlös");
				else
					return translator.translate("Selbstkosten");
			} else if (col == C_Ist)
				return getErloesIst();
			else if (col == C_Obligo)
				return null;
			else if (col == C_Plan)
				return getErloesPlan();
			else if (col == C_Delta)
				return new ColoredDouble(getErloesDelta());
			else if (col == C_Waehrung)
				return waehrung;
		}

		if (row == R_ERGEBNIS) {
			if (col == C_Bezeichnung)
				return translator.translate("Ergebnis");
			else if (col == C_Ist)
				return new ColoredDouble(getErgebnisIst());
			else if (col == C_Obligo)
				return null;
			else if (col == C_Plan)
				return new ColoredDouble(getErgebnisPlan());
			else if (col == C_Delta)
				return new ColoredDouble(getErgebnisDelta());
		}

		// Result as a percentage of Selbstkosten, e.g. result 20 on Selbstkosten 200 gives 10;
		// with Selbstkosten of 0 the double division yields Infinity or NaN.
		if (row == R_ERGEBNIS_REL) {
			if (col == C_Bezeichnung)
				return translator.translate("(Abweichung prozentual)");
			else if (col == C_Ist)
				return new ColoredDouble(getErgebnisIst() / getSelbstKostenIst() * 100, true);
			else if (col == C_Plan)
				return new ColoredDouble(getErgebnisPlan() / getSelbstKostenPlan() * 100, true);
			else if (col == C_Waehrung)
				return null;
		}

		// Checked after all named rows; any other cell falls through to the currency column or
		// null.
		if (R_TRENNER.contains(row)) {
			return "-----";
		}

		if (col == C_Waehrung)
			return waehrung;

		return null;
	}

	private double getErgebnisDelta() {
		return (getErgebnisIst() - getErgebnisPlan());
	}

	private double getErgebnisPlan() {
		return (getErloesPlan() - getSelbstKostenPlan());
	}

	/**
	 * Actual revenue minus Gutschriften minus the actual Selbstkosten, so it follows the obligo
	 * flag.
	 */
	private Double getErgebnisIst() {
		return (getErloesIstWert() - getGutschriftenWert() - getSelbstKostenIst());
	}

	/**
	 * Equals actual revenue minus Gutschriften minus planned revenue; e.g. plan 100, actual 120
	 * and Gutschriften 5 give (100-120+5)*-1 = 15.
	 */
	private double getErloesDelta() {
		return ((getErloesPlan() - getErloesIstWert() + getGutschriftenWert()) * -1);
	}

	/**
	 * Uses the Selbstkosten without obligo and subtracts the obligo separately, so the result does
	 * not depend on selbstKostenInklObligo.
	 */
	private Double getSelbstKostenDelta() {
		return (getSelbstKostenPlan() - getSelbstKosten() - getSelbstKostenObligo());
	}

	/**
	 * Totals over the whole position list with internePositionen.size() as the limit; like the
	 * other sums it needs update to have loaded the list.
	 */
	private double getSelbstKostenPlan() {
		if (cacheMap.get(SELBSTKOSTEN_PLAN) == null) {

			cacheMap.put(
					SELBSTKOSTEN_PLAN,
					ProjektUtils.getSummeInternPos(internePositionen,
							getKostenPlan(), internePositionen.size(), null,
							false));
		}
		return (Double) cacheMap.get(SELBSTKOSTEN_PLAN);
	}

	private double getSelbstKostenObligo() {
		if (cacheMap.get(SELBSTKOSTEN_OBLIGO) == null) {

			cacheMap.put(
					SELBSTKOSTEN_OBLIGO,
					ProjektUtils.getSummeInternPos(internePositionen,
							getKostenObligo(), internePositionen.size(), null,
							true));
		}
		return (Double) cacheMap.get(SELBSTKOSTEN_OBLIGO);
	}

	private double getSelbstKostenIst() {
		if (selbstKostenInklObligo) {
			return getSelbstKostenIstInklObligo();
		} else {
			return getSelbstKosten();
		}
	}

	/**
	 * Actual Selbstkosten without obligo, built from the actual costs across all internal
	 * positions.
	 */
	private double getSelbstKosten() {
		if (cacheMap.get(SELBSTKOSTEN) == null) {
			cacheMap.put(
					SELBSTKOSTEN,
					ProjektUtils.getSummeInternPos(internePositionen,
							getKostenIst(), internePositionen.size(), null,
							false));
		}
		return (Double) cacheMap.get(SELBSTKOSTEN);
	}

	/**
	 * Returns the list reference held by the model, null before the first update with an element.
	 */
	public List<InternPosition> getIposList() {
		return internePositionen;
	}

	private double getSelbstKostenIstInklObligo() {
		return (getSelbstKostenObligo() + getSelbstKosten());
	}

	private double getKostenDelta() {
		return (getKostenPlan() - getKostenIst() - getKostenObligo());
	}

	private String getKostenBezeichnung() {
		// Top-down and top-leaf planning label the first row Herstellkosten; all others label it
		// Kosten.
		if (currentElem.isTopDownPlanung() || currentElem.isTopLeafPlanung())
			return translator.translate("Herstellkosten");
		else
			return translator.translate("Kosten");
	}

	private Double getKostenPlan() {
		if (cacheMap.get(KOSTEN_PLAN) == null) {
			// Precedence: plan data on the root user account when the element is planbar and
			// planned neither top-down nor top-leaf; else for an external root the maximum
			// Herstellkosten, 0 when unset; else the root's latest budget amount.
			Double kostenPlan = null;

			// Wenn PlanBeträge vorhanden, dann diese
			if (currentElem.getIsplanbar()
					&& !currentElem.isTopDownPlanung()
					&& !currentElem.isTopLeafPlanung()) {
				kostenPlan = plankostenDaten.getPlanKosten(rootKontoUser);
			} else {
				// Ansonst die maximalen Herstellkosten, wenn externes Projekt
				if (currentElem.getRootElement().getProjektTyp().isExtern()) {
					kostenPlan = new Double(
							(currentElem.getHerstellkostenMax() != null) ? currentElem
									.getHerstellkostenMax().doubleValue()
									: 0);
				} else {
					// Ansonst das aktuelle Budget
					kostenPlan = currentElem.getRootElement()
							.getLatestBudget().getBetrag();
				}
			}

			cacheMap.put(KOSTEN_PLAN, kostenPlan);
		}
		return (Double) cacheMap.get(KOSTEN_PLAN);
	}

	private Double getKostenObligo() {
		if (cacheMap.get(KOSTEN_OBLIGO) == null) {
			// If the data server names a maximum account for project costs, only the not-closed
			// obligo on that account counts; otherwise the full obligo on the root user account.
			KontoElement maxKontoForProjektKosten = launcher.getDataserver().getPM().getMaxKontoForProjektKosten();
			if (maxKontoForProjektKosten != null) {
				cacheMap.put(KOSTEN_OBLIGO, kostenDatenRekursiv.getObligoNichtAbgeschlossen(maxKontoForProjektKosten));
			} else {
				cacheMap.put(KOSTEN_OBLIGO, kostenDatenRekursiv.getObligo(rootKontoUser));
			}
		}
		return (Double) cacheMap.get(KOSTEN_OBLIGO);
	}

	private Double getKostenIst() {
		if (cacheMap.get(KOSTEN_IST) == null) {
			cacheMap.put(KOSTEN_IST, kostenDatenRekursiv.getKosten(rootKontoUser));
		}
		return (Double) cacheMap.get(KOSTEN_IST);
	}

	private Double getErloesIstWert() {
		if (cacheMap.get(ERLOES_IST) == null) {
			// With the setting on, actual revenue is the negated obligo on the revenue account of
			// the root SD document, staying 0 when the document or its account is absent;
			// otherwise it is the negated cost sum over all revenue accounts of the recursive cost
			// data.
			double retDouble = 0.0;
			// Eigene Rechnungen sind IstErlöse: Obligo auf dem Erlöskonto des Root-SD-Belegs

			if (ProjektUtils.getEigeneRechnungenSindIstErloese(launcher.getDataserver())) {
				if (currentElem.getRootSDBeleg() != null
						&& currentElem.getRootSDBeleg().getErloesKonto() != null) {
					retDouble = kostenDatenRekursiv.getObligo(currentElem
							.getRootSDBeleg().getErloesKonto()) * -1.0;
				}
			} else {
				// Ansonsten die negierten Kosten aller Erlöskonten
				List<KontoElement> erloesKonten = kostenDatenRekursiv
						.getErloesKonten();
				double ret = 0.0;
				for (KontoElement ek : erloesKonten) {
					ret += (-kostenDatenRekursiv.getKosten(ek));
				}
				retDouble = ret;
			}
			cacheMap.put(ERLOES_IST, retDouble);
		}
		return (Double) cacheMap.get(ERLOES_IST);
	}

	private ErloeseUndGutschriften getErloesIst() {
		if (cacheMap.get(ERLOES_IST_RENDERER) == null) {
			// Pairs actual revenue and Gutschriften into one cell value for the Erlös row, cached
			// apart from the plain number.
			cacheMap.put(ERLOES_IST_RENDERER,
					new ErloeseUndGutschriften(getErloesIstWert(),
							getGutschriftenWert()));
		}
		return (ErloeseUndGutschriften) cacheMap.get(ERLOES_IST_RENDERER);
	}

	private Double getErloesPlan() {
		if (cacheMap.get(ERLOES_PLAN) == null) {
			double retDouble = 0.0;
			// EXT elements use either the root's total net order value or the negated plan costs
			// summed over the plan revenue accounts; every other type uses the root's latest
			// budget.
			if (currentElem.getProjektTyp() == Projekttyp.EXT) {

				if (zeigeZahlungstermineAlsErloesPlan) {
					retDouble = currentElem.getRootElement()
							.getGesamtNettoAuftragsWert();
				} else {
					double ret = 0.0;
					for (KontoElement ek : plankostenDaten.getErloesKonten()) {
						ret += (-plankostenDaten.getPlanKosten(ek));
					}
					retDouble = ret;
				}
			} else {
				// Internes Projekt: das aktuelle Budget
				retDouble = currentElem.getRootElement()
						.getLatestBudget().getBetrag();
			}
			cacheMap.put(ERLOES_PLAN, retDouble);
		}
		return (Double) cacheMap.get(ERLOES_PLAN);
	}

	private Double getGutschriftenWert() {
		// Sums Gutschriften over the revenue accounts of the recursive cost data; 0 when there are
		// none.
		if (cacheMap.get(GUTSCHRIFT) == null) {
			double foo = 0;
			for (KontoElement kto : kostenDatenRekursiv.getErloesKonten()) {
				foo += kostenDatenRekursiv.getGutschrift(kto);
			}
			cacheMap.put(GUTSCHRIFT, foo);
		}
		return (Double) cacheMap.get(GUTSCHRIFT);
	}

	/**
	 * Liefert den Anteil der internen Position calcUntilThisPos am Obligo;
	 * wird die Position nicht gefunden, die Summe über alle internen Positionen.
	 */
	public double getSummeInternPosForObligo(Double d, int calcUntilThisPos) {
		// Walks all internal positions of the root element in list order, starting from d. A
		// factor position with factor f changes the running total by |f-1| times either d (when it
		// uses Herstellkosten) or the running total, adding for f≥1 and subtracting below.
		// Example: d=100, a first position 1.1 on Herstellkosten adds 10 (110), a second 0.95 on
		// the running total subtracts 5.5 (104.5); asking for the second returns -5.5. A
		// fixed-value target returns 0.
		double planOrHK = d;
		double ret;
		double retDouble = d;
		double oldRetDouble = d;

		// Die Kallkulation von Elementen, die einen fixen Wert haben, wird
		// ignoriert
		for (InternPosition ip : currentElem.getRootElement()
				.getAllInternePositionen()) {
			if (ip.getUsesFaktor()) {
				double faktor = ip.getFaktor();
				if (faktor >= 1) {
					faktor -= 1d;
					if (ip.getUsesHerstellkosten()) {
						ret = planOrHK * faktor;
					} else {
						ret = retDouble * faktor;
					}
					retDouble += ret;
				} else {
					faktor = 1d - faktor;
					if (ip.getUsesHerstellkosten()) {
						ret = planOrHK * faktor;
					} else {
						ret = retDouble * faktor;
					}
					retDouble -= ret;
				}
			}

			// Returns only the change made by this position; oldRetDouble holds the total before
			// it.
			if (ip.getPosition() == calcUntilThisPos) {
				return retDouble - oldRetDouble;
			}
			oldRetDouble = retDouble;
		}

		return retDouble;
	}

	@Override
	public int getRowCount() {
		// Internal projects show 5 fixed rows plus n, ending at Selbstkosten; EXT roots show 9
		// plus n, adding Erlös, a divider, Ergebnis and the percentage row.
		if (internePositionen == null) {
			return 0;
		} else {
			if (currentElem.getRootElement().getProjektTyp() == Projekttyp.EXT) {
				return internePositionen.size() + 9;
			} else {
				return internePositionen.size() + 5;
			}
		}
	}

	@Override
	protected List getData() {
		// Cells come from getValueAt, so the list and per-object hooks of the base model return
		// null here.
		return null;
	}

	@Override
	protected Object getValue(IAbstractPersistentEMPSObject obj, int col) {
		return null;
	}

	@Override
	protected Object getValue(Object obj, int col) {
		return null;
	}

	/**
	 * Bekommt ein neues KopfElement gesetzt, das ist das Top Row
	 * 
	 * @param elem
	 */
	public void update(ProjektElement elem, Waehrung waehrung) {
		currentElem = elem;
		this.waehrung = waehrung;

		// Clearing first makes every figure recompute from the newly loaded data; a null element
		// empties the table at once, a non-null one reloads positions and cost data from the
		// project cache.
		cacheMap.clear();
		if (elem != null) {
			// Removing before adding keeps a single registration of this model on the element when
			// update runs again for it, e.g. from the cache listener.
			elem.removeEMPSObjectListener(this);
		} else {
			internePositionen = null;
			fireTableDataChanged();
		}

		if (elem != null) {
			elem.addEMPSObjectListener(this);

			internePositionen = projektCache.getInternePositionen(elem);

			plankostenDaten = projektCache.getPlanKostenDaten(elem);

			kostenDatenRekursiv = projektCache.getKostenDatenRekursiv(elem);

			// Example with 3 positions: button 5, Selbstkosten 7, Erlös 8, Ergebnis 10, percentage
			// 11, dividers 1, 3, 6, 9 and 14.
			R_BUTTON = (2 + internePositionen.size());
			R_SELBSTKOSTEN = (4 + internePositionen.size());
			R_ERLOES = (5 + internePositionen.size());
			R_ERGEBNIS = (7 + internePositionen.size());
			R_ERGEBNIS_REL = (8 + internePositionen.size());
			R_TRENNER = new LinkedList<Integer>(Arrays.asList(
					1,
					3,
					3 + internePositionen.size(),
					6 + internePositionen.size(),
					11 + internePositionen.size()));

			// The change event is queued on the Swing event thread, so the table refreshes after
			// this call returns, whichever thread called update.
			SwingUtilities.invokeLater(new Runnable() {
				@Override
				public void run() {
					fireTableDataChanged();
				}
			});
		}
	}

	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject,
			String attribute, Object details) {
		// Only a change of nettowert drops the cached totals; the data loaded in update is kept,
		// so the getters recompute from it.
		if (attribute.equals("nettowert")) {
			cacheMap.clear();
			fireTableDataChanged();
		}
	}
}
