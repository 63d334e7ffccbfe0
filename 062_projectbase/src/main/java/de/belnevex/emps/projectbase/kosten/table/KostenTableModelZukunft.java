/*
 * Supplies the cells of a cost table that sits beside a project tree, so that each row lines up
 * with the tree row at the same index. For each row it unwraps the tree node to its persistent
 * object and returns a KostenUndStunden value for the plan, relative surcharge, absolute surcharge
 * and total columns. For a root element, extra rows follow the tree: separators, an
 * internal-positions header, one row per internal position, a button row and a final result.
 * Surcharge, plan-cost and internal-position data are loaded lazily from ClientProjektCache into
 * three fields that clearCache drops. Cache and tree-model listeners clear those fields and refire
 * table events.
 */
package de.belnevex.emps.projectbase.kosten.table;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.tree.SimpleTreeNode;
import de.belnevex.base.util.DoubleUtils;
import de.belnevex.base.util.FormatUtils;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JEMPSTree;
import de.belnevex.emps.base.ui.model.JxEmpsTableModel;
import de.belnevex.emps.base.util.ClientProjektCache;
import de.belnevex.emps.projectbase.logic.IntPosPanelDataHolder;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.projekte.CacheTyp;
import de.belnevex.emps.server.dataModel.projekte.InternPosition;
import de.belnevex.emps.server.dataModel.projekte.LieferUndLeistungsart;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.ProjektUtils;
import de.belnevex.emps.server.dataModel.projekte.Waehrung;
import de.belnevex.emps.server.dataModel.projekte.XPersonXProjektLieferLeistungsart;
import de.belnevex.emps.server.dataModel.projekte.XProjektLieferLeistungsart;
import de.belnevex.emps.server.dataModel.projekte.XTeamXProjektLieferLeistungsart;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.SwingUtilities;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;

public class KostenTableModelZukunft extends JxEmpsTableModel {
	private static final long serialVersionUID = 1L;
	Vector<String> buchungsPerioden = new Vector<String>();

	private boolean isAufloesungsAnsicht;

	private List<InternPosition> internePositionen;

	/**
	 * Column indexes are not final because handleSpalten rewrites them: the root layout puts
	 * GESAMT at 4 behind the unnamed column 3 (ZWISCHEN), while the other layout puts GESAMT at 3.
	 */
	private int PLAN = 0;
	private int AA_PROZENT = 1;
	private int AA_ABS = 2;
	private static final int ZWISCHEN = 3;
	private int GESAMT = 4;

	/**
	 * Element whose root status decided the current column layout; it stays null until the first
	 * handleSpalten call, which forces the first build.
	 */
	private ProjektElement mnemonicedElem;
	/**
	 * Set to true whenever the columns are rebuilt; the view reads it and clears it through the
	 * getter and setter below.
	 */
	private boolean automaticColumnWidthNoetig;
	private JEMPSTree tree;

	private final ClientProjektCache projektCache;

	/**
	 * Keyed by XProjektLieferLeistungsart id, with inner keys "kosten" and "stunden"; null means
	 * not loaded yet.
	 */
	private HashMap<Long, HashMap<String, Double>> planKostenDatenLlt;

	/**
	 * Keyed by delivery/service type, with inner keys "betrag", "stunden", "aa_rel", "aa_abs" and
	 * "gesamt"; the entry for lltRoot carries the project totals.
	 */
	private Map<LieferUndLeistungsart, Map<String, Double>> aufAbschlaegeFor;
	private final LieferUndLeistungsart lltRoot;

	private final DataServer server;
	private ProjektElement currentElem;
	private Waehrung waehrung;

	private final Translator translator;

	private final LauncherInterface launcher;

	public KostenTableModelZukunft(final LauncherInterface launcher,
			final ModuleInterface modInterface, final JEMPSTree tree,
			final ProjektElement elem) {
		super(Object.class, null, launcher);
		this.launcher = launcher;
		this.server = launcher.getDataserver();
		translator = launcher.getTranslator();

		this.currentElem = elem;
		this.waehrung = this.currentElem.getWaehrung();
		lltRoot = ProjektUtils.getLieferUndLeistungsArtRoot(launcher
				.getDataserver());

		projektCache = launcher.getProjektCache();
		// Reacts only to INTPOS or PLLT changes, and only for the same instance as currentElem,
		// because the check uses == rather than equals.
		projektCache
				.addProjektCacheListener(new ClientProjektCache.ProjektCacheListener() {
					@Override
					public void dataChanged(final ProjektElement elem, final CacheTyp... typ) {
						final List<CacheTyp> typen = Arrays.asList(typ);
						if ((typen
								.contains((CacheTyp.INTPOS)) || typen
								.contains(CacheTyp.PLLT))
								&& elem == currentElem) {
							clearCache();
							fireTableDataChanged();
						}
					}
				});

		setTree(tree, elem);

		handleSpalten();
	}

