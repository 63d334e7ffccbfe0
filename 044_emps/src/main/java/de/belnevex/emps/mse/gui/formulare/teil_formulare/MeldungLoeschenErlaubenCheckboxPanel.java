/*
 * Shows one titled check box that says whether deleting Meldungen is allowed and passes every
 * change of its state to registered MeldungLoeschenErlaubenListener objects as a boolean.
 * Listeners are added and removed through the two Internal methods, stored values are pushed in
 * through setIsMeldungLoeschenErlaubt, and setEMPSModulAbbildId binds the panel and its check box
 * to one Modulabbild id.
 */
package de.belnevex.emps.mse.gui.formulare.teil_formulare;

import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.RRMHandler;
import de.belnevex.base.util.rrm.components.JMABCheckBox;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.mse.gui.formulare.teil_formulare.listener.MeldungLoeschenErlaubenListener;
import de.belnevex.emps.mse.utils.TranslatorTexteMse;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.LinkedList;

import javax.swing.BorderFactory;
import javax.swing.border.TitledBorder;

public class MeldungLoeschenErlaubenCheckboxPanel extends JMABPanel {


	private static final long serialVersionUID = 5432755848383445111L;

	/**
	 * Notified in registration order; duplicates are kept, and removal drops only the first
	 * matching entry.
	 */
	private final LinkedList<MeldungLoeschenErlaubenListener> meldungLoeschenErlaubenListenerList = new LinkedList<>();

	private final JMABCheckBox meldungLoeschenErlaubenCheckBox;


	public MeldungLoeschenErlaubenCheckboxPanel(RRMHandler rrmHandler)
	{
		super(rrmHandler);

		double[][] tableSpec = {
			{TableLayout.FILL},
			{23}
		};

		setLayout(new TableLayout(tableSpec));
		// The border uses the general deletion text while the check box below carries the allowed
		// text; the next statement's cast relies on this border being a TitledBorder.
		setBorder(BorderFactory.createTitledBorder(TranslatorTexteMse.MELDUNGEN_LOESCHEN(true)));
		((TitledBorder)getBorder()).setTitleFont(LauncherInterface.TITLED_BOLD_BORDER_FONT);

		meldungLoeschenErlaubenCheckBox = new JMABCheckBox(rrmHandler, TranslatorTexteMse.MELDUNGEN_LOESCHEN_ERLAUBT(true));

		meldungLoeschenErlaubenCheckBox.addItemListener(new ItemListener() {

			@Override
			public void itemStateChanged(ItemEvent e) {

				// Ticking yields true and clearing yields false; both event kinds reach the
				// listeners.
				boolean selected = false;

				if(e.getStateChange() == ItemEvent.SELECTED )
				{
					selected = true;
				}

				for (MeldungLoeschenErlaubenListener listener : meldungLoeschenErlaubenListenerList)
				{
					listener.meldungLoeschenErlaubenChanged(selected);
				}
			}
		});

		add(meldungLoeschenErlaubenCheckBox, "0,0");
	}

	@Override
	public void setEMPSModulAbbildId(String modulabbildId, ModulabbildArgs... args){
		super.setEMPSModulAbbildId(modulabbildId,args);
		meldungLoeschenErlaubenCheckBox.setEMPSModulAbbildId(modulabbildId,args);
	}

	public void addMeldungLoeschenErlaubenChangedInternal(final MeldungLoeschenErlaubenListener l) {
		meldungLoeschenErlaubenListenerList.add(l);
	}

	public void removeMeldungLoeschenErlaubenChangedInternal(final MeldungLoeschenErlaubenListener l) {
		meldungLoeschenErlaubenListenerList.remove(l);
	}


	public void setIsMeldungLoeschenErlaubt(boolean isMeldungLoeschenErlaubt) {

		// The check box is only set when its state differs from the requested one.
		if(isMeldungLoeschenErlaubt != meldungLoeschenErlaubenCheckBox.isSelected())
		{
			meldungLoeschenErlaubenCheckBox.setSelected(isMeldungLoeschenErlaubt);
		}
	}
}
