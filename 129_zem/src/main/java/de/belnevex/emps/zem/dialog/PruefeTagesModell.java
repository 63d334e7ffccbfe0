/*
 * Runs a set of plausibility checks on a daily working-time model and shows each result as a
 * coloured HTML line in a modal dialog. The constructor builds the dialog, runs pruefen and only
 * then shows it. pruefen first checks the breaks according to the break type, then the core, flex
 * and bookable times or the fixed working time, and then the weekday and min/max limits. Every
 * line passes through texthinzufuegen, which rebuilds the text pane's HTML and clears
 * pruefungErfolgreich on any FALSCH result. At the end pruefen writes the collected text and the
 * pass flag back into the model.
 */
package de.belnevex.emps.zem.dialog;

import de.belnevex.adm_base.bean.IDailymodel;
import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.UIKonstanten;
import de.belnevex.base.util.Duration;
import de.belnevex.base.util.EMPSStyleSheets;
import de.belnevex.base.util.TimeUtil;
import de.belnevex.base.util.rrm.components.JMABTextPane;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.server.dataModel.Breaks;
import de.belnevex.emps.server.dataModel.Dailymodel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.text.html.HTMLEditorKit;
import javax.swing.text.html.StyleSheet;

/**
 * The dialog is also the check runner: the checks read the model field and write only to the text
 * pane and the pass flag, and at the end of pruefen to the model.
 */
public class PruefeTagesModell extends JDialog implements UIKonstanten
{

//------------------------------------------------------------------------------
//------------------------------------  Attribute  -----------------------------
//------------------------------------------------------------------------------

	private boolean pruefungErfolgreich;
	/**
	 * Used for every message and label; it must be assigned before initialize, because building
	 * the close button already translates its text.
	 */
	private final Translator dict;
	/**
	 * The model being checked. Every check method reads it, and at the end of pruefen it receives
	 * the check text and the result flag.
	 */
	private Dailymodel model;
	private final LauncherInterface launcher;

//------------------------------------------------------------------------------
//---------------------------------  Konstanten  --------------------------------
//------------------------------------------------------------------------------

	/**
	 * Beschreibt das Übergebene Ergebnis, ob es ein richtiges, falsches oder Neutrales Ergebnis
	 * beschreibt
	 */
	public enum AUSWERTUNGS_ERGEBNIS {NEUTRAL, FALSCH, RICHTIG};
//------------------------------------------------------------------------------
//----------------------------  Konstruktor  -----------------------------------
//------------------------------------------------------------------------------

public PruefeTagesModell(
		LauncherInterface launcher,
		ModuleInterface moduleInterface,
		Dailymodel model) {
	// Modal and owned by the module's frame, so the setVisible(true) at the end of the constructor
	// blocks until the dialog is closed.
	super(moduleInterface.getFrame(), true);
	this.launcher = launcher;
	this.model = model;
	this.dict = launcher.getTranslator();
	this.pruefungErfolgreich = true;
	// initialize creates jTextArea, and pruefen appends to it, so this call has to come before
	// pruefen.
	initialize();
	// Placed after initialize so that centring uses the final 400 x 500 size.
	setLocationRelativeTo(moduleInterface.getFrame());
	// The translated title serves as the format string, with the model name as its single
	// argument.
	super.setTitle(String.format(dict.translate("Prüfe Tagesmodell"), model.getName()));
	// The checks run before the dialog is shown, so the model's check text and flag are already
	// set while the blocking setVisible call is waiting.
	pruefen();
	setVisible(true);
}


//------------------------------------------------------------------------------
//---------------------------------  Komponenten  -------------------------------
//------------------------------------------------------------------------------


	private JPanel jContentPane = null;
	private JButton jBBeenden = null;
	private JPanel jPSouth = null;
	private JMABTextPane jTextArea;
	/**
	 * This method initializes this
	 */
	private void initialize() {
		this.setSize(new Dimension(400, 500));
		// Closing through the window frame disposes the dialog, which ends the blocking setVisible
		// call in the constructor.
		this.addWindowListener(new java.awt.event.WindowAdapter() {
			@Override
            public void windowClosing(java.awt.event.WindowEvent e){
				e.getWindow().dispose();
			}
		});
		this.setContentPane(getJContentPane());
	}

	/**
	 * This method initializes jContentPane
	 *
	 * @return javax.swing.JPanel
	 */
	private JPanel getJContentPane(){
		// Lazily built once; later calls return the same panel with its text pane.
		if(jContentPane == null){
			jContentPane = new JPanel();
			jContentPane.setLayout(new BorderLayout());
			jContentPane.add(getJPSouth(), BorderLayout.SOUTH);

			jTextArea = new JMABTextPane(launcher);
			// HTML content lets texthinzufuegen colour each line with font tags and separate lines
			// with br tags.
			jTextArea.setContentType("text/html");
			jTextArea.setEditable(false);
			jTextArea.setFocusable(false);

			// Anonymous kit whose stylesheet comes from EMPSStyleSheets, so the check view gets
			// its own CSS. The ess field is created once per kit instance.
			HTMLEditorKit htmlEditorKit = new HTMLEditorKit(){
				EMPSStyleSheets ess = new EMPSStyleSheets();
				@Override
                public StyleSheet getStyleSheet(){
					return ess.getCSS4TagesmodellPruefen();
				}
			};
			// Set after setContentType, so that documents for this pane are built from this kit
			// and its stylesheet.
			jTextArea.setEditorKit(htmlEditorKit);
			JScrollPane scroll = new JScrollPane(jTextArea);
			jContentPane.add(scroll, BorderLayout.CENTER);
		}
		return jContentPane;
	}

