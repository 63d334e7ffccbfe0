/*
 * Shows the company-role creation rules of an Ordnungsknoten in a single-selection table, with
 * add, edit, delete and apply buttons stacked beside it. setOrdnungsknoten fills the table model
 * from the node's rule-with-dependency rows, fetches each referenced rule object from the
 * dataserver into an id-keyed map, and registers the panel as a listener on it. Edit, delete and
 * double-click use that map to reach the real rule; inherited rows can't be edited or deleted, and
 * selektiereObjektInTabelle enforces this by switching the buttons. Create, change and delete
 * callbacks for rules rebuild the whole table from the current node and hand the earlier selection
 * back.
 */
package de.belnevex.emps.projectbase.einstellungen.anlegenRegel;

import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.ui.table.GenericTableBuilder;
import de.belnevex.base.ui.table.model.ColumnDelegate;
import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.base.ui.table.model.ListTableModel;
import de.belnevex.base.ui.table.renderer.types.FormattedBoolean;
import de.belnevex.base.ui.table.renderer.types.FormattedString;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABButtonLesendGleichKeinRecht;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.JMABScrollPane;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.UiUtils;
import de.belnevex.emps.projectbase.einstellungen.anlegenRegel.dialog.FirmenrolleAnlegenRegelDialog;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.projekte.knoten.Ordnungsknoten;
import de.belnevex.emps.server.dataModel.projekte.knoten.anlegenRegel.FirmenrolleAnlegenRegel;
import de.belnevex.emps.server.dataModel.projekte.knoten.anlegenRegel.FirmenrolleAnlegenRegelMitAbhaengigkeit;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;

/**
 * In diesem Panel werden die betroffenen Firmenrollenregeln angezeigt.
 */
public class FirmenrolleAnlegenRegelPanel extends JMABPanel implements EMPSObjectListener {


	private static final long serialVersionUID = 8138214955322288303L;
	/**
	 * Supplies the dataserver, translator and icons used throughout, and is passed on to every
	 * rule dialog.
	 */
	private final LauncherInterface launcher;
	private final ModuleInterface module;
	/**
	 * Parent window for every rule dialog and message dialog this panel opens.
	 */
	private final Window window;

	private AscTable<FirmenrolleAnlegenRegelMitAbhaengigkeit> tabelle;
	private ListTableModel<FirmenrolleAnlegenRegelMitAbhaengigkeit> model;
	private JMABButtonLesendGleichKeinRecht buttonHinzufuegen;
	private JMABButtonLesendGleichKeinRecht buttonBearbeiten;
	private JMABButtonLesendGleichKeinRecht buttonLoeschen;
	private JMABButtonLesendGleichKeinRecht buttonAnwenden;

	/**
	 * Node whose rules are listed; while it is null the table stays empty and the apply button
	 * does nothing.
	 */
	private Ordnungsknoten ordnungsknoten;
	/**
	 * Maps the rule id of a table row to the rule object fetched from the dataserver. Entries are
	 * only put in setOrdnungsknoten and never removed in this class, so an id that drops out after
	 * a rebuild keeps its old entry.
	 */
	private Map<Long, FirmenrolleAnlegenRegel> regelMap;

	public FirmenrolleAnlegenRegelPanel(LauncherInterface launcher, ModuleInterface module, Window window) {
		super(launcher);

		this.launcher = launcher;
		this.module = module;
		this.window = window;

		 // The panel listens on the dataserver as well as on each shown rule; the callbacks below
		 // react only to FirmenrolleAnlegenRegel objects.
		 launcher.getDataserver().addEMPSObjectListener(FirmenrolleAnlegenRegelPanel.this);
		 initLayout();
	}

	@Override
	public void setEMPSModulAbbildId(String id, ModulabbildArgs... args) {
		// Passes the same id and arguments on to the table and all four buttons; the getters
		// create any component that does not exist yet.
		super.setEMPSModulAbbildId(id, args);

		getTabelle().setEMPSModulAbbildId(id, args);
		getButtonHinzufuegen().setEMPSModulAbbildId(id, args);
		getButtonBearbeiten().setEMPSModulAbbildId(id, args);
		getButtonLoeschen().setEMPSModulAbbildId(id, args);
		getButtonAnwenden().setEMPSModulAbbildId(id, args);
	}

