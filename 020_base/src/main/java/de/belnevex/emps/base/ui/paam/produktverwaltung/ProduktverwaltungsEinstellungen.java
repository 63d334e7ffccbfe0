package de.belnevex.emps.base.ui.paam.produktverwaltung;

import de.belnevex.base.ui.border.CaptionBorder;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.comboboxUtils.ComboboxActionListenerCreator;
import de.belnevex.base.util.comboboxUtils.ComboboxActionListenerCreatorInterface;
import de.belnevex.base.util.rrm.components.JMABComboBox;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.MultiLineToolTipUI;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTextePaam;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamElementTyp;

import java.awt.Window;
import java.awt.event.ActionListener;
import java.util.List;
import java.util.Properties;

import javax.swing.BorderFactory;

/**
 * Panel, das bei den Modul-Einstellungen der Produktverwaltung genutzt wird.
 * Ueber dieses Panel kann man:
 * <ul>
 * 	<li>Die anzuzeigende Produktgruppe auswaehlen.</li>
 * 	<li>Den Standard-Typ auswaehlen, bei dem als Ober-Element ein Systemelement/System-
 * 		kategorieelement angelegt werden soll.</li>
 * 	<li>Den Standard-Typ auswaehlen, bei dem als Ober-Element ein Anlagenelement/Anlagen-
 * 		kategorieelement angelegt werden soll.</li>
 * </ul>
 */
public class ProduktverwaltungsEinstellungen extends JMABPanel implements ComboboxActionListenerCreatorInterface {

	private static final long serialVersionUID = 1L;
	public static final String PRODUKTVERWALTUNGS_EINSTELLUNGEN="PRODUKTVERWALTUNGS_EINSTELLUNGEN";
	//Konstanten, welche als KEYS für die Properties verwendet werden, mit deren Hilfe gespeichert wird
	//welches Produkt, welches Anlagenelement und welches Systemelement in der Produktverwaltung angezeigt wird
	public static final String PRODUKTGRUPPE = "PRODUKTGRUPPE";
	/**
	 * Key for the default type of system and system category elements; it also serves as the type
	 * passed to setObjectOfSelection.
	 */
	public static final String SYSTEM="SYSTEM";
	/**
	 * Key for the default type of plant and plant category elements, used the same way as SYSTEM.
	 */
	public static final String ANLAGE="ANLAGE";
	
	private final Window parentWindow;
	private final LauncherInterface launcherInterface;
	private final ModuleInterface moduleInterface;
	private final Properties propertiesForModule;

	private JMABComboBox produktgruppenCombobox;
	private ActionListener produktgruppenComboboxActionInterface;
	private JMABComboBox systemCombobox;
	private ActionListener systemComboboxActionInterface;
	private JMABComboBox anlagenCombobox;
	private ActionListener anlagenComboboxActionInterface;
	
	public ProduktverwaltungsEinstellungen(final Window parentWindow, final LauncherInterface launcherInterface, final ModuleInterface moduleInterface) {
		super(launcherInterface);
		this.parentWindow = parentWindow;
		this.launcherInterface=launcherInterface;
		this.moduleInterface=moduleInterface;
		// All three selections are written straight into this Properties object on every change,
		// with no separate save step in this class.
		this.propertiesForModule=launcherInterface.getPropertiesForModule(PRODUKTVERWALTUNGS_EINSTELLUNGEN);

		this.setBorder(BorderFactory.createTitledBorder(TranslatorTextePaam.AUSWAHL_DES_STANDARD_TYPS(true)));
		this.setToolTipText(MultiLineToolTipUI.getToolTipText(TranslatorTextePaam.AUSWAHL_DES_STANDARD_TYPS(true), TranslatorTextePaam.AUSWAHL_DES_STANDARD_TYPS_BESCHREIBUNG(true)));

		// One full-width column with three rows of 37 pixels, one row for each combobox in the
		// order product group, system, plant.
		final double layout[][] = {
				{TableLayout.FILL},
				{37, 37, 37}
		};
		final TableLayout tableLayout = new TableLayout(layout);
		tableLayout.setHGap(3);
		tableLayout.setVGap(3);
		this.setLayout(tableLayout);

		// Each getter builds its combobox, fills it and attaches the listener, so the boxes are
		// ready to use as soon as they are added.
		this.add(this.getProduktgruppenCombobox(), "0,0");
		this.add(this.getSystemCombobox(), "0,1");
		this.add(this.getAnlageCombobox(), "0,2");

	}