	/**
	 * Appends a yes/no answer to a question sentence. For example, a translated "Ist Abzug ab
	 * leer" with erfuellt true becomes "Ist Abzug ab leer ... ja" (translated). The colour comes
	 * only from type, so erfuellt and type are set separately by the callers.
	 */
	public void addTextAreaText(String satz, boolean erfuellt, AUSWERTUNGS_ERGEBNIS type){
		String meldung = dict.translate("nein");
		if(erfuellt)
			meldung = dict.translate("ja");
		// satz is joined into the format string, and only the translated answer fills the %s
		// placeholder.
		satz = String.format(satz + " ... %s", meldung);
		texthinzufuegen(satz, type);
	}

	/**
	 * Appends one coloured line by reading the pane's whole HTML, stripping its wrapper, adding
	 * the new line and setting the text again. Each call re-parses the full text, so the cost
	 * grows with the number of lines.
	 */
	private void texthinzufuegen(String satz, AUSWERTUNGS_ERGEBNIS type){
		// getText on an HTML pane returns a complete document with html, head and body tags, not
		// just the lines added so far.
		String text = jTextArea.getText();

		// The wrapper tags are removed so that setText receives one flat fragment instead of
		// nested documents. Only tags spelled exactly like this are removed.
		text = text.replace("<html>", "");
		text = text.replace("</html>", "");
		text = text.replace("<head>", "");
		text = text.replace("</head>", "");
		text = text.replace("<body>", "");
		text = text.replace("</body>", "");
		// NEUTRAL is black, FALSCH red and RICHTIG green. Only FALSCH changes the pass flag.
		switch (type) {
		case NEUTRAL:
			satz = "<font color=\"#000000\">" + satz + "</font>";
			break;
		case FALSCH:
			satz = "<font color=\"#FF0000\">" + satz + "</font>";
			// The flag is only ever set to false here, so a single FALSCH line anywhere makes the
			// whole check fail until pruefen resets it.
			pruefungErfolgreich = false;
			break;
		case RICHTIG:
			satz = "<font color=\"#00C000\">" + satz + "</font>";
			break;
		}
		// Every line ends in a br tag, so the next call starts on a new line.
		text += satz + "<br>";
		jTextArea.setText(text);
	}
/**
 * Fügt am Ende des Textes eine Zeile hinzu
 * @param satz
 * @param type
 */
	public void addTextAreaText(String satz, AUSWERTUNGS_ERGEBNIS type)
	{
		// Used for headings and plain statements, without the yes/no suffix of the other overload.
		texthinzufuegen(satz, type);
	}

	/**
	 * Returns the full HTML document, including the wrapper tags that pruefen strips before
	 * storing the text.
	 */
	public String getTextAreaText() {
		return jTextArea.getText();
	}

	/**
	 * Only replaces the reference. pruefen runs only from the constructor, so a model set here is
	 * not checked unless the checks are started again from this class.
	 */
	public void setDailymodel(Dailymodel dailymodel){
		model = dailymodel;
	}

	/**
	 * True when no FALSCH line has been added since pruefen started; FALSCH lines added later
	 * through the public methods also clear it.
	 */
	public boolean getPruefungErfolgreich(){
		return pruefungErfolgreich;
	}

	private JPanel getJPSouth() {
		if (jPSouth == null) {
			jPSouth = new JPanel();
			jPSouth.setLayout(new FlowLayout());
			// A fixed height of 33 pixels holds the 23-pixel-high close button with some margin.
			jPSouth.setPreferredSize(new Dimension(100, 33));
			jPSouth.add(getJBBeenden(), null);
		}
		return jPSouth;
	}

	/**
	 * This method initializes jBBeenden
	 * @return javax.swing.JButton
	 */
	private JButton getJBBeenden() {
		if (jBBeenden == null) {
			jBBeenden = new JButton();
			jBBeenden.setPreferredSize(new Dimension(100, 23));
			jBBeenden.setText(dict.translate("Beenden"));
			jBBeenden.addActionListener(new java.awt.event.ActionListener() {
				@Override
                public void actionPerformed(java.awt.event.ActionEvent evt){
					// Hides and then disposes the dialog, which ends the blocking setVisible call
					// in the constructor.
					setVisible(false);
					dispose();
				}
			});
		}
		return jBBeenden;
	}

