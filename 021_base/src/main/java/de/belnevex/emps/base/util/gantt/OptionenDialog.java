/*
 * Modal dialog for editing the Gantt options: the caller fills it through the setters, shows it,
 * checks isOK and then reads the values back through the getters. The constructor calls
 * initialize, which builds the whole content pane once through getJContentPane. Which panels and
 * check boxes are added depends on isZpp, on whether the project element is plannable and on
 * showExtendedAttributes, but each control keeps its value through its setter and getter even when
 * it is not shown. The unit combo lists the passed units followed by one static user-defined unit,
 * whose hour value is edited in a separate field.
 */
package de.belnevex.emps.base.util.gantt;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.emps.base.ui.diagramm.histogram.AbrechnungsEinheit;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

class OptionenDialog extends JDialog {
	/**
	 * Shared by all dialogs and created with the translator of the first one. Its hour value is
	 * changed by setEinheit and getEinheit and carries over to later dialogs.
	 */
	private static UserDefinedAbrechnungseinheit userDefined = null;
	private final JRadioButton radioShowFortschrittsFaktorGantt = new JRadioButton();
	private final JRadioButton radioShowFertigstellungGantt = new JRadioButton();
	private final JCheckBox chkAskPlanungszustandStart = new JCheckBox();
	private final JCheckBox chkAskPlanungszustandStop = new JCheckBox();
	private final JCheckBox chkFertigstellung = new JCheckBox();
	private final JCheckBox chkGeleistet = new JCheckBox();
	private final JCheckBox chkPlan = new JCheckBox();
	private final JCheckBox chkGeleistetErledigt = new JCheckBox();
	private JCheckBox chkNetto = new JCheckBox();
	private JComboBox comboAbw = null;
	private final List<AbrechnungsEinheit> einheiten;
	private boolean isOK = false;
	private JButton jButton = null;
	private JButton jButton1 = null;
	private JComboBox jComboBox = null;
	private JPanel jContentPane = null;
	private final JLabel jLabel = null;
	private final JLabel jLabel3 = null;

	private JLabel lblStundenProTag;
	private final Translator translator;
	private final JFormattedTextField txtStundenProTag = new JFormattedTextField(
			new Float(5.55));
	private final boolean isZpp;
	private final boolean planbar;

	private JPanel planungszustandPanel;
	private final boolean showExtendedAttributes;

	public OptionenDialog(Frame parent, Translator translator,
			List<AbrechnungsEinheit> einheiten, boolean isZpp,
			ProjektElement projektElement, boolean showExtendedAttributes) {
		super(parent);
		this.einheiten = einheiten;
		this.translator = translator;
		this.isZpp = isZpp;
		this.showExtendedAttributes = showExtendedAttributes;
		// A null project element counts as plannable, so the plan-related controls are shown.
		this.planbar = projektElement != null ? projektElement.isPlanbar()
				: true;
		initialize();
	}

	public boolean getShowFortschrittsfaktorGantt() {
		// Returns false while neither radio button is selected, which is the case until
		// setShowFortschrittsfaktorGantt has been called.
		return radioShowFortschrittsFaktorGantt.isSelected();
	}

	public void setShowFortschrittsfaktorGantt(boolean showFortschrittsfaktorGantt) {
		if (showFortschrittsfaktorGantt)
			radioShowFortschrittsFaktorGantt.setSelected(true);
		else
			radioShowFertigstellungGantt.setSelected(true);
	}

	public boolean getAskPlanungszustandStart() {
		return chkAskPlanungszustandStart.isSelected();
	}

	public boolean getAskPlanungszustandStop() {
		return chkAskPlanungszustandStop.isSelected();
	}

	public void setAskPlanungszustandStop(boolean askPlanungszustandStop) {
		chkAskPlanungszustandStop.setSelected(askPlanungszustandStop);
	}

	public void setAskPlanungszustandStart(boolean askPlanungszustandStart) {
		chkAskPlanungszustandStart.setSelected(askPlanungszustandStart);
	}

	public Object getEinheit() {
		Object einheit = jComboBox.getSelectedItem();
		// The identity check means only the shared user-defined entry takes its hours from the
		// text field; for example, a field value of 6.0 sets aufloesung to 6 and its resolution to
		// 21,600,000.
		if (einheit == userDefined) {
			userDefined.aufloesung = Float.parseFloat((txtStundenProTag
					.getValue().toString()));
		}
		return jComboBox.getSelectedItem();
	}

