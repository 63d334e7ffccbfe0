/*
 * Parses the scheduled job's semicolon-separated parameter string into a day count, start and end
 * dates, a team list, the team-selection flag and an exception set. It runs SetAzLtSollzeit with
 * these values and maps the outcome onto the job status: OK, WARNUNG if log lines were written, or
 * KRITISCHER_FEHLER on failure.
 */
package de.belnevex.emps.server.jobs.setAzLtSollzeit;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.base.ImporStmJobAdapter;
import de.belnevex.emps.exceptions.ImportExportFremdsystemeException;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Team;
import de.belnevex.emps.server.dataModel.interfaces.OrganisationsElement;
import de.belnevex.emps.server.dataModel.stm.StmJob;
import de.belnevex.emps.server.dataModel.stm.StmJobInterface;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 0: Tage
 * 1: Starttag
 * 2: Endtag
 * 3: Teams
 * 4: nicht alle Teams
 * 5: Ausnahmen
 */
public class SetAzLtSollzeitStart extends ImporStmJobAdapter {

    private static final Logger log = LoggerFactory.getLogger(SetAzLtSollzeitStart.class);
	/**
	 * Set only inside start, from field 4 or to false when that field is absent.
	 */
	private Boolean theNichtAlleTeams;

	@Override
	public String getDescription() {
		return "Setze Arbeitszeit lt. Sollzeit";
	}

	@Override
	public void start(DataServer server, String logPath) {
		StmJobInterface.StmStatus status = StmJobInterface.StmStatus.OK;
		Integer tage = null;
		DateUtil startDate = null;
		DateUtil endDate = null;
		List<Team> teamList = new LinkedList<Team>();
        Set<OrganisationsElement> ausnahmen = new HashSet<>();

		// Without a parameter string nothing runs and the job status is left unchanged.
		if(getStmJob().getParameter() != null) {
			String[] array = getStmJob().getParameter().split(";");
			if(array != null) {

	            // A missing or blank first field leaves tage null, so the explicit dates are used;
	            // a non-numeric value throws NumberFormatException, which is not caught here.
	            if (array.length >= 1 && array[0] != null && !array[0].trim().isEmpty()) {
	                tage = Integer.valueOf(array[0].trim());
	            } else {
	                tage = null;
	            }
				if(array.length >= 2 && array[1] != null) {
					try {
						// The field is parsed as a long for DateUtil; a parse failure is only
						// logged and leaves the date null.
						startDate = new DateUtil(Long.valueOf(
								array[1])
								.longValue());
					} catch (Exception e) {
                        log.error("Caught Exception", e);
					}
				} else {
					startDate = null;
				}
				if(array.length >= 3 && array[2] != null) {
					try {
						endDate = new DateUtil(Long.valueOf(array[2])
								.longValue());
					} catch (Exception e) {
                        log.error("Caught Exception", e);
					}
				} else {
					endDate = null;
				}

				if(array.length >= 4 && array[3] != null) {
					// Team ids are separated by "-"; empty pieces and repeated ids are skipped, so
					// "12-15-12" yields two teams.
					String[] l = array[3].split("-");
					for (String string : l) {
						if(string != null && string.length() > 0) {
							Team team = (Team) server.getObject(Long.valueOf(string));
							if(!teamList.contains(team)) {
								teamList.add(team);
							}
						}
					}
				}
				if(array.length >= 5 && array[4] != null) {
					// Boolean.valueOf yields true only for "true" in any letter case; any other
					// text means false.
					theNichtAlleTeams = Boolean.valueOf(array[4]);
				} else {
					theNichtAlleTeams = false;
				}
				if(array.length >= 6 && array[5] != null) {
					// Exception ids use the same "-" separator; the set drops repeats.
					String[] l = array[5].split("-");
					for (String string : l) {
						if (string != null && string.length() > 0) {
							OrganisationsElement organisationsElement =
									(OrganisationsElement) server.getObject(Long.valueOf(string));
							ausnahmen.add(organisationsElement);
						}
					}
				}
			}
			try {
				SetAzLtSollzeit setzeAzLtSollzeit = new SetAzLtSollzeit(server);
				setzeAzLtSollzeit.importData(
						logPath,
						tage,
						startDate,
						endDate,
						teamList,
						ausnahmen,
						theNichtAlleTeams,
						getStmJob());

				// Any log line written during the run downgrades the status to a warning.
				if(setzeAzLtSollzeit.getAnzLoggs() != 0) {
					status = StmJobInterface.StmStatus.WARNUNG;
				}
				getStmJob().setFortschrittStatus(0);
				getStmJob().setFortschrittText(null);
				// A cancellation by the user is kept rather than overwritten by the run's result.
				if(getStmJob().getStmStatus() != StmJobInterface.StmStatus.BENUTZER_ABBRUCH) {
					getStmJob().setStatus(status);
				}
			} catch (ImportExportFremdsystemeException e) {
				status = StmJobInterface.StmStatus.KRITISCHER_FEHLER;
				log.error("Caught Exception", e);
				getStmJob().setStatus(status);
			}
		}

	}

	/**
	 * Manual run of one stored job against a client DataServer instance.
	 */
	public static void main(String[] args) throws Exception {
		DataServer dataServer = DataServer.getClientInstance("db-server.example", 1659 , "sa", "<password>") ;
		StmJob stmJob = (StmJob) dataServer.getObject(8832176001L);
        SetAzLtSollzeitStart setAzLtSollzeitStart = new SetAzLtSollzeitStart();
		setAzLtSollzeitStart.start(dataServer, stmJob, null);
        System.out.println("setzen der Arbeitszeiten beendet");
		System.exit(0);
	}
}
