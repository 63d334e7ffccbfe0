/*
 * Supplies the rows for a table of one person's work contracts, filtered by the lending flag, with
 * nine fixed columns. Each cell except the status icon wraps its value together with its contract
 * in a WorkcontractObject subclass, so a renderer can reach the contract (for instance isFLM) and
 * a tooltip while toString gives the shown text. Until setPerson is called with a non-null person
 * the table has no rows. setPerson moves the listener registration from the previous person to the
 * new one and fires a full data change.
 */
package de.belnevex.emps.base.ui.model;

import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.renderer.JxTableRenderer;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Team;
import de.belnevex.emps.server.dataModel.Workcontract;

import java.util.Collections;
import java.util.Date;
import java.util.List;

import javax.swing.ImageIcon;

/**
 * Arbeitsvertrag
 */

public class TableModelArbeitsvertrag extends JxEmpsTableModel<Workcontract> {

	/**
	 * Only the first two columns have named constants; the rest are addressed by literal indexes 2
	 * to 8 in getValue, matching the order of addSpalte calls in the constructor.
	 */
	private final static int SPALTE_STATUS = 0;  
	private final static int SPALTE_KOSTENSTELLE = 1;
	private final MeisGraphic graphic;
	
	private Person p;
	private final boolean verleih;
	
	/**
	 * Pairs a cell value with the contract of its row; the default tooltip is null and subclasses
	 * override it where the value has one.
	 */
	public class WorkcontractObject<T> {
		private final T object;
		private final Workcontract workcontract;
		
		public WorkcontractObject(Workcontract workcontract, T object)
		{
			this.workcontract = workcontract;
			this.object = object;
		}
		
		public Workcontract getWorkcontract() {
			return workcontract;
		}
		
		public T getObject() {
			return object;
		}
		
		public boolean isFLM(){
			return workcontract.isFLM();
		}
		
		public String getTooltipText() {
			return null;
		}
	}
	
	public class WorkcontractTeam extends WorkcontractObject<Team> {
		
		public WorkcontractTeam(Workcontract workcontract, Team team) {
			super(workcontract, team);
		}
		
		public Team getTeam() {
			return (Team)getObject();
		}
		
		@Override
		public String toString() {
			Team team = getTeam();
			if(team != null) {
				if(team.getTeamKurzzeichen() != null) {
					return team.getTeamKurzzeichen();
				} else {
					return team.getName();
				}
			}
			return null;
		}
		
		@Override
		public String getTooltipText() {
			Team team = getTeam();
			if(team != null) {
				return team.getToolTipText();
			}
			return null;
		}
	}
	
	public class WorkcontractCompany extends WorkcontractObject<Company> {
		
		public WorkcontractCompany(Workcontract workcontract, Company company) {
			super(workcontract, company);
		}
		
		public Company getComany() {
			return (Company)getObject();
		}
		
		@Override
		public String toString() {
			return getComany().getName();
		}
		
		@Override
		public String getTooltipText() {
			return getComany().getToolTipText();
		}
	}
	
	public class WorkcontractDate extends WorkcontractObject<Date> {
		
		public WorkcontractDate(Workcontract workcontract, Date date) {
			super(workcontract, date);
		}
		
		public Date getDate() {
			return (Date)getObject();
		}
		
		@Override
		public String toString() {
			// Renders the date followed by its weekday using the renderer's shared formatters.
			return JxTableRenderer.dfm.format(getDate()) + " " + JxTableRenderer.sdfE.format(getDate());
		}
	}
	
	public class WorkcontractString extends WorkcontractObject<String> {
		
		public WorkcontractString(Workcontract workcontract, String s) {
			super(workcontract, s);
		}
		
		public String getString() {
			return (String)getObject();
		}
		
