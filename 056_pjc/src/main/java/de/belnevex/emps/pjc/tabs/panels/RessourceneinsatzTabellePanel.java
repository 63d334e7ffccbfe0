/*
 * Shows the members of a project team in a filterable, multi-select table with their role, planned
 * and booked hours, share and completion, under a bar of count labels and buttons. The constructor
 * builds the layout, and lazy getters create each widget once on first use, so the table, its
 * model and its columns all come into being through getTabelle. Selection changes refresh the
 * filter and selection labels and are passed on to registered TableSelectionListener objects,
 * while model change events keep the total count label current. A dezimal flag, toggled by a
 * button, picks how the hour columns are rendered, and every column shares one HTML tooltip built
 * from the member's role assignments.
 */
package de.belnevex.emps.pjc.tabs.panels;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.Colors;
import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.ui.table.GenericTableBuilder;
import de.belnevex.base.ui.table.model.ColumnDelegate;
import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.base.ui.table.model.ListTableModel;
import de.belnevex.base.ui.table.renderer.types.FormattedDuration;
import de.belnevex.base.ui.table.renderer.types.FormattedIcon;
import de.belnevex.base.ui.table.renderer.types.FormattedNumber;
import de.belnevex.base.ui.table.renderer.types.FormattedString;
import de.belnevex.base.util.Environment;
import de.belnevex.base.util.rrm.components.JMABButton;
import de.belnevex.base.util.rrm.components.JMABLabel;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.JMABScrollPane;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.kontextMenue.AbstractKontextMenueEMPS;
import de.belnevex.emps.base.ui.paam.tableExcelExport.TableExcelExportButton;
import de.belnevex.emps.pjc.Pjc;
import de.belnevex.emps.pjc.tabs.RollenDialog;
import de.belnevex.emps.projectbase.projektteam.ProjektTeamMember;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataCollection.hilfsklassen.PercentValue;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Team;
import de.belnevex.emps.server.dataModel.interfaces.Rollenzuweisung;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Arbeitspaket;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.IAbstractAPZuordnung;
import de.belnevex.base.ui.MeisGraphic;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.ListSelectionModel;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

/**
 * The Environment getters at the end hand out the launcher's translator, graphics and colors, so
 * this panel serves as an Environment for code that asks it for them.
 */
public class RessourceneinsatzTabellePanel extends JMABPanel implements Environment{
	/**
	 * getTooltip lists at most this many role assignments and sums up the rest in a single extra
	 * bullet.
	 */
	private final int MAX_ROLLEN_IN_TOOLTIP = 6; // max. Anzahl der Rollen im Tooltip
	private final LauncherInterface launcher;
	private final Pjc pjc;
	private AscTable<ProjektTeamMember> tabelle;
	private ListTableModel<ProjektTeamMember> model;
	/**
	 * Created lazily by getListeners, so it is never null when read through that getter.
	 */
	private List<TableSelectionListener> listeners;

	private JMABPanel buttonPanel;
	private JMABLabel ressourcenGesamtLabel;
	private JMABLabel ressourcenFilterLabel;
	private JMABLabel ressourcenSelektionLabel;
	private TableExcelExportButton excelExportButton;
	private JMABButton selectAllButton;
	private JMABButton dezimalButton;
	/**
	 * Read by the two hour columns each time they produce a value; false shows durations, true
	 * shows decimal hours.
	 */
	private boolean dezimal = false;

	public RessourceneinsatzTabellePanel(LauncherInterface launcher, Pjc pjc) {
		super(launcher);
		this.launcher = launcher;
		this.pjc = pjc;
		initLayout();
	}

	private void initLayout() {
		// One column and two rows: the button bar at its preferred height on top, and the table's
		// scroll pane filling the rest.
		setLayout(new JxTableLayout(new double[][] {
				{JxTableLayout.FILL},
				{JxTableLayout.PREFERRED, JxTableLayout.FILL}}));
		setBorder(new TitledBorder(tr("Ressourceneinsatz")));

		// getTabelle is first called here, which also builds the model and all column definitions
		// before the excel export button asks for the table.
		JMABScrollPane scollPane = new JMABScrollPane(launcher, getTabelle());
		add(getButtonPanel(), "0,0");
		add(scollPane, "0,1");
	}

