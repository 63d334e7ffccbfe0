/*
 * Shows the work-package creation rules of one Ordnungsknoten in a table, with a read-only detail
 * area, a resources table for the selected rule and buttons to add, edit, delete and apply rules.
 * setOrdnungsknoten fills the table from the node's rule rows, fetches each full rule from the
 * dataserver into regelMap and registers this panel as listener on each rule and on its person and
 * team links. Create, change and delete events for those three types reload the whole node and try
 * to keep the selected row index. selektiereObjektInTabelle keeps the detail fields, the resources
 * table and the edit and delete buttons in step with the selection. Child components are built
 * lazily by their getters, so the getters can be called in any order.
 */
package de.belnevex.emps.projectbase.einstellungen.anlegenRegel;

import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.ui.table.GenericTableBuilder;
import de.belnevex.base.ui.table.model.ColumnDelegate;
import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.base.ui.table.model.ListTableModel;
import de.belnevex.base.ui.table.renderer.types.FormattedBoolean;
import de.belnevex.base.ui.table.renderer.types.FormattedDouble;
import de.belnevex.base.ui.table.renderer.types.FormattedString;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABButtonLesendGleichKeinRecht;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.JMABScrollPane;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.UiUtils;
import de.belnevex.emps.projectbase.einstellungen.anlegenRegel.base.RessourcenPanel;
import de.belnevex.emps.projectbase.einstellungen.anlegenRegel.base.TextfelderPanel;
import de.belnevex.emps.projectbase.einstellungen.anlegenRegel.dialog.ArbeitspaketAnlegenRegelDialog;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.projekte.knoten.Ordnungsknoten;
import de.belnevex.emps.server.dataModel.projekte.knoten.anlegenRegel.ArbeitspaketAnlegenRegel;
import de.belnevex.emps.server.dataModel.projekte.knoten.anlegenRegel.ArbeitspaketAnlegenRegelMitAbhaengigkeit;
import de.belnevex.emps.server.dataModel.projekte.knoten.anlegenRegel.XArbeitspaketAnlegenRegelPerson;
import de.belnevex.emps.server.dataModel.projekte.knoten.anlegenRegel.XArbeitspaketAnlegenRegelTeam;

import java.awt.Color;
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
 * Panel that is also a dataserver listener, so it can reload itself when rules or their person and
 * team links change.
 */
public class ArbeitspaketAnlegenRegelPanel extends JMABPanel implements EMPSObjectListener {

	private static final long serialVersionUID = 2246294248858939609L;

	/**
	 * Used for the dataserver, the translator and the icons; module and window are only passed on
	 * to the rule dialog and message boxes.
	 */
	private final LauncherInterface launcher;
	private final ModuleInterface module;
	private final Window window;

	/**
	 * Table rows are the rule rows of the node, whose getRegelId is the key into regelMap.
	 */
	private AscTable<ArbeitspaketAnlegenRegelMitAbhaengigkeit> tabelle;
	private ListTableModel<ArbeitspaketAnlegenRegelMitAbhaengigkeit> model;

	private TextfelderPanel textFelderPanel;
	private RessourcenPanel ressourcenPanel;

	private JMABButtonLesendGleichKeinRecht buttonHinzufuegen;
	private JMABButtonLesendGleichKeinRecht buttonBearbeiten;
	private JMABButtonLesendGleichKeinRecht buttonLoeschen;
	private JMABButtonLesendGleichKeinRecht buttonAnwenden;

	/**
	 * Node whose rules are shown; null when none is set, in which case the apply button does
	 * nothing.
	 */
	private Ordnungsknoten ordnungsknoten;
	/**
	 * Full rule objects by rule id, filled in setOrdnungsknoten and read by the count columns, the
	 * dialogs and the detail area.
	 */
	private Map<Long, ArbeitspaketAnlegenRegel> regelMap;


