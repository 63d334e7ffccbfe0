/*
 * Copies a portfolio node and its child nodes under a new parent. Each copied node also gets a
 * server content object. The role assignments of every navigation tree element of the source node
 * are copied onto that object's key. The recursive variants pass down the first copy made in the
 * run and skip any source child with the same id. createDuplicate also copies the projects under
 * each node through ProjektCopyHandler. createDuplicateOnlyPortfolioKnoten copies nodes only.
 * createDuplicateNoRekursion copies one node through the repository alone.
 */
package de.belnevex.emps.server.admileoweb.modules.projektmanagement.businesslogics.impl;

import de.belnevex.emps.server.admileoweb.modules.SystemAdapter;
import de.belnevex.emps.server.admileoweb.modules.humanresource.entities.WebPerson;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.bridges.NavigationTreeModuleBridge;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.bridges.RbmModuleBridge;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.businesslogics.PortfolioDuplicateHandler;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.businesslogics.ProjektCopyHandler;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.PortfolioKnoten;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.ProjektKopf;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.repositories.PortfolioKnotenRepository;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;

import java.util.concurrent.ExecutionException;

import javax.inject.Inject;

public class PortfolioDuplicateHandlerImpl implements PortfolioDuplicateHandler {
	private final SystemAdapter systemAdapter;
	private final ProjektCopyHandler projektCopyHandler;
	private final PortfolioKnotenRepository portfolioKnotenRepository;
	private final NavigationTreeModuleBridge navigationTreeModuleBridge;
	private final RbmModuleBridge rbmModuleBridge;

	@Inject
	public PortfolioDuplicateHandlerImpl(final SystemAdapter systemAdapter,
										 final ProjektCopyHandler projektCopyHandler,
										 final NavigationTreeModuleBridge navigationTreeModuleBridge,
										 final RbmModuleBridge rbmModuleBridge,
										 final PortfolioKnotenRepository portfolioKnotenRepository) {
		this.systemAdapter = systemAdapter;
		this.projektCopyHandler = projektCopyHandler;
		this.navigationTreeModuleBridge = navigationTreeModuleBridge;
		this.rbmModuleBridge = rbmModuleBridge;
		this.portfolioKnotenRepository = portfolioKnotenRepository;
	}

	/**
	 * Only the repository copy is made: no child nodes, projects or role assignments are copied.
	 */
	@Override
	public PortfolioKnoten createDuplicateNoRekursion(final PortfolioKnoten sourcePortfolioKnoten,
										  final PortfolioKnoten newParentPortfolioKnoten)
	{
		return portfolioKnotenRepository.createDuplicate(sourcePortfolioKnoten, newParentPortfolioKnoten);
	}

	@Override
	public PortfolioKnoten createDuplicateOnlyPortfolioKnoten(final PortfolioKnoten sourcePortfolioKnoten,
															  final PortfolioKnoten newParentPortfolioKnoten) {
		// Starts the recursion with null, so the first copy made becomes the marker that deeper
		// calls compare against.
		return createDuplicateOnlyPortfolioKnoten(sourcePortfolioKnoten, newParentPortfolioKnoten, null);
	}

	private PortfolioKnoten createDuplicateOnlyPortfolioKnoten(final PortfolioKnoten sourcePortfolioKnoten,
															   final PortfolioKnoten newParentPortfolioKnoten,
															   final PortfolioKnoten firstCreatedPortfolioKnoten) {
		final var duplicatePortfolioKnoten = createDuplicateOfPortfolioKnotenNavigationElementAndRBM(sourcePortfolioKnoten, newParentPortfolioKnoten);
		// On the top call this is the copy just made; deeper calls get the marker passed down
		// unchanged.
		final var finalFirstCreatedPortfolioKnoten = getFirstCreatedPortffolioknoten(firstCreatedPortfolioKnoten,
				duplicatePortfolioKnoten);

		for (final PortfolioKnoten portfolio : sourcePortfolioKnoten.getPortfolioKnotenChildren()) {
			// Skips the top copy if it turns up among the children being walked. For example,
			// copying A under its own child B puts copy A' under B. If B's children list then
			// shows A', A' is not copied again into the new tree.
			if (finalFirstCreatedPortfolioKnoten.getId() != portfolio.getId())
				createDuplicateOnlyPortfolioKnoten(portfolio, duplicatePortfolioKnoten, finalFirstCreatedPortfolioKnoten);
		}
		return duplicatePortfolioKnoten;
	}

