/*
 * KontoKlassePanel shows the current KontoKlasse of one KontoElement in a read-only text field,
 * next to a button that opens a dialog for assigning Konto-Klassen. setKontoElement is the entry
 * point. It moves this panel's listener registration from the old element's
 * getAllToRootElement(true) list to the new one, fills the text field and builds a fresh dialog
 * action. While it is registered, objectCreated refreshes the text whenever an
 * XKontoElementKontoKlasse link is created on any listed element. The constructor runs initLayout
 * before setKontoElement(null), so the lazily built field and button already exist and start empty
 * and disabled.
 */
package de.belnevex.emps.kte.panels.kontoklasse;

import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.TextFieldBuilderText;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABMenuItem;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.ReadWriteState;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.vererbung.view.PropertiesDialogAction;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.kapNeu.serializable.SKontoKlasse;
import de.belnevex.emps.server.dataModel.projekte.KontoElement;
import de.belnevex.emps.server.dataModel.projekte.KontoKlasse;
import de.belnevex.emps.server.dataModel.projekte.XKontoElementKontoKlasse;
import de.belnevex.emps.server.dataModel.vererbung.handler.impl.konten.kontoklasse.KontoKlasseHandler;

import java.awt.Window;
import java.util.List;

import javax.swing.border.TitledBorder;

public class KontoKlassePanel extends JMABPanel implements EMPSObjectListener {

	private static final long serialVersionUID = 2315047827229627398L;

	private final LauncherInterface launcher;

	private final ModuleInterface module;

	private final Window window;

	private AscTextField<String> kontoKlasseTextField;

	private JMABMenuItem kontoKlasseAnpassenButton;

	/**
	 * The element whose KontoKlasse is shown, or null. The panel is a listener on every element of
	 * its getAllToRootElement(true) list, so change it only through setKontoElement, which keeps
	 * that registration in step.
	 */
	private KontoElement kontoElement;

	public KontoKlassePanel(final LauncherInterface launcher, final ModuleInterface module, final Window window) {
		super(launcher);

		this.launcher = launcher;
		this.module = module;
		this.window = window;

		initLayout();

		// this.kontoElement is still null here, so nothing is unregistered; the null branch clears
		// the text, drops the action and disables the button.
		setKontoElement(null);
	}

	private void initLayout() {
		setLayout(new JxTableLayout(new double[][] { { JxTableLayout.FILL, JxTableLayout.PREFERRED },
				{ JxTableLayout.PREFERRED } }));

		setBorder(new TitledBorder(tr("Konto-Klasse")));

		add(getKontoKlasseTextField(), "0,0");
		add(getKontoKlasseAnpassenButton(), "1,0");
	}

	public void setKontoElement(final KontoElement kontoElement) {
		// Mirrors the registration made below: the listener is removed from the same kind of list,
		// taken from the element being replaced, before the field is overwritten.
		if (this.kontoElement != null) {
			final List<KontoElement> allToRoot = this.kontoElement.getAllToRootElement(true);
			allToRoot.stream().forEach(elem -> elem.removeEMPSObjectListener(this));
		}

		this.kontoElement = kontoElement;

		// With no element, the field shows an empty string and the button has no action. With an
		// element that has no current class, the field is given null instead.
		if (kontoElement == null) {
			getKontoKlasseTextField().setValue("");
			getKontoKlasseAnpassenButton().setAction(null);
			getKontoKlasseAnpassenButton().setEnabled(false);
		} else {
			final List<KontoElement> allToRoot = this.kontoElement.getAllToRootElement(true);
			// The whole list is registered, not just the element, so link creations on any listed
			// element reach objectCreated and trigger a re-read of getCurrentKontoKlasse.
			allToRoot.stream().forEach(elem -> elem.addEMPSObjectListener(this));

			final KontoKlasse currentKontoKlasse = kontoElement.getCurrentKontoKlasse();
			getKontoKlasseTextField().setValue(currentKontoKlasse == null ? null : currentKontoKlasse.getName());

			// A new action and KontoKlasseHandler are built for each element, so the dialog always
			// edits the element that is currently set.
			final PropertiesDialogAction action = new PropertiesDialogAction(launcher, module, window,
					kontoElement, new KontoKlasseHandler(), true, launcher.getTranslator()
					.translate("Konto-Klassen zuweisen"));
			// Cells of type SKontoKlasse in the dialog are edited with a combo box of all classes,
			// with an empty first entry.
			action.setDefaultEditor(SKontoKlasse.class, new SKontoKlasseTableCellEditor());

			getKontoKlasseAnpassenButton().setAction(action);
			getKontoKlasseAnpassenButton().setEnabled(true);
		}
	}