	/**
	 * The panel registers with the dataserver before the layout is built; the listener callbacks
	 * still work then, because getTabelle creates the table on first use.
	 */
	public ArbeitspaketAnlegenRegelPanel(LauncherInterface launcher, ModuleInterface module, Window window) {
		super(launcher);

		this.launcher = launcher;
		this.module = module;
		this.window = window;

		this.launcher.getDataserver().addEMPSObjectListener(this);

		initLayout();
	}

	@Override
	public void setEMPSModulAbbildId(String id, ModulabbildArgs... args) {
		// Passes the same id and arguments on to the table, both sub-panels and all four buttons,
		// since each of them is a JMAB component with its own setEMPSModulAbbildId.
		super.setEMPSModulAbbildId(id, args);
		getTabelle().setEMPSModulAbbildId(id, args);
		getTextFeldPanel().setEMPSModulAbbildId(id, args);
		getRessourcenPanel().setEMPSModulAbbildId(id, args);
		getButtonHinzufuegen().setEMPSModulAbbildId(id, args);
		getButtonBearbeiten().setEMPSModulAbbildId(id, args);
		getButtonAnwenden().setEMPSModulAbbildId(id, args);
		getButtonLoeschen().setEMPSModulAbbildId(id, args);
	}

	/**
	 * Button column is 23 wide with four 23-high rows and a fill row below. The main grid has
	 * columns 350, a 3 gap, fill and preferred, and rows 250, a 3 gap and preferred.
	 */
	private void initLayout() {
		JMABPanel buttonsPanel = new JMABPanel(launcher);
		buttonsPanel.setLayout(new JxTableLayout(new double[][] {
			{ 23 },
			{ 23, 23, 23, 23, JxTableLayout.FILL }
		}));

		buttonsPanel.add(getButtonHinzufuegen(), "0,0");
		buttonsPanel.add(getButtonBearbeiten(), "0,1");
		buttonsPanel.add(getButtonLoeschen(), "0,2");
		buttonsPanel.add(getButtonAnwenden(), "0,3");

		setLayout(new JxTableLayout(new double[][] {
			{ 350, 3, JxTableLayout.FILL, JxTableLayout.PREFERRED },
			{ 250, 3, JxTableLayout.PREFERRED }
		}));

		JMABScrollPane scrollPane = new JMABScrollPane(launcher, getTabelle());
		// "0,0,2,0" spans the scroll pane over columns 0 to 2 of the top row; the detail panels
		// sit in row 2 on either side of the gap column, and the buttons sit in column 3 beside
		// the table.
		add(scrollPane, "0,0,2,0");
		add(getTextFeldPanel(), "0,2");
		add(getRessourcenPanel(), "2,2");
		add(buttonsPanel, "3,0");
	}


	private Ordnungsknoten getOrdnungsknoten() {
		return ordnungsknoten;
	}


	/**
	 * Clears the detail fields, the resources table and the rule table before storing the new
	 * node. On null it returns right after clearing, without loading rows or changing the
	 * selection.
	 */
	public void setOrdnungsknoten(Ordnungsknoten ordnungsknoten) {
		getTextFeldPanel().clear();
		getRessourcenPanel().getTabelleModel().clear();
		getTabelleModel().clear();

		this.ordnungsknoten = ordnungsknoten;

		if(ordnungsknoten == null) {
			return;
		}

		// Each row is looked up on the dataserver by its rule id, so the panel holds both the row
		// and the full rule.
		final List<ArbeitspaketAnlegenRegelMitAbhaengigkeit> list = ordnungsknoten.getArbeitspaketAnlegenRegelnMitAbhaengigkeit();
		for(ArbeitspaketAnlegenRegelMitAbhaengigkeit regelMitAbhaengigkeit : list) {
			ArbeitspaketAnlegenRegel regel = (ArbeitspaketAnlegenRegel) launcher.getDataserver().getObject(regelMitAbhaengigkeit.getRegelId());
			// The map entry is stored before the row is added, because the person and team count
			// columns read regelMap for every row they render.
			getRegelMap().put(regelMitAbhaengigkeit.getRegelId(), regel);

			// Listening on the rule and on each of its person and team links makes adding or
			// removing an assigned resource reload the table as well.
			regel.addEMPSObjectListener(this);
			for(XArbeitspaketAnlegenRegelPerson verknuepfung : regel.getListXArbeitspaketAnlegenRegelPerson()) {
				verknuepfung.addEMPSObjectListener(this);
			}

			for(XArbeitspaketAnlegenRegelTeam verknuepfung : regel.getListXArbeitspaketAnlegenRegelTeam()) {
				verknuepfung.addEMPSObjectListener(this);
			}

			getTabelleModel().add(regelMitAbhaengigkeit);
		}


		// Selects the first row after loading, or clears the detail area and disables edit and
		// delete when the node has no rules.
		if(getTabelleModel().getRowCount() > 0) {
			selektiereObjektInTabelle(getTabelleModel().get(0));
		} else {
			selektiereObjektInTabelle(null);
		}
	}

