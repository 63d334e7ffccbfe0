/*
 * A table dialog for viewing and editing the plan cost entries of one plan cost holder for its
 * element's current plan version. Below the entries the table adds an add-button row, a separator
 * row and a totals row. The constructor registers the dialog with the project cache and with the
 * holder, and both listeners call update(), which reloads the entries, recomputes the remaining
 * distributable plan and refreshes the table. update() uses restLabel and tableModel, which only
 * getMainPanel creates, so the panel must be built before the first update. Closing asks for
 * confirmation when entries hold hours but no costs, and only an actual close detaches the
 * listeners.
 */
package de.belnevex.emps.projectbase.kosten.dialoge.Plan;

import de.belnevex.base.util.DoubleUtils;
import de.belnevex.base.util.Duration;
import de.belnevex.base.util.FormatUtils;
import de.belnevex.base.util.rrm.components.JMABCheckBox;
import de.belnevex.base.util.rrm.components.JMABLabel;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JxTable;
import de.belnevex.emps.base.ui.UiUtils;
import de.belnevex.emps.base.ui.dialog.ProjektDialog;
import de.belnevex.emps.base.ui.model.JxEmpsTableModel;
import de.belnevex.emps.base.ui.planungszustand.PlanungsZustandButton;
import de.belnevex.emps.base.util.ClientProjektCache;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Planversion;
import de.belnevex.emps.server.dataModel.interfaces.IPlankostenHolder;
import de.belnevex.emps.server.dataModel.projekte.CacheTyp;
import de.belnevex.emps.server.dataModel.projekte.KostenBuchung;
import de.belnevex.emps.server.dataModel.projekte.Plankosten;
import de.belnevex.emps.server.dataModel.projekte.Planungsmethode;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.ProjektUtils;
import de.belnevex.emps.server.dataModel.projekte.Waehrung;
import de.belnevex.emps.server.dataModel.projekte.XProjektKonto;
import de.belnevex.emps.server.dataModel.projekte.XProjektLieferLeistungsart;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Dialog zum Bearbeiten der Stunden und Planwerte
 */
public class PlanStundenDialog extends ProjektDialog implements EMPSObjectListener {

	/**
	 * Marker values that getValueAt returns for the rows after the entries: ADDBUTTON for the add
	 * row (column 0 only) and LINE for the separator row.
	 */
	public enum TableValue { LINE, ADDBUTTON }

	private static final Logger log = LoggerFactory.getLogger(PlanStundenDialog.class);

	private JxEmpsTableModel<Plankosten> tableModel;
	private JxTable<KostenBuchung> table;
	/** Liste aller Plankosten */
	private List<Plankosten> list;
	/**
	 * Fixed at construction from ProjektUtils.isPlanungErlaubt; it controls cell editability,
	 * whether the add button appears and whether an empty entry is created automatically.
	 */
	private final boolean darfGeplantWerden;

	/**
	 * When false, column 3 (service type, cost centre and rate) is read-only even if planning is
	 * allowed; the boxed value is unboxed in isCellEditable.
	 */
	private final Boolean leistungsArtenHabenStundensaetze;

	private final Person person;
	private final ProjektElement elem;
	private final PlanungsZustandButton planungsZustandButton;
	private final Waehrung waehrung;
	private final Person loginPerson;
	private JScrollPane scrollPane;
	private final ClientProjektCache projektCache;

	private final ClientProjektCache.ProjektCacheListener pcl;

	private final ModuleInterface modInterface;
	private PlanTableRendererEditorAdapter tableEditor;

	private final IPlankostenHolder plankostenHolder;

	/**
	 * Per holder, the summed plan values for the totals row: index 0 is cost and index 1 is hours
	 * in Duration units. It is replaced on every updatePkList, so totals are recomputed after each
	 * change.
	 */
	private HashMap<PersistentEMPSObject, List<Double>> cacheSumPkSTunden = new HashMap<>();

	private final String strNurStunden;

	private JMABLabel restLabel;

	/**
	 * Remaining distributable plan of the first entry, shown in restLabel; values within 0.02 of
	 * zero are stored as 0.0.
	 */
	private Double alsPlanMaximalMoeglich;

