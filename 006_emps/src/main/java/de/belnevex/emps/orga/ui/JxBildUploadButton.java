/*
 * A toolbar button that opens the image editor dialog for a person. Clicking it creates a
 * DialogBildEditor on the module's frame, passing the module, the launcher and whatever person was
 * last handed to setPerson.
 */
package de.belnevex.emps.orga.ui;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.rrm.components.JMABButtonLesendGleichKeinRecht;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.DialogBildEditor;
import de.belnevex.emps.server.dataModel.Person;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

/**
 * ein Button zum Hinzufügen von Bildern
 */

public class JxBildUploadButton extends
		JMABButtonLesendGleichKeinRecht {

	private static final List<String> filetypes = new ArrayList<String>();

	private final ModuleInterface moduleInterface;
	private final Translator dict;
	private final LauncherInterface launcher;

	/**
	 * Read when the button is clicked, not when the listener is created, so a later setPerson call
	 * affects the next click; it stays null until setPerson is called.
	 */
	private Person thePerson;

	public JxBildUploadButton(LauncherInterface launcher,
			ModuleInterface mod) {

		super(launcher, launcher.getGraphic()
				.getIconsForNavigation().getAdd());

		this.launcher = launcher;

		moduleInterface = mod;
		dict = launcher.getTranslator();

		setToolTipText(dict.translate("Bild hinzufügen"));
		// Replaces the navigation add icon that was passed to the superclass constructor, so the
		// editor's add-image icon is the one shown.
		setIcon(launcher.getGraphic().getIconsForEditor()
				.getIEditorBildEinfuegen().getIconAdd());

		filetypes.add(".jpg");
		filetypes.add(".gif");
		filetypes.add(".png");
		filetypes.add(".bmp");

		this.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Opens a new dialog on each click; nothing here keeps a reference to it.
				new DialogBildEditor(moduleInterface.getFrame(),
						moduleInterface, launcher, thePerson);
			}

		});
	}

	public void setPerson(final Person person) {
		thePerson = person;
	}

}
