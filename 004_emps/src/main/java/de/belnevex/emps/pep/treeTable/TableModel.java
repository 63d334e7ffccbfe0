/*
 * Builds the tree-table model for the PEP view. A TreeModel over the plan data supplies the rows,
 * and nine columns are registered, each turning a row into a cell value. Most columns extend
 * ColumnValueWrapperSimpleTreeNode and unwrap a node whose user object is a SimpleTreeNode. They
 * then read either that node's user-data map (OBJECT_CLASS and the MISCELLANEOUS map) or, for the
 * X node classes, the Person itself at the data server's date. The Standort column is the only one
 * given a setter, and it writes its choice into the module properties of the given Pep. Once all
 * columns exist, every row is expanded.
 */
package de.belnevex.emps.pep.treeTable;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.ui.table.model.ColumnDelegate;
import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.base.ui.table.model.ColumnValueSetter;
import de.belnevex.base.ui.table.model.DefaultTreeTableModel;
import de.belnevex.base.ui.tree.SimpleTreeNode;
import de.belnevex.base.ui.tree.SimpleTreeNode.KEY;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.pep.IPepPerson;
import de.belnevex.emps.pep.Pep;
import de.belnevex.emps.server.dataModel.Location;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Schichtplan;
import de.belnevex.emps.server.dataModel.Team;
import de.belnevex.emps.server.dataModel.models.tree.OrgaTreePep.Miscellaneous;
import de.belnevex.emps.server.dataModel.organisation.personaleinsatz.HasPersonaleinsatzplandaten;

import java.util.Map;

@SuppressWarnings("serial")
public class TableModel extends DefaultTreeTableModel
{

	private final LauncherInterface launcherInterface;

	/**
	 * Labels shown in the Typ column; each constant carries a translatable text that the column
	 * returns through toString().
	 */
	enum Typ
	{
		ROOT_TEAM(new TranslatableString("Oberstes Team")), //
		TEAM(new TranslatableString("Unterteam")), //
		PERSON_INTERN(new TranslatableString("Person intern")), //
		PERSON_EXTERN(new TranslatableString("Person extern")), //
		PERSON_KEINE_ARBEITNEHMERUEBERLASSUNG(new TranslatableString("Person ohne Arbeitnehmerüberlassung")), //
		FIRMA(new TranslatableString("Firma"));

		private final TranslatableString bezeichnung;

		private Typ(TranslatableString bezeichnung)
		{
			this.bezeichnung = bezeichnung;
		}
	}

	/**
	 * Row source for this table, kept so getTreeModel can return it with its concrete type.
	 */
	private TreeModel treeModel;
	/**
	 * Owner of the plan data; its id is what marks the top team in the Typ column.
	 */
	private final HasPersonaleinsatzplandaten hasPersonaleinsatzplandaten;