		@Override
		public String toString() {
			return getString();
		}
	}

	
	public TableModelArbeitsvertrag(LauncherInterface _launcher, boolean _verleih) {
		super(Workcontract.class, null, _launcher);
		this.verleih = _verleih;
		this.graphic = _launcher.getGraphic();
		
		// The order of these calls defines the column indexes used in getValue; reordering one
		// requires changing the switch as well.
		addSpalte(dict.translate("Status"), dict.translate("<html><b>Status</b><br>Zeigt den Zustand des jeweiligen Status farbig an.<br><br>Rot = nicht mehr gültiger Status<br>Orange = noch nicht gültiger Status<br>Grün = aktuell gültiger Status</html>"), ImageIcon.class);
		addSpalte(dict.translate("Kst"), dict.translate("<html><b>Kst</b><br>Kostenstelle</html>"), WorkcontractString.class);
		addSpalte(dict.translate("Team"), dict.translate("<html><b>Team</b><br>Teamkurzzeichen, dem die Person zugeordnet ist.</html>"), WorkcontractTeam.class);
		addSpalte(dict.translate("Standort"), dict.translate("<html><b>Standort</b><br>Standort der Firma, an der die Person tätig ist.</html>"), WorkcontractString.class);
		addSpalte(dict.translate("Gültig von"), dict.translate("<html><b>Gültig von</b><br>Gültigkeit des Personenstatus von Datum x</html>"), WorkcontractDate.class);
		addSpalte(dict.translate("Gültig bis"), dict.translate("<html><b>Gültig bis</b><br>Gültigkeit des Personenstatus bis Datum x</html>"), WorkcontractDate.class);
		addSpalte(dict.translate("Eintritt"), dict.translate("<html><b>Eintritt</b><br>Datum, an dem die Person in das Unternehmen eingetreten ist.</html>"), WorkcontractDate.class);
		addSpalte(dict.translate("Austritt"), dict.translate("<html><b>Austritt</b><br>Datum, an dem die Person das Unternehmen verlassen hat bzw. verlassen wird.</html>"), WorkcontractDate.class);
		addSpalte(dict.translate("Firma"), dict.translate("<html><b>Firma</b><br>Die Firma, bei der die Person Mitarbeiter ist.</html>"), WorkcontractCompany.class);
	}
	
	@Override
	public List<Workcontract> getData() {
		// getWorkcontracts is called with the lending flag given at construction, so one model
		// shows either the lending contracts or the others.
		if (p != null)
			return p.getWorkcontracts(verleih);
		return Collections.emptyList();
	}

	@Override
	protected Object getValue(Workcontract av, int col) {
		switch (col) {
		
		case SPALTE_STATUS:
			return pruefeStatus(av);
		case SPALTE_KOSTENSTELLE: {
			// A contract with no currently valid cost centre shows "---".
			if(av.getCostcentreGueltig() != null) {
				return new WorkcontractString(av, av.getCostcentreGueltig().getName());
			}
			else {
				return new WorkcontractString(av, "---");
			}
		}
		case 2: {
			return new WorkcontractTeam(av, av.getTeam());
		}
		case 3: {
			if(av.getLocation() != null) {
				return new WorkcontractString(av, av.getLocation().getName());
			} else {
				// Without its own location, the contract falls back to the person's location on
				// its valid-from date and appends "*", so location X on that day shows "X*"; p is
				// set whenever rows exist, since getData is empty otherwise.
				if(p.getLocationAtDate(av.getValidFrom()) != null) {
					return new WorkcontractString(av, p.getLocationAtDate(av.getValidFrom()).getName() + "*");
				}
				return new WorkcontractString(av, dict.translate("kein Standort"));
			}
		}
		case 4: {
			if(av.getValidFrom() == null) {
				// A missing valid-from or entry date shows the translated "fehlt", a missing
				// valid-to or separation date the translated "offen".
				return new WorkcontractString(av, dict.translate("fehlt"));
			}
			else {
				return new WorkcontractDate(av, av.getValidFrom());
			}
		}
		case 5:
			if(av.getValidTo() != null) {
				return new WorkcontractDate(av, av.getValidTo());
			} else {
				return new WorkcontractString(av, dict.translate("offen"));
			}
		case 6:
			if(av.getEntrydate() == null) {
				return new WorkcontractString(av, dict.translate("fehlt"));
			}
			else {
				return new WorkcontractDate(av, av.getEntrydate());
			}
		case 7:
			if(av.getSeparationdate() != null) {
				return new WorkcontractDate(av, av.getSeparationdate());
			}
			else {
				return new WorkcontractString(av, dict.translate("offen"));
			}
		case 8: {
			// The company is the root company of the team in which the person is employed.
			return new WorkcontractCompany(av, av.getAngestelltTeam().getRootCompany());
		}
		default:
			return new WorkcontractString(av, "???");
		}
	}
	
	private ImageIcon pruefeStatus(Workcontract av) {
		// Maps status -1 to the red icon, 0 to green and any other value to yellow.
		if(av.getStatus() == -1) {
			return graphic.getIconsForAnything().getStatusRed();
		}
		else if(av.getStatus() == 0) {
			return graphic.getIconsForAnything().getStatusGreen();
		}
		else {
			return graphic.getIconsForAnything().getStatusYellow();
		}
	}

	public void setPerson(Person newPerson) {
		// Detaching from the previous person first ensures only the shown person's changes reach
		// this model.
		if(p != null)
			p.removeEMPSObjectListener(this);
		p = newPerson;
		if(p != null) {
			this.p.addEMPSObjectListener(this);
			setParent(p);
		}
		// Fired even for a null person, so the table refreshes to the empty list that getData then
		// returns.
		fireTableDataChanged();
	}	
}
