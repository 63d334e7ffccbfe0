/*
 * Table model listing every person found below the reference team of a chosen future organisation
 * team, with their current cost centre, activity and location. Rows come from the server's
 * recursive tree children for that team, filtered to persons. setZukunftsOrganisation stores the
 * team and triggers a reload, and getData returns an empty list until a team has been set. The
 * columns read the stored team without a null check. getColor marks persons already taken into the
 * future organisation and distinguishes FLM persons, and both name columns use it.
 */
package de.belnevex.emps.orga.dialog.zukunftsOrganisation;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.Colors;
import de.belnevex.base.ui.table.model.ColumnDelegate;
import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.base.ui.table.renderer.types.FormattedBoolean;
import de.belnevex.base.ui.table.renderer.types.FormattedString;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.server.base.table.PersistentEMPSObjectListTableModel;
import de.belnevex.emps.server.dataModel.Costcentre;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Location;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Team;
import de.belnevex.emps.server.dataModel.Workcontract;
import de.belnevex.emps.server.dataModel.models.tree.TreeModelAktuellZukunftsOrganisation;
import de.belnevex.emps.server.dataModel.organisation.ZukunftsOrganisationTeam;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

public class TableModelAktuell extends PersistentEMPSObjectListTableModel<Person>{
	
	private final DataServer dataServer;
	/**
	 * The future team whose reference team supplies the rows. It is null until
	 * setZukunftsOrganisation is called.
	 */
	private ZukunftsOrganisationTeam zukunftsOrganisation;
	
	public TableModelAktuell(LauncherInterface launcherInterface) {
		this.dataServer = launcherInterface.getDataserver();
		final Translator translator = launcherInterface.getTranslator();

		addColumn(new ColumnDelegate(FormattedBoolean.class, translator.translate("Übernommen"), 
				translator.translate("<html><strong>Übernommen</strong><br>Die Person wurde bereits in die Zukunftsorganisation übernommen.</html>"), 
				new ColumnValue<Person>() {

					@Override
					public Object getValue(Person person) {
						// The flag is true when the person already appears among the future team's
						// organisation elements.
						boolean exist = zukunftsOrganisation.getOrganisationsElemente().contains(person);
						return new FormattedBoolean(exist, null, null);
					}
				}));
		
		addColumn(new ColumnDelegate(FormattedString.class, translator.translate("Nachame"), 
				translator.translate("<html><strong>Nachame</strong><br>Der Familienname der Person.</html>"), 
				new ColumnValue<Person>() {
					@Override
					public Object getValue(Person person) {
						return new FormattedString(person.getSurname(), getColor(person, zukunftsOrganisation), null);
					}
				}));
		addColumn(new ColumnDelegate(FormattedString.class, translator.translate("Vorname"), 
				translator.translate("<html><strong>Vorname</strong><br>Der Vorname der Person.</html>"), 
				new ColumnValue<Person>() {
					@Override
					public Object getValue(Person person) {
						return new FormattedString(person.getFirstname(), getColor(person, zukunftsOrganisation), null);
					}
				}));
		addColumn(new ColumnDelegate(FormattedString.class, translator.translate("Kostenstelle"), null, 
				new ColumnValue<Person>() {
					@Override
					public Object getValue(Person person) {
						Costcentre costcentre = person.getCurrentKostenstelle();
						if(costcentre != null) {
							// The cell holds null when the person has no current cost centre.
							return new FormattedString(costcentre.getNummer(), null, null);
						}
						return null;
					}
				}));
		
		addColumn(new ColumnDelegate(FormattedString.class, translator.translate("Leistungsart"), null, 
				new ColumnValue<Person>() {
					@Override
					public Object getValue(Person person) {
						Workcontract workcontract = person.getCurrentWorkcontract();
						// Both the contract and its activity may be missing, and either one leaves
						// the cell null.
						if(workcontract != null && workcontract.getActivity() != null) {
							return new FormattedString(workcontract.getActivity().getName(), null, null);
						}
						return null;
					}
				}));
		
		addColumn(new ColumnDelegate(FormattedString.class, translator.translate("Standort-Nr."), null, 
				new ColumnValue<Person>() {
					@Override
					public Object getValue(Person person) {
						// The location is looked up at the server's date rather than the local
						// clock, so both location columns agree with the server's view of the
						// current day.
						Location location = person.getLocationAtDate(dataServer.getServerDate());
						if(location != null) {
							return new FormattedString(location.getIdentifier(), null, null);
						}
						return null;
					}
				}));
		
		addColumn(new ColumnDelegate(FormattedString.class, translator.translate("Standort"), null, 
				new ColumnValue<Person>() {
					@Override
					public Object getValue(Person person) {
						Location location = person.getLocationAtDate(dataServer.getServerDate());
						if(location != null) {
							return new FormattedString(location.getName(), null, null);
						}
						return null;
					}
				}));
	}
	
	public void setZukunftsOrganisation(ZukunftsOrganisationTeam zukunftsOrganisation) {
		this.zukunftsOrganisation = zukunftsOrganisation;
		// The field is assigned before update() so the reload reads the newly chosen team.
		update();
	}
	
	/**
	 * FLM persons (checked at the person's server date) get the external-service foreground, in
	 * its weak variant once already taken over. Other persons turn gray once taken over and
	 * otherwise keep the default colour (null). Both branches need a non-null
	 * zukunftsOrganisation.
	 */
	static Color getColor(Person person, ZukunftsOrganisationTeam zukunftsOrganisation) {
		if(person.isFLM(person.getServerDate())) {
			if(zukunftsOrganisation.getOrganisationsElemente().contains(person)) {
				return Colors.FREMDLEISTUNG_FOREGROUND_SCHWACH;
			} else {
				return Colors.FREMDLEISTUNG_FOREGROUND;
			}
		} else {
			if(zukunftsOrganisation.getOrganisationsElemente().contains(person)) {
				return Color.GRAY;
			} else {
				return null;
			}
		}
	}

	@Override
	protected List<? extends Person> getData() {
		List<Person> list = new ArrayList<Person>();
		if(zukunftsOrganisation != null) {
			Team team = zukunftsOrganisation.getReferenzobjekt();
			// The tree key joins the future team's id, a semicolon and the tree model class name,
			// for example "42;…TreeModelAktuellZukunftsOrganisation". The traversal starts at the
			// reference team.
			List<PersistentAdmileoObject> childrenRekursive = dataServer.getServerTreeChildrenRekursive(zukunftsOrganisation.getId() + ";" + TreeModelAktuellZukunftsOrganisation.class.getName(), team);
			for (PersistentAdmileoObject persistentAdmileoObject : childrenRekursive) {
				// Tree children can be other object types such as teams, and only persons become
				// rows.
				if(persistentAdmileoObject instanceof Person) {
					Person person = (Person)persistentAdmileoObject;
					list.add(person);
				}
			}
		}
		return list;
	}
}