	/**
	 * Builds the whole report in a fixed order: break section, working-time section, then the
	 * stored result. Each check's heading is added before the check itself, so the order of calls
	 * here is the order of lines in the report.
	 */
	private void pruefen(){
		// The flag starts at true, so only FALSCH lines appended during this run can make it
		// false.
		pruefungErfolgreich = true;
		String meldung = null;

		addTextAreaText(dict.translate("- Pausen -"), AUSWERTUNGS_ERGEBNIS.NEUTRAL);


		// Each break type selects which per-break rule set runs on all three breaks. A null type
		// or an unhandled value adds a red "Pausenmodel ausgewählt ... nein" line and fails the
		// check.
		IDailymodel.PausenTyp  pausenTyp = model.getPausenTypEnum();
		if(pausenTyp != null){
			switch (pausenTyp) {
			case FestePause:
				auswertungFestePause(model.getBreak1(), 1);
				auswertungFestePause(model.getBreak2(), 2);
				auswertungFestePause(model.getBreak3(), 3);
				break;
			case PauseInnerhalbZeitraum:
				auswertungPauseInnerhalbZeitraum(model.getBreak1(), 1);
				auswertungPauseInnerhalbZeitraum(model.getBreak2(), 2);
				auswertungPauseInnerhalbZeitraum(model.getBreak3(), 3);
				break;
			// For breaks that are deducted after a working time, the pairwise checks below also
			// require deduction thresholds and durations to rise strictly from break 1 to break 2
			// to break 3.
			case PauseNachArbeitszeit:
				auswertungPauseNachArbeitszeit(model.getBreak1(), 1);
				auswertungPauseNachArbeitszeit(model.getBreak2(), 2);
				auswertungPauseNachArbeitszeit(model.getBreak3(), 3);
				istPauseAbzugAbKleiner(model.getBreak1(), 1, model.getBreak2(), 2);
				istPauseAbzugAbKleiner(model.getBreak2(), 2, model.getBreak3(), 3);
				istPausendauerKleiner(model.getBreak1(), 1, model.getBreak2(), 2);
				istPausendauerKleiner(model.getBreak2(), 2, model.getBreak3(), 3);
				break;
			case PauseNachArbeitszeitOhneBeruecksichtigungDerUnterbrechungen:
				auswertungPauseNachArbeitszeitOhneBeruecksichtigungDerUnterbrechungen(model.getBreak1(), 1);
				auswertungPauseNachArbeitszeitOhneBeruecksichtigungDerUnterbrechungen(model.getBreak2(), 2);
				auswertungPauseNachArbeitszeitOhneBeruecksichtigungDerUnterbrechungen(model.getBreak3(), 3);
				istPauseAbzugAbKleiner(model.getBreak1(), 1, model.getBreak2(), 2);
				istPauseAbzugAbKleiner(model.getBreak2(), 2, model.getBreak3(), 3);
				istPausendauerKleiner(model.getBreak1(), 1, model.getBreak2(), 2);
				istPausendauerKleiner(model.getBreak2(), 2, model.getBreak3(), 3);
				break;
			default:
				//Fehlermeldung
				addTextAreaText(dict.translate("Pausenmodel ausgewählt"), false, AUSWERTUNGS_ERGEBNIS.FALSCH);
				break;
			}
		}else{
			//Fehlermeldung
			addTextAreaText(dict.translate("Pausenmodel ausgewählt"), false, AUSWERTUNGS_ERGEBNIS.FALSCH);
		}


		// The headings carry HTML br and hr markup, which become visible line breaks and rules in
		// the pane.
		addTextAreaText("\n<br><hr>- " + dict.translate("Arbeitszeit") + " -", AUSWERTUNGS_ERGEBNIS.NEUTRAL);


		//nicht fixtime
		if(!model.getFixtime()){
			//kernzeit checks
			addTextAreaText("\n<br>- " + dict.translate("Kernzeit") + " -", AUSWERTUNGS_ERGEBNIS.NEUTRAL);
			// Flexible model: core, flex and bookable times are each checked when their start and
			// end are both set; otherwise a neutral "not defined" line is written.
			if(model.getCoreend() != null && model.getCorestart() != null){
				//Beginn- und Endzeit gesetzt
				addTextAreaText(dict.translate("Es ist eine Kernzeit definiert"), AUSWERTUNGS_ERGEBNIS.NEUTRAL);
				// The same "Beginn < Ende" sentence is written in both branches; only its colour
				// and the effect on the flag differ.
				if(model.getCorestart().before(model.getCoreend())){
					addTextAreaText(String.format(dict.translate("Beginn (%1$S) &lt; Ende (%2$s)"), model.getCorestart(), model.getCoreend()), AUSWERTUNGS_ERGEBNIS.RICHTIG);
				}else{
					addTextAreaText(String.format(dict.translate("Beginn (%1$S) &lt; Ende (%2$s)"), model.getCorestart(), model.getCoreend()), AUSWERTUNGS_ERGEBNIS.FALSCH);
				}

				if (model.getFlexstart() != null && model.getFlexend() != null){
					//gleitzeit gesetzt, also prüfe
					meldung = dict.translate("Ist die Kernzeit in der Gleitzeit");
					// The helper is called again for the answer argument. It has no side effects,
					// so both calls give the same result.
					if(checkCoreTimeInGleitzeit()){
						addTextAreaText(meldung, checkCoreTimeInGleitzeit(), AUSWERTUNGS_ERGEBNIS.RICHTIG);
					}else{
						//Fehlermeldung
						addTextAreaText(meldung, checkCoreTimeInGleitzeit(), AUSWERTUNGS_ERGEBNIS.FALSCH);
					}
				}else{
					//gleitzeit nicht gesetzt, also keine Prüfung notwendig
					meldung = dict.translate("Ist die Kernzeit in der Gleitzeit");
					if(checkCoreTimeInGleitzeit()){
						//keine gleitzeit gesetzt, aber kernzeit muss in gleitzeit sein
						addTextAreaText(meldung, checkCoreTimeInGleitzeit(), AUSWERTUNGS_ERGEBNIS.NEUTRAL);
					}
				}
			}else{
				addTextAreaText(dict.translate("Es ist keine Kernzeit definiert"), AUSWERTUNGS_ERGEBNIS.NEUTRAL);
			}

			addTextAreaText("\n" + dict.translate("<br>- Gleitzeit -"), AUSWERTUNGS_ERGEBNIS.NEUTRAL);
			if(model.getFlexend() != null && model.getFlexstart() != null){
				addTextAreaText(dict.translate("Es ist eine Gleitzeit definiert"), AUSWERTUNGS_ERGEBNIS.NEUTRAL);
				if(model.getFlexstart().before(model.getFlexend())){
					addTextAreaText(String.format(dict.translate("Beginn (%1$S) &lt; Ende (%2$s)"), model.getFlexstart(), model.getFlexend()), AUSWERTUNGS_ERGEBNIS.RICHTIG);
				}else{
					addTextAreaText(String.format(dict.translate("Beginn (%1$S) &lt; Ende (%2$s)"), model.getFlexstart(), model.getFlexend()), AUSWERTUNGS_ERGEBNIS.FALSCH);
				}
				// The flex time is checked against the bookable time only when both ranges exist.
				// If the bookable time is missing, no line is written for this check.
				if(model.getBookableStart() != null && model.getBookableEnd() != null){
					//Buchungszeit ist gesetzt, also wird geprüft
					meldung = dict.translate("Ist die Gleitzeit in der Buchungszeit");
					if(checkGleitzeitInBuchungszeit()){
						addTextAreaText(meldung, checkGleitzeitInBuchungszeit(), AUSWERTUNGS_ERGEBNIS.RICHTIG);
					}else{
						//Fehlermeldung
						addTextAreaText(meldung, checkGleitzeitInBuchungszeit(), AUSWERTUNGS_ERGEBNIS.FALSCH);
					}
				}
			}else{
				addTextAreaText(dict.translate("Es ist keine Gleitzeit definiert"), AUSWERTUNGS_ERGEBNIS.NEUTRAL);
			}

			addTextAreaText("\n" + dict.translate("<br>- Buchungszeitraum -"), AUSWERTUNGS_ERGEBNIS.NEUTRAL);
			if(model.getBookableStart() != null && model.getBookableEnd() != null){
				addTextAreaText(dict.translate("Es ist eine Buchungszeit definiert"), AUSWERTUNGS_ERGEBNIS.NEUTRAL);
				if(model.getBookableStart().before(model.getBookableEnd())){
					addTextAreaText(String.format(dict.translate("Beginn (%1$S) &lt; Ende (%2$s)"), model.getBookableStart(), model.getBookableEnd()), AUSWERTUNGS_ERGEBNIS.RICHTIG);
				}else{
					addTextAreaText(String.format(dict.translate("Beginn (%1$S) &lt; Ende (%2$s)"), model.getBookableStart(), model.getBookableEnd()), AUSWERTUNGS_ERGEBNIS.FALSCH);
				}
			}else{
				addTextAreaText(dict.translate("Es ist kein Buchungszeitraum definiert"), AUSWERTUNGS_ERGEBNIS.NEUTRAL);
			}

			// The weekday check runs only for flexible models and never in the fixtime branch.
			textWochentagGesetzt(model);
			addTextAreaText("\n<br><hr>- " + dict.translate("Einschränkungen") + " -", AUSWERTUNGS_ERGEBNIS.NEUTRAL);
			// Only a minimum that is set is checked. checkMinWorking also returns false when the
			// core time is missing, which then gives a red line.
			if(model.getMinWorkingtime() != null){
				//min Arbeitszeit gesetzt, also prüfe, ob sie größer als Kernzeit ist.
				meldung = dict.translate("Ist die minimale Arbeitszeit größer als die Kernzeit");
				if(checkMinWorking()){
					addTextAreaText(meldung, checkMinWorking(), AUSWERTUNGS_ERGEBNIS.RICHTIG);
				}else{
					//Fehlermeldung
					addTextAreaText(meldung, checkMinWorking(), AUSWERTUNGS_ERGEBNIS.FALSCH);
				}
			}else{
				addTextAreaText(dict.translate("Es ist keine minimale Arbeitszeit definiert"), AUSWERTUNGS_ERGEBNIS.NEUTRAL);
			}
			// checkMaxWorking treats a missing bookable range as passed, so a set maximum without
			// bookable times gives a green line.
			if(model.getMaxWorkingtime() != null){
				//max Arbeitszeit gesetzt, also prüfe, ob sie kleiner als Buchungszeit ist.
				meldung = dict.translate("Ist die maximale Arbeitszeit kleiner als der Buchungszeitraum");
				if(checkMaxWorking()){
					addTextAreaText(meldung, checkMaxWorking(), AUSWERTUNGS_ERGEBNIS.RICHTIG);
				}else{
					//Fehlermeldung
					addTextAreaText(meldung, checkMaxWorking(), AUSWERTUNGS_ERGEBNIS.FALSCH);
				}
			}else{
				addTextAreaText(dict.translate("Es ist keine maximale Arbeitszeit definiert"), AUSWERTUNGS_ERGEBNIS.NEUTRAL);
			}
		}else{ //fixtime
			// Fixed-time model: the core fields hold the working time itself, and only their order
			// is checked.
			if (model.getCoreend() != null && model.getCorestart() != null){
				//Beginn- und Endzeit gesetzt
				addTextAreaText(dict.translate("Es ist eine Arbeitszeit definiert"), AUSWERTUNGS_ERGEBNIS.NEUTRAL);
				if(model.getCorestart().before(model.getCoreend())){
					addTextAreaText(String.format(dict.translate("Beginn (%1$S) &lt; Ende (%2$s)"), model.getCorestart(), model.getCoreend()), AUSWERTUNGS_ERGEBNIS.RICHTIG);
				}else{
					addTextAreaText(String.format(dict.translate("Beginn (%1$S) &lt; Ende (%2$s)"), model.getCorestart(), model.getCoreend()), AUSWERTUNGS_ERGEBNIS.FALSCH);
				}
			}else{
				addTextAreaText(dict.translate("Es ist keine Arbeitszeit definiert"), AUSWERTUNGS_ERGEBNIS.NEUTRAL);
			}
		}

		// The same wrapper tags as in texthinzufuegen are stripped, so the model stores a plain
		// body fragment.
		String text = jTextArea.getText();
		text = text.replace("<html>", "");
		text = text.replace("</html>", "");
		text = text.replace("<head>", "");
		text = text.replace("</head>", "");
		text = text.replace("<body>", "");
		text = text.replace("</body>", "");
		model.setPruefText(text);

		// Stored last, after every check line has been added, so the flag reflects the whole run.
		model.setIsGeprueft(pruefungErfolgreich);
	}