	private AscTable<ArbeitspaketAnlegenRegelMitAbhaengigkeit> getTabelle() {
		if(tabelle == null) {
			// Unsorted table with reorderable columns and an auto filter; the builder result is
			// cast to the row type used by the model.
			tabelle = (AscTable<ArbeitspaketAnlegenRegelMitAbhaengigkeit>) new GenericTableBuilder(launcher, launcher.getTranslator()).sorted(false).reorderingAllowed(true).autoFilter().get();
			tabelle.setModel(getTabelleModel());
			tabelle.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
			// Single selection keeps one rule in the detail area at a time.
			tabelle.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			tabelle.addMouseListener(new MouseAdapter() {
				@Override
				public void mouseClicked(MouseEvent me) {
					// Every click, single or double, first copies the clicked rule into the detail
					// area.
					ArbeitspaketAnlegenRegelMitAbhaengigkeit selected = getTabelle().getSelectedObject();
					selektiereObjektInTabelle(selected);

					// A double left-click opens the edit dialog only for a rule that is not
					// inherited; for an inherited row (isGegerbt true) the click only selects it.
					if(me.getClickCount() == 2 && SwingUtilities.isLeftMouseButton(me) && selected != null && selected.isGegerbt() == false) {
						new ArbeitspaketAnlegenRegelDialog(launcher, module, window, getRegelMap().get(selected.getRegelId()));
					}
				}
			});
		}

		return tabelle;
	}

	/**
	 * The order of addColumn calls is the column order of the table, ten columns from node name to
	 * email flag.
	 */
	public ListTableModel<ArbeitspaketAnlegenRegelMitAbhaengigkeit> getTabelleModel() {
		if(model == null) {
			model = new ListTableModel<ArbeitspaketAnlegenRegelMitAbhaengigkeit>();
			model.addColumn(getSpalteOrdnungsknoten());
			model.addColumn(getSpalteGeerbt());
			model.addColumn(getSpalteProjektelement());
			model.addColumn(getSpalteArbeitspaket());
			model.addColumn(getSpalteArbeitspaketVerantwortlicher());
			model.addColumn(getSpalteAnzahlPersonen());
			model.addColumn(getSpalteAnzahlTeams());
			model.addColumn(getSpaltePlanstunden());
			model.addColumn(getSpalteBuchungsbeschraenkt());
			model.addColumn(getSpalteEmail());
		}

		return model;
	}

