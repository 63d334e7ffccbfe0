/*
 * Shows a non-modal, fixed-size dialog that recalculates the balance of every person starting from
 * that person's own first valid status date. All output goes to a text area. One pass over the
 * list logs all names, and a second pass runs the calculation. Persons for whom getFirstValidFrom
 * returns null are logged and skipped. The constructor must build the content pane before calling
 * berechnungStarten, because that call writes to jTextArea and enables jBOk. Closing through the
 * frame does nothing, so OK, which is enabled only at the end, closes the dialog.
 */
package de.belnevex.emps.psm.utils;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.UIKonstanten;
import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.server.dataModel.Person;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.TextArea;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DateFormat;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;

/**
 * Berechnet für eine Periode das Saldo.
 *
 *
 */

public class SaldoBerechnenPersonenStatus extends JDialog implements UIKonstanten {

	private final LauncherInterface launcher;
	private final ModuleInterface moduleinterface;
	private JButton jBOk = null;
	private final DateFormat df = DateFormat.getDateInstance(DateFormat.MEDIUM);
	private JPanel jContentPane = null;
	private JPanel jPSouth = null;
	private TextArea jTextArea;
	private final Translator dict;

	/**
	 * Unlike SaldoBerechnen, no date is passed in; each person supplies their own start date.
	 */
	public SaldoBerechnenPersonenStatus(ModuleInterface mod, LauncherInterface lau) {
		super(mod.getFrame(),
				lau.getTranslator().translate("Saldenberechnung"), false);
		moduleinterface = mod;
		launcher = lau;
		this.dict = launcher.getTranslator();
		int h = 350;
		int w = 450;
		this.setSize(w, h);
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		setLocationRelativeTo(moduleinterface.getFrame());

		setContentPane(getJContentPane());
		this.setResizable(false);
		berechnungStarten();
	}
	
	public void addTextAreaText(String text){
		jTextArea.append(text + "\n");
	}

	/**
	 * Berechnet das Saldo.
	 */
	public void berechnungStarten() {
		setVisible(true);

		// Bemerkung
		String bemerkung = dict.translate("MS"); 
		List<Person> list = launcher.getDataserver().getCompanyEigeneErsteRoot().getAllPersonen();
		
		addTextAreaText(dict.translate("*** Ermittlung der Personen ***"));
		for (Person person : list) {
			addTextAreaText(person.getName());
		}
		
		// The key itself contains leading and trailing newlines, and addTextAreaText adds one
		// more, which leaves blank lines around the header.
		addTextAreaText(dict.translate("\n*** Saldoberechnung starten ***\n"));
		
		for (Person person : list) {
			addTextAreaText(person.getName());
			// A null result means the person has no status entry, and updateSaldo is skipped for
			// them.
			DateUtil date = person.getFirstValidFrom();
			if(date != null){
				String translate = dict.translate("Erster Personenstatus g\u00fcltig ab %s ... Saldoberechnung starten\n");
				addTextAreaText(String.format(translate, df.format(date)));
				// The calculation starts at the person's first valid date, not at a common period
				// date.
				person.updateSaldo(date, bemerkung + " " + df.format(date), null);
			}else{
				addTextAreaText(dict.translate("Kein Personenstatus gefunden"));
			}
			
		}
		
		addTextAreaText(dict.translate("\n...Saldoberechnung fertig"));
		
		jBOk.setEnabled(true);
	}

	private JPanel getJContentPane() {

		if (jContentPane == null) {

			jContentPane = new JPanel();
			jContentPane.setLayout(new BorderLayout());

			jContentPane.add(getJPSouth(), java.awt.BorderLayout.SOUTH);

			jTextArea = new TextArea();
			jContentPane.add(jTextArea, java.awt.BorderLayout.CENTER);
		}
		return jContentPane;
	}

	private JPanel getJPSouth() {

		if (jPSouth == null) {
			jPSouth = new JPanel();
			jPSouth.setLayout(new FlowLayout());
			jPSouth.setPreferredSize(new Dimension(100, 33));

			// The button is created inline here rather than through a lazy getter, so getJPSouth
			// must run, via getJContentPane, before berechnungStarten enables it.
			jBOk = new JButton();
			jBOk.setPreferredSize(new Dimension(100, 23));
			jBOk.setText(dict.translate("Ok"));
			jBOk.setEnabled(false);
			jBOk.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent evt) {
					setVisible(false);
					dispose();
				}
			});
			jPSouth.add(jBOk, null);
		}
		return jPSouth;
	}
}
