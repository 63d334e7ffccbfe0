/*
 * Edits one ErgaenzendeAngabe: three text panels write each text change into textA, textB and
 * textC, three check boxes write the review flag and two approval flags, and a button deletes the
 * object. setErgaenzendeAngabe binds an object, moves the object listener from the old one to the
 * new one and loads texts and flags into the controls. It also colours the text backgrounds, but
 * only when the object is bound. In the constructor, initComponents runs before initLayout and
 * before any binding, because both use the fields it creates. The EMPSObjectListener callbacks are
 * empty, so changes made to the object elsewhere show only after it is bound again.
 */
package de.belnevex.emps.apm.auftrag.panels;

import de.belnevex.base.ui.editor.listener.EditorListener;
import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.rrm.components.JMABButton;
import de.belnevex.base.util.rrm.components.JMABButtonLesendGleichKeinRecht;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.EMPSPanel;
import de.belnevex.emps.base.ui.JxCheckBox;
import de.belnevex.emps.base.ui.JxCheckBoxPanel;
import de.belnevex.emps.base.ui.editor.AdmileoBeschreibungsPanel;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.ErgaenzendeAngabe;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

public class ErgaenzendeAngabenPanel extends EMPSPanel implements EMPSObjectListener {
	private static final long serialVersionUID = 1L;
	private JMABButton delButton;

	private AdmileoBeschreibungsPanel descrPanelA;
	private AdmileoBeschreibungsPanel descrPanelB;
	private AdmileoBeschreibungsPanel descrPanelC;
	/**
	 * Object being edited; null until bound, and the text listeners skip writing while it is null.
	 */
	private ErgaenzendeAngabe ergAng;

	private JxCheckBoxPanel cbWirdGeprueft;
	private JxCheckBoxPanel cbFreigabeB;
	private JxCheckBoxPanel cbFreigabeA;
	private final ModuleInterface modInterface;

	public ErgaenzendeAngabenPanel(ModuleInterface modInterface, LauncherInterface launcher, ErgaenzendeAngabe ergAng) {
		super(launcher);

		this.modInterface = modInterface;

		initComponents();
		initModulAbbild();
		initLayout();
		// A null object leaves the controls empty; setErgaenzendeAngabe can bind one later.
		if (ergAng != null) {
			setErgaenzendeAngabe(ergAng);
		}
	}

	public void setErgaenzendeAngabe(ErgaenzendeAngabe ergAng) {
		// Unregisters from the previous object, so the panel stays registered with the current
		// object only.
		if (this.ergAng != null) {
			this.ergAng.removeEMPSObjectListener(this);
		}
		this.ergAng = ergAng;
		if (this.ergAng != null) {
			cbWirdGeprueft.setValue(ergAng.getWirdGeprueft());
			cbFreigabeA.setValue(ergAng.getFreigabeA());
			cbFreigabeB.setValue(ergAng.getFreigabeB());

			this.ergAng.addEMPSObjectListener(this);

			descrPanelA.setText(ergAng.getTextA());
			descrPanelB.setText(ergAng.getTextB());
			descrPanelC.setText(ergAng.getTextC());

			// Colours depend on the review flag at bind time only; ticking the check box later
			// only updates the object and does not recolour the panels.
			if (ergAng.getWirdGeprueft()) {
				SwingUtilities.invokeLater(new Runnable() {

					@Override
					public void run() {
						// invokeLater runs after the current event is handled and reads the field
						// at that time, so if another object is bound first, its isFreigegeben
						// decides the colour: brighter green when true, red when false.
						descrPanelA.setBackgroundOverride(ErgaenzendeAngabenPanel.this.ergAng.isFreigegeben() ? launcher.getColors().getGreen().brighter() : launcher.getColors().getRed());
						descrPanelB.setBackgroundOverride(ErgaenzendeAngabenPanel.this.ergAng.isFreigegeben() ? launcher.getColors().getGreen().brighter() : launcher.getColors().getRed());
						descrPanelC.setBackgroundOverride(ErgaenzendeAngabenPanel.this.ergAng.isFreigegeben() ? launcher.getColors().getGreen().brighter() : launcher.getColors().getRed());
					}
				});
			} else {
				SwingUtilities.invokeLater(new Runnable() {

					@Override
					public void run() {
						descrPanelA.setBackgroundOverride(null);
						descrPanelB.setBackgroundOverride(null);
						descrPanelC.setBackgroundOverride(null);
					}
				});
			}
		} else {
			// With no object, only the texts are cleared here; check boxes and background colours
			// keep what they last showed.
			descrPanelA.setText(null);
			descrPanelB.setText(null);
			descrPanelC.setText(null);
		}
	}

	private void initLayout() {
		// Three columns share the width for the text panels in the ratio 26:37:37, and a fixed 100
		// px column holds the controls.
		setLayout(new JxTableLayout(new double[][]{{.26 , .37 , .37 , 100}, {TableLayout.PREFERRED }}));
		add(descrPanelA, "0,0");
		add(descrPanelB, "1,0");
		add(descrPanelC, "2,0");

		JMABPanel p = new JMABPanel(launcher);
		// One column with four rows stacks the three check boxes above the delete button.
		p.setLayout(new JxTableLayout(new double[][]{{TableLayout.PREFERRED},{TableLayout.PREFERRED,TableLayout.PREFERRED,TableLayout.PREFERRED,TableLayout.PREFERRED}}));
		p.add(cbWirdGeprueft, "0,0");
		p.add(cbFreigabeA, "0,1");
		p.add(cbFreigabeB, "0,2");
		p.add(delButton, "0,3");

		add(p, "3, 0");
	}

