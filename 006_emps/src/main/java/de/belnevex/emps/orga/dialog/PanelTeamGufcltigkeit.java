/*
 * Lets a user enter a validity period as a mandatory start date and an optional end date, laid out
 * in one row. The "offen" checkbox starts checked, which keeps the end field disabled; unchecking
 * it turns the end field on and makes it mandatory. Callers read the dates through the getters and
 * use isGueltigBisOffen to tell an open period from one with a set end date.
 */
package de.belnevex.emps.orga.dialog;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.JxCheckBoxPanel;
import de.belnevex.emps.base.ui.JxPanelSingleDate;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;

public class PanelTeamGufcltigkeit extends JMABPanel{
	private final Translator dict;
	private final JxPanelSingleDate jxGueltigVon;
	private final JxPanelSingleDate jxGueltigBis;
	private final JxCheckBoxPanel jCBGueltigBis;

	public PanelTeamGufcltigkeit(LauncherInterface launcher, boolean bordered) {
		super(launcher);
		this.dict = launcher.getTranslator();

		double s = 3;
		// The two date fields share the width left over after the checkbox column takes its
		// preferred size, half each.
		double[][] size = {{0.5, 0.5 , JxTableLayout.PREFERRED}, // Columns
		{JxTableLayout.PREFERRED}};
		setLayout(new JxTableLayout(size));
		if(bordered){
			setBorder(BorderFactory.createTitledBorder(dict.translate("Gültigkeit von/bis")));
		}

		jxGueltigVon = new JxPanelSingleDate("Gültigkeit von", launcher);
		getJxGueltigVon().setIsPflichtFeld(true);

		jxGueltigBis = new JxPanelSingleDate("Gültigkeit bis", launcher);
		getJxGueltigBis().setEnabled(false);

		jCBGueltigBis = new JxCheckBoxPanel(launcher, this.dict.translate("offen"), this.dict, true, false);
		jCBGueltigBis.setValue(true);
		jCBGueltigBis.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Every toggle clears the end date. A date typed before checking "offen" again is
				// not kept, and the field is left empty and optional.
				getJxGueltigBis().setEnabled(!jCBGueltigBis.getValue());
				getJxGueltigBis().setIsPflichtFeld(!jCBGueltigBis.getValue());
				getJxGueltigBis().setDate(null);
			}
		});

		add(getJxGueltigVon(), 		"0,0");
		add(getJxGueltigBis(), 		"1,0");
		add(jCBGueltigBis, 			"2,0");
	}

	/**
	 * Returns whatever the end field holds, even while "offen" is checked, so combine it with
	 * isGueltigBisOffen.
	 */
	public DateUtil getGueltigBis() {
		return getJxGueltigBis().getDate();
	}

	public DateUtil getGueltigVon() {
		return getJxGueltigVon().getDate();
	}

	public boolean isGueltigBisOffen(){
		return jCBGueltigBis.getValue();
	}

	public JxPanelSingleDate getJxGueltigVon() {
		return jxGueltigVon;
	}

	public JxPanelSingleDate getJxGueltigBis() {
		return jxGueltigBis;
	}

	public JxPanelSingleDate getGueltigVonFeld() {
		return jxGueltigVon;
	}

}
