/*
 * One row of a day-feature list: a checkbox labelled with the translated feature name, and next to
 * it a label that shows an asterisk while the row counts as changed. The changed flag starts from
 * the constructor argument and is set to true by each change event from the checkbox. Callers read
 * it with isGeaendert and the current tick with isSelected.
 */
package de.belnevex.emps.base.ui;

import de.belnevex.adm_base.bean.ITagesMerkmal;
import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.base.ui.UIKonstanten;
import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.util.rrm.RRMHandler;

import java.awt.Dimension;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class PanelTagesmerkmaleZeile extends JPanel implements UIKonstanten {
	private final Translator dict;
	private final MeisGraphic graphic;
	
	private final JxCheckBox checkBox;
	
	private final JLabel labelGeaendert;
	private boolean geaendert;
	
	private final boolean editierbar;
	private final boolean select;
	
	private final ITagesMerkmal tagesMerkmal; 

	/**
	 * The checkbox caption is the feature name passed through the translator, so the name serves
	 * as a translation key. The layout gives the checkbox its preferred width and lets the label
	 * fill the rest of a single 23-pixel row.
	 */
	public PanelTagesmerkmaleZeile(final Aussendienstzeitbuchungen aussendienstzeitbuchungen, ITagesMerkmal tagesMerkmal, Translator tra, MeisGraphic gra, RRMHandler rrmHandler, boolean geaendert, boolean editierbar, boolean select) {
		this.tagesMerkmal = tagesMerkmal;
		this.graphic = gra;
		this.dict = tra;
		this.geaendert = geaendert;
		this.editierbar = editierbar;
		this.select = select;
		
		checkBox = new JxCheckBox(rrmHandler, dict.translate(tagesMerkmal.getName()), dict);
		checkBox.addChangeListener(new JxCheckBox.ChangeListener() {
			@Override
			public void change(Boolean value) {
				PanelTagesmerkmaleZeile.this.setGeaendert(true);
			}
		});
		// Set after the listener is added; setValue fires no change listener, so a preselected
		// row is not marked here. The constructor's setGeaendert call then sets the passed flag.
		checkBox.setValue(select);
		
		labelGeaendert = new JLabel();
		labelGeaendert.setPreferredSize(new Dimension(60, 23));
		labelGeaendert.setSize(60, 23);
		labelGeaendert.setHorizontalAlignment(SwingConstants.CENTER);
		setGeaendert(geaendert);
		
		double[][] sizes = new double[][]{
				{JxTableLayout.PREFERRED, JxTableLayout.FILL},
				{23.0}
				};
		this.setLayout(new JxTableLayout(sizes));
		this.add(checkBox, "0,0");
		this.add(labelGeaendert, "1,0");
	}

	/**
	 * Keeps the flag and the asterisk in step; passing false resets a row to unchanged and clears
	 * the label text.
	 */
	public void setGeaendert(boolean geaendert) {
		this.geaendert = geaendert;
		if (geaendert)
			labelGeaendert.setText("*");
		else
			labelGeaendert.setText(null);
	}

	public boolean isGeaendert() {
		return geaendert;
	}
	
	/**
	 * Reads the checkbox's current value, so it reflects later clicks rather than the select
	 * argument given at construction.
	 */
	public boolean isSelected() {
		return checkBox.getValue();
	}
	
	public ITagesMerkmal getTagesMerkmal() {
		return tagesMerkmal;
	}
}