	public Window getParentWindow() {
		return parentWindow;
	}

	public LauncherInterface getLauncherInterface() {
		return launcherInterface;
	}

	public ModuleInterface getModuleInterface() {
		return moduleInterface;
	}

	private Properties getPropertiesForModule() {
		return propertiesForModule;
	}
	
	/**
	 * Diese Methodet erzeugt die Combobox, bei der man das Produkt auswaehlen kann, welches in der Produktverwaltung
	 * als Root-Element angezeigt  werden soll.
	 */
	private JMABComboBox getProduktgruppenCombobox() {
		// Lazy creation: the combobox is built and its listener attached once, and the listener
		// getter refills this same instance.
		if (produktgruppenCombobox == null) {
			produktgruppenCombobox = ComboboxActionListenerCreator.getInstance().createCombobox(getLauncherInterface());
			produktgruppenCombobox.setBorder(BorderFactory.createCompoundBorder(
					new CaptionBorder(TranslatorTextePaam.PRODUKTGRUPPE(getLauncherInterface())), produktgruppenCombobox.getBorder()));
			produktgruppenCombobox.addActionListener(getProduktgruppenComboboxActionInterface());
		}
		return produktgruppenCombobox;
	}

	/**
	 * ActionListener, welcher an {@link #getProduktgruppenCombobox()} haengt, Aendert man die Auswahl den den Comboebox,
	 * dann wird diese Auswahl in den Properties fuer das Modul (Produktverwaltung) gespeichert und wird somit beim naechsten
	 * Start der Produktverwaltung <b>sofort</b> im Root-Element der Produktverwaltung uebernommen.
	 */
	private ActionListener getProduktgruppenComboboxActionInterface() {
		if (produktgruppenComboboxActionInterface == null) {
			// The listener must exist before refillCombobox is called, because it is handed over
			// there, presumably so the refill can detach and reattach it without firing a save.
			produktgruppenComboboxActionInterface = ComboboxActionListenerCreator.getInstance().createComboboxActionListener(this, PRODUKTGRUPPE);

			// Only the element types assignable below a product group are offered; the three
			// boolean flags differ from the system and plant lists, which pass true as the second
			// one.
			final List<PaamElementTyp> list = this.getLauncherInterface()
					.getDataserver().getPaamManagement().getAllZuordbarePaamElementTypen(PaamElementTyp.PRODUKTGRUPPE, false, false, false);

			// getProduktgruppenCombobox is reentered here while the combobox field is already set,
			// so it returns the half-built box instead of recursing; the listener is added only
			// after this method returns.
			ComboboxActionListenerCreator.getInstance().refillCombobox(this, PRODUKTGRUPPE, list, getProduktgruppenCombobox(), produktgruppenComboboxActionInterface, true, true);
		}
		return produktgruppenComboboxActionInterface;
	}

	/**
	 * Erzeugt die Combobox, bei der man {@link PaamElementTyp Typen} von Systemen/Systemkategorien auswaehlen kann.
	 */
	private JMABComboBox getSystemCombobox() {
		if (systemCombobox == null) {
			systemCombobox = ComboboxActionListenerCreator.getInstance().createCombobox(getLauncherInterface());
			systemCombobox.setBorder(BorderFactory.createCompoundBorder(
					new CaptionBorder(TranslatorTextePaam.SYSTEM(getLauncherInterface()) + "/" + TranslatorTextePaam.SYSTEM_KATEGORIE(true, getLauncherInterface())), systemCombobox.getBorder()));
			systemCombobox.addActionListener(getSystemComboboxActionInterface());
		}
		return systemCombobox;
	}

	/**
	 * ActionListener, welcher an {@link #getSystemCombobox()} haengt. Aendert man die Auswahl des Standard-Typen in diesem Combobox, wird
	 * diese Auswahl gespeichert.
	 */
	private ActionListener getSystemComboboxActionInterface() {
		if (systemComboboxActionInterface == null) {
			systemComboboxActionInterface = ComboboxActionListenerCreator.getInstance().createComboboxActionListener(this, SYSTEM);

			final List<PaamElementTyp> list = this.getLauncherInterface()
					.getDataserver().getPaamManagement().getAllZuordbarePaamElementTypen(PaamElementTyp.SYSTEM, false, true, false);

			ComboboxActionListenerCreator.getInstance().refillCombobox(this, SYSTEM, list, getSystemCombobox(), systemComboboxActionInterface, true, true);
		}
		return systemComboboxActionInterface;
	}