	public PlanStundenDialog(final LauncherInterface launcher, final ModuleInterface modInterface, final PlanungsZustandButton planungsZustandButton, final IPlankostenHolder plankostenHolder) {
		super(	modInterface,
				launcher,
				modInterface.getFrame(),
				launcher.getTranslator().translate("Planwerte ändern"),
				new Dimension(900, 370),
				false,
				true);

		this.modInterface = modInterface;
		this.planungsZustandButton = planungsZustandButton;
		this.plankostenHolder = plankostenHolder;

		elem = plankostenHolder.getZugehoerigesProjektElement();
		waehrung = elem.getWaehrung();
		loginPerson = (Person) launcher.getLoginPerson();

		// The login person is the author of automatically created entries and is passed to the
		// renderer and editor.
		person = loginPerson;

		projektCache = launcher.getProjektCache();
		// Any project cache change reloads the whole dialog, whatever element or cache type it
		// concerns.
		pcl = new ClientProjektCache.ProjektCacheListener() {

			@Override
			public void dataChanged(final ProjektElement elem, final CacheTyp... typ) {
				update();
			}
		};
		projektCache.addProjektCacheListener(pcl);

		this.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		plankostenHolder.addEMPSObjectListener(this);

		// Computed once, so a permission change while the dialog is open is not picked up.
		darfGeplantWerden = ProjektUtils.isPlanungErlaubt(server, elem);

		leistungsArtenHabenStundensaetze = ProjektUtils.getLeistungsartenHabenStundensaetze(server);

		this.strNurStunden = tr("<html>Es sind Planelemente vorhanden, die nur Stunden enthalten,<br>"
								+ "somit lassen sich keine Kosten bestimmen.<br>"
								+ "<br>"
								+ "Soll der Dialog trotzdem geschlossen werden?</html>");

		// Layout first, then update: update() dereferences restLabel and tableModel from
		// getMainPanel.
		initLayout();
		update();

		this.setVisible(true);
	}

	/**
	 * Reloads the entries for the element's current plan version. If planning is allowed, no entry
	 * exists and the element has a currency, it creates one entry with zero cost and zero duration
	 * so there is always a row to edit. Without a currency the list may stay empty and the
	 * remaining plan is then 0.0.
	 */
	private void updatePkList() {
		cacheSumPkSTunden = new HashMap<>();
		final Planversion planversion = plankostenHolder.getZugehoerigesProjektElement().getPlanversion();
		list = plankostenHolder.getPlankosten(planversion);
		if (darfGeplantWerden && list.size() == 0 && waehrung != null) {
			final Plankosten plankosten = plankostenHolder.createPlankosten(waehrung, planversion, false, 0.0, Duration.ZERO_DURATION, person, "");
			list.add(plankosten);
		}

		if (list.isEmpty()) {
			alsPlanMaximalMoeglich = 0.0;
		}
		else {
			final Plankosten plankosten = list.get(0);
			// Remaining plan = maximum minus current amount of the first entry only; e.g. maximum
			// 1000.00 and amount 999.99 give 0.01, which the 0.02 tolerance turns into 0.0.
			final double d = plankosten.getMaximumKosten() - plankosten.getBetrag();

			alsPlanMaximalMoeglich = DoubleUtils.isNearNull(d, 0.02) ? 0.0 : Double.valueOf(d);
		}
	}