	private JMABPanel getButtonPanel() {
		if(buttonPanel == null) {
			buttonPanel = new JMABPanel(launcher);
			// Cells 0, 2 and 4 hold the three labels with gaps of 3 between them, the FILL cell
			// pushes the two buttons to the right, and the export button sits in a fixed cell of
			// 23 by 23.
			buttonPanel.setLayout(new JxTableLayout(new double[][] {
					{JxTableLayout.PREFERRED, 3, JxTableLayout.PREFERRED, 3, JxTableLayout.PREFERRED, JxTableLayout.FILL, JxTableLayout.PREFERRED, JxTableLayout.PREFERRED, 23},
					{23}}));
			buttonPanel.add(getLabelRessourcenGesamt(), "0,0");
			buttonPanel.add(getLabelRessourcenFilter(), "2,0");
			buttonPanel.add(getLabelRessourcenSelektiert(), "4,0");
			buttonPanel.add(getButtonDezimal(), "6,0");
			buttonPanel.add(getButtonSelectAll(), "7,0");
			buttonPanel.add(getButtonExcelExport(), "8,0");
		}

		return buttonPanel;
	}

	private JMABLabel getLabelRessourcenGesamt() {
		if(ressourcenGesamtLabel == null) {
			// Starts at zero; the model listener in getTabelleModel overwrites this text whenever
			// the model changes.
			ressourcenGesamtLabel = new JMABLabel(launcher, tr("Personen/Teams gesamt: 0"));
		}
		return ressourcenGesamtLabel;
	}

	private JMABLabel getLabelRessourcenFilter() {
		if(ressourcenFilterLabel == null) {
			// Stays empty until the selection listener finds rows hidden by the filter.
			ressourcenFilterLabel = new JMABLabel(launcher, "");
		}
		return ressourcenFilterLabel;
	}

	private JMABLabel getLabelRessourcenSelektiert() {
		if(ressourcenSelektionLabel == null) {
			ressourcenSelektionLabel = new JMABLabel(launcher, "");
		}
		return ressourcenSelektionLabel;
	}

	private TableExcelExportButton getButtonExcelExport() {
		if(excelExportButton == null) {
			excelExportButton = new TableExcelExportButton(pjc.getFrame(), launcher);
			// The export button works on this panel's table, which must therefore be built before
			// this call.
			excelExportButton.setTableOfInteresst(getTabelle());
		}
		return excelExportButton;
	}

