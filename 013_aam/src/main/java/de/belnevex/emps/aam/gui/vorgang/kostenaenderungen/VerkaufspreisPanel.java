/*
 * Lets the user view and edit the current query's sales prices and assigned order: expected price,
 * read-only weighted price, achieved price and an order combo box. The panel registers as a
 * display of the controller's basis data collection; showData and fill() both run doUpdate, which
 * reads the values from that collection by field index, stores the query in currentQuery and sets
 * editability. Committed text values and combo selections are written straight back to
 * currentQuery, and until the first update it is null, so those listeners do nothing.
 */
package de.belnevex.emps.aam.gui.vorgang.kostenaenderungen;

import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.CommitListener;
import de.belnevex.base.ui.textfield.TextFieldBuilderFloatingPoint;
import de.belnevex.base.util.FormatUtils;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.aam.logic.AamController;
import de.belnevex.emps.base.ui.JxComboBoxPanel;
import de.belnevex.emps.base.ui.SelectionListener;
import de.belnevex.emps.server.dataModel.DataCollection.DataCollectionDisplay;
import de.belnevex.emps.server.dataModel.DataCollection.ProjectQuery.ProjectQueryBasisDataCollection;
import de.belnevex.emps.server.dataModel.DataCollection.ProjectQuery.ProjectQueryProjektDataCollection;
import de.belnevex.emps.server.dataModel.aam.AAMFeld;
import de.belnevex.emps.server.dataModel.aam.ProjectQuery;
import de.belnevex.emps.server.dataModel.projekte.SDBeleg;

import java.util.LinkedList;
import java.util.List;

import javax.swing.BorderFactory;

public class VerkaufspreisPanel extends JMABPanel implements DataCollectionDisplay<ProjectQueryBasisDataCollection,ProjectQuery> {

	/**
	 * Layout shorthands: F and P are TableLayout's fill and preferred sizes, S an absolute size of
	 * 3 used for margins and the column gap.
	 */
	private static final double F = TableLayout.FILL;
	private static final double P = TableLayout.PREFERRED;
	private static final int S = 3;

	final private AamController controller;

	private AscTextField<Double> preisGewichtetTf;
	private AscTextField<Double> preisAbsolutTf;

	/**
	 * Wraps null; it is always the first combo item and shows the translated no-order text.
	 */
	private final Auftragwrapper keinAuftragItem = new Auftragwrapper(null);
	private JxComboBoxPanel<Auftragwrapper> auftragCb;

	private ProjectQuery currentQuery;
	private AscTextField<Double> preisEndgueltigTf;


	public VerkaufspreisPanel(final AamController ctrl) {
		super(ctrl.getLauncher());

		this.controller = ctrl;

		// Runs after the controller is assigned because the override below creates all four fields
		// through getters that use controller; registration with the basis data follows, and
		// init() only lays out the existing fields.
		this.setEMPSModulAbbildId("$PreisAuftragFuerVorgang");

		controller.getBasisData().addDataCollectionDisplay(this);

		init();
	}

	private void init() {
		this.setBorder(BorderFactory.createTitledBorder("Verkaufspreis"));
		// Columns: margin, four equal fill columns for expected, weighted and achieved price and
		// the order combo, margin; rows: margin, preferred-height row, margin.
		final TableLayout tableLayout = new TableLayout(
				new double[][]{new double[]{S, F, F, F, F, S}, // Spalten
							   new double[]{S, P, S}});		// Zeilen
		tableLayout.setHGap(S);
		this.setLayout(tableLayout);

		this.add(getTextfieldPreisAbsolut(), "1,1");
		this.add(getTextfieldPreisGewichtet(), "2,1");
		this.add(getTextfieldErzielterPreis(), "3,1");
		this.add(getComboboxAuftrag(), "4,1");
	}