	/**
	 * Prüft ob Abzug ab der ersten Pause kleiner als der der zweiten ist, wenn bei beiden Dauer und Abzug ab gesetzt sind.
	 * @param pause1
	 * @param pause2
	 */
	private void istPauseAbzugAbKleiner(Breaks pause1, int pausenNummer1, Breaks pause2, int pausenNummer2) {
		// Compares only when both breaks have a duration and a deduction threshold; otherwise
		// nothing is written. Equal thresholds count as FALSCH because the comparison is strict.
		if(pause1.getDurationAsDuration() != null &&
				pause1.getAbzugAbAsDuration() != null &&
				pause2.getDurationAsDuration() != null &&
				pause2.getAbzugAbAsDuration() != null){
			String meldung;
			meldung = String.format(dict.translate("Ist Abzug ab von der %s. Pause kleiner als von der %s. Pause"), pausenNummer1, pausenNummer2);
			if(pause1.getAbzugAbAsDuration().lessThan(pause2.getAbzugAbAsDuration())){
				addTextAreaText(meldung, true, AUSWERTUNGS_ERGEBNIS.RICHTIG);
			}else{
				addTextAreaText(meldung, false, AUSWERTUNGS_ERGEBNIS.FALSCH);
			}
		}
	}

	/**
	 * Prüft ob die Dauer der ersten Pause kleiner als die der zweiten ist, wenn Werte fehlen wird nichts geprüft.
	 * @param pause1
	 * @param pause2
	 */
	private void istPausendauerKleiner(Breaks pause1, int pausenNummer1, Breaks pause2, int pausenNummer2) {
		// Uses the same four-value precondition as the threshold check, so a missing threshold
		// also skips this duration comparison. For example, durations of 30 and 30 minutes give a
		// red line.
		if(pause1.getDurationAsDuration() != null &&
				pause1.getAbzugAbAsDuration() != null &&
				pause2.getDurationAsDuration() != null &&
				pause2.getAbzugAbAsDuration() != null){
			String meldung;
			meldung = String.format(dict.translate("Ist Pausendauer von der %s. Pause kleiner als von der %s. Pause"), pausenNummer1, pausenNummer2);
			if(pause1.getDurationAsDuration().lessThan(pause2.getDurationAsDuration())){
				addTextAreaText(meldung, true, AUSWERTUNGS_ERGEBNIS.RICHTIG);
			}else{
				addTextAreaText(meldung, false, AUSWERTUNGS_ERGEBNIS.FALSCH);
			}
		}
	}

