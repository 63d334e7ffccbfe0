/*
 * Adds follow-up entries to the shared context menu. On each opening it resets its three reusable
 * actions and transforms the selected objects. It then collects those that are
 * PersistentAdmileoObject and allow follow-ups, and places the entries between two separators. The
 * personal entry appears only when the first transformed object is a Person. The create and
 * object-list entries appear only when at least one object qualifies, and the create action
 * targets the first qualifying object.
 */
package de.belnevex.emps.base.ui.kontextMenue;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.wiedervorlage.ActionWiedervorlageAnlegen;
import de.belnevex.emps.base.ui.wiedervorlage.ActionWiedervorlagenObjekt;
import de.belnevex.emps.base.ui.wiedervorlage.ActionWiedervorlagenPersoenlich;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;
import de.belnevex.emps.server.dataModel.Person;

import java.awt.Window;
import java.util.LinkedList;
import java.util.List;

public class KontextmenueErweiterungWiedervorlage<T> extends AbstractKontextmeueErweiterung<T>
{

	/**
	 * These actions are created once and reused on every opening, so their targets must be reset
	 * each time.
	 */
	private final ActionWiedervorlageAnlegen actionWiedervorlageAnlegen;
	private final ActionWiedervorlagenObjekt actionWiedervorlagenObjekt;
	private final ActionWiedervorlagenPersoenlich actionWiedervorlagenPersoenlich;

	protected KontextmenueErweiterungWiedervorlage(Window parentWindow, LauncherInterface launcherInterface,
			ModuleInterface moduleInterface, IAbstractKontextMenueEMPS kontextmenue)
	{
		super(parentWindow, launcherInterface, moduleInterface, kontextmenue);

		actionWiedervorlageAnlegen = new ActionWiedervorlageAnlegen(parentWindow, moduleInterface, launcherInterface);
		actionWiedervorlagenObjekt = new ActionWiedervorlagenObjekt(parentWindow, moduleInterface, launcherInterface);
		actionWiedervorlagenPersoenlich = new ActionWiedervorlagenPersoenlich(parentWindow, moduleInterface, launcherInterface);
	}

	@Override
	void addErweiterung(List<T> objectList)
	{
		// Resetting first keeps the targets of a previous opening from staying on the actions.
		actionWiedervorlageAnlegen.setObject(null);
		actionWiedervorlagenObjekt.setObjects(null);
		actionWiedervorlagenPersoenlich.setObject(null);

		List<Object> transformList = new LinkedList<>();
		// There is no null check, so a null list throws NullPointerException here.
		for (T t : objectList)
		{
			// Each object is passed through the menu's transform so that wrappers are judged by
			// what they wrap.
			transformList.add(kontextmenue.transform(t));
		}

		List<PersistentAdmileoObject> darfWiedervorlagenHabenList = new LinkedList<>();

		for (Object o : transformList)
		{
			if (o instanceof PersistentAdmileoObject)
			{
				final PersistentAdmileoObject persistentAdmileoObject = (PersistentAdmileoObject) o;
				if (persistentAdmileoObject != null
						&& persistentAdmileoObject.darfWiedervorlagenHaben())
				{
					darfWiedervorlagenHabenList.add(persistentAdmileoObject);
				}
			}
		}

		if (!darfWiedervorlagenHabenList.isEmpty())
			actionWiedervorlageAnlegen.setObject(darfWiedervorlagenHabenList.get(0));

		// The list is handed over even when it is empty.
		actionWiedervorlagenObjekt.setObjects(darfWiedervorlagenHabenList);

		// An empty selection adds no entries and no separators.
		if (!transformList.isEmpty())
		{
			kontextmenue.addSeparator();
			if (transformList.get(0) instanceof Person)
			{
				Person person = (Person) transformList.get(0);
				actionWiedervorlagenPersoenlich.setObject(person);
				kontextmenue.add(actionWiedervorlagenPersoenlich);
			}

			if(!darfWiedervorlagenHabenList.isEmpty())
			{
				kontextmenue.add(actionWiedervorlageAnlegen);
				kontextmenue.add(actionWiedervorlagenObjekt);
			}

			kontextmenue.addSeparator();
		}

	}

}
