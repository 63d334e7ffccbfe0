/*
 * Lets the user choose, for each of three views (TabellarischeDarstellung,
 * AutomatisierteProjektierung, Verwendungsanalyse), whether it is shown in a Dialog, in a
 * Registerkarte, or both, and keeps each choice as a "true"/"false" string in the module's
 * Properties. The constructor stacks six lazily created check boxes in pairs and loads their state
 * from those properties. Each box's item listener then writes every later change back under its
 * own key. Within a pair, unticking one box ticks the other, so unticking never leaves a pair with
 * both boxes cleared.
 */
package de.belnevex.emps.base.ui.paam.dialogOderRegisterkarte;

import de.belnevex.base.util.rrm.components.JMABCheckBox;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTextePaam;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Properties;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;

public class DialogOderRegisterkartePanel extends JMABPanel {
	/**
	 * Property keys, one per check box, under which each pair's state is read at construction and
	 * written on every change.
	 */
	public static final String TABELLARISCHE_DARSTELLUNG_IN_DIALOG = "tabellarischeDarstellungInDialog";
	public static final String TABELLARISCHE_DARSTELLUNG_IN_REGISTERKARTE = "tabellarischeDarstellungInRegisterkarte";

	public static final String AUTOMATISIERTE_PROJEKTIERUNG_IN_DIALOG = "automatisierteProjektierungInDialog";
	public static final String AUTOMATISIERTE_PROJEKTIERUNG_IN_REGISTERKARTE = "automatisierteProjektierungInRegisterkarte";

	public static final String VERWENDUNGSANALYSE_IN_DIALOG = "verwendungsanalyseInDialog";
	public static final String VERWENDUNGSANALYSE_IN_REGISTERKARTE = "verwendungsanalyseInRegisterkarte";

	private static final long serialVersionUID = 1L;

	/**
	 * Needed by every lazily built check box, so it is kept beyond the constructor.
	 */
	private final LauncherInterface launcherInterface;

	/**
	 * Module settings fetched once by module name; the listeners write straight into this object,
	 * and nothing in this class saves it.
	 */
	private final Properties propertiesForModule;

	/**
	 * Built on first use by their getters, so a listener can reach its partner box whichever of
	 * the two exists first.
	 */
	private JMABCheckBox tabellarischeDarstellungInDialog;
	private JMABCheckBox tabellarischeDarstellungInRegisterkarte;

	private JMABCheckBox automatisierteProjektierungInDialog;
	private JMABCheckBox automatisierteProjektierungInRegisterkarte;

	private JMABCheckBox verwendungsanalyseInDialog;
	private JMABCheckBox verwendungsanalyseInRegisterkarte;

	public DialogOderRegisterkartePanel(final ModuleInterface moduleInterface, final LauncherInterface launcherInterface) {
		super(launcherInterface);

		this.launcherInterface = launcherInterface;
		this.propertiesForModule = launcherInterface.getPropertiesForModule(moduleInterface.getModuleName());

		setBorder(BorderFactory.createTitledBorder(TranslatorTextePaam.DIALOG_UND7ODER_REGISTERKARTE(true)));

		// PAGE_AXIS stacks the boxes top to bottom in the order they are added, giving the three
		// Dialog/Registerkarte pairs.
		BoxLayout boxLayout = new BoxLayout(this, BoxLayout.PAGE_AXIS);
		setLayout(boxLayout);
		add(getTabellarischeDarstellungInDialog());
		add(getTabellarischeDarstellungInRegisterkarte());

		add(getAutomatisierteProjektierungInDialog());
		add(getAutomatisierteProjektierungInRegisterkarte());

		add(getVerwendungsanalyseInDialog());
		add(getVerwendungsanalyseInRegisterkarte());

		// The listeners are already attached, so if one of these calls changes a box's state it
		// also writes the key back and may tick the partner. A missing key falls back to Dialog on
		// and Registerkarte off; Boolean.parseBoolean gives true only for a case-insensitive
		// "true", so a stored "yes" reads as false.
		getTabellarischeDarstellungInDialog().setSelected(Boolean.parseBoolean(propertiesForModule.getProperty(TABELLARISCHE_DARSTELLUNG_IN_DIALOG, "true")));
		getTabellarischeDarstellungInRegisterkarte().setSelected(Boolean.parseBoolean(propertiesForModule.getProperty(TABELLARISCHE_DARSTELLUNG_IN_REGISTERKARTE, "false")));

		getAutomatisierteProjektierungInDialog().setSelected(Boolean.parseBoolean(propertiesForModule.getProperty(AUTOMATISIERTE_PROJEKTIERUNG_IN_DIALOG, "true")));
		getAutomatisierteProjektierungInRegisterkarte().setSelected(Boolean.parseBoolean(propertiesForModule.getProperty(AUTOMATISIERTE_PROJEKTIERUNG_IN_REGISTERKARTE, "false")));

		getVerwendungsanalyseInDialog().setSelected(Boolean.parseBoolean(propertiesForModule.getProperty(VERWENDUNGSANALYSE_IN_DIALOG, "true")));
		getVerwendungsanalyseInRegisterkarte().setSelected(Boolean.parseBoolean(propertiesForModule.getProperty(VERWENDUNGSANALYSE_IN_REGISTERKARTE, "false")));
	}