	@Override
	protected Component getMainPanel() {
		// getData and getValue are unused because getValueAt is overridden. With n entries the
		// rows are: 0..n-1 return the whole Plankosten for every column, n is the add button, n+1
		// the separator and n+2 the totals. For example, n = 2 gives 5 rows with the totals in row
		// 4.
		tableModel = new JxEmpsTableModel<Plankosten>(Plankosten.class, null, launcher) {
			private static final long serialVersionUID = 1L;

			@Override
			protected List<Plankosten> getData() {
				return null;
			}

			@Override
			protected Object getValue(final Plankosten obj, final int col) {
				return null;
			}

			@Override
			public Object getValueAt(final int row, final int col) {
				if(row < list.size()) {
					return list.get(row);
				}
				else if(row == list.size() && col == 0) {
					if(darfGeplantWerden) {
						return TableValue.ADDBUTTON;
					} else {
						return null;
					}
				}
				else if(row == list.size() + 1) {
					return TableValue.LINE;
				}
				else if(row == list.size() + 2) {
					// A holder that is not an account is cast to a delivery/service type. Its
					// totals come from getSumPlankostenStunden and are fetched once per reload
					// through the cache map.
					if(!(plankostenHolder instanceof XProjektKonto)
							) {
						final XProjektLieferLeistungsart xprollt = (XProjektLieferLeistungsart) plankostenHolder;
						if(cacheSumPkSTunden.get(xprollt) == null) {
							cacheSumPkSTunden.put(xprollt, xprollt.getSumPlankostenStunden());
						}
						final List<Double> pkSum = cacheSumPkSTunden.get(xprollt);

						switch (col) {
						case 1:
							return new Duration(pkSum.get(1).longValue(), 1L).getStundenDezimal();
						case 2:
							return pkSum.get(0);
						case 3:
							final double summeStunden = new Duration(pkSum.get(1).longValue(), 1L).getStundenDezimal();
							// Average rate = cost / decimal hours, e.g. 500 over 10 hours gives
							// 50; zero hours return 0.0 instead of dividing by zero.
							if(summeStunden == 0.0) {
								return 0.0;
							}
							return pkSum.get(0) / summeStunden;
						}
					}
					else {
						// For an account holder, hours and costs come from the project cache's
						// plan cost data for the account element, not from the entries.
						final XProjektKonto xproko = (XProjektKonto) plankostenHolder;
						if(col == 1) {
							return new Duration(launcher.getProjektCache().getPlanKostenDaten(elem).getStunden(xproko.getKontoElement()).doubleValue(), 1L).getStundenDezimal();
						}
						else if(col == 2) {
							return launcher.getProjektCache().getPlanKostenDaten(elem).getPlanKosten(xproko.getKontoElement());
						}
						else if(col == 3) {
							final double stunden = new Duration(launcher.getProjektCache().getPlanKostenDaten(elem).getStunden(xproko.getKontoElement()).doubleValue(), 1L).getStundenDezimal();
							if(stunden == 0.0) {
								return 0.0;
							}
							else {
								return launcher.getProjektCache().getPlanKostenDaten(elem).getPlanKosten(xproko.getKontoElement()) / stunden;
							}
						}
					}

				}
				return null;
			}

			@Override
			public boolean isCellEditable(final int rowIndex, final int columnIndex) {
				// Column 3 is locked when service types carry no rates; every other cell,
				// including the add and totals rows, follows darfGeplantWerden.
				if (columnIndex == 3 && !leistungsArtenHabenStundensaetze) {
					return false;
				}
				return darfGeplantWerden;
			}

			@Override
			public int getRowCount() {
				// Three extra rows: add button, separator and totals.
				return list.size() + 3;
			}
		};
		// Column order matters: getValueAt's totals row fills indices 1 (hours), 2 (cost) and 3
		// (rate).
		tableModel.addSpalte(" ", null, Object.class);
		tableModel.addSpalte(tr("Stunden"), tr("Stunden"), Object.class);
		tableModel.addSpalte(tr("Kosten"), tr("Kosten"), Object.class);
		tableModel.addSpalte(tr("LA/Kostenstelle/Stundensatz"), tr("Leistungsart, Kostenstelle und Stundensatz"), Object.class);
		tableModel.addSpalte(tr("Bemerkung"), null, Object.class);
		tableModel.addSpalte(tr("geändert am"), null, Object.class);
		tableModel.addSpalte(tr("geändert von"), null, Object.class);

		// Any model change ends a running edit before the rows are rebuilt and re-fits the column
		// widths; tableEditor is assigned below, before any change can fire.
		tableModel.addTableModelListener(new TableModelListener() {
			@Override
			public void tableChanged(final TableModelEvent e) {
				tableEditor.stopCellEditing();
				table.automaticTableColumnWidth();
			}
		});

		// The renderer and the editor are two instances of the same adapter, differing only in the
		// flag that is true for the renderer.
		final TableCellRenderer renderer =
				new PlanTableRendererEditorAdapter(this,
						modInterface, launcher, planungsZustandButton, darfGeplantWerden, plankostenHolder, person, elem, true, true);

		tableEditor =
				new PlanTableRendererEditorAdapter(this,
						modInterface, launcher, planungsZustandButton, darfGeplantWerden, plankostenHolder, person, elem, false, true);

		// Every cell uses this one renderer and editor regardless of column or class; the adapter
		// decides by column and row value what to show.
		table = new JxTable<KostenBuchung>(launcher, tableModel, false, "APMplanstundendialog") {
			private static final long serialVersionUID = 1L;

			@Override
			public TableCellRenderer getCellRenderer(final int row, final int column) {
				return renderer;
			}

			@Override
			public TableCellEditor getCellEditor() {
				return tableEditor;
			}

			@Override
			public TableCellEditor getCellEditor(final int row, final int column) {
				return tableEditor;
			}

			@Override
			public TableCellEditor getDefaultEditor(Class<?> columnClass) {
				return tableEditor;
			}
		};
		if(!darfGeplantWerden) {
			table.setToolTipText(  tr("Ein Fremdsystem ist führend bei den Plankosten") );
		}
		table.setRowHeight(22);
		// Deferred so the widths are computed after the table has been laid out with data.
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				table.automaticTableColumnWidth();
			}
		});
        scrollPane = new JScrollPane(table);

        final JMABPanel mainPanel = new JMABPanel(launcher, new BorderLayout(5, 5));

        final JMABCheckBox checkBox = new JMABCheckBox(launcher, tr("Zeige nur gültige Leistungsarten"), true);
        // Toggling changes which combinations the editor offers; the data-changed event also
        // re-renders rows.
        checkBox.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(final ActionEvent e) {
				tableEditor.setOnlyGueltigeLA(checkBox.isSelected());
				tableModel.fireTableDataChanged();
			}
		});
        checkBox.setToolTipText(checkBox.getText(),  tr("Bedingt, ob bei der Anzeige der möglichen Kombinationen von Kostenstelle, Leistungsart "
        												+ "und Stundensatz nur diejenigen angezeigt werden, die gültig und somit auswählbar sind. <br>"
        												+ "Leistungsarten, die schon zu Beginn der Projektelementlaufzeit nicht gültig waren, werden nie aufgeführt."));

        final JMABPanel checkBoxRestPanel = new JMABPanel(launcher, new BorderLayout());
        checkBoxRestPanel.add(checkBox, BorderLayout.WEST);

	restLabel = new JMABLabel(launcher);
        checkBoxRestPanel.add(restLabel, BorderLayout.EAST);

        mainPanel.add(checkBoxRestPanel, BorderLayout.NORTH);
        mainPanel.add(scrollPane, BorderLayout.CENTER);

        return mainPanel;
	}

	/**
	 * The remaining-plan text is shown only for planning methods other than BOTTOM_UP, with the
	 * currency's short string appended, or nothing when there is no currency.
	 */
	private void update() {
		updatePkList();

		if(elem.getPlanungsMethode() != Planungsmethode.BOTTOM_UP) {
			restLabel.setText(String.format(tr("Noch verteilbarer Restplan: ~ %1s%2s     "), FormatUtils.DECIMAL_OHNE_NKS.format(alsPlanMaximalMoeglich), waehrung != null ? waehrung.getKurzString() : ""));
		}
		else {
			restLabel.setText("");
		}

		tableModel.fireTableDataChanged();
	}

	/**
	 * With DISPOSE_ON_CLOSE, closing the window also lands here. A visible dialog asks first when
	 * hours-only entries exist; only on YES, or without that case, are the listeners removed and
	 * the dialog disposed. Answering no leaves it open and still listening. An invisible dialog is
	 * disposed directly.
	 */
	@Override
	public void dispose() {
		if(isVisible()) {
			log.info("{}", this.hashCode());
			boolean close = true;
			if(nackteStundenGeplant()) {
				final int antwort = UiUtils.showMessageDialog(this, strNurStunden, JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE, launcher.getTranslator());
				if(antwort != JOptionPane.YES_OPTION) {
					close = false;
				}
			}
			if(close) {
				projektCache.removeProjektCacheListener(pcl);
				plankostenHolder.removeEMPSObjectListener(this);
				super.dispose();
			}
		}
		else {
			super.dispose();
		}
	}

	/**
	 * True only if the holder carries hours and at least one entry has hours but no costs.
	 */
	private boolean nackteStundenGeplant() {
		if(plankostenHolder.isStundentraeger()) {
			for(final Plankosten pk : list) {
				if(pk.hatNurStunden()) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Of the holder events, only creation triggers a reload; attribute changes and deletions
	 * arrive through the project cache listener, if at all.
	 */
	@Override
	public void attributeChanged(final IAbstractPersistentEMPSObject theObject, final String attribute, final Object obj) {
	}
	@Override
	public void objectCreated(final IAbstractPersistentEMPSObject theObject) {
		update();
	}
	@Override
	public void objectDeleted(final IAbstractPersistentEMPSObject theObject) {
	}

}