	public TableModel(final Pep pep, final LauncherInterface launcher, final HasPersonaleinsatzplandaten hasPersonaleinsatzplandaten)
	{
		this.hasPersonaleinsatzplandaten = hasPersonaleinsatzplandaten;
		// Hides the root, so the root's children form the first visible rows.
		this.setRootVisible(false);

		treeModel = new TreeModel(launcher, hasPersonaleinsatzplandaten);
		this.setTreeModel(treeModel);
		// Must be set before the first addColumn below, because translate() reads this field for
		// every header text.
		this.launcherInterface = launcher;

		// Name column: the cell value is the node itself. The tooltip comes from the user object
		// only when that object is a SimpleTreeNode that is also a Person or a Team; otherwise it
		// is null.
		this.addColumn(new ColumnDelegate(AbstractTreeNode.class, translate("Name"), translate("Name"), new ColumnValueWrapperSimpleTreeNode()
		{
			@Override
			public String getTooltipText(Object e)
			{
				if (e instanceof AbstractTreeNode && ((AbstractTreeNode) e).getUserObject() != null && ((AbstractTreeNode) e).getUserObject() instanceof SimpleTreeNode)
				{
					Object userObject = ((AbstractTreeNode) e).getUserObject();
					if (userObject instanceof Person)
					{
						return ((Person) userObject).getToolTipText();
					}
					else if (userObject instanceof Team)
					{
						return ((Team) userObject).getToolTipText();
					}
				}
				return null;
			}
		}));

		this.addColumn(new ColumnDelegate(FormattedStringTeamKurzzeichen.class, translate("Teamkurzzeichen"), translate("Teamkurzzeichen"), new ColumnValueWrapperSimpleTreeNode()
		{

			@Override
			public Object getValue(Object e)
			{
				// The wrapper yields the node or null. A node carrying a SimpleTreeNode is
				// replaced by that SimpleTreeNode; other nodes stay as they are for the checks
				// further down.
				Object object = super.getValue(e);
				if (object instanceof AbstractTreeNode && ((AbstractTreeNode) object).getUserObject() != null && ((AbstractTreeNode) object).getUserObject() instanceof SimpleTreeNode)
				{
					object = ((AbstractTreeNode) object).getUserObject();
				}
				if (object instanceof SimpleTreeNode)
				{
					SimpleTreeNode node = (SimpleTreeNode) object;
					Map<?, ?> userData = node.getUserData();
					// OBJECT_CLASS is matched here against the canonical class name, so it must
					// hold that String. Persons and teams both take TEAMKURZZEICHEN from the
					// MISCELLANEOUS map.
					Object objectClass = userData.get(KEY.OBJECT_CLASS);
					if (Person.class.getCanonicalName().equals(objectClass))
					{
						@SuppressWarnings("unchecked")
						Map<Miscellaneous, Object> miscellaneous = (Map<Miscellaneous, Object>) userData.get(KEY.MISCELLANEOUS);
						return new FormattedStringTeamKurzzeichen((String) miscellaneous.get(Miscellaneous.TEAMKURZZEICHEN), null);
					}
					else if (Team.class.getCanonicalName().equals(objectClass))
					{
						@SuppressWarnings("unchecked")
						Map<Miscellaneous, Object> miscellaneous = (Map<Miscellaneous, Object>) userData.get(KEY.MISCELLANEOUS);
						return new FormattedStringTeamKurzzeichen((String) miscellaneous.get(Miscellaneous.TEAMKURZZEICHEN), null);
					}
				}
				// A person node reached this way shows the short code of the team returned by
				// getCurrentEinsatzTeam().
				if (object instanceof TreeNodeXPersonPepGruppe)
				{
					TreeNodeXPersonPepGruppe personPepGruppe = (TreeNodeXPersonPepGruppe) object;
					Team currentEinsatzTeam = personPepGruppe.getUserObject().getCurrentEinsatzTeam();
					return new FormattedStringTeamKurzzeichen(currentEinsatzTeam.getTeamKurzzeichen(), null);
				}
				return null;
			}

		}));

		// Teamname column: same unwrapping and lookup as the short-code column, but it reads
		// TEAMNAME from the map, or the name of the person's current Einsatz team.
		this.addColumn(new ColumnDelegate(FormattedStringTeamname.class, translate("Teamname"), translate("Teamname"), new ColumnValueWrapperSimpleTreeNode()
		{
			@Override
			public Object getValue(Object e)
			{
				Object object = super.getValue(e);
				if (object instanceof AbstractTreeNode && ((AbstractTreeNode) object).getUserObject() != null && ((AbstractTreeNode) object).getUserObject() instanceof SimpleTreeNode)
				{
					object = ((AbstractTreeNode) object).getUserObject();
				}
				if (object instanceof SimpleTreeNode)
				{
					SimpleTreeNode node = (SimpleTreeNode) object;
					Map<?, ?> userData = node.getUserData();
					Object objectClass = userData.get(KEY.OBJECT_CLASS);
					if (Person.class.getCanonicalName().equals(objectClass))
					{
						@SuppressWarnings("unchecked")
						Map<Miscellaneous, Object> miscellaneous = (Map<Miscellaneous, Object>) userData.get(KEY.MISCELLANEOUS);
						return new FormattedStringTeamname((String) miscellaneous.get(Miscellaneous.TEAMNAME), null);
					}
					else if (Team.class.getCanonicalName().equals(objectClass))
					{
						@SuppressWarnings("unchecked")
						Map<Miscellaneous, Object> miscellaneous = (Map<Miscellaneous, Object>) userData.get(KEY.MISCELLANEOUS);
						return new FormattedStringTeamname((String) miscellaneous.get(Miscellaneous.TEAMNAME), null);
					}
				}
				if (object instanceof TreeNodeXPersonPepGruppe)
				{
					TreeNodeXPersonPepGruppe personPepGruppe = (TreeNodeXPersonPepGruppe) object;
					Team currentEinsatzTeam = personPepGruppe.getUserObject().getCurrentEinsatzTeam();
					return new FormattedStringTeamname(currentEinsatzTeam.getName(), null);
				}
				return null;
			}

		}));

		// Schichtplan column: the SimpleTreeNode branch returns the stored SCHICHTPLAN entry as it
		// is.
		this.addColumn(new ColumnDelegate(Schichtplan.class, translate("Schichtplan"), translate("Schichtplan"), new ColumnValueWrapperSimpleTreeNode()
		{
			@Override
			public Object getValue(Object e)
			{
				Object object = super.getValue(e);
				if (object instanceof AbstractTreeNode && ((AbstractTreeNode) object).getUserObject() != null && ((AbstractTreeNode) object).getUserObject() instanceof SimpleTreeNode)
				{
					object = ((AbstractTreeNode) object).getUserObject();
				}
				if (object instanceof SimpleTreeNode)
				{
					SimpleTreeNode node = (SimpleTreeNode) object;
					Map<?, ?> userData = node.getUserData();
					Object objectClass = userData.get(KEY.OBJECT_CLASS);
					if (Person.class.equals(objectClass))
					{
						@SuppressWarnings("unchecked")
						Map<Miscellaneous, Object> miscellaneous = (Map<Miscellaneous, Object>) userData.get(KEY.MISCELLANEOUS);
						return miscellaneous.get(Miscellaneous.SCHICHTPLAN);
					}
				}
				else if (object instanceof TreeNodeXPepPerson)
				{
					// For a TreeNodeXPepPerson the plan is looked up on the Person for the data
					// server's current date, not the local clock.
					TreeNodeXPepPerson pepPerson = (TreeNodeXPepPerson) object;
					Person person = pepPerson.getPerson();
					return person.getSchichtplan(launcher.getDataserver().getServerDate());
				}

				// This check sits after the if/else, so a TreeNodeXPersonPepGruppe node also gets
				// its plan from its Person at the server date.
				if (object instanceof TreeNodeXPersonPepGruppe)
				{
					TreeNodeXPersonPepGruppe personPepGruppe = (TreeNodeXPersonPepGruppe) object;
					return personPepGruppe.getUserObject().getSchichtplan(launcher.getDataserver().getServerDate());
				}

				return null;
			}
		}));

		// Standort column: uses a plain ColumnValue, so the row object itself must implement
		// IPepPerson. All other rows show nothing.
		this.addColumn(new ColumnDelegate(FormattedStringStandort.class, translate("Standort"), translate("Standort"), new ColumnValue<Object>()
		{

			@Override
			public Object getValue(Object object)
			{
				if (object instanceof IPepPerson)
				{
					IPepPerson pepPerson = (IPepPerson) object;
					return new FormattedStringStandort(pepPerson.getStandort());
				}
				return null;
			}

		}, new ColumnValueSetter<Object>()
		{
			// Updates the person and mirrors the choice in the module properties, under the key
			// PERSON_STANDORT followed by the person id. For example, person 42 with location 7
			// stores "PERSON_STANDORT42" = "7". Clearing to null removes that key instead of
			// storing a value.
			@Override
			public void setValue(Object e, Object newValue)
			{
				if (e instanceof IPepPerson)
				{
					IPepPerson pepPerson = (IPepPerson) e;
					// The editor must deliver a Location or null; any other value throws
					// ClassCastException here, before the person is changed.
					Location location = (Location) newValue;
					pepPerson.setStandort(location);
					if (location != null)
					{
						pep.getPropertiesForModule().setProperty(Pep.Property_Key.PERSON_STANDORT.name() + pepPerson.getId(), "" + location.getId());
					}
					else
					{
						pep.getPropertiesForModule().remove(Pep.Property_Key.PERSON_STANDORT.name() + pepPerson.getId());
					}
				}
			}

			// Editability matches the getter and the setter: only IPepPerson rows.
			@Override
			public boolean isEditable(Object e)
			{
				return e instanceof IPepPerson;
			}
		}));

		// Buchungspflicht column, shown as Boolean: taken from the BUCHUNGSPFLICHT map entry for
		// person user data, or from the Person at the server date for a TreeNodeXPersonPepGruppe.
		this.addColumn(new ColumnDelegate(Boolean.class, translate("Buchungspflicht"), translate("Buchungspflicht"), new ColumnValueWrapperSimpleTreeNode()
		{
			@Override
			public Object getValue(Object e)
			{
				Object object = super.getValue(e);
				if (object instanceof AbstractTreeNode && ((AbstractTreeNode) object).getUserObject() != null && ((AbstractTreeNode) object).getUserObject() instanceof SimpleTreeNode)
				{
					object = ((AbstractTreeNode) object).getUserObject();
				}
				if (object instanceof SimpleTreeNode)
				{
					SimpleTreeNode node = (SimpleTreeNode) object;
					Map<?, ?> userData = node.getUserData();
					Object objectClass = userData.get(KEY.OBJECT_CLASS);
					if (Person.class.getCanonicalName().equals(objectClass))
					{
						@SuppressWarnings("unchecked")
						Map<Miscellaneous, Object> miscellaneous = (Map<Miscellaneous, Object>) userData.get(KEY.MISCELLANEOUS);
						return miscellaneous.get(Miscellaneous.BUCHUNGSPFLICHT);
					}
				}
				if (object instanceof TreeNodeXPersonPepGruppe)
				{
					TreeNodeXPersonPepGruppe personPepGruppe = (TreeNodeXPersonPepGruppe) object;
					return personPepGruppe.getUserObject().getBuchungspflicht(launcher.getDataserver().getServerDate());
				}

				return null;
			}
		}));

		// Typ column: picks one of the Typ labels according to the kind of row.
		this.addColumn(new ColumnDelegate(String.class, translate("Typ"), translate("Typ"), new ColumnValueWrapperSimpleTreeNode()
		{
			@Override
			public Object getValue(Object e)
			{
				Object object = super.getValue(e);
				if (object instanceof AbstractTreeNode && ((AbstractTreeNode) object).getUserObject() != null && ((AbstractTreeNode) object).getUserObject() instanceof SimpleTreeNode)
				{
					object = ((AbstractTreeNode) object).getUserObject();
				}
				if (object instanceof SimpleTreeNode)
				{
					SimpleTreeNode node = (SimpleTreeNode) object;
					Map<?, ?> userData = node.getUserData();
					Object objectClass = userData.get(KEY.OBJECT_CLASS);
					if (Person.class.equals(objectClass))
					{
						@SuppressWarnings("unchecked")
						Map<Miscellaneous, Object> miscellaneous = (Map<Miscellaneous, Object>) userData.get(KEY.MISCELLANEOUS);
						boolean flmExtended = (boolean) miscellaneous.get(Miscellaneous.FLM);
						// The FLM flag stored in the map decides between the external and the
						// internal person label.
						if (flmExtended)
						{
							return Typ.PERSON_EXTERN.bezeichnung.toString();
						}
						else
						{
							return Typ.PERSON_INTERN.bezeichnung.toString();
						}

					}
					else if (Team.class.equals(objectClass))
					{
						// The team whose id equals that of the plan-data owner passed to the
						// constructor is labelled the top team; every other team is a sub-team.
						if (hasPersonaleinsatzplandaten.getId() == node.getId())
						{
							return Typ.ROOT_TEAM.bezeichnung.toString();
						}
						return Typ.TEAM.bezeichnung.toString();
					}
				}
				else
				{
					// Rows that are not SimpleTreeNodes are labelled by their node class; a
					// TreeNodePepGruppe also counts as the top team.
					if (object instanceof TreeNodeXPepPerson)
					{
						return Typ.PERSON_KEINE_ARBEITNEHMERUEBERLASSUNG.bezeichnung.toString();
					}
					else if (object instanceof TreeNodeXflmFirma)
					{
						return Typ.FIRMA.bezeichnung.toString();
					}
					else if (object instanceof TreeNodePepGruppe)
					{
						return Typ.ROOT_TEAM.bezeichnung.toString();
					}
					else if (object instanceof TreeNodeXPersonPepGruppe)
					{
						TreeNodeXPersonPepGruppe personPepGruppe = (TreeNodeXPersonPepGruppe) object;
						Person person = personPepGruppe.getUserObject();
						// Here the external label depends on isFLMExtended at the server date
						// rather than on a stored flag.
						if (person.isFLMExtended(launcher.getDataserver().getServerDate()))
						{
							return Typ.PERSON_EXTERN.bezeichnung.toString();
						}
						return Typ.PERSON_INTERN.bezeichnung.toString();
					}
				}

				return null;
			}
		}));

		// Firma column: the employing company's name. It comes from the ANGESTELLT_FIRMA entry for
		// user data, or from getAngestelltCompany() for the X person nodes. It is null when the
		// person has no company.
		this.addColumn(new ColumnDelegate(String.class, translate("Firma"), translate("Firma"), new ColumnValueWrapperSimpleTreeNode()
		{
			@Override
			public Object getValue(Object e)
			{
				Object object = super.getValue(e);
				if (object instanceof AbstractTreeNode && ((AbstractTreeNode) object).getUserObject() != null && ((AbstractTreeNode) object).getUserObject() instanceof SimpleTreeNode)
				{
					object = ((AbstractTreeNode) object).getUserObject();
				}
				if (object instanceof SimpleTreeNode)
				{
					SimpleTreeNode node = (SimpleTreeNode) object;
					Map<?, ?> userData = node.getUserData();
					Object objectClass = userData.get(KEY.OBJECT_CLASS);
					if (Person.class.equals(objectClass))
					{
						@SuppressWarnings("unchecked")
						Map<Miscellaneous, Object> miscellaneous = (Map<Miscellaneous, Object>) userData.get(KEY.MISCELLANEOUS);
						return miscellaneous.get(Miscellaneous.ANGESTELLT_FIRMA);
					}
					else if (Team.class.equals(objectClass))
					{
						@SuppressWarnings("unchecked")
						Map<Miscellaneous, Object> miscellaneous = (Map<Miscellaneous, Object>) userData.get(KEY.MISCELLANEOUS);
						return miscellaneous.get(Miscellaneous.ANGESTELLT_FIRMA);
					}
				}
				else
				{
					if (object instanceof TreeNodeXPepPerson)
					{
						Person person = ((TreeNodeXPepPerson) object).getPerson();
						if (person.getAngestelltCompany() != null)
						{
							return person.getAngestelltCompany().getName();
						}
					}
					else if (object instanceof TreeNodeXPersonPepGruppe)
					{
						TreeNodeXPersonPepGruppe personPepGruppe = (TreeNodeXPersonPepGruppe) object;
						Person person = personPepGruppe.getUserObject();
						if (person.getAngestelltCompany() != null)
						{
							return person.getAngestelltCompany().getName();
						}
					}
				}
				return null;
			}
		}));

		// Lieferantennr. column: uses the same sources as Firma but yields the company's
		// Lieferantennummer. Unlike the other columns, it passes two different texts to the
		// delegate. The override narrows the return type to Long, so the map entry must hold a
		// Long.
		this.addColumn(new ColumnDelegate(Long.class, translate("Lieferantennr."), translate("Lieferantennummer"), new ColumnValueWrapperSimpleTreeNode()
		{
			@Override
			public Long getValue(Object e)
			{
				Object object = super.getValue(e);
				if (object instanceof AbstractTreeNode && ((AbstractTreeNode) object).getUserObject() != null && ((AbstractTreeNode) object).getUserObject() instanceof SimpleTreeNode)
				{
					object = ((AbstractTreeNode) object).getUserObject();
				}
				if (object instanceof SimpleTreeNode)
				{
					SimpleTreeNode node = (SimpleTreeNode) object;
					Map<?, ?> userData = node.getUserData();
					Object objectClass = userData.get(KEY.OBJECT_CLASS);
					if (Person.class.equals(objectClass))
					{
						@SuppressWarnings("unchecked")
						Map<Miscellaneous, Object> miscellaneous = (Map<Miscellaneous, Object>) userData.get(KEY.MISCELLANEOUS);
						return (Long) miscellaneous.get(Miscellaneous.LIEFERANTENNUMMER);
					}
					else if (Team.class.equals(objectClass))
					{
						@SuppressWarnings("unchecked")
						Map<Miscellaneous, Object> miscellaneous = (Map<Miscellaneous, Object>) userData.get(KEY.MISCELLANEOUS);
						return (Long) miscellaneous.get(Miscellaneous.LIEFERANTENNUMMER);
					}
				}
				else
				{
					if (object instanceof TreeNodeXPepPerson)
					{
						Person person = ((TreeNodeXPepPerson) object).getPerson();
						if (person.getAngestelltCompany() != null)
						{
							return person.getAngestelltCompany().getLieferantennummer();
						}
					}
					else if (object instanceof TreeNodeXPersonPepGruppe)
					{
						TreeNodeXPersonPepGruppe personPepGruppe = (TreeNodeXPersonPepGruppe) object;
						Person person = personPepGruppe.getUserObject();
						if (person.getAngestelltCompany() != null)
						{
							return person.getAngestelltCompany().getLieferantennummer();
						}
					}
				}
				return null;
			}
		}));

		// Expands every row once the columns exist. size() is read again on each pass, so if
		// expanding adds rows, those rows are visited too.
		for (int i = 0; i < this.size(); i++)
		{
			this.setExpanded(i, true);
		}

	}

	/**
	 * Runs each header text through the launcher's translator; launcherInterface must already be
	 * set.
	 */
	private String translate(String string)
	{
		return launcherInterface.getTranslator().translate(string);
	}

	/**
	 * Returns the concrete TreeModel created in the constructor.
	 */
	@Override
	public TreeModel getTreeModel()
	{
		return treeModel;
	}

}