	private JMABCheckBox getTabellarischeDarstellungInDialog() {
		if (tabellarischeDarstellungInDialog == null) {
			tabellarischeDarstellungInDialog = new JMABCheckBox(launcherInterface, TranslatorTextePaam
			        .XXX_MITTELS_DIALOG_ANZEIGEN(true, TranslatorTextePaam.TABELLARISCHE_DARSTELLUNG(true)));

			tabellarischeDarstellungInDialog.addItemListener(new ItemListener() {
				@Override
				public void itemStateChanged(ItemEvent e) {
					// Only SELECTED stores "true"; every other state change stores "false" and
					// applies the pairing rule below.
					if (e.getStateChange() == ItemEvent.SELECTED) {
						propertiesForModule.setProperty(TABELLARISCHE_DARSTELLUNG_IN_DIALOG, "true");
					}
					else {
						propertiesForModule.setProperty(TABELLARISCHE_DARSTELLUNG_IN_DIALOG, "false");

						// Unticking the Dialog box ticks the Registerkarte box, whose SELECTED
						// branch stores "true" for its own key and touches nothing else, so the
						// two listeners cannot call each other in a loop.
						getTabellarischeDarstellungInRegisterkarte().setSelected(true);
					}
				}
			});
		}

		return tabellarischeDarstellungInDialog;
	}

	private JMABCheckBox getTabellarischeDarstellungInRegisterkarte() {
		if (tabellarischeDarstellungInRegisterkarte == null) {
			tabellarischeDarstellungInRegisterkarte = new JMABCheckBox(launcherInterface, TranslatorTextePaam
			        .XXX_MITTELS_REGISTERKARTE_ANZEIGEN(true, TranslatorTextePaam.TABELLARISCHE_DARSTELLUNG(true)));

			tabellarischeDarstellungInRegisterkarte.addItemListener(new ItemListener() {
				@Override
				public void itemStateChanged(ItemEvent e) {
					if (e.getStateChange() == ItemEvent.SELECTED) {
						propertiesForModule.setProperty(TABELLARISCHE_DARSTELLUNG_IN_REGISTERKARTE, "true");
					}
					else {
						propertiesForModule.setProperty(TABELLARISCHE_DARSTELLUNG_IN_REGISTERKARTE, "false");

						// Example: the user unticks Registerkarte while Dialog is already ticked;
						// the key becomes "false", and setSelected(true) on an already ticked box
						// changes nothing, so no further event follows.
						getTabellarischeDarstellungInDialog().setSelected(true);
					}
				}
			});

		}

		return tabellarischeDarstellungInRegisterkarte;
	}

	private JMABCheckBox getAutomatisierteProjektierungInDialog() {
		if (automatisierteProjektierungInDialog == null) {
			automatisierteProjektierungInDialog = new JMABCheckBox(launcherInterface, TranslatorTextePaam
			        .XXX_MITTELS_DIALOG_ANZEIGEN(true, TranslatorTextePaam.AUTOMATISIERTE_PROJEKTIERUNG(true)));

			automatisierteProjektierungInDialog.addItemListener(new ItemListener() {
				@Override
				public void itemStateChanged(ItemEvent e) {
					if (e.getStateChange() == ItemEvent.SELECTED) {
						propertiesForModule.setProperty(AUTOMATISIERTE_PROJEKTIERUNG_IN_DIALOG, "true");
					}
					else {
						propertiesForModule.setProperty(AUTOMATISIERTE_PROJEKTIERUNG_IN_DIALOG, "false");

						// Same pairing rule as for TabellarischeDarstellung, applied to
						// AutomatisierteProjektierung.
						getAutomatisierteProjektierungInRegisterkarte().setSelected(true);
					}
				}
			});
		}

		return automatisierteProjektierungInDialog;
	}

