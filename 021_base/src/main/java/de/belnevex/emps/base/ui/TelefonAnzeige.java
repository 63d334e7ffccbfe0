/*
 * Shows a phone number in a read-only field for a given object, with a call button next to it when
 * the CTI client is active. setObject resolves the number: it takes a Telefonnummer itself, the
 * default number of a Person, or the first number of a PersistentAdmileoObject. The panel listens
 * both to that number and to the object, and any change event fills the field again. The call
 * action asks this panel for its current object each time it runs.
 */
package de.belnevex.emps.base.ui;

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
import de.belnevex.images.ui.MeisGraphic;

public class TelefonAnzeige extends JMABPanel implements EMPSObjectListener, UIKonstanten
{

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

	public TelefonAnzeige(ModuleInterface modInterface, LauncherInterface launcher)
	{
		super(launcher);
		this.modInterface = modInterface;
		this.launcher = launcher;
		graphic = launcher.getGraphic();
		initComponents();
		initPanel();
	}

	private void initPanel()
	{
		// showBorder only changes anything when passed false, so this call leaves the border as
		// JMABPanel set it.
		showBorder(true);
		setLayout(new JxTableLayout(new double[][] {
				{ JxTableLayout.FILL, JxTableLayout.PREFERRED },
				{ JxTableLayout.PREFERRED, } }));
		add(fTelefon, "0,0");
		
		// The same CTI check in initComponents creates jPAnrufen, so both checks must agree for
		// this add to receive a built panel.
		if(CTIClient.isActive(launcher))
			add(jPAnrufen, "1,0");
	}

	public void showBorder(boolean show)
	{
		if (!show)
			setBorder(null);
	}

	@Override
	public void setEnabled(boolean enabled)
	{
		// Overrides enabling so that it only toggles editability; fillNurAnzeige sets the field
		// back to read-only whenever a number is shown.
		fTelefon.setEditable(enabled);
	}

	private void initComponents()
	{
		fTelefon = new JxTextField(launcher, tr("Nummer"), launcher.getTranslator(), 20, 0);
		fTelefon.setEditable(false);

		if (CTIClient.isActive(launcher))
		{
			AnrufenAction anrufenAction = new AnrufenAction(modInterface.getFrame(), modInterface, launcher)
			{
				
				@Override
				public PersistentEMPSObject getPersistentEMPSObject()
				{
					// The object is read when the action runs, so a later setObject changes the
					// call target without rebuilding the button.
					return (PersistentEMPSObject) TelefonAnzeige.this.object;
				}
			};
			jBAnrufen = new JMABButton(launcher, anrufenAction);
			jBAnrufen.setText(null);
			// A 23-pixel column with a filling row above a 23-pixel row puts the button at the
			// bottom of its cell.
			double[][] size = { { 23 }, { JxTableLayout.FILL, 23 } };
			jPAnrufen = new JMABPanel(launcher);
			jPAnrufen.setLayout(new JxTableLayout(size));
			jPAnrufen.add(jBAnrufen, "0,1");
		}
	}

	public void setObject(IAbstractPersistentEMPSObject object)
	{
		// The listener on the previous number is removed before the number reference is cleared.
		if(this.telefonNummer != null)
			this.telefonNummer.removeEMPSObjectListener(this);
		this.telefonNummer = null;
		
		// The checks run in this order, so a Telefonnummer is used as is; if the object matches
		// none of the types, no number is shown.
		if (object instanceof Telefonnummer)
			this.telefonNummer = (Telefonnummer) object;
		else if (object instanceof Person)
		{
			Person person = ((Person) object);
			telefonNummer = person.getDefaultTelefonNummer();
		}
		else if (object instanceof PersistentAdmileoObject)
		{
			PersistentAdmileoObject pao = ((PersistentAdmileoObject) object);
			// An admileo object without numbers leaves the number null and clears the field.
			if (pao.getTelefonNummern().size() > 0)
				telefonNummer = pao.getTelefonNummern().get(0);
		}
		
		if(telefonNummer != null)
			telefonNummer.addEMPSObjectListener(this);
		
		// The listener moves from the previous object to the new one, so events from an object no
		// longer shown do not refill the field.
		if(this.object != null)
		{
			this.object.removeEMPSObjectListener(this);
		}

		this.object = object;

		if(this.object != null)
			object.addEMPSObjectListener(this);
		
		felderFuellen();
	}

	private void felderFuellen()
	{
		if (telefonNummer != null)
			this.telefonNummer.addEMPSObjectListener(this);

		fillNurAnzeige(telefonNummer);
	}

	private void fillNurAnzeige(Telefonnummer nummer)
	{
		if (nummer != null)
		{
			String telefonNummerString = nummer.getTelefonKomplett();
			fTelefon.setToolTipText(telefonNummerString);
			fTelefon.setText(telefonNummerString);
			fTelefon.setEditable(false);
		}
		else
		{
			// Passing null clears the field text.
			fTelefon.setText(null);
		}
	}

	/**
	 * Returns null for null input instead of translating it.
	 */
	private String tr(String text)
	{
		if (text != null)
		{
			return launcher.getTranslator().translate(text);
		}
		return null;
	}

	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object obj)
	{
		// Any attribute change reloads the panel from the observed object, so a change on the
		// number keeps the object first given to setObject and resolves the number again.
		setObject(this.object);
		felderFuellen();

	}

	public void objectCreated(IAbstractPersistentEMPSObject theObject)
	{
		// Creation and deletion events refill from the number already resolved, without running
		// setObject again.
		felderFuellen();
	}

	public void objectDeleted(IAbstractPersistentEMPSObject theObject)
	{
		felderFuellen();
	}
	
    @Override
    public void setEMPSModulAbbildId(String id, ModulabbildArgs... args)
    {
        // The id goes both to the text field and to the panel itself, so each carries the same
        // module view id.
        fTelefon.setEMPSModulAbbildId(id, args);
        super.setEMPSModulAbbildId(id, args);
    }
}
