/*
 * Shows a dialog listing every role assignment of one project team member, with an Excel export
 * button for the table. The constructor fills the table model and opens the dialog at once, but
 * only when the member and its person are present. The table, its model, its scroll pane, the
 * dialog and the export button are each built lazily on first access. The export button is bound
 * to that same table instance. Each row's number and name columns depend on the runtime type of
 * the assignment's target object. The role column falls back to fixed translated labels when no
 * company role is set.
 */
package de.belnevex.emps.pjc.tabs;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.Colors;
import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.ui.table.GenericTableBuilder;
import de.belnevex.base.ui.table.model.ColumnDelegate;
import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.base.ui.table.model.ListTableModel;
import de.belnevex.base.ui.table.renderer.types.FormattedIcon;
import de.belnevex.base.ui.table.renderer.types.FormattedString;
import de.belnevex.base.util.Environment;
import de.belnevex.base.util.rrm.components.JMABScrollPane;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.IconRenderer;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.AdmileoDialog;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.DoActionListener;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.buttonPanel.AdmileoDialogActionPanelType;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.constants.CommandActions;
import de.belnevex.emps.base.ui.paam.tableExcelExport.TableExcelExportButton;
import de.belnevex.emps.projectbase.projektteam.ProjektTeamMember;
import de.belnevex.emps.server.dataModel.interfaces.Rollenzuweisung;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungPerson;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Arbeitspaket;

import java.awt.Dimension;
import java.util.ArrayList;

import javax.swing.ListSelectionModel;

public class RollenDialog implements Environment
{

    private final LauncherInterface launcher;
    private final ModuleInterface module;
	private final ProjektTeamMember teamMember;

	private AdmileoDialog dialog;

	private AscTable<Rollenzuweisung> tabelle;
	private ListTableModel<Rollenzuweisung> tabellenModell;
	private JMABScrollPane scrollPane;

	private TableExcelExportButton excelExportButton;

	/**
	 * Building an instance is enough to show the dialog. No separate call is needed.
	 */
	public RollenDialog(LauncherInterface launcher, ModuleInterface module, ProjektTeamMember teamMember) {


        this.launcher = launcher;
        this.module = module;
		this.teamMember = teamMember;

		// Without a member or a person no dialog is created, so later code may assume both are
		// non-null.
		if (teamMember != null && teamMember.getThePerson() != null) {
            getTabelleModel().addAll(teamMember.getAlleRollen());

			showDialog();
        }
    }

    private void showDialog()
    {
		String topElement = teamMember.getElem().getNummerUndName();
		getDialog().setTitle(String.format(tr("Rollen für %s"), getNamePerson()), topElement);
		getDialog().setIcon(getGraphic().getIconsForPerson().getPersonRol());
		// Two columns, fill width and 23 pixels, and two rows, 23 pixels and fill height. The
		// table spans both rows of column 0, and the export button sits in the small top-right
		// cell.
		getDialog().getMainPanel().setLayout(new JxTableLayout(new double[][] { { JxTableLayout.FILL, 23 }, { 23, JxTableLayout.FILL } }));
		getDialog().getMainPanel().add(getTabellePanel(), "0,0,0,1");
		getDialog().getMainPanel().add(getButtonExcelExport(), "1,0");

		getDialog().setPreferredSize(new Dimension(600,450));
		getDialog().setAdmileoDialogActionPanelType(AdmileoDialogActionPanelType.SCHLIESSEN_ACTION_PANEL);
		// The close action hides and disposes the dialog. Any command passed in gets this same
		// treatment.
		getDialog().addDoActionListenerList(new DoActionListener() {
			@Override
			public void doActionAndDispose(CommandActions commandAction) {
				closeDialog();
			}
		});
		getDialog().setSpaceArroundMainPanel(true);

		getDialog().pack();
		getDialog().removeDefaultButton();
		getDialog().registerDefaultButton();
		getDialog().setVisible(true);
    }

	private AdmileoDialog getDialog() {
		if (dialog == null) {
			dialog = new AdmileoDialog(module.getFrame(), module, launcher);
		}

		return dialog;
	}

	private void closeDialog() {
		getDialog().setVisible(false);
		getDialog().dispose();
	}

	private TableExcelExportButton getButtonExcelExport() {
		if (excelExportButton == null) {
			excelExportButton = new TableExcelExportButton(module.getFrame(), launcher);
			// Export reads from the table returned by getTabelle, so it covers the rows and
			// columns shown there.
			excelExportButton.setTableOfInteresst(getTabelle());
		}
		return excelExportButton;
	}

	private JMABScrollPane getTabellePanel() {
		if (this.scrollPane == null) {
			this.scrollPane = new JMABScrollPane(launcher, getTabelle());
        }
		return this.scrollPane;
    }

	/**
	 * The table is unsorted and allows column reordering, auto-filtering and only single row
	 * selection.
	 */
	private AscTable<Rollenzuweisung> getTabelle() {
		if (this.tabelle  == null) {
			this.tabelle  = new GenericTableBuilder<Rollenzuweisung>(launcher, launcher.getTranslator())
				.sorted(false)
				.reorderingAllowed(true)
				.autoFilter()
				.get();
			// This call also creates the model and its columns if the constructor has not already
			// done so.
			this.tabelle.setModel(getTabelleModel());
			this.tabelle.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        }
		return this.tabelle;
    }

