/*
 * Builds the structure import options as a three-level column of translated checkboxes and derives
 * each box's selected and enabled state from the model. Projektstruktur is the root, and PSE,
 * Arbeitspakete, Termine and Meilensteine hang below it at a 30-pixel inset. PSE, Arbeitspakete
 * and Meilensteine each own a notes box at 60 pixels, while Projektbeschreibung stands apart at
 * the top level. The constructor registers a model-change listener, builds every box and then
 * calls modelUpdated, and each later model notification repeats that refresh. User clicks go to
 * the controller listeners attached through the add methods.
 */
package de.belnevex.emps.projectbase.pie.mspj.msimport.view.tabs;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.emps.projectbase.pie.base.AbstractModelChangeListener;
import de.belnevex.emps.projectbase.pie.mspj.msimport.controller.CheckAP;
import de.belnevex.emps.projectbase.pie.mspj.msimport.controller.CheckAPNotes;
import de.belnevex.emps.projectbase.pie.mspj.msimport.controller.CheckMeilensteine;
import de.belnevex.emps.projectbase.pie.mspj.msimport.controller.CheckMeilensteineNotes;
import de.belnevex.emps.projectbase.pie.mspj.msimport.controller.CheckPSE;
import de.belnevex.emps.projectbase.pie.mspj.msimport.controller.CheckPSENotes;
import de.belnevex.emps.projectbase.pie.mspj.msimport.controller.CheckProjektbeschreibung;
import de.belnevex.emps.projectbase.pie.mspj.msimport.controller.CheckProjektstruktur;
import de.belnevex.emps.projectbase.pie.mspj.msimport.controller.CheckTermine;
import de.belnevex.emps.projectbase.pie.mspj.msimport.model.MSPModel;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JPanel;