	/**
	 * For breaks inside a time window, only breaks with both start and end are checked. They must
	 * lie within the core time, have no deduction threshold, and have a duration no longer than
	 * the window.
	 */
	private void auswertungPauseInnerhalbZeitraum(Breaks currentBreak, int pausenNummer){
		//Erstmal es wird geprüft, ob eine Tupel aus start und ende gefüllt ist
		if(currentBreak.getStart() != null && currentBreak.getEnde() != null){
			addTextAreaText(String.format(dict.translate("Pause %s:"), pausenNummer), AUSWERTUNGS_ERGEBNIS.NEUTRAL);
			//Ist die Pause in der Kernzeit
			textPauseInKernzeit(currentBreak);
			//Ist die Abzug ab leer
			textAbzugAbLeer(currentBreak);
			textPausendauerKleinerGleichZeitraum(currentBreak);
		}else{
			//Wenn nicht beide Komponenten gesetzt sind wird folgende Ausgabe getätigt.
			addTextAreaText(String.format(dict.translate("Es ist keine %s. Pause definiert"), pausenNummer), AUSWERTUNGS_ERGEBNIS.NEUTRAL);
		}

	}

	/**
	 * A fixed break is defined only by its start and end, so both the deduction threshold and the
	 * duration must be empty.
	 */
	private void auswertungFestePause(Breaks currentBreak, int pausenNummer) {
		//Erstmal es wird geprüft, ob eine Tupel aus start und ende gefüllt ist
		if(currentBreak.getStart() != null && currentBreak.getEnde() != null){
			addTextAreaText(String.format(dict.translate("Pause %s:"), pausenNummer), AUSWERTUNGS_ERGEBNIS.NEUTRAL);
			//Ist die Pause in der Kernzeit
			textPauseInKernzeit(currentBreak);
			//Ist die Abzug ab leer
			textAbzugAbLeer(currentBreak);
			textPausendauerLeer(currentBreak);
		}else{
			//Wenn nicht beide Komponenten gesetzt sind wird folgende Ausgabe getätigt.
			addTextAreaText(String.format(dict.translate("Es ist keine %s. Pause definiert"), pausenNummer), AUSWERTUNGS_ERGEBNIS.NEUTRAL);
		}
	}

