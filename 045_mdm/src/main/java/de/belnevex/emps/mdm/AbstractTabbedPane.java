package de.belnevex.emps.mdm;

import de.belnevex.emps.base.launcher.LauncherInterface;

import javax.swing.Timer;

/**
 * Abstrakte Klasse für ein TabellenPane, welche Messages anzeigen können.
 *
 */
public abstract class AbstractTabbedPane extends FlashingTabbedPane {
	private static final long serialVersionUID = 98804054507683815L;
	private final LauncherInterface launcher;

	/**
	 * @param l
	 * 		Launcherinterface zu dieser Instanz
	 * @param tabPlacement
	 * 		Position der Tabs
	 * @param timer
	 * 		{@link Timer} um die Tabs zu AKtuallisieren
	 * @param freezeSelectedTab
	 * 		Gibt an ob der ausgewählte Tab bleiben soll, oder nicht, also bei Änderung zum ersten Tab wechseln sollt
	 */
	public AbstractTabbedPane(LauncherInterface l, int tabPlacement, Timer timer, boolean freezeSelectedTab) {
		// The fixed 0 is passed through to FlashingTabbedPane unchanged alongside the timer and
		// freeze flag.
		super(l, tabPlacement, 0, timer, freezeSelectedTab);
		this.launcher = l;
	}

	public LauncherInterface getLauncher(){
		return this.launcher;
	}

	/**
	 * Übersetzt den übergebenen String
	 * @param string
	 * 		Zu übersetzender STring
	 * @return
	 * 		Übersetzung
	 */
	protected String translate( String string ){
		return this.launcher.getTranslator().translate(string);
	}

	/**
	 * Setzt Zugang zu einem Tab, je nach übergebener Message Quantität
	 * @param index
	 * 		Index des Tabs
	 * @param allMessageCount
	 * 		Gesamtzahl der vorhandenen Meldungen
	 */
	protected void setTabAccess( int index, int allMessageCount ){
		// A tab with no messages is disabled; any positive or negative count enables it.
		if( allMessageCount == 0 ){
			this.setEnabledAt(index, false);
		}
		else{
			this.setEnabledAt(index, true);

		}
	}

	/**
	 * Methode zum hinzufügen eines {@link MessageTableListener}. Sollte immer auf die ausgewählte Table angewendet werden. Diese
	 * Listener werden dann über Änderungen informiert. Sind mehrere Listener vorhanden sollte jeder benachrichtigt werden oder
	 * ein abgekapselter BroadCaster existieren
	 *
	 * @param listener
	 * 		Listener, welcher die Veränderung der ausgewählten Table angeboten bekommt
	 */
	public abstract void addMessageTableListener( MessageTableListener listener );

	/**
	 * Methode um den Message Listener zu entfernen
	 * @param listener
	 * 		Listener, welcher entfernt werden soll
	 */
	public abstract void removeMessageTableListener( MessageTableListener listener );

	/**
	 * Methode um über Änderungen Meldungen zu Statusänderungen/zum outdated change einer Table zu erhalten
	 * @param t
	 * 		Table, welche Upgedated wurde
	 */
	public abstract void tableChanged( AbstractMessageTable t );

	/**
	 * Methode zum löschen der Tabellenauswahl
	 */
	public abstract void clearSelection();

	/**
	 * Methode zum updaten des Tabtitels des ausgewählten Tabs
	 */
	public abstract void updateTabTitel();
}
