package de.belnevex.emps.server.dataModel.test.mse;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Sprachen;
import de.belnevex.emps.server.dataModel.TextTyp;
import de.belnevex.emps.server.dataModel.Texte;
import de.belnevex.emps.server.dataModel.meldungen.MeldeTyp;
import de.belnevex.emps.server.dataModel.meldungen.Meldeprioritaet;
import de.belnevex.emps.server.dataModel.meldungen.strategie.Meldungsdatentyp;
import de.belnevex.emps.server.dataModel.meldungen.strategie.StandardDatenMse;
import java.util.Date;

/**
 * Writes the default subject and message texts for Planstunden and Termin messages, in German and
 * English. Each method creates a new record when none matches its key and overwrites the existing
 * one otherwise, so running it again updates records instead of duplicating them.
 */
public class FillTableStandardDatenMse  {

	private final DataServer server;
	private final MeldeTyp mtPlanstunden;
	private final MeldeTyp mtTermin;
	private final Meldungsdatentyp mdtStrukturelement;
	private final Meldungsdatentyp mdtArbeitspaket;
	private final Meldungsdatentyp mdtRessource;
	private final Meldungsdatentyp mdtSammelmeldung;
	private final Meldeprioritaet mpZwei;
	private final Meldeprioritaet mpVier;
	private final Sprachen sDeutsch;
	private final Sprachen sEnglisch;
	private final TextTyp ttMdtx;

