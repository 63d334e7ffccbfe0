/*
 * Supplies a Swing table of the work contracts of one person, one row per contract and nine
 * columns. setPerson chooses the person, registers this model as a listener on it and makes it the
 * parent. getData then asks that person for its contracts, passing the verleih flag from the
 * constructor, and returns an empty list while no person is set. getValue maps a contract and a
 * column index to a cell. Column 0 is a status icon; every other column wraps its value together
 * with the row's contract in one of the inner WorkcontractObject types, so a renderer can reach
 * the contract behind any cell.
 */
package de.belnevex.emps.base.ui.model;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.renderer.JxTableRenderer;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Team;
import de.belnevex.emps.server.dataModel.Workcontract;
import de.belnevex.images.ui.MeisGraphic;

import java.util.Collections;
import java.util.Date;
import java.util.List;

import javax.swing.ImageIcon;

public class TableModelArbeitsvertrag extends JxEmpsTableModel<Workcontract> {
	private static final int SPALTE_STATUS = 0;
	private static final int SPALTE_KOSTENSTELLE = 1;
	/**
	 * Icon source taken from the launcher once in the constructor; pruefeStatus reads its status
	 * icons.
	 */
	private final MeisGraphic graphic;
	/**
	 * Current person, null until setPerson is called; the location fallback in getValue also reads
	 * it.
	 */
	private Person p;
	/**
	 * Passed unchanged to Person.getWorkcontracts, so it decides which contracts the table lists.
	 */
	private final boolean verleih;

	/**
	 * Cell value that pairs a shown object with the contract of its row. Subclasses choose the
	 * displayed text through toString and may supply a tooltip, which is null at this level.
	 */
	public class WorkcontractObject<T> {
		private final T object;
		private final Workcontract workcontract;

		public WorkcontractObject(final Workcontract workcontract, final T object) {
			this.workcontract = workcontract;
			this.object = object;
		}

		public Workcontract getWorkcontract() {
			return workcontract;
		}

		public T getObject() {
			return object;
		}

		/**
		 * Delegates to the row's contract, so a renderer can style a cell by this flag without
		 * unwrapping the value.
		 */
		public boolean isFLM() {
			return workcontract.isFLM();
		}

		public String getTooltipText() {
			return null;
		}
	}

	public class WorkcontractTeam extends WorkcontractObject<Team> {
		public WorkcontractTeam(final Workcontract workcontract, final Team theTeam) {
			super(workcontract, theTeam);
		}

		public Team getTeam() {
			return this.getObject();
		}

		@Override
		public String toString() {
			// Shows the team's short code when it has one and falls back to its full name; a
			// missing team yields null.
			Team team = getTeam();
			if (team != null) {
				if (team.getTeamKurzzeichen() != null) {
					return team.getTeamKurzzeichen();
				} else {
					return team.getName();
				}
			} else {
				return null;
			}
		}

		@Override
		public String getTooltipText() {
			Team team = getTeam();
			if (team != null) {
				return team.getToolTipText();
			} else {
				return null;
			}
		}

	}

	public class WorkcontractCompany extends WorkcontractObject<Company> {
		public WorkcontractCompany(final Workcontract workcontract, final Company theCompany) {
			super(workcontract, theCompany);
		}

		public Company getComany() {
			return this.getObject();
		}

		@Override
		public String toString() {
			// Reads the company's name directly, so the wrapped company must be non-null.
			return getComany().getName();
		}

		@Override
		public String getTooltipText() {
			return getComany().getToolTipText();
		}

	}

	public class WorkcontractDate extends WorkcontractObject<Date> {
		public WorkcontractDate(final Workcontract workcontract, final java.util.Date theDate) {
			super(workcontract, theDate);
		}

		public java.util.Date getDate() {
			return this.getObject();
		}

		@Override
		public String toString() {
			// Joins the date in JxTableRenderer.dfm format and in JxTableRenderer.sdfE format,
			// separated by a single space.
			return JxTableRenderer.dfm.format(this.getDate()) + " " + JxTableRenderer.sdfE.format(this.getDate());
		}
	}

	public class WorkcontractString extends WorkcontractObject<String> {
		public WorkcontractString(final Workcontract workcontract, final String theString) {
			super(workcontract, theString);
		}

		public String getString() {
			return this.getObject();
		}

		@Override
		public String toString() {
			return getString();
		}
	}

