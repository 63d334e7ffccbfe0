/*
 * Builds a Swing table model that shows Person objects one per row, with a status icon, a person
 * column from ColumnDelegatePerson, an optional personnel-number column, a team name, a team short
 * name and a phone number. The constructor first copies the given list into the private data list
 * through setData, then registers the columns in display order. Rows reach the base class through
 * getData. Calling setData again replaces every row and then calls update.
 */
package de.belnevex.emps.base.ui.model;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.table.model.ColumnDelegate;
import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.server.base.table.PersistentEMPSObjectListTableModel;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.models.table.hilfsObjekte.ColumnDelegatePerson;
import de.belnevex.images.ui.MeisGraphic;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.ImageIcon;

public final class ModelPerson extends
		PersistentEMPSObjectListTableModel<Person> {

	private final Translator translator;
	/**
	 * Owned copy of the rows; the field is final, so setData only ever changes its contents.
	 */
	private final List<Person> data = new ArrayList<Person>();

	boolean mitPersonalNummer = false;
	private final boolean personalNummer;

	@SuppressWarnings("serial")
	public ModelPerson(List<Person> personen, LauncherInterface launcher,
			boolean mitPersonalNummer) {
		// The column set is fixed here from the parameter and is not rebuilt later.
		this.personalNummer = mitPersonalNummer;
		this.translator = launcher.getTranslator();
		setData(personen);

		addColumn(new ColumnDelegate(ImageIcon.class, translator
				.translate("Status"), new ColumnValue<Person>() {
			public Object getValue(Person e) {
				return MeisGraphic.getIcons().get(e.getIconkey());
			}

			public String getTooltipText(Person e) {
				return e.getSalutation().getToolTipText();
			}
		}));
		// Person column; getPerson returns the row itself because each row already is the Person.
		addColumn(new ColumnDelegatePerson<Person>(translator) {
			protected Person getPerson(Person p) {
				return p;
			}
		});

		// Added only when requested, so the columns after it shift by one: Team is index 2 without
		// the flag and index 3 with it.
		if (mitPersonalNummer) {
			addColumn(new ColumnDelegate(String.class, translator
					.translate("Personalnummer"), new ColumnValue<Person>() {
				public Object getValue(Person e) {
					return e.getPersonelnumber();
				}
			}));
		}
		addColumn(new ColumnDelegate(String.class, translator
				.translate("Team"), new ColumnValue<Person>() {
			public Object getValue(Person e) {
				// A person without a team gets a null cell here, but "--" in the short-name column
				// below.
				if (e.getTeam() != null) {
					return String.valueOf(e.getTeam());
				}
				return null;
			}
		}));

		addColumn(new ColumnDelegate(String.class, translator
				.translate("Team Kurzz."), new ColumnValue<Person>() {
			public Object getValue(Person e) {
				if (e.getTeam() != null) {
					return e.getTeam().getTeamKurzzeichen();
				}
				return "--";
			}
		}));
		addColumn(new ColumnDelegate(String.class, translator
				.translate("Telefon"), new ColumnValue<Person>() {
			public Object getValue(Person e) {
				// Null when the person has no default phone number.
				return e.getDefaultTelefonNummer() != null ? e
						.getDefaultTelefonNummer().getTelefonKomplett() : null;
			}
		}));
	}

	public void setData(List<Person> personen) {
		// Clearing first means a null argument leaves the model empty instead of keeping old rows;
		// addAll copies the references, so later changes to the caller's list do not reach the
		// table.
		data.clear();
		if (personen != null) {
			data.addAll(personen);
		}
		update();
	}

	protected List<? extends Person> getData() {
		if (data != null) {
			return data;
		} else {
			return Collections.emptyList();
		}
	}
}