	private JMABButton getButtonSelectAll() {
		if(selectAllButton == null) {
			selectAllButton = new JMABButton(launcher, tr("Alle selektieren"));
			selectAllButton.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					// After selecting every row, listeners are also notified directly by
					// fireSelectionChanged, not only through the table's selection model.
					getTabelle().selectAll();
					fireSelectionChanged();
				}
			});
		}
		return selectAllButton;
	}

	private JMABButton getButtonDezimal() {
		if(dezimalButton == null) {
			dezimalButton = new JMABButton(launcher, tr("Dauer dezimal"));
			dezimalButton.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					// Zeitdarstellung ändern
					dezimal = !dezimal;
					// Only the flag changes and the table is repainted; the model and its rows
					// stay as they are.
					getTabelle().repaint();
				}
			});
		}
		return dezimalButton;
	}

	/**
	 * Builds the unsorted table with auto filter and column reordering once, attaches the model,
	 * the selection and mouse listeners and the context menu, and returns the same instance on
	 * later calls.
	 */
	public AscTable<ProjektTeamMember> getTabelle() {
		if (tabelle == null) {
			tabelle = new GenericTableBuilder<ProjektTeamMember>(launcher, launcher.getTranslator())
				.sorted(false)
				.reorderingAllowed(true)
				.autoFilter()
				.get();
			tabelle.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
			tabelle.setModel(getTabelleModel());

			// Listener
			tabelle.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
				// The filter label shows the visible row count only while the filter hides rows,
				// e.g. a model of 10 members with 4 visible rows gives the Gefiltert text with 4;
				// if all rows are visible the label is cleared.
				public void valueChanged(javax.swing.event.ListSelectionEvent e) {
					// Anzeige aktualisieren
					if(getTabelleModel().size() > getTabelle().getRowCount())
						getLabelRessourcenFilter().setText(String.format(tr("Gefiltert: %s"), getTabelle().getRowCount()));
					else
						getLabelRessourcenFilter().setText("");

					// Refreshes the selected count, then forwards the change to this panel's own
					// listeners.
					getLabelRessourcenSelektiert().setText(String.format(tr("Selektiert: %s"), getTabelle().getSelectedRowCount()));
					fireSelectionChanged();
				};
			});
			tabelle.addMouseListener(new MouseAdapter() {
				public void mouseClicked(java.awt.event.MouseEvent e) {
					final ProjektTeamMember member = getTabelle().getSelectedObject();
					// The dialog opens only on a double click on a member backed by a person; team
					// members and single clicks do nothing here.
					if(e.getClickCount() == 2
							&& member != null
							&& member.getThePerson() != null) {
						new RollenDialog(
								launcher,
								pjc,
								member);
					}
				};
			});

			// getKontextMenue builds a new menu object, and this is its only call, so the table
			// gets exactly one menu.
			getKontextMenue().setParent(tabelle);
		}

		return tabelle;
	}

	/**
	 * Column order in the model is the order of the addColumn calls: member icon, name, role,
	 * element icon, element number, then the planned and booked sums, share and completion.
	 */
	public ListTableModel<ProjektTeamMember> getTabelleModel() {
		if(model == null) {
			model = new ListTableModel<ProjektTeamMember>();
			model.addColumn(getSpalteMemberIcon());
			model.addColumn(getSpalteMemberName());
			model.addColumn(getSpalteMemberRolle());
			model.addColumn(getSpalteElementIcon());
			model.addColumn(getSpalteElementNummer());

			model.addColumn(getSpalteSummePlan());
			model.addColumn(getSpalteSummeGeleistet());
			model.addColumn(getSpalteProzentAnteil());
			model.addColumn(getSpalteProzentFertigstellungsgrad());

			// Any model change, such as replacing the list of members, updates the total label
			// with the model's size rather than the visible row count.
			model.addTableModelListener(new TableModelListener() {
				public void tableChanged(TableModelEvent e) {
					getLabelRessourcenGesamt().setText(String.format(tr("Personen/Teams gesamt: %s"), getTabelleModel().size()));
				};
			});
		}

		return model;
	}

	private ColumnDelegate<ProjektTeamMember> getSpalteMemberIcon() {
		// Each column below returns an empty FormattedString for a null row and uses getTooltip as
		// its tooltip, so every cell of a row shows the same tooltip.
		final ColumnValue<ProjektTeamMember> result = new ColumnValue<ProjektTeamMember>() {
			@Override
			public Object getValue(ProjektTeamMember e) {
				if(e == null) {
					return new FormattedString("");
				}
				return new FormattedIcon(e.getThePersonIcon());
			}

			@Override
			public String getTooltipText(ProjektTeamMember t) {
				return getTooltip(t);
			}
		};

		return new ColumnDelegate<ProjektTeamMember>(FormattedIcon.class, " ", result);
	}

	private ColumnDelegate<ProjektTeamMember> getSpalteMemberName() {
		final ColumnValue<ProjektTeamMember> result = new ColumnValue<ProjektTeamMember>() {
			@Override
			public Object getValue(ProjektTeamMember e) {
				if(e == null) {
					return new FormattedString("");
				}
				return new FormattedString(e.getName());
			}

			@Override
			public String getTooltipText(ProjektTeamMember t) {
				return getTooltip(t);
			}
		};

		return new ColumnDelegate<ProjektTeamMember>(FormattedString.class, tr("Name"), result);
	}

	private ColumnDelegate<ProjektTeamMember> getSpalteElementIcon() {
		final ColumnValue<ProjektTeamMember> result = new ColumnValue<ProjektTeamMember>() {
			@Override
			public Object getValue(ProjektTeamMember e) {
				if(e == null) {
					return new FormattedString("");
				}
				return new FormattedIcon(e.getTheElementIcon());
			}

			@Override
			public String getTooltipText(ProjektTeamMember t) {
				return getTooltip(t);
			}
		};

		return new ColumnDelegate<ProjektTeamMember>(FormattedIcon.class, " ", result);
	}

	private ColumnDelegate<ProjektTeamMember> getSpalteElementNummer() {
		final ColumnValue<ProjektTeamMember> result = new ColumnValue<ProjektTeamMember>() {
			@Override
			public Object getValue(ProjektTeamMember e) {
				if(e == null) {
					return new FormattedString("");
				}
				return new FormattedString(e.getTopElementNumber());
			}

			@Override
			public String getTooltipText(ProjektTeamMember t) {
				return getTooltip(t);
			}
		};

		return new ColumnDelegate<ProjektTeamMember>(FormattedString.class, tr("Element-Nummer"), result);
	}

	private ColumnDelegate<ProjektTeamMember> getSpalteMemberRolle() {
		final ColumnValue<ProjektTeamMember> result = new ColumnValue<ProjektTeamMember>() {
			@Override
			public Object getValue(ProjektTeamMember e) {
				if(e == null) {
					return new FormattedString("");
				}else if(e.getTopRolle() != null) {
						return new FormattedString(e.getTopRolle().getName());
				}else {
					return new FormattedString(e.getErsatzRolle());
				}
			}

			@Override
			public String getTooltipText(ProjektTeamMember t) {
				return getTooltip(t);
			}
		};

		return new ColumnDelegate<ProjektTeamMember>(FormattedString.class, tr("Rolle"), result);
	}

	private ColumnDelegate<ProjektTeamMember> getSpalteSummePlan() {
		final ColumnValue<ProjektTeamMember> result = new ColumnValue<ProjektTeamMember>() {
			@Override
			public Object getValue(ProjektTeamMember e) {
				if(e == null) {
					return new FormattedString("");
				}
				// With dezimal set, the planned hours become a decimal number with the pattern
				// #00.00, which keeps at least two integer digits and two decimals, e.g. 7.5 hours
				// shows as 07.50.
				if(dezimal) {
					return new FormattedNumber(e.getZuleistendeStdInProjekt().getStundenDezimal(), 4, null, null, new DecimalFormat("#00.00"));
				}else {
					return new FormattedDuration(e.getZuleistendeStdInProjekt(), null, null);
				}
			}

			@Override
			public String getTooltipText(ProjektTeamMember t) {
				return getTooltip(t);
			}
		};

		return new ColumnDelegate<ProjektTeamMember>(FormattedString.class, tr("\u03A3 Plan [h]"), result);
	}

	private ColumnDelegate<ProjektTeamMember> getSpalteSummeGeleistet() {
		final ColumnValue<ProjektTeamMember> result = new ColumnValue<ProjektTeamMember>() {
			@Override
			public Object getValue(ProjektTeamMember e) {
				if(e == null) {
					return new FormattedString("");
				}
				if(dezimal) {
					// Same switch as the plan column, applied to the hours booked in the project.
					return new FormattedNumber(e.getGeleistetInProjekt().getStundenDezimal(), 4, null, null, new DecimalFormat("#00.00"));
				}else {
					return new FormattedDuration(e.getGeleistetInProjekt(), null, null);
				}
			}

			@Override
			public String getTooltipText(ProjektTeamMember t) {
				return getTooltip(t);
			}
		};

		return new ColumnDelegate<ProjektTeamMember>(FormattedString.class, tr("\u03A3 Geleistet [h]"), result);
	}

	private ColumnDelegate<ProjektTeamMember> getSpalteProzentAnteil() {
		final ColumnValue<ProjektTeamMember> result = new ColumnValue<ProjektTeamMember>() {
			@Override
			public Object getValue(ProjektTeamMember e) {
				if(e == null) {
					return new FormattedString("");
				}
				// The share is shown as the text that getString of the share value produces.
				return new FormattedString((e.getAnteilInProjekt().getString()));
			}

			@Override
			public String getTooltipText(ProjektTeamMember t) {
				return getTooltip(t);
			}
		};

		return new ColumnDelegate<ProjektTeamMember>(FormattedString.class, tr("Anteil [%]"), result);
	}

	private ColumnDelegate<ProjektTeamMember> getSpalteProzentFertigstellungsgrad() {
		final ColumnValue<ProjektTeamMember> result = new ColumnValue<ProjektTeamMember>() {
			@Override
			public Object getValue(ProjektTeamMember e) {
				if(e == null) {
					return new FormattedString("");
				}
				FormattedString fs;
				// Values below 1 are drawn green and values of 1 or more orange; the tooltip only
				// reports overbooking for values strictly above 1.0.
				if(e.getFertigstellungsgrad().getValue() < 1) {
					fs = new FormattedString(e.getFertigstellungsgrad().getString(), null, Color.GREEN);
				}else {
					fs = new FormattedString(e.getFertigstellungsgrad().getString(), null, Color.ORANGE);
				}
				return fs;
			}

			@Override
			public String getTooltipText(ProjektTeamMember t) {
				return getTooltip(t);
			}
		};

		return new ColumnDelegate<ProjektTeamMember>(FormattedString.class, tr("FG [%]"), result);
	}

	/**
	 * Erzeugt den Tooltip für eine Tabellenzeile
	 */
	private String getTooltip(ProjektTeamMember e) {
		// Rows are shown without a tooltip when the member is null.
		if(e == null) {
			return "";
		}

		String ueberbucht = "";
		// Überbuchtungs Info am Anfang, falls zutreffend
		if(e.getFertigstellungsgrad().getValue() > 1.0) {
			// The excess above 1.0 is wrapped in a PercentValue and prefixed to the tooltip, e.g.
			// a completion value of 1.25 reports 0.25 over; the name and the excess are set in
			// bold.
			ueberbucht = String.format(tr("%s ist mit %s überbucht "), "<b>" + e.getName() + "</b>", "<b>" + (new PercentValue(e.getFertigstellungsgrad().getValue() - 1.0, false)) + "</b>");
			ueberbucht += "<br><br>";
		}

		final String praeambel1 = String.format(tr("alle Rollen für %s "), "<b>" + e.getName() + "</b>");
		String praeambel2 = "";
		// The double-click hint only appears when the member's element is a ProjektElement.
		if(e.getElem() instanceof ProjektElement) {
			praeambel2 = tr("(Doppelklick für weitere Informationen)");
		}

		// The tooltip is HTML: optional overbooking line, preamble, optional hint, then a bullet
		// list with one entry for each role assignment.
		String s = "<html>" + ueberbucht + praeambel1 + "<br>" + praeambel2 + "<ul type = \"disc\">";
		final ArrayList<Rollenzuweisung> alleRollen = e.getAlleRollen();
		for(int i=0;i<alleRollen.size();i++) {
			// Once the limit is reached the loop adds one summary bullet and stops, e.g. 8
			// assignments list the first 6 and add a bullet for 2 more; with 7 the singular text
			// is used.
			if(i >= MAX_ROLLEN_IN_TOOLTIP) {
				final int nochRollen = alleRollen.size()-MAX_ROLLEN_IN_TOOLTIP;
				String weitereRollenStr;
				if(nochRollen > 1)
					weitereRollenStr = tr("(%s weitere Rollen, Doppelklick für weitere Informationen)");
				else
					weitereRollenStr = tr("(eine weitere Rolle, Doppelklick für weitere Informationen)");

				// The count of remaining roles fills the %s of the plural text; the singular text
				// has no placeholder, so the argument is ignored there.
				s += String.format("<li><b>... </b>" + weitereRollenStr + "</li>", nochRollen);
				break;
			}

			final Rollenzuweisung rz = alleRollen.get(i);
			// The label text depends on the type of the assignment's target object; for any other
			// type both parts stay empty and the bullet shows only the colon.
			final PersistentEMPSObject topElem = rz.getTargetObject();
			String elemName = "";
			String rolle = "";

			if(topElem instanceof IAbstractAPZuordnung) {
				final Arbeitspaket ap = ((IAbstractAPZuordnung)topElem).getArbeitspaket();
				String apName = ap.getName();
				// A work package without a name is labelled with the translated word for work
				// package after its full number.
				apName = apName == null ? tr("Arbeitspaket") : apName;
				elemName = ap.getNummerFull() + " " + apName;
				// For work package targets the role text is the member's booking string, not the
				// assignment's company role.
				rolle = e.getBucherString();
			}else if(topElem instanceof Arbeitspaket) {
				final Arbeitspaket ap = (Arbeitspaket)topElem;
				String apName = ap.getName();
				apName = apName == null ? tr("Arbeitspaket") : apName;
				elemName = ap.getNummerFull() + " " + apName;
				rolle = e.getBucherString();
			}else if(topElem instanceof ProjektElement) {
				final ProjektElement pe = (ProjektElement)topElem;
				elemName = pe.getProjektNummerFull() + " " + pe.getName();
				// For project element targets the role text is the assignment's company role.
				rolle = rz.getFirmenrolle().toString();
			}
			s += "<li>" + elemName + ": <b>" + rolle + "</b></li>";
		}

		// Closes the list and the HTML block opened before the loop.
		s += "</ul></html>";

		return s;
	}

	private AbstractKontextMenueEMPS<ProjektTeamMember> getKontextMenue() {
		return new AbstractKontextMenueEMPS<ProjektTeamMember>(pjc.getFrame(), pjc, launcher) {

			@Override
			public Object transform(Object obj) {
				// Table rows are mapped to the person behind the member, else to the team, and
				// only if neither exists does the base class transform the object.
				if(obj instanceof ProjektTeamMember) {
					final Person p = ((ProjektTeamMember)obj).getThePerson();
					if(p != null) {
						return p;
					}

					final Team t = ((ProjektTeamMember)obj).getTheTeam();
					if(t != null) {
						return t;
					}
				}

				return super.transform(obj);
			}

			protected void kontextMenue(Object obj, int x, int y) {
				if(obj instanceof ProjektTeamMember) {
					final ProjektTeamMember member = (ProjektTeamMember)obj;
					// The action to show all roles is added only for members backed by a person,
					// matching the double-click rule in getTabelle.
					if(member != null
							&& member.getThePerson() != null) {
							add(getActionAlleRollen(member));
					}
				}
			}
		};
	}

	/**
	 * Each call creates a new action bound to the given member; performing it opens a RollenDialog
	 * for that member.
	 */
	private AbstractAction getActionAlleRollen(ProjektTeamMember member) {
		final ProjektTeamMember m = member;
		final AbstractAction alleRollenAction = new AbstractAction() {
			@Override
			public void actionPerformed(ActionEvent e) {
				new RollenDialog(
						launcher,
						pjc,
						m);
			}
		};
		// The action's label is a fixed string and is not passed through tr.
		alleRollenAction.putValue(AbstractAction.NAME, "alle Rollen...");
		alleRollenAction.putValue(AbstractAction.SMALL_ICON, launcher.getGraphic().getIconsForPerson().getPersonRol().getIconSearch());

		return alleRollenAction;
	}

	/**
	 * Every user-facing text of this panel goes through the launcher's translator.
	 */
	private String tr(String text) {
		return launcher.getTranslator().translate(text);
	}

	private List<TableSelectionListener> getListeners() {
		if(listeners == null) {
			listeners = new ArrayList<TableSelectionListener>();
		}

		return listeners;
	}

	/**
	 * Null and duplicate listeners are ignored, so each listener is notified at most once per
	 * change.
	 */
	public void addTableSelectionListener(TableSelectionListener listener) {
		if(listener != null && !getListeners().contains(listener)) {
			getListeners().add(listener);
		}
	}

	/**
	 * Removing a listener that was never added leaves the list unchanged.
	 */
	public void removeTableSelectionListener(TableSelectionListener listener) {
		getListeners().remove(listener);
	}

	/**
	 * Clears every registered listener.
	 */
	public void removeAllTableSelectionListener(TableSelectionListener listener) {
		getListeners().clear();
	}

	/**
	 * Notifies listeners in the order in which they were added.
	 */
	private void fireSelectionChanged() {
		for(TableSelectionListener listener : getListeners()) {
			listener.selectionChanged();
		}
	}

	/**
	 * These three getters hand out the launcher's translator, graphics and colors to callers that
	 * use this panel as an Environment.
	 */
	public Translator getTranslator() {
		return launcher.getTranslator();
	}

	public MeisGraphic getGraphic() {
		return launcher.getGraphic();
	}

	public Colors getColors() {
		return launcher.getColors();
	}
}