	private void initLayout() {
		JMABPanel buttonsPanel = new JMABPanel(launcher);
		// The first array gives the column sizes and the second the row sizes, so each button gets
		// its own 23 by 23 cell in rows 0 to 3, and the last row takes the remaining height.
		buttonsPanel.setLayout(new JxTableLayout(new double[][]{{23}, {23, 23, 23, 23, JxTableLayout.FILL}}));
		buttonsPanel.add(getButtonHinzufuegen(), "0,0");
		buttonsPanel.add(getButtonBearbeiten(), "0,1");
		buttonsPanel.add(getButtonLoeschen(), "0,2");
		buttonsPanel.add(getButtonAnwenden(), "0,3");

		// The table's scroll pane fills the width left over after the button column's preferred
		// width; both share one row of height 250.
		setLayout(new JxTableLayout(new double[][]{{JxTableLayout.FILL, JxTableLayout.PREFERRED},
									               {250}}));
		JMABScrollPane scrollPane = new JMABScrollPane(launcher, getTabelle());
		add(scrollPane, "0,0");
		add(buttonsPanel, "1,0");
	}

	private Ordnungsknoten getOrdnungsknoten() {
		return ordnungsknoten;
	}

	public void setOrdnungsknoten(Ordnungsknoten ordnungsknoten) {
		// The model is cleared before the null check, so passing null empties the table but leaves
		// the selection and button state as they were.
		getTabelleModel().clear();
		this.ordnungsknoten = ordnungsknoten;

		if (ordnungsknoten == null) {
			return;
		}

		List<FirmenrolleAnlegenRegelMitAbhaengigkeit> list = ordnungsknoten.getFirmenrolleAnlegenRegelnMitAbhaengigkeit();

		for (FirmenrolleAnlegenRegelMitAbhaengigkeit regelMitAbhaengigkeit : list) {
			// A row carries only the rule id; the rule object is fetched here so edit, delete and
			// double-click can reach it through regelMap.
			FirmenrolleAnlegenRegel regel = (FirmenrolleAnlegenRegel) launcher.getDataserver().getObject(regelMitAbhaengigkeit.getRegelId());
			getRegelMap().put(regelMitAbhaengigkeit.getRegelId(), regel);
			// Listening on each rule lets attributeChanged rebuild the table when a shown rule
			// changes.
			regel.addEMPSObjectListener(this);
			getTabelleModel().add(regelMitAbhaengigkeit);
		}

		// Selecting the first row, or nothing when the node has no rules, also resets the edit and
		// delete buttons. For example, with three rules row 0 is selected, and edit and delete are
		// enabled unless that rule is inherited.
		if(getTabelleModel().getRowCount() > 0) {
			selektiereObjektInTabelle(getTabelleModel().get(0));
		}
		else {
			selektiereObjektInTabelle(null);
		}

	}

	private AscTable<FirmenrolleAnlegenRegelMitAbhaengigkeit> getTabelle() {
		if (tabelle == null) {
			// Rows keep the order of the node's list because sorting is off; columns may be
			// dragged and an auto filter is added.
			tabelle = new GenericTableBuilder<FirmenrolleAnlegenRegelMitAbhaengigkeit>(launcher, launcher.getTranslator())
				.sorted(false)
				.reorderingAllowed(true)
				.autoFilter()
				.get();

			tabelle.setModel(getTabelleModel());
			tabelle.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
			// Single selection ensures getSelectedObject names the one row that the edit, delete
			// and double-click actions work on.
			tabelle.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			tabelle.addMouseListener(new MouseAdapter() {

				@Override
				public void mouseClicked(MouseEvent me) {
					// Every click, single or double, first runs selektiereObjektInTabelle so the
					// button state follows the selected row.
					FirmenrolleAnlegenRegelMitAbhaengigkeit selected = getTabelle().getSelectedObject();
					selektiereObjektInTabelle(selected);

					// A left double-click opens the edit dialog for the row's rule, just as the
					// edit button does; inherited rows are ignored, in line with the disabled edit
					// button.
					if (me.getClickCount() == 2 && SwingUtilities.isLeftMouseButton(me)) {
						if (selected != null && !selected.isGegerbt()) {
							new FirmenrolleAnlegenRegelDialog(launcher, module, window, getRegelMap().get(selected.getRegelId()));
						}
					}
				}
			});
		}

		return tabelle;
	}