	/**
	 * Clears the lazy fields before every full data event, so the following getValueAt calls
	 * reload from the project cache.
	 */
	@Override
	public void fireTableDataChanged() {
		clearCache();
		super.fireTableDataChanged();
	}

	/**
	 * Setzt Tree nochmal und startet die Aktualisierung der Tabelle
	 *
	 * @param tree
	 */
	public void setTree(final JEMPSTree tree, final ProjektElement elem) {

		this.tree = tree;
		this.currentElem = elem;
		this.waehrung = elem.getWaehrung();
		// Insertions, removals and structure changes refresh the data without rebuilding columns;
		// content-only node changes are ignored.
		tree.getModel().addTreeModelListener(new TreeModelListener() {

			@Override
			public void treeStructureChanged(final TreeModelEvent e) {
				refresh(getWaehrung(), currentElem, false);
			}

			@Override
			public void treeNodesRemoved(final TreeModelEvent e) {
				refresh(getWaehrung(), currentElem, false);
			}

			@Override
			public void treeNodesInserted(final TreeModelEvent e) {
				refresh(getWaehrung(), currentElem, false);
			}

			@Override
			public void treeNodesChanged(final TreeModelEvent e) {
			}
		});

		// First refresh with handleSpalten true, so the column layout matches the element's root
		// status.
		refresh(waehrung, currentElem, true);

	}

