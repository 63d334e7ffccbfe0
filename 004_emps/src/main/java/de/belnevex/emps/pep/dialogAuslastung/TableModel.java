/*
 * A table model whose rows are HasAuslastung nodes, shown in four columns: type icon, name, team
 * short code and utilisation over the period set by setLaufzeit. Column values are computed per
 * cell from the Pep's current plan data. A refresh after setLaufzeit or after a data sync
 * therefore shows new figures without rebuilding the rows. A module property decides whether
 * utilisation counts only staff assignments.
 */
package de.belnevex.emps.pep.dialogAuslastung;

import de.belnevex.base.ui.JxImageIconSortable;
import de.belnevex.base.ui.table.model.ColumnDelegate;
import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.base.ui.table.model.ListTableModel;
import de.belnevex.base.ui.table.renderer.types.FormattedProzentWert;
import de.belnevex.base.ui.tree.SimpleTreeNode;
import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.pep.Pep;
import de.belnevex.emps.pep.treeTable.AbstractTreeNode;
import de.belnevex.emps.pep.treeTable.TreeNodeXPersonPepGruppe;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Team;
import de.belnevex.emps.server.dataModel.kapa.Auslastung;
import de.belnevex.emps.server.dataModel.models.tree.OrgaTreePep;
import de.belnevex.emps.server.dataModel.organisation.personaleinsatz.PersonaleinsatzplanDaten;

import java.util.Map;
import java.util.Properties;

public class TableModel extends ListTableModel<HasAuslastung>  {

	private final LauncherInterface launcher;
	/**
	 * Period read by the utilisation column and assigned in setLaufzeit; both values must be set
	 * before any utilisation cell is computed.
	 */
	DateUtil start;
	DateUtil ende;
	private boolean auslastungNurPersonaleinsaetze;

