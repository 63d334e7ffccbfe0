/*
 * Dialog that lists the plan cost entries of one holder for its element's current plan version,
 * with an add row, a separator row and a total row below them. The update method rebuilds the
 * list, ends any running cell edit, refreshes the remaining-plan label and reloads the table. It
 * runs on construction, on every project cache change and whenever a Plankosten object is created
 * on the holder. The same adapter class renders and edits every cell. Both listeners are
 * registered in the constructor and removed in dispose.
 */
package de.belnevex.emps.projectbase.kosten.dialoge.Plan;

import de.belnevex.base.util.DoubleUtils;
import de.belnevex.base.util.Duration;
import de.belnevex.base.util.FormatUtils;
import de.belnevex.base.util.rrm.components.JMABLabel;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JxTable;
import de.belnevex.emps.base.ui.dialog.ProjektDialog;
import de.belnevex.emps.base.ui.model.JxEmpsTableModel;
import de.belnevex.emps.base.ui.planungszustand.PlanungsZustandButton;
import de.belnevex.emps.base.util.ClientProjektCache;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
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
import java.util.List;

import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.ToolTipManager;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

public class PlanKostenDialog extends ProjektDialog implements EMPSObjectListener, FormatUtils {
	

	private JxEmpsTableModel<Plankosten> tableModel;
	private JxTable<KostenBuchung> table;
	/**
	 * Current entries. The table rows are derived from this list, so it must be set by
	 * updatePkList before the table is read.
	 */
	private List<Plankosten> list;
	private PlanTableRendererEditorAdapter tableEditor;

	private final boolean darfGeplantWerden;
	private final Person person;
	private final ProjektElement elem;
	private final PlanungsZustandButton planungsZustandButton;
	private final Waehrung waehrung;
	private JScrollPane scrollPane;
	private final ClientProjektCache.ProjektCacheListener pcl;
	private final ClientProjektCache projektCache;
	private final ModuleInterface modInterface;
	private final IPlankostenHolder planKostenHolder;
	/**
	 * Amount still distributable as plan, computed from the first entry of the list.
	 */
	private double alsPlanMaximalMoeglich;
	private JMABLabel restLabel;
	
	public PlanKostenDialog(final LauncherInterface launcher, final ModuleInterface modInterface, 
			final PlanungsZustandButton planungsZustandButton,
			final IPlankostenHolder planKostenHolder){
		super(modInterface, launcher, modInterface.getFrame(), launcher.getTranslator().translate("Plankosten ändern"), 
				new Dimension(600, 370), false, true);
		this.modInterface = modInterface;
		this.planungsZustandButton = planungsZustandButton;
		this.planKostenHolder =  planKostenHolder;
		this.elem = planKostenHolder.getZugehoerigesProjektElement();
		this.waehrung = elem.getWaehrung();
		person = (Person) launcher.getLoginPerson();
		projektCache = launcher.getProjektCache();
		pcl = new ClientProjektCache.ProjektCacheListener() {
			@Override
			public void dataChanged(ProjektElement elem, CacheTyp... typ) {
				// The changed element and cache types are ignored. Any cache change triggers a
				// full refresh.
				update();
			}
		};
		projektCache.addProjektCacheListener(pcl);
		this.planKostenHolder.addEMPSObjectListener(this);
		// Computed before initLayout and update, because updatePkList and the table model read it
		// to decide on auto-creation, the add row and editability.
		darfGeplantWerden = ProjektUtils.isPlanungErlaubt(server, elem);
		initLayout();
		// update uses tableEditor and restLabel, which getMainPanel creates, so it has to run
		// after the layout is built.
		update();
		setVisible(true);
		
	}
	
	private void updatePkList() {
		Planversion planversion = planKostenHolder.getZugehoerigesProjektElement().getPlanversion();
		list = planKostenHolder.getPlankosten(planversion);
		
		// When planning is allowed but no entry exists, one empty entry is created and shown at
		// once. Without a currency nothing is created and the list stays empty.
		if (darfGeplantWerden && list.size() == 0 && waehrung != null) {
			Plankosten plankosten = planKostenHolder.createPlankosten(waehrung, planversion, false, 0.0, Duration.ZERO_DURATION, person, "");
			list.add(plankosten);
		}
		
		if(list.isEmpty()){
			alsPlanMaximalMoeglich = 0;
		}else{
			// Only the first entry feeds the remaining amount. For example, a maximum of 1000 and
			// an amount of 400 gives 600.
			Plankosten plankosten = list.get(0);
			double differenz = plankosten.getMaximumKosten() - plankosten.getBetrag();
			// Differences that DoubleUtils.isNearNull accepts within 0.02 become 0, so rounding
			// residue is not shown as remaining plan.
			alsPlanMaximalMoeglich = (DoubleUtils.isNearNull(differenz, 0.02)==true)?0:differenz;
		}
	}
	