	private ListTableModel<Rollenzuweisung> getTabelleModel() {
		if (this.tabellenModell  == null) {
			// Columns are added only on first creation, so repeated calls never add duplicate
			// columns.
			this.tabellenModell  = new ListTableModel<Rollenzuweisung>();

			this.tabellenModell.addColumn(getSpalteElementIcon());
			this.tabellenModell.addColumn(getSpalteElementNummer());
			this.tabellenModell.addColumn(getSpalteElementName());
			this.tabellenModell.addColumn(getSpalteFirmenrolle());

        }
		return this.tabellenModell;
    }

	private ColumnDelegate<Rollenzuweisung> getSpalteElementIcon() {
		ColumnValue<Rollenzuweisung> result = new ColumnValue<Rollenzuweisung>() {
			@Override
			public Object getValue(Rollenzuweisung e) {
				// The icon is derived from the target object through the shared graphic set.
				return new FormattedIcon(IconRenderer.getSortableIcon(e.getTargetObject(), getGraphic()));
            }
		};
		return new ColumnDelegate<Rollenzuweisung>(FormattedIcon.class, " ", result);
    }

	private ColumnDelegate<Rollenzuweisung> getSpalteElementNummer() {
		ColumnValue<Rollenzuweisung> result = new ColumnValue<Rollenzuweisung>() {
			@Override
			public Object getValue(Rollenzuweisung e) {
				// The number depends on the target type. A project element gives its full project
				// number, and a work package gives its full number. A person's work-package
				// assignment gives the number of its work package.
				if (e.getTargetObject() instanceof ProjektElement) {
					return new FormattedString(((ProjektElement) e.getTargetObject()).getProjektNummerFull());
                }
				else if ((Object) e.getTargetObject() instanceof Arbeitspaket) {
					return new FormattedString(((Arbeitspaket) (Object) e.getTargetObject()).getNummerFull());
                }
				else if ((Object) e.getTargetObject() instanceof APZuordnungPerson) {
					return new FormattedString(((APZuordnungPerson) (Object) e.getTargetObject()).getArbeitspaket().getNummerFull());
				}
				else {
					// Any other target type shows an empty cell instead of failing.
					return new FormattedString("");
				}
            }
		};
		return new ColumnDelegate<Rollenzuweisung>(FormattedString.class, tr("Element-Nummer"), result);
    }

	private ColumnDelegate<Rollenzuweisung> getSpalteElementName() {
		ColumnValue<Rollenzuweisung> result = new ColumnValue<Rollenzuweisung>() {
			@Override
			public Object getValue(Rollenzuweisung e) {
				// Uses the same type dispatch as the number column, giving the element name, the
				// package name or the assigned package name.
				if (e.getTargetObject() instanceof ProjektElement) {
					return new FormattedString(((ProjektElement) e.getTargetObject()).getName());
                }
				else if ((Object) e.getTargetObject() instanceof Arbeitspaket) {
					return new FormattedString(((Arbeitspaket) (Object) e.getTargetObject()).getName());
                }
				else if ((Object) e.getTargetObject() instanceof APZuordnungPerson) {
					return new FormattedString(((APZuordnungPerson) (Object) e.getTargetObject()).getArbeitspaket().getName());
				}
				else {
					return new FormattedString("");
				}
            }
		};
		return new ColumnDelegate<Rollenzuweisung>(FormattedString.class, tr("Element-Name"), result);
    }

	private ColumnDelegate<Rollenzuweisung> getSpalteFirmenrolle() {
		ColumnValue<Rollenzuweisung> result = new ColumnValue<Rollenzuweisung>() {
			@Override
			public Object getValue(Rollenzuweisung e) {
				// A set company role always wins. Without one, a work-package target shows
				// "AP-Verantwortlicher" and any other target shows "Bucher". For example, a
				// project-element row with no role reads "Bucher".
				if (e.getFirmenrolle() != null) {
					return new FormattedString(e.getFirmenrolle().getName());
				}

				if ((Object) e.getTargetObject() instanceof Arbeitspaket) {
					return new FormattedString(getTranslator().translate("AP-Verantwortlicher"));
				}

				return new FormattedString(getTranslator().translate("Bucher"));
            }
		};
		return new ColumnDelegate<Rollenzuweisung>(FormattedString.class, tr("Firmenrolle"), result);
	}
  
    private String tr(String text) {
    	return launcher.getTranslator().translate(text);
	}
	
	private String getNamePerson()
	{
		// Returns an empty name rather than null when no person is attached.
		if(teamMember.getThePerson() != null)
		{
			return teamMember.getThePerson().getName();
		}
		else
		{
			return "";
		}
	}
	
	private ArrayList<Rollenzuweisung> getPersonRollen()
	{
		return teamMember.getAlleRollen();
	}

    /**
     * The Environment methods all hand back the launcher's shared translator, graphics and
     * colours.
     */
    @Override
    public Translator getTranslator()
    {
        return launcher.getTranslator();
    }

    @Override
    public MeisGraphic getGraphic()
    {
        return launcher.getGraphic();
    }

    @Override
    public Colors getColors()
    {
        return launcher.getColors();
    }
}
