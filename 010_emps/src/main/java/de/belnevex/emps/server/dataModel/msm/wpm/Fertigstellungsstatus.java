/*
 * Defines completion states in two groups: three project-level states with priorities 0 to 2 and
 * no colour, and five manufacturing-step states with priorities 10 to 14, each with its own
 * colour. Names and descriptions are translated once, when the constants are created. Two lazily
 * built static lists return each group in its defined order.
 */
package de.belnevex.emps.server.dataModel.msm.wpm;

import de.belnevex.base.ui.EnumNameBeschreibungGetterInterface;
import de.belnevex.base.util.StringUtils;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

public enum Fertigstellungsstatus implements EnumNameBeschreibungGetterInterface {
	/*
	 * PlanungsProjekt
	 */
	PROJEKTPLANUNG(StringUtils.translate("Projektplanung"), StringUtils.translate("Die grobe Projektplanung kann vorgenommen werden. Es kann noch keine konkrete Termin- und Ressourcenplanung vorgenommen werden und wird daher dort noch nicht berücksichtigt."), 0, null),
	/**
	 * Priorities rise along each group's sequence, so comparing getPrioritaet orders states from
	 * first to last within a group. The project-level states pass a null colour, which getColor
	 * turns into white.
	 */
	PROJEKT_TERMIN_UND_RESSOURCENPLANUNG(StringUtils.translate("Termin- und Ressourcenplanung"), StringUtils.translate("Das Projekt ist freigegeben für die Termin- und Ressourcenplanung. Die grobe Projektplanung kann weiterhin vorgenommen werden."), 1, null),
	PROJEKT_ABGESCHLOSSEN(StringUtils.translate("Abgeschlossen"), StringUtils.translate("Das Projekt ist abgeschlossen."), 2, null),

	/*
	 * Fertigungsschritte
	 */
	FERTIGUNGSSCHRITT_UNGEPLANT(StringUtils.translate("Ungeplant"), StringUtils.translate("Starttermin und/oder Ressource des Fertigungsschritts sind noch nicht bestimmt worden."), 10, new Color(192,192,192)),
	FERTIGUNGSSCHRITT_GEPLANT_OHNE_TERMIN(StringUtils.translate("Geplant (ohne Termin)"), StringUtils.translate("Der Fertigungsschritt ist grundsätzlich geplant. Ein Termin muss noch bestimmt werden."), 11, new Color(198,170,255)),
	FERTIGUNGSSCHRITT_GEPLANT_MIT_TERMIN(StringUtils.translate("Geplant (mit Termin)"), StringUtils.translate("Der Fertigungsschritt ist bereit für die Durchführung."), 12, new Color(105,173,241)),
	FERTIGUNGSSCHRITT_IN_BEARBEITUNG(StringUtils.translate("In Bearbeitung"), StringUtils.translate("Der Fertigungsschritt wird durchgeführt."), 13,new Color(250,235,0)),
	FERTIGUNGSSCHRITT_ERLEDIGT(StringUtils.translate("Erledigt"), StringUtils.translate("Der Fertigungsschritt ist abgeschlossen."), 14,new Color(164,249,106));

	/**
	 * Holds the translated display name, separate from the constant's name(), which Enum.valueOf
	 * uses.
	 */
	private String name;
	private String beschreibung;
	private int prioritaet;
	private Color color;

	/**
	 * Built on first request and then shared: every caller receives the same list instance, so
	 * adding or removing elements changes it for all later callers.
	 */
	private static List<Fertigstellungsstatus> planungsprojektStatus;
	private static List<Fertigstellungsstatus> fertigungsschritteStatus;

	Fertigstellungsstatus(final String name, final String beschreibung, final int prioritaet, final Color color){
		this.name = name;
		this.beschreibung = beschreibung;
		this.prioritaet = prioritaet;
		this.color = color;
	}

	@Override
	public String getName() {
		return this.name;
	}

	@Override
	public boolean isTranslateName() {
		return true;
	}

	@Override
	public String getBeschreibung() {
		return this.beschreibung;
	}

	@Override
	public boolean isTranslateBeschreibung() {
		return true;
	}

	public int getPrioritaet(){
		return this.prioritaet;
	}

	/**
	 * @return Gibt alle möglichen Status des Planungsprojekts zurück.
	 */
	public static List<Fertigstellungsstatus> getAllPlanungsprojektStatus(){
		// The order of these add calls sets the list order, from planning to completed.
		if(planungsprojektStatus == null){
			planungsprojektStatus = new ArrayList<Fertigstellungsstatus>();
			planungsprojektStatus.add(PROJEKTPLANUNG);
			planungsprojektStatus.add(PROJEKT_TERMIN_UND_RESSOURCENPLANUNG);
			planungsprojektStatus.add(PROJEKT_ABGESCHLOSSEN);
		}
		return planungsprojektStatus;
	}

	/**
	 * @return Gibt alle möglichen Status der Fertigungsschritte zurück.
	 */
	public static List<Fertigstellungsstatus> getAllFertigungsschritteStatus(){
		if(fertigungsschritteStatus == null){
			fertigungsschritteStatus = new ArrayList<Fertigstellungsstatus>();
			fertigungsschritteStatus.add(FERTIGUNGSSCHRITT_UNGEPLANT);
			fertigungsschritteStatus.add(FERTIGUNGSSCHRITT_GEPLANT_OHNE_TERMIN);
			fertigungsschritteStatus.add(FERTIGUNGSSCHRITT_GEPLANT_MIT_TERMIN);
			fertigungsschritteStatus.add(FERTIGUNGSSCHRITT_IN_BEARBEITUNG);
			fertigungsschritteStatus.add(FERTIGUNGSSCHRITT_ERLEDIGT);
		}
		return fertigungsschritteStatus;
	}

	/**
	 * @return die Farbe des Status, weiß wenn nicht gesetzt.
	 */
	public Color getColor(){
		// Only the project-level states have no colour, so each of them reports white.
		if(color == null){
			return Color.WHITE;
		}
		return color;
	}

	@Override
	public String toString() {
		// Returns the translated name, so string conversion yields it, while Enum.valueOf still
		// expects the constant name.
		return getName();
	}
}