	/**
	 * Diese Methode erzeugt den Combo, bei dem man auswaehlen kann, welcher {@link PaamElementTyp Typ} von Anlagenelement fuer
	 * das Erzeugen von Kind-Elementen des Anlagen-Root-Elements genutzt werden soll. (Analog zur Systemelement-Eigenschaft bei den Systemelementen.)
	 */
	private JMABComboBox getAnlageCombobox() {
		if (anlagenCombobox == null) {
			anlagenCombobox = ComboboxActionListenerCreator.getInstance().createCombobox(getLauncherInterface());
			anlagenCombobox.setBorder(BorderFactory.createCompoundBorder(
					new CaptionBorder(TranslatorTextePaam.ANLAGE(true) + "/" + TranslatorTextePaam.ANLAGEN_KATEGORIE(true)), anlagenCombobox.getBorder()));
			anlagenCombobox.addActionListener(getAnlageComboboxActionInterface());
		}
		return anlagenCombobox;
	}

	/**
	 * ActionListener, welcher an den Combo haengt, bei dem man den Standard-Typ eines Anlagen-Elements auswaehlen kann. Dieser ActionListener
	 * sorg dafuer, dass diese Auswahl sofort gespeichert wird und bei der naechsten Anzeige der Produktverwaltung direkt uebernommen wird.
	 * 
	 * @see #getAnlageCombobox()
	 * @see #getSystemComboboxActionInterface()
	 */
	private ActionListener getAnlageComboboxActionInterface() {
		if (anlagenComboboxActionInterface == null) {
			anlagenComboboxActionInterface = ComboboxActionListenerCreator.getInstance().createComboboxActionListener(this, ANLAGE);

			final List<PaamElementTyp> list = this.getLauncherInterface()
					.getDataserver().getPaamManagement().getAllZuordbarePaamElementTypen(PaamElementTyp.ANLAGE, false, true, false);

			ComboboxActionListenerCreator.getInstance().refillCombobox(this, ANLAGE, list, getAnlageCombobox(), anlagenComboboxActionInterface, true, true);
		}
		return anlagenComboboxActionInterface;
	}

	@Override
	public void setObjectOfSelection(Object type, Object object) {
		// Starts empty so that a null or non-PaamElementTyp selection overwrites the stored key
		// with "" instead of leaving the previous type in place.
		String value="";
		if (object instanceof PaamElementTyp) {
			final PaamElementTyp paamElementTyp = (PaamElementTyp) object;
			// Stores the enum constant name, which getObjectForSelection turns back into the type
			// through PaamElementTyp.valueOf; renaming a constant breaks already saved properties.
			value = paamElementTyp.name();
		}

		// The type argument is the key string passed to createComboboxActionListener, so it
		// doubles as the property key; an unknown key is ignored.
		if (PRODUKTGRUPPE.equals(type)) {
			this.getPropertiesForModule().setProperty(PRODUKTGRUPPE, value);
		}
		else if (SYSTEM.equals(type)) {
			this.getPropertiesForModule().setProperty(SYSTEM, value);
		}
		else if (ANLAGE.equals(type)) {
			this.getPropertiesForModule().setProperty(ANLAGE, value);
		}
	}

	
	@Override
	public Object getObjectForSelection(Object type) {
		// Stays null for an unknown key, so such a combobox gets no preselection.
		String property = null;
		if (PRODUKTGRUPPE.equals(type)) {
			property = this.getPropertiesForModule().getProperty(PRODUKTGRUPPE);
		}
		else if (SYSTEM.equals(type)) {
			property = this.getPropertiesForModule().getProperty(SYSTEM);
		}
		else if (ANLAGE.equals(type)) {
			property = this.getPropertiesForModule().getProperty(ANLAGE);
		}

		// An empty string is stored when the selection is not a PaamElementTyp, so a missing or
		// empty property both mean "no selection" and yield null; any other value must be an exact
		// enum constant name or valueOf throws IllegalArgumentException.
		if (property != null && !property.equals("")) {
			return PaamElementTyp.valueOf(property);
		}
		return null;
	}

}