	public TableModelArbeitsvertrag(final LauncherInterface launcher, final boolean verleih) {
		super(Workcontract.class, null, launcher);
		this.verleih = verleih;
		graphic = launcher.getGraphic();

		// Columns are added in the order that getValue's indices assume: 0 status, 1 cost centre,
		// 2 team, 3 location, 4 to 7 the four dates, 8 company. Each declared class tells the
		// renderer which wrapper to expect.
		addSpalte(dict.translate("Status"), dict.translate(
						"<html><b>Status</b><br>Zeigt den Zustand des jeweiligen Status farbig an.<br><br>Rot = nicht mehr gültiger Status<br>Orange = noch nicht gültiger Status<br>Grün = aktuell gültiger Status</html>"),
				ImageIcon.class);
		addSpalte(dict.translate("Kst"), dict.translate("<html><b>Kst</b><br>Kostenstelle</html>"), WorkcontractString.class);
		addSpalte(dict.translate("Team"), dict.translate("<html><b>Team</b><br>Teamkurzzeichen, dem die Person zugeordnet ist.</html>"), WorkcontractTeam.class);
		addSpalte(dict.translate("Standort"), dict.translate("<html><b>Standort</b><br>Standort der Firma, an der die Person tätig ist.</html>"), WorkcontractString.class);
		addSpalte(dict.translate("Gültig von"), dict.translate("<html><b>Gültig von</b><br>Gültigkeit des Personenstatus von Datum x</html>"), WorkcontractDate.class);
		addSpalte(dict.translate("Gültig bis"), dict.translate("<html><b>Gültig bis</b><br>Gültigkeit des Personenstatus bis Datum x</html>"), WorkcontractDate.class);
		addSpalte(dict.translate("Eintritt"), dict.translate("<html><b>Eintritt</b><br>Datum, an dem die Person in das Unternehmen eingetreten ist.</html>"), WorkcontractDate.class);
		addSpalte(
				dict.translate("Austritt"),
				dict.translate("<html><b>Austritt</b><br>Datum, an dem die Person das Unternehmen verlassen hat bzw. verlassen wird.</html>"),
				WorkcontractDate.class);
		addSpalte(dict.translate("Firma"), dict.translate("<html><b>Firma</b><br>Die Firma, bei der die Person Mitarbeiter ist.</html>"), WorkcontractCompany.class);
	}

	@Override
	public List<? extends Workcontract> getData() {

		if (p != null) {
			return p.getWorkcontracts(verleih);
		}

		return Collections.emptyList();
	}

	@SuppressWarnings("unchecked")
	@Override
	protected Object getValue(final Workcontract av, final int col) {
		switch (col) {
			case SPALTE_STATUS:
				return pruefeStatus(av);
			case SPALTE_KOSTENSTELLE:
				// Without a valid cost centre the cell shows three dashes instead of an empty
				// value.
				if (av.getCostcentreGueltig() != null) {
					return new WorkcontractString(av, av.getCostcentreGueltig().getName());
				} else {
					return new WorkcontractString(av, "---");
				}
			case 2:
				return new WorkcontractTeam(av, av.getTeam());
			case 3:
				// The location falls back in steps: the contract's own location, else the person's
				// location on the contract's validFrom date with a trailing asterisk, else a
				// translated "kein Standort". Example: with no contract location and the person at
				// a location named Nord on validFrom, the cell shows "Nord*".
				if (av.getLocation() != null) {
					return new WorkcontractString(av, av.getLocation().getName());
				} else if (p.getLocationAtDate(av.getValidFrom()) != null) {
					return new WorkcontractString(av, p.getLocationAtDate(av.getValidFrom()).getName() + "*");
				} else {
					return new WorkcontractString(av, dict.translate("kein Standort"));
				}
			case 4:
				// A missing start date shows the translated "fehlt", whereas a missing end date in
				// column 5 shows "offen".
				if (av.getValidFrom() == null) {
					return new WorkcontractString(av, dict.translate("fehlt"));
				} else {
					return new WorkcontractDate(av, av.getValidFrom());
				}
			case 5:
				if (av.getValidTo() != null) {
					return new WorkcontractDate(av, av.getValidTo());
				} else {
					return new WorkcontractString(av, dict.translate("offen"));
				}
			case 6:
				// Entry and separation dates follow the same rule: a missing entry shows "fehlt",
				// a missing separation shows "offen".
				if (av.getEntrydate() == null) {
					return new WorkcontractString(av, dict.translate("fehlt"));
				} else {
					return new WorkcontractDate(av, av.getEntrydate());
				}
			case 7:
				if (av.getSeparationdate() != null) {
					return new WorkcontractDate(av, av.getSeparationdate());
				} else {
					return new WorkcontractString(av, dict.translate("offen"));
				}
			case 8:
				// The company is the root company of the contract's employing team, so
				// getAngestelltTeam must return a team.
				return new WorkcontractCompany(av, av.getAngestelltTeam().getRootCompany());
		}

		// Reached only for column indices outside 0 to 8.
		return new WorkcontractString(av, "???");
	}

	/**
	 * VERGANGENHEIT maps to red and GUELTIG to green; every other value maps to yellow, matching
	 * the orange "not yet valid" entry in the column tooltip.
	 */
	private ImageIcon pruefeStatus(final Workcontract av) {
		if (av.getStatus() == Workcontract.VERGANGENHEIT) {
			return graphic.getIconsForAnything().getStatusRed();
		} else if (av.getStatus() == Workcontract.GUELTIG) {
			return graphic.getIconsForAnything().getStatusGreen();
		} else {
			return graphic.getIconsForAnything().getStatusYellow();
		}
	}

	public void setPerson(final Person newPerson) {
		// The old person stops notifying this model before the reference is replaced; otherwise
		// its changes would keep reaching a table that no longer shows it.
		if (p != null) {
			p.removeEMPSObjectListener(this);
		}
		p = newPerson;
		if (p != null) {
			p.addEMPSObjectListener(this);
			// Only a non-null person becomes the parent. Passing null leaves the previous parent
			// in place, while getData turns empty.
			setParent(p);
		}

		// Fired in both cases, so the rows are re-read through getData.
		fireTableDataChanged();
	}

}