	private AscTextField<Double> getTextfieldErzielterPreis() {
		if (preisEndgueltigTf == null) {
			preisEndgueltigTf = new TextFieldBuilderFloatingPoint(controller.getLauncher(), controller.getTranslator())
					.format(FormatUtils.DECIMAL_MIT_NKS)
					.negativ(true)
					.caption(controller.tr(AAMFeld.ERZIELTER_VERKAUFSPREIS.getName()))
					.visibleColumns(20)
					.get();

			preisEndgueltigTf.setToolTipText(controller.tr(AAMFeld.ERZIELTER_VERKAUFSPREIS.getName()),
					controller.tr("Hier kann der tatsächlich erzielte Preis eingetragen werden. " + //
							"Dieser Preis wird nicht mit der Wahrscheinlichkeit des Vorgangs verrechnet. " + //
							"Falls dieser Wert gesetzt ist, wird er vorangig vor dem erwarteten Preis für die Prognose verwendet. " + //
							"Bei einer Minderung tragen Sie bitte die Preisreduktion als negativen Wert ein."));

			preisEndgueltigTf.addCommitListener(new CommitListener<Double>() {

				@Override
				public void valueCommited(final AscTextField<Double> textField) {
					if (currentQuery != null) {
						// Commits made before the first update, while currentQuery is null, are
						// dropped.
						currentQuery.setEndPreis(textField.getValue());
					}
				}
			});
		}

		return preisEndgueltigTf;
	}


	@SuppressWarnings("serial")
	private JxComboBoxPanel<Auftragwrapper> getComboboxAuftrag() {
		if(auftragCb == null) {
			auftragCb = new JxComboBoxPanel<>(controller.getLauncher(), controller.tr(AAMFeld.AUFTRAG.getName()), null);
			auftragCb.addSelectionListener(new SelectionListener<Auftragwrapper>() {

				@Override
				public void itemGotSelected(final Auftragwrapper o) {
					if(currentQuery != null) {
						// Choosing the placeholder passes null here, since its wrapped order is
						// null.
						currentQuery.setSDBeleg(o.getAuftrag());
					}
				}
			});
		}
		return auftragCb;
	}


	private AscTextField<Double> getTextfieldPreisGewichtet() {
		if (preisGewichtetTf == null) {
			preisGewichtetTf = new TextFieldBuilderFloatingPoint(controller.getLauncher(), controller.getTranslator())
					.format(FormatUtils.DECIMAL_MIT_NKS)
					.negativ(true)
					.caption(controller.tr(AAMFeld.GEWICHTETER_VERKAUFSPREIS.getName()))
					.visibleColumns(20)
					.editable(false)
					.get();

			preisGewichtetTf.setToolTipText(controller.tr(AAMFeld.GEWICHTETER_VERKAUFSPREIS.getName()),
					controller.tr(AAMFeld.GEWICHTETER_VERKAUFSPREIS.getTooltip()));

		}
		return preisGewichtetTf;
	}


	private AscTextField<Double> getTextfieldPreisAbsolut() {
		if (preisAbsolutTf == null) {
			preisAbsolutTf = new TextFieldBuilderFloatingPoint(controller.getLauncher(), controller.getTranslator())
					.format(FormatUtils.DECIMAL_MIT_NKS)
					.negativ(true)
					.caption(controller.tr(AAMFeld.ERWARTETER_VERKAUFSPREIS.getName()))
					.visibleColumns(20)
					.get();

			preisAbsolutTf.setToolTipText(controller.tr(AAMFeld.ERWARTETER_VERKAUFSPREIS.getName()),
					controller.tr("Hier kann der erwartete Preis eingetragen werden solange noch kein Auftrag existiert. Bei einer Minderung tragen Sie bitte die Preisreduktion als negativen Wert ein.")
			);

			preisAbsolutTf.addCommitListener(new CommitListener<Double>() {

				@Override
				public void valueCommited(final AscTextField<Double> textField) {
					if (currentQuery != null) {
						currentQuery.setErwarteterPreis(textField.getValue());
					}
				}
			});
		}
		return preisAbsolutTf;
	}

	public void fill() {
		// doUpdate reads the collection without a null check; showData calls doUpdate directly,
		// bypassing this guard.
		if(controller.getBasisData() != null) {
			doUpdate();
		}
	}

