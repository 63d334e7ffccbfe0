/*
 * Builds the tree table for a Pep view: a TreeModel built from the launcher and the given team
 * supplies the rows, and nine columns map each row to a cell value. Most columns start from the
 * row node, switch to its user object when that is a SimpleTreeNode, and read a field from that
 * node's user data, where OBJECT_CLASS says whether it stands for a Person or a Team and the
 * MISCELLANEOUS map holds the values. Some columns also handle TreeNodeXPepPerson and
 * TreeNodeXflmFirma rows directly. The Standort column alone has a setter, and its edits are also
 * written into the Pep module properties.
 */
package de.belnevex.emps.pep.treeTable;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.ui.table.model.ColumnDelegate;
import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.base.ui.table.model.ColumnValueSetter;
import de.belnevex.base.ui.table.model.DefaultTreeTableModel;
import de.belnevex.base.ui.tree.SimpleTreeNode;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.pep.IPepPerson;
import de.belnevex.emps.pep.Pep;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.Location;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Schichtplan;
import de.belnevex.emps.server.dataModel.Team;
import de.belnevex.emps.server.dataModel.models.tree.OrgaTreePep;
import de.belnevex.emps.server.dataModel.organisation.personaleinsatz.HasPersonaleinsatzplandaten;

import java.util.Map;

public class TableModel extends DefaultTreeTableModel {
	
	/**
	 * Row kinds shown as translatable labels in the Typ column; separate from
	 * AbstractTreeNode.Typ.
	 */
	enum Typ {
		ROOT_TEAM (new TranslatableString("Oberstes Team")), 
		TEAM (new TranslatableString("Unterteam")), 
		PERSON_INTERN (new TranslatableString("Person intern")), 
		PERSON_EXTERN (new TranslatableString("Person extern")), 
		PERSON_KEINE_ARBEITNEHMERUEBERLASSUNG (new TranslatableString("Person ohne Arbeitnehmerüberlassung")), 
		FIRMA (new TranslatableString("Firma"));
		
		private final TranslatableString bezeichnung;

		private Typ(TranslatableString bezeichnung) {
			this.bezeichnung = bezeichnung;
		}
	};
		
	private final LauncherInterface launcherInterface;
	private TreeModel treeModel;
	/**
	 * The team the table was built for; the Typ column compares node ids with its id to spot the
	 * top team.
	 */
	private final HasPersonaleinsatzplandaten team;
	