	/**
	 * Covers four cases: threshold and duration both set, then checked; only the threshold set,
	 * red; only the duration set, red; neither set, a neutral "no break" line.
	 */
	private void auswertungPauseNachArbeitszeit(Breaks currentBreak, int pausenNummer) {
		if(currentBreak.getAbzugAbAsDuration() != null){
			if(currentBreak.getDurationAsDuration() != null){
				addTextAreaText(String.format(dict.translate("Pause %s:"), pausenNummer), AUSWERTUNGS_ERGEBNIS.NEUTRAL);
				// Time-based breaks must not also have a From/To window.
				textVonBisLeer(currentBreak);
				pausenDauerKleinerAbzugAb(currentBreak);
			}else{
				addTextAreaText(
						String.format(dict.translate("Bei der %s. Pause ist die Pausendauer nicht definiert"), pausenNummer),
						AUSWERTUNGS_ERGEBNIS.FALSCH);
			}
		}else{
			if (currentBreak.getDurationAsDuration() != null) {
				addTextAreaText(
						String.format(dict.translate("Bei der %s. Pause ist nicht definiert, nach welcher Zeit die Pause abgezogen werden soll"), pausenNummer),
						AUSWERTUNGS_ERGEBNIS.FALSCH);
			}else{
				//Wenn keine der beiden komponenten gesetzt ist wird folgende Ausgabe getätigt.
				addTextAreaText(String.format(dict.translate("Es ist keine %s. Pause definiert"), pausenNummer), AUSWERTUNGS_ERGEBNIS.NEUTRAL);
			}
		}
	}

	/**
	 * Prüft ob die Pausendauer kleiner Abzug ab ist
	 * @param currentBreak
	 */
	private void pausenDauerKleinerAbzugAb(Breaks currentBreak) {
		String meldung = dict.translate("Ist Pausendauer kleiner Abzug ab");
		// The null check repeats the caller's check. Both values are set here, and the duration
		// must be strictly smaller than the threshold; for example, 30 minutes after 360 minutes
		// passes.
		if(currentBreak.getDurationAsDuration() != null &&
				currentBreak.getDurationAsDuration().lessThan(currentBreak.getAbzugAbAsDuration())){
			addTextAreaText(meldung, true, AUSWERTUNGS_ERGEBNIS.RICHTIG);
		}else{
			//Fehlermeldung
			addTextAreaText(meldung, false, AUSWERTUNGS_ERGEBNIS.FALSCH);
		}
	}

