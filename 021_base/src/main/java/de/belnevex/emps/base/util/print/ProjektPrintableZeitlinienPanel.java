/*
 * Builds the option panel for a ProjektPrintable: titled sections with check boxes for each
 * timeline's visibility, for payment dates and for the time-mark legend, stacked in one column.
 * Each check box's action writes its state straight back to the printable, so the print output
 * follows the ticks. For timelines, the state goes to the PrintableZeitlinie, followed by
 * fireChanged. The constructor builds each section once through its lazy getter.
 */
package de.belnevex.emps.base.util.print;

import de.belnevex.base.multilingual.Translator;

import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JPanel;

public class ProjektPrintableZeitlinienPanel extends JPanel {

	private final ProjektPrintable projektPrintable;

	private final Translator translator;

	private JPanel zeitlinienSelectionPanel;

	private JPanel zahlungstermineSelectionPanel;

	private JPanel zeitlinienLegendePanel;

	public ProjektPrintableZeitlinienPanel(ProjektPrintable projektPrintable, Translator translator) {
		super(new GridBagLayout());

		this.projektPrintable = projektPrintable;
		this.translator = translator;

		GridBagConstraints gbc = new GridBagConstraints();
		// gridx 0, with the default RELATIVE gridy, puts each added component in a new row below
		// the previous one. HORIZONTAL fill and weightx 1 stretch every section to the full width.
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.gridx = 0;
		gbc.weighty = 0.0;
		gbc.weightx = 1.0;
		
		// A project without timelines gets no timeline section at all, while the payment and
		// legend sections are always added.
		if (projektPrintable.getProjektElement().getZeitlinien().size() > 0) {
			add(getZeitlinienSelectionPanel(), gbc);
		}
		
		add(getZahlungstermineSelectionPanel(), gbc);
		add(getZeitlinienLegendePanel(), gbc);

		// The empty filler panel takes all spare vertical space, keeping the sections packed at
		// the top.
		gbc.weighty = 1.0;
		add(new JPanel(), gbc);
	}

	private JPanel getZeitlinienLegendePanel() {
		if (zeitlinienLegendePanel == null) {
			zeitlinienLegendePanel = new JPanel(new FlowLayout(FlowLayout.LEFT));

			zeitlinienLegendePanel.setBorder(BorderFactory.createTitledBorder(translator
					.translate("Zeitmarken-Legende ein-/ausblenden")));
			
			JCheckBox checkBox = new JCheckBox(new AbstractAction(translator.translate("Zeitmarken-Legende")) {

				@Override
				public void actionPerformed(ActionEvent e) {
					// The cast is guarded because only a JCheckBox source carries the isSelected
					// state read below.
					if (e.getSource() instanceof JCheckBox) {
						JCheckBox checkBox = (JCheckBox) e.getSource();

						projektPrintable.setShowZeitmarkenLegende(checkBox.isSelected());
					}
				}
			});
			
			// The legend box can only be toggled when the project has at least one timeline.
			checkBox.setEnabled(projektPrintable.getProjektElement().getZeitlinien().size() > 0);
			zeitlinienLegendePanel.setEnabled(projektPrintable.getProjektElement().getZeitlinien().size() > 0);

			// setSelected only sets the initial tick; it does not fire the action, so the
			// printable is not called here.
			checkBox.setSelected(true);

			zeitlinienLegendePanel.add(checkBox);
		}
		return zeitlinienLegendePanel;
	}

	private JPanel getZeitlinienSelectionPanel() {
		if (zeitlinienSelectionPanel == null) {
			List<PrintableZeitlinie> zeitlinien = projektPrintable.getProjektElement().getZeitlinien();
			// GridLayout(0, 1) gives one column with as many rows as there are boxes. Wrapping it
			// in a left-aligned FlowLayout keeps it at its preferred width.
			JPanel subPanel = new JPanel(new GridLayout(0, 1));
			zeitlinienSelectionPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
			zeitlinienSelectionPanel.add(subPanel);
			zeitlinienSelectionPanel.setBorder(BorderFactory.createTitledBorder(translator
					.translate("Zeitlinien ein-/ausblenden")));

			for (PrintableZeitlinie zeitlinie : zeitlinien) {
				subPanel.add(createZeitlinienCheckBox(zeitlinie));
			}
		}
		return zeitlinienSelectionPanel;
	}

	private JPanel getZahlungstermineSelectionPanel() {
		if (zahlungstermineSelectionPanel == null) {
			JPanel subPanel = new JPanel(new GridLayout(0, 1));
			zahlungstermineSelectionPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
			zahlungstermineSelectionPanel.add(subPanel);
			zahlungstermineSelectionPanel.setBorder(BorderFactory.createTitledBorder(translator
					.translate("Zahlungstermine ein-/ausblenden")));

			JCheckBox checkBox = new JCheckBox(new AbstractAction("Zahlungstermine") {

				@Override
				public void actionPerformed(ActionEvent e) {
					if (e.getSource() instanceof JCheckBox) {
						JCheckBox checkBox = (JCheckBox) e.getSource();

						projektPrintable.setWithZahlungstermine(checkBox.isSelected());
					}
				}
			});
			// The box is disabled when the project has no payment dates, but it still starts
			// ticked.
			checkBox.setEnabled(projektPrintable.getProjektElement().getZahlungstermine().size() > 0);
			zahlungstermineSelectionPanel.setEnabled(projektPrintable.getProjektElement().getZahlungstermine().size() > 0);

			subPanel.add(checkBox);
			checkBox.setSelected(true);
		}

		return zahlungstermineSelectionPanel;
	}

	private JCheckBox createZeitlinienCheckBox(final PrintableZeitlinie zeitlinie) {
		JCheckBox checkBox = new JCheckBox(new AbstractAction(zeitlinie.getName()) {

			@Override
			public void actionPerformed(ActionEvent e) {
				if (e.getSource() instanceof JCheckBox) {
					JCheckBox checkBox = (JCheckBox) e.getSource();
					// The visibility is stored on the PrintableZeitlinie first, so listeners woken
					// by fireChanged already see the new state.
					zeitlinie.setIsSichtbar(checkBox.isSelected());
					projektPrintable.fireChanged();
				}
			}
		});

		// Unlike the payment and legend boxes, which always start ticked, each timeline box starts
		// with that line's current visibility.
		checkBox.setSelected(zeitlinie.isSichtbar());

		return checkBox;
	}
}
