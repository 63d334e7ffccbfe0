/*
 * Lets a user configure how a project is printed. Grouped check boxes and a resolution combo box
 * each write their state straight into one shared ProjektPrintable, which initialize also reads
 * once to preset the controls. Every control is built lazily by its getter on first call and
 * cached in a field, so the section getters and the action handlers reach the same instance. The
 * four sections are stacked in one column with an empty filler below. The only cross-control rule
 * is that the assignments box is enabled only while the work package box is checked.
 */
package de.belnevex.emps.base.util.print;

import de.belnevex.base.multilingual.Translator;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class ProjektPrintableConfigurationPanel extends JPanel {

	/**
	 * The only target of all settings; every handler writes into it and initialize reads from it.
	 */
	private final ProjektPrintable projektPrintable;

	private final Translator translator;

	/**
	 * Each control field starts null and is filled by its getter on first call, which afterwards
	 * returns the cached instance.
	 */
	private JPanel strukturPanel;

	private JCheckBox checkArbeitspakete;

	private JCheckBox checkZuordnungen;

	private JPanel zeitachsePanel;

	private JCheckBox checkTeilungGrob;

	private JCheckBox checkTeilungFein;
	private JPanel aufloesungPanel;
	private JComboBox comboAufloesung;
	private JPanel spaltenPanel;
	private JCheckBox checkIstKosten;
	private JCheckBox checkIstStunden;
	private JCheckBox checkPlanStunden;
	private JCheckBox checkPlanKosten;
	private JPanel ganttPanel;
	private JCheckBox checkFertigstellung;
	private JCheckBox checkGeleistet;
	private JCheckBox checkNochZuLeisten;

	/**
	 * Both arguments are stored before initialize, since building the controls needs translator
	 * and presetting them needs projektPrintable.
	 */
	public ProjektPrintableConfigurationPanel(final ProjektPrintable projektPrintable, final Translator translator) {
		super();
		this.projektPrintable = projektPrintable;
		this.translator = translator;

		initialize();
	}

	private void initialize() {
		setLayout(new GridBagLayout());

		// One constraint object is reused: gridx 0 with the default relative gridy puts each added
		// section in a new row of one column, stretched to full width.
		final GridBagConstraints gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.fill = GridBagConstraints.BOTH;
		gbc.anchor = GridBagConstraints.NORTH;
		gbc.weightx = 1.0;
		add(getStrukturPanel(), gbc);
		add(getZeitachsePanel(), gbc);
		add(getSpaltenPanel(), gbc);
		add(getGanttPanel(), gbc);

		// Only the empty filler gets vertical weight, so spare height goes below the sections and
		// they stay at the top.
		gbc.weighty = 1.0;
		add(new JPanel(), gbc);

		// setSelected changes the boxes without firing their actions, so presetting them does not
		// write back into projektPrintable.
		getCheckArbeitspakete().setSelected(projektPrintable.isShowAP());
		getCheckZuordnungen().setSelected(projektPrintable.isShowAPZ());
		getCheckFertigstellung().setSelected(projektPrintable.isShowGanttFertigstellung());
		getCheckGeleistet().setSelected(projektPrintable.isShowGanttGeleistet());
		getCheckNochZuLeisten().setSelected(projektPrintable.isShowGanttNochZuLeisten());
		getCheckIstKosten().setSelected(projektPrintable.isShowIstKosten());
		getCheckIstStunden().setSelected(projektPrintable.isShowIstStunden());
		getCheckPlanKosten().setSelected(projektPrintable.isShowPlanKosten());
		getCheckPlanStunden().setSelected(projektPrintable.isShowPlanStunden());
		// AufloesungAction vergleicht nur die Aufloesung, der Name ist hier egal
		getComboAufloesung().setSelectedItem(createAufloesungAction("xxx", projektPrintable.getAufloesung()));
		getCheckTeilungFein().setSelected(projektPrintable.isShowGanttZeitachseFein());
		getCheckTeilungGrob().setSelected(projektPrintable.isShowGanttZeitachseGrob());

		// Needed because the presets above fire no actions, so the assignments box would otherwise
		// stay enabled even with work packages off.
		updateEnabledState();
	}

	private JPanel getGanttPanel() {
		if (ganttPanel == null) {
			ganttPanel = new JPanel(new GridLayout(3, 1));
			ganttPanel.add(getCheckFertigstellung());
			ganttPanel.add(getCheckGeleistet());
			ganttPanel.add(getCheckNochZuLeisten());

			ganttPanel.setBorder(BorderFactory.createTitledBorder(tr("Gantt")));
		}
		return ganttPanel;
	}

	/**
	 * Each box's action copies its own selection into the matching flag of projektPrintable when
	 * the user toggles it.
	 */
	private JCheckBox getCheckNochZuLeisten() {
		if (checkNochZuLeisten == null) {
			checkNochZuLeisten = new JCheckBox(new AbstractAction(tr("Restaufwand")) {

				@Override
				public void actionPerformed(final ActionEvent e) {
					projektPrintable.setShowGanttNochZuLeisten(getCheckNochZuLeisten().isSelected());
				}
			});
		}
		return checkNochZuLeisten;
	}

	private JCheckBox getCheckGeleistet() {
		if (checkGeleistet == null) {
			checkGeleistet = new JCheckBox(new AbstractAction(tr("Geleistet")) {

				@Override
				public void actionPerformed(final ActionEvent e) {
					projektPrintable.setShowGanttGeleistet(getCheckGeleistet().isSelected());
				}
			});
		}
		return checkGeleistet;
	}

	private JCheckBox getCheckFertigstellung() {
		if (checkFertigstellung == null) {
			checkFertigstellung = new JCheckBox(new AbstractAction(tr("Fertigstellung")) {

				@Override
				public void actionPerformed(final ActionEvent e) {
					projektPrintable.setShowGanttFertigstellung(getCheckFertigstellung().isSelected());
				}
			});
		}
		return checkFertigstellung;
	}

	private JPanel getSpaltenPanel() {
		if (spaltenPanel == null) {
			spaltenPanel = new JPanel(new GridLayout(2, 2));
			spaltenPanel.add(getCheckIstKosten());
			spaltenPanel.add(getCheckPlanKosten());
			spaltenPanel.add(getCheckIstStunden());
			spaltenPanel.add(getCheckPlanStunden());

			spaltenPanel.setBorder(BorderFactory.createTitledBorder(tr("Spalten")));
		}
		return spaltenPanel;
	}

	private JCheckBox getCheckIstKosten() {
		if (checkIstKosten == null) {
			checkIstKosten = new JCheckBox(new AbstractAction(tr("Ist-Kosten")) {

				@Override
				public void actionPerformed(final ActionEvent e) {
					projektPrintable.setShowIstKosten(getCheckIstKosten().isSelected());
				}
			});
		}
		return checkIstKosten;
	}

	private JCheckBox getCheckIstStunden() {
		if (checkIstStunden == null) {
			checkIstStunden = new JCheckBox(new AbstractAction(tr("Ist-Stunden")) {

				@Override
				public void actionPerformed(final ActionEvent e) {
					projektPrintable.setShowIstStunden(getCheckIstStunden().isSelected());
				}
			});
		}
		return checkIstStunden;
	}

	private JCheckBox getCheckPlanKosten() {
		if (checkPlanKosten == null) {
			checkPlanKosten = new JCheckBox(new AbstractAction(tr("Plan-Kosten")) {

				@Override
				public void actionPerformed(final ActionEvent e) {
					projektPrintable.setShowPlanKosten(getCheckPlanKosten().isSelected());
				}
			});
		}
		return checkPlanKosten;
	}

	private JCheckBox getCheckPlanStunden() {
		if (checkPlanStunden == null) {
			checkPlanStunden = new JCheckBox(new AbstractAction(tr("Plan-Stunden")) {

				@Override
				public void actionPerformed(final ActionEvent e) {
					projektPrintable.setShowPlanStunden(getCheckPlanStunden().isSelected());
				}
			});
		}
		return checkPlanStunden;
	}

	private JPanel getZeitachsePanel() {
		if (zeitachsePanel == null) {
			zeitachsePanel = new JPanel(new GridLayout(3, 1));
			zeitachsePanel.add(getAufloesungPanel());
			zeitachsePanel.add(getCheckTeilungGrob());
			zeitachsePanel.add(getCheckTeilungFein());

			zeitachsePanel.setBorder(BorderFactory.createTitledBorder(tr("Zeitachse")));
		}
		return zeitachsePanel;
	}

	private Component getAufloesungPanel() {
		if (aufloesungPanel == null) {
			aufloesungPanel = new JPanel(new BorderLayout(10, 10));
			aufloesungPanel.add(new JLabel(tr("Auflösung: ")), BorderLayout.WEST);
			aufloesungPanel.add(getComboAufloesung(), BorderLayout.CENTER);
		}
		return aufloesungPanel;
	}

	/**
	 * Combo entry carrying one resolution number; choosing it in the combo passes that number to
	 * projektPrintable.setAufloesung.
	 */
	class AufloesungAction extends AbstractAction {
		private final int aufloesung;

		public AufloesungAction(final String name, final int aufloesung) {
			super(name);
			this.aufloesung = aufloesung;
		}

		@Override
		public void actionPerformed(final ActionEvent e) {
			projektPrintable.setAufloesung(aufloesung);
		}

		/**
		 * Mixes the owning panel's hash h with the resolution, leaving out the name: for
		 * resolution 2 it is 31 * (31 + h) + 2, consistent with equals.
		 */
		@Override
		public int hashCode() {
			final int prime = 31;
			int result = 1;
			result = prime * result + getOuterType().hashCode();
			result = prime * result + aufloesung;
			return result;
		}

		/**
		 * Equal only for the same owning panel and the same resolution, so actions belonging to
		 * two different panels never match.
		 */
		@Override
		public boolean equals(final Object obj) {
			if (this == obj) {
				return true;
			}
			if (obj == null) {
				return false;
			}
			if (getClass() != obj.getClass()) {
				return false;
			}
			final AufloesungAction other = (AufloesungAction) obj;
			if (!getOuterType().equals(other.getOuterType())) {
				return false;
			}
			if (aufloesung != other.aufloesung) {
				return false;
			}
			return true;
		}

		/**
		 * The combo renders items by toString, so this makes it show the translated name.
		 */
		@Override
		public String toString() {
			return getValue(Action.NAME).toString();
		}

		private ProjektPrintableConfigurationPanel getOuterType() {
			return ProjektPrintableConfigurationPanel.this;
		}

	}

	private Action createAufloesungAction(final String name, final int aufloesung) {
		return new AufloesungAction(name, aufloesung);
	}

	private JComboBox getComboAufloesung() {
		if (comboAufloesung == null) {

			// Order and numbers: days 1, weeks 2, months 3, quarters 4, years 5; the combo starts
			// on the first entry until initialize presets another.
			List<Action> list = Arrays.asList(createAufloesungAction(translator.translate("Tage"), 1),
					createAufloesungAction(translator.translate("Wochen"), 2),
					createAufloesungAction(translator.translate("Monate"), 3),
					createAufloesungAction(translator.translate("Quartale"), 4),
					createAufloesungAction(translator.translate("Jahre"), 5));

			comboAufloesung = new JComboBox(list.toArray());
			// Each selection is routed to the chosen action, which stores its resolution in
			// projektPrintable.
			comboAufloesung.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(final ActionEvent e) {
					final Object selectedItem = getComboAufloesung().getSelectedItem();
					// The guard skips a null selection, which an empty or cleared combo reports.
					if (selectedItem instanceof Action) {
						((Action) selectedItem).actionPerformed(e);
					}
				}
			});
		}
		return comboAufloesung;
	}

	/**
	 * Both tick-mark boxes also call updateEnabledState, which only re-applies the work package
	 * rule and leaves their own state untouched.
	 */
	private JCheckBox getCheckTeilungGrob() {
		if (checkTeilungGrob == null) {
			checkTeilungGrob = new JCheckBox(new AbstractAction(tr("Teilstriche (grob)")) {

				@Override
				public void actionPerformed(final ActionEvent e) {
					projektPrintable.setShowGanttZeitachseGrob(getCheckTeilungGrob().isSelected());
					updateEnabledState();
				}
			});
		}
		return checkTeilungGrob;
	}

	private JCheckBox getCheckTeilungFein() {
		if (checkTeilungFein == null) {
			checkTeilungFein = new JCheckBox(new AbstractAction(tr("Teilstriche (fein)")) {

				@Override
				public void actionPerformed(final ActionEvent e) {
					projektPrintable.setShowGanttZeitachseFein(getCheckTeilungFein().isSelected());
					updateEnabledState();
				}
			});
		}
		return checkTeilungFein;
	}

	private JPanel getStrukturPanel() {
		if (strukturPanel == null) {
			strukturPanel = new JPanel(new GridLayout(2, 1));
			strukturPanel.add(getCheckArbeitspakete());
			strukturPanel.add(getCheckZuordnungen());

			strukturPanel.setBorder(BorderFactory.createTitledBorder(tr("Struktur")));
		}
		return strukturPanel;
	}

	/**
	 * Can only be changed while the work package box is checked; see updateEnabledState.
	 */
	private JCheckBox getCheckZuordnungen() {
		if (checkZuordnungen == null) {
			checkZuordnungen = new JCheckBox(new AbstractAction(tr("Zuordnungen")) {

				@Override
				public void actionPerformed(final ActionEvent e) {
					projektPrintable.setShowAPZ(getCheckZuordnungen().isSelected());
					updateEnabledState();
				}
			});
		}
		return checkZuordnungen;
	}

	private JCheckBox getCheckArbeitspakete() {
		if (checkArbeitspakete == null) {
			checkArbeitspakete = new JCheckBox(new AbstractAction(tr("Arbeitspakete")) {

				@Override
				public void actionPerformed(final ActionEvent e) {
					// Toggling work packages re-applies the rule, so the assignments box is
					// enabled or disabled right away.
					projektPrintable.setShowAP(getCheckArbeitspakete().isSelected());
					updateEnabledState();
				}
			});
		}
		return checkArbeitspakete;
	}

	/**
	 * Disabling leaves the assignments box's selection and projektPrintable.isShowAPZ as they are;
	 * it only blocks user input.
	 */
	private void updateEnabledState() {
		getCheckZuordnungen().setEnabled(getCheckArbeitspakete().isSelected());
	}

	/**
	 * Shorthand used for all labels and titles; the combo entries call translator directly, with
	 * the same result.
	 */
	private String tr(final String string) {
		return translator.translate(string);
	}

}