	/**
	 * pep is captured by the Standort setter, which writes into its module properties.
	 */
	public TableModel(final Pep pep, LauncherInterface launcher, HasPersonaleinsatzplandaten team) {
		this.team = team;
		setRootVisible(false);
		
		// The tree model is built and installed before the columns, whose values are read from its
		// rows.
		treeModel = new TreeModel(launcher, team);
		setTreeModel(treeModel);
		// Must be assigned before the first addColumn call below, since translate reads it to
		// label the columns.
		launcherInterface = launcher;

		// Name column: the cell is the node itself; the tooltip comes from the user object when
		// that is a Person or Team.
		addColumn(new ColumnDelegate(AbstractTreeNode.class, translate("Name"), translate("Name"), new ColumnValueWrapperSimpleTreeNode(){
			@Override
			public String getTooltipText(Object e) {
				if(e instanceof AbstractTreeNode) {
					AbstractTreeNode treeNode = (AbstractTreeNode)e;
					if(treeNode.getUserObject() != null && treeNode.getUserObject() instanceof SimpleTreeNode) {
						Object userObject = treeNode.getUserObject();
						
						if(userObject instanceof Person) {
							Person person = (Person)userObject;
							return person.getToolTipText();
						} else if(userObject instanceof Team) {
							Team team2 = (Team)userObject;
							return team2.getToolTipText();
						}
					}
				}
				return null;
			}
		}));
		// Teamkurzzeichen column: persons and teams both show their TEAMKURZZEICHEN entry wrapped
		// as FormattedStringTeamKurzzeichen; other rows show nothing.
		addColumn(new ColumnDelegate(FormattedStringTeamKurzzeichen.class, translate("Teamkurzzeichen"), translate("Teamkurzzeichen"), new ColumnValueWrapperSimpleTreeNode(){
			@Override
			public Object getValue(Object e) {
				// super.getValue yields the row node or null; the steps below switch to its
				// SimpleTreeNode user object when present.
				Object object = super.getValue(e);
				
				if(object instanceof AbstractTreeNode) {
					AbstractTreeNode treeNode = (AbstractTreeNode)object;
					if(treeNode.getUserObject() != null && treeNode.getUserObject() instanceof SimpleTreeNode) {
						object = treeNode.getUserObject();
					}
				}
				
				if(object instanceof SimpleTreeNode) {
					SimpleTreeNode node = (SimpleTreeNode) object;
					Map< ? , ?> userData = node.getUserData();
					// OBJECT_CLASS tells which kind of object the node stands for; only Person and
					// Team carry a Teamkurzzeichen here.
					Object objectClass = userData.get(SimpleTreeNode.KEY.OBJECT_CLASS);
					
					if (Person.class.equals(objectClass)) { 
						// Unchecked cast: the MISCELLANEOUS entry must be a map keyed by
						// OrgaTreePep.Miscellaneous and must be present, or the get call throws
						// NullPointerException.
						Map<OrgaTreePep.Miscellaneous, Object> miscellaneous = (Map<OrgaTreePep.Miscellaneous, Object>)userData.get(SimpleTreeNode.KEY.MISCELLANEOUS);
						
						// The team argument is null, so getTeam() on these cells returns null;
						// only the text is carried.
						return new FormattedStringTeamKurzzeichen((String)miscellaneous.get(OrgaTreePep.Miscellaneous.TEAMKURZZEICHEN), null);
					} else if(Team.class.equals(objectClass)) {
						Map<OrgaTreePep.Miscellaneous, Object> miscellaneous = (Map<OrgaTreePep.Miscellaneous, Object>)userData.get(SimpleTreeNode.KEY.MISCELLANEOUS);
						
						return new FormattedStringTeamKurzzeichen((String)miscellaneous.get(OrgaTreePep.Miscellaneous.TEAMKURZZEICHEN), null);
					}
				} 
				return null;
			}
		}));
		// Teamname column follows the same lookup as Teamkurzzeichen, reading the TEAMNAME entry
		// for both persons and teams.
		addColumn(new ColumnDelegate(FormattedStringTeamname.class, translate("Teamname"), translate("Teamname"), new ColumnValueWrapperSimpleTreeNode(){
			@Override
			public Object getValue(Object e) {
				Object object = super.getValue(e);
				
				if(object instanceof AbstractTreeNode) {
					AbstractTreeNode treeNode = (AbstractTreeNode)object;
					if(treeNode.getUserObject() != null && treeNode.getUserObject() instanceof SimpleTreeNode) {
						object = treeNode.getUserObject();
					}
				}

				if(object instanceof SimpleTreeNode) {
					SimpleTreeNode node = (SimpleTreeNode) object;
					Map< ? , ?> userData = node.getUserData();
					Object objectClass = userData.get(SimpleTreeNode.KEY.OBJECT_CLASS);
					
					if (Person.class.equals(objectClass)) { 
						Map<OrgaTreePep.Miscellaneous, Object> miscellaneous = (Map<OrgaTreePep.Miscellaneous, Object>)userData.get(SimpleTreeNode.KEY.MISCELLANEOUS);
						
						return new FormattedStringTeamname((String)miscellaneous.get(OrgaTreePep.Miscellaneous.TEAMNAME), null);
					} else if(Team.class.equals(objectClass)) {
						Map<OrgaTreePep.Miscellaneous, Object> miscellaneous = (Map<OrgaTreePep.Miscellaneous, Object>)userData.get(SimpleTreeNode.KEY.MISCELLANEOUS);
						
						return new FormattedStringTeamname((String)miscellaneous.get(OrgaTreePep.Miscellaneous.TEAMNAME), null);
					}
				} 
				
				return null;
			}
		}));
		// Schichtplan column: persons from the tree read the stored SCHICHTPLAN entry, while
		// TreeNodeXPepPerson rows ask their Person for the plan.
		addColumn(new ColumnDelegate(Schichtplan.class, translate("Schichtplan"), translate("Schichtplan"), new ColumnValueWrapperSimpleTreeNode(){
			@Override
			public Object getValue(Object e) {
				Object object = super.getValue(e);
				if(object instanceof AbstractTreeNode) {
					AbstractTreeNode treeNode = (AbstractTreeNode)object;
					if(treeNode.getUserObject() != null && treeNode.getUserObject() instanceof SimpleTreeNode) {
						object = treeNode.getUserObject();
					}
				}
					
				if(object instanceof SimpleTreeNode) {
					SimpleTreeNode node = (SimpleTreeNode) object;
					Map< ? , ?> userData = node.getUserData();
					Object objectClass = userData.get(SimpleTreeNode.KEY.OBJECT_CLASS);
					
					if (Person.class.equals(objectClass)) { 
						Map<OrgaTreePep.Miscellaneous, Object> miscellaneous = (Map<OrgaTreePep.Miscellaneous, Object>)userData.get(SimpleTreeNode.KEY.MISCELLANEOUS);
						
						return miscellaneous.get(OrgaTreePep.Miscellaneous.SCHICHTPLAN);
					}
				} else 	if(object instanceof TreeNodeXPepPerson) {
					TreeNodeXPepPerson node = (TreeNodeXPepPerson) object;
					Person person = node.getPerson();
						
					// The plan is looked up for the data server's current date, fetched anew for
					// each cell.
					return person.getSchichtplan(launcher.getDataserver().getServerDate());
				}
				return null;
			}
		}));
		// Standort column uses a plain ColumnValue, so it sees the raw row and shows a value only
		// for IPepPerson rows.
		addColumn(new ColumnDelegate(FormattedStringStandort.class, translate("Standort"), translate("Standort"), new ColumnValue<Object>() {
			@Override
			public Object getValue(Object object) {
				if(object instanceof IPepPerson) {
					IPepPerson node = (IPepPerson) object;
					// Wrapped even when the person has no location, giving a cell with null text
					// rather than a null cell.
					return new FormattedStringStandort(node.getStandort());
				}
				return null;
			}
		}, new ColumnValueSetter<Object>() {
			@Override
			public void setValue(Object e, Object newValue) {
				if(e instanceof IPepPerson) {
					IPepPerson nodePerson = (IPepPerson) e;
					// newValue must be a Location or null; anything else fails the cast.
					Location location = (Location) newValue;
					nodePerson.setStandort(location);
					if(location != null) {
						// Persists the choice under the key PERSON_STANDORT plus the person id,
						// e.g. person 42 with location 7 stores "7" under "PERSON_STANDORT42".
						pep.getPropertiesForModule().setProperty(Pep.Property_Key.PERSON_STANDORT.name() + nodePerson.getId(), location.getId() + "");
					} else {
						// Clearing the location deletes the stored key, so no stale id remains for
						// that person.
						pep.getPropertiesForModule().remove(Pep.Property_Key.PERSON_STANDORT.name() + nodePerson.getId());
					}
				}
			}
			@Override
			public boolean isEditable(Object e) {
				// Only IPepPerson rows can be edited, matching the rows setValue acts on.
				return e instanceof IPepPerson;
			}
		}));
		// Buchungspflicht column: only person nodes yield their BUCHUNGSPFLICHT entry; every other
		// row shows nothing.
		addColumn(new ColumnDelegate(Boolean.class, translate("Buchungspflicht"), translate("Buchungspflicht"), new ColumnValueWrapperSimpleTreeNode(){
			@Override
			public Object getValue(Object e) {
				Object object = super.getValue(e);
				if(object instanceof AbstractTreeNode) {
					AbstractTreeNode treeNode = (AbstractTreeNode)object;
					if(treeNode.getUserObject() != null && treeNode.getUserObject() instanceof SimpleTreeNode) {
						object = treeNode.getUserObject();
					}
				}
					
				if(object instanceof SimpleTreeNode) {
					SimpleTreeNode node = (SimpleTreeNode) object;
					Map< ? , ?> userData = node.getUserData();
					Object objectClass = userData.get(SimpleTreeNode.KEY.OBJECT_CLASS);
					
					if (Person.class.equals(objectClass)) { 
						Map<OrgaTreePep.Miscellaneous, Object> miscellaneous = (Map<OrgaTreePep.Miscellaneous, Object>)userData.get(SimpleTreeNode.KEY.MISCELLANEOUS);
						
						return miscellaneous.get(OrgaTreePep.Miscellaneous.BUCHUNGSPFLICHT);
					}
				} 
				return null;
			}
		}));
		// Typ column: derives a translated label for the row's kind.
		addColumn(new ColumnDelegate(String.class, translate("Typ"), translate("Typ"), new ColumnValueWrapperSimpleTreeNode() {
			@Override
			public Object getValue(Object e) {
				Object object = super.getValue(e);
				if(object instanceof AbstractTreeNode) {
					AbstractTreeNode treeNode = (AbstractTreeNode)object;
					if(treeNode.getUserObject() != null && treeNode.getUserObject() instanceof SimpleTreeNode) {
						object = treeNode.getUserObject();
					}
				}
					
				if(object instanceof SimpleTreeNode) {
					SimpleTreeNode node = (SimpleTreeNode) object;
					Map< ? , ?> userData = node.getUserData();
					Object objectClass = userData.get(SimpleTreeNode.KEY.OBJECT_CLASS);
					
					if (Person.class.equals(objectClass)) { 
						Map<OrgaTreePep.Miscellaneous, Object> miscellaneous = (Map<OrgaTreePep.Miscellaneous, Object>)userData.get(SimpleTreeNode.KEY.MISCELLANEOUS);
						// The FLM entry must be a non-null Boolean; unboxing a missing entry would
						// throw.
						boolean flmExtended = (Boolean)miscellaneous.get(OrgaTreePep.Miscellaneous.FLM);

						// A true FLM flag labels the person extern, false labels it intern.
						if(flmExtended) {
							return Typ.PERSON_EXTERN.bezeichnung.toString();
						} else {
							return Typ.PERSON_INTERN.bezeichnung.toString();
						}
					} else if (Team.class.equals(objectClass)) {
						// The node whose id equals the id of the team passed to the constructor is
						// labelled as the top team; every other team node as a subteam.
						if(TableModel.this.team.getId() == node.getId()) {
							return Typ.ROOT_TEAM.bezeichnung.toString();
						} else {
							return Typ.TEAM.bezeichnung.toString();
						}
					} 
				} else if (object instanceof TreeNodeXPepPerson) {
						TreeNodeXPepPerson node = (TreeNodeXPepPerson) object;
						return Typ.PERSON_KEINE_ARBEITNEHMERUEBERLASSUNG.bezeichnung.toString();
				} else if (object instanceof TreeNodeXflmFirma) {
					TreeNodeXflmFirma node = (TreeNodeXflmFirma) object;
						return Typ.FIRMA.bezeichnung.toString();
				}
				return null;
			}
		}));
		// Firma column: tree persons and teams read the ANGESTELLT_FIRMA entry; TreeNodeXPepPerson
		// rows use the name from their person's getAngestelltCompany().
		addColumn(new ColumnDelegate(String.class, translate("Firma"), translate("Firma"), new ColumnValueWrapperSimpleTreeNode() {
			@Override
			public Object getValue(Object e) {
				Object object = super.getValue(e);
				if(object instanceof AbstractTreeNode) {
					AbstractTreeNode treeNode = (AbstractTreeNode)object;
					if(treeNode.getUserObject() != null && treeNode.getUserObject() instanceof SimpleTreeNode) {
						object = treeNode.getUserObject();
					}
				}
					
				if(object instanceof SimpleTreeNode) {
					SimpleTreeNode node = (SimpleTreeNode) object;
					Map< ? , ?> userData = node.getUserData();
					Object objectClass = userData.get(SimpleTreeNode.KEY.OBJECT_CLASS);
					
					if (Person.class.equals(objectClass)) { 
						Map<OrgaTreePep.Miscellaneous, Object> miscellaneous = (Map<OrgaTreePep.Miscellaneous, Object>)userData.get(SimpleTreeNode.KEY.MISCELLANEOUS);
						
						return miscellaneous.get(OrgaTreePep.Miscellaneous.ANGESTELLT_FIRMA);
					} else if (Team.class.equals(objectClass)) {
						Map<OrgaTreePep.Miscellaneous, Object> miscellaneous = (Map<OrgaTreePep.Miscellaneous, Object>)userData.get(SimpleTreeNode.KEY.MISCELLANEOUS);
						
						return miscellaneous.get(OrgaTreePep.Miscellaneous.ANGESTELLT_FIRMA);
					} 
				} else 	if(object instanceof TreeNodeXPepPerson) {
					TreeNodeXPepPerson node = (TreeNodeXPepPerson) object;
					Person person = node.getPerson();
						
					Company company = person.getAngestelltCompany();
					return company != null ? company.getName() : null;
				} 
				return null;
			}
		}));
		// Lieferantennr. column works like Firma but returns the LIEFERANTENNUMMER as Long; the
		// stored entry must be a Long or null, or the cast throws.
		addColumn(new ColumnDelegate(Long.class, translate("Lieferantennr."), translate("Lieferantennummer"), new ColumnValueWrapperSimpleTreeNode() {
			@Override
			public Long getValue(Object e) {
				Object object = super.getValue(e);
				if(object instanceof AbstractTreeNode) {
					AbstractTreeNode treeNode = (AbstractTreeNode)object;
					if(treeNode.getUserObject() != null && treeNode.getUserObject() instanceof SimpleTreeNode) {
						object = treeNode.getUserObject();
					}
				}
					
				if(object instanceof SimpleTreeNode) {
					SimpleTreeNode node = (SimpleTreeNode) object;
					Map< ? , ?> userData = node.getUserData();
					Object objectClass = userData.get(SimpleTreeNode.KEY.OBJECT_CLASS);
					
					if (Person.class.equals(objectClass)) { 
						Map<OrgaTreePep.Miscellaneous, Object> miscellaneous = (Map<OrgaTreePep.Miscellaneous, Object>)userData.get(SimpleTreeNode.KEY.MISCELLANEOUS);
						
						return (Long)miscellaneous.get(OrgaTreePep.Miscellaneous.LIEFERANTENNUMMER);
					} else if (Team.class.equals(objectClass)) {
						Map<OrgaTreePep.Miscellaneous, Object> miscellaneous = (Map<OrgaTreePep.Miscellaneous, Object>)userData.get(SimpleTreeNode.KEY.MISCELLANEOUS);
						
						return (Long)miscellaneous.get(OrgaTreePep.Miscellaneous.LIEFERANTENNUMMER);
					} 
				} else 	if(object instanceof TreeNodeXPepPerson) {
					TreeNodeXPepPerson node = (TreeNodeXPepPerson) object;
					Person person = node.getPerson();
						
					Company company = person.getAngestelltCompany();
					// Null when the person has no company, so the cell stays empty.
					return company != null ? company.getLieferantennummer() : null;
				} 
				return null;
			}
		}));

		// Expands every row after the columns are set; size() is evaluated on each pass, so the
		// bound follows any growth from expansion.
		for (int i = 0; i < size(); i++) {
			setExpanded(i, true);
		}
	}
	
	/**
	 * Translates a label with the launcher's translator; needs launcherInterface set first.
	 */
	private String translate(String string){
		return launcherInterface.getTranslator().translate(string);
	}

	/**
	 * Returns the instance built in the constructor, typed as this package's TreeModel.
	 */
	@Override
	public TreeModel getTreeModel() {
		return treeModel;
	}
}
