package de.belnevex.emps.base.ui.meldungsmanagement.messageaction.interfaces;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.server.dataModel.meldungen.Meldung;

import java.util.List;
import java.util.Map;

/**
 * A message action that can be carried out for several messages at once, provided their actions are compatible.
 */
public interface MultiMessageActionFactoryInterface extends MessageActionFactoryInterface {

	/**
	 * Carries out the action for all the messages together.
	 */
	void create(LauncherInterface lau, List<Meldung> meldungen, ModuleInterface parent, @SuppressWarnings("rawtypes") Map attribs);

	/**
	 * The factory classes whose actions can run together with this one.
	 */
	@SuppressWarnings("rawtypes")
	List<Class> getCompatibleClasses();

	/**
	 * Decides for a single other factory whether both can run on the same messages at once.
	 */
	boolean isCompatibleWith(MultiMessageActionFactoryInterface other);
}
