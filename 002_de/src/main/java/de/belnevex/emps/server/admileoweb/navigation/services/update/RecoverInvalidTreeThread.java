/*
 * Background loop that rebuilds every tree whose builder is registered but whose stored tree is
 * missing or marked invalid, using the same selection as the service's start. It then sleeps five
 * minutes and repeats. The volatile stopped flag lets a stopThread call from another thread reach
 * the loop, but it takes effect only when the loop next tests it.
 */
package de.belnevex.emps.server.admileoweb.navigation.services.update;

import de.belnevex.emps.server.admileoweb.navigation.builder.TreeModelBuilderRepository;
import de.belnevex.emps.server.admileoweb.navigation.entities.tree.NavigationTree;
import de.belnevex.emps.server.admileoweb.navigation.entities.tree.NavigationTreeEntityHandler;
import de.belnevex.emps.server.admileoweb.navigation.update.NavigationTreeUpdateHandler;

import java.time.Duration;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

public class RecoverInvalidTreeThread extends Thread {

    /**
     * Five minutes, 300000 ms, between passes.
     */
    private static final long THREAD_SLEEP_TIME = Duration.ofMinutes(5).toMillis();

    /**
     * Volatile so that the write in stopThread is seen by the running loop without further
     * locking.
     */
    private volatile boolean stopped;

    private final TreeModelBuilderRepository treeModelBuilderRepository;
    private final NavigationTreeEntityHandler navigationTreeEntityHandler;
    private final NavigationTreeUpdateHandler navigationTreeUpdateHandler;

    public RecoverInvalidTreeThread(TreeModelBuilderRepository treeModelBuilderRepository,
                                    NavigationTreeEntityHandler navigationTreeEntityHandler,
                                    NavigationTreeUpdateHandler navigationTreeUpdateHandler) {
        this.treeModelBuilderRepository = treeModelBuilderRepository;
        this.navigationTreeEntityHandler = navigationTreeEntityHandler;
        this.navigationTreeUpdateHandler = navigationTreeUpdateHandler;
    }

    @Override
    public void run() {
        while (!stopped) {
            Set<String> allDataSourceIds = treeModelBuilderRepository.getAllBuilder().keySet();
            Set<String> toBeUpdated = allDataSourceIds.stream()
                    .filter(dataSourceId -> {
                        Optional<NavigationTree> navigationTree = navigationTreeEntityHandler.findByDataSourceId(dataSourceId);
                        if (navigationTree.isPresent()) {
                            return navigationTree.get().isInvalidState();
                        }
                        return true;
                    })
                    .collect(Collectors.toSet());

            // When the set is empty the handler call is skipped and the thread only sleeps.
            if (!toBeUpdated.isEmpty()) {
                navigationTreeUpdateHandler.updateNavigationTreeModels(toBeUpdated);
            }

            // An interrupt does not end the loop: the exception is printed, the interrupt status
            // stays cleared and the loop continues, so only stopThread stops the thread.
            try {
                Thread.sleep(THREAD_SLEEP_TIME);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    public void stopThread() {
        this.stopped = true;
    }

}