	public void setShowFertigstellung(boolean showFertigstellung) {
		chkFertigstellung.setSelected(showFertigstellung);
		// setSelected fires no action event, so the check box's action, which keeps the radio
		// buttons' enabled state in step, does not run and has to be called here.
		updateEnabledState();
	}

	public void setShowGeleistet(boolean showGeleistet) {
		chkGeleistet.setSelected(showGeleistet);
	}

	public void setShowPlan(boolean showNochZuLeisten) {
		chkPlan.setSelected(showNochZuLeisten);
	}

	public void setShowGeleistetInErledigt(boolean showGeleistetInErledigt) {
		chkGeleistetErledigt.setSelected(showGeleistetInErledigt);
	}

	public boolean getShowFertigstellung() {
		return chkFertigstellung.isSelected();
	}

	public boolean getShowGeleistet() {
		return chkGeleistet.isSelected();
	}

	public boolean getShowPlan() {
		return chkPlan.isSelected();
	}

	public boolean getShowGeleistetInErledigt() {
		return chkGeleistetErledigt.isSelected();
	}

	private JButton getJButton() {
		if (jButton == null) {
			jButton = new JButton();
			jButton.setText(translator.translate("OK"));
			jButton.addActionListener(new java.awt.event.ActionListener() {

				public void actionPerformed(java.awt.event.ActionEvent e) {
					// Because the dialog is modal, hiding it returns control to the caller's
					// setVisible(true), which can then read isOK.
					isOK = true;
					setVisible(false);
				}
			});
		}
		return jButton;
	}

	private JButton getJButton1() {
		if (jButton1 == null) {
			jButton1 = new JButton();
			jButton1.setText(translator.translate("Abbrechen"));

			jButton1.addActionListener(new java.awt.event.ActionListener() {

				public void actionPerformed(java.awt.event.ActionEvent e) {
					isOK = false;
					setVisible(false);
				}
			});
		}
		return jButton1;
	}

	private JComponent wrapFlowLayout(JComponent target) {
		JPanel ret = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
		ret.add(target);
		return ret;
	}

