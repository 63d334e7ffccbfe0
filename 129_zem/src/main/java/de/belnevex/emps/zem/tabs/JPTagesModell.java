/*
 * Swing editor for one daily working-time model (Dailymodel). It shows general data, a drawn day
 * graphic, core, flex and booking time ranges, working-time limits, weekdays, three breaks with a
 * break rule, a Groovy script and test examples, each as a node of a component tree. The
 * constructor builds every panel once through lazy getters and then sets spinner bounds. setModel
 * must run before any editing, because every listener writes straight into the shared theModel.
 * Each range edit passes through a checkAndChange method that reports through emps and redraws the
 * graphic via updateGraphic.
 */
package de.belnevex.emps.zem.tabs;

import de.belnevex.adm_base.bean.IDailymodel;
import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.Colors;
import de.belnevex.base.ui.ComponentTree;
import de.belnevex.base.ui.ComponentTreeWithRightPadding;
import de.belnevex.base.ui.InformationComponentTree;
import de.belnevex.base.ui.ScrollpaneWithButtons;
import de.belnevex.base.ui.editor.listener.EditorListener;
import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.ui.table.model.ListTableModel;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.CommitListener;
import de.belnevex.base.ui.textfield.TextFieldBuilderText;
import de.belnevex.base.util.Duration;
import de.belnevex.base.util.TimeOfDayDuration;
import de.belnevex.base.util.TimeUtil;
import de.belnevex.base.util.rrm.components.JMABButton;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.JMABScrollPane;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.ClickListener;
import de.belnevex.emps.base.ui.DurationListener;
import de.belnevex.emps.base.ui.JxCheckBox;
import de.belnevex.emps.base.ui.JxCheckBoxPanel;
import de.belnevex.emps.base.ui.JxDurationSpinnerPanel;
import de.belnevex.emps.base.ui.JxRadioButton;
import de.belnevex.emps.base.ui.JxTextField;
import de.belnevex.emps.base.ui.UiUtils;
import de.belnevex.emps.base.ui.editor.AdmileoBeschreibungsPanel;
import de.belnevex.emps.base.ui.mabFrameComponents.action.DefaultMabAction;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.AdmileoDialogFrame;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.DoActionListener;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.buttonPanel.AdmileoDialogActionPanelType;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.constants.CommandActions;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Breaks;
import de.belnevex.emps.server.dataModel.Dailymodel;
import de.belnevex.emps.server.dataModel.Konfiguration;
import de.belnevex.emps.zem.GraphicDay;
import de.belnevex.emps.zem.JPGraphic;
import de.belnevex.emps.zem.JSPMiniBreak;
import de.belnevex.emps.zem.PauseListener;
import de.belnevex.emps.zem.Zem;
import de.belnevex.images.ui.JxImageIcon;
import de.belnevex.images.ui.MeisGraphic;

import groovy.lang.GroovyCodeSource;
import groovy.lang.GroovyShell;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.LinkedList;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.BevelBorder;

import org.codehaus.groovy.control.MultipleCompilationErrorsException;
import org.fife.ui.rsyntaxtextarea.RSyntaxTextArea;
import org.fife.ui.rsyntaxtextarea.SyntaxConstants;
import org.fife.ui.rtextarea.RTextScrollPane;

/**
 * Scroll pane whose viewport holds the whole editor; the inner classes read its theModel, dict and
 * launcher fields directly.
 */
public class JPTagesModell extends JMABScrollPane {
	private final Colors colors;
	private final Translator dict;
	/**
	 * Day graphic, built anew from theModel on every updateGraphic call and handed to jPGraphic.
	 */
	private GraphicDay gd;
	private final MeisGraphic graphic;
	/**
	 * Module object used as the target for error, OK and info texts, as dialog parent, and as the
	 * source of the weekday labels.
	 */
	private final Zem emps;

	/**
	 * Editor dialog for the model's Groovy script; the constructor builds and shows it, so
	 * creating an instance is all a caller has to do. On OK the text is compiled without being
	 * run, and only a script that compiles is written to theModel and mirrored into the read-only
	 * viewer.
	 */
	public class DialogJavaCode extends AdmileoDialogFrame {
		/**
		 * Editable copy of the script. It is assigned after the action listener is registered,
		 * which works because the listener reads it only when a button is pressed.
		 */
		private final RSyntaxTextArea textArea;
		public DialogJavaCode(final Window parentWindow, final ModuleInterface moduleInterface, final LauncherInterface launcher, final JxImageIcon icon, final TranslatableString title) {
			super(parentWindow, moduleInterface, launcher);

			setIcon(icon);
			setTitle(title.toString());
			setSpaceArroundMainPanel(true);
			setAdmileoDialogActionPanelType(AdmileoDialogActionPanelType.OK_ABBRECHEN_ACTION_PANEL);
			addDoActionListenerList(new DoActionListener() {
				public void doActionAndDispose(CommandActions commandAction) {
					switch (commandAction) {
					case OK:

						final String code = textArea.getText();
						// A new GroovyCodeSource and a new shell are made for each OK, so nothing
						// carries over from an earlier attempt.
						GroovyCodeSource groovyCodeSource = new GroovyCodeSource(code, "Skript", "/groovy/shell");
						GroovyShell groovyShell = new GroovyShell();
						try {
							// parse compiles the script into a class but does not execute it, so
							// this only proves that it compiles; a compile error throws
							// MultipleCompilationErrorsException before the model is touched.
							groovyShell.parse(groovyCodeSource);
							theModel.setJavaCode(code);
							// The viewer is reloaded from the model rather than from textArea, so
							// it shows exactly what was stored.
							getPanelJavaCode().setText(theModel.getJavaCode());
							dispose();
						} catch (MultipleCompilationErrorsException e) {
							// On a compile error the message is shown over this dialog and it
							// stays open, so the user can correct the text and press OK again; the
							// model keeps its old script.
							UiUtils.showMessageDialog(
									DialogJavaCode.this
									, dict.translate("CompilationFailedException: " + e.getMessage())
									, JOptionPane.ERROR_MESSAGE
									, dict);
						}
						break;

					// Escape and cancel close the dialog without writing anything to the model.
					case ESC:
					case ABBRECHEN:
						dispose();
						break;
					default:
						break;
					}
				}
			});

			// Help text listing the variables a script may use, and requiring it to end with
			// return of a Duration that is the credited time for the day.
			InformationComponentTree informationLabel = new InformationComponentTree(launcher, dict, translate(
					"<html>Folgende Variabeln können benutzt werden:<br><br>" +
					"<table>" +
					"<tr><th>Variabel</th><th>Typ</th><th>Beschreibung</th></tr>" +
					"<tr><td>datum</td><td>DateUtil</td><td>Tag</td></tr>" +
					"<tr><td>angerechnet</td><td>de.belnevex.base.util.Duration</td><td>Angerechnete Arbeitszeit</td></tr>" +
					"<tr><td>zeitbuchungen</td><td>List<? extends ITimeBooking></td><td>Alle Zeitbuchungen des Tages</td></tr>" +
					"<tr><td>urlaube</td><td>List<? extends IUrlaub></td><td>Alle Abwesenheiten des Tages</td></tr>" +
					"<tr><td>person</td><td>IPerson2</td><td>Die Person</td></tr>" +
					"</table>" +
					"</table><br>" +
					"Die Funktion muss mit return enden und ein Objekt des Typs Duration zurück liefern, welches die angerechnete Zeit für den Tag ist.</html>")
					);
			getMainPanel().add(informationLabel, BorderLayout.NORTH);


			// 20 rows by 60 columns with Java highlighting and folding; it starts with the model's
			// current script, so theModel must already be set when the dialog opens.
			textArea = new RSyntaxTextArea(20, 60);
			textArea.setSyntaxEditingStyle(SyntaxConstants.SYNTAX_STYLE_JAVA);
			textArea.setCodeFoldingEnabled(true);
			textArea.setText(theModel.getJavaCode());
			RTextScrollPane sp = new RTextScrollPane(textArea);
			getMainPanel().add(sp, BorderLayout.CENTER);

			// Fixed size, then shown at the very end of the constructor, once all parts are in
			// place.
			setSize(700, 600);
			setVisible(true);
		}
	}

	/**
	 * Edit action for the Groovy script pane; it carries the title and icon that the dialog it
	 * opens reuses.
	 */
	public class ActionBearbeitenJavaCode extends DefaultMabAction {
		private final JxImageIcon icon;
		private final TranslatableString title = new TranslatableString("Groovy Skript bearbeiten");

