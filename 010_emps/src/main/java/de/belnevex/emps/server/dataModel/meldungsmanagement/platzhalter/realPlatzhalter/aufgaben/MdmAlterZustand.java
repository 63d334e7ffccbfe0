/*
 * Turns the previous workflow state of a message into a placeholder and renders it per recipient.
 * generatePlatzhalter stores the internal and external state names as one text joined by a bar,
 * with LEER filling a part that has no value. viewPlatzhalter prefers the live state reachable
 * from the message data and falls back to that stored text only when the state or its name is
 * gone. Recipients who are not internal persons get the external name when one exists; everyone
 * else gets the internal one.
 */
package de.belnevex.emps.server.dataModel.meldungsmanagement.platzhalter.realPlatzhalter.aufgaben;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.meldungsmanagement.MdmMeldungsdaten;
import de.belnevex.emps.server.dataModel.meldungsmanagement.MdmMeldungsdatenEmpfaenger;
import de.belnevex.emps.server.dataModel.meldungsmanagement.MdmMeldungsdatenPlatzhalter;
import de.belnevex.emps.server.dataModel.meldungsmanagement.platzhalter.MdmPlatzhalterGeneratorViewerAbstract;

public class MdmAlterZustand extends MdmPlatzhalterGeneratorViewerAbstract {
	/**
	 * Marker for the external part when the state has no external state; the viewer treats a
	 * second part equal to it as absent and shows the first part instead.
	 */
	private static final String LEER = ">>>leer<<<";

	public MdmAlterZustand(DataServer dataServer) {
		super(dataServer);
	}

	@Override
	public void generatePlatzhalter(MdmMeldungsdaten mdmMeldungsdaten) {
		String zustandIntern = LEER;
		String zustandExtern = LEER;

		if (mdmMeldungsdaten != null && mdmMeldungsdaten.getAlterPaamWorkflowZustand() != null && mdmMeldungsdaten.getAlterPaamWorkflowZustand().getPaamZustand() != null) {
			// The name in the language from getSprache is preferred, and getName is the fallback
			// when no such text exists.
			if(mdmMeldungsdaten.getAlterPaamWorkflowZustand().getPaamZustand().getNameOfFreiTexteObject(super.getSprache()) != null) {
				zustandIntern = mdmMeldungsdaten.getAlterPaamWorkflowZustand().getPaamZustand().getNameOfFreiTexteObject(super.getSprache());
			}
			else {
				zustandIntern = mdmMeldungsdaten.getAlterPaamWorkflowZustand().getPaamZustand().getName();
			}

			if (mdmMeldungsdaten.getAlterPaamWorkflowZustand().getPaamZustand().getExternerZustand() != null) {
				if (mdmMeldungsdaten.getAlterPaamWorkflowZustand().getPaamZustand().getExternerZustand().getNameOfFreiTexteObject(super.getSprache()) != null) {
					zustandExtern = mdmMeldungsdaten.getAlterPaamWorkflowZustand().getPaamZustand().getExternerZustand().getNameOfFreiTexteObject(super.getSprache());
				}
				else {
					zustandExtern = mdmMeldungsdaten.getAlterPaamWorkflowZustand().getPaamZustand().getExternerZustand().getName();
				}
			}

			// Example: internal state Offen with no external state is stored as Offen|>>>leer<<<,
			// which the fallback path later shows as Offen to every recipient.
			super.createMdmMeldungsdatenPlatzhalter(mdmMeldungsdaten, (zustandIntern + "|" + zustandExtern));
		}
		else {
			// Without a previous state the placeholder is still created, with no text and the flag
			// argument true.
			super.createMdmMeldungsdatenPlatzhalter(mdmMeldungsdaten, null, true);
		}
	}

	@Override
	public String viewPlatzhalter(MdmMeldungsdatenPlatzhalter mdmMeldungsdatenPlatzhalter, MdmMeldungsdatenEmpfaenger empfaenger, Translator translator) {
		if (mdmMeldungsdatenPlatzhalter != null) {
			if (mdmMeldungsdatenPlatzhalter.getMdmMeldungsdaten() != null) {
				MdmMeldungsdaten mdmMeldungsdaten = mdmMeldungsdatenPlatzhalter.getMdmMeldungsdaten();
				if (mdmMeldungsdaten.getAlterPaamWorkflowZustand() != null && mdmMeldungsdaten.getAlterPaamWorkflowZustand().getPaamZustand() != null && mdmMeldungsdaten.getAlterPaamWorkflowZustand().getPaamZustand().getName() != null) {
					// Here getName is used on both states, not the language-specific name chosen
					// during generation.
					if (!super.getDataServer().getPaamManagement().isInternePerson(empfaenger.getBetroffenePerson()) && mdmMeldungsdaten.getAlterPaamWorkflowZustand().getPaamZustand().getExternerZustand() != null && mdmMeldungsdaten.getAlterPaamWorkflowZustand().getPaamZustand().getExternerZustand().getName() != null) {
						return mdmMeldungsdaten.getAlterPaamWorkflowZustand().getPaamZustand().getExternerZustand().getName();
					}
					return mdmMeldungsdaten.getAlterPaamWorkflowZustand().getPaamZustand().getName();
				}
				else {
					if (mdmMeldungsdatenPlatzhalter.getText() != null && !mdmMeldungsdatenPlatzhalter.getText().isEmpty()) {
						// The bar must be escaped because split takes a regular expression, where
						// a lone bar would split between every character.
						String[] split = mdmMeldungsdatenPlatzhalter.getText().split("\\|");
						if (!super.getDataServer().getPaamManagement().isInternePerson(empfaenger.getBetroffenePerson()) && split != null && split.length > 1 && split[1] != null && !split[1].equals(LEER)) {
							return split[1];
						}
						return split[0];
					}
				}
			}
		}
		return translator.translate("Zustand nicht bekannt");
	}
}
