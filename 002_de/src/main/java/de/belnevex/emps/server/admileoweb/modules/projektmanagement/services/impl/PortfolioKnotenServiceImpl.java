/*
 * Exposes portfolio nodes to callers. Reads and plain creation go straight to the repository, and
 * the root node comes from the node handler. Three duplication variants run through the duplicate
 * handler. Each duplication method first hands the call to the server when the current process is
 * not the server. It then runs the handler inside one transaction and captures the copy, or a
 * wrapped failure, in holders, because the lambda cannot assign locals. A failed transaction
 * reaches the caller as a DuplicateException that names the source root and carries the handler's
 * exception as its cause.
 */
package de.belnevex.emps.server.admileoweb.modules.projektmanagement.services.impl;

import de.belnevex.emps.server.admileoweb.modules.SystemAdapter;
import de.belnevex.emps.server.admileoweb.modules.humanresource.entities.WebPerson;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.businesslogics.PortfolioDuplicateHandler;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.businesslogics.PortfolioKnotenHandler;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.PortfolioKnoten;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.repositories.PortfolioKnotenRepository;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.services.PortfolioKnotenService;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;
import de.belnevex.emps.server.exceptions.DuplicateException;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.atomic.AtomicReference;

import javax.inject.Inject;

/**
 * Extends the persistent object base so that isServer, executeOnServer and executeInTransaction
 * are available to the duplication methods. The three collaborators are injected once and never
 * reassigned.
 */
public class PortfolioKnotenServiceImpl extends PersistentAdmileoObject implements PortfolioKnotenService {

    private final PortfolioKnotenHandler portfolioKnotenHandler;
    private final PortfolioKnotenRepository portfolioKnotenRepository;
    private final PortfolioDuplicateHandler duplicateHandler;


    @Inject
    public PortfolioKnotenServiceImpl(SystemAdapter systemAdapter, PortfolioKnotenHandler portfolioKnotenHandler,
                                      PortfolioKnotenRepository portfolioKnotenRepository,
                                      PortfolioDuplicateHandler duplicateHandler) {
        // Hands the adapter's object store to the base class before the collaborators are stored.
        super(systemAdapter.getObjectStore());
        this.portfolioKnotenHandler = portfolioKnotenHandler;
        this.portfolioKnotenRepository = portfolioKnotenRepository;
        this.duplicateHandler = duplicateHandler;
    }

    @Override
    public List<PortfolioKnoten> getAll() {
        return portfolioKnotenRepository.getAll();
    }

    /**
     * An empty Optional comes straight from the repository when no node has this id.
     */
    @Override
    public Optional<PortfolioKnoten> find(long id) {
        return portfolioKnotenRepository.find(id);
    }

    @Override
    public PortfolioKnoten getRoot() {
        return portfolioKnotenHandler.getRoot();
    }

    /**
     * Plain creation is delegated to the repository with the given parent and name, outside any
     * transaction opened by this class.
     */
    @Override
    public PortfolioKnoten create(PortfolioKnoten parent, String name) {
        return portfolioKnotenRepository.create(parent, name);
    }

    /**
     * No other persistent objects are notified when this service object is created.
     */
    @Override
    protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
        return Collections.emptyList();
    }


    @Override
    public PortfolioKnoten createDuplicateNoRekursion(PortfolioKnoten root, PortfolioKnoten target) {
        // Off the server, the same two arguments are forwarded through executeOnServer and its
        // result is cast back. The code below runs only on the server side.
        if (!isServer()) {
            return (PortfolioKnoten) executeOnServer(root, target);
        }

        // The holders let the transaction lambda hand back the duplicate or the exception, since a
        // lambda cannot assign local variables of the enclosing method.
        AtomicReference<PortfolioKnoten> result = new AtomicReference<>();
        AtomicReference<DuplicateException> exeptionException = new AtomicReference<>();
        boolean success = executeInTransaction(() -> {
            try {
                PortfolioKnoten duplicate = duplicateHandler.createDuplicateNoRekursion(root, target);
                result.set(duplicate);
            } catch (Exception e) {
                DuplicateException duplicateException = new DuplicateException("failed to duplicate portfolio <" + root.getName() + ">", e);
                exeptionException.set(duplicateException);
                throw duplicateException;
            }
        });

        // On success the stored duplicate is returned; otherwise the exception kept by the catch
        // block is thrown to the caller.
        if (success) {
            return result.get();
        } else {
            throw exeptionException.get();
        }
    }

    @Override
    public PortfolioKnoten createDuplicateOnlyPortfolioKnoten(PortfolioKnoten root, PortfolioKnoten target) {
        // Same flow as createDuplicateNoRekursion: forward when not on the server, otherwise run
        // the handler in a transaction.
        if (!isServer()) {
            return (PortfolioKnoten) executeOnServer(root, target);
        }

        AtomicReference<PortfolioKnoten> result = new AtomicReference<>();
        AtomicReference<DuplicateException> exeptionException = new AtomicReference<>();
        boolean success = executeInTransaction(() -> {
            try {
                // Only the handler call differs from the other variants; this one uses
                // createDuplicateOnlyPortfolioKnoten.
                PortfolioKnoten duplicate = duplicateHandler.createDuplicateOnlyPortfolioKnoten(root, target);
                result.set(duplicate);
            } catch (Exception e) {
                // The message names the root being copied, not the target, for every duplication
                // variant.
                DuplicateException duplicateException = new DuplicateException("failed to duplicate portfolio <" + root.getName() + ">", e);
                exeptionException.set(duplicateException);
                throw duplicateException;
            }
        });

        if (success) {
            return result.get();
        } else {
            throw exeptionException.get();
        }
    }

    @Override
    public PortfolioKnoten createDuplicate(PortfolioKnoten root, PortfolioKnoten target, WebPerson initiator) {
        // The initiator is forwarded as a third argument, both to the server call and to the
        // handler.
        if (!isServer()) {
            return (PortfolioKnoten) executeOnServer(root, target, initiator);
        }

        AtomicReference<PortfolioKnoten> result = new AtomicReference<>();
        AtomicReference<DuplicateException> exeptionException = new AtomicReference<>();
        boolean success = executeInTransaction(() -> {
            try {
                // This is the only variant that passes the initiator on to the duplicate handler.
                PortfolioKnoten duplicate = duplicateHandler.createDuplicate(root, target, initiator);
                result.set(duplicate);
            } catch (Exception e) {
                DuplicateException duplicateException = new DuplicateException("failed to duplicate portfolio <" + root.getName() + ">", e);
                exeptionException.set(duplicateException);
                throw duplicateException;
            }
        });

        if (success) {
            return result.get();
        } else {
            throw exeptionException.get();
        }
    }

    /**
     * Returns an empty fixed-size list, so this service names no objects to log against.
     */
    @Override
    public List<? extends PersistentEMPSObject> getLoggingTargets() {
        return Arrays.asList();
    }
}