	/**
	 * Refresh der Tabelle
	 *
	 * @param handleSpalten
	 *            wenn wahr wird immer handleSpalten() aufgerufen
	 */
	public void refresh(final Waehrung waehrung, final ProjektElement elem,
			final boolean handleSpalten) {

		this.currentElem = elem;
		this.waehrung = waehrung;

		// The fields are cleared at once, so any read before the deferred event already reloads
		// fresh data.
		clearCache();

		if (handleSpalten) {
			handleSpalten();
		}

		// The data event is queued on the Swing event thread with invokeLater instead of firing
		// directly from the caller.
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				fireTableDataChanged();
			}
		});

	}

	/**
	 * Setting a field to null makes its next reader fetch it again from projektCache.
	 */
	private void clearCache() {
		planKostenDatenLlt = null;
		aufAbschlaegeFor = null;
		internePositionen = null;
	}

	/**
	 * Aktualisiert die Spalten im Tabellenmodel, nur wenn sich der
	 * Root-Status des Elements geaendert hat
	 */
	private void handleSpalten() {
		// Columns are rebuilt only on the first call or when the root status flips; for example,
		// moving from a root to a child drops the unnamed column and moves GESAMT from 4 to 3.
		boolean isRoot = currentElem.isRoot();
		if (mnemonicedElem == null || mnemonicedElem.isRoot() != isRoot) {
			automaticColumnWidthNoetig = true;
			mnemonicedElem = currentElem;
			removeAllSpalten();

			if (isRoot) {
				PLAN = 0;
				AA_PROZENT = 1;
				AA_ABS = 2;
				GESAMT = 4;

				addSpalte("Plan",
						tr("Planwert ohne Auf-/Abschläge"),
						Object.class);
				addSpalte("AA rel.",
						tr("Auf-/Abschläge relativ"),
						Object.class);
				addSpalte("AA abs.", tr("Auf-/Abschläge absolut"),
						Object.class);
				// Unnamed column ZWISCHEN (index 3), which the internal-position rows fill with a
				// fixed value or a percentage.
				addSpalte("", null, Object.class);
				addSpalte("Gesamt", null, Object.class);
			} else {
				PLAN = 0;
				AA_PROZENT = 1;
				AA_ABS = 2;
				GESAMT = 3;

				addSpalte("Plan",
						tr("Planwert ohne Auf-/Abschläge"),
						Object.class);
				addSpalte("AA rel.",
						tr("Auf-/Abschläge relativ"),
						Object.class);
				addSpalte("AA abs.", tr("Auf-/Abschläge absolut"),
						Object.class);
				addSpalte("Gesamt", null, Object.class);

			}

			// The structure event is also deferred to the event thread, after the columns have
			// been replaced.
			SwingUtilities.invokeLater(new Runnable() {
				@Override
				public void run() {
					fireTableStructureChanged();
				}
			});
		}
	}

	@Override
	public Object getValueAt(final int rowIndex, final int columnIndex) {

		if (aufAbschlaegeFor == null) {
			aufAbschlaegeFor = projektCache
					.getAufAbschlaegeFor(currentElem);
		}

		// This map holds the project totals; when it is null, project-element rows and the result
		// sum are left empty.
		Map<String, Double> aaForLLTRoot = aufAbschlaegeFor
				.get(lltRoot);

		// Rows below the tree's row count mirror the tree; rows at or past it are the extra
		// root-only rows.
		if (rowIndex < tree.getRowCount()) {
			Object obj = tree.getPathForRow(rowIndex)
					.getLastPathComponent();

			PersistentEMPSObject persObj = null;

			// A SimpleTreeNode is unwrapped to its real object; any other node is cast directly to
			// PersistentEMPSObject.
			if (obj instanceof SimpleTreeNode) {
				SimpleTreeNode stn = (SimpleTreeNode) obj;
				Object realObject = stn.getRealObject();
				if (realObject instanceof PersistentEMPSObject) {
					persObj = (PersistentEMPSObject) realObject;
				}
			} else {
				persObj = (PersistentEMPSObject) obj;
			}

			if (persObj != null) {
				if (persObj instanceof ProjektElement) {
					ProjektElement elem = (ProjektElement) persObj;

					if (aaForLLTRoot != null) {
						// Im Projektelement wird die Plan-Summe eingetragen.
						if (columnIndex == PLAN) {
							// Hours are stored in milliseconds and divided by 3,600,000; for
							// example, 5,400,000 becomes 1.5 hours.
							return new KostenUndStunden(new KostenUndStundenParameter(aaForLLTRoot
									.get("betrag"), null,
									aaForLLTRoot.get("stunden") / 3_600_000., null, null));
						} else if (columnIndex == AA_PROZENT) {
							// The relative surcharge is aa_abs / betrag * 100; for example, 150 /
							// 1000 * 100 gives 15. The element is passed along with the value.
							return new KostenUndStunden(new KostenUndStundenParameter(aaForLLTRoot
									.get("aa_abs")
									/ aaForLLTRoot.get("betrag") * 100., null, null, null, elem));
						} else if (columnIndex == AA_ABS) {
							return new KostenUndStunden(new KostenUndStundenParameter(aaForLLTRoot
									.get("aa_abs"), null, null, null, null));
						} else if (columnIndex == GESAMT) {
							return new KostenUndStunden(new KostenUndStundenParameter(aaForLLTRoot
									.get("gesamt"), null, null, null, null));
						}
					}


				} else if (persObj instanceof XTeamXProjektLieferLeistungsart) {
					XTeamXProjektLieferLeistungsart xTeamLlt = (XTeamXProjektLieferLeistungsart) persObj;
					// Team rows show only the plan hours, in the PLAN column; every other column
					// falls through to null.
					if (columnIndex == PLAN) {
						return new KostenUndStunden(new KostenUndStundenParameter(null, null,
								xTeamLlt.getPlanDuration()
								.getStundenDezimal(), null, null));
					}
				} else if (persObj instanceof XPersonXProjektLieferLeistungsart) {
					XPersonXProjektLieferLeistungsart xPersonLlt = (XPersonXProjektLieferLeistungsart) persObj;
					if (columnIndex == PLAN) {
						return new KostenUndStunden(new KostenUndStundenParameter(null, null,
								xPersonLlt.getPlanDuration()
								.getStundenDezimal(), null, null));
					}
				} else if (persObj instanceof XProjektLieferLeistungsart) {

					XProjektLieferLeistungsart xprollt = (XProjektLieferLeistungsart) persObj;

					// Reloaded when null or empty, so an empty map from the cache is fetched again
					// on the next cell.
					if (planKostenDatenLlt == null
							|| planKostenDatenLlt.isEmpty()) {
						planKostenDatenLlt = projektCache
								.getPlanKostenDatenLlt(currentElem);
					}

					// A type with no plan entry shows zero cost and zero hours.
					Double kosten = 0.0;
					Double stunden = 0.0;
					HashMap<String, Double> hashMap = planKostenDatenLlt.get(xprollt.getId());

					if (hashMap != null) {
						kosten = hashMap.get("kosten");
						stunden = hashMap.get("stunden");
					}



					if (columnIndex == PLAN) {
						return new KostenUndStunden(new KostenUndStundenParameter(kosten, null, stunden / 3_600_000., null, null));
					}

					else if (columnIndex == AA_PROZENT) {
						return new KostenUndStunden(new KostenUndStundenParameter(DoubleUtils.getProzentFromFaktor(xprollt.getGemeinkostenFaktor()),
								null, null, null, persObj));
					}

					else if (columnIndex == AA_ABS) {
						return new KostenUndStunden(new KostenUndStundenParameter(DoubleUtils.getProzentFromFaktor(xprollt.getGemeinkostenFaktor()) / 100 * kosten,
								null, null, null, null));
					}

					else if (columnIndex == GESAMT) {
						// The total multiplies the cost by the raw factor; for example, factor 1.2
						// and cost 500 give 600.
						return new KostenUndStunden(new KostenUndStundenParameter(xprollt.getGemeinkostenFaktor() * kosten,
								null, null, null, null));
					}

					else {
						return null;
					}

				}
				else if (persObj instanceof LieferUndLeistungsart) {
					LieferUndLeistungsart llt = (LieferUndLeistungsart) persObj;
					// Missing betrag or stunden default to 0 for the PLAN cell only; the other
					// columns pass the stored value through unchanged.
					Map<String, Double> aaLlt = aufAbschlaegeFor.get(llt);

					if (aaLlt != null) {
						if (columnIndex == PLAN) {
							final Double betrag = aaLlt.get("betrag") != null ? aaLlt.get("betrag") : 0.0;
							final Double stundenWert = aaLlt.get("stunden") != null ? aaLlt.get("stunden") : 0.0;

							return new KostenUndStunden(new KostenUndStundenParameter(betrag, null, stundenWert / 3_600_000., null, null));
						} else if (columnIndex == AA_PROZENT) {
							return new KostenUndStunden(new KostenUndStundenParameter(DoubleUtils
									.getProzentFromFaktor(aaLlt.get("aa_rel")), null, null, null, null));
						} else if (columnIndex == AA_ABS) {
							return new KostenUndStunden(new KostenUndStundenParameter(aaLlt
									.get("aa_abs"), null, null, null, null));
						} else if (columnIndex == GESAMT) {
							return new KostenUndStunden(new KostenUndStundenParameter(aaLlt
									.get("gesamt"), null, null, null, null));
						}
					}
					return null;
				}
			}
			// Leere Zeile unter Baum (zum Trennen)
		} else if (rowIndex == tree.getRowCount()
				|| rowIndex == tree.getRowCount() + 2
				|| rowIndex == tree.getRowCount()
						+ this.getInternePositionen().size() + 4) {
			// With T tree rows and n positions, separators sit at T, T+2 and T+n+4. For T=10 and
			// n=2: 10 separator, 11 header, 12 separator, 13–14 positions, 15 button, 16
			// separator, 17 result, giving 18 rows, which matches getRowCount.
			return "-----";
		}

		// ERGEBNIS - Summe
		else if (rowIndex == tree.getRowCount()
				+ this.getInternePositionen().size() + 5
				&& columnIndex == GESAMT && aaForLLTRoot != null) {

			Double kostenGesamtLlt = aaForLLTRoot.get("gesamt");
			// Combines the LLT root total with the internal positions, passing the count of
			// positions; the per-position rows pass their own position instead.
			double kosten = ProjektUtils.getSummeInternPos(
					this.getInternePositionen(), kostenGesamtLlt, projektCache
							.getInternePositionen(currentElem).size(), null, false);

			return new KostenUndStunden(new KostenUndStundenParameter(kosten, null, null, null, null));

		}

		// INTERNE POSITIONEN Ergebnis
		else if (rowIndex == tree.getRowCount() + 1 && columnIndex == GESAMT) {
			// The internal-positions header row carries an empty value in GESAMT only.
			return new KostenUndStunden(new KostenUndStundenParameter(null, null, null, null, null));
		} else if (rowIndex == tree.getRowCount()
				+ this.getInternePositionen().size() + 3 && columnIndex == PLAN) {
			// Marker string placed in the PLAN column of the row after the last internal position.
			return "button";
		}

		// Interne Positionen
		else if (rowIndex >= tree.getRowCount() + 3
				&& rowIndex < tree.getRowCount() + 3
						+ this.getInternePositionen().size()) {

			// Turns the row into a list index; with T=10, row 13 maps to position 0.
			int intPosIndex = rowIndex - 3 - tree.getRowCount();

			InternPosition intPos = this.getInternePositionen()
					.get(intPosIndex);

			if (columnIndex == PLAN) {
				// The PLAN and AA_PROZENT holders differ only in the last flag, and AA_ABS carries
				// the position name.
				return new IntPosPanelDataHolder(intPos, null, null, true); // Wert bearbeiten
			} else if (columnIndex == AA_PROZENT) {
				return new IntPosPanelDataHolder(intPos, null, null, false);
			} else if (columnIndex == AA_ABS) {
				return new IntPosPanelDataHolder(intPos, intPos.getName(), null, null);
			} else if (columnIndex == ZWISCHEN) {
				// When the position does not use a factor, it shows its fixed value in the current
				// currency symbol.
				if (!intPos.getUsesFaktor()) { // ob Festwert
					return new IntPosPanelDataHolder(intPos,
							FormatUtils.DECIMAL_MIT_NKS.format(intPos
									.getFestwert())
									+ " "
									+ waehrung.getSymbol(), null, null);

				} else {
					// Converts the factor to a signed percentage: 1.2 becomes 20, and 0.9 becomes
					// (1 - 0.9) * 100 * -1 = -10.
					double faktorToView = intPos.getFaktor();
					// Wenn der Wert größer gleich eins ist, dann soll ein Plus angegeben sein.
					if (faktorToView >= 1) {
						faktorToView = (faktorToView - 1) * 100;
					} else {
						faktorToView = (1 - faktorToView) * 100 * -1;
					}

					return new IntPosPanelDataHolder(intPos,
							FormatUtils.DECIMAL_MIT_NKS
									.format(faktorToView) + "%", null, null);
				}
			} else if (columnIndex == GESAMT) {
				double d= 0;
				if (aaForLLTRoot != null)
				{
					// Reads the same root total as aaForLLTRoot and passes this position's
					// getPosition() value to the summation.
					double sumPlankostenLLT =	aufAbschlaegeFor
							.get(lltRoot).get("gesamt");

					d = ProjektUtils.getSummeInternPos(
						this.getInternePositionen(), sumPlankostenLLT, null,
							intPos.getPosition(), false);

					return new IntPosPanelDataHolder(intPos, null, d, null);
				}
			}
		}
		return null;
	}



	/**
	 * Loaded once per cache cycle; clearCache resets it to null.
	 */
	private List<InternPosition> getInternePositionen()
	{
		if(internePositionen == null)
			internePositionen = projektCache.getInternePositionen(currentElem);
		return internePositionen;
	}

	@Override
	public int getRowCount() {
		int rowCount = 0;

		// Only the root element, checked with equals against getRootElement, gets the six extra
		// rows plus one row per internal position.
		if (currentElem.equals(currentElem.getRootElement())) {
			int summeInterneZeilen = getInternePositionen().size();

			rowCount = tree.getRowCount() + getInternePositionen().size() + 6;
		} else {
			rowCount = tree.getRowCount();
		}

		return rowCount;
	}

	public void setIsAufloesungsAnsicht(final boolean aufloesungsAnsicht) {
		this.isAufloesungsAnsicht = aufloesungsAnsicht;
	}

	public boolean isAufloesungsAnsicht() {
		return isAufloesungsAnsicht;
	}

	/**
	 * These hooks return null because this model computes its cells in the overridden getValueAt.
	 */
	protected Object getValue(IAbstractPersistentEMPSObject obj, int col) {
		return null;
	}

	protected List getData() {
		return null;
	}

	protected Object getValue(Object obj, int col) {
		return null;
	}

	public boolean isAutomaticColumnWidthNoetig() {
		return automaticColumnWidthNoetig;
	}

	public void setAutomaticColumnWidthNoetig(
			boolean automaticColumnWidthNoetig) {
		this.automaticColumnWidthNoetig = automaticColumnWidthNoetig;
	}

	public Waehrung getWaehrung() {
		return waehrung;
	}

	public JEMPSTree getTree() {
		return tree;
	}

	/**
	 * Passes the label through the launcher's translator.
	 */
	private String tr(String str) {
		return translator.translate(str);
	}

}