	private void doUpdate() {
		// Werte werden ueber die Feld-Indizes der Datensammlung gelesen
		final ProjectQueryBasisDataCollection basisData = controller.getBasisData();
		// Assigned before any field is refreshed, so listeners that run during the refresh act on
		// the query just loaded.
		currentQuery = (ProjectQuery) basisData.getEMPSObject(18);
		// One flag enables the order combo and makes the expected and achieved price editable; the
		// weighted price stays read-only either way.
		final boolean enable = basisData.getBool(34);

		final double preisGewichtet = basisData.getDouble(37);
		getTextfieldPreisGewichtet().setValue(preisGewichtet);

		final SDBeleg beleg = (SDBeleg) basisData.getEMPSObject(39);
		updateAuftragsCb(beleg);
		getComboboxAuftrag().setEnabled(enable);

		final Double erwarteterPreisAbsolut = basisData.getDouble(36);
		getTextfieldPreisAbsolut().setValue(erwarteterPreisAbsolut);
		getTextfieldPreisAbsolut().setEditable(enable);

		// Read through getObject and cast, so a null value reaches the field as null.
		final Double endPreis = (Double) basisData.getObject(38);
		getTextfieldErzielterPreis().setValue(endPreis);
		getTextfieldErzielterPreis().setEditable(enable);
	}


	@SuppressWarnings("unchecked")
	private void updateAuftragsCb(final SDBeleg beleg) {
		// Rebuilt on each update: placeholder first, then one wrapper per project order; a null or
		// empty order list leaves only the placeholder.
		getComboboxAuftrag().removeAllItems();
		final List<Auftragwrapper> belege = new LinkedList<>();
		belege.add(keinAuftragItem);

		final ProjectQueryProjektDataCollection projektData = controller.getProjektData();
		final List<SDBeleg> allSDBelege = (List<SDBeleg>) projektData.getObject(16);
		if(allSDBelege != null && !allSDBelege.isEmpty()) {
			for(final SDBeleg prjBeleg : allSDBelege) {
				belege.add(new Auftragwrapper(prjBeleg));
			}
		}

		getComboboxAuftrag().addAllItems(belege);
		// A fresh wrapper is passed, relying on Auftragwrapper.equals to find the matching item; a
		// null beleg matches the placeholder.
		getComboboxAuftrag().setSelectedItem(new Auftragwrapper(beleg));

		// Editable only if at least one real order exists. Example: two project orders give three
		// items and true; no orders give one item and false.
		getComboboxAuftrag().setEditable(belege.size() > 1);
	}


	@Override
	public void setEMPSModulAbbildId(final String id, final ModulabbildArgs... args) {
		super.setEMPSModulAbbildId(id, args);
		getTextfieldPreisAbsolut().setEMPSModulAbbildId(id, args);
		getTextfieldPreisGewichtet().setEMPSModulAbbildId(id, args);
		getTextfieldErzielterPreis().setEMPSModulAbbildId(id, args);
		getComboboxAuftrag().setEMPSModulAbbildId(id, args);
	}

	private class Auftragwrapper {

		private final SDBeleg auftrag;


		public Auftragwrapper(final SDBeleg auftrag) {
			this.auftrag = auftrag;
		}

		public SDBeleg getAuftrag() {
			return auftrag;
		}

 		/**
 		 * Number and designation joined by a space, a null part becoming empty; number null and
 		 * designation X give " X".
 		 */
 		@Override
		public String toString() {
			if(getAuftrag() != null) {
				String nr = getAuftrag().getBelegnummer();
				if(nr == null) {
					nr = "";
				}
				String nme = getAuftrag().getBezeichnung();
				if(nme == null) {
					nme = "";
				}

				return nr + " " + nme;
			} else {
				return controller.tr("kein Auftrag zugeordnet");
			}
		}


		/**
		 * Equal when both wrap null or their orders are equal by SDBeleg.equals; a wrapped order
		 * never equals the placeholder.
		 */
		@Override
		public boolean equals(final Object obj) {
			boolean equals = false;
			if ((obj != null) && (obj instanceof Auftragwrapper)) {
				final Auftragwrapper wr = (Auftragwrapper) obj;
				if (wr.getAuftrag() != null) {
					if (getAuftrag() != null) {
						equals = getAuftrag().equals(wr.getAuftrag());
					} else {
						equals = false;
					}
				} else {
					equals = (getAuftrag() == null) ? true : false;
				}
			}

			return equals;
		}
	}

	/**
	 * Empties the combo and the three fields but leaves currentQuery as it is, so later commits
	 * still go to the query loaded last.
	 */
	public void setClear() {
		getComboboxAuftrag().removeAllItems();
		getTextfieldPreisAbsolut().setText("");
		getTextfieldPreisGewichtet().setText("");
		getTextfieldErzielterPreis().setText("");
	}

	@Override
	public void showData(final ProjectQueryBasisDataCollection data, final ProjectQuery elem) {
		doUpdate();
	}
}
