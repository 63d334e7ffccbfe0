/*
 * Builds the UI only when the first person of the given set currently belongs to the own
 * organisation; for any other person the dialog is made non-modal and disposed. The two APTyp
 * values are looked up from the dataserver when the dialog is constructed. The choice starts on
 * the personnel-lending type and is changed by clicks on the radio buttons. Abbrechen sets it to
 * null, and OK keeps it. The caller reads the result through getAPTyp, which also disposes the
 * dialog.
 */
package de.belnevex.emps.base.ui.dialog;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.JxHintergrundPanel;
import de.belnevex.base.ui.OkAbbrButtonPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.ClickListener;
import de.belnevex.emps.base.ui.JxRadioButton;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APTyp;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Set;

import javax.swing.ButtonGroup;
import javax.swing.JDialog;
import javax.swing.JPanel;

/**
 * JDialog mit zwei Radiobuttons: internes Arbeitspaket oder APTyp Personalverleih.
 * Im Fall von Personenverleihprojekt.
 */
public class ChooseAPTypForPersonalverleihprojekt extends JDialog {
	private static final long serialVersionUID = 1L;
	/**
	 * Package-private result: the radio clicks update it and it is null after Abbrechen.
	 */
	APTyp retAptyp;
	private final Translator translator;
	private JxRadioButton rbIntern, rbPV;
	private final LauncherInterface launcher;
	private final APTyp apPVTyp, apInternTyp;
	private OkAbbrButtonPanel buttonPanel;

	public ChooseAPTypForPersonalverleihprojekt(LauncherInterface launcher,
			Frame parent, Set<Person> personSet) {
		super(parent, true);
		this.launcher = launcher;
		this.translator = launcher.getTranslator();
		this.apPVTyp = launcher.getDataserver().getApTypByJavaConstant(APTyp.NICHT_PLANBAR_NICHT_BUCHBAR_PERSONALVERLEIH);
		this.apInternTyp = launcher.getDataserver().getApTypByJavaConstant(APTyp.NICHT_PLANBAR);
		// This default matches the preselected rbPV, so OK without a click, a person outside the
		// own organisation, or an empty set all leave the personnel-lending type.
		this.retAptyp = apPVTyp;
		if (personSet != null && !personSet.isEmpty()) {
			// Only the first element is checked, and which one comes first depends on the set's
			// iteration order.
			Person p = personSet.iterator().next();
			if (p.isEigeneOrgaPersonZurZeit()) {
				init();
			} else {
				// No UI is built on this path, and retAptyp keeps its default.
				this.setModal(false);
				this.dispose();
			}
		}
		// The window's close button does nothing, so only OK or Abbrechen close the dialog.
		this.setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		this.setSize(new Dimension(350, 280));
		this.setLocationRelativeTo(parent);
	}

	private void init() {
		add(getIconPanel(), BorderLayout.NORTH);
		add(getMainPanel(), BorderLayout.CENTER);
		add(getButtonPanel(), BorderLayout.SOUTH);
	}

	private Component getMainPanel() {
		JPanel p = new JPanel(new FlowLayout(FlowLayout.LEFT, 5, 5));
		rbPV = new JxRadioButton(launcher, translator.translate("Personalverleih Arbeitspaket"), translator, false, false);
		rbPV.setSelected(true);
		rbPV.addClickListener(new ClickListener() {
			@Override
			public void itemClick() {
				retAptyp = apPVTyp;
			}
		});
		
		rbIntern = new JxRadioButton(launcher, translator.translate("Internes, nur buchbares Arbeitspaket"), translator, false, false);
		rbIntern.addClickListener(new ClickListener() {
			@Override
			public void itemClick() {
				retAptyp = apInternTyp;
			}
		});
		// Grouping the underlying JRadioButtons makes them mutually exclusive, while the click
		// listeners above keep retAptyp in step with the selection.
		ButtonGroup bg = new ButtonGroup();
		bg.add(rbIntern.getRadioButton());
		bg.add(rbPV.getRadioButton());
		p.add(rbIntern);
		p.add(rbPV);
		return p;
	}

	private Component getButtonPanel() {
		this.buttonPanel = new OkAbbrButtonPanel(false, true);
		this.buttonPanel.addOKButtonListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// OK keeps whichever type the last click set.
				dispose();
			}
		});
		this.buttonPanel.addAbbrechenButtonListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				retAptyp = null;
				dispose();
			}
		});
		return this.buttonPanel;
	}

	private Component getIconPanel() {
		translator.translate("Bitte Art des Arbeitspakets wählen");
		return this.launcher.getGraphic().getGraphicsDialog().getDialogPicture(launcher.getGraphic().getIconsForProject().getProjectBraun().getIconAdd(),
				new Dimension(300,70), translator.translate("Bitte Art des Arbeitspakets wählen"),JxHintergrundPanel.PICTURE_RED);
	}

	/**
	 * Disposes before returning, so calling it after the modal dialog has closed yields the choice
	 * and frees the window.
	 */
	public APTyp getAPTyp() {
		dispose();
		return retAptyp;
	}
}