	private ColumnDelegate<ArbeitspaketAnlegenRegelMitAbhaengigkeit> getSpalteOrdnungsknoten() {
		ColumnValue<ArbeitspaketAnlegenRegelMitAbhaengigkeit> result = new ColumnValue<ArbeitspaketAnlegenRegelMitAbhaengigkeit>() {
			@Override
			public Object getValue(ArbeitspaketAnlegenRegelMitAbhaengigkeit e) {
				// Rows whose isGueltig is false use the five-argument FormattedString with
				// Color.DARK_GRAY; the node, project element, work package and both count columns
				// use the same split.
				if(e.isGueltig() == false) {
					return new FormattedString(e.getOrdnungsknoten(), 2, Color.DARK_GRAY, null, 2);
				} else {
					return new FormattedString(e.getOrdnungsknoten());
				}
			}
		};
		return new ColumnDelegate<ArbeitspaketAnlegenRegelMitAbhaengigkeit>(FormattedString.class, tr("Ordnungsknoten"), result);
	}

	private ColumnDelegate<ArbeitspaketAnlegenRegelMitAbhaengigkeit> getSpalteGeerbt() {
		ColumnValue<ArbeitspaketAnlegenRegelMitAbhaengigkeit> result = new ColumnValue<ArbeitspaketAnlegenRegelMitAbhaengigkeit>() {
			@Override
			public Object getValue(ArbeitspaketAnlegenRegelMitAbhaengigkeit e) {
				// Three cases: inherited and valid shows "geerbt", inherited and not valid shows
				// "geerbt | überschrieben" in dark grey, and a rule of this node itself shows an
				// empty string whatever its validity.
				if(e.isGegerbt() == true && e.isGueltig() == true) {
					return new FormattedString(tr("geerbt"));
				} else if(e.isGegerbt() == true && e.isGueltig() == false) {
					return new FormattedString(tr("geerbt | überschrieben"), 2, Color.DARK_GRAY, null, 2);
				} else {
					return new FormattedString("");
				}
			}
		};
		return new ColumnDelegate<ArbeitspaketAnlegenRegelMitAbhaengigkeit>(FormattedString.class, tr("Geerbte Regel"), result);
	}

	private ColumnDelegate<ArbeitspaketAnlegenRegelMitAbhaengigkeit> getSpalteProjektelement() {
		ColumnValue<ArbeitspaketAnlegenRegelMitAbhaengigkeit> result = new ColumnValue<ArbeitspaketAnlegenRegelMitAbhaengigkeit>() {
			@Override
			public Object getValue(ArbeitspaketAnlegenRegelMitAbhaengigkeit e) {
				if(e.isGueltig() == true) {
					return new FormattedString(e.getProjektelement());
				} else {
					return new FormattedString(e.getProjektelement(), 2, Color.DARK_GRAY, null, 2);
				}
			}
		};
		return new ColumnDelegate<ArbeitspaketAnlegenRegelMitAbhaengigkeit>(FormattedString.class, tr("Projektelement"), result);
	}

	private ColumnDelegate<ArbeitspaketAnlegenRegelMitAbhaengigkeit> getSpalteArbeitspaket() {
		ColumnValue<ArbeitspaketAnlegenRegelMitAbhaengigkeit> result = new ColumnValue<ArbeitspaketAnlegenRegelMitAbhaengigkeit>() {
			@Override
			public Object getValue(ArbeitspaketAnlegenRegelMitAbhaengigkeit e) {
				if(e.isGueltig() == true) {
					// Number and name are joined by one space, so number "3" with name "Planung"
					// shows as "3 Planung".
					return new FormattedString(e.getArbeitspaketNummer() + " " + e.getArbeitspaketBezeichnung());
				} else {
					return new FormattedString(e.getArbeitspaketNummer() + " " + e.getArbeitspaketBezeichnung(), 2, Color.DARK_GRAY, null, 2);
				}
			}
		};
		return new ColumnDelegate<ArbeitspaketAnlegenRegelMitAbhaengigkeit>(FormattedString.class, tr("Arbeitspaket"), result);
	}