		ActionBearbeitenJavaCode(Window parentWindow, ModuleInterface moduleInterface, LauncherInterface launcher) {
			super(parentWindow, moduleInterface, launcher);
			putValue(NAME, title.toString());
			icon = launcher.getGraphic().getIconsForNavigation().getEdit();
			putValue(SMALL_ICON, icon);
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			// No reference is kept: the dialog shows itself and disposes itself on OK, cancel or
			// escape.
			new DialogJavaCode(getParentWindow(), getModuleInterface(), getLauncherInterface(), icon, title);
		}
	}

	/**
	 * Pane listing test examples (Beispiel) for the current model, with buttons to add one, load
	 * all from konfigZemBeispiele and save all into it. The beispiele list and the panel
	 * tableBeispiele are kept in step: newBespiel adds to both, and the panel's remove override
	 * drops from both.
	 */
	class Test extends ScrollpaneWithButtons {

		private JPanel tableBeispiele;

		private final class ActionAddBeispiel extends AbstractAction {

			public ActionAddBeispiel() {
				putValue(NAME, dict.translate("Beispiel anlegen"));
				putValue(SMALL_ICON, launcher.getGraphic().getIconsForNavigation().getAdd());
				putValue(SHORT_DESCRIPTION, dict.translate("Neues Beispiel anlegen"));
			}

			/**
			 * Adds one empty example bound to the current theModel.
			 */
			public void actionPerformed(ActionEvent e) {
				newBespiel();
			}
		}

		private final class ActionSaveBeispiele extends AbstractAction {
			public ActionSaveBeispiele() {
				putValue(NAME, dict.translate("Beispiele speichern"));
				putValue(SMALL_ICON, launcher.getGraphic().getIconsForNavigation().getFloppyDisk());
				putValue(SHORT_DESCRIPTION, dict.translate("Alle Beispiele im Server speichern"));
			}

			@Override
			public void actionPerformed(ActionEvent e) {
				// Serialises every example into one string. Each complete pair becomes
				// kommen-gehen in absolute minutes followed by ';', and each example ends with
				// '/'. Example: one example with 08:00-12:00 and 13:00-17:00 and a second with
				// 10:00-15:00 give 480-720;780-1020;/600-900;/ . An example without a complete
				// pair writes a lone '/'.
				ArrayList<Beispiel> list = getBeispiele();
				String s = "";

				for (Beispiel beispiel : list) {
					ListTableModel<Beispiel.Zeitbuchungspaerchen> tableModel = beispiel.getTableModel();

					for (Beispiel.Zeitbuchungspaerchen zeitbuchungspaerchen : tableModel) {
						TimeUtil kommen = zeitbuchungspaerchen.getKommen();
						TimeUtil gehen = zeitbuchungspaerchen.getGehen();

						// Pairs with either time unset are skipped, so only complete pairs are
						// written.
						if (kommen == null || gehen == null) {
							continue;
						}

						// kommen-gehen;kommen-gehen
						if (kommen != null) {
							s += kommen.getMinutenAbsolut();
						}
						s +="-";
						if (gehen != null) {
							s += gehen.getMinutenAbsolut();
						}
						s +=";";
					}
					s += "/";
				}

				// Replaces the whole stored text; nothing is merged with what was stored before.
				konfigZemBeispiele.setText(s);
			}
		}

		private final class ActionLoadBeispiele extends AbstractAction {
			public ActionLoadBeispiele(){
				putValue(NAME, dict.translate("Beispiele laden"));
				putValue(SMALL_ICON, launcher.getGraphic().getIconsForAnything().getFolder());
				putValue(SHORT_DESCRIPTION, dict.translate("Alle Beispiele aus dem Server laden"));
			}

			@Override
			public void actionPerformed(ActionEvent e) {
				// Rebuilds all examples from the stored text, reversing the save format.
				ArrayList<Beispiel> list = getBeispiele();

				// Iterates over a copy: if deleting an example removes it from the panel, the
				// overridden remove also drops it from beispiele, which would disturb a loop over
				// that same list.
				for (Beispiel beispiel : new LinkedList<Beispiel>(list)) {
					beispiel.delete();
				}

				String text = konfigZemBeispiele.getText();
				// Null means no text is stored; the existing examples are already deleted at this
				// point either way.
				if(text == null) {
					UiUtils.showMessageDialog(
							emps
							, dict.translate("Es sind keine Beispiele vorhanden.")
							, JOptionPane.INFORMATION_MESSAGE
							, dict);
				}else {
					// String.split drops trailing empty strings, so the '/' after the last example
					// adds no extra example. An empty segment in the middle, as in /480-720;/,
					// still yields an example, holding one pair with no times.
					String[] splitBeispiele = text.split("/");

					for (int i = 0; i < splitBeispiele.length; i++) {
						String string = splitBeispiele[i];
						Beispiel beispiel = newBespiel();
						// Each ';' part creates a new pair, even when it does not have the form
						// a-b; such a pair keeps no times.
						String[] splitZeitbuchungspaerchen = string.split(";");

						for (int j = 0; j < splitZeitbuchungspaerchen.length; j++) {
							String string2 = splitZeitbuchungspaerchen[j];
							Beispiel.Zeitbuchungspaerchen newZeitbuchungspaerchen = beispiel.newZeitbuchungspaerchen();
							String[] splitKommtGeht = string2.split("-");
							// Only a part with exactly two numbers sets times, and each must parse
							// as a long, or parseLong throws NumberFormatException. The factor
							// 60000 (milliseconds per minute) turns the stored minute count back
							// into a time, so 480 becomes 08:00, the reverse of getMinutenAbsolut
							// on save.
							if(splitKommtGeht.length == 2) {
								newZeitbuchungspaerchen.setKommen(new TimeUtil(Long.parseLong(splitKommtGeht[0]), 60000));
								newZeitbuchungspaerchen.setGehen(new TimeUtil(Long.parseLong(splitKommtGeht[1]), 60000));
							}
						}
						// Recomputes the example against the model once all its pairs are set.
						beispiel.rechnen();
					}
				}
			}
		}

		/**
		 * Examples in display order; setModel walks this list to rebind each one to a newly loaded
		 * model.
		 */
		private final ArrayList<Beispiel> beispiele = new ArrayList<Beispiel>();

		public Test() {
			super(launcher, 1, dict, launcher.getGraphic(), launcher.getTranslator().translate("Beispiele"), null);

			AbstractAction addButton = new ActionAddBeispiel();
			setAction(Button.ADD, addButton);

			JMABButton loadButton = new JMABButton(launcher, new ActionLoadBeispiele());
			// Text set to null so the button shows only the action's icon; the same is done for
			// the save button.
			loadButton.setText(null);
			addButton(loadButton);

			JMABButton saveButton = new JMABButton(launcher, new ActionSaveBeispiele());
			saveButton.setText(null);
			addButton(saveButton);

			JMABPanel panel = new JMABPanel(launcher);

			// One column; the examples panel sits in the preferred-height top row, and the filling
			// second row stays empty and takes the spare height.
			double[][] size = { { TableLayout.FILL }, { TableLayout.PREFERRED,TableLayout.FILL} };

			panel.setLayout(new JxTableLayout(size));
			panel.add(getTableBeispiele(), "0,0");

			setComponent(panel);
		}

		private JPanel getTableBeispiele() {
			if (tableBeispiele == null) {
				// Override so that removing an example from the panel also removes it from
				// beispiele.
				tableBeispiele = new JPanel() {
					@Override
					public void remove(Component comp) {
						getBeispiele().remove(comp);
						super.remove(comp);
					}
				};

				// Examples stack vertically, one below the other.
				tableBeispiele.setLayout(new BoxLayout(tableBeispiele, BoxLayout.Y_AXIS));

			}
			return tableBeispiele;
		}

		public ArrayList<Beispiel> getBeispiele() {
			return beispiele;
		}

		/**
		 * Creates an example for the current theModel and adds it to both the panel and the list;
		 * revalidate makes the new child laid out and shown.
		 */
		Beispiel newBespiel() {
			Beispiel beispiel = new Beispiel(emps, launcher, theModel);
			getTableBeispiele().add(beispiel);
			getBeispiele().add(beispiel);
			getTableBeispiele().revalidate();
			return beispiel;
		}
	}

