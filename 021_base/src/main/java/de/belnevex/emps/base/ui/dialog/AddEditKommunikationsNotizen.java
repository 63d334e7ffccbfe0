/*
 * Dialog for adding or editing an Aktivitaet, built on AdmileoDialog with OK/cancel buttons around
 * an AktivitaetPanel. Each public constructor first runs the private one, which sets the title,
 * panel, start time, window geometry and a disabled OK button. The public constructor then fills
 * in its own values. OK is re-enabled from document change events when all mandatory fields hold a
 * value. takeChanges then checks them again, lets the panel commit and saves the window geometry.
 */
package de.belnevex.emps.base.ui.dialog;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.IPflichtFeld;
import de.belnevex.base.ui.WindowState;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.TimeUtil;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.AktivitaetPanel;
import de.belnevex.emps.base.ui.UiUtils;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.AdmileoDialog;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.DoActionListener;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.buttonPanel.AdmileoDialogActionPanelType;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.constants.CommandActions;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Aktivitaet;
import de.belnevex.emps.server.dataModel.AktivitaetArt;
import de.belnevex.emps.server.dataModel.interfaces.KontaktInterface;

import java.awt.Window;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Properties;

import javax.swing.JOptionPane;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Dieser Dialog dient zum hinzufügen oder bearbeiten von {@link Aktivitaet}en.
 */
public class AddEditKommunikationsNotizen extends AdmileoDialog  {

	private static final long serialVersionUID = 1L;

	private final Translator dict;
	private final LauncherInterface launcher;
	private final Properties properties;

	private final AktivitaetPanel aktivitaetPanel;
	private final KontaktInterface kontakt;

	private AddEditKommunikationsNotizen(Window parent, ModuleInterface moduleInterface, LauncherInterface launcherInterface, IAbstractPersistentEMPSObject komObj) {
		super(parent, moduleInterface, launcherInterface);
		launcher = launcherInterface;
		dict = launcher.getTranslator();
		// komObj must be null or a KontaktInterface; any other type throws a ClassCastException
		// here.
		kontakt = (KontaktInterface) komObj;

		setTitle(dict.translate("Aktivität hinzufügen"));
		if (kontakt != null) {
			// With a contact, the title gets the suffix "zu" plus the object's name.
			setTitle(dict.translate("Aktivität hinzufügen"), dict.translate("zu") + " " + komObj.getName());
		}
		setIcon(launcher.getGraphic().getIconsForPerson().getFixTime());

		aktivitaetPanel = new AktivitaetPanel(launcherInterface, moduleInterface, this, true, false, kontakt);
		aktivitaetPanel.addDocumentListener(getDocumentListener()); //Abhören der Eingaben aktiviert den OK Button

		setSpaceArroundMainPanel(true);
		getMainPanel().add(aktivitaetPanel);

		setAdmileoDialogActionPanelType(AdmileoDialogActionPanelType.OK_ABBRECHEN_ACTION_PANEL);
		addDoActionListenerList(getDoActionListener());

		// When the server gives no date, no start time is preset. Otherwise it is converted to
		// minutes since midnight; for example, 14:30 gives 14*60+30 = 870.
		DateUtil date = launcher.getDataserver().getServerDate();
		if (date != null) {
			GregorianCalendar cal = new GregorianCalendar();
			cal.setTime(date);

			int stunden = cal.get(Calendar.HOUR_OF_DAY);
			int minuten = cal.get(Calendar.MINUTE);

			aktivitaetPanel.setStartZeit(new TimeUtil(stunden * 60 + minuten), date);
		}

		// The properties are keyed by this class's canonical name, so every instance shares one
		// saved window geometry.
		properties = launcherInterface.getPropertiesForModule(AddEditKommunikationsNotizen.class.getCanonicalName());

		WindowState windowState = null;
		if (properties != null) {
			windowState = WindowState.create(properties);
		}
		// Saved geometry is applied when present. Otherwise the dialog is packed and centred on
		// the parent.
		if (windowState != null)  {
			windowState.apply(this);
		}
		else {
			pack();
			setLocationRelativeTo(parent);
		}

		// OK starts disabled, so a new activity needs its mandatory fields filled first. The edit
		// constructor turns it back on.
		setEnabledByCommand(CommandActions.OK, false);
	}