	private AscTextField<String> getKontoKlasseTextField() {
		if (kontoKlasseTextField == null) {
			kontoKlasseTextField = new TextFieldBuilderText(launcher, launcher.getTranslator()).editable(
					false).get();
			kontoKlasseTextField.setToolTipText(tr("Konto-Klasse"), tr("Die Konto-Klasse"));
		}

		return kontoKlasseTextField;
	}

	private JMABMenuItem getKontoKlasseAnpassenButton() {
		if (kontoKlasseAnpassenButton == null) {
			kontoKlasseAnpassenButton = new JMABMenuItem(launcher, launcher.getGraphic().getIconsForNavigation()
					.getEdit()) {

				// Any state that is not writeable becomes HIDDEN, so users without write rights do
				// not see the button at all rather than seeing it greyed out.
				@Override
				public void setReadWriteState(final ReadWriteState state) {
					ReadWriteState newState = state;

					if (!state.isWriteable()) {
						newState = ReadWriteState.HIDDEN;
					}

					super.setReadWriteState(newState);
				}
			};
			kontoKlasseAnpassenButton.makeButtonView();
			kontoKlasseAnpassenButton.setToolTipText(tr("Konto-Klassen anpassen"), tr("Öffnet den Dialog zum Zuweisen der Konto-Klassen"));
		}

		return kontoKlasseAnpassenButton;
	}

	private String tr(final String text) {
		return launcher.getTranslator().translate(text);
	}

	/**
	 * The same id and args go to the panel, the text field and the button, in that order, so all
	 * three get one common setting.
	 */
	@Override
	public void setEMPSModulAbbildId(final String id, final ModulabbildArgs... args) {
		super.setEMPSModulAbbildId(id, args);

		getKontoKlasseTextField().setEMPSModulAbbildId(id, args);
		getKontoKlasseAnpassenButton().setEMPSModulAbbildId(id, args);
	}

	/**
	 * Attribute changes do not refresh the text; only link creation does.
	 */
	@Override
	public void attributeChanged(final IAbstractPersistentEMPSObject theObject, final String attribute, final Object obj) {
	}

	@Override
	public void objectCreated(final IAbstractPersistentEMPSObject theObject) {
		// Only newly created XKontoElementKontoKlasse links matter. If the link belongs to the
		// shown element, its class name is shown directly, falling back to getCurrentKontoKlasse
		// when the link has no class. A link on another listed element always causes a re-read of
		// the current class.
		if (theObject instanceof XKontoElementKontoKlasse) {
			final XKontoElementKontoKlasse xKontoElementKontoKlasse = (XKontoElementKontoKlasse)theObject;

			if (xKontoElementKontoKlasse.getKontoElement().equals(kontoElement)) {
				final KontoKlasse kontoKlasse = xKontoElementKontoKlasse.getKontoKlasse();
				if (kontoKlasse == null) {
					final KontoKlasse currentKontoKlasse = kontoElement.getCurrentKontoKlasse();
					getKontoKlasseTextField().setValue(currentKontoKlasse == null ? null : currentKontoKlasse.getName());
				} else {
					getKontoKlasseTextField().setValue(kontoKlasse.getName());
				}
			} else {
				final KontoKlasse currentKontoKlasse = kontoElement.getCurrentKontoKlasse();
				getKontoKlasseTextField().setValue(currentKontoKlasse == null ? null : currentKontoKlasse.getName());
			}
		}
	}

	/**
	 * Deletions do not refresh the text.
	 */
	@Override
	public void objectDeleted(final IAbstractPersistentEMPSObject theObject) {
	}

}
