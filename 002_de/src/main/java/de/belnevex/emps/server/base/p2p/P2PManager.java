/*
 * Carries messages between instances on the same adapter by turning each message into one
 * serialized string value and dispatching adapter value changes back to registered listeners. A
 * domain view from getP2PDomain writes the list [domainId, key, value, senderInstanceId, nanoTime]
 * through adapter.setValue. The change listener installed in the constructor deserializes that
 * list and calls every listener registered for that domain, highest priority first. All views
 * share listenerWrapperList, which is guarded by syncLock.
 */
package de.belnevex.emps.server.base.p2p;

import de.belnevex.base.util.ObjectUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.Optional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class P2PManager {

    /**
     * Used by the addMessageListener overload without a priority; because dispatch runs in
     * descending order, a listener with priority 2000 runs before one added with this default.
     */
    private static final int DEFAULT_PRIORITY = 1000;
    private final P2PAdapter adapter;
    private final List<P2PMessageListenerWrapper> listenerWrapperList = Collections
			.synchronizedList(new ArrayList<>());
    /**
     * Guards compound steps on listenerWrapperList (snapshot copy, find-then-remove) that the
     * synchronized list alone does not make atomic.
     */
    private final Object syncLock = new Object();

    private static final Logger LOG = LoggerFactory.getLogger(P2PManager.class);

    public P2PManager(final P2PAdapter adapter) {
        super();
        this.adapter = adapter;
        // This single registration is the only path by which incoming adapter values reach local
        // listeners.
        this.adapter.addP2PValueChangeListener(createP2PValueChangeListener());
    }

    private P2PValueChangeListener createP2PValueChangeListener() {
        return p2pValue -> {
            try {
                // Expects a serialized list of five entries in the order written by the domain's
                // sendMessage; another shape fails a cast or index and ends in the catch below.
                final List<?> message = (List<?>) ObjectUtils.fromSerializedString(p2pValue);

                final String domainId = (String) message.get(0);
                final Object key = message.get(1);
                final Object value = message.get(2);
                final String senderId = (String) message.get(3);
                final long nanoTime = (long) message.get(4);

                sendMessage(domainId, key, value, senderId, nanoTime);

            } catch (final Exception e) {
                // Catches every exception, including one thrown by a listener, so a listener that
                // throws stops delivery to the listeners sorted after it.
                LOG.error("failed to process value changed event", e);
            }
        };
    }

    private void sendMessage(final String domainId, final Object key, final Object value, final String senderInstanceId,
            final long nanoTime) {
        // Listeners are called on a snapshot, outside the lock, so they can add or remove
        // registrations during dispatch without a ConcurrentModificationException.
        final List<P2PMessageListenerWrapper> copy = new ArrayList<P2PManager.P2PMessageListenerWrapper>();
        synchronized (syncLock) {
            copy.addAll(listenerWrapperList);
        }
        // Only the domain is compared, not the sender, so every listener of the domain is called.
        // Example: priorities 5, 1000 and 20 are called as 1000, 20, 5, and equal priorities keep
        // registration order because sorting is stable.
        copy.stream() //
                .filter(w -> w.getDomainId().equals(domainId)) //
                .sorted(this::sortByPriority) //
                .peek(w -> LOG.info(
						"received p2p message on domain <{}> from sender <{}> - propagate message to receiver <{}> with priority <{}> key <{}> value <{}>", //
						domainId, senderInstanceId, w.getInstanceId(), w.getPriority(), key, value)) //
                .map(P2PMessageListenerWrapper::getListener) //
                .forEach(l -> l.messageSent(key, value));
    }

    /**
     * Returns a positive number when b has the higher priority, which places b first.
     */
    private int sortByPriority(P2PMessageListenerWrapper a, P2PMessageListenerWrapper b) {
        /*
		 * Wir wollen die Listener in Absteigender Reihenfolge nach ihrer Priorität
		 * behandeln.
         */
        return b.getPriority() - a.getPriority();
    }

    /**
     * The component id is the simple class name, so all views obtained this way share one instance
     * id such as "srv1_P2PManager".
     */
    public P2PDomain getP2PDomain(final String domainId) {
        return getP2PDomain(domainId, getClass().getSimpleName());
    }

    public P2PDomain getP2PDomain(final String domainId, final String componentId) {
        // Returns a new view on each call; views share the manager's listener list, so two views
        // with the same domainId and componentId behave the same.
        return new P2PDomain() {

            @Override
            public String getInstanceId() {
                // Computed on each call; a null componentId throws NullPointerException on first
                // use, not when the view is created.
                return adapter.getServerId() + "_" + Objects.requireNonNull(componentId);
            }

            @Override
            public void sendMessage(final Object key, final Object value) {
                try {
                    LOG.info("send p2p message key <{}> value <{}> on domain <{}> from sender <{}>", //
                            key, value, domainId, getInstanceId());
                    // Delivery happens only through the adapter's change callback. domainId and
                    // key must not be null; their NullPointerException is not caught here, while
                    // value may be null.
                    adapter.setValue(ObjectUtils.generateSerializedString(Arrays.asList(//
                            Objects.requireNonNull(domainId), //
                            Objects.requireNonNull(key), //
                            value, //
                            getInstanceId(), //
                            System.nanoTime())));
                } catch (final IOException e) {
                    // A serialization failure is only logged; the caller gets no sign that nothing
                    // was sent.
                    LOG.error("Caught Exception", e);
                }
            }

            @Override
            public void addMessageListener(final P2PMessageListener p2pMessageListener) {
                synchronized (syncLock) {
                    // Adding the same listener twice creates two registrations, and each one is
                    // called once per message.
                    listenerWrapperList.add(new P2PMessageListenerWrapper(domainId, getInstanceId(),
							DEFAULT_PRIORITY, p2pMessageListener));
                }
            }

            @Override
            public void addMessageListener(final P2PMessageListener p2pMessageListener, final int priority) {
                synchronized (syncLock) {
                    listenerWrapperList
							.add(new P2PMessageListenerWrapper(domainId, getInstanceId(), priority, p2pMessageListener));
                }
            }

            @Override
            public void removeMessageListener(P2PMessageListener p2pMessageListener) {
                synchronized (syncLock) {
                    // findAny removes at most one registration, so a listener added twice needs
                    // two calls, and registrations made through a view with another instance id
                    // stay.
                    final Optional<P2PMessageListenerWrapper> wrapper = listenerWrapperList.stream() //
                            .filter(w -> w.getDomainId().equals(domainId)) //
                            .filter(w -> w.getInstanceId().equals(getInstanceId())) //
                            .filter(w -> w.getListener().equals(p2pMessageListener)) //
                            .findAny();
                    wrapper.ifPresent(listenerWrapperList::remove);
                }
            }
        };
    }

    /**
     * Holds one immutable registration; being an inner class, it is bound to its manager.
     */
    private class P2PMessageListenerWrapper {
        private final String domainId;
        private final String instanceId;
        private final int priority;
        private final P2PMessageListener listener;

        public P2PMessageListenerWrapper(final String domainId, final String instanceId, final int priority,
                final P2PMessageListener listener) {
            super();
            this.domainId = domainId;
            this.instanceId = instanceId;
            this.priority = priority;
            this.listener = listener;
        }

        public String getDomainId() {
            return domainId;
        }

        public String getInstanceId() {
            return instanceId;
        }

        public int getPriority() {
            return priority;
        }

        public P2PMessageListener getListener() {
            return listener;
        }

        @Override
        public int hashCode() {
            final int prime = 31;
            int result = 1;
            // The enclosing manager is included, so wrappers of different managers never count as
            // equal.
            result = prime * result + getEnclosingInstance().hashCode();
            result = prime * result + (domainId == null ? 0 : domainId.hashCode());
            result = prime * result + (instanceId == null ? 0 : instanceId.hashCode());
            result = prime * result + (listener == null ? 0 : listener.hashCode());
            result = prime * result + priority;
            return result;
        }

        @Override
        public boolean equals(final Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj == null) {
                return false;
            }
            if (getClass() != obj.getClass()) {
                return false;
            }
            final P2PMessageListenerWrapper other = (P2PMessageListenerWrapper) obj;
            if (!getEnclosingInstance().equals(other.getEnclosingInstance())) {
                return false;
            }
            if (domainId == null) {
                if (other.domainId != null) {
                    return false;
                }
            } else if (!domainId.equals(other.domainId)) {
                return false;
            }
            if (instanceId == null) {
                if (other.instanceId != null) {
                    return false;
                }
            } else if (!instanceId.equals(other.instanceId)) {
                return false;
            }
            if (listener == null) {
                if (other.listener != null) {
                    return false;
                }
            } else if (!listener.equals(other.listener)) {
                return false;
            }
            // Priority is part of equality, so list.remove deletes exactly the wrapper that
            // findAny picked.
            if (priority != other.priority) {
                return false;
            }
            return true;
        }

        private P2PManager getEnclosingInstance() {
            return P2PManager.this;
        }

        @Override
        public String toString() {
            return "P2PMessageListenerWrapper [domainId=" + domainId + ", instanceId=" + instanceId + ", priority="
                    + priority + ", listener=" + listener + "]";
        }
    }
}
