/*
 * Adapts a task, and optionally one of its processing records, into formatted cell values for a
 * comment table. With a record set, each getter shows that record's own data. Without one, the
 * object stands for a summary row of the task. That row gets a highlight background, and where
 * available it shows the task's current editor and state in bold, plus a fixed explanatory text as
 * its description. The same instance can move between the two modes through
 * setPaamAufgabenverarbeitung.
 */
package de.belnevex.emps.avm.gui.information.aufgaben.kommentare;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.table.renderer.types.FormattedBoolean;
import de.belnevex.base.ui.table.renderer.types.FormattedDate;
import de.belnevex.base.ui.table.renderer.types.FormattedString;
import de.belnevex.base.ui.table.renderer.types.FormattedValue;
import de.belnevex.base.ui.table.renderer.types.HTMLString;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.paam.avm.PaamAufgabe;
import de.belnevex.emps.server.dataModel.paam.avm.PaamAufgabenverarbeitung;
import de.belnevex.emps.server.dataModel.paam.avm.PaamKommentartyp;
import de.belnevex.emps.server.dataModel.paam.avm.PaamZustand;

import java.awt.Color;
import java.awt.Font;
import java.text.DateFormat;
import java.util.Date;

public class MyPaamAufgabenverarbeitung implements PaamAufgabenverarbeitungsInterface {
	/**
	 * Background used only for the summary row, when no processing record is set.
	 */
	private static final Color BG_COLOR = new Color(255, 255, 137);

	private final Translator translator;
	/**
	 * Fixed per instance; the summary-row getters dereference it, so they need a non-null task.
	 */
	private final PaamAufgabe paamAufgabe;
	/**
	 * Null selects summary-row mode in every getter below.
	 */
	private PaamAufgabenverarbeitung paamAufgabenverarbeitung;

	public MyPaamAufgabenverarbeitung(Translator translator, PaamAufgabe paamAufgabe) {
		this.translator = translator;
		this.paamAufgabe = paamAufgabe;
	}

	public String translate(String text) {
		return translator.translate(text);
	}

	public PaamAufgabe getPaamAufgabe() {
		return paamAufgabe;
	}

	public PaamAufgabenverarbeitung getPaamAufgabenverarbeitung() {
		return paamAufgabenverarbeitung;
	}

	public void setPaamAufgabenverarbeitung(PaamAufgabenverarbeitung paamAufgabenverarbeitung) {
		this.paamAufgabenverarbeitung = paamAufgabenverarbeitung;
	}