	public TableModel(LauncherInterface launcher, Pep pep) {
		this.launcher = launcher;


		Properties propertiesForModule = launcher.getPropertiesForModule(pep.getModuleName());
		// The default is turned into text so that the stored value and the fallback are parsed the
		// same way; any text other than "true", in any case, gives false.
		String propertyStringAuslastungNurPersonaleinsaetze = propertiesForModule.getProperty(Pep.AuslastungNurPersonaleinsaetze,
				"" + Pep.AuslastungNurPersonaleinsaetze_Default);

		auslastungNurPersonaleinsaetze = Boolean.parseBoolean(propertyStringAuslastungNurPersonaleinsaetze);
		addColumn(new ColumnDelegate(JxImageIconSortable.class, launcher.getTranslator().translate("Typ"), new ColumnValue<HasAuslastung>() {
			@Override
			public Object getValue(HasAuslastung e) {
				switch (e.getTyp()) {
				case PERSON:
				case X_FLM_PERSON:
				case X_PEP_GRUPPE:
					// All person-like types share the person icon, paired with 1, while teams use
					// the team icon, paired with 2; other types get no icon and no tooltip.
					return new JxImageIconSortable(launcher.getGraphic().getIconsForPerson().getPerson(),1);
				case TEAM:
					return new JxImageIconSortable(launcher.getGraphic().getIconsForPerson().getTeam(),2);
				default:
					break;
				}
				return null;
			}
			@Override
			public String getTooltipText(HasAuslastung e) {
				switch (e.getTyp()) {
				case PERSON:
				case X_FLM_PERSON:
				case X_PEP_GRUPPE:
					return launcher.getTranslator().translate("Person");
				case TEAM:
					return launcher.getTranslator().translate("Team");
				default:
					break;
				}
				return null;
			};
		}));

		addColumn(new ColumnDelegate(String.class, launcher.getTranslator().translate("Name"), new ColumnValue<HasAuslastung>() {
			@Override
			public Object getValue(HasAuslastung e) {
				return e.getName();
			}
			@Override
			public String getTooltipText(HasAuslastung e) {
				return e.getToolTipText();
			};
		}));

		addColumn(new ColumnDelegate(String.class, launcher.getTranslator().translate("Teamkurzzeichen"), new ColumnValue<HasAuslastung>() {
			@SuppressWarnings("unchecked")
			@Override
			public Object getValue(HasAuslastung e) {
				// X_FLM_PERSON is not listed here, so such rows get no short code.
				switch (e.getTyp()) {
				case PERSON:
				case X_PEP_GRUPPE:
				case TEAM:
					Object object = e;

					// A tree node that wraps a SimpleTreeNode is unwrapped so that its user data
					// can be read.
					if (object instanceof AbstractTreeNode defaultMutableTreeNode) {
						if ((defaultMutableTreeNode.getUserObject() != null && (defaultMutableTreeNode.getUserObject() instanceof SimpleTreeNode))) {
							object = defaultMutableTreeNode.getUserObject();
						}
					}

					if (object instanceof SimpleTreeNode node) {
						Map<?, ?> userData = node.getUserData();
						// OBJECT_CLASS holds a class name as a string; for both Person and Team
						// the short code comes from the MISCELLANEOUS map.
						Object objectClass = userData.get(SimpleTreeNode.KEY.OBJECT_CLASS);
						if (Person.class.getCanonicalName().equals(objectClass)) {
							Map<OrgaTreePep.Miscellaneous, Object> miscellaneous = (Map<OrgaTreePep.Miscellaneous, Object>) userData.get(SimpleTreeNode.KEY.MISCELLANEOUS);
							return miscellaneous.get(OrgaTreePep.Miscellaneous.TEAMKURZZEICHEN);
						} else if (Team.class.getCanonicalName().equals(objectClass)) {
							Map<OrgaTreePep.Miscellaneous, Object> miscellaneous = (Map<OrgaTreePep.Miscellaneous, Object>) userData.get(SimpleTreeNode.KEY.MISCELLANEOUS);
							return miscellaneous.get(OrgaTreePep.Miscellaneous.TEAMKURZZEICHEN);
						}
					}

					// Used when the node is a TreeNodeXPersonPepGruppe: the short code of the team
					// in the person's current assignment.
					if (object instanceof TreeNodeXPersonPepGruppe personPepGruppe) {
							return personPepGruppe.getUserObject().getCurrentEinsatzTeam().getTeamKurzzeichen();
					}
					break;
				default:
					break;
				}
				return null;
			}
		}));


		addColumn(new ColumnDelegate(FormattedProzentWert.class, "Ø " + launcher.getTranslator().translate("Auslastung"), new ColumnValue<HasAuslastung>() {
			@Override
			public Object getValue(HasAuslastung e) {

				int tage = DateUtil.differenzInTag(start, ende) + 1;
				// pep is the constructor argument captured by this column, so the plan data is
				// read fresh on each call and reflects the latest sync.
				PersonaleinsatzplanDaten personaleinsatzplanDaten = pep.getPersonaleinsatzplanDaten();

				Long id = e.getId();
				Map<DateUtil, Auslastung> mapPersonAuslastungWithPep = null;

				switch (e.getTyp()) {
				case PERSON:
				case X_FLM_PERSON:
				case X_PEP_GRUPPE:
					// Persons get their whole map, while teams also pass the period so that the
					// map covers start to ende.
					mapPersonAuslastungWithPep = personaleinsatzplanDaten.getMapPersonAuslastungWithPep(id, auslastungNurPersonaleinsaetze);
					break;
				case TEAM:
					mapPersonAuslastungWithPep = personaleinsatzplanDaten.getMapTeamAuslastungWithPep(id, auslastungNurPersonaleinsaetze, start, ende);
					break;
				default:
					break;
				}

				// Summing starts from NULL_OBJECT and adds each day's value from start to ende
				// inclusive, skipping days missing from the map. For example, for the 1st to the
				// 3rd with entries only on the 1st and 3rd, two values are added.
				Auslastung auslastungSumme = Auslastung.NULL_OBJECT;

				for (DateUtil datum = start; !datum.after(ende); datum = datum.addDay(1)) {
					Auslastung auslastungAmDatum = mapPersonAuslastungWithPep.get(datum);

					if (auslastungAmDatum != null) {
						auslastungSumme = auslastungSumme.addAuslastung(auslastungAmDatum);
					}
				}

				// The cell shows getAuslastung of the combined Auslastung, wrapped for percentage
				// display.
				double auslastungDurchschnitt = auslastungSumme.getAuslastung() ;
				return new FormattedProzentWert(auslastungDurchschnitt,null,null);
			}
		}));
	}


	/**
	 * Firing a data change makes every row's utilisation be computed again for the new dates.
	 */
	public void setLaufzeit(DateUtil start, DateUtil ende) {
		this.start = start;
		this.ende = ende;
		fireTableDataChanged();
	}
}