public class StrukturierungTab
	extends JPanel
{
	private final MSPModel				model;
	private final JCheckBox					chkProjektstruktur;
	private final JCheckBox					chkPSE;
	private final JCheckBox					chkPSENotes;
	private final JCheckBox					chkAP;
	private final JCheckBox					chkAPNotes;
	private final JCheckBox					chkTermine;
	private final JCheckBox					chkMeilensteine;
	private final JCheckBox					chkMeilensteineNotes;
	private final JCheckBox					chkProjektbeschreibung;

	public StrukturierungTab(MSPModel model, final Translator translator)
	{
		this.model = model;

		setLayout(new BorderLayout());

		this.model.addModelChangeListener( new AbstractModelChangeListener()
		{
			public void modelUpdateChanged()
			{
				modelUpdated();
			}
		} );

		JPanel checkboxen = new JPanel();
		checkboxen.setLayout(new BoxLayout(checkboxen, BoxLayout.Y_AXIS));

		//PROJEKTSTRUKTUR
		//_________________
		
		
		chkProjektstruktur = new JCheckBox(translator.translate("Projektstruktur"));
		checkboxen.add(chkProjektstruktur);

		chkPSE = new JCheckBox(translator.translate("PSE"));
		chkPSE.setBorder( BorderFactory.createEmptyBorder( 4, 30, 0, 0 ) );
		checkboxen.add(chkPSE);
		
		// Three boxes carry the same translated label; they differ only in their position under
		// PSE, Arbeitspakete or Meilensteine and in the listener class attached to each.
		chkPSENotes = new JCheckBox(translator.translate("Notizen importieren"));
		chkPSENotes.setBorder( BorderFactory.createEmptyBorder( 4, 60, 0, 0 ) );
		checkboxen.add(chkPSENotes);

		chkAP = new JCheckBox(translator.translate("Arbeitspakete"));
		chkAP.setBorder( BorderFactory.createEmptyBorder( 4, 30, 0, 0 ) );
		checkboxen.add(chkAP);
		
		chkAPNotes = new JCheckBox(translator.translate("Notizen importieren"));
		chkAPNotes.setBorder( BorderFactory.createEmptyBorder( 4, 60, 0, 0 ) );
		checkboxen.add(chkAPNotes);

		chkTermine = new JCheckBox(translator.translate("Termine"));
		chkTermine.setBorder( BorderFactory.createEmptyBorder( 4, 30, 0, 0 ) );
		checkboxen.add(chkTermine);

		chkMeilensteine = new JCheckBox(translator.translate("Meilensteine")); 
		chkMeilensteine.setBorder( BorderFactory.createEmptyBorder( 4, 30, 0, 0 ) );
		checkboxen.add(chkMeilensteine);

		chkMeilensteineNotes = new JCheckBox(translator.translate("Notizen importieren"));
		chkMeilensteineNotes.setBorder( BorderFactory.createEmptyBorder( 4, 60, 0, 0 ) );
		checkboxen.add(chkMeilensteineNotes);
		
		// No inset and no dependency in modelUpdated: this box is never disabled and only mirrors
		// its own model flag.
		chkProjektbeschreibung = new JCheckBox(translator.translate("Projektbeschreibung"));
		checkboxen.add(chkProjektbeschreibung);
		
		// Placing the column in NORTH keeps it at its preferred height at the top instead of
		// stretching it over the whole tab.
		this.add(checkboxen, BorderLayout.NORTH);
		
		modelUpdated();

	}

	/**
	 * Enabling follows the chain of ancestor flags, while selection mostly copies the box's own
	 * flag even when the box is disabled.
	 */
	public void modelUpdated()
	{
		chkProjektstruktur.setSelected(model.isChkProjektstruktur());
		chkPSE.setEnabled(model.isChkProjektstruktur());
		chkPSE.setSelected(model.isChkPSE());
		
		// Each notes box needs both the root and its direct parent to be set before it can be
		// changed.
		chkPSENotes.setEnabled(model.isChkProjektstruktur() && model.isChkPSE());
		chkPSENotes.setSelected(model.isChkPSENotes());
		
		chkAP.setEnabled(model.isChkProjektstruktur());
		// Unlike its siblings, the AP tick is also ANDed with the root. With Projektstruktur false
		// and AP true, Arbeitspakete shows unchecked and disabled, whereas PSE in the same state
		// shows checked and disabled.
		chkAP.setSelected(model.isChkProjektstruktur()&&model.isChkAP());
		
		chkAPNotes.setEnabled(model.isChkProjektstruktur() && model.isChkAP());
		chkAPNotes.setSelected(model.isChkAPNotes());
		
		// Termine also needs the model's TermineAktiv flag besides the root. With the root set but
		// that flag false, the box is disabled yet still shows the stored Termine flag.
		chkTermine.setEnabled(model.isChkProjektstruktur() && model.isChkTermineAktiv());
		chkTermine.setSelected(model.isChkTermine());
		chkMeilensteine.setEnabled(model.isChkProjektstruktur());
		chkMeilensteine.setSelected(model.isChkMeilensteine());
		
		// Example: Projektstruktur true, Meilensteine false and MeilensteineNotes true gives a
		// checked notes box that cannot be changed.
		chkMeilensteineNotes.setEnabled((model.isChkProjektstruktur() && model.isChkMeilensteine()));
		chkMeilensteineNotes.setSelected(model.isChkMeilensteineNotes());
		
		chkProjektbeschreibung.setSelected(model.isChkProjektbeschreibung());
	}

	public void addCheckProjektstruktur(CheckProjektstruktur check)
	{
		chkProjektstruktur.addActionListener(check);
	}

	public void addCheckPSE(CheckPSE check)
	{
		chkPSE.addActionListener(check);
	}

	public void addCheckPSENotes(CheckPSENotes check)
	{
		chkPSENotes.addActionListener(check);
	}
	
	public void addCheckAP(CheckAP check)
	{
		chkAP.addActionListener(check);
	}
	
	public void addCheckAPNotes(CheckAPNotes check)
	{
		chkAPNotes.addActionListener(check);
	}

	public void addCheckTermine(CheckTermine check)
	{
		chkTermine.addActionListener(check);
	}

	public void addCheckMeilensteine(CheckMeilensteine check)
	{
		chkMeilensteine.addActionListener(check);
	}
	
	public void addCheckMeilensteineNotes(CheckMeilensteineNotes check)
	{
		chkMeilensteineNotes.addActionListener(check);
	}
	
	public void addCheckProjektbeschreibung(CheckProjektbeschreibung check) {
		chkProjektbeschreibung.addActionListener(check);
	}
	
}