	public ListTableModel<FirmenrolleAnlegenRegelMitAbhaengigkeit> getTabelleModel() {
		if (model == null) {
			model = new ListTableModel<>();

			// Columns appear in this order: node, inherited marker, project element, company role,
			// person, email flag.
			model.addColumn(getSpalteOrdnungsknoten());
			model.addColumn(getSpalteGeerbt());
			model.addColumn(getSpalteProjektelement());
			model.addColumn(getSpalteFirmenrolle());
			model.addColumn(getSpaltePerson());
			model.addColumn(getSpalteEmail());

		}

		return model;
	}

	private ColumnDelegate<FirmenrolleAnlegenRegelMitAbhaengigkeit> getSpalteOrdnungsknoten() {
		ColumnValue<FirmenrolleAnlegenRegelMitAbhaengigkeit> result = new ColumnValue<FirmenrolleAnlegenRegelMitAbhaengigkeit>() {
			@Override
			public Object getValue(final FirmenrolleAnlegenRegelMitAbhaengigkeit e) {
				return new FormattedString(e.getOrdnungsknoten());
			}
		};

		return new ColumnDelegate<FirmenrolleAnlegenRegelMitAbhaengigkeit>(FormattedString.class, tr("Ordnungsknoten"), result);
	}

	private ColumnDelegate<FirmenrolleAnlegenRegelMitAbhaengigkeit> getSpalteGeerbt() {
		ColumnValue<FirmenrolleAnlegenRegelMitAbhaengigkeit> result = new ColumnValue<FirmenrolleAnlegenRegelMitAbhaengigkeit>() {
			@Override
			public Object getValue(final FirmenrolleAnlegenRegelMitAbhaengigkeit e) {
				// Own rules get an empty string, so this column only shows the translated marker
				// on inherited rows.
				if (e.isGegerbt()) {
					return new FormattedString(tr("geerbt"));
				}
				else {
					return new FormattedString("");
				}
			}
		};

		return new ColumnDelegate<FirmenrolleAnlegenRegelMitAbhaengigkeit>(FormattedString.class, tr("Geerbte Regel"), result);
	}

	private ColumnDelegate<FirmenrolleAnlegenRegelMitAbhaengigkeit> getSpalteProjektelement() {
		ColumnValue<FirmenrolleAnlegenRegelMitAbhaengigkeit> result = new ColumnValue<FirmenrolleAnlegenRegelMitAbhaengigkeit>() {
			@Override
			public Object getValue(final FirmenrolleAnlegenRegelMitAbhaengigkeit e) {
				return new FormattedString(e.getProjektelement());
			}
		};

		return new ColumnDelegate<FirmenrolleAnlegenRegelMitAbhaengigkeit>(FormattedString.class, tr("Projektelement"), result);
	}

	private ColumnDelegate<FirmenrolleAnlegenRegelMitAbhaengigkeit> getSpalteFirmenrolle() {
		ColumnValue<FirmenrolleAnlegenRegelMitAbhaengigkeit> result = new ColumnValue<FirmenrolleAnlegenRegelMitAbhaengigkeit>() {
			@Override
			public Object getValue(final FirmenrolleAnlegenRegelMitAbhaengigkeit e) {
				return new FormattedString(e.getFirmenrolleName());
			}
		};

		return new ColumnDelegate<FirmenrolleAnlegenRegelMitAbhaengigkeit>(FormattedString.class, tr("Firmenrolle"), result);
	}

	private ColumnDelegate<FirmenrolleAnlegenRegelMitAbhaengigkeit> getSpaltePerson() {
		ColumnValue<FirmenrolleAnlegenRegelMitAbhaengigkeit> result = new ColumnValue<FirmenrolleAnlegenRegelMitAbhaengigkeit>() {
			@Override
			public Object getValue(final FirmenrolleAnlegenRegelMitAbhaengigkeit e) {
				return new FormattedString(e.getPersonName());
			}
		};

		return new ColumnDelegate<FirmenrolleAnlegenRegelMitAbhaengigkeit>(FormattedString.class, tr("Person"), result);
	}

	private ColumnDelegate<FirmenrolleAnlegenRegelMitAbhaengigkeit> getSpalteEmail() {
		ColumnValue<FirmenrolleAnlegenRegelMitAbhaengigkeit> result = new ColumnValue<FirmenrolleAnlegenRegelMitAbhaengigkeit>() {
			@Override
			public Object getValue(final FirmenrolleAnlegenRegelMitAbhaengigkeit e) {
				// Shows the row's email flag as a FormattedBoolean rather than text.
				return new FormattedBoolean(e.isEmailEnabled(), null, null);
			}
		};

		return new ColumnDelegate<FirmenrolleAnlegenRegelMitAbhaengigkeit>(FormattedBoolean.class, tr("Email"), result);
	}

