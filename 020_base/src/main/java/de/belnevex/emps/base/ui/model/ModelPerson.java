/*
 * Table model listing Person objects: status icon, the person columns supplied by
 * ColumnDelegatePerson, an optional personnel number, team name, team short sign and telephone. It
 * keeps its own row list in data, which setData refills before refreshing through the base class's
 * update; getData hands this list to the base model.
 */
package de.belnevex.emps.base.ui.model;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.base.ui.table.model.ColumnDelegate;
import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.server.base.table.PersistentEMPSObjectListTableModel;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.models.table.hilfsObjekte.ColumnDelegatePerson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.ImageIcon;

public final class ModelPerson extends PersistentEMPSObjectListTableModel<Person> {

	private final Translator translator;
	/**
	 * Row storage; setData copies the given elements into it, so later changes to the caller's
	 * list do not reach the table.
	 */
	private final List<Person> data = new ArrayList<Person>();

	boolean mitPersonalNummer = false;
	private final boolean personalNummer;

	public ModelPerson(List<Person> personen, LauncherInterface launcher, boolean mitPersonalNummer) {

		this.personalNummer = mitPersonalNummer;

		this.translator = launcher.getTranslator();

		// Rows are loaded before any column is added.
		setData(personen);

		addColumn(new ColumnDelegate<Person>(ImageIcon.class, translator.translate("Status"), new ColumnValue<Person>() {
			@Override
			public Object getValue(Person e) {
				ImageIcon icon = MeisGraphic.getIcons().get(e.getIconkey());
				return icon;
			};

			@Override
			public String getTooltipText(Person e) {
				// The tooltip comes from the person's salutation.
				return e.getSalutation().getToolTipText();
			}
		}));

		addColumn(new ColumnDelegatePerson<Person>(translator) {
			@Override
			protected Person getPerson(Person person) {
				return person;
			}
		});

		if(mitPersonalNummer){
			addColumn(new ColumnDelegate<Person>(String.class, translator.translate("Personalnummer"), new ColumnValue<Person>() {
				@Override
				public Object getValue(Person e) {
					return e.getPersonelnumber();
				}
			}));
		}
		addColumn(new ColumnDelegate<Person>(String.class, translator.translate("Team"), new ColumnValue<Person>() {
			@Override
			public Object getValue(Person e) {
				if (e.getTeam() != null) {
					return String.valueOf(e.getTeam());
				}
				return null;
			}
		}));

		addColumn(new ColumnDelegate<Person>(String.class, translator.translate("Team Kurzz."), new ColumnValue<Person>() {
			@Override
			public Object getValue(Person e) {
				// A person without a team shows "--" here, while the Team column stays empty.
				if (e.getTeam() != null) {
					return e.getTeam().getTeamKurzzeichen();
				}
				return "--";
			}
		}));

		addColumn(new ColumnDelegate<Person>(String.class, translator.translate("Telefon"), new ColumnValue<Person>() {
			@Override
			public Object getValue(Person e) {
				return e.getDefaultTelefonNummer() != null ? e.getDefaultTelefonNummer().getTelefonKomplett() : null;
			}

		}));
	}

	public void setData(List<Person> personen) {
		data.clear();
		// A null list leaves the table empty instead of failing.
		if (personen != null) {
			data.addAll(personen);
		}

		update();
	}

	protected List<? extends Person> getData() {
		if (data != null) {
			// Returns the internal list itself, not a copy.
			return data;
		}
		else {
			return Collections.emptyList();
		}
	}
}