	private void initComponents() {
		delButton = new JMABButtonLesendGleichKeinRecht(launcher,
	    		tr("Löschen"), graphic.getIconsForNavigation().getDelete());
		delButton.setEMPSModulAbbildId("$AuftragErgAng.D_eingabe");
		delButton.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				boolean doIt = true;
				// The dialog is shown only when at least one text is not null; an object whose
				// three texts are all null is deleted without a question.
				if (ergAng.getTextA() != null || ergAng.getTextB() != null || ergAng.getTextC() != null) {
					final String askString = tr("<html>Ein oder mehrere Felder sind nicht leer.<br><br>Trotzdem löschen?</html>");
					// Any answer other than Yes, including closing the dialog, keeps the object.
					if (JOptionPane.showConfirmDialog(ErgaenzendeAngabenPanel.this, askString, tr("Felder nicht leer"), JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION) {
						doIt = false;
					}
				}
				if (doIt) {
					ergAng.removeFromSystem();
				}
			}
		});

		descrPanelA = new AdmileoBeschreibungsPanel(modInterface.getFrame(), modInterface, launcher) {
			private static final long serialVersionUID = 1L;

			@Override
			public Dimension getPreferredSize() {
				// Height follows the text pane plus 25, so with no vertical bar the panel grows
				// with its text: an 80 px text pane gives 105.
				return new Dimension(super.getPreferredSize().width, getTextPane().getPreferredSize().height + 25);
			}
		};
		descrPanelA.setVerticalScrollBarPolicyNever();
		descrPanelA.setEMPSModulAbbildId("$AuftragErgAng.D_eingabe");
		descrPanelA.addBeschreibungsEditorListener(new EditorListener() {

			// Each edit is written to the object at once; there is no separate save step.
			public void textChanged(String str) {
				if (ergAng != null) {
					ergAng.setTextA(str);
				}
			}
		});

		descrPanelB = new AdmileoBeschreibungsPanel(modInterface.getFrame(), modInterface, launcher) {
			private static final long serialVersionUID = 1L;

			@Override
			public Dimension getPreferredSize() {
				return new Dimension(super.getPreferredSize().width, getTextPane().getPreferredSize().height + 25);
			}
		};
		descrPanelB.setVerticalScrollBarPolicyNever();
		descrPanelB.setEMPSModulAbbildId("$AuftragErgAng.D_eingabe");
		descrPanelB.addBeschreibungsEditorListener(new EditorListener() {

			public void textChanged(String str) {
				if (ergAng != null) {
					ergAng.setTextB(str);
				}
			}
		});

		descrPanelC = new AdmileoBeschreibungsPanel(modInterface.getFrame(), modInterface, launcher) {
			private static final long serialVersionUID = 1L;

			@Override
			public Dimension getPreferredSize() {
				return new Dimension(super.getPreferredSize().width, getTextPane().getPreferredSize().height + 25);
			}
		};
		descrPanelC.setVerticalScrollBarPolicyNever();
		descrPanelC.setEMPSModulAbbildId("$AuftragErgAng.D_eingabe");
		descrPanelC.addBeschreibungsEditorListener(new EditorListener() {

			public void textChanged(String str) {
				if (ergAng != null) {
					ergAng.setTextC(str);
				}
			}
		});

		// Starts unticked; setErgaenzendeAngabe overwrites the value when an object is bound.
		cbWirdGeprueft = new JxCheckBoxPanel(launcher, tr("wird geprüft"), translator, false);
		cbWirdGeprueft.setEMPSModulAbbildId("$AuftragErgAng.D_wirdgeprueft");
		cbWirdGeprueft.addChangeListener(new JxCheckBox.ChangeListener() {

			public void change(Boolean value) {
				ergAng.setWirdGeprueft(value);
			}
		});

		cbFreigabeA = new JxCheckBoxPanel(launcher, tr("kaufm. Freigabe"), translator, false);
		cbFreigabeA.setEMPSModulAbbildId("$AuftragErgAng.D_freigabekaufm");
		cbFreigabeA.addChangeListener(new JxCheckBox.ChangeListener() {

			public void change(Boolean value) {
				ergAng.setFreigabeA(value);
			}
		});

		cbFreigabeB = new JxCheckBoxPanel(launcher, tr("techn. Freigabe"), translator, false);
		cbFreigabeB.setEMPSModulAbbildId("$AuftragErgAng.D_freigabetech");
		cbFreigabeB.addChangeListener(new JxCheckBox.ChangeListener() {

			public void change(Boolean value) {
				ergAng.setFreigabeB(value);
			}
		});
	}

	/**
	 * Empty; the module ids are set in initComponents instead.
	 */
	private void initModulAbbild() {
	}

	/**
	 * Receives events from the bound object but does nothing, so the controls keep their values
	 * when the object changes elsewhere.
	 */
	public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object obj) {
	}

	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
	}

	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
	}

}