	private JMABButtonLesendGleichKeinRecht getButtonHinzufuegen() {
		if (buttonHinzufuegen == null) {
			buttonHinzufuegen = new JMABButtonLesendGleichKeinRecht(launcher, launcher.getGraphic().getIconsForNavigation().getAdd());
			buttonHinzufuegen.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					// Opens the creation dialog for the current node. selektiereObjektInTabelle
					// never disables this button; it only sets its tooltip.
					new FirmenrolleAnlegenRegelDialog(launcher, module, window, ordnungsknoten);
				}
			});
		}

		return buttonHinzufuegen;
	}

	private JMABButtonLesendGleichKeinRecht getButtonBearbeiten() {
		if (buttonBearbeiten == null) {
			buttonBearbeiten = new JMABButtonLesendGleichKeinRecht(launcher, launcher.getGraphic().getIconsForNavigation().getEdit());
			buttonBearbeiten.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					// In this class the button is enabled only by selektiereObjektInTabelle for a
					// non-inherited selected row. The rule is taken from regelMap by that row's
					// id, and a missing entry opens no dialog.
					FirmenrolleAnlegenRegel regel = getRegelMap().get(getTabelle().getSelectedObject().getRegelId());
					if (regel != null) {
						new FirmenrolleAnlegenRegelDialog(launcher, module, window, regel);
					}
				}
			});
		}

		return buttonBearbeiten;
	}

	private JMABButtonLesendGleichKeinRecht getButtonLoeschen() {
		if (buttonLoeschen == null) {
			buttonLoeschen = new JMABButtonLesendGleichKeinRecht(launcher, launcher.getGraphic().getIconsForNavigation().getDelete());
			buttonLoeschen.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					// Nothing happens unless the user confirms with YES; the selection is checked
					// only after that answer.
					int res = UiUtils.showMessageDialog(window, tr("Soll die Regel gelöscht werden?"), JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, launcher.getTranslator());
					if (res == JOptionPane.YES_OPTION) {
						if(getTabelle().getSelectedObject() != null) {
							// removeFromSystem is called on the rule object from regelMap, not on
							// the row wrapper shown in the table.
							getRegelMap().get(getTabelle().getSelectedObject().getRegelId()).removeFromSystem();
							// After deleting, the first row of the model, if any, is selected.
							selektiereObjektInTabelle(getTabelleModel().getRowCount() > 0 ? getTabelleModel().get(0) : null);
						}
					}
				}
			});
		}

		return buttonLoeschen;
	}

	private JMABButtonLesendGleichKeinRecht getButtonAnwenden() {
		if (buttonAnwenden == null) {
			buttonAnwenden = new JMABButtonLesendGleichKeinRecht(launcher, launcher.getGraphic().getIconsForAnything().getZahnrad());
			buttonAnwenden.setToolTipText(tr("Regeln anwenden"), tr("Für die Projekte unter diesem Ordnungsknoten werden alle gültigen Regeln ausgeführt."));
			buttonAnwenden.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					// With no node set the click does nothing. Otherwise all creation rules of the
					// node are run and an information message says they are applied to all
					// subordinate project elements.
					if (getOrdnungsknoten() != null) {
						getOrdnungsknoten().executeAllAnlegenRegeln();
						UiUtils.showMessageDialog(window, tr("Die Regeln zum Anlegen von Arbeitspaketen und Firmenrollen werden auf alle untergeordneten Projektelemente angewendet."), JOptionPane.DEFAULT_OPTION, JOptionPane.INFORMATION_MESSAGE, launcher.getTranslator());
					}
				}
			});
		}

		return buttonAnwenden;
	}

	private String tr(String text) {
		// Every visible text in this panel, including headers, tooltips and dialog texts, goes
		// through the launcher's translator.
		return launcher.getTranslator().translate(text);
	}

	@Override
	public void attributeChanged(final IAbstractPersistentEMPSObject theObject, final String attribute, final Object obj) {
		// Any changed rule triggers a full rebuild from the current node. The selection is saved
		// first because setOrdnungsknoten moves it to the first row, and is then handed back; if
		// nothing was selected before, nothing is selected afterwards and edit and delete are
		// disabled.
		if (theObject instanceof FirmenrolleAnlegenRegel) {
			FirmenrolleAnlegenRegelMitAbhaengigkeit selected = getTabelle().getSelectedObject();
			setOrdnungsknoten(ordnungsknoten);
			selektiereObjektInTabelle(selected);
		}
	}

	@Override
	public void objectCreated(final IAbstractPersistentEMPSObject theObject) {
		// Same rebuild and restore as in attributeChanged, so the table again matches the node's
		// current rule list.
		if (theObject instanceof FirmenrolleAnlegenRegel) {
			FirmenrolleAnlegenRegelMitAbhaengigkeit selected = getTabelle().getSelectedObject();
			setOrdnungsknoten(ordnungsknoten);
			selektiereObjektInTabelle(selected);
		}
	}

	@Override
	public void objectDeleted(final IAbstractPersistentEMPSObject theObject) {
		if (theObject instanceof FirmenrolleAnlegenRegel) {
			FirmenrolleAnlegenRegelMitAbhaengigkeit selected = getTabelle().getSelectedObject();
			// Checked before the rebuild by identity with the map entry for the selected row's id.
			// For example, if the row with rule id 7 is selected and the object stored under 7 is
			// the one deleted, the flag is true and the selection stays where setOrdnungsknoten
			// put it: the first row or none.
			boolean selektierteGeloescht = selected != null && getRegelMap().get(selected.getRegelId()) == theObject;
			// Same rebuild as for attribute changes, so a deleted rule drops out of the table and
			// the earlier selection is restored unless it was the deleted rule.
			setOrdnungsknoten(ordnungsknoten);
			if (!selektierteGeloescht) {
				selektiereObjektInTabelle(selected);
			}
		}
	}

	/**
	 * Wählt das übergebene Objekt in der Tabelle aus und passt Aktivierung und Tooltips der Buttons an.
	 * @param objekt das auszuwählende Objekt oder null für keine Auswahl
	 */
	private void selektiereObjektInTabelle(FirmenrolleAnlegenRegelMitAbhaengigkeit objekt) {
		if (objekt != null) {
			getTabelle().selectObject(objekt);
			// The add button gets the same tooltip in both branches; only edit and delete change
			// their state.
			getButtonHinzufuegen().setToolTipText(tr("Regel anlegen"), tr("Zum Anlegen einer neuen Regel"));
			// An inherited rule belongs to another node, so edit and delete are disabled here,
			// with tooltips that say why.
			if (objekt.isGegerbt()) {
				getButtonBearbeiten().setEnabled(false);
				getButtonBearbeiten().setToolTipText(tr("Regel bearbeiten"), tr("Diese Regel wurde von einem anderen Ordnungsknoten geerbt. Daher kann sie an dieser Stelle nicht bearbeitet werden."));
				getButtonLoeschen().setEnabled(false);
				getButtonLoeschen().setToolTipText(tr("Regel löschen"), tr("Diese Regel wurde von einem anderen Ordnungsknoten geerbt. Daher kann sie an dieser Stelle nicht gelöscht werden."));
			} else {
				getButtonBearbeiten().setEnabled(true);
				getButtonBearbeiten().setToolTipText(tr("Regel bearbeiten"), tr("Zum Bearbeiten der aktuell selektierten Regel"));
				getButtonLoeschen().setEnabled(true);
				getButtonLoeschen().setToolTipText(tr("Regel löschen"), tr("Zum Löschen der aktuell selektierten Regel"));
			}
		}
		else {
			// With no row selected, edit and delete are disabled but keep their normal tooltips.
			getTabelle().selectObject(null);
			getButtonHinzufuegen().setToolTipText(tr("Regel anlegen"), tr("Zum Anlegen einer neuen Regel"));
			getButtonBearbeiten().setEnabled(false);
			getButtonBearbeiten().setToolTipText(tr("Regel bearbeiten"), tr("Zum Bearbeiten der aktuell selektierten Regel"));
			getButtonLoeschen().setEnabled(false);
			getButtonLoeschen().setToolTipText(tr("Regel löschen"), tr("Zum Löschen der aktuell selektierten Regel"));
		}
	}

	private Map<Long, FirmenrolleAnlegenRegel> getRegelMap() {
		if (regelMap == null) {
			// Created on first use, so setOrdnungsknoten and the button actions can call the
			// getter in any order.
			regelMap = new HashMap<>();
		}

		return regelMap;
	}

}
