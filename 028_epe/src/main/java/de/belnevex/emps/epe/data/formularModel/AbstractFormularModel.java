package de.belnevex.emps.epe.data.formularModel;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.epe.utils.FormularListener;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;

import java.util.LinkedList;
import java.util.List;

/**
 * Das Model besitzt ein Objekt, welches im <b>Formular</b> angezeigt wird.
 */
public abstract class AbstractFormularModel implements EMPSObjectListener{
	/**
	 * Listeners are notified in the order they were added; duplicates are kept, so a listener
	 * added twice is notified twice.
	 */
	private final List<FormularListener> formularListenerList;
	private final DataServer server;
	private final LauncherInterface launcherInterface;


	/**
	 * The data server is fetched once here, so launcherInterface must not be null and must already
	 * provide a data server.
	 */
	public AbstractFormularModel(LauncherInterface launcherInterface) {
		this.formularListenerList = new LinkedList<FormularListener>();
		this.launcherInterface = launcherInterface;
		this.server = this.launcherInterface.getDataserver();
	}

	/**
	 * Diese Liste beinhaltet alle {@link FormularListener}, welche über die
	 * Änderung des Formular Objektes informiert werden möchten.
	 *
	 * @return
	 */
	protected List<FormularListener> getFormularListenerList() {
		// The live list is returned, not a copy; subclasses iterate over it while notifying, so
		// adding or removing a listener during a notification would break that loop.
		return formularListenerList;
	}

	/**
	 * fügt den formularListener hinzu.
	 *
	 * @param formularListener
	 */
	public void addFormularListener(FormularListener formularListener) {
		getFormularListenerList().add(formularListener);
	}

	/**
	 * entfernt den formularListener.
	 *
	 * @param formularListener
	 */
	public void removeFormularListener(FormularListener formularListener) {
		// Removes only the first matching entry; a listener added twice stays registered once.
		getFormularListenerList().remove(formularListener);
	}

	public LauncherInterface getLauncherInterface() {
		return launcherInterface;
	}

	public DataServer getDataServer() {
		return server;
	}

	/**
	 * Liefert den Typ des Formulars, welcher aktuell benutzt wird.
	 *
	 * @return
	 */
	public abstract int getTyp();

	/**
	 * Liefert das Formular Objekt, welches im Formular dargestellt bzw.
	 * verändert wird.
	 *
	 * @return das Formular Objekt.
	 */
	public abstract PersistentEMPSObject getFormularObject();

	/**
	 * Setzt das Formular Objekt, welches im Formular dargestellt bzw.
	 * verändert werden soll.
	 *
	 * @param formularObject  ist das Formular Objekt.
	 * @param propertnamne  ist der Name des Attribut, welches verändert wurde. leer, wenn allgemein informiert werden soll.
	 * @param obj ist der neue Wert des Attributes. leer, wenn allgemein informiert werden soll.
	 */
	public abstract void setFormularObject(IAbstractPersistentEMPSObject formularObject, String propertnamne,  Object obj);

	/**
	 * Liefert den Namen des Formular Objektes.
	 *
	 * @return
	 */
	public abstract String getFormularObjectName();

	/**
	 * Setzt den Namen des Formular Objektes.
	 *
	 * @param formularObjectName
	 */
	public abstract void setFormularObjectName(String formularObjectName);

	/**
	 * Liefert die Beschreibung des Formular Objektes.
	 *
	 * @return
	 */
	public abstract String getFormularObjectBeschreibung();

	/**
	 * Setzt die Beschreibung des Formular Objektes.
	 *
	 * @param formularObjectBeschreibung
	 */
	public abstract void setFormularObjectBeschreibung(String formularObjectBeschreibung);

	/**
	 * Liefert ob ein Xml Export angelegt werden darf
	 *
	 * @return
	 */
	public abstract boolean isXmlExportAnlegenErlaubt();

	/**
	 * Abfrage, ob ein Xml Export gelöscht werden darf.
	 *
	 * @return
	 */
	public abstract boolean isXmlExportLoeschenErlaubt();

	/**
	 * Abfrage, ob Xml Vorlagen geholt bzw. entfernt werden dürfen.
	 *
	 * @return
	 */
	public abstract boolean isXmlVorlagenHolenEntfernenErlaubt();

	/**
	 * Abfrage, ob ein Teilbaum geöffnet werden darf.
	 *
	 * @return
	 */
	public abstract boolean isTeilBaumOeffnenErlaubt();

	/**
	 * Abfrage, ob ein Teilbaum geschlossen werden darf.
	 *
	 * @return
	 */
	public abstract boolean isTeilBaumSchliessenErlaubt();

	/**
	 * Whether the form allows the Ofe refresh action; each subclass answers for its own form type.
	 */
	public abstract boolean isOfeAktualisierenErlaubt();

	/**
	 * Text for the status bar describing the object currently shown in the form.
	 */
	public abstract String getStatusbarInfo();
}