	/**
	 * A fixed activity type also disables the person search. The text is passed on even when it is
	 * null.
	 */
	public AddEditKommunikationsNotizen(Window parent, ModuleInterface mod, LauncherInterface launcher, IAbstractPersistentEMPSObject komObj, AktivitaetArt komArt, String text){
		this(parent, mod, launcher, komObj);
		if (komArt != null) {
			aktivitaetPanel.setAktivititaetArtThema(komArt);
			aktivitaetPanel.enableJxSearchPerson(false);
		}

		aktivitaetPanel.setTextThema(text);
	}

	/**
	 * Only non-null values are preset, and the direction is always set to outgoing.
	 */
	public AddEditKommunikationsNotizen(Window parent, ModuleInterface mod, LauncherInterface launcher, IAbstractPersistentEMPSObject komObj, String text, String beschreibung, DateUtil start, AktivitaetArt kommArt){
		this(parent, mod, launcher, komObj);
		if (text != null) {
			aktivitaetPanel.setTextThema(text);
		}
		if (beschreibung != null) {
			aktivitaetPanel.setBeschreibungsText(beschreibung);
		}
		if (start != null) {
			aktivitaetPanel.setStartZeit(start.getTimeUtil(), start.getOnlyDate());
		}
		if (kommArt != null) {
			aktivitaetPanel.setAktivititaetArtThema(kommArt);
		}

		setRichtung(true);
	}

	/**
	 * An existing activity is already complete, so the title is switched to editing and OK is
	 * enabled straight away.
	 */
	public AddEditKommunikationsNotizen(Window parent, ModuleInterface moduleInterface, LauncherInterface launcherInterface, IAbstractPersistentEMPSObject komObj, Aktivitaet aktivitaet){
		this(parent, moduleInterface, launcherInterface, komObj);
		aktivitaetPanel.setAktivitaet(aktivitaet);

		setTitle(dict.translate("Aktivität bearbeiten"));
		if (komObj != null) {
			setTitle(dict.translate("Aktivität bearbeiten"), dict.translate("von") + " " + komObj.getName());
		}

		setEnabledByCommand(CommandActions.OK, true);
	}

	public void setRichtung(boolean ausgehend) {
		aktivitaetPanel.setRichtung(ausgehend);
	}

	/**
	 * When a mandatory field is empty, an error is shown and the dialog stays open. It also stays
	 * open, with no message here, if the panel refuses to commit. Window geometry is saved only on
	 * a successful OK, not on cancel or ESC.
	 */
	private void takeChanges() {
		if (!UiUtils.haveAllPflichtfelderAValue(rootPane)) {
			UiUtils.showMessageDialog(this, dict.translate(IPflichtFeld.PFLICHTFELDER_NICHT_GEFUELLT_TEXT.toString()), JOptionPane.ERROR_MESSAGE, dict);
			return;
		}

		boolean uebernehmeAenderungen = aktivitaetPanel.uebernehmeAenderungen();
		if (!uebernehmeAenderungen) {
			return;
		}

		WindowState.create(this).save(properties);
		dispose();
	}

	private DoActionListener getDoActionListener() {
		return new DoActionListener() {
			@Override
			public void doActionAndDispose(CommandActions commandAction) {
				switch (commandAction) {
					case OK:
						takeChanges();
						break;
					case ESC:
						dispose();
						break;
					case ABBRECHEN:
						dispose();
						break;
					// Commands other than OK, ESC and ABBRECHEN are ignored.
					default:
						break;
				}
			}
		};
	}

	private DocumentListener getDocumentListener() {
		return new DocumentListener() {
			@Override
			public void removeUpdate(DocumentEvent e) {
			}

			@Override
			public void insertUpdate(DocumentEvent e) {
			}

			// Inserts and removals leave the OK state as it is; only changedUpdate rechecks the
			// mandatory fields.
			@Override
			public void changedUpdate(DocumentEvent e) {
				setEnabledByCommand(CommandActions.OK, checkOkButton());
			}
		};
	}

	private boolean checkOkButton(){
		return UiUtils.haveAllPflichtfelderAValue(this);
	}

}