	@Override
	public PortfolioKnoten createDuplicate(final PortfolioKnoten sourcePortfolioKnoten,
										   final PortfolioKnoten newParentPortfolioKnoten,
										   final WebPerson initiator) throws InterruptedException, ExecutionException {
		return createDuplicate(sourcePortfolioKnoten, newParentPortfolioKnoten, initiator, null);
	}

	private PortfolioKnoten createDuplicate(final PortfolioKnoten sourcePortfolioKnoten,
										    final PortfolioKnoten newParentPortfolioKnoten,
										    final WebPerson initiator,
										    final PortfolioKnoten firstCreatedPortfolioKnoten) throws InterruptedException, ExecutionException {
		// Same walk as the nodes-only variant; the only difference is that projects are copied as
		// well.
		final var duplicatePortfolioKnoten = createDuplicateOfPortfolioKnotenNavigationElementAndRBM(sourcePortfolioKnoten,
				newParentPortfolioKnoten);
		final var finalFirstCreatedPortfolioKnoten = getFirstCreatedPortffolioknoten(firstCreatedPortfolioKnoten,
				duplicatePortfolioKnoten);

		for (final PortfolioKnoten portfolio : sourcePortfolioKnoten.getPortfolioKnotenChildren()) {
			if (finalFirstCreatedPortfolioKnoten.getId() != portfolio.getId()) {
				createDuplicate(portfolio, duplicatePortfolioKnoten, initiator, finalFirstCreatedPortfolioKnoten);
			}
		}
		// Projects are copied after all child nodes. Each one goes under the copy of the node that
		// held it, and the initiator is passed on to the copy handler.
		for (final ProjektKopf projekt : sourcePortfolioKnoten.getProjektKopfChildren()) {
			projektCopyHandler.copyProjektKopf(projekt, duplicatePortfolioKnoten, initiator);
		}

		return duplicatePortfolioKnoten;
	}

	private PortfolioKnoten createDuplicateOfPortfolioKnotenNavigationElementAndRBM(final PortfolioKnoten sourcePortfolioKnoten,
																					final PortfolioKnoten newParentPortfolioKnoten) {
		// The copy must exist before its content object is made, because that object's key is the
		// target for the role assignments below.
		final var duplicatePortfolioKnoten = portfolioKnotenRepository.createDuplicate(sourcePortfolioKnoten, newParentPortfolioKnoten);
		// The cast is needed because createServerContentObject takes an
		// IAbstractPersistentEMPSObject.
		var duplicateContentObject = systemAdapter.createServerContentObject((IAbstractPersistentEMPSObject) duplicatePortfolioKnoten);

		var allNavigationTreeElements = navigationTreeModuleBridge.findNavigationTreeElements(sourcePortfolioKnoten);
		// For each navigation tree element of the source node, role assignments are copied from
		// that element's content object key to the copy's key, within the same navigation tree. If
		// there are no elements, no assignments are copied.
		allNavigationTreeElements.stream().forEach(navigationTreeElement ->  {
			var navigationTree = navigationTreeElement.getNavigationTree();
			var sourceContentObjectKey = navigationTreeElement.getNavigationElement().getContentObjectKey();
			var targetContentObjectKey = duplicateContentObject.getKey();

			rbmModuleBridge.copyRollenzuordnungen(navigationTree, sourceContentObjectKey, navigationTree, targetContentObjectKey);
		});

		return duplicatePortfolioKnoten;
	}

	private PortfolioKnoten getFirstCreatedPortffolioknoten(PortfolioKnoten firstCreatedPortfolioKnoten, PortfolioKnoten duplicatePortfolioKnoten) {
		// A null marker means this is the top call, so the copy just made becomes the marker.
		if (firstCreatedPortfolioKnoten == null) {
			firstCreatedPortfolioKnoten = duplicatePortfolioKnoten;
		}
		final var finalFirstCreatedPortfolioKnoten = firstCreatedPortfolioKnoten;
		return finalFirstCreatedPortfolioKnoten;
	}
}