	private ColumnDelegate<ArbeitspaketAnlegenRegelMitAbhaengigkeit> getSpalteArbeitspaketVerantwortlicher() {
		ColumnValue<ArbeitspaketAnlegenRegelMitAbhaengigkeit> result = new ColumnValue<ArbeitspaketAnlegenRegelMitAbhaengigkeit>() {
			@Override
			public Object getValue(ArbeitspaketAnlegenRegelMitAbhaengigkeit e) {
				// Unlike the columns above, this column and the three after it have no dark grey
				// form for invalid rows.
				return new FormattedString(e.getArbeitspaketVerantwortlicherString());
			}
		};
		return new ColumnDelegate<ArbeitspaketAnlegenRegelMitAbhaengigkeit>(FormattedString.class, tr("AP-Verantwortlicher"), result);
	}

	private ColumnDelegate<ArbeitspaketAnlegenRegelMitAbhaengigkeit> getSpalteAnzahlPersonen() {
		ColumnValue<ArbeitspaketAnlegenRegelMitAbhaengigkeit> result = new ColumnValue<ArbeitspaketAnlegenRegelMitAbhaengigkeit>() {
			@Override
			public Object getValue(ArbeitspaketAnlegenRegelMitAbhaengigkeit e) {
				if(e.isGueltig() == true) {
					// Counts come from the full rule in regelMap, not from the row, so they depend
					// on setOrdnungsknoten having stored that rule id.
					return new FormattedString(String.valueOf(getRegelMap().get(e.getRegelId()).getPersons().size()));
				} else {
					return new FormattedString(String.valueOf(getRegelMap().get(e.getRegelId()).getPersons().size()), 2, Color.DARK_GRAY, null, 2);
				}
			}
		};
		return new ColumnDelegate<ArbeitspaketAnlegenRegelMitAbhaengigkeit>(FormattedString.class, tr("Anzahl Personen"), result);
	}

	private ColumnDelegate<ArbeitspaketAnlegenRegelMitAbhaengigkeit> getSpalteAnzahlTeams() {
		ColumnValue<ArbeitspaketAnlegenRegelMitAbhaengigkeit> result = new ColumnValue<ArbeitspaketAnlegenRegelMitAbhaengigkeit>() {
			@Override
			public Object getValue(ArbeitspaketAnlegenRegelMitAbhaengigkeit e) {
				if(e.isGueltig() == true) {
					return new FormattedString(String.valueOf(getRegelMap().get(e.getRegelId()).getTeams().size()));
				} else {
					return new FormattedString(String.valueOf(getRegelMap().get(e.getRegelId()).getTeams().size()), 2, Color.DARK_GRAY, null, 2);
				}
			}
		};
		return new ColumnDelegate<ArbeitspaketAnlegenRegelMitAbhaengigkeit>(FormattedString.class, tr("Anzahl Teams"), result);
	}

	private ColumnDelegate<ArbeitspaketAnlegenRegelMitAbhaengigkeit> getSpaltePlanstunden() {
		ColumnValue<ArbeitspaketAnlegenRegelMitAbhaengigkeit> result = new ColumnValue<ArbeitspaketAnlegenRegelMitAbhaengigkeit>() {
			@Override
			public Object getValue(ArbeitspaketAnlegenRegelMitAbhaengigkeit e) {
				// Planned hours are wrapped in FormattedDouble and the two flags in
				// FormattedBoolean, each with null for both extra arguments.
				return new FormattedDouble(e.getArbeitspaketPlanstunden(), null, null);
			}
		};
		return new ColumnDelegate<ArbeitspaketAnlegenRegelMitAbhaengigkeit>(FormattedDouble.class, tr("Planstunden"), result);
	}

	private ColumnDelegate<ArbeitspaketAnlegenRegelMitAbhaengigkeit> getSpalteBuchungsbeschraenkt() {
		ColumnValue<ArbeitspaketAnlegenRegelMitAbhaengigkeit> result = new ColumnValue<ArbeitspaketAnlegenRegelMitAbhaengigkeit>() {
			@Override
			public Object getValue(ArbeitspaketAnlegenRegelMitAbhaengigkeit e) {
				return new FormattedBoolean(e.isArbeitspaketBuchungsbeschraenkt(), null, null);
			}
		};
		return new ColumnDelegate<ArbeitspaketAnlegenRegelMitAbhaengigkeit>(FormattedBoolean.class, tr("Buchungsbeschränkung"), result);
	}

