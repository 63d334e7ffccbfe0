/*
 * Shows a dialog listing several messages, each with a check box for acknowledging it, and
 * acknowledges the checked ones when OK is pressed. The constructor builds one pre-selected check
 * box per message, reads an optional person from the attribute map, and then builds and shows the
 * dialog. The map meldung2CheckBox is the shared state: the list panel draws one row per key, the
 * all/none buttons set every value, and finish walks its entries. Each row's text is the
 * person-specific message when a person was given, and otherwise the object message.
 */
package de.belnevex.emps.base.ui.meldungsmanagement.messageaction.actions.multimessageactions;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.JxHintergrundPanel;
import de.belnevex.base.ui.JxImageIcon;
import de.belnevex.base.ui.OkAbbrButtonPanel;
import de.belnevex.base.ui.ParentModalDialog;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.FormatUtils;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JxButton;
import de.belnevex.emps.base.ui.meldungsmanagement.messageaction.interfaces.MessageActionFactoryInterface;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.meldungen.Meldung;
import de.belnevex.emps.server.dataModel.meldungen.XMeldungPerson;
import de.belnevex.emps.server.dataModel.meldungen.platzhalterErsetzen.PlatzhalterErsetzerManager;
import de.belnevex.emps.server.dataModel.workflow.WorkflowElement;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MessageActiveMultiMessageAction {
	private static final Logger log = LoggerFactory.getLogger(MessageActiveMultiMessageAction.class);

	private final LauncherInterface launcher;
	private final Translator translator;
	private final JFrame parent;
	private ParentModalDialog dialog;
	/**
	 * Holds one check box per message. Keys are the messages passed in, so equal messages collapse
	 * into one row, and the HashMap gives no fixed row order.
	 */
	private final Map<Meldung, JCheckBox> meldung2CheckBox;
	private JxButton buttonKeineZurKenntnis;
	private JxButton buttonAlleZurKenntnis;
	/**
	 * Stays null unless the attributes carry a Person under the person key. It decides which
	 * message text is generated for each row.
	 */
	private Person mdmPerson;

	/**
	 * Every field the panels read is set before init(), because init builds and shows the dialog
	 * at the end of construction.
	 */
	public MessageActiveMultiMessageAction(ModuleInterface parent, List<Meldung> meldungen, LauncherInterface lau, Map attriutes) {
		this.parent = parent.getFrame();
		this.launcher = lau;
		this.translator = lau.getTranslator();
		String zurKenntnis = translator.translate("Zur Kenntnis nehmen");

		meldung2CheckBox = new HashMap<Meldung, JCheckBox>();
		for(Meldung meldung : meldungen){
			JCheckBox cb = new JCheckBox(zurKenntnis);
			cb.setSelected(true);
			meldung2CheckBox.put(meldung, cb);
		}
		// A missing map, a missing key or a non-Person value all leave mdmPerson null.
		if (attriutes != null && attriutes.containsKey(MessageActionFactoryInterface.CONTROLER_OBJECT_PERSON)) {
			Object obj = attriutes.get(MessageActionFactoryInterface.CONTROLER_OBJECT_PERSON);
			if(obj != null && obj instanceof Person){
				this.mdmPerson = (Person)obj;
			}
		}

		init();
	}

	private void init(){
		dialog = new ParentModalDialog(parent, true);
		dialog.setContentPane(getDialogMainPanel());
		dialog.pack();
		dialog.setLocationRelativeTo(parent);
		dialog.setVisible(true);
	}

	private JPanel getDialogMainPanel() {
		JPanel panel = new JPanel(new BorderLayout());
		JxImageIcon icon = launcher.getGraphic().getIconsForAnything().getQuestion();
		JPanel topPanel = launcher.getGraphic().getGraphicsDialog().getDialogPicture(icon,
				new Dimension(500, 70), translator.translate("zur Kenntnis nehmen"), JxHintergrundPanel.PICTURE_GREY);

		JPanel middlePanel = getMiddlePanel();

		OkAbbrButtonPanel bottomPanel = new OkAbbrButtonPanel(true);
		// Cancel only closes the dialog, while OK acknowledges the checked messages.
		bottomPanel.addAbbrechenButtonListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				finish(false);
			}
		});

		bottomPanel.addOKButtonListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				finish(true);

			}
		});





		panel.add(topPanel, BorderLayout.PAGE_START);
		panel.add(middlePanel, BorderLayout.CENTER);
		panel.add(bottomPanel, BorderLayout.PAGE_END);
		return panel;
	}

	/**
	 * With b false, the dialog is hidden and disposed. With b true, each checked message whose
	 * source is a WorkflowElement has that element closed by the logged-in person. Any other
	 * source is logged as an error, and the message action is marked done in both cases.
	 */
	protected void finish(boolean b) {
		if(!b) {
			dialog.setVisible(false);
			dialog.dispose();
		}
		else{

			for(Map.Entry<Meldung, JCheckBox> entry : meldung2CheckBox.entrySet()){
				if(entry.getValue().isSelected()){
					Meldung meldung = entry.getKey();
					launcher.getDataserver();
					PersistentEMPSObject object = meldung.getMeldeQuelle();
					if(object instanceof WorkflowElement){
						((WorkflowElement) object).setAbgeschlossen((Person) launcher.getLoginPerson());
					}else{
						log.error("Fehler in MessageActiveMultiMessageAction, Meldung {} hat kein " +
								"WorkflowElement als Quelle! Zuordnung ist :{}", meldung, object);
					}
					meldung.setMeldeAktionErledigt();
					finish(false);
				}
			}

		}
	}

	/**
	 * The all/none buttons sit on top, and the scrollable list of message rows sits below with a
	 * preferred size of 650x300.
	 */
	private JPanel getMiddlePanel(){
		JPanel panel = new JPanel(new BorderLayout());
		panel.add(getAlleKeinePanel(), BorderLayout.PAGE_START);
		JScrollPane sp = new JScrollPane(getMeldungenPanel());
		sp.setPreferredSize(new Dimension(650,300));
		panel.add(sp, BorderLayout.CENTER);
		return panel;
	}

	private JPanel getMeldungenPanel(){
		JPanel panel = new JPanel();
		panel.setLayout(new BoxLayout(panel, BoxLayout.PAGE_AXIS));

		for(Meldung m: meldung2CheckBox.keySet()){
			panel.add(createMedlungPanel(m));
		}
		return panel;
	}

	private JPanel createMedlungPanel(Meldung m) {
		JPanel panel = new JPanel();
		panel.setLayout(new BoxLayout(panel, BoxLayout.LINE_AXIS));
		panel.setBorder(BorderFactory.createTitledBorder(""));

		String string = translator.translate("<html>" +
												"<tabel><tr>" +
													"<td valign = \"top\" width = \"200\">" +
													"<strong>Meldung vom</strong><br>%s<br>" +
													"<strong>Typ</strong><br>%s<br>" +
													"<strong>Zuordnung</strong><br>%s<br>"+
													"</td>" +
													"<td valign = \"top\" width = \"300\">" +
													"<strong>Meldungstext</strong><br>%s" +
													"</td>" +
												"</table>" +
											"</html>");


		String meldungsDatum = FormatUtils.DATE_FORMAT_DMY.format(m.getZeitstempel());
		String typ = m.getMeldeTyp().getName();
		String zuordnung = m.getMeldeZuordnung().getName();
		String meldeText = "";
		// With a person from the attributes, the text comes from that person's XMeldungPerson link
		// to the message; otherwise it comes from the message itself.
		if(mdmPerson != null){
			XMeldungPerson xMeldungPerson = m.getXMeldungPerson(mdmPerson);
			meldeText = launcher.getDataserver().getPlatzhalterErsetzerManager().generatePersonMessage(xMeldungPerson, translator);
		}else{
			meldeText = launcher.getDataserver().getPlatzhalterErsetzerManager().generateObjectMessage(m, translator);
		}

		// Fills the four %s slots in order: date, type, assignment, message text.
		string = String.format(string, meldungsDatum, typ, zuordnung, meldeText);
		// This runs after formatting, so percent signs restored here are never read as format
		// specifiers.
		string = string.replace("&percent&", "%");
		JLabel label = new JLabel(string);

		// The row reuses the check box stored in the map, so the all/none buttons and finish see
		// its state.
		panel.add(meldung2CheckBox.get(m));
		panel.add(label);
		return panel;
	}

	private JPanel getAlleKeinePanel() {
		JPanel panel = new JPanel();

		double preferred = TableLayout.PREFERRED;
		double fill = TableLayout.FILL;

		// Uses three columns, two sized to their buttons and the last filling the rest, in one
		// row. This keeps both buttons at the left.
		TableLayout layout = new TableLayout(new double[][]
	   			{
					{preferred, preferred, fill},
					{preferred}
		});
		layout.setHGap(3);
		panel.setLayout(layout);
		panel.setBorder(BorderFactory.createEmptyBorder(3, 0, 3, 0));

		// Constraints are column then row, so the buttons go into the first two cells.
		panel.add(getAlleZurKenntnisButton(), "0, 0");
		panel.add(getKeineZurKenntnisButton(), "1, 0");
		return panel;
	}

	private JxButton getKeineZurKenntnisButton() {
		// The button is created once and cached, so a second call returns the same button without
		// adding another listener.
		if(buttonKeineZurKenntnis == null){
			buttonKeineZurKenntnis = new JxButton(launcher, launcher.getGraphic().getIconsForNavigation().getCancel());
			buttonKeineZurKenntnis.setText(translator.translate("keine zur Kenntnis nehmen"));
			buttonKeineZurKenntnis.setToolTipText(translator.translate("Setzt alle Einträge auf nicht zur Kenntnis nehmen"));
			buttonKeineZurKenntnis.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent e) {
					// This only clears the boxes; nothing is acknowledged until OK is pressed.
					for(JCheckBox cb : meldung2CheckBox.values()){
						cb.setSelected(false);
					}
				}
			});
		}
		return buttonKeineZurKenntnis;
	}

	private JxButton getAlleZurKenntnisButton() {
		if(buttonAlleZurKenntnis == null){
			buttonAlleZurKenntnis = new JxButton(launcher, launcher.getGraphic().getIconsForNavigation().getOk());
			buttonAlleZurKenntnis.setText(translator.translate("alle zur Kenntnis nehmen"));
			buttonAlleZurKenntnis.setToolTipText(translator.translate("Setzt alle Einträge auf zur Kenntnis nehmen"));
			buttonAlleZurKenntnis.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent e) {
					for(JCheckBox cb : meldung2CheckBox.values()){
						cb.setSelected(true);
					}
				}
			});
		}
		return buttonAlleZurKenntnis;
	}


}