	/**
	 * Radio button for one PausenTyp value; the typ field lets getPausenTyp and setPausenTyp map
	 * between the group's selection and the enum.
	 */
	class PausenTypRTadioButton extends JxRadioButton {
		private final IDailymodel.PausenTyp typ;

		public PausenTypRTadioButton(final IDailymodel.PausenTyp typ) {
			// The label is the type's long description in the current language.
			super(launcher, typ.getBezeichungLang(dict), dict, false, true);
			this.typ = typ;
			addClickListener(new ClickListener() {

				@Override
				public void itemClick() {
					// Acts only when this button ends up selected. It stores the selected type's
					// name in the model and calls setModel, which reloads every field, so all
					// three break panels are set again with the new rule.
					if (isSelected()) {
						IDailymodel.PausenTyp pausenTyp = JPTagesModell.this.getPausenTyp();
						theModel.setPausenTyp(pausenTyp.toString());
						JPTagesModell.this.setModel(theModel);
					}
				}
			});
		}

		public IDailymodel.PausenTyp getTyp() {
			return typ;
		}

	}

	/**
	 * Container panels, each created once by its lazy getter: jP1 holds the working time, jP11 the
	 * weekdays, jP3 the restrictions, and panelMeldungsmanagement the message rules.
	 */
	private JPanel jP1 = null;
	private JPanel jP11 = null;
	private JPanel jP3 = null;
	private JPanel panelMeldungsmanagement = null;

	private JPanel jPBuchungszeit;
	private JPanel jPGleitzeit;
	private JPGraphic jPGraphic;
	private JPanel jPKernzeit;
	/**
	 * jxBookDifference, jxCoreDifference and jxFixDifference are read-only outputs showing the
	 * length of the booking, core and flex ranges; updateGraphic fills them.
	 */
	private JxTextField jxBookDifference;
	private JxDurationSpinnerPanel jxBuchungszeitraumEnde;
	private JxDurationSpinnerPanel jxBuchungszeitraumStart;
	private JxTextField jxCoreDifference;
	private JCheckBox jxDi;
	private JCheckBox jxDo;
	private JxTextField jxFixDifference;
	private JCheckBox jxFr;
	private JxDurationSpinnerPanel jxGleitzeitEnde;
	private JxDurationSpinnerPanel jxGleitzeitStart;
	private JxDurationSpinnerPanel jxKernzeitEnde;
	private JxDurationSpinnerPanel jxKernzeitStart;
	private JCheckBox jxMi;
	private JCheckBox jxMo;
	private AscTextField<String> textFeldName;
	private JCheckBox jxSa;
	private JCheckBox jxSo;
	private AdmileoBeschreibungsPanel jxTDescription;
	private AscTextField<String> textFeldKennung;

	private JCheckBox checkMeldungMaxArbeitszeit;
	private JCheckBox checkMeldungMinArbeitszeit;
	private JCheckBox checkMeldungKernzeitKommen;
	private JCheckBox checkMeldungKernzeitGehen;

	/**
	 * Model being edited. It is null until setModel runs, and every listener in this class writes
	 * into it directly, so each edit takes effect on this object at once.
	 */
	private Dailymodel theModel;
	private JxDurationSpinnerPanel timeMax;
	private JxDurationSpinnerPanel timeMin;

	private JPanel workType;

	/**
	 * jRGleitzeit and jRFestzeit are exclusive through bg; setFestzeit reads jRGleitzeit to decide
	 * which panels and limits apply.
	 */
	private JRadioButton jRGleitzeit;

	private JRadioButton jRFestzeit;

	private ButtonGroup bg;

	/**
	 * Editors for the model's three breaks; any change in one of them redraws the graphic.
	 */
	private JSPMiniBreak jPPause1;

	private JSPMiniBreak jPPause2;

	private JSPMiniBreak jPPause3;

	private final LauncherInterface launcher;

	private JxCheckBoxPanel checkAussendienst;

	private JPanel jPDarstellung;

	private final JxImageIcon arrow_left;
	private final JxImageIcon arrow_right;

	private JMABPanel jPPause;
	/**
	 * Holds one inner radio button per PausenTyp value; getPausenTyp and setPausenTyp walk it.
	 */
	private ButtonGroup buttonGroupPausenregelung;

	private JxDurationSpinnerPanel timeMaxMeldung;
	private JxCheckBoxPanel checkBeiDienstreiseMaxArbeitszeitIgnorieren;

	/**
	 * Configuration entry whose text holds all saved examples in the format written by
	 * ActionSaveBeispiele; it is read once here, with a default.
	 */
	private final Konfiguration konfigZemBeispiele;

	/**
	 * initialize builds every panel, so vonBisBegrenzungen has to run after it: the spinners it
	 * bounds do not exist before that.
	 */
	public JPTagesModell(Zem emps, LauncherInterface launcher) {
		super(launcher);
		this.emps = emps;
		this.launcher = launcher;
		this.dict = launcher.getTranslator();
		this.graphic = launcher.getGraphic();

		colors = launcher.getColors();
		arrow_left = graphic.getIconsForNavigation().getArrowLeft();
		arrow_right = graphic.getIconsForNavigation().getArrowRight();
		konfigZemBeispiele = launcher.getDataserver().getKonfig(Konfiguration.ZEM_BEISPIELE, Konfiguration.ZEM_BEISPIELE_DEFAULT);

		initialize();
		vonBisBegrenzungen();
	}

	/**
	 * Limits each time spinner to 0..1439, the minutes of one day, matching setModel, which builds
	 * these Durations from getMinutenAbsolut. timeMax gets the same bounds where it is created.
	 */
	private void vonBisBegrenzungen() {

		timeMin.setStart(new Duration(0));
		timeMin.setEnd(new Duration(1439));

		jxBuchungszeitraumStart.setStart(new Duration(0));
		jxBuchungszeitraumStart.setEnd(new Duration(1439));
		jxBuchungszeitraumEnde.setStart(new Duration(0));
		jxBuchungszeitraumEnde.setEnd(new Duration(1439));
		jxGleitzeitStart.setStart(new Duration(0));
		jxGleitzeitStart.setEnd(new Duration(1439));
		jxGleitzeitEnde.setStart(new Duration(0));
		jxGleitzeitEnde.setEnd(new Duration(1439));
		jxKernzeitStart.setStart(new Duration(0));
		jxKernzeitStart.setEnd(new Duration(1439));
		jxKernzeitEnde.setStart(new Duration(0));
		jxKernzeitEnde.setEnd(new Duration(1439));
	}

