/*
 * Decides whether several messages can be handled by one action, and dispatches them. Each
 * message's action is turned into a factory through MessageActionControler, and only factories
 * that also implement the multi-message interface count. canExecuteTogether requires such a
 * factory for every message and compatibility between every pair, while invokeMessageAction hands
 * the whole list to the first message's factory.
 */
package de.belnevex.emps.base.ui.meldungsmanagement.messageaction;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.meldungsmanagement.messageaction.interfaces.MessageActionFactoryInterface;
import de.belnevex.emps.base.ui.meldungsmanagement.messageaction.interfaces.MultiMessageActionFactoryInterface;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.meldungen.MeldeAktion;
import de.belnevex.emps.server.dataModel.meldungen.Meldung;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class MultiMessageActionController
{
	/**
	 * Fails fast: the first message without a multi-message factory returns false, and an empty
	 * list also returns false.
	 */
	public static boolean canExecuteTogether(List<Meldung> meldungen, DataServer data)
	{
		List<MultiMessageActionFactoryInterface> foundActions = new ArrayList<>();
		for(Meldung meldung : meldungen)
		{
			MultiMessageActionFactoryInterface multiMessageActionFactory = createMultiMessageActionFactory(meldung);
			if(multiMessageActionFactory != null )
			{
				foundActions.add(multiMessageActionFactory);
			}
			else
			{
				return false;
			}

		}

		// Each factory is compared with all later ones and then removed from toCheckActions, so
		// every pair is checked once, as earlier.isCompatibleWith(later); for A, B, C the checks
		// are A-B, A-C, then B-C.
		List<MultiMessageActionFactoryInterface> toCheckActions = new ArrayList<>(foundActions);
		if (!foundActions.isEmpty())
		{
			for (MultiMessageActionFactoryInterface action : foundActions)
			{
				Iterator innerIter = toCheckActions.iterator();
				while(innerIter.hasNext())
				{
					MultiMessageActionFactoryInterface other = (MultiMessageActionFactoryInterface)innerIter.next();
					// The identity test skips comparing a factory with itself; each message gets
					// its own instance, so two messages with the same action are still compared
					// with each other.
					if (action != other && !action.isCompatibleWith(other))
					{
						return false;
					}
				}
				toCheckActions.remove(action);
			}
			return true;
		}
		else
		{
			return false;
		}
	}

	public static boolean isMultiMessageAction(MeldeAktion meldeAktion)
	{
		// Instantiates a factory only to test its type; the instance is then discarded.
		MessageActionFactoryInterface createMessageActionFactory = MessageActionControler.createMessageActionFactory(meldeAktion);
		return createMessageActionFactory != null && createMessageActionFactory instanceof MultiMessageActionFactoryInterface;
	}

	public static boolean isMultiMessageAction(Meldung meldung)
	{
		MeldeAktion meldeAktion = meldung.getMeldeAktion();
		// A message without an action is never a multi-message action.
		return meldeAktion != null && isMultiMessageAction(meldeAktion);
	}

	public static MultiMessageActionFactoryInterface createMultiMessageActionFactory(Meldung meldung)
	{
		MessageActionFactoryInterface createMessageActionFactory = MessageActionControler.createMessageActionFactory(meldung);
		if (createMessageActionFactory instanceof MultiMessageActionFactoryInterface)
		{
			return (MultiMessageActionFactoryInterface) createMessageActionFactory;
		}
		return null;
	}

	public static MultiMessageActionFactoryInterface createMultiMessageActionFactory(MeldeAktion meldeAktion)
	{
		MessageActionFactoryInterface createMessageActionFactory = MessageActionControler.createMessageActionFactory(meldeAktion);
		if (createMessageActionFactory instanceof MultiMessageActionFactoryInterface)
		{
			return (MultiMessageActionFactoryInterface) createMessageActionFactory;
		}
		return null;
	}

	@SuppressWarnings("rawtypes")
	public static boolean invokeMessageAction(List<Meldung> meldungen, ModuleInterface parent, LauncherInterface launcher, Map<Integer, Object> attribs)
	{
		if(meldungen == null || meldungen.isEmpty())
		{
			return false;
		}

		// Only the first message's factory is used, and it receives the whole list; this method
		// does not check the other messages' compatibility, which is the job of
		// canExecuteTogether.
		MultiMessageActionFactoryInterface multiMessageActionFactory = MultiMessageActionController.createMultiMessageActionFactory(meldungen.get(0));
		if (multiMessageActionFactory != null)
		{
			multiMessageActionFactory.create(launcher, meldungen, parent, attribs);
			return true;
		}
		else
		{
			return false;
		}
	}
}
