/*
 * Lists the XTeamXLeistungsartKostenstelle entries of one project element in a table with five
 * columns: cost centre, team short code, team name, activity and hourly rate. Each column is a
 * ColumnDelegate built in the constructor from a column class, a translated heading, an optional
 * translated tooltip and a ColumnValue that reads one entry. The final update() loads the rows
 * through getData.
 */
package de.belnevex.emps.aam.gui.vorgang.kostenaenderungen;

import de.belnevex.base.ui.table.model.ColumnDelegate;
import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.server.base.table.PersistentEMPSObjectListTableModel;
import de.belnevex.emps.server.dataModel.Activity;
import de.belnevex.emps.server.dataModel.Costcentre;
import de.belnevex.emps.server.dataModel.aam.XTeamXLeistungsartKostenstelle;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;

import java.util.Collections;
import java.util.List;

public class TableModelLeistungserbringer extends PersistentEMPSObjectListTableModel<XTeamXLeistungsartKostenstelle>{


	private final LauncherInterface launcher;
	/**
	 * The project element may be null, in which case the table stays empty.
	 */
	private final ProjektElement projektElement;

	public TableModelLeistungserbringer(LauncherInterface launcher, ProjektElement projektElement) {
		this.launcher = launcher;
		this.projektElement = projektElement;

		// The declared column class must match the type that getValue returns, here Costcentre, so
		// the table can pick a fitting renderer.
		addColumn(new ColumnDelegate(Costcentre.class, launcher.getTranslator().translate("Kostenstelle"), new ColumnValue<XTeamXLeistungsartKostenstelle>() {
			@Override
			public Object getValue(final XTeamXLeistungsartKostenstelle e) {
				return e.getKostenstelle();
			}
		}));

		addColumn(new ColumnDelegate(String.class, launcher.getTranslator().translate("Teamkurzzeichen"), launcher.getTranslator().translate("Kurzzeichen des Teams"), new ColumnValue<XTeamXLeistungsartKostenstelle>() {
			@Override
			public Object getValue(final XTeamXLeistungsartKostenstelle e) {
				// A null team short code becomes an empty string, so this String column never
				// shows null. The team itself is not checked for null.
				final String currentToken = e.getTeam().getTeamKurzzeichen();
				return (currentToken != null ? currentToken : "");
			}
		}));

		addColumn(new ColumnDelegate(String.class, launcher.getTranslator().translate("Teamname"), launcher.getTranslator().translate("Name des Teams"), new ColumnValue<XTeamXLeistungsartKostenstelle>() {
			@Override
			public Object getValue(final XTeamXLeistungsartKostenstelle e) {
				// A null team name becomes an empty string, in the same way as the short code.
				final String Bezeichnung = e.getTeam().getName();
				return (Bezeichnung != null ? Bezeichnung : "");
			}
		}));

		addColumn(new ColumnDelegate(Activity.class, launcher.getTranslator().translate("Leistungsart"),  new ColumnValue<XTeamXLeistungsartKostenstelle>() {
			@Override
			public Object getValue(final XTeamXLeistungsartKostenstelle e) {
				return e.getLeistungsart();
			}
		}));

		addColumn(new ColumnDelegate(Double.class, launcher.getTranslator().translate("Stundensatz"),  new ColumnValue<XTeamXLeistungsartKostenstelle>() {
			@Override
			public Object getValue(final XTeamXLeistungsartKostenstelle e) {
				return e.getStundensatz();
			}
		}));


		// update() must come after all addColumn calls and after projektElement is set, because
		// getData reads that field.
		update();
	}

	/**
	 * A null project element yields an immutable empty list. Otherwise the rows are whatever
	 * getAamLeistungserbringer returns.
	 */
	protected List<XTeamXLeistungsartKostenstelle> getData() {
		return projektElement == null
				? Collections.emptyList()
				: projektElement.getAamLeistungserbringer();
	}

}
