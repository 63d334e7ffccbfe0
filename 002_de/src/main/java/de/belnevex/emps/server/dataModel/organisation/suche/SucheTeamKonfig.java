package de.belnevex.emps.server.dataModel.organisation.suche;

/**
 * Which teams a team search finds: teams of the own organisation (eigene), external teams
 * (fremde), by default both.
 */
public class SucheTeamKonfig extends AbstractSucheKonfig {

	private static final long serialVersionUID = 1846502373920618845L;

	/**
	 * Each setter fires its own change, so changing both flags notifies listeners twice.
	 */
	private boolean eigene = true;
	private boolean fremde = true;

	public boolean isEigene() {
		return eigene;
	}

	public void setEigene(boolean eigene) {
		this.eigene = eigene;
		fireChanged();
	}

	public boolean isFremde() {
		return fremde;
	}

	public void setFremde(boolean fremde) {
		this.fremde = fremde;
		fireChanged();
	}
}
