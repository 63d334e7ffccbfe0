/*
 * Shows a caption above a scrollable, single-selection table of organisation elements, which can
 * be persons or teams, with four columns: icon, person name, team name and team short code. The
 * table and its ListTableModel are created lazily; callers reach the model through getTabelleModel
 * to supply the rows. Each column is a ColumnDelegate whose ColumnValue derives the cell from the
 * row's runtime type. A person row shows its own name and its team's data, while a team row leaves
 * the name column empty and shows its own team data. setEMPSModulAbbildId forwards the id to the
 * caption label and the table.
 */
package de.belnevex.emps.projectbase.einstellungen.anlegenRegel.base;

import de.belnevex.base.ui.JxImageIcon;
import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.ui.table.GenericTableBuilder;
import de.belnevex.base.ui.table.model.ColumnDelegate;
import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.base.ui.table.model.ListTableModel;
import de.belnevex.base.ui.table.renderer.types.FormattedIcon;
import de.belnevex.base.ui.table.renderer.types.FormattedString;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABLabel;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.JMABScrollPane;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Team;
import de.belnevex.emps.server.dataModel.interfaces.OrganisationsElement;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;

public class RessourcenPanel extends JMABPanel
{
	private static final long serialVersionUID = -1481729051407901360L;

	private final LauncherInterface launcher;

	private JMABLabel labelCaption;
	private AscTable<OrganisationsElement> tabelle;
	private ListTableModel<OrganisationsElement> model;

	public RessourcenPanel(LauncherInterface launcher)
	{
		super(launcher);

		this.launcher = launcher;

		// Runs after launcher is stored, because the getters it triggers build components from it.
		initLayout();
	}

	@Override
	public void setEMPSModulAbbildId(String id, ModulabbildArgs... args)
	{
		super.setEMPSModulAbbildId(id, args);
		getLabelCaption().setEMPSModulAbbildId(id, args);
		getTabelle().setEMPSModulAbbildId(id, args);
	}

	private void initLayout()
	{
		// One filling column; the caption row takes its preferred height and the table row gets a
		// fixed 150.
		setLayout(new JxTableLayout(new double[][]{{JxTableLayout.FILL},
				{JxTableLayout.PREFERRED, 150}
		}));

		add(getLabelCaption(), "0,0");

		// The scroll pane supplies the column header and scrolling inside the fixed-height row.
		JMABScrollPane scrollPane = new JMABScrollPane(launcher, getTabelle());
		add(scrollPane, "0,1");
	}

	private JMABLabel getLabelCaption()
	{
		if (labelCaption == null)
		{
			labelCaption = new JMABLabel(launcher, tr("Ressourcen-Zuordnungen"));
		}

		return labelCaption;
	}

	public AscTable<OrganisationsElement> getTabelle()
	{
		if (tabelle == null)
		{
			// Built unsorted, with column reordering allowed and an automatic filter, before the
			// model is attached.
			tabelle = new GenericTableBuilder(launcher, launcher.getTranslator())
					.sorted(false).reorderingAllowed(true).autoFilter().get();

			// The first call to getTabelleModel creates the model together with its four columns.
			tabelle.setModel(getTabelleModel());
			tabelle.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
			// At most one row can be selected at a time.
			tabelle.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		}

		return tabelle;
	}

	public ListTableModel<OrganisationsElement> getTabelleModel()
	{
		if (model == null)
		{
			model = new ListTableModel<OrganisationsElement>();

			// The order of the addColumn calls is the initial column order: icon, name, team,
			// short code.
			model.addColumn(getSpalteIcon());
			model.addColumn(getSpaltePersonName());

			model.addColumn(getSpalteTeamName());
			model.addColumn(getSpalteTeamKuerzel());
		}

		return model;
	}

	private ColumnDelegate<OrganisationsElement> getSpalteIcon()
	{
		ColumnValue<OrganisationsElement> result = new ColumnValue<OrganisationsElement>()
		{
			@Override
			public Object getValue(OrganisationsElement e)
			{
				// An element that is neither a Person nor a Team gets a FormattedIcon that wraps
				// null.
				JxImageIcon icon = null;

				if (e instanceof Person)
				{
					icon = launcher.getGraphic().getIconsForPerson().getPerson();
				}

				if (e instanceof Team)
				{
					icon = launcher.getGraphic().getIconsForPerson().getTeam();
				}

				return new FormattedIcon(icon);
			}
		};

		// The header is a single blank, so the icon column shows no title.
		return new ColumnDelegate<OrganisationsElement>(FormattedIcon.class, " ", result);
	}

	private ColumnDelegate<OrganisationsElement> getSpaltePersonName()
	{
		ColumnValue<OrganisationsElement> result = new ColumnValue<OrganisationsElement>()
		{
			@Override
			public Object getValue(OrganisationsElement e)
			{
				// Non-person rows, such as teams, show an empty string rather than null.
				String name = "";

				if (e instanceof Person)
				{
					name = ((Person) e).getName();
				}

				return new FormattedString(name);
			}
		};

		return new ColumnDelegate<OrganisationsElement>(FormattedString.class, tr("Name"), result);
	}

	private ColumnDelegate<OrganisationsElement> getSpalteTeamName()
	{
		ColumnValue<OrganisationsElement> result = new ColumnValue<OrganisationsElement>()
		{
			@Override
			public Object getValue(OrganisationsElement e)
			{
				String name = "";

				// For a person, the team column shows the team's name, or stays empty when the
				// person has no team; for a team row, it shows the team's own name.
				if (e instanceof Person)
				{
					Person p = ((Person) e);
					if(p.getTeam() != null)
					{
						name = p.getTeam().getName();
					}
				}

				if (e instanceof Team)
				{
					name = ((Team) e).getName();
				}

				return new FormattedString(name);
			}
		};

		return new ColumnDelegate<OrganisationsElement>(FormattedString.class, tr("Team"), result);
	}

	private ColumnDelegate<OrganisationsElement> getSpalteTeamKuerzel()
	{
		ColumnValue<OrganisationsElement> result = new ColumnValue<OrganisationsElement>()
		{
			@Override
			public Object getValue(OrganisationsElement e)
			{
				// Follows the same rules as the team name column, but reads the team's short code
				// instead.
				String kurzzeichen = "";

				if (e instanceof Person)
				{
					Person p = ((Person) e);
					if(p.getTeam() != null)
					{
						kurzzeichen = p.getTeam().getTeamKurzzeichen();
					}
				}

				if (e instanceof Team)
				{
					kurzzeichen = ((Team) e).getTeamKurzzeichen();
				}

				return new FormattedString(kurzzeichen);
			}
		};

		return new ColumnDelegate<OrganisationsElement>(FormattedString.class, tr("Team-Kurzzeichen"), result);
	}

	private String tr(String text)
	{
		return launcher.getTranslator().translate(text);
	}

}