	protected Component getMainPanel() {
		tableModel = new JxEmpsTableModel<Plankosten>(Plankosten.class, null, launcher) {
			private static final long serialVersionUID = 1L;
			private List<Double> pkSum;
			
			// Returns null because values come from the overridden getValueAt below, which reads
			// the dialog's list directly.
			@Override
			protected List<Plankosten> getData() {
				return null;
			}

			@Override
			protected Object getValue(Plankosten obj, int col) {
				return null;
			}
			
			
			// With n entries, rows 0 to n-1 return the whole Plankosten for every column, and the
			// renderer picks the field. Row n, column 0 holds the add button, but only when
			// planning is allowed. Row n+1 is a separator. Row n+2, column 1 holds the total. For
			// example, with 2 entries the add button is in row 2, the line in row 3 and the total
			// in row 4.
			@Override
			public Object getValueAt(int row, int col) {
				if (row < list.size()) {
					return list.get(row);
				} else if (row == list.size() && col == 0) {
					if (darfGeplantWerden) {
						return PlanStundenDialog.TableValue.ADDBUTTON;	
					} else {
						return null;
					}
				} else if (row == list.size() + 1) {
					return PlanStundenDialog.TableValue.LINE;
				} else if (row == list.size() + 2 && col == 1) {
					// Account holders take the total from the project cache. Every other holder is
					// cast to XProjektLieferLeistungsart, and its sum is cached on first use and
					// refreshed on every reload.
					if (planKostenHolder instanceof XProjektKonto) {
						return launcher.getProjektCache().getPlanKostenDaten(elem).getPlanKosten(((XProjektKonto) planKostenHolder).getKontoElement());
					}
					if (pkSum == null) {
						pkSum = ((XProjektLieferLeistungsart) planKostenHolder).getSumPlankostenStunden();
					}
					return pkSum.get(0);
				} else {
					return null;
				}
			}

			// Clears the cached sum so the total row is recomputed after each reload.
			@Override
			public void fireTableDataChanged() {
				pkSum = null;
				super.fireTableDataChanged();
			}

			@Override
			public boolean isCellEditable(int rowIndex, int columnIndex) {
				// Editability is decided per dialog, not per cell. The adapter handles the cells
				// that should not react.
				return darfGeplantWerden;
			}
			
			@Override
			public int getRowCount() {
				// Three extra rows: the add row, the separator and the total.
				return list.size() + 3;
			}
		};
		
		tableModel.addSpalte(" ", null, Object.class);
		tableModel.addSpalte(tr("Kosten"), tr("Kosten"), Object.class);
		tableModel.addSpalte(tr("Bemerkung"), null, Object.class);
		tableModel.addSpalte(tr("geändert am"), null, Object.class);
		tableModel.addSpalte(tr("von"), null, Object.class);
		
		// Renderer and editor are separate instances of the same adapter, differing only in the
		// ninth constructor flag.
		final TableCellRenderer renderer = new PlanTableRendererEditorAdapter(this, modInterface, launcher, planungsZustandButton, darfGeplantWerden, planKostenHolder, person ,elem, true, true);
		tableEditor = new PlanTableRendererEditorAdapter(this, modInterface, launcher, planungsZustandButton, darfGeplantWerden, planKostenHolder, person, elem, false, true);
		
		
		// Every cell returns the same renderer and editor, whatever the column or row, so the
		// adapter must handle entries, the add button, the separator and the total.
		table = new JxTable<KostenBuchung>(launcher, tableModel, false, "APMplankostendialog") {
			
			private static final long serialVersionUID = 1L;
			public TableCellRenderer getCellRenderer(int row, int column) {
				return renderer;
			}
			public TableCellEditor getCellEditor() {
				return tableEditor;
			}
			public TableCellEditor getCellEditor(int row, int column) {
				return tableEditor;
			}
			public TableCellEditor getDefaultEditor(Class<?> columnClass) {
				return tableEditor;
			}
		};
		
		if(!darfGeplantWerden){
			table.setToolTipText(tr("Ein Fremdsystem ist führend bei den Plankosten"));
		}
		
		table.setRowHeight(22);
		// Column widths are computed on a later event-queue turn, after the current construction
		// has finished.
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				table.automaticTableColumnWidth();
			}
		});
		
		
		scrollPane = new JScrollPane(table);
		ToolTipManager.sharedInstance().registerComponent(table);
		JMABPanel restPanel = new JMABPanel(launcher,new BorderLayout());
		restLabel = new JMABLabel(launcher);
		restPanel.add(restLabel,BorderLayout.EAST);
		
		JMABPanel mainPanel = new JMABPanel(launcher, new BorderLayout(5, 5));
		
		mainPanel.add(restPanel,BorderLayout.NORTH);
		mainPanel.add(scrollPane, BorderLayout.CENTER);
		
		return mainPanel;
	
	}
	/**
	 * Stopping the edit before reloading keeps a half-edited value from being applied to a row
	 * that may have moved or vanished.
	 */
	private void update() {
		updatePkList();
		tableEditor.stopCellEditing();
		// The remaining-plan hint is shown for every planning method except bottom-up. It shows
		// the amount without decimals, followed by the currency short form, or nothing when no
		// currency is set.
		if(elem.getPlanungsMethode() != Planungsmethode.BOTTOM_UP){
			restLabel.setText(String.format(tr("Noch verteilbarer Restplan: ~ %1s%2s     "), 
					FormatUtils.DECIMAL_OHNE_NKS.format(alsPlanMaximalMoeglich),waehrung != null ? waehrung.getKurzString() : ""));
		}else{
			restLabel.setText("");
		}
		
		tableModel.fireTableDataChanged();
	}
	
	/**
	 * Removes the two listeners added in the constructor. Without this, the closed dialog would
	 * keep receiving refreshes.
	 */
	@Override
	public void dispose() {
		projektCache.removeProjektCacheListener(pcl);
		planKostenHolder.removeEMPSObjectListener(this);
		super.dispose();
	}
	
	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object obj) {
	}
	
	@Override
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
		// Only newly created plan cost entries, such as one added from the add row, trigger a
		// refresh.
		if (theObject instanceof Plankosten) {
			update();
		}
	}

	@Override
	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
	}
	
	
}