	private void auswertungPauseNachArbeitszeitOhneBeruecksichtigungDerUnterbrechungen(Breaks currentBreak, int pausenNummer) {
		// Runs exactly the same per-break rules as the plain after-working-time type.
		auswertungPauseNachArbeitszeit(currentBreak, pausenNummer);
	}


	private void textWochentagGesetzt(Dailymodel dailymodel){
		String meldung = dict.translate("Ist mindestens ein Wochentag ausgewählt");

		// Fails only when all seven weekday flags are false; any single selected day passes.
		if (!dailymodel.getValidMo()  &&
				!dailymodel.getValidDi() &&
				!dailymodel.getValidMi() &&
				!dailymodel.getValidDo() &&
				!dailymodel.getValidFr() &&
				!dailymodel.getValidSa() &&
				!dailymodel.getValidSo()){
			addTextAreaText(meldung, false, AUSWERTUNGS_ERGEBNIS.FALSCH);
		}else{
			addTextAreaText(meldung, true, AUSWERTUNGS_ERGEBNIS.RICHTIG);
		}
	}

	private void textAbzugAbLeer(Breaks pause){
		String meldung = dict.translate("Ist Abzug ab leer");
		// Any deduction threshold that is set fails this check, because it is only used for the
		// after-working-time break types.
		if(pause.getAbzugAbAsDuration() == null ){
			addTextAreaText(meldung, true, AUSWERTUNGS_ERGEBNIS.RICHTIG);
		}else{
			addTextAreaText(meldung, false, AUSWERTUNGS_ERGEBNIS.FALSCH);
		}
	}

	private void textPausendauerLeer(Breaks pause){
		String meldung = dict.translate("Ist Pausendauer leer");
		if(pause.getDurationAsDuration() == null){
			addTextAreaText(meldung, true, AUSWERTUNGS_ERGEBNIS.RICHTIG);
		}else{
			addTextAreaText(meldung, false, AUSWERTUNGS_ERGEBNIS.FALSCH);
		}
	}

	private void textPausendauerKleinerGleichZeitraum(Breaks pause){
		String meldung = dict
				.translate("Ist die Pausendauer nicht größer als der Pausenzeitraum");
		// A missing duration replaces the question with "Ist die Pausendauer nicht leer" and
		// answers it in red.
		if(pause.getDurationAsDuration() != null){

			TimeUtil start = pause.getStart();
			TimeUtil ende = pause.getEnde();
			if(start !=  null && ende != null) {
				// The window length is built from start and end. For example, 12:00 to 12:30 gives
				// 30 minutes, so a 45-minute duration fails and exactly 30 minutes passes.
				Duration pausenzeitraum = new Duration(start, ende);
				if (pause.getDurationAsDuration().greaterThan(pausenzeitraum)) {
					addTextAreaText(meldung, false,
							AUSWERTUNGS_ERGEBNIS.FALSCH);
				} else {
					addTextAreaText(meldung, true,
							AUSWERTUNGS_ERGEBNIS.RICHTIG);
				}
			}else{
				addTextAreaText(meldung, false,
						AUSWERTUNGS_ERGEBNIS.FALSCH);
			}

		}else{
			meldung = dict.translate("Ist die Pausendauer nicht leer");
			addTextAreaText(meldung, false, AUSWERTUNGS_ERGEBNIS.FALSCH);
		}
	}

	private void textPauseInKernzeit(Breaks pause){
		String meldung = dict.translate("Ist die Pause in der Kernzeit");
		//Prüfe ob die Pause innerhalb der Kernzeit stattfindet
		if(checkBreakInCoreTime(pause)){
			addTextAreaText(meldung, true, AUSWERTUNGS_ERGEBNIS.RICHTIG);
		}else{
			addTextAreaText(meldung, false, AUSWERTUNGS_ERGEBNIS.FALSCH);
		}
	}

	private void textVonBisLeer(Breaks pause){
		String meldung = dict.translate("Ist Von und Bis leer");
		// Passes only when both From and To are empty; setting either one gives a red line.
		if(pause.getStart() == null && pause.getEnde() == null){
			addTextAreaText(meldung, true, AUSWERTUNGS_ERGEBNIS.RICHTIG);
		}else{
			addTextAreaText(meldung, false, AUSWERTUNGS_ERGEBNIS.FALSCH);
		}
	}

