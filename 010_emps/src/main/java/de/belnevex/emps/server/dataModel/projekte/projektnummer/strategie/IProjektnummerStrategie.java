package de.belnevex.emps.server.dataModel.projekte.projektnummer.strategie;

import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.projektnummer.SetProjektnummerIssue;

import java.util.List;
import java.util.Map;

/**
 * Contract for how an element's full number and its short number relate under one numbering
 * scheme. Check methods report issues and set methods apply changes.
 */
public interface IProjektnummerStrategie {

	/**
	 * @param projektElement
	 * @return Die vollständige Projektnummer eines ProjektElementes
	 */
	String getProjektnummerFull(ProjektElement projektElement);

	/**
	 * @param projektElement
	 * @return Die Projektnummer (bezogen auf die vollständige Projektnummer des übergeordneten Projektelementes)
	 */
	String getProjektnummer(ProjektElement projektElement);

	/**
	 * @param projektElement | Das übergeordnete Projektelement
	 * @return Das Präfix der vollständigen Projektnummer für ein unter dem Projektelement zu erstellendes Projektelement
	 */
	String getCreateProjektElementPraefix(ProjektElement projektElement);

	/**
	 * Baut die vollständige Projektnummer mit der zu setzenden Projektnummer
	 * (die basierend auf dem übergeordneten Projektelement bewertet werden soll).
	 *
	 * @param parentProjektElement | Übergeordnetes ProjektElement der zu setzenden Projektnummer
	 * @param projektnummer | Die Projektnummer
	 * @return Die vollständige Projektnummer
	 */
	String buildProjektnummerFull(ProjektElement parentProjektElement, String projektnummer);

	/**
	 * Überprüft ob eine übergebene vollständige Projektnummer gesetzt werden kann
	 *
	 * @param projektElement | Das Projektelement, bei dem die vollständige Projektnummer geändert werden soll
	 * @param projektnummerFull | Die zu setzende vollständige Projektnummer
	 * @return Eine Liste mit möglichen SetProjektnummerIssues
	 */
	List<SetProjektnummerIssue> canSetProjektnummerFull(ProjektElement projektElement, String projektnummerFull);

	/**
	 * Überprüft ob eine übergebene Projektnummer gesetzt werden kann
	 *
	 * @param projektElement | Das Projektelement, bei dem die Projektnummer geändert werden soll
	 * @param projektnummer | Die zu setzende Projektnummer
	 * @return Eine Liste mit möglichen SetProjektnummerIssues
	 */
	List<SetProjektnummerIssue> canSetProjektnummer(ProjektElement projektElement, String projektnummer);

	/**
	 * Überprüft ob an einem übergeordneten Projektelement ein Projektelement mit einer übergebenen vollständigen Projektnummer hinzugefügt werden kann
	 *
	 * @param dataServer
	 * @param parentProjektElement | Das übergeordnete Projektelement, bei dem ein Projektelement hinzugefügt werden soll
	 * @param projektnummerFull | Die vollständige Projektnummer
	 * @param isTeamplate | Ist das zu erstellende Projektelement ein Teamplate?
	 * @return Eine Liste mit möglichen SetProjektnummerIssues
	 */
	List<SetProjektnummerIssue> canCreateProjektelementWithProjektnummerFull(DataServer dataServer, ProjektElement parentProjektElement, String projektnummerFull, boolean isTeamplate);

	/**
	 * Überprüft ob an einem übergeordneten Projektelement ein Projektelement mit einer übergebenen Projektnummer hinzugefügt werden kann
	 *
	 * @param dataServer
	 * @param parentProjektElement | Das übergeordnete Projektelement, bei dem ein Projektelement hinzugefügt werden soll
	 * @param projektnummer | Die Projektnummer
	 * @param isTeamplate | Ist das zu erstellende Projektelement ein Teamplate?
	 * @return Eine Liste mit möglichen SetProjektnummerIssues
	 */
	List<SetProjektnummerIssue> canCreateProjektelementWithProjektnummer(DataServer dataServer, ProjektElement parentProjektElement, String projektnummer, boolean isTeamplate);

	/**
	 * Weist einen ProjektElement eine vollständige Projektnummer zu.
	 *
	 * Wird als Projektelement null übergeben, wird das Verhalten erwartet, als sei es ein nicht gespeichertes Projektelement ohne Projekt
	 * (Projektnummer gleich Projektnummer-Vollständig)
	 *
	 * @param projektElement | Das Projektelement
	 * @param projektnummerFull | Die vollständige Projektnummer
	 */
	boolean setProjektnummerFull(ProjektElement projektElement, String projektnummerFull);

	/**
	 * Weist einem ProjektElement und allen Kindelementen eine neue vollständige Projektnummer nach Strategie der
	 * Geschäftsbereich zu.
	 * 
	 * Wird als Projektelement null übergeben, wird das Verhalten erwartet, als sei es ein nicht gespeichertes Projektelement ohne Projekt
	 * (Projektnummer gleich Projektnummer-Vollständig)
	 * 
	 * @param projektElement
	 *            | Das Projektelement
	 * @param pattern
	 *            | Vorgabe eines MUSTER für das ersetzen von Regex und {n} für Zufallsziffern
	 */
	boolean setRandomProjektnummer(ProjektElement projektElement, String pattern);

	/**
	 * Weist einem ProjektElement eine Projektnummer zu.
	 *
	 * @param projektElement | Das Projektelement vor Änderungen
	 * @param projektnummer | Die Projektnummer
	 */
	boolean setProjektnummer(ProjektElement projektElement, String projektnummer);

	/**
	 * Überprüft ob ein Projektelement mit seiner vollständigen Projektnummer unter ein anderes Projektelement verschoben werden kann
	 *
	 * @param projektElement | Das Projektelement, welches verschoben werden soll
	 * @param projektnummerFull | Die vollständige Projektnummer, die der Projektelements im Falle der Verschiebung besitzen müsste
	 * @param targetParentProjektElement | Das Ziel-Projektelement
	 * @return Eine Liste mit möglichen SetProjektnummerIssues
	 */
	List<SetProjektnummerIssue> canMoveProjektelementWithProjektnummerFull(ProjektElement projektElement, String projektnummerFull, ProjektElement targetParentProjektElement);

	/**
	 * Verschiebt ein Projektelement unter ein anderes
	 *
	 * @param projektElement | Das Projektelement, welches verschoben werden soll
	 * @param projektnummerFull | Die vollständige Projektnummer, die der Projektelements im Falle der Verschiebung besitzen müsste
	 * @param targetParentProjektElement | Das Ziel-Projektelement
	 */
	boolean moveProjektelementWithProjektnummerFull(ProjektElement projektElement, String projektnummerFull, ProjektElement targetParentProjektElement);

	/**
	 * Überprüft ob eine andere {@link IProjektnummerStrategie} auf dieses Projektelement (evtl. für alle Kinder Projektelemente) angewendet werden kann
	 *
	 * @param projektElement | Das Projektelement
	 * @return Die möglichen SetProjektnummerIssues je Projektelement
	 */
	Map<ProjektElement, List<SetProjektnummerIssue>> canSetProjektnummerStrategieFor(ProjektElement projektElement);

	/**
	 * Überprüft ob die vollständige Projektnummer unabhängig von der Strategie der Oberelemente ist
	 *
	 * @param projektElement | Das Projektelement
	 */
	boolean isProjektnummerFullReproduzierbar(ProjektElement projektElement);

}
