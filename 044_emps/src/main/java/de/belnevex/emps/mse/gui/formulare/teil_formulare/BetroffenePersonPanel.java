/*
 * Panel with two grouped radio buttons that decide whether a message goes to the affected person.
 * Any user switch reports the chosen value through BetroffenePersonPanelListener. Callers can
 * preset the choice, relabel both buttons, read the choice back and pass a module-image id down to
 * both buttons.
 */
package de.belnevex.emps.mse.gui.formulare.teil_formulare;

import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.RRMHandler;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.JMABRadioButton;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.mse.gui.formulare.teil_formulare.listener.BetroffenePersonPanelListener;
import de.belnevex.emps.mse.utils.TranslatorTexteMse;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.border.TitledBorder;

public class BetroffenePersonPanel extends JMABPanel {
	private static final long serialVersionUID = 1L;

	private final JMABRadioButton keineMeldungAnBetroffenePersonSenden;
	private final JMABRadioButton meldungAnBetroffenePersonSenden;
	private final BetroffenePersonPanelListener listener;

	public BetroffenePersonPanel(final RRMHandler rrmHandler, BetroffenePersonPanelListener listener) {
		super(rrmHandler);
		this.listener = listener;
		// One preferred-width column and three rows: two 23-pixel rows for the buttons with a
		// 3-pixel spacer row between them.
		double [][]table = {{TableLayout.PREFERRED}, 
				{23, 3, 23}};
        this.setLayout(new TableLayout(table));
        this.setBorder(BorderFactory.createTitledBorder(TranslatorTexteMse.MELDUNG_FUER_DIE_BETROFFENE_PERSON(true)));
        ((TitledBorder)this.getBorder()).setTitleFont(LauncherInterface.TITLED_BOLD_BORDER_FONT);
        
        
        
        keineMeldungAnBetroffenePersonSenden = new JMABRadioButton(rrmHandler, TranslatorTexteMse.KEINE_MELDUNGEN_AN_DIE_BETROFFENE_PERSON_SENDEN(true));
        keineMeldungAnBetroffenePersonSenden.addItemListener(new ItemListener() {
			@Override
			public void itemStateChanged(ItemEvent e) {
				// A switch fires SELECTED on the new button and DESELECTED on the old one.
				// Reacting only to SELECTED gives exactly one callback per change.
				if(e.getStateChange() == ItemEvent.SELECTED) listener.changeMeldungAnBetroffenePersonSenden(false);
			}
        });
        meldungAnBetroffenePersonSenden = new JMABRadioButton(rrmHandler, TranslatorTexteMse.MELDUNGEN_AN_DIE_BETROFFENE_PERSON_SENDEN(true));
        meldungAnBetroffenePersonSenden.addItemListener(new ItemListener() {
			@Override
			public void itemStateChanged(ItemEvent e) {
				if(e.getStateChange() == ItemEvent.SELECTED) listener.changeMeldungAnBetroffenePersonSenden(true);
			}
        });
        
        // The ButtonGroup makes the two options mutually exclusive, which is what lets each
        // listener report only its own value.
        ButtonGroup buttonGroup = new ButtonGroup();
        buttonGroup.add(keineMeldungAnBetroffenePersonSenden);
        buttonGroup.add(meldungAnBetroffenePersonSenden);
        
        // The "send" option goes in row 0, above the "don't send" option in row 2, even though it
        // was created second.
        this.add(meldungAnBetroffenePersonSenden, "0, 0");
        this.add(keineMeldungAnBetroffenePersonSenden, "0, 2");
	}

	/**
	 * The same id and args are forwarded to both buttons before the panel itself, so all three
	 * share one module-image id.
	 */
	@Override
	public void setEMPSModulAbbildId(String id, ModulabbildArgs... args) {
		meldungAnBetroffenePersonSenden.setEMPSModulAbbildId(id, args);
		keineMeldungAnBetroffenePersonSenden.setEMPSModulAbbildId(id, args);
		super.setEMPSModulAbbildId(id, args);
	}


	public void setTextFuerKeineMeldungAnBetroffenePersonSenden(String text) {
		keineMeldungAnBetroffenePersonSenden.setText(text);
	}

	public void setTextFuerMeldungAnBetroffenePersonSenden(String text) {
		meldungAnBetroffenePersonSenden.setText(text);
	}

	/**
	 * Going through setSelected changes the selection like a click would, so the item listeners
	 * above also notify the listener of the preset value.
	 */
	public void setMeldungAnBetroffenePersonSenden(boolean isSenden) {
		meldungAnBetroffenePersonSenden.setSelected(isSenden);
		keineMeldungAnBetroffenePersonSenden.setSelected(!isSenden);
	}

	/**
	 * Only the "send" button is read. The result is false whenever that button is not selected,
	 * including when neither option is selected.
	 */
	public boolean isMeldungAnBetroffenePersonSenden() {
		return meldungAnBetroffenePersonSenden.isSelected();
	}
}