	private JMABCheckBox getAutomatisierteProjektierungInRegisterkarte() {
		if (automatisierteProjektierungInRegisterkarte == null) {
			automatisierteProjektierungInRegisterkarte = new JMABCheckBox(launcherInterface, TranslatorTextePaam
			        .XXX_MITTELS_REGISTERKARTE_ANZEIGEN(true, TranslatorTextePaam.AUTOMATISIERTE_PROJEKTIERUNG(true)));

			automatisierteProjektierungInRegisterkarte.addItemListener(new ItemListener() {
				@Override
				public void itemStateChanged(ItemEvent e) {
					if (e.getStateChange() == ItemEvent.SELECTED) {
						propertiesForModule.setProperty(AUTOMATISIERTE_PROJEKTIERUNG_IN_REGISTERKARTE, "true");
					}
					else {
						propertiesForModule.setProperty(AUTOMATISIERTE_PROJEKTIERUNG_IN_REGISTERKARTE, "false");

						// Mirror of the rule above: clearing the Registerkarte box forces its
						// Dialog partner on.
						getAutomatisierteProjektierungInDialog().setSelected(true);
					}
				}
			});
		}

		return automatisierteProjektierungInRegisterkarte;
	}

	private JMABCheckBox getVerwendungsanalyseInDialog() {
		if (verwendungsanalyseInDialog == null) {
			verwendungsanalyseInDialog = new JMABCheckBox(launcherInterface, TranslatorTextePaam
			        .XXX_MITTELS_DIALOG_ANZEIGEN(true, TranslatorTextePaam.VERWENDUNGSANALYSE(true)));

			verwendungsanalyseInDialog.addItemListener(new ItemListener() {
				@Override
				public void itemStateChanged(ItemEvent e) {
					if (e.getStateChange() == ItemEvent.SELECTED) {
						propertiesForModule.setProperty(VERWENDUNGSANALYSE_IN_DIALOG, "true");
					}
					else {
						propertiesForModule.setProperty(VERWENDUNGSANALYSE_IN_DIALOG, "false");

						// Same pairing rule, applied to Verwendungsanalyse.
						getVerwendungsanalyseInRegisterkarte().setSelected(true);
					}
				}
			});

		}

		return verwendungsanalyseInDialog;
	}

	private JMABCheckBox getVerwendungsanalyseInRegisterkarte() {
		if (verwendungsanalyseInRegisterkarte == null) {
			verwendungsanalyseInRegisterkarte = new JMABCheckBox(launcherInterface, TranslatorTextePaam
			        .XXX_MITTELS_REGISTERKARTE_ANZEIGEN(true, TranslatorTextePaam.VERWENDUNGSANALYSE(true)));

			verwendungsanalyseInRegisterkarte.addItemListener(new ItemListener() {
				@Override
				public void itemStateChanged(ItemEvent e) {
					if (e.getStateChange() == ItemEvent.SELECTED) {
						propertiesForModule.setProperty(VERWENDUNGSANALYSE_IN_REGISTERKARTE, "true");
					}
					else {
						propertiesForModule.setProperty(VERWENDUNGSANALYSE_IN_REGISTERKARTE, "false");

						// Clearing this box forces its Dialog partner on, mirroring the rule
						// above.
						getVerwendungsanalyseInDialog().setSelected(true);
					}
				}
			});
		}

		return verwendungsanalyseInRegisterkarte;
	}

	// Überschriebene Methoden
	@Override
	public void setEnabled(boolean enabled) {
		// Each box is switched explicitly before the panel itself, because Swing's setEnabled on a
		// container does not change the enabled state of its children.
		getTabellarischeDarstellungInDialog().setEnabled(enabled);
		getTabellarischeDarstellungInRegisterkarte().setEnabled(enabled);
		getAutomatisierteProjektierungInDialog().setEnabled(enabled);
		getAutomatisierteProjektierungInRegisterkarte().setEnabled(enabled);
		getVerwendungsanalyseInDialog().setEnabled(enabled);
		getVerwendungsanalyseInRegisterkarte().setEnabled(enabled);
		super.setEnabled(enabled);
	}
}
