package de.belnevex.emps.server.dataModel.meldungsmanagement.platzhalter.realPlatzhalter.aufgaben;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.meldungsmanagement.MdmMeldungsdaten;
import de.belnevex.emps.server.dataModel.meldungsmanagement.MdmMeldungsdatenEmpfaenger;
import de.belnevex.emps.server.dataModel.meldungsmanagement.MdmMeldungsdatenPlatzhalter;
import de.belnevex.emps.server.dataModel.meldungsmanagement.platzhalter.MdmPlatzhalterGeneratorViewerAbstract;

public class MdmNeuerZustand extends MdmPlatzhalterGeneratorViewerAbstract {

	/**
	 * Stored in place of a missing name so both halves of the "intern|extern" text always exist;
	 * the viewer treats this exact value as "no external state".
	 */
	private static final String LEER = ">>>leer<<<";

	public MdmNeuerZustand(DataServer dataServer) {
		super(dataServer);
	}

	/**
	 * Standard für die Zusammensetzung des Platzhalter-Textes:<br>
	 * zu schreibender Text = interner Zustand + "|" + externer Zustand
	 */
	@Override
	public void generatePlatzhalter(MdmMeldungsdaten mdmMeldungsdaten) {
		String zustandIntern = LEER;
		String zustandExtern = LEER;
		if (mdmMeldungsdaten != null
				&& mdmMeldungsdaten.getNeuerPaamWorkflowZustand() != null
				&& mdmMeldungsdaten.getNeuerPaamWorkflowZustand().getPaamZustand() != null) {
			// The name in the generator's language wins; the plain name is only used when no such
			// free-text name exists.
			if (mdmMeldungsdaten.getNeuerPaamWorkflowZustand().getPaamZustand().getNameOfFreiTexteObject(super.getSprache()) != null) {
				zustandIntern = mdmMeldungsdaten.getNeuerPaamWorkflowZustand().getPaamZustand().getNameOfFreiTexteObject(super.getSprache());
			}
			else {
				zustandIntern = mdmMeldungsdaten.getNeuerPaamWorkflowZustand().getPaamZustand().getName();
			}
			if (mdmMeldungsdaten.getNeuerPaamWorkflowZustand().getPaamZustand().getExternerZustand() != null) {
				if (mdmMeldungsdaten.getNeuerPaamWorkflowZustand().getPaamZustand().getExternerZustand().getNameOfFreiTexteObject(super.getSprache()) != null) {
					zustandExtern = mdmMeldungsdaten.getNeuerPaamWorkflowZustand().getPaamZustand().getExternerZustand().getNameOfFreiTexteObject(super.getSprache());
				}
				else {
					zustandExtern = mdmMeldungsdaten.getNeuerPaamWorkflowZustand().getPaamZustand().getExternerZustand().getName();
				}
			}
			// Example: internal "Offen" with no external state is stored as "Offen|>>>leer<<<". A
			// name containing "|" would shift the split in the viewer.
			super.createMdmMeldungsdatenPlatzhalter(mdmMeldungsdaten, zustandIntern + "|" + zustandExtern);
		} else {
			// Without a new workflow state nothing is written; the flag passed here marks the
			// placeholder accordingly.
			super.createMdmMeldungsdatenPlatzhalter(mdmMeldungsdaten, null, true);
		}
	}

	/**
	 * Wenn der Empfänger ein interner Mitarbeiter ist, dann soll der interne Zustand angezeigt werden.<br>
	 * Ist der Empfänger extern, dann wird der externe Zustand angezeigt, wenn es einen externen Zustand gibt.
	 */
	@Override
	public String viewPlatzhalter(
			MdmMeldungsdatenPlatzhalter mdmMeldungsdatenPlatzhalter,
			MdmMeldungsdatenEmpfaenger empfaenger,
			Translator translator) {
		if (mdmMeldungsdatenPlatzhalter != null && mdmMeldungsdatenPlatzhalter.getMdmMeldungsdaten() != null) {
			MdmMeldungsdaten mdmMeldungsdaten = mdmMeldungsdatenPlatzhalter.getMdmMeldungsdaten();
			// Live data is preferred over the stored text, so a renamed state shows its current
			// name, not the generated one.
			if (mdmMeldungsdaten.getNeuerPaamWorkflowZustand() != null && mdmMeldungsdaten.getNeuerPaamWorkflowZustand().getPaamZustand() != null && mdmMeldungsdaten.getNeuerPaamWorkflowZustand().getPaamZustand().getName() != null) {
				//beim Anzeigen des Zustandsnamens muss geschaut werden, ob der EMpfänger ein interner Mitarbeiter ist. Wenn er intern ist,
				//kommt der interne Zustandsname, ansonsten wird geschaut, ob es den externen Zustandsnamen gibt. Wenn er vorhanden ist, wird
				//dieser genommen, ansonsten wird der interne Zustandsname genommen.
				if(
						super.getDataServer().getPaamManagement().isInternePerson(empfaenger.getBetroffenePerson())){
					return mdmMeldungsdaten.getNeuerPaamWorkflowZustand().getPaamZustand().getName();				
				}
				else{
					if (mdmMeldungsdaten.getNeuerPaamWorkflowZustand().getPaamZustand().getExternerZustand() != null && mdmMeldungsdaten.getNeuerPaamWorkflowZustand().getPaamZustand().getExternerZustand().getName() != null ){
						return mdmMeldungsdaten.getNeuerPaamWorkflowZustand().getPaamZustand().getExternerZustand().getName();
					}
					else{
						return mdmMeldungsdaten.getNeuerPaamWorkflowZustand().getPaamZustand().getName();				
					}
				}
			}
			// Fallback when the live state is gone: read the text stored by generatePlatzhalter.
			if (mdmMeldungsdatenPlatzhalter.getText() != null && !mdmMeldungsdatenPlatzhalter.getText().isEmpty()) {
				String[] split = mdmMeldungsdatenPlatzhalter.getText().split("\\|");
				//beim Anzeigen des Zustandsnamens muss geschaut werden, ob der Empfänger ein interner Mitarbeiter ist. Wenn er intern ist,
				//kommt der interne Zustandsname, ansonsten wird geschaut, ob es den externen Zustandsnamen gibt. Wenn er vorhanden ist, wird
				//dieser genommen, ansonsten wird der interne Zustandsname genommen.
				
				if(	super.getDataServer().getPaamManagement().isInternePerson(empfaenger.getBetroffenePerson()) ||
						(split != null && (split.length < 2 || split[1] == null || split[1].equals(LEER)))
						){		
					return split[0];
				}
				else{
					return split[1];
				}				
			}
		}
		// Reached when there is neither live state nor stored text.
		return translator.translate("Zustand nicht bekannt");
	}

}