	private void standardatenPlanstundenStrukturelementKommend() throws InterruptedException {
		// The %n$s markers are positional java.util.Formatter arguments. The German and English
		// versions must use the same indices, because the same argument list fills both. Here 17
		// is the subject value, 16 the recipient list, 2 the salutation and 4 the message body.
		final String b = "Planstunden\u00fcberschreitung: %17$s";
		Texte betreff = server.createText(sDeutsch, b, ttMdtx, new Date());
		
		// The German subject and the German message text are each stamped with new Date(). This
		// pause makes their creation dates about 10 ms apart, so the two texts never carry the
		// same timestamp.
		Thread.sleep(10);
		
		final String m = 
			"<html><head></head><body>"+
			"<p style=\"margin-top: 0\" align=\"left\">Alle Empf&#228;nger: %16$s</p>"+
			"<p style=\"margin-top: 0\" align=\"left\">+------------------------------------------------------------------</p>"+
			"<p style=\"margin-top: 0\" align=\"left\"></p>"+
			"<p style=\"margin-top: 0\" align=\"left\">%2$s,</p>"+
			"<p style=\"margin-top: 0\" align=\"left\"></p>"+
			"<p style=\"margin-top: 0\" align=\"left\">%4$s</p>"+
			"</body></html>";
		
		// The English wording below is added to these same Texte objects, so the German and
		// English texts of one record share the objects created here.
		Texte meldetext = server.createText(sDeutsch, m, ttMdtx, new Date());

		
		// An English subject is attached to the German Texte object rather than created as a
		// separate text.
		betreff.setText(sEnglisch, "Plan hours exceeding: %17$s");
		
		meldetext.setText(sEnglisch, 
				"<html><head></head><body>"+
				"<p style=\"margin-top: 0\" align=\"left\">All recipients: %16$s</p>"+
				"<p style=\"margin-top: 0\" align=\"left\">+------------------------------------------------------------------</p>"+
				"<p style=\"margin-top: 0\" align=\"left\"></p>"+
				"<p style=\"margin-top: 0\" align=\"left\">%2$s,</p>"+
				"<p style=\"margin-top: 0\" align=\"left\"></p>"+
				"<p style=\"margin-top: 0\" align=\"left\">%4$s</p>"+
				"</body></html>");
		
		final MeldeTyp meldeTyp 						= mtPlanstunden;
		final Meldungsdatentyp meldungsdatenTyp 		= mdtStrukturelement;
		final Meldeprioritaet meldeprioritaet			= mpZwei;
		// Both branches store false. Every run therefore leaves this record inactive, even if it
		// had been switched on before.
		final boolean isAktiv							= false;
		final boolean isKommend 						= true;
		final boolean isObjektmeldung 					= false;
		
		// A record is identified by Meldungsdatentyp, isKommend and isObjektmeldung within this
		// MeldeTyp. Priority, texts and isAktiv are not part of the key, so changing them updates
		// the matching record rather than adding a new one.
		StandardDatenMse createStandardDatenMse = meldeTyp.getStandardDatenMse(meldungsdatenTyp, isKommend, isObjektmeldung);

		if (createStandardDatenMse == null) {
			server.getMeldungsmanagement().createStandardDatenMse(meldeTyp, meldungsdatenTyp, meldeprioritaet, betreff, meldetext, isAktiv, isKommend, isObjektmeldung);
		} else {
			// This call runs while the record still holds its previous texts, before the setters
			// below replace them. If it were moved after the setters, it would receive a record
			// that already points at the new texts.
			updateEqualsTexteOfEveryLanguage(createStandardDatenMse, betreff, meldetext);
			
			createStandardDatenMse.setMeldeprioritaet(meldeprioritaet);
			createStandardDatenMse.setTexteBetreff(betreff);
			createStandardDatenMse.setTexteMeldetext(meldetext);
			// The existing record takes the same priority, texts and flag that a newly created one
			// would get.
			createStandardDatenMse.setIsAktiv(isAktiv);
		}
	}

	
	/**
	 * This is the outgoing counterpart of the incoming Strukturelement record. It uses the same
	 * key except for isKommend=false, and it uses priority mpVier instead of mpZwei.
	 */
	private void standardatenPlanstundenStrukturelementGehend() throws InterruptedException {
		final String b = "Planstundenunterschreitung: %17$s";
		Texte betreff = server.createText(sDeutsch, b, ttMdtx, new Date());
		
		Thread.sleep(10);
		
		final String m = 
			"<html><head></head><body>"+
			"<p style=\"margin-top: 0\" align=\"left\">Alle Empf&#228;nger: %16$s</p>"+
			"<p style=\"margin-top: 0\" align=\"left\">+------------------------------------------------------------------</p>"+
			"<p style=\"margin-top: 0\" align=\"left\"></p>"+
			"<p style=\"margin-top: 0\" align=\"left\">%2$s,</p>"+
			"<p style=\"margin-top: 0\" align=\"left\"></p>"+
			"<p style=\"margin-top: 0\" align=\"left\">%4$s</p>"+
			"</body></html>";
		
		Texte meldetext = server.createText(sDeutsch, m, ttMdtx, new Date());

		betreff.setText(sEnglisch, "Plan hours undercut: %17$s");
		meldetext.setText(sEnglisch, 
				"<html><head></head><body>"+
				"<p style=\"margin-top: 0\" align=\"left\">All recipients: %16$s</p>"+
				"<p style=\"margin-top: 0\" align=\"left\">+------------------------------------------------------------------</p>"+
				"<p style=\"margin-top: 0\" align=\"left\"></p>"+
				"<p style=\"margin-top: 0\" align=\"left\">%2$s,</p>"+
				"<p style=\"margin-top: 0\" align=\"left\"></p>"+
				"<p style=\"margin-top: 0\" align=\"left\">%4$s</p>"+
				"</body></html>");
		
		final MeldeTyp meldeTyp 						= mtPlanstunden;
		final Meldungsdatentyp meldungsdatenTyp 		= mdtStrukturelement;
		// Outgoing records use mpVier, while the matching incoming records use mpZwei.
		final Meldeprioritaet meldeprioritaet			= mpVier;
		final boolean isAktiv							= false;
		final boolean isKommend 						= false;
		final boolean isObjektmeldung 					= false;
		
		StandardDatenMse createStandardDatenMse = meldeTyp.getStandardDatenMse(meldungsdatenTyp, isKommend, isObjektmeldung);
		
		if (createStandardDatenMse == null) {
			server.getMeldungsmanagement().createStandardDatenMse(meldeTyp, meldungsdatenTyp, meldeprioritaet, betreff, meldetext, isAktiv, isKommend, isObjektmeldung);
		} else {
			updateEqualsTexteOfEveryLanguage(createStandardDatenMse, betreff, meldetext);
			
			createStandardDatenMse.setMeldeprioritaet(meldeprioritaet);
			createStandardDatenMse.setTexteBetreff(betreff);
			createStandardDatenMse.setTexteMeldetext(meldetext);
			createStandardDatenMse.setIsAktiv(isAktiv);
		}
	}
	
	
	/**
	 * Same shape as the Strukturelement methods, keyed on mdtArbeitspaket.
	 */
	private void standardatenPlanstundenArbeitspaketKommend() throws InterruptedException {
		final String b = "Planstunden\u00fcberschreitung: %17$s";
		Texte betreff = server.createText(sDeutsch, b, ttMdtx, new Date());
		
		Thread.sleep(10);
		
		final String m = 
			"<html><head></head><body>"+
			"<p style=\"margin-top: 0\" align=\"left\">Alle Empf&#228;nger: %16$s</p>"+
			"<p style=\"margin-top: 0\" align=\"left\">+------------------------------------------------------------------</p>"+
			"<p style=\"margin-top: 0\" align=\"left\"></p>"+
			"<p style=\"margin-top: 0\" align=\"left\">%2$s,</p>"+
			"<p style=\"margin-top: 0\" align=\"left\"></p>"+
			"<p style=\"margin-top: 0\" align=\"left\">%4$s</p>"+
			"</body></html>";
		
		Texte meldetext = server.createText(sDeutsch, m, ttMdtx, new Date());

		
		betreff.setText(sEnglisch, "Plan hours exceeding: %17$s");
		
		meldetext.setText(sEnglisch, 
				"<html><head></head><body>"+
				"<p style=\"margin-top: 0\" align=\"left\">All recipients: %16$s</p>"+
				"<p style=\"margin-top: 0\" align=\"left\">+------------------------------------------------------------------</p>"+
				"<p style=\"margin-top: 0\" align=\"left\"></p>"+
				"<p style=\"margin-top: 0\" align=\"left\">%2$s,</p>"+
				"<p style=\"margin-top: 0\" align=\"left\"></p>"+
				"<p style=\"margin-top: 0\" align=\"left\">%4$s</p>"+
				"</body></html>");
		
		final MeldeTyp meldeTyp 						= mtPlanstunden;
		final Meldungsdatentyp meldungsdatenTyp 		= mdtArbeitspaket;
		final Meldeprioritaet meldeprioritaet			= mpZwei;
		final boolean isAktiv							= false;
		final boolean isKommend 						= true;
		final boolean isObjektmeldung 					= false;
		
		StandardDatenMse createStandardDatenMse = meldeTyp.getStandardDatenMse(meldungsdatenTyp, isKommend, isObjektmeldung);

		if (createStandardDatenMse == null) {
			server.getMeldungsmanagement().createStandardDatenMse(meldeTyp, meldungsdatenTyp, meldeprioritaet, betreff, meldetext, isAktiv, isKommend, isObjektmeldung);
		} else {
			updateEqualsTexteOfEveryLanguage(createStandardDatenMse, betreff, meldetext);
			
			createStandardDatenMse.setMeldeprioritaet(meldeprioritaet);
			createStandardDatenMse.setTexteBetreff(betreff);
			createStandardDatenMse.setTexteMeldetext(meldetext);
			createStandardDatenMse.setIsAktiv(isAktiv);
		}
	}
	
	
	/**
	 * This is the outgoing Arbeitspaket record. It uses isKommend=false and priority mpVier.
	 */
	private void standardatenPlanstundenArbeitspaketGehend() throws InterruptedException {
		final String b = "Planstundenunterschreitung: %17$s";
		Texte betreff = server.createText(sDeutsch, b, ttMdtx, new Date());
		
		Thread.sleep(10);
		
		final String m = 
			"<html><head></head><body>"+
			"<p style=\"margin-top: 0\" align=\"left\">Alle Empf&#228;nger: %16$s</p>"+
			"<p style=\"margin-top: 0\" align=\"left\">+------------------------------------------------------------------</p>"+
			"<p style=\"margin-top: 0\" align=\"left\"></p>"+
			"<p style=\"margin-top: 0\" align=\"left\">%2$s,</p>"+
			"<p style=\"margin-top: 0\" align=\"left\"></p>"+
			"<p style=\"margin-top: 0\" align=\"left\">%4$s</p>"+
			"</body></html>";
		
		Texte meldetext = server.createText(sDeutsch, m, ttMdtx, new Date());

		betreff.setText(sEnglisch, "Plan hours undercut: %17$s");
		meldetext.setText(sEnglisch, 
				"<html><head></head><body>"+
				"<p style=\"margin-top: 0\" align=\"left\">All recipients: %16$s</p>"+
				"<p style=\"margin-top: 0\" align=\"left\">+------------------------------------------------------------------</p>"+
				"<p style=\"margin-top: 0\" align=\"left\"></p>"+
				"<p style=\"margin-top: 0\" align=\"left\">%2$s,</p>"+
				"<p style=\"margin-top: 0\" align=\"left\"></p>"+
				"<p style=\"margin-top: 0\" align=\"left\">%4$s</p>"+
				"</body></html>");
		
		final MeldeTyp meldeTyp 						= mtPlanstunden;
		final Meldungsdatentyp meldungsdatenTyp 		= mdtArbeitspaket;
		final Meldeprioritaet meldeprioritaet			= mpVier;
		final boolean isAktiv							= false;
		final boolean isKommend 						= false;
		final boolean isObjektmeldung 					= false;
		
		StandardDatenMse createStandardDatenMse = meldeTyp.getStandardDatenMse(meldungsdatenTyp, isKommend, isObjektmeldung);
		
		if (createStandardDatenMse == null) {
			server.getMeldungsmanagement().createStandardDatenMse(meldeTyp, meldungsdatenTyp, meldeprioritaet, betreff, meldetext, isAktiv, isKommend, isObjektmeldung);
		} else {
			updateEqualsTexteOfEveryLanguage(createStandardDatenMse, betreff, meldetext);
			
			createStandardDatenMse.setMeldeprioritaet(meldeprioritaet);
			createStandardDatenMse.setTexteBetreff(betreff);
			createStandardDatenMse.setTexteMeldetext(meldetext);
			createStandardDatenMse.setIsAktiv(isAktiv);
		}
	}
	
	
	/**
	 * Same shape as the Strukturelement methods, keyed on mdtRessource.
	 */
	private void standardatenPlanstundenRessourceKommend() throws InterruptedException {
		final String b = "Planstunden\u00fcberschreitung: %17$s";
		Texte betreff = server.createText(sDeutsch, b, ttMdtx, new Date());
		
		Thread.sleep(10);
		
		final String m = 
			"<html><head></head><body>"+
			"<p style=\"margin-top: 0\" align=\"left\">Alle Empf&#228;nger: %16$s</p>"+
			"<p style=\"margin-top: 0\" align=\"left\">+------------------------------------------------------------------</p>"+
			"<p style=\"margin-top: 0\" align=\"left\"></p>"+
			"<p style=\"margin-top: 0\" align=\"left\">%2$s,</p>"+
			"<p style=\"margin-top: 0\" align=\"left\"></p>"+
			"<p style=\"margin-top: 0\" align=\"left\">%4$s</p>"+
			"</body></html>";
		
		Texte meldetext = server.createText(sDeutsch, m, ttMdtx, new Date());

		
		betreff.setText(sEnglisch, "Plan hours exceeding: %17$s");
		
		meldetext.setText(sEnglisch, 
				"<html><head></head><body>"+
				"<p style=\"margin-top: 0\" align=\"left\">All recipients: %16$s</p>"+
				"<p style=\"margin-top: 0\" align=\"left\">+------------------------------------------------------------------</p>"+
				"<p style=\"margin-top: 0\" align=\"left\"></p>"+
				"<p style=\"margin-top: 0\" align=\"left\">%2$s,</p>"+
				"<p style=\"margin-top: 0\" align=\"left\"></p>"+
				"<p style=\"margin-top: 0\" align=\"left\">%4$s</p>"+
				"</body></html>");
		
		final MeldeTyp meldeTyp 						= mtPlanstunden;
		final Meldungsdatentyp meldungsdatenTyp 		= mdtRessource;
		final Meldeprioritaet meldeprioritaet			= mpZwei;
		final boolean isAktiv							= false;
		final boolean isKommend 						= true;
		final boolean isObjektmeldung 					= false;
		
		StandardDatenMse createStandardDatenMse = meldeTyp.getStandardDatenMse(meldungsdatenTyp, isKommend, isObjektmeldung);

		if (createStandardDatenMse == null) {
			server.getMeldungsmanagement().createStandardDatenMse(meldeTyp, meldungsdatenTyp, meldeprioritaet, betreff, meldetext, isAktiv, isKommend, isObjektmeldung);
		} else {
			updateEqualsTexteOfEveryLanguage(createStandardDatenMse, betreff, meldetext);
			
			createStandardDatenMse.setMeldeprioritaet(meldeprioritaet);
			createStandardDatenMse.setTexteBetreff(betreff);
			createStandardDatenMse.setTexteMeldetext(meldetext);
			createStandardDatenMse.setIsAktiv(isAktiv);
		}
	}
	
	
	/**
	 * This is the outgoing Ressource record. It uses isKommend=false and priority mpVier.
	 */
	private void standardatenPlanstundenRessourceGehend() throws InterruptedException {
		final String b = "Planstundenunterschreitung: %17$s";
		Texte betreff = server.createText(sDeutsch, b, ttMdtx, new Date());
		
		Thread.sleep(10);
		
		final String m = 
			"<html><head></head><body>"+
			"<p style=\"margin-top: 0\" align=\"left\">Alle Empf&#228;nger: %16$s</p>"+
			"<p style=\"margin-top: 0\" align=\"left\">+------------------------------------------------------------------</p>"+
			"<p style=\"margin-top: 0\" align=\"left\"></p>"+
			"<p style=\"margin-top: 0\" align=\"left\">%2$s,</p>"+
			"<p style=\"margin-top: 0\" align=\"left\"></p>"+
			"<p style=\"margin-top: 0\" align=\"left\">%4$s</p>"+
			"</body></html>";
		
		Texte meldetext = server.createText(sDeutsch, m, ttMdtx, new Date());

		betreff.setText(sEnglisch, "Plan hours undercut: %17$s");
		meldetext.setText(sEnglisch, 
				"<html><head></head><body>"+
				"<p style=\"margin-top: 0\" align=\"left\">All recipients: %16$s</p>"+
				"<p style=\"margin-top: 0\" align=\"left\">+------------------------------------------------------------------</p>"+
				"<p style=\"margin-top: 0\" align=\"left\"></p>"+
				"<p style=\"margin-top: 0\" align=\"left\">%2$s,</p>"+
				"<p style=\"margin-top: 0\" align=\"left\"></p>"+
				"<p style=\"margin-top: 0\" align=\"left\">%4$s</p>"+
				"</body></html>");
		
		final MeldeTyp meldeTyp 						= mtPlanstunden;
		final Meldungsdatentyp meldungsdatenTyp 		= mdtRessource;
		final Meldeprioritaet meldeprioritaet			= mpVier;
		final boolean isAktiv							= false;
		final boolean isKommend 						= false;
		final boolean isObjektmeldung 					= false;
		
		StandardDatenMse createStandardDatenMse = meldeTyp.getStandardDatenMse(meldungsdatenTyp, isKommend, isObjektmeldung);
		
		if (createStandardDatenMse == null) {
			server.getMeldungsmanagement().createStandardDatenMse(meldeTyp, meldungsdatenTyp, meldeprioritaet, betreff, meldetext, isAktiv, isKommend, isObjektmeldung);
		} else {
			updateEqualsTexteOfEveryLanguage(createStandardDatenMse, betreff, meldetext);
			
			createStandardDatenMse.setMeldeprioritaet(meldeprioritaet);
			createStandardDatenMse.setTexteBetreff(betreff);
			createStandardDatenMse.setTexteMeldetext(meldetext);
			createStandardDatenMse.setIsAktiv(isAktiv);
		}
	}
	
	
	/**
	 * There is a single Sammelmeldung record, stored as incoming. Unlike the per-element methods,
	 * its body does not use %4$s. It builds its own sentence from %1$s and %10$s, as the text
	 * says, the project and the number of messages. The English text must keep those same two
	 * indices.
	 */
	private void standardatenPlanstundenSammelmeldung() throws InterruptedException {
		final String b = "Sammelmeldung Planstunden: %17$s";
		Texte betreff = server.createText(sDeutsch, b, ttMdtx, new Date());

		Thread.sleep(10);

		final String m = 
			"<html><head></head><body>"+
			"<p style=\"margin-top: 0\" align=\"left\">Alle Empf&#228;nger: %16$s</p>"+
			"<p style=\"margin-top: 0\" align=\"left\">+------------------------------------------------------------------</p>"+
			"<p style=\"margin-top: 0\" align=\"left\"></p>"+
			"<p style=\"margin-top: 0\" align=\"left\">%2$s,</p>"+
			"<p style=\"margin-top: 0\" align=\"left\"></p>"+
			"<p style=\"margin-top: 0\" align=\"left\">Im Projekt %1$s bzw. dessen Unterelemente sind %10$s Meldungen von Plan&#252;berschreitungen oder Planunterschreitungen entstanden.</p>"+
			"</body></html>";

		Texte meldetext = server.createText(sDeutsch, m, ttMdtx, new Date());
		
		betreff.setText(sEnglisch, "Collected message plan hours: %17$s");
		
		meldetext.setText(sEnglisch, 
				"<html><head></head><body>"+
				"<p style=\"margin-top: 0\" align=\"left\">All recipients: %16$s</p>"+
				"<p style=\"margin-top: 0\" align=\"left\">+------------------------------------------------------------------</p>"+
				"<p style=\"margin-top: 0\" align=\"left\"></p>"+
				"<p style=\"margin-top: 0\" align=\"left\">%2$s,</p>"+
				"<p style=\"margin-top: 0\" align=\"left\"></p>"+
				"<p style=\"margin-top: 0\" align=\"left\">In project %1$s respectively its sub elements are originated %10$s messages of plan exceedings or undercuts.</p>"+
				"</body></html>");

		final MeldeTyp meldeTyp 						= mtPlanstunden;
		final Meldungsdatentyp meldungsdatenTyp 		= mdtSammelmeldung;
		// This record stores no priority. If an earlier priority exists on the record, the update
		// branch overwrites it with null, so the record ends up without a priority in either
		// branch.
		final Meldeprioritaet meldeprioritaet			= null;
		final boolean isAktiv							= false;
		final boolean isKommend 						= true;
		final boolean isObjektmeldung 					= false;
		
		StandardDatenMse createStandardDatenMse = meldeTyp.getStandardDatenMse(meldungsdatenTyp, isKommend, isObjektmeldung);
		
		if (createStandardDatenMse == null) {
			server.getMeldungsmanagement().createStandardDatenMse(meldeTyp, meldungsdatenTyp, meldeprioritaet, betreff, meldetext, isAktiv, isKommend, isObjektmeldung);
		} else {
			updateEqualsTexteOfEveryLanguage(createStandardDatenMse, betreff, meldetext);

			// The null priority from above is passed on here and clears any stored value.
			createStandardDatenMse.setMeldeprioritaet(meldeprioritaet);
			createStandardDatenMse.setTexteBetreff(betreff);
			createStandardDatenMse.setTexteMeldetext(meldetext);
			createStandardDatenMse.setIsAktiv(isAktiv);
		}
	}
	
	
	/**
	 * This is the Termin variant of the incoming Strukturelement record. The key values are the
	 * same, but they are looked up under mtTermin, so it does not collide with the Planstunden
	 * record.
	 */
	private void standardatenTerminStrukturelementKommend() throws InterruptedException {
		final String b = "Termin\u00fcberschreitung: %17$s";
		Texte betreff = server.createText(sDeutsch, b, ttMdtx, new Date());
		
		Thread.sleep(10);
		
		final String m = 
			"<html><head></head><body>"+
			"<p style=\"margin-top: 0\" align=\"left\">Alle Empf&#228;nger: %16$s</p>"+
			"<p style=\"margin-top: 0\" align=\"left\">+------------------------------------------------------------------</p>"+
			"<p style=\"margin-top: 0\" align=\"left\"></p>"+
			"<p style=\"margin-top: 0\" align=\"left\">%2$s,</p>"+
			"<p style=\"margin-top: 0\" align=\"left\"></p>"+
			"<p style=\"margin-top: 0\" align=\"left\">%4$s</p>"+
			"</body></html>";
		
		Texte meldetext = server.createText(sDeutsch, m, ttMdtx, new Date());

		
		betreff.setText(sEnglisch, "Deadline exceeding: %17$s");
		
		meldetext.setText(sEnglisch, 
				"<html><head></head><body>"+
				"<p style=\"margin-top: 0\" align=\"left\">All recipients: %16$s</p>"+
				"<p style=\"margin-top: 0\" align=\"left\">+------------------------------------------------------------------</p>"+
				"<p style=\"margin-top: 0\" align=\"left\"></p>"+
				"<p style=\"margin-top: 0\" align=\"left\">%2$s,</p>"+
				"<p style=\"margin-top: 0\" align=\"left\"></p>"+
				"<p style=\"margin-top: 0\" align=\"left\">%4$s</p>"+
				"</body></html>");
		
		// Only mtTermin separates this record from the Planstunden Strukturelement record. The
		// other key values are identical.
		final MeldeTyp meldeTyp 						= mtTermin;
		final Meldungsdatentyp meldungsdatenTyp 		= mdtStrukturelement;
		final Meldeprioritaet meldeprioritaet			= mpZwei;
		final boolean isAktiv							= false;
		final boolean isKommend 						= true;
		final boolean isObjektmeldung 					= false;
		
		StandardDatenMse createStandardDatenMse = meldeTyp.getStandardDatenMse(meldungsdatenTyp, isKommend, isObjektmeldung);

		if (createStandardDatenMse == null) {
			server.getMeldungsmanagement().createStandardDatenMse(meldeTyp, meldungsdatenTyp, meldeprioritaet, betreff, meldetext, isAktiv, isKommend, isObjektmeldung);
		} else {
			updateEqualsTexteOfEveryLanguage(createStandardDatenMse, betreff, meldetext);
			
			createStandardDatenMse.setMeldeprioritaet(meldeprioritaet);
			createStandardDatenMse.setTexteBetreff(betreff);
			createStandardDatenMse.setTexteMeldetext(meldetext);
			createStandardDatenMse.setIsAktiv(isAktiv);
		}
	}
}
