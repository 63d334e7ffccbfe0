/*
 * CGLIB interceptor that never runs the local method body. It forwards the call to the client
 * object store, identified by object ID, method name and arguments, and returns the store's
 * result. It is used for methods annotated with Delegate.
 */
package de.belnevex.emps.server.base.delegate;

import de.belnevex.base.util.ObjectWithID;
import de.belnevex.emps.server.base.ClientObjectStore;

import java.lang.reflect.Method;
import java.util.Optional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.cglib.proxy.MethodInterceptor;
import org.springframework.cglib.proxy.MethodProxy;

public class DelegateToServerCallback implements MethodInterceptor {

    private static final Logger log = LoggerFactory.getLogger(DelegateToServerCallback.class);

    private final ClientObjectStore objectStore;

    public DelegateToServerCallback(ClientObjectStore objectStore) {
        this.objectStore = objectStore;
    }

    @Override
    public Object intercept(Object object, Method method, Object[] arguments, MethodProxy proxy) throws Throwable {
        try {
            log.debug("Delegating to server: method <<{}>> on object of type <<{}>>", method.getName(), object.getClass().getName());
            // Only ObjectWithID instances yield an ID. Any other proxied object leads to an
            // IllegalArgumentException.
            Optional<Long> objectID = getObjectID(object);
            return objectID.map(id -> objectStore.executeMethod(id, method.getName(), arguments, null))
                    .orElseThrow(() -> new IllegalArgumentException("No Object ID could be found"));
        } finally {
            // Runs in finally, so completion is logged even when the store call throws.
            log.debug("Finished delegating to server: method <<{}>> on object of type <<{}>>", method.getName(), object.getClass().getName());
        }
    }

    private Optional<Long> getObjectID(Object object) {
        if(object instanceof ObjectWithID) {
            return Optional.of(((ObjectWithID) object).getId());
        } else {
            return Optional.empty();
        }
    }
}
