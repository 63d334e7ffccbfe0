/*
 * Table model that lists persons as rows, with columns for a status icon, the name, the team and
 * the team's short code. Each column is a ColumnDelegate whose ColumnValue reads one value from
 * the row's Person, and setData replaces the rows through the base class.
 */
package de.belnevex.emps.base.ui.dialog.qapaufloesendialog.neu;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.base.ui.table.model.ColumnDelegate;
import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.base.ui.table.model.ListTableModel;
import de.belnevex.emps.server.dataModel.Person;

import java.util.List;

import javax.swing.ImageIcon;

public class QapAufloesenPersonTableModel extends ListTableModel<Person> {


	/**
	 * Columns are added in display order, and each header text is passed through the translator
	 * before it is shown.
	 */
	public QapAufloesenPersonTableModel(Translator translator){
		addColumn(new ColumnDelegate<Person>(ImageIcon.class, translator.translate("Status"), new ColumnValue<Person>(){
			@Override
			public Object getValue(Person e) {
				// The status cell shows the icon that MeisGraphic has registered under the
				// person's icon key.
				return MeisGraphic.getIcons().get(e.getIconkey());
			}
		}));
		addColumn(new ColumnDelegate<Person>(String.class, translator.translate("Name"), new ColumnValue<Person>(){
			@Override
			public Object getValue(Person e) {
				// String.valueOf uses the person's toString, so the name column shows whatever
				// text Person produces for itself.
				return String.valueOf(e);
			}
		}));
		addColumn(new ColumnDelegate<Person>(String.class, translator.translate("Team"), new ColumnValue<Person>(){
			@Override
			public Object getValue(Person e) {
				// A person without a team gets an empty (null) cell here, while the short-code
				// column shows "--" for the same case.
				if (e.getTeam() != null) {
					return String.valueOf(e.getTeam());
				} else {
					return null;
				}
			}
		}));
		addColumn(new ColumnDelegate<Person>(String.class, translator.translate("Team Kurzz."), new ColumnValue<Person>(){
			@Override
			public Object getValue(Person e) {
				if (e.getTeam()!= null) {
					return e.getTeam().getTeamKurzzeichen();
				}
				return "--";
			}
		}));

		//TODO: Nummer!
		addColumn(new ColumnDelegate<Person>(String.class, translator.translate("Telefon"), new ColumnValue<Person>(){
			@Override
			public Object getValue(Person e) {
				return null;
			}
		}));

	}


	/**
	 * Schreibt die übergebenen Personen in das Model.
	 * @param personen Personen, die in dieser Tabelle verfügbar sein sollen.
	 */
	public void setData(List<Person> personen){
		// Hands the list to the base class synchronize with the flag set, the same call
		// QapAufloesenSkillTableModel uses whenever its rows need refreshing.
		synchronize(personen, true);
	}

}