	private JPanel getJContentPane() {
		if (jContentPane == null) {
			jContentPane = new JPanel();
			// Items are the passed units in list order. Adding the first item to an empty combo
			// selects it, so with an empty list the user-defined entry starts out selected.
			jComboBox = new JComboBox(einheiten.toArray());
			if (userDefined == null) {
				userDefined = new UserDefinedAbrechnungseinheit(translator);
			}
			// die benutzerdefinierte Einheit muss immer der letzte Eintrag sein
			jComboBox.addItem(userDefined);
			jComboBox.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					updateVisibleState();
				}
			});
			// Runs once before any selection change, so the hours label and field start hidden
			// unless the user-defined entry is already selected. It uses lblStundenProTag, which
			// initialize creates before this pane is built.
			updateVisibleState();
			txtStundenProTag.setColumns(5);
			chkNetto = new JCheckBox(
					translator
							.translate("Soll-Arbeitszeiten netto darstellen"));
			jContentPane.setLayout(new BorderLayout());

			// The index of these entries is what getTypeAbwesenheiten returns and
			// setTypeAbwesenheiten expects; for example, 2 selects the third entry.
			comboAbw = new JComboBox(new String[] {
					translator.translate("Keine Abwesenheiten darstellen"),
					translator.translate("Urlaub und andere Abwesenheiten trennen"),
					translator.translate("Alle Abwesenheiten gemeinsam darstellen") });

			// TableLayout sizes: fractions of the space, 10-pixel gaps, and FILL for the
			// remainder; cells are addressed "column,row".
			double[][] matrix = {
					// Spalten
					{ 0.4, 10, TableLayout.FILL },
					// Zeilen
					{ 0.3, 10, 0.3, 10, 0.3 } };

			JPanel kapPanel = new JPanel(new TableLayout(matrix));
			kapPanel.setBorder(BorderFactory.createTitledBorder(translator
					.translate("Kapazitätsgraph")));
			kapPanel.add(new JLabel(translator.translate("Einheit")), "0,0");
			kapPanel.add(jComboBox, "2,0");
			kapPanel.add(lblStundenProTag, "0,2");
			// The "l,c" suffix aligns the field to the left and centres it vertically in its cell.
			// Only rows 0 and 2 are filled, and row 4 stays empty.
			kapPanel.add(txtStundenProTag, "2,2,l,c");

			JPanel abwPanel = new JPanel(new FlowLayout());
			abwPanel.add(comboAbw);
			abwPanel.setBorder(BorderFactory.createTitledBorder(translator
					.translate("Darstellung von Abwesenheiten")));

			JPanel buttonPanel = new JPanel(new FlowLayout());
			buttonPanel.add(getJButton(), null);
			buttonPanel.add(getJButton1(), null);

			// Both buttons get the width of the wider one so that they have equal size in the flow
			// panel.
			int buttonWidth = Math.max(getJButton().getPreferredSize().width,
					getJButton1().getPreferredSize().width);
			getJButton().setPreferredSize(
					new Dimension(buttonWidth, getJButton().getPreferredSize().height));
			getJButton1().setPreferredSize(
					new Dimension(buttonWidth, getJButton1().getPreferredSize().height));
			comboAbw.setEditable(false);
			if (showExtendedAttributes) {
				jContentPane.add(kapPanel, BorderLayout.NORTH);
			}

			JPanel subPanel = new JPanel(new BorderLayout());

			if (!isZpp && showExtendedAttributes) {
				subPanel.add(abwPanel, BorderLayout.NORTH);
			}

			GridBagConstraints gbc = new GridBagConstraints();
			// Only gridx is fixed and gridy stays RELATIVE, so each component added to ganttPanel
			// goes into the next row of a single column.
			gbc.gridx = 0;
			gbc.anchor = GridBagConstraints.WEST;
			gbc.fill = GridBagConstraints.BOTH;

			JPanel ganttPanel = new JPanel(new GridBagLayout());
			if (!isZpp) {
				AbstractAction fgAction = new AbstractAction() {
					public void actionPerformed(ActionEvent e) {
						updateEnabledState();
					}
				};
				// setAction takes the button's text from the action, which has no name here, so
				// the check box label has to be set after this call, as is done further down.
				chkFertigstellung.setAction(fgAction);
				if (planbar) {
					ganttPanel.add(chkFertigstellung, gbc);
				}

				JPanel ganttFortschrittPanel = new JPanel(new GridLayout(2, 1));
				ganttFortschrittPanel.setBorder(BorderFactory.createTitledBorder(""));
				ganttFortschrittPanel.add(radioShowFertigstellungGantt);
				ganttFortschrittPanel.add(radioShowFortschrittsFaktorGantt);

				// Each radio button's label comes from its action's name. The actions themselves
				// do nothing; the choice is read through getShowFortschrittsfaktorGantt.
				radioShowFertigstellungGantt.setAction(new AbstractAction(translator.translate("Fertigstellungsgrad")){
					public void actionPerformed(ActionEvent e){

					}
				});

				radioShowFortschrittsFaktorGantt.setAction(new AbstractAction(translator.translate("Fortschrittsfaktor")){
					public void actionPerformed(ActionEvent e){

					}
				});

				// The group makes the two choices mutually exclusive.
				ButtonGroup bg = new ButtonGroup();
				bg.add(radioShowFertigstellungGantt);
				bg.add(radioShowFortschrittsFaktorGantt);

				// The progress choice and "Geleistet" appear only for a plannable element and only
				// when isZpp is false.
				if (planbar) {
					ganttPanel.add(ganttFortschrittPanel, gbc);
					ganttPanel.add(chkGeleistet, gbc);
				}

			}

			if (planbar) {
				ganttPanel.add(chkPlan, gbc);
			}
			if (!isZpp) {
				ganttPanel.add(chkGeleistetErledigt, gbc);
			}

			ganttPanel.setBorder(BorderFactory.createTitledBorder(translator
					.translate("Gantt-Diagramm")));

			chkFertigstellung.setText(translator
					.translate("Fertigstellungsgrad / Fortschrittsfaktor anzeigen"));
			chkPlan.setText(translator.translate("Plan anzeigen"));
			chkGeleistet.setText(translator.translate("Geleistet anzeigen"));
			chkGeleistetErledigt.setText(translator
					.translate("In erledigten AP Geleistet anzeigen"));

			subPanel.add(ganttPanel, BorderLayout.WEST);

			planungszustandPanel = new JPanel(new GridLayout(2, 1));

			chkAskPlanungszustandStart.setText(translator
					.translate("Bestätigungsdialog beim Betreten des Planungszustandes"));
			chkAskPlanungszustandStop.setText(translator
					.translate("Bestätigungsdialog beim Verlassen des Planungszustandes"));

			planungszustandPanel.add(chkAskPlanungszustandStart);
			planungszustandPanel.add(chkAskPlanungszustandStop);
			planungszustandPanel.setBorder(BorderFactory
					.createTitledBorder(translator.translate("Planungszustand")));

			// The planning-state box needs both a plannable element and extended attributes.
			if (planbar && showExtendedAttributes) {
				subPanel.add(planungszustandPanel, BorderLayout.SOUTH);
			}

			jContentPane.add(subPanel, BorderLayout.CENTER);
			jContentPane.add(buttonPanel, BorderLayout.SOUTH);

		}
		return jContentPane;
	}

	public int getTypeAbwesenheiten() {
		return comboAbw.getSelectedIndex();
	}

	private void initialize() {
		// The label has to exist before getJContentPane runs, because that method adds it to the
		// panel and updateVisibleState toggles its visibility.
		this.lblStundenProTag = new JLabel(translator.translate("Stunden pro Tag"));
		this.setContentPane(getJContentPane());
		this.setTitle(translator.translate("Benutzervorgaben"));
		setModal(true);
		setResizable(false);
		// Pressing Enter in the dialog triggers OK.
		this.getRootPane().setDefaultButton(getJButton());
		pack();
	}

	public boolean isArbeitszeitNetto() {
		return chkNetto.isSelected();
	}

	public boolean isOK() {
		return isOK;
	}

	public void setArbeitszeitNetto(boolean netto) {
		chkNetto.setSelected(netto);
	}

	public void setEinheit(Object einheit) {
		// The cast and the calls below throw if einheit is null or not an AbrechnungsEinheit.
		AbrechnungsEinheit theEinheit = (AbrechnungsEinheit) einheit;
		boolean success = false;
		int i;
		// Matches by resolution using exact float equality and selects the first item that has it;
		// the user-defined entry is compared by its current resolution too.
		for (i = 0; i < jComboBox.getItemCount(); i++) {
			if (((AbrechnungsEinheit) jComboBox.getItemAt(i)).getAufloesung() == theEinheit
					.getAufloesung()) {
				jComboBox.setSelectedIndex(i);
				success = true;
				break;
			}
		}

		// With no match, the loop ends with i equal to the item count, so i - 1 is the last item,
		// the user-defined entry; for example, a resolution of 27,000,000 becomes 7.5 hours there.
		// aufloesung is set before the selection, so when the selection changes the combo's
		// listener already shows the new hours.
		if (!success) {
			userDefined.aufloesung = theEinheit.getAufloesung() / 3600000f;
			jComboBox.setSelectedIndex(i - 1);
		}
	}

	public void setTypeAbwesenheiten(int typeAbwesenheiten) {
		// JComboBox rejects an index outside -1 to 2 with IllegalArgumentException.
		comboAbw.setSelectedIndex(typeAbwesenheiten);
	}

	void updateVisibleState() {
		Object selectedItem = jComboBox.getSelectedItem();
		boolean visible = selectedItem == userDefined;
		lblStundenProTag.setVisible(visible);
		txtStundenProTag.setVisible(visible);
		if (visible) {
			// Converts the resolution back to hours by dividing by 3,600,000, the same factor
			// UserDefinedAbrechnungseinheit multiplies by.
			txtStundenProTag
					.setValue(new Float(userDefined.getAufloesung() / 3600000f));
		}

	}

	private void updateEnabledState() {
		// The progress radio buttons can only be used while the completion check box is ticked.
		radioShowFertigstellungGantt.setEnabled(chkFertigstellung.isSelected());
		radioShowFortschrittsFaktorGantt.setEnabled(chkFertigstellung.isSelected());
	}
}