	private ColumnDelegate<ArbeitspaketAnlegenRegelMitAbhaengigkeit> getSpalteEmail() {
		ColumnValue<ArbeitspaketAnlegenRegelMitAbhaengigkeit> result = new ColumnValue<ArbeitspaketAnlegenRegelMitAbhaengigkeit>() {
			@Override
			public Object getValue(ArbeitspaketAnlegenRegelMitAbhaengigkeit e) {
				return new FormattedBoolean(e.isEmailEnabled(), null, null);
			}
		};
		return new ColumnDelegate<ArbeitspaketAnlegenRegelMitAbhaengigkeit>(FormattedBoolean.class, tr("Email"), result);
	}

	/**
	 * The text panel only shows the selected rule here: every field is made read-only and the
	 * check box is disabled, and editing happens in the rule dialog.
	 */
	private TextfelderPanel getTextFeldPanel() {
		if(textFelderPanel == null) {
			textFelderPanel = new TextfelderPanel(launcher, module, window);
			textFelderPanel.getTextFeldOrdnungsknoten().setEditable(false);
			textFelderPanel.getTextFeldProjektelement().setEditable(false);
			textFelderPanel.getTextFeldArbeitspaketNummer().setEditable(false);
			textFelderPanel.getTextFeldArbeitspaketBezeichnung().setEditable(false);
			textFelderPanel.getTextFeldArbeitspaketPlanstunden().setEditable(false);
			textFelderPanel.getCheckBoxBuchungsbeschraenkt().setEnabled(false);
			textFelderPanel.getSearchPersonPanelApVerantwortlicher().setEditable(false);
		}

		return textFelderPanel;
	}

	private RessourcenPanel getRessourcenPanel() {
		if(ressourcenPanel == null) {
			// Holds the persons and then the teams of the selected rule, refilled by
			// selektiereObjektInTabelle.
			ressourcenPanel = new RessourcenPanel(launcher);
		}

		return ressourcenPanel;
	}