	/**
	 * Prüft ob die Ende und Start not null sind und ob die MinArbeitszeit größer als Kernzeit ist
	 * @return
	 */
	private boolean checkMinWorking(){

		// The net core time is core end minus core start minus all three break lengths, in
		// milliseconds, and it is compared directly with getMinWorkingtime. For example, 08:00 to
		// 16:00 is 28,800,000 ms; one 30-minute break leaves 27,000,000 ms. A minimum of
		// 27,000,000 then returns true, because the comparison is <=. Missing core or minimum
		// values return false.
		if(model.getCoreend() != null &&
				model.getCorestart() != null && model.getMinWorkingtime() != null){
			//Initialer wert ist die kernzeit
			long diff = model.getCoreend().getMilliSekundenAbsolut() - model.getCorestart().getMilliSekundenAbsolut();

			//Ziehe die Pausen ab
			long pausendauer1 = getPausenDauer(model.getBreak1());
			long pausendauer2 = getPausenDauer(model.getBreak2());
			long pausendauer3 = getPausenDauer(model.getBreak3());

			diff = diff - pausendauer1 - pausendauer2 - pausendauer3;

			long min = model.getMinWorkingtime();
			if (diff <= min){
				return true;
			}else{
				return false;
			}
		}else{
			return false;
		}
	}

	/**
	 * Leifert die Pausendauer zurück.
	 * @param pause
	 * @return
	 */
	private long getPausenDauer(Breaks pause){
		// A null break adds nothing, so breaks the model does not return count as zero.
		if(pause == null){
			return 0;
		}

		// An explicit duration is used first. Otherwise the length is end minus start, so 12:00 to
		// 12:45 gives 2,700,000 ms. A break without either gives 0.
		if(pause.getDauer() != null){
			return pause.getDauer().getMilliSekundenAbsolut();
		}else{
			if(pause.getStart() != null && pause.getEnde() != null){
				return pause.getEnde().getMilliSekundenAbsolut()	- pause.getStart().getMilliSekundenAbsolut();
			}
		}
		return 0;
	}


	/**
	 * Prüft ob die maximale Arbeitszeit nicht größer als der Buchungszeitraum ist; fehlen Werte, gilt die Prüfung als bestanden.
	 */
	private boolean checkMaxWorking(){

		if((model.getBookableEnd() != null) &&
				(model.getBookableStart() != null) && model.getMaxWorkingtime() != null){
			// The bookable range length in milliseconds is compared with the maximum. For example,
			// 06:00 to 20:00 gives 50,400,000 ms, which passes for a maximum of 36,000,000 because
			// the comparison is >=.
			long diff = model.getBookableEnd().getMilliSekundenAbsolut() - model.getBookableStart().getMilliSekundenAbsolut();
			if (diff >= model.getMaxWorkingtime()){
				return true;
			}else{
				return false;
			}
		}else{
			//hat kein Start Ende Arbeituhrzeiten richtig gesetzt
			return true;
		}
	}

	/** Prüft ob alle Modell-Komponenten gesetzt sind (sprich != null)
	 * und die Kernzeit innerhalb der Gleitzeit ist
	 * @return
	 */
	private boolean checkCoreTimeInGleitzeit(){
		//Prüfe ob gleitzeit definiert ist und kernzeit.
		//Gleitzeit und Kernzeit liegt auf einer Time, ergo können diese direkt verglichen werden
		boolean ergebnis = false;
		if (model.getCorestart() != null &&
				model.getCoreend() != null &&
				model.getFlexstart() != null &&
				model.getFlexend() != null) {

			// Both bounds are inclusive. With flex time 07:00 to 19:00, a core time of 09:00 to
			// 15:00 passes, as does one of exactly 07:00 to 19:00.
			if ((model.getCorestart().equals(model.getFlexstart())
					|| model.getCorestart().after(model.getFlexstart())) &&
					(model.getCoreend().equals(model.getFlexend()) || model.getCoreend().before(model.getFlexend()))) {
				ergebnis = true;
			}
		}
		return ergebnis;
	}

	private boolean checkGleitzeitInBuchungszeit(){
		boolean ergebnis = false;
		if(model.getBookableStart() != null && model.getBookableEnd() != null &&
				model.getFlexstart() != null && model.getFlexend() != null){
			// Mirror of the core-in-flex test with the flex time as the inner range; matching
			// bounds also count as inside.
			if((model.getBookableStart().equals(model.getFlexstart()) || model.getBookableStart().before(model.getFlexstart()))
					&&	(model.getBookableEnd().equals(model.getFlexend()) || model.getBookableEnd().after(model.getFlexend()))){
				ergebnis = true;
			}
		}
		return ergebnis;
	}

	/**
	 * Prüft ob die Pause in der Kernzeit stattfindet
	 * @return
	 *
	 */
	private boolean checkBreakInCoreTime(Breaks pause){
		boolean ergebnis = false;
		if(model.getCorestart() != null && model.getCoreend() != null
				&& pause.getEnde() != null && pause.getStart() != null){
			// Compares absolute minutes with inclusive bounds. A core time of 09:00 to 15:00 (540
			// to 900) contains a break from 12:00 to 12:30 (720 to 750), and a break that starts
			// at exactly 540 also fits.
			if(model.getCorestart().getMinutenAbsolut() <= pause.getStart().getMinutenAbsolut()
					 && model.getCoreend().getMinutenAbsolut() >= pause.getEnde().getMinutenAbsolut()){
				ergebnis = true;
			}
		}
		return ergebnis;
	}

}