	/**
	 * Colour key shown beside a time range: a 23-pixel column with an empty label row on top and a
	 * 23 by 23 bevelled square in the range's colour below, lining up with the 23-wide first
	 * column of the range panels.
	 */
	private JPanel getColorJPanel(Color color) {
		JPanel ppp = new JPanel();
		ppp.setBackground(color);
		ppp.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));

		JPanel jtmp = new JPanel();
		double[][] tmpsize = { { 23 }, { TableLayout.PREFERRED, 23 } };
		jtmp.setLayout(new TableLayout(tmpsize));
		jtmp.add(new JLabel(" "), "0,0");
		jtmp.add(ppp, "0,1");

		return jtmp;

	}

	/**
	 * Seven equal columns, one checkbox per weekday; each box writes its own valid flag into
	 * theModel on every click.
	 */
	private JPanel getJPWochentage() {
		if (jP11 == null) {
			jP11 = new JPanel();
			double[][] size = { { TableLayout.FILL, TableLayout.FILL, TableLayout.FILL, TableLayout.FILL, TableLayout.FILL, TableLayout.FILL, TableLayout.FILL }, { TableLayout.PREFERRED } };
			jP11.setLayout(new JxTableLayout(size));

			jP11.setBorder(BorderFactory.createTitledBorder(dict.translate("Gültig für Wochentag")));
			jxMo = new JCheckBox(emps.textMontag);
			jxDi = new JCheckBox(emps.textDienstag);
			jxMi = new JCheckBox(emps.textMittwoch);
			jxDo = new JCheckBox(emps.textDonnerstag);
			jxFr = new JCheckBox(emps.textFreitag);
			jxSa = new JCheckBox(emps.textSamstag);
			jxSo = new JCheckBox(emps.textSonntag);

			jxMo.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent e) {
					theModel.setValidMo(jxMo.isSelected());
				}
			});

			jxDi.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent e) {
					theModel.setValidDi(jxDi.isSelected());
				}
			});

			jxMi.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent e) {
					theModel.setValidMi(jxMi.isSelected());
				}
			});

			jxDo.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent e) {
					theModel.setValidDo(jxDo.isSelected());
				}
			});

			jxFr.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent e) {
					theModel.setValidFr(jxFr.isSelected());
				}
			});

			jxSa.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent e) {
					theModel.setValidSa(jxSa.isSelected());
				}
			});

			jxSo.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent e) {
					theModel.setValidSo(jxSo.isSelected());
				}
			});

			jP11.add(jxMo, "0,0");
			jP11.add(jxDi, "1,0");
			jP11.add(jxMi, "2,0");
			jP11.add(jxDo, "3,0");
			jP11.add(jxFr, "4,0");
			jP11.add(jxSa, "5,0");
			jP11.add(jxSo, "6,0");
		}

		return jP11;
	}

	/**
	 * Break-rule radio buttons on top, then the three break editors. Each inner radio button goes
	 * into buttonGroupPausenregelung while the panel holds its wrapper; getPausenTyp depends on
	 * the wrapper being the radio button's parent.
	 */
	private JMABPanel getJPPause() {
		if (jPPause == null) {
			jPPause = new JMABPanel(launcher);
			jPPause.setBorder(BorderFactory.createTitledBorder(dict.translate("Pausenregelung")));

			JPanel panel = new JPanel();
			// Zero rows and one column: GridLayout adds a row for each enum value.
			panel.setLayout(new GridLayout(0, 1));
			buttonGroupPausenregelung = new ButtonGroup();
			for (IDailymodel.PausenTyp typ : IDailymodel.PausenTyp.values()) {
				PausenTypRTadioButton jxRadioButton = new PausenTypRTadioButton(typ);
				buttonGroupPausenregelung.add(jxRadioButton.getRadioButton());
				panel.add(jxRadioButton);
			}

			double size[][] = {{TableLayout.FILL},{TableLayout.PREFERRED,TableLayout.PREFERRED,TableLayout.PREFERRED,TableLayout.PREFERRED}};
			jPPause.setLayout(new JxTableLayout(size));

			jPPause.add(panel, "0,0");
			jPPause.add(getJPPause1(), "0,1");
			jPPause.add(getJPPause2(), "0,2");
			jPPause.add(getJPPause3(), "0,3");
		}

		return jPPause;
	}

	/**
	 * Each break editor uses its own pause colour, the same one updateGraphic uses for that break,
	 * and redraws the graphic on any change.
	 */
	private JSPMiniBreak getJPPause1() {
		if (jPPause1 == null) {
			jPPause1 = new JSPMiniBreak(emps, launcher, colors.getPause1(), null);
			jPPause1.setBorder(BorderFactory.createTitledBorder(dict.translate("Pause 1")));
			jPPause1.addPauseListener(new PauseListener() {

				@Override
				public void itemChanged(Breaks theBreak) {
					updateGraphic();

				}
			});
		}
		return jPPause1;
	}

	private JSPMiniBreak getJPPause2() {
		if (jPPause2 == null) {
			jPPause2 = new JSPMiniBreak(emps, launcher, colors.getPause2(), null);
			jPPause2.setBorder(BorderFactory.createTitledBorder(dict.translate("Pause 2")));
			jPPause2.addPauseListener(new PauseListener() {

				@Override
				public void itemChanged(Breaks theBreak) {
					updateGraphic();
				}
			});
		}
		return jPPause2;
	}

	private JSPMiniBreak getJPPause3() {
		if (jPPause3 == null) {
			jPPause3 = new JSPMiniBreak(emps, launcher, colors.getPause3(), null);
			jPPause3.setBorder(BorderFactory.createTitledBorder(dict.translate("Pause 3")));
			jPPause3.addPauseListener(new PauseListener() {

				@Override
				public void itemChanged(Breaks theBreak) {
					updateGraphic();
				}
			});
		}

		return jPPause3;
	}

	/**
	 * Minimum and maximum daily working time, stored in the model as milliseconds; a cleared
	 * spinner stores null. The labels in the second column state the bounds: the minimum at least
	 * the core time, the maximum at most the booking time.
	 */
	private JPanel getJPEinschraenkungen() {
		if (jP3 == null) {
			jP3 = new JPanel();
			jP3.setBorder(BorderFactory.createTitledBorder(dict.translate("Einschränkungen")));

			timeMin = new JxDurationSpinnerPanel(dict.translate("Min. Arbeitszeit"), launcher, dict, null);
			timeMin.addDurationListener(new DurationListener() {
				@Override
				public void itemGotSelected(Duration duration) {
					if (duration != null) {
						theModel.setMinWorkingtime(duration.getMilliSekundenAbsolut());
					} else {
						theModel.setMinWorkingtime(null);
					}
				}
			});

			timeMax = new JxDurationSpinnerPanel(dict.translate("Max. Arbeitszeit"), launcher, dict, null);
			timeMax.setStart(new Duration(0));
			timeMax.setEnd(new Duration(1439));
			// Tooltip: the maximum limits only time from come and go bookings, while working-time
			// corrections always count in full.
			timeMax.setToolTipText(dict.translate(
					 "<html>Die angerechnete Zeit wird durch die maximale Arbeitszeit beschränkt.<br>"
					 + "Hierbei werden nur die Arbeitszeiten von Kommt/Geht-Buchungen berücksichtigt,<br>"
					 + "Arbeitszeitkorrekturen werden immer in voller Höhe angerechnet.<html>"));
			timeMax.addDurationListener(new DurationListener() {

				@Override
				public void itemGotSelected(Duration duration) {
					if (duration != null) {
						theModel.setMaxWorkingtime(duration.getMilliSekundenAbsolut());
					} else {
						theModel.setMaxWorkingtime(null);
					}
				}
			});

			// Lets the maximum working time be ignored on business trips; it is written to the
			// model on every change and spans both columns.
			checkBeiDienstreiseMaxArbeitszeitIgnorieren = new JxCheckBoxPanel(launcher, dict.translate("Bei Dienstreise max. Arbeitszeit ignorieren"), dict, false, true);
			checkBeiDienstreiseMaxArbeitszeitIgnorieren.addChangeListener(new JxCheckBox.ChangeListener() {

				@Override
				public void change(Boolean value) {
					theModel.setBeiDienstreiseMaxArbeitszeitIgnorieren(value);
				}
			});

			double size[][] = { { TableLayout.PREFERRED, TableLayout.PREFERRED }, { TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, } };

			jP3.setLayout(new JxTableLayout(size));

			jP3.add(timeMin, "0,0");
			jP3.add(timeMax, "0,1");
			jP3.add(checkBeiDienstreiseMaxArbeitszeitIgnorieren, "0,2 1,2");
			jP3.add(new JLabel(dict.translate(">= Kernzeit")), "1,0");
			jP3.add(new JLabel(dict.translate("<= Buchungszeit")), "1,1");

		}
		return jP3;
	}

	/**
	 * Checkboxes for which violations produce a message, plus the time above which an overrun is
	 * reported, all written to the model on change. setFestzeit disables the max and min boxes for
	 * fixed-time models, and setModel hides the whole node for field-service models.
	 */
	private JPanel getJPMeldungsmanagement() {
		if (panelMeldungsmanagement == null) {
			panelMeldungsmanagement = new JPanel();
			panelMeldungsmanagement.setName("panelMeldungsmanagement");
			checkMeldungMaxArbeitszeit = new JCheckBox(dict.translate("Meldung bei Überschreitung der folgenden Arbeitszeit: "));
			checkMeldungMaxArbeitszeit.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					theModel.setMmmMaxWorkingtime(checkMeldungMaxArbeitszeit.isSelected());
				}
			});

			// The caption is null because the checkbox before it in row 0 serves as its label.
			timeMaxMeldung = new JxDurationSpinnerPanel(null, launcher, dict, null);
			timeMaxMeldung.addDurationListener(new DurationListener() {

				@Override
				public void itemGotSelected(Duration duration) {
					if (duration != null) {
						theModel.setZuMeldendeZeitBeiUeberschreitung(duration.getMilliSekundenAbsolut());
					} else {
						theModel.setZuMeldendeZeitBeiUeberschreitung(null);
					}
				}
			});

			checkMeldungMinArbeitszeit = new JCheckBox(dict.translate("Meldung bei Unterschreitung der min. Arbeitszeit"));
			checkMeldungMinArbeitszeit.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					theModel.setMmmMinWorkingtime(checkMeldungMinArbeitszeit.isSelected());
				}
			});

			checkMeldungKernzeitKommen = new JCheckBox(dict.translate("Kernzeitverletzung Kommen (Mitarbeiter kommt zu spät)"));
			checkMeldungKernzeitKommen.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					theModel.setMmmCoretimeComing(checkMeldungKernzeitKommen.isSelected());
				}
			});

			checkMeldungKernzeitGehen = new JCheckBox(dict.translate("Kernzeitverletzung Gehen (Mitarbeiter geht zu früh)"));
			checkMeldungKernzeitGehen.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					theModel.setMmmCoretimeGoing(checkMeldungKernzeitGehen.isSelected());
				}
			});

			double size[][] = { { TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.FILL }, { TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED } };

			panelMeldungsmanagement.setLayout(new JxTableLayout(size));

			panelMeldungsmanagement.add(checkMeldungMaxArbeitszeit, "0,0");
			panelMeldungsmanagement.add(timeMaxMeldung, "1,0");
			panelMeldungsmanagement.add(checkMeldungMinArbeitszeit, "0,1");
			panelMeldungsmanagement.add(checkMeldungKernzeitKommen, "0,2");
			panelMeldungsmanagement.add(checkMeldungKernzeitGehen, "0,3");

		}
		return panelMeldungsmanagement;
	}

	/**
	 * Booking range: each spinner value becomes a time of day via TimeUtil(milliseconds, 1), is
	 * stored in the model, and is then checked against the other end.
	 */
	private JPanel getJPBuchungszeit() {
		if (jPBuchungszeit == null) {
			jPBuchungszeit = new JPanel();

			jxBuchungszeitraumStart = new JxDurationSpinnerPanel(dict.translate("Von"), launcher, dict, null);

			jxBuchungszeitraumEnde = new JxDurationSpinnerPanel(dict.translate("Bis"), launcher, dict, null);

			jxBookDifference = new JxTextField(launcher, dict.translate("Differenz"), dict, 50, 0);
			jxBookDifference.setToolTipText(dict.translate("Differenz ohne Abzug der Pausen"));
			jxBookDifference.setEnabled(false);



			jxBuchungszeitraumStart.addDurationListener(new DurationListener() {

				@Override
				public void itemGotSelected(Duration duration) {
					if (duration != null) {
					theModel.setBookableStart(
							new TimeUtil(duration.getMilliSekundenAbsolut(), 1));
					} else {
						theModel.setBookableStart(null);
					}
					// Only the changed end is passed; checkAndChangeBuchungszeitraum reads the
					// other one from its spinner.
					checkAndChangeBuchungszeitraum(duration, null);
				}


			});

			jxBuchungszeitraumEnde.addDurationListener(new DurationListener() {

				@Override
				public void itemGotSelected(Duration duration) {
					if (duration != null) {
						theModel.setBookableEnd(
								new TimeUtil(duration.getMilliSekundenAbsolut(), 1));
					} else {
						theModel.setBookableEnd(null);
					}
					checkAndChangeBuchungszeitraum(null, duration);
				}
			});

			double size[][] = { { 23, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.FILL, TableLayout.PREFERRED }, { TableLayout.PREFERRED } };

			jPBuchungszeit.setLayout(new JxTableLayout(size));

			jPBuchungszeit.add(getColorJPanel(colors.getBuchungszeitraum()), "0,0");
			jPBuchungszeit.add(jxBuchungszeitraumStart, "1,0");
			jPBuchungszeit.add(jxBuchungszeitraumEnde, "2,0");
			jPBuchungszeit.add(jxBookDifference, "4,0");

			jPBuchungszeit.setBorder(BorderFactory.createTitledBorder(dict.translate("Buchungszeitraum")));



		}
		return jPBuchungszeit;
	}

	/**
	 * Checks a range where a null argument means the value is taken from its spinner. With both
	 * ends present, a start after the end, or equal to it, gives an error text; otherwise an OK
	 * text names both ends via getName. If one end is still unset, no message appears. The graphic
	 * is redrawn in every case. Example: start 1140, end 420 minutes gives the error.
	 */
	private void checkAndChangeBuchungszeitraum(Duration from, Duration ende) {
		if (from == null) {
			from = jxBuchungszeitraumStart.getDuration();
		}

		if (ende == null) {
			ende = jxBuchungszeitraumEnde.getDuration();
		}

		if (from != null && ende != null) {
			if (from.getMinutenAbsolut() > ende.getMinutenAbsolut()) {
				emps.setTextError(dict.translate("Buchungsbeginn < Buchungsende!"));
			} else if (from.getMinutenAbsolut() == ende.getMinutenAbsolut()) {
				emps.setTextError(dict.translate("Buchungsbeginn = Buchungsende!"));
			} else {
				emps.setTextOk(dict.translate("Buchungszeitraum gesetzt von " + from.getName() + " - " + ende.getName()));
			}
		}
		updateGraphic();

	}

	/**
	 * Same check for the core time: 540 to 900 minutes is accepted, 900 to 540 gives the order
	 * error, and 540 to 540 the equality error.
	 */
	private void checkAndChangeKernzeit(Duration from, Duration ende) {
		if (from == null) {
			from = jxKernzeitStart.getDuration();
		}

		if (ende == null) {
			ende = jxKernzeitEnde.getDuration();
		}

		if (from != null && ende != null) {
			if (from.getMinutenAbsolut() > ende.getMinutenAbsolut()) {
				emps.setTextError(dict.translate("Kernzeitbeginn > Kernzeitende"));
			} else if (from.getMinutenAbsolut() == ende.getMinutenAbsolut()) {
				emps.setTextError(dict.translate("Kernzeitbeginn = Kernzeitende!"));
			} else {
				emps.setTextOk(dict.translate("Kernzeit gesetzt von " + from.getName() + " - " + ende.getName()));
			}
		}
		updateGraphic();

	}

	/**
	 * Same check for the flex time range.
	 */
	private void checkAndChangeGleitzeit(Duration from, Duration ende) {
		if (from == null) {
			from = jxGleitzeitStart.getDuration();
		}

		if (ende == null) {
			ende = jxGleitzeitEnde.getDuration();
		}

		if (from != null && ende != null) {
			if (from.getMinutenAbsolut() > ende.getMinutenAbsolut()) {
				emps.setTextError(dict.translate("Gleitzeitbeginn > Gleitzeitende"));
			} else if (from.getMinutenAbsolut() == ende.getMinutenAbsolut()) {
				emps.setTextError(dict.translate("Gleitzeitbeginn = Gleitzeitende!"));
			} else {
				emps.setTextOk(dict.translate("Gleitzeit gesetzt von " + from.getName() + " - " + ende.getName()));
			}
		}
		updateGraphic();
	}

	/**
	 * Stacks the type choice, core, flex, booking, restrictions and weekdays; every row spans both
	 * columns, so the 3-pixel first column only adds a small left margin.
	 */
	private JPanel getJPArbeitszeit_Typ() {
		if (jP1 == null) {
			jP1 = new JPanel();
			double[][] size = { { 3, TableLayout.FILL }, // Columns
					{ TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.FILL } }; // Rows
			jP1.setLayout(new JxTableLayout(size));

			jP1.add(getWorktype(), "0,0, 1,0");
			jP1.add(getJPKernzeit(), "0,1, 1,1");
			jP1.add(getJPGleitzeit(), "0,2, 1,2");
			jP1.add(getJPBuchungszeit(), "0,3, 1,3");
			jP1.add(getJPEinschraenkungen(), "0,4, 1,4");
			jP1.add(getJPWochentage(), "0,5 1,5");

			jP1.setBorder(BorderFactory.createTitledBorder(dict.translate("Arbeitszeit")));

		}
		return jP1;
	}

	/**
	 * Both radio buttons call setFestzeit, which reads the selection itself; Festzeit sits in the
	 * left column although it is created second.
	 */
	private JPanel getWorktype() {

		if (workType == null) {
			workType = new JPanel();
			jRGleitzeit = new JRadioButton(dict.translate("Gleitzeit"));
			jRGleitzeit.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent e) {
					setFestzeit();
				}
			});
			jRFestzeit = new JRadioButton(dict.translate("Festzeit"));
			jRFestzeit.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent e) {
					setFestzeit();
				}
			});
			bg = new ButtonGroup();

			bg.add(jRGleitzeit);
			bg.add(jRFestzeit);

			double size[][] = { { TableLayout.PREFERRED, TableLayout.PREFERRED }, { 23 } };

			workType.setLayout(new JxTableLayout(size));

			workType.add(jRGleitzeit, "1,0");
			workType.add(jRFestzeit, "0,0");
		}

		return workType;
	}

	/**
	 * Applies the chosen working-time type. Flex time shows the flex, booking and restrictions
	 * panels and enables the min and max message boxes. Fixed time hides them, clears min and max
	 * in the spinners and the model, and disables those boxes. The model's fixtime flag is set to
	 * the opposite of the flex choice, and the core and weekday panels stay visible either way.
	 */
	private void setFestzeit() {

		boolean bool = false;
		if (jRGleitzeit.isSelected()) {
			bool = true;

		} else {
			// Fixed time carries no minimum or maximum, so both are cleared in the UI and in the
			// model, not just hidden.
			timeMin.setDuration((Duration)null);
			timeMax.setDuration((Duration)null);
			theModel.setMinWorkingtime(null);
			theModel.setMaxWorkingtime(null);
			bool = false;
		}

		getJPGleitzeit().setVisible(bool);
		getJPBuchungszeit().setVisible(bool);
		getJPEinschraenkungen().setVisible(bool);
		theModel.setFixtime(!bool);
		checkMeldungMaxArbeitszeit.setEnabled(bool);
		checkMeldungMinArbeitszeit.setEnabled(bool);
	}

	private final boolean beschreibungAusEin = true;
	private Test test;
	/**
	 * Tree node for the message rules, kept so setModel can show it only for models that are not
	 * field-service.
	 */
	private ComponentTree.ComponentTreeNode nodeMeldungsgenerierung;
	/**
	 * Read-only script viewer, created once by getPanelJavaCode and refreshed by setModel and by
	 * the dialog's OK.
	 */
	private RSyntaxTextArea javaCode;

	/**
	 * Builds the general section anew on each call rather than lazily; getJPMain calls it once.
	 * Identifier and name are required fields that do not allow null.
	 */
	private JPanel getJPGenerell() {
		JPanel jP0 = new JPanel();

		textFeldKennung = new TextFieldBuilderText(launcher, dict).caption(dict.translate("Kennung")).nullAllowed(false).get();
		textFeldKennung.setIsPflichtFeld(true);

		textFeldName = new TextFieldBuilderText(launcher, dict).caption(dict.translate("Name")).nullAllowed(false).get();
		textFeldName.setIsPflichtFeld(true);

		jxTDescription = new AdmileoBeschreibungsPanel(emps.getFrame(), emps, launcher);
		jxTDescription.setPreferredSize(new Dimension(100, 80));

		textFeldKennung.addCommitListener(new CommitListener<String>() {

			@Override
			public void valueCommited(AscTextField<String> textField) {
				// Stores the identifier and shows "name (identifier)" as info text when a name
				// exists, otherwise the identifier alone.
				String str = textField.getValue();
				theModel.setIdentifier(str);
				if (theModel.getName() != null) {
					str = theModel.getName() + " (" + str + ")";
				}
				emps.setTextInfo(str);
			}
		});

		textFeldName.addCommitListener(new CommitListener<String>() {

			@Override
			public void valueCommited(AscTextField<String> textField) {
				// Same for the name, which also redraws the graphic because GraphicDay is built
				// with the model name; name Early and identifier E1 give "Early (E1)".
				String str = textField.getValue();
				theModel.setName(str);
				updateGraphic();
				if (theModel.getIdentifier() != null) {
					str = str + " (" + theModel.getIdentifier() + ")";
				}
				emps.setTextInfo(str);
			}
		});


		// The description is copied into the model on every text change.
		jxTDescription.addBeschreibungsEditorListener(new EditorListener() {

			@Override
			public void textChanged(String str) {
				theModel.setDescription(str);
			}
		});

		checkAussendienst = new JxCheckBoxPanel(launcher, dict.translate("Außendienst"), dict, false, false);
		checkAussendienst.addChangeListener(new JxCheckBox.ChangeListener() {

			@Override
			public void change(Boolean value) {
				theModel.setIsAussendienst(value);

			}
		});

		// Identifier in a 100-pixel column, name filling the middle, field-service box at its
		// preferred width; the description spans all three columns across rows 1 and 2.
		double size[][] = { { 100, TableLayout.FILL, TableLayout.PREFERRED }, { TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED } };

		jP0.setLayout(new JxTableLayout(size));

		jP0.add(textFeldKennung, "0,0");
		jP0.add(textFeldName, "1,0");
		jP0.add(checkAussendienst, "2,0");
		jP0.add(jxTDescription, "0,1, 2,2");

		return jP0;
	}

	private JPanel getJPGleitzeit() {
		if (jPGleitzeit == null) {
			jPGleitzeit = new JPanel();

			jxGleitzeitStart = new JxDurationSpinnerPanel(dict.translate("Von"), launcher, dict, null);

			jxGleitzeitEnde = new JxDurationSpinnerPanel(dict.translate("Bis"), launcher, dict, null);

			jxFixDifference = new JxTextField(launcher, dict.translate("Differenz"), dict, 50, 0);
			jxFixDifference.setToolTipText(dict.translate("Differenz ohne Abzug der Pausen"));
			jxFixDifference.setEnabled(false);

			jxGleitzeitStart.addDurationListener(new DurationListener() {

				@Override
				public void itemGotSelected(Duration duration) {
					if (duration != null) {
						theModel.setFlexstart(new TimeUtil(duration.getMilliSekundenAbsolut(), 1));
					} else {
						theModel.setFlexstart(null);
					}
					checkAndChangeGleitzeit(duration, null);
				}
			});

			jxGleitzeitEnde.addDurationListener(new DurationListener() {

				@Override
				public void itemGotSelected(Duration duration) {
						if (duration != null) {
							theModel.setFlexend(new TimeUtil(duration.getMilliSekundenAbsolut(), 1));
						} else {
							theModel.setFlexend(null);
						}
						checkAndChangeGleitzeit(null, duration);
				}
			});

			double size[][] = { { 23, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.FILL, TableLayout.PREFERRED }, { TableLayout.PREFERRED } };

			jPGleitzeit.setLayout(new JxTableLayout(size));

			jPGleitzeit.add(getColorJPanel(colors.getGleitzeit()), "0,0");
			jPGleitzeit.add(jxGleitzeitStart, "1,0");
			jPGleitzeit.add(jxGleitzeitEnde, "2,0");
			jPGleitzeit.add(jxFixDifference, "4,0");

			jPGleitzeit.setBorder(BorderFactory.createTitledBorder(dict.translate("Gleitzeit")));

		}
		return jPGleitzeit;
	}

	/**
	 * Height fixed at 80 pixels; getWidth is still 0 for the new component, so the width comes
	 * from the filling layout cell.
	 */
	private JPanel getJPGraphic() {
		if (jPDarstellung == null) {
			jPDarstellung = new JPanel();
			jPGraphic = new JPGraphic();
			double size[][] = { { TableLayout.FILL }, { TableLayout.FILL } };
			jPDarstellung.setLayout(new JxTableLayout(size));
			jPDarstellung.add(jPGraphic, "0,0");

			jPGraphic.setPreferredSize(new Dimension(jPGraphic.getWidth(), 80));
		}
		return jPDarstellung;
	}

	private JPanel getJPKernzeit() {
		if (jPKernzeit == null) {
			jPKernzeit = new JPanel();

			jxKernzeitStart = new JxDurationSpinnerPanel(dict.translate("Von"), launcher, dict, null);
			jxKernzeitEnde = new JxDurationSpinnerPanel(dict.translate("Bis"), launcher, dict, null);
			jxCoreDifference = new JxTextField(launcher, dict.translate("Differenz"), dict, 50, 0);
			jxCoreDifference.setToolTipText(dict.translate("Differenz ohne Abzug der Pausen"));
			jxCoreDifference.setEnabled(false);

			jxKernzeitStart.addDurationListener(new DurationListener() {

				@Override
				public void itemGotSelected(Duration duration) {
					if (duration != null) {
						theModel.setCorestart(new TimeUtil(duration.getMilliSekundenAbsolut(), 1));
					} else {
						theModel.setCorestart(null);
					}
					checkAndChangeKernzeit(duration, null);
				}
			});

			jxKernzeitEnde.addDurationListener(new DurationListener() {

				@Override
				public void itemGotSelected(Duration duration) {
					if (duration != null) {
						theModel.setCoreend(new TimeUtil(duration.getMilliSekundenAbsolut(), 1));
					} else {
						theModel.setCoreend(null);
					}
					checkAndChangeKernzeit(null, duration);
				}
			});

			double size[][] = { { 23, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.FILL, TableLayout.PREFERRED }, { TableLayout.PREFERRED } };

			jPKernzeit.setLayout(new JxTableLayout(size));

			jPKernzeit.add(getColorJPanel(colors.getKernzeit()), "0,0");
			jPKernzeit.add(jxKernzeitStart, "1,0");
			jPKernzeit.add(jxKernzeitEnde, "2,0");
			jPKernzeit.add(jxCoreDifference, "4,0");

			jPKernzeit.setBorder(BorderFactory.createTitledBorder(dict.translate("Kernzeit")));

		}
		return jPKernzeit;
	}

	/**
	 * Creates the component tree and every section in it. Calling this also creates javaCode
	 * through createScrollpaneWithButtonsJavaCode, which setEmptyFields and setModel rely on.
	 */
	private JPanel getJPMain() {
		JPanel jPMain = new JPanel();

		ComponentTreeWithRightPadding componentTree = new ComponentTreeWithRightPadding(launcher, JPTagesModell.class.getCanonicalName(), launcher.getPropertiesForModule(
				"COMPONENTTREE"));

		componentTree.addNode(dict.translate("Allgemein"), getJPGenerell(), true, true);
		componentTree.addNode(dict.translate("Grafische Übersicht"), getJPGraphic(), false, true);

		JMABPanel panel = new JMABPanel(launcher);
		// Working time takes 40% of the width and the breaks 60%.
		double size[][] = {{0.4, 0.6}, {TableLayout.PREFERRED}};
		panel.setLayout(new JxTableLayout(size));
		panel.add(getJPArbeitszeit_Typ(), "0,0");
		panel.add(getJPPause(), "1,0");

		componentTree.addNode(dict.translate("Modell"), panel, true, true);
		componentTree.addNode(dict.translate("Groovy Skript"), createScrollpaneWithButtonsJavaCode(), true, true, -1.0);

		// Hidden until setModel shows it for a model that is not field-service.
		nodeMeldungsgenerierung = componentTree.addNode(dict.translate("Meldungsgenerierung"), getJPMeldungsmanagement(), false, true);
		nodeMeldungsgenerierung.setVisible(false);

		componentTree.addNode(dict.translate("Beispiele"), getTest(), true, true, -1.0);

		jPMain.setLayout(new BorderLayout());

		jPMain.add(componentTree, BorderLayout.CENTER);

		return jPMain;
	}

	/**
	 * Wraps the read-only viewer in a pane whose edit button opens DialogJavaCode; the viewer
	 * itself is never edited in place.
	 */
	ScrollpaneWithButtons createScrollpaneWithButtonsJavaCode() {
		ScrollpaneWithButtons scrollpaneWithButtons = new ScrollpaneWithButtons(launcher, 1, launcher.getTranslator(), launcher.getGraphic(), launcher.getTranslator().translate(
				"Groovy Skript"), null);
		scrollpaneWithButtons.setComponent(getPanelJavaCode());

		ActionBearbeitenJavaCode actionBearbeitenJavaCode = new ActionBearbeitenJavaCode(emps.getFrame(), emps, launcher);

		scrollpaneWithButtons.setAction(ScrollpaneWithButtons.Button.EDIT, actionBearbeitenJavaCode);
		return scrollpaneWithButtons;
	}

	private Test getTest() {
		if (test == null) {
			test = new Test();
		}
		return test;
	}


	private void initialize() {
		setViewportView(getJPMain());
	}

	/**
	 * Resets the fields to empty before a model is loaded, including the difference fields, the
	 * graphic and the script viewer. It needs all panels to exist, which the constructor ensures;
	 * breaks and the break rule are left to setModel.
	 */
	private void setEmptyFields() {

		jxCoreDifference.setText(null);
		jxBookDifference.setText(null);
		jxFixDifference.setText(null);

		// Fixed time is the default and the flex panel is hidden; setModel overrides both from the
		// model.
		jRFestzeit.setSelected(true);
		getJPGleitzeit().setVisible(false);

		jxMo.setSelected(false);
		jxDi.setSelected(false);
		jxMi.setSelected(false);
		jxDo.setSelected(false);
		jxFr.setSelected(false);
		jxSa.setSelected(false);
		jxSo.setSelected(false);

		checkMeldungMaxArbeitszeit.setSelected(false);
		timeMaxMeldung.setDuration((Duration)null);
		checkMeldungMinArbeitszeit.setSelected(false);
		checkMeldungKernzeitKommen.setSelected(false);
		checkMeldungKernzeitGehen.setSelected(false);



		jxBuchungszeitraumStart.setDuration((Duration)null);
		jxBuchungszeitraumEnde.setDuration((Duration)null);
		jxGleitzeitStart.setDuration((Duration)null);
		jxGleitzeitEnde.setDuration((Duration)null);
		jxKernzeitStart.setDuration((Duration)null);
		jxKernzeitEnde.setDuration((Duration)null);
		timeMin.setDuration((Duration)null);
		timeMax.setDuration((Duration)null);
		checkBeiDienstreiseMaxArbeitszeitIgnorieren.setValue(false);

		jPGraphic.setEmpty();
		javaCode.setText(null);

	}

	/**
	 * Loads a model into the editor and makes it the target of all listeners. Fields are cleared
	 * first, the working-time type and break rule are set before the breaks so the break panels
	 * receive the rule, and the graphic is drawn only after every value is in place. A model with
	 * dependants is shown read-only unless the launcher is in developer mode.
	 */
	public void setModel(Dailymodel dm) {
		setEmptyFields();

		theModel = dm;

		textFeldName.setText(theModel.getName());
		textFeldKennung.setText(theModel.getIdentifier());
		jxTDescription.setText(theModel.getDescription());

		checkAussendienst.setValue(theModel.getIsAussendienst());

		jxMo.setSelected(theModel.getValidMo());
		jxDi.setSelected(theModel.getValidDi());
		jxMi.setSelected(theModel.getValidMi());
		jxDo.setSelected(theModel.getValidDo());
		jxFr.setSelected(theModel.getValidFr());
		jxSa.setSelected(theModel.getValidSa());
		jxSo.setSelected(theModel.getValidSo());

		// Both buttons are set directly, then setFestzeit applies visibility; for a fixed-time
		// model this also sets the model's min and max working time to null before they would be
		// loaded below.
		jRGleitzeit.setSelected(!theModel.getFixtime());
		jRFestzeit.setSelected(theModel.getFixtime());
		getJPGleitzeit().setVisible(!theModel.getFixtime());
		this.setFestzeit();

		getJPPause1().setEmptyFields();
		getJPPause2().setEmptyFields();
		getJPPause3().setEmptyFields();

		IDailymodel.PausenTyp pausenTypEnum = theModel.getPausenTypEnum();
		setPausenTyp(pausenTypEnum);

		// A model without a break gets one from createBreak1, so each editor always has a break;
		// the same holds for breaks 2 and 3.
		if (theModel.getBreak1() == null) {
			getJPPause1().setModel(theModel.createBreak1(), pausenTypEnum);
		} else {
			getJPPause1().setModel(theModel.getBreak1(), pausenTypEnum);
		}

		if (theModel.getBreak2() == null) {
			getJPPause2().setModel(theModel.createBreak2(), pausenTypEnum);
		} else {
			getJPPause2().setModel(theModel.getBreak2(), pausenTypEnum);
		}

		if (theModel.getBreak3() == null) {
			getJPPause3().setModel(theModel.createBreak3(), pausenTypEnum);
		} else {
			getJPPause3().setModel(theModel.getBreak3(), pausenTypEnum);
		}

		// Stored times of day are shown as minute Durations; an unset value leaves the spinner as
		// setEmptyFields cleared it.
		if (theModel.getCorestart() != null) {
			jxKernzeitStart.setDuration(new Duration(theModel.getCorestart().getMinutenAbsolut()));
		}

		if (theModel.getCoreend() != null) {
			jxKernzeitEnde.setDuration(new Duration(theModel.getCoreend().getMinutenAbsolut()));
		}

		if (theModel.getFlexstart() != null) {
			jxGleitzeitStart.setDuration(new Duration(theModel.getFlexstart().getMinutenAbsolut()));
		}


		if (theModel.getFlexend() != null) {
			jxGleitzeitEnde.setDuration(new Duration(theModel.getFlexend().getMinutenAbsolut()));
		}

		if (theModel.getBookableStart() != null) {
			jxBuchungszeitraumStart.setDuration(new Duration(theModel.getBookableStart().getMinutenAbsolut()));
		}

		if (theModel.getBookableEnd() != null) {
			jxBuchungszeitraumEnde.setDuration(new Duration(theModel.getBookableEnd().getMinutenAbsolut()));
		}

		// The minimum is stored in milliseconds, hence the factor 1; the maximum already comes
		// from the model as a Duration.
		if (theModel.getMinWorkingtime() != null) {
			timeMin.setDuration(new Duration(theModel.getMinWorkingtime(), 1));
		}


		if (theModel.getMaxWorkingtimeDuration() != null) {
			timeMax.setDuration(theModel.getMaxWorkingtimeDuration());
		}
		checkBeiDienstreiseMaxArbeitszeitIgnorieren.setValue(theModel.getBeiDienstreiseMaxArbeitszeitIgnorieren());

		// Message rules are offered only for models that are not field-service.
		nodeMeldungsgenerierung.setVisible(!theModel.getIsAussendienst());

		checkMeldungMaxArbeitszeit.setSelected(theModel.getMmmMaxWorkingtime());
		timeMaxMeldung.setDuration(theModel.getZuMeldendeZeitBeiUeberschreitungDuration());
		checkMeldungMinArbeitszeit.setSelected(theModel.getMmmMinWorkingtime());
		checkMeldungKernzeitKommen.setSelected(theModel.getMmmCoretimeComing());
		checkMeldungKernzeitGehen.setSelected(theModel.getMmmCoretimeGoing());

		// Any entry returned by checkDependants locks the working-time, break and weekday panels,
		// while developer mode keeps them editable.
		if (theModel.checkDependants().size() > 0 && !launcher.getDeveloperMode()) {
			setTagesmodellBearbeitbar(false);
		} else {
			setTagesmodellBearbeitbar(true);
		}


		updateGraphic();

		// Existing examples are kept and rebound to the new model rather than cleared.
		ArrayList<Beispiel> beispiele = getTest().getBeispiele();
		for (Beispiel beispiel : beispiele) {
			beispiel.setDailymodel(theModel);
		}

		javaCode.setText(theModel.getJavaCode());

	}

	/**
	 * Shows the span between two times of day as Duration(from, to); core 09:00 to 15:00 gives a
	 * six-hour Duration.
	 */
	private void formatJxTextField(JxTextField jxtf, TimeUtil from, TimeUtil to) {
		Duration timeOfDay = new Duration(from, to);
		jxtf.setText(timeOfDay.toString());
	}

	/**
	 * Redraws the day from theModel alone, building a new GraphicDay each call. A range is drawn,
	 * and its difference field updated, only when both ends are set; otherwise the range is
	 * removed and the field keeps its last text. Breaks are removed and set again in order 1 to 3
	 * with their pause colours.
	 */
	private void updateGraphic() {
		jPGraphic.setEmpty();
		gd = new GraphicDay(theModel.getName(), theModel);
		gd.setBezeichnungZeichnen(false);
		gd.setColorKernzeit(colors.getKernzeit());
		gd.setColorGleitzeit(colors.getGleitzeit());
		gd.setColorBuchbar(colors.getBuchungszeitraum());

		if (theModel.getCorestart() != null && theModel.getCoreend() != null) {
			TimeOfDayDuration dur = new TimeOfDayDuration(theModel.getCorestart(), theModel.getCoreend());
			formatJxTextField(jxCoreDifference, theModel.getCorestart(), theModel.getCoreend());
			gd.setCoreTime(dur);
		} else {
			gd.removeCoreTime();
		}

		if (theModel.getFlexstart() != null && theModel.getFlexend() != null) {
			TimeOfDayDuration dur = new TimeOfDayDuration(theModel.getFlexstart(), theModel.getFlexend());
			gd.setFlexTime(dur);
			formatJxTextField(jxFixDifference, theModel.getFlexstart(), theModel.getFlexend());
		} else {
			gd.removeFlexTime();
		}

		if (theModel.getBookableStart() != null && theModel.getBookableEnd() != null) {
			TimeOfDayDuration dur = new TimeOfDayDuration(theModel.getBookableStart(), theModel.getBookableEnd());
			gd.setBookableTime(dur);
			formatJxTextField(jxBookDifference, theModel.getBookableStart(), theModel.getBookableEnd());

		} else {
			gd.removeBookableTime();
		}

		gd.setName(theModel.getName());
		gd.removeBreaks();
		gd.setBreak(theModel.getBreak1(), colors.getPause1());
		gd.setBreak(theModel.getBreak2(), colors.getPause2());
		gd.setBreak(theModel.getBreak3(), colors.getPause3());
		jPGraphic.drawDay(gd);

	}


	/**
	 * Enables or disables everything in the working-time, break and weekday panels; true means
	 * editable. Name, identifier, description and script are not touched. The three difference
	 * fields are disabled again afterwards, because the recursive pass would otherwise enable
	 * them.
	 */
	public void setTagesmodellBearbeitbar(boolean wirdVerwendet){

		setComponentElementsEnabled(jP1, wirdVerwendet);
		setComponentElementsEnabled(getJPPause(), wirdVerwendet);
		setComponentElementsEnabled(jP11, wirdVerwendet);
		jxCoreDifference.setEnabled(false);
		jxBookDifference.setEnabled(false);
		jxFixDifference.setEnabled(false);
	}




	/**
	 * Walks the children recursively, enabling or disabling each one. A JSPMiniBreak is switched
	 * itself, but its inner components are not visited.
	 */
	private void setComponentElementsEnabled(JComponent jComponent, boolean wirdVerwendet) {

		for (Component component : jComponent.getComponents()) {
			component.setEnabled(wirdVerwendet);
			if (component instanceof JSPMiniBreak) {
				continue;
			}

			if (component instanceof JComponent) {
				((JComponent) component).getComponents();
				setComponentElementsEnabled((JComponent) component, wirdVerwendet);
			}
		}
	}


	public void attributeChanged(
			IAbstractPersistentEMPSObject theObject, String attribute) {
	}


	public void objectCreated(
			IAbstractPersistentEMPSObject theObject) {
	}

	public void objectDeleted(
			IAbstractPersistentEMPSObject theObject) {
	}

	/**
	 * Returns the type of the selected button, found by casting the radio button's parent to its
	 * wrapper, or null when nothing is selected.
	 */
	private IDailymodel.PausenTyp getPausenTyp() {
		int i = 0;
		Enumeration<AbstractButton> elements = buttonGroupPausenregelung.getElements();
		while (elements.hasMoreElements()) {
			AbstractButton nextElement = elements.nextElement();
			if(nextElement.isSelected()){
				PausenTypRTadioButton pausenTypRTadioButton  = (PausenTypRTadioButton) nextElement.getParent();
				return pausenTypRTadioButton.typ;
			}
			i++;
		}
		return null;
	}

	/**
	 * Selects the wrapper whose typ matches; enum constants are unique, so comparing with == is
	 * enough. Null clears the group.
	 */
	private void setPausenTyp(IDailymodel.PausenTyp pausenTyp){
		if (pausenTyp == null) {
			buttonGroupPausenregelung.clearSelection();
		} else {
			Enumeration<AbstractButton> elements = buttonGroupPausenregelung.getElements();
			while (elements.hasMoreElements()) {
				AbstractButton nextElement = elements.nextElement();
				PausenTypRTadioButton pausenTypRTadioButton  = (PausenTypRTadioButton) nextElement.getParent();
				if(pausenTypRTadioButton.typ == pausenTyp){
					pausenTypRTadioButton.setSelected(true);
				}

			}
		}
	}

	/**
	 * Lazily created read-only viewer with Java highlighting; only DialogJavaCode changes the
	 * script.
	 */
	private RSyntaxTextArea getPanelJavaCode() {
		if (javaCode == null) {
			javaCode = new RSyntaxTextArea(20, 60);
			javaCode.setSyntaxEditingStyle(SyntaxConstants.SYNTAX_STYLE_JAVA);
			javaCode.setCodeFoldingEnabled(true);
			javaCode.setEditable(false);
		}
		return javaCode;
	}
}
