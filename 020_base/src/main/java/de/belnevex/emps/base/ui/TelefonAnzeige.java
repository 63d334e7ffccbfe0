package de.belnevex.emps.base.ui;

import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.base.ui.UIKonstanten;
import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABButton;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.cti.AnrufenAction;
import de.belnevex.emps.base.cti.CTIClient;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Telefonnummer;

/**
 * Diese Klasse stellt Elemente zur Anzeige von Telefonnummern bereit.
 */
public class TelefonAnzeige extends JMABPanel implements EMPSObjectListener,
		UIKonstanten {

	private static final long serialVersionUID = 1L;
	private final LauncherInterface launcher;
	private JxTextField fTelefon;
	private IAbstractPersistentEMPSObject object;
	private Telefonnummer telefonNummer;
	private final MeisGraphic graphic;
	private JMABButton jBAnrufen;
	private JMABPanel jPAnrufen;
	private final ModuleInterface modInterface;
	protected boolean dontFireFocusEvent;

	public TelefonAnzeige(final ModuleInterface modInterface,
			final LauncherInterface launcher) {
		super(launcher);
		this.modInterface = modInterface;
		this.launcher = launcher;
		graphic = launcher.getGraphic();
		initComponents();
		initPanel();
	}

	/**
	 * Initialisiert das Panel.
	 */
	private void initPanel() {
		// Only the false case changes anything. The call with true leaves the default border in
		// place.
		showBorder(true);
		setLayout(new JxTableLayout(new double[][] { { JxTableLayout.FILL,
				JxTableLayout.PREFERRED }, { JxTableLayout.PREFERRED } }));
		add(fTelefon, "0,0");
		// The call button is added only when CTI is active. jPAnrufen is null otherwise, so this
		// check must match the one in initComponents.
		if (CTIClient.isActive(launcher)) {
			add(jPAnrufen, "1,0");
		}
	}

	public void showBorder(boolean show) {
		if (!show) {
			setBorder(null);
		}
		
	}
	
	
	/**
	 * Overridden to toggle only editability of the number field. fillNurAnzeige sets it back to
	 * read-only whenever a number is shown.
	 */
	public void setEnabled(boolean enabled) {
		fTelefon.setEditable(enabled);
	}

	/**
	 * Diese Methode initialisiert die Komponente.
	 */
	private void initComponents() {
		fTelefon = new JxTextField(launcher, tr("Nummer"),
				launcher.getTranslator(), 20, 0);
		fTelefon.setEditable(false);

		if (CTIClient.isActive(launcher)) {
			final AnrufenAction anrufenAction = new AnrufenAction(
					modInterface.getFrame(), modInterface, launcher) {
				@Override
				public PersistentEMPSObject getPersistentEMPSObject() {
					// The call action dials for the currently observed object. It is read at call
					// time, so it follows later setObject calls.
					return (PersistentEMPSObject) object;
				};
			};
			jBAnrufen = new JMABButton(launcher, anrufenAction);
			jBAnrufen.setText(null);

			double[][] size = new double[][] {
					{ 23 },
					{ JxTableLayout.FILL,
							23 } };
			jPAnrufen = new JMABPanel(launcher);
			jPAnrufen.setLayout(new JxTableLayout(size));
			jPAnrufen.add(jBAnrufen, "0,1");
		}

	}

	/**
	 * Setzt das Object der Komponente.
	 */
	public void setObject(final IAbstractPersistentEMPSObject object) {

		// The listener on the previous number is removed before the reference is dropped, so old
		// numbers stop sending events.
		if (this.telefonNummer != null) {
			this.telefonNummer.removeEMPSObjectListener(this);
		}

		this.telefonNummer = null;

		// Resolution order: a Telefonnummer is used directly, a Person gives its default number,
		// and any other PersistentAdmileoObject gives its first number. Other types, or none at
		// all, leave the field empty.
		if (object instanceof Telefonnummer) {
			this.telefonNummer = (Telefonnummer) object;
		} else if (object instanceof Person) {
			Person person = (Person) object;
			this.telefonNummer = person.getDefaultTelefonNummer();
		} else if (object instanceof PersistentAdmileoObject) {
			PersistentAdmileoObject pao = (PersistentAdmileoObject) object;
			if (pao.getTelefonNummern().size() > 0) {
				this.telefonNummer = pao.getTelefonNummern().get(0);
			}
		}

		if (this.telefonNummer != null) {
			this.telefonNummer.addEMPSObjectListener(this);
		}

		// The listener is moved from the old object to the new one. If object is the number
		// itself, the listener is registered on it twice.
		if (this.object != null) {
			this.object.removeEMPSObjectListener(this);
		}
		this.object = object;
		if (this.object != null) {
			object.addEMPSObjectListener(this);
		}
		felderFuellen();
	}

	/**
	 * Diese Methode stellt das Panel zur Anzeige von Werten in den Feldern
	 * bereit.
	 */
	private void felderFuellen() {
		// This registers the listener again on each refill, on top of the registration in
		// setObject.
		if (telefonNummer != null) {
			telefonNummer.addEMPSObjectListener(this);
		}
		fillNurAnzeige(telefonNummer);

	}

	/**
	 * Diese Methode füllt das Panel mit Daten zur Anzeige.
	 */
	private void fillNurAnzeige(Telefonnummer nummer) {
		if (nummer != null) {

			String telefonNummerString = nummer.getTelefonKomplett();

			fTelefon.setToolTipText(telefonNummerString);
			fTelefon.setText(telefonNummerString);
			fTelefon.setEditable(false);

		} else {
			fTelefon.setText(null);
		}
	}

	/**
	 * Diese Methode stellt einen uebersetzten Text bereit.
	 */
	private String tr(String label) {
		if (label != null) {
			return launcher.getTranslator().translate(label);
		} else {
			return null;
		}

	}

	/**
	 * Triggered durch Aenderung des Wertes eines Attributes eines beobachteten
	 * Objects. Setzt die angezeigten Werte entsprechend neu.
	 */
	public void attributeChanged(IAbstractPersistentEMPSObject object,
			String attributeName, Object value) {
		// Any attribute change rebuilds the whole binding from the observed object. A change on
		// the number therefore keeps the observed object and resolves the number again.
		// felderFuellen has already run inside setObject, so the second call only refills again.
		setObject(this.object);
		felderFuellen();
	}

	/**
	 * Fuellt die Felder neu.
	 */
	public void objectCreated(IAbstractPersistentEMPSObject object) {
		felderFuellen();
	}

	/**
	 * Fuellt die Felder neu.
	 */
	public void objectDeleted(IAbstractPersistentEMPSObject object) {
		felderFuellen();
	}

	@Override
	public void setEMPSModulAbbildId(String id, ModulabbildArgs... abbildArgs) {
		fTelefon.setEMPSModulAbbildId(id, abbildArgs);
		super.setEMPSModulAbbildId(id, abbildArgs);
	}
}