	/**
	 * Three outcomes. With no record, an empty highlighted string is returned. A record without a
	 * date gives an empty plain string. Otherwise the date is shown in medium date-time format.
	 */
	public FormattedValue getErstelltAm() {
		Date erstelltAm 	= null;
		Color fgColor 		= null;
		Color bgColor 		= null;

		if(getPaamAufgabenverarbeitung() != null) {
			erstelltAm = getPaamAufgabenverarbeitung().getErstelltAm();
		} else {
			bgColor = BG_COLOR;
		}
		if(erstelltAm != null) {
			return new FormattedDate(erstelltAm, 4, fgColor, bgColor, DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM));
		} else {
			return new FormattedString("", fgColor, bgColor);
		}
	}

	/**
	 * The summary row shows no creator, only the highlight. A record without a creator yields a
	 * null string with no colour.
	 */
	public FormattedValue getErsteller() {
		String erstellerString	= null;
		Color bgColor 			= null;
		Color fgColor 			= null;

		if(getPaamAufgabenverarbeitung() != null) {
			Person ersteller = getPaamAufgabenverarbeitung().getErsteller();
			if(ersteller != null) {
				erstellerString = ersteller.getName();
			}
		} else {
			bgColor = BG_COLOR;
		}

		return new FormattedString(erstellerString, fgColor, bgColor);
	}


	/**
	 * For the summary row the name comes from the task's current editor and is set bold. A record
	 * row shows the record's editor in plain style.
	 */
	public FormattedValue getBearbeiter() {
		String bearbeiterString	= null;
		Integer justification	= null;
		Color bgColor 			= null;
		Color fgColor 			= null;
		int fontStyle 			= 0;

		if(getPaamAufgabenverarbeitung() != null) {
			Person bearbeiter = getPaamAufgabenverarbeitung().getBearbeiter();
			if(bearbeiter != null) {
				bearbeiterString = bearbeiter.getName();
			}
		} else {
			bgColor = BG_COLOR;

			if(getPaamAufgabe().getBearbeiter() != null) {
				bearbeiterString = getPaamAufgabe().getBearbeiter().getName();
				fontStyle = Font.BOLD;
			}
		}

		return new FormattedString(bearbeiterString, justification, fgColor, bgColor, fontStyle);
	}

	public FormattedValue getPaamZustand() {
		String zustandString	= null;
		Integer justification	= null;
		Color bgColor 			= null;
		Color fgColor 			= null;
		int fontStyle 			= 0;

		// A record row shows the state stored on that record, or null if it has none.
		if(getPaamAufgabenverarbeitung() != null) {
			PaamZustand paamZustand = getPaamAufgabenverarbeitung().getPaamZustand();
			if(paamZustand != null) {
				zustandString = paamZustand.getName();
			}
		} else {
			bgColor = BG_COLOR;

			// Each link of the workflow-state chain is null-checked, so a task without a workflow
			// state gives an empty highlighted cell instead of failing.
			if(getPaamAufgabe().getPaamWorkflowZustand() != null && getPaamAufgabe().getPaamWorkflowZustand().getPaamZustand() != null) {
				zustandString = getPaamAufgabe().getPaamWorkflowZustand().getPaamZustand().getName();
				fontStyle = Font.BOLD;
			}
		}

		return new FormattedString(zustandString, justification, fgColor, bgColor, fontStyle);
	}

	/**
	 * Same pattern as getPaamZustand, but uses the record's external state or, for the summary
	 * row, the external state of the task's current state.
	 */
	public FormattedValue getPaamZustandExtern() {
		String zustandString	= null;
		Integer justification	= null;
		Color bgColor 			= null;
		Color fgColor 			= null;
		int fontStyle 			= 0;

		if(getPaamAufgabenverarbeitung() != null) {
			PaamZustand paamZustand = getPaamAufgabenverarbeitung().getPaamZustandExtern();
			if(paamZustand != null) {
				zustandString = paamZustand.getName();
			}
		} else {
			bgColor = BG_COLOR;

			if(getPaamAufgabe().getPaamWorkflowZustand() != null && getPaamAufgabe().getPaamWorkflowZustand().getPaamZustand() != null && getPaamAufgabe().getPaamWorkflowZustand().getPaamZustand().getExternerZustand() != null) {
				zustandString = getPaamAufgabe().getPaamWorkflowZustand().getPaamZustand().getExternerZustand().getName();
				fontStyle = Font.BOLD;
			}
		}

		return new FormattedString(zustandString, justification, fgColor, bgColor, fontStyle);
	}

	/**
	 * True means internal. Only EXTERNER_UND_INTERNER_KOMMENTAR gives false, so a record with a
	 * null or internal type shows true. The summary row yields a null Boolean with the highlight.
	 */
	public FormattedBoolean getPaamKommentartypEnum() {
		Boolean kommentarTypBool	= true;
		Color bgColor 				= null;
		Color fgColor 				= null;

		if(getPaamAufgabenverarbeitung() != null) {
			PaamKommentartyp kommentarTyp = getPaamAufgabenverarbeitung().getPaamKommentartypEnum();
			if(PaamKommentartyp.EXTERNER_UND_INTERNER_KOMMENTAR.equals(kommentarTyp)) {
				kommentarTypBool = false;
			}
		} else {
			bgColor = BG_COLOR;
			kommentarTypBool = null;
		}

		return new FormattedBoolean(kommentarTypBool, fgColor, bgColor);
	}

	/**
	 * A record row wraps its stored description. The summary row wraps a fixed text passed through
	 * the translator.
	 */
	public HTMLString getBeschreibung() {
		HTMLString beschreibungsPanelString = null;
		if(getPaamAufgabenverarbeitung() != null) {
			beschreibungsPanelString = new HTMLString(getPaamAufgabenverarbeitung().getBeschreibung());
		} else {
			beschreibungsPanelString = new HTMLString(translate("<html><b>Diese Zeile zeigt den aktuellen Zustand und den aktuellen Bearbeiter an.<br>Die Zeile kann nicht gelöscht oder verändert werden.</b></html>"));
		}

		return beschreibungsPanelString;
	}
}