	private JMABButtonLesendGleichKeinRecht getButtonHinzufuegen() {
		if(buttonHinzufuegen == null) {
			buttonHinzufuegen = new JMABButtonLesendGleichKeinRecht(launcher, launcher.getGraphic().getIconsForNavigation().getAdd());
			buttonHinzufuegen.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					// Opens the dialog with the current node, so a new rule is created for the
					// node being shown.
					new ArbeitspaketAnlegenRegelDialog(launcher, module, window, getOrdnungsknoten());
				}
			});
		}

		return buttonHinzufuegen;
	}

	private JMABButtonLesendGleichKeinRecht getButtonBearbeiten() {
		if(buttonBearbeiten == null) {
			buttonBearbeiten = new JMABButtonLesendGleichKeinRecht(launcher, launcher.getGraphic().getIconsForNavigation().getEdit());
			buttonBearbeiten.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					// Looks up the full rule by the selected row's rule id; the dialog opens only
					// when the map has that rule.
					ArbeitspaketAnlegenRegel regel = getRegelMap().get(getTabelle().getSelectedObject().getRegelId());
					if(regel != null) {
						new ArbeitspaketAnlegenRegelDialog(launcher, module, window, regel);
					}
				}
			});
		}

		return buttonBearbeiten;
	}

	private JMABButtonLesendGleichKeinRecht getButtonLoeschen() {
		if(buttonLoeschen == null) {
			buttonLoeschen = new JMABButtonLesendGleichKeinRecht(launcher, launcher.getGraphic().getIconsForNavigation().getDelete());
			buttonLoeschen.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					// Asks first; any answer other than YES leaves the rule untouched.
					int res = UiUtils.showMessageDialog(window, tr("Soll die Regel gelöscht werden?"), JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, launcher.getTranslator());

					if(res == JOptionPane.YES_OPTION) {
						// Nothing is removed when no row is selected.
						if(getTabelle().getSelectedObject() != null) {
							// The rule is removed on the server. The listener callback then
							// rebuilds the table, and afterwards the first row is selected if one
							// is left.
							getRegelMap().get(getTabelle().getSelectedObject().getRegelId()).removeFromSystem();
							selektiereObjektInTabelle(getTabelleModel().getRowCount() > 0 ? getTabelleModel().get(0) : null);
						}
					}
				}
			});
		}

		return buttonLoeschen;
	}

	private JMABButtonLesendGleichKeinRecht getButtonAnwenden() {
		if(buttonAnwenden == null) {
			buttonAnwenden = new JMABButtonLesendGleichKeinRecht(launcher, launcher.getGraphic().getIconsForAnything().getZahnrad());
			// Tool tip states that all valid rules run for the projects under this node.
			buttonAnwenden.setToolTipText(tr("Regeln anwenden"), tr("Für die Projekte unter diesem Ordnungsknoten werden alle gültigen Regeln ausgeführt."));
			buttonAnwenden.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					// Without a node the button does nothing; otherwise the node runs its rules
					// and an information box follows.
					if(getOrdnungsknoten() != null) {
						getOrdnungsknoten().executeAllAnlegenRegeln();
						UiUtils.showMessageDialog(window, tr("Die Regeln zum Anlegen von Arbeitspaketen und Firmenrollen werden auf alle untergeordneten Projektelemente angewendet."), JOptionPane.DEFAULT_OPTION, JOptionPane.INFORMATION_MESSAGE, launcher.getTranslator());
					}
				}
			});
		}

		return buttonAnwenden;
	}

	/**
	 * Every label, tool tip and message in this panel passes through the launcher's translator.
	 */
	private String tr(String text) {
		return launcher.getTranslator().translate(text);
	}

	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object obj) {
		if(theObject instanceof ArbeitspaketAnlegenRegel || theObject instanceof XArbeitspaketAnlegenRegelPerson || theObject instanceof XArbeitspaketAnlegenRegelTeam) {
			// Remembers the selected row index, reloads the whole node, then selects whatever row
			// now stands at that index. If row 2 was selected and row 0 is removed, the row that
			// was at 3 becomes selected.
			int index = getTabelle().getSelectedRow();
			setOrdnungsknoten(ordnungsknoten);
			selektiereObjektInTabelle(getTabelle().getObjectAtRow(index));
		}
	}

	@Override
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
		if(theObject instanceof ArbeitspaketAnlegenRegel || theObject instanceof XArbeitspaketAnlegenRegelPerson || theObject instanceof XArbeitspaketAnlegenRegelTeam) {
			int index = getTabelle().getSelectedRow();
			setOrdnungsknoten(ordnungsknoten);
			selektiereObjektInTabelle(getTabelle().getObjectAtRow(index));
		}
	}

	@Override
	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
		if(theObject instanceof ArbeitspaketAnlegenRegel || theObject instanceof XArbeitspaketAnlegenRegelPerson || theObject instanceof XArbeitspaketAnlegenRegelTeam) {
			int index = getTabelle().getSelectedRow();
			setOrdnungsknoten(ordnungsknoten);
			selektiereObjektInTabelle(getTabelle().getObjectAtRow(index));
		}
	}

	/**
	 * Copies one rule row into the detail area and the resources table and sets the edit and
	 * delete buttons; null clears all of it.
	 */
	private void selektiereObjektInTabelle(ArbeitspaketAnlegenRegelMitAbhaengigkeit objekt) {
		if(objekt != null) {
			getTabelle().selectObject(objekt);

			String ordnungsknotenName = objekt.getOrdnungsknoten();
			// Marks inherited rules in the node field, e.g. "Bereich A" becomes "Bereich A
			// (geerbt)", or "Bereich A (geerbt | überschrieben)" when the inherited rule is not
			// valid.
			if(objekt.isGegerbt() == true && objekt.isGueltig() == true) {
				 ordnungsknotenName = ordnungsknotenName + " (geerbt)";
			} else if(objekt.isGegerbt() == true && objekt.isGueltig() == false) {
				ordnungsknotenName = ordnungsknotenName + " (geerbt | überschrieben)";
			}
			getTextFeldPanel().getTextFeldOrdnungsknoten().setValue(ordnungsknotenName);
			getTextFeldPanel().getTextFeldProjektelement().setValue(objekt.getProjektelement());
			getTextFeldPanel().getTextFeldArbeitspaketNummer().setValue(objekt.getArbeitspaketNummer());
			getTextFeldPanel().getTextFeldArbeitspaketBezeichnung().setValue(objekt.getArbeitspaketBezeichnung());
			getTextFeldPanel().getTextFeldArbeitspaketPlanstunden().setValue(objekt.getArbeitspaketPlanstunden());
			getTextFeldPanel().getCheckBoxBuchungsbeschraenkt().setSelected(objekt.isArbeitspaketBuchungsbeschraenkt());
			getTextFeldPanel().getSearchPersonPanelApVerantwortlicher().setText(objekt.getArbeitspaketVerantwortlicherString());

			// Clears the resources table first so the rules shown before are not mixed in, then
			// adds persons followed by teams.
			getRessourcenPanel().getTabelleModel().clear();
			ArbeitspaketAnlegenRegel regel = getRegelMap().get(objekt.getRegelId());
			getRessourcenPanel().getTabelleModel().addAll(regel.getPersons());
			getRessourcenPanel().getTabelleModel().addAll(regel.getTeams());

			// The add button stays enabled in every case; only its tool tip is set again.
			getButtonHinzufuegen().setToolTipText(tr("Regel anlegen"), tr("Zum Anlegen einer neuen Regel"));

			// An inherited rule can be neither edited nor deleted here, so both buttons are
			// disabled and their tool tips give the reason.
			if(objekt.isGegerbt() == true) {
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
		} else {
			// Null branch: clears the table selection, empties every field and the resources table
			// and disables edit and delete.
			getTabelle().selectObject(null);
			getTextFeldPanel().getTextFeldOrdnungsknoten().setValue(null);
			getTextFeldPanel().getTextFeldProjektelement().setValue(null);
			getTextFeldPanel().getTextFeldArbeitspaketNummer().setValue(null);
			getTextFeldPanel().getTextFeldArbeitspaketBezeichnung().setValue(null);
			getTextFeldPanel().getTextFeldArbeitspaketPlanstunden().setValue(null);
			getTextFeldPanel().getCheckBoxBuchungsbeschraenkt().setSelected(false);
			getTextFeldPanel().getSearchPersonPanelApVerantwortlicher().setText(null);

			getRessourcenPanel().getTabelleModel().clear();

			getButtonHinzufuegen().setToolTipText(tr("Regel anlegen"), tr("Zum Anlegen einer neuen Regel"));

			getButtonBearbeiten().setEnabled(false);
			getButtonBearbeiten().setToolTipText(tr("Regel bearbeiten"), tr("Zum Bearbeiten der aktuell selektierten Regel"));

			getButtonLoeschen().setEnabled(false);
			getButtonLoeschen().setToolTipText(tr("Regel löschen"), tr("Zum Löschen der aktuell selektierten Regel"));
		}
	}

	/**
	 * Created on first use and only added to; entries for the rules of the current node are
	 * replaced on each reload.
	 */
	private Map<Long, ArbeitspaketAnlegenRegel> getRegelMap() {
		if(regelMap == null) {
			regelMap = new HashMap<Long, ArbeitspaketAnlegenRegel>();
		}

		return regelMap;
	}
}
