/*
 * Shows one titled check box for switching a Meldung active and passes every change of its state
 * to registered MeldungAktiviertListener objects as a boolean. Callers register through the add
 * method, push stored values in through setIsAktiv, and bind the panel and its check box to one
 * Modulabbild id through setEMPSModulAbbildId.
 */
package de.belnevex.emps.mse.gui.formulare.teil_formulare;

import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.RRMHandler;
import de.belnevex.base.util.rrm.components.JMABCheckBox;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.mse.gui.formulare.teil_formulare.listener.MeldungAktiviertListener;
import de.belnevex.emps.mse.utils.TranslatorTexteMse;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.LinkedList;

import javax.swing.BorderFactory;
import javax.swing.border.TitledBorder;

public class MeldungAktivierenCheckboxPanel extends JMABPanel {


	private static final long serialVersionUID = -7341339279112022202L;

	/**
	 * Listeners are notified in registration order; duplicates are not rejected, so a listener
	 * added twice is notified twice.
	 */
	private final LinkedList<MeldungAktiviertListener> meldungAktivierenListenerList = new LinkedList<MeldungAktiviertListener>();

	private final JMABCheckBox meldungAktivCheckBox;


	public MeldungAktivierenCheckboxPanel(RRMHandler rrmHandler)
	{
		super(rrmHandler);

		// One column filling the width and one row 23 pixels high, addressed below as cell "0,0".
		double[][] tableSpec = {
			{TableLayout.FILL},
			{23}
		};

		setLayout(new TableLayout(tableSpec));
		// The cast on the next statement relies on this border being the TitledBorder that
		// createTitledBorder returns.
		setBorder(BorderFactory.createTitledBorder(TranslatorTexteMse.MELDUNG_AKTIV(true)));
		((TitledBorder)getBorder()).setTitleFont(LauncherInterface.TITLED_BOLD_BORDER_FONT);

		meldungAktivCheckBox = new JMABCheckBox(rrmHandler, TranslatorTexteMse.MELDUNG_AKTIV(true));

		meldungAktivCheckBox.addItemListener(new ItemListener() {

			@Override
			public void itemStateChanged(ItemEvent e) {

				// Both SELECTED and DESELECTED events reach this handler, so listeners get true
				// when the box is ticked and false when it is cleared.
				boolean selected = false;

				if(e.getStateChange() == ItemEvent.SELECTED )
				{
					selected = true;
				}

				for (MeldungAktiviertListener listener : meldungAktivierenListenerList)
				{
					listener.meldungAktiviertChanged(selected);
				}
			}
		});

		add(meldungAktivCheckBox, "0,0");
	}

	@Override
	public void setEMPSModulAbbildId(String modulabbildId, ModulabbildArgs ...args){
		super.setEMPSModulAbbildId(modulabbildId,args);
		meldungAktivCheckBox.setEMPSModulAbbildId(modulabbildId,args);
	}

	public void addMeldungAktivierenChangedInternal(final MeldungAktiviertListener l) {
		meldungAktivierenListenerList.add(l);
	}

	public void removeMeldungAktivierenChangedInternal(final MeldungAktiviertListener l) {
		meldungAktivierenListenerList.remove(l);
	}


	public void setIsAktiv(boolean isAktiv) {

		// setSelected is only called when the wanted state differs from the current one.
		if(isAktiv != meldungAktivCheckBox.isSelected())
		{
			meldungAktivCheckBox.setSelected(isAktiv);
		}
	}
}
