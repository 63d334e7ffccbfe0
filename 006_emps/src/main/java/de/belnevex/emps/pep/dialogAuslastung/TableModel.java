/*
 * Table model for HasAuslastung rows with four columns: type icon, name, team short code and an
 * Auslastung percentage. The Auslastung column reads the Pep's PersonaleinsatzplanDaten when a
 * cell is rendered, over the period held in start and ende. So setLaufzeit must be called before
 * rows are shown. Each call fires a full data change, so the values are recomputed. A module
 * property decides whether only Personaleinsätze count toward the Auslastung.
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
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Team;
import de.belnevex.emps.server.dataModel.kapa.Auslastung;
import de.belnevex.emps.server.dataModel.models.tree.OrgaTreePep;
import de.belnevex.emps.server.dataModel.organisation.personaleinsatz.PersonaleinsatzplanDaten;

import java.util.Map;
import java.util.Properties;

public class TableModel extends ListTableModel<HasAuslastung> {

		private final LauncherInterface launcher;
		/**
		 * Period bounds, both inclusive. They are package-visible and are set through setLaufzeit.
		 */
		DateUtil start;
		DateUtil ende;
		private boolean auslastungNurPersonaleinsaetze;

		public TableModel(final LauncherInterface launcher, final Pep pep) {
			this.launcher = launcher;

			final Properties propertiesForModule = launcher.getPropertiesForModule(pep.getModuleName());

			// A missing property falls back to Pep's default value turned into a string; any text
			// other than true, ignoring case, parses as false.
			String propertyStringAuslastungNurPersonaleinsaetze = propertiesForModule.getProperty(Pep.AuslastungNurPersonaleinsaetze, Pep.AuslastungNurPersonaleinsaetze_Default + "");
			this.auslastungNurPersonaleinsaetze = Boolean.parseBoolean(propertyStringAuslastungNurPersonaleinsaetze);

			this.addColumn(new ColumnDelegate(JxImageIconSortable.class, launcher.getTranslator().translate("Typ"), new ColumnValue<HasAuslastung>() {

				@Override
				public Object getValue(final HasAuslastung e) {
					switch (e.getTyp()) {
					case PERSON:
					case X_FLM_PERSON:
						// Persons and X_FLM_PERSON nodes share the person icon with 1, teams get
						// the team icon with 2, and any other type leaves the cell empty.
						return new JxImageIconSortable(launcher.getGraphic().getIconsForPerson().getPerson(), 1);
					case TEAM:
						return new JxImageIconSortable(launcher.getGraphic().getIconsForPerson().getTeam(), 2);
					default:
						return null;
					}
				}

				@Override
				public String getTooltipText(final HasAuslastung e) {
					switch (e.getTyp()) {
					case PERSON:
					case X_FLM_PERSON:
						return launcher.getTranslator().translate("Person");
					case TEAM:
						return launcher.getTranslator().translate("Team");
					default:
						return null;
					}
				}
			}));

			this.addColumn(new ColumnDelegate(String.class, launcher.getTranslator().translate("Name"), new ColumnValue<HasAuslastung>() {
				@Override
				public Object getValue(final HasAuslastung e) {
					return e.getName();
				}

				@Override
				public String getTooltipText(final HasAuslastung e) {
					return e.getToolTipText();
				}
			}));


			this.addColumn(new ColumnDelegate(String.class, launcher.getTranslator().translate("Teamkurzzeichen"), new ColumnValue<HasAuslastung>() {
				@SuppressWarnings("rawtypes")
				@Override
				public Object getValue(final HasAuslastung e) {
					// Only PERSON and TEAM rows get a short code; X_FLM_PERSON and every other
					// type return null.
					switch (e.getTyp()) {
					case PERSON:
					case TEAM:
						Object object = e;
						// A row may be a tree node that wraps a SimpleTreeNode as its user object;
						// it is unwrapped so its user data map can be read.
						if (object instanceof AbstractTreeNode) {
							final AbstractTreeNode defaultMutableTreeNode = (AbstractTreeNode) object;

							if ((defaultMutableTreeNode.getUserObject() != null) && (defaultMutableTreeNode.getUserObject() instanceof SimpleTreeNode)) {
								object = defaultMutableTreeNode.getUserObject();
							}
						}
						if (object instanceof SimpleTreeNode) {
							final SimpleTreeNode node = (SimpleTreeNode) object;
							final Map userData = node.getUserData();

							final Object objectClass = userData.get(SimpleTreeNode.KEY.OBJECT_CLASS);

							// Person and team nodes both read TEAMKURZZEICHEN from the
							// MISCELLANEOUS map; a node of any other object class gives null.
							if (Person.class.equals(objectClass)) {
								final Map<OrgaTreePep.Miscellaneous, Object> miscellaneous = (Map<OrgaTreePep.Miscellaneous, Object>) userData.get(SimpleTreeNode.KEY.MISCELLANEOUS);

								return miscellaneous.get(OrgaTreePep.Miscellaneous.TEAMKURZZEICHEN);
							} else if (Team.class.equals(objectClass)) {
								final Map<OrgaTreePep.Miscellaneous, Object> miscellaneous = (Map<OrgaTreePep.Miscellaneous, Object>) userData.get(SimpleTreeNode.KEY.MISCELLANEOUS);

								return miscellaneous.get(OrgaTreePep.Miscellaneous.TEAMKURZZEICHEN);
							}
						}
						break;
					default:
						break;
					}

					return null;
				}
			}));

			this.addColumn(new ColumnDelegate(FormattedProzentWert.class, "Ø " + launcher.getTranslator().translate("Auslastung"), new ColumnValue<HasAuslastung>() {
				@Override
				public Object getValue(final HasAuslastung e) {

					final int tage = DateUtil.differenzInTag(start, ende) + 1;
					final PersonaleinsatzplanDaten personaleinsatzplanDaten = pep.getPersonaleinsatzplanDaten();

					final Long id = e.getId();

					Map<DateUtil, Auslastung> mapPersonAuslastungWithPep = null;

					// Persons use their per-day map, while teams also pass the period to
					// getMapTeamAuslastungWithPep. Both use the module property read in the
					// constructor.
					switch (e.getTyp()) {
					case PERSON:
					case X_FLM_PERSON:
						mapPersonAuslastungWithPep = personaleinsatzplanDaten.getMapPersonAuslastungWithPep(id, auslastungNurPersonaleinsaetze);
						break;
					case TEAM:
						mapPersonAuslastungWithPep = personaleinsatzplanDaten.getMapTeamAuslastungWithPep(id, auslastungNurPersonaleinsaetze, start, ende);

					default:
						break;
					}


					// Starts from Auslastung.NULL_OBJECT and adds each day's entry from start
					// through ende inclusive. Days with no entry are skipped, so a three-day
					// period with entries on two days adds only those two.
					Auslastung auslastungSumme = Auslastung.NULL_OBJECT;

					for (DateUtil datum = start; !datum.after(ende); datum = datum.addDay(1)) {
						final Auslastung auslastung2 = mapPersonAuslastungWithPep.get(datum);
						if (auslastung2 != null) {
							auslastungSumme = auslastungSumme.addAuslastung(auslastung2);
						}
					}

					// The value shown is getAuslastung() of the summed object, wrapped for percent
					// formatting.
					final double auslastungDurchschnitt = auslastungSumme.getAuslastung();
					return new FormattedProzentWert(auslastungDurchschnitt, null, null);
				}
			}));
		}

		/**
		 * Replaces the period and fires a full table change, so every Auslastung cell is
		 * recomputed. The Dialog calls this once at startup and again after each successful fetch.
		 */
		public void setLaufzeit(final DateUtil start, final DateUtil ende) {
			this.start = start;
			this.ende = ende;
			fireTableDataChanged();
		}

	}
