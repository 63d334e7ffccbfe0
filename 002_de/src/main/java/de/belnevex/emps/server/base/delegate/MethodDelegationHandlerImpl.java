/*
 * Builds CGLIB subclasses of persistent classes and routes each method by its annotation. Delegate
 * goes to the server, Dedicate goes to a null-returning no-op, and all other methods run their own
 * body. One Enhancer per class is cached. All enhancers share one callback list, whose indices are
 * fixed in the constructor.
 */
package de.belnevex.emps.server.base.delegate;

import de.belnevex.emps.server.base.ClientObjectStore;
import de.belnevex.emps.server.base.ObjectStore;
import de.belnevex.emps.server.base.PersistentEMPSObject;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.cglib.proxy.Callback;
import org.springframework.cglib.proxy.Enhancer;
import org.springframework.cglib.proxy.NoOp;

public class MethodDelegationHandlerImpl implements MethodDelegationHandler {

    /**
     * Per-class Enhancer cache. It is a plain HashMap, reached only through the synchronized
     * getEnhancerFor.
     */
    private final Map<Class<? extends PersistentEMPSObject>, Enhancer> enhancerMap;

    private final List<Callback> callbacks;
    private final int callDirectlyIndex;
    private final int delegateToServerIndex;
    private final int dedicateToServerIndex;
    private final ClientObjectStore networkObjectStore;

    public MethodDelegationHandlerImpl(ClientObjectStore networkObjectStore) {
        this.networkObjectStore = networkObjectStore;
        this.enhancerMap = new HashMap<>();

        this.callbacks = new ArrayList<>();
        // Call order fixes the indices at 0, 1 and 2. The callback filter returns these indices
        // into the array copied into each Enhancer, so the list must be complete before the first
        // enhancer is built.
        this.callDirectlyIndex = addToCallbacks(NoOp.INSTANCE);
        this.delegateToServerIndex = addToCallbacks(new DelegateToServerCallback(networkObjectStore));
        this.dedicateToServerIndex = addToCallbacks(new DoNothingCallback());
    }

    private int addToCallbacks(Callback callback) {
        int index = this.callbacks.size();
        this.callbacks.add(callback);
        return index;
    }

    @Override
    public <T extends PersistentEMPSObject> T createDelegatedInstance(Class<T> clazz) {
        // A class with a one-argument ObjectStore constructor receives the network store.
        // Otherwise the no-argument constructor is used, and it must exist.
        if(hasObjectStoreConstructor(clazz)) {
            return (T) getEnhancerFor(clazz).create(new Class[]{ObjectStore.class}, new Object[]{networkObjectStore});
        }
        return (T) getEnhancerFor(clazz).create();
    }

    private boolean hasObjectStoreConstructor(Class<?> classToBeChecked) {
        // Looks at declared constructors of any visibility. The single parameter type must be
        // exactly ObjectStore, so a constructor taking a subtype such as ClientObjectStore does
        // not match.
        return Arrays.stream(classToBeChecked.getDeclaredConstructors())
                .filter(constructor -> constructor.getParameterCount()==1)
                .anyMatch(constructor -> constructor.getParameterTypes()[0].equals(ObjectStore.class));
    }

    private synchronized Enhancer getEnhancerFor(Class<? extends PersistentEMPSObject> clazz) {
        return enhancerMap.computeIfAbsent(clazz, this::createEnhancerFor);
    }

    private Enhancer createEnhancerFor(Class<? extends PersistentEMPSObject> clazz) {
        Enhancer enhancer = new Enhancer();
        enhancer.setSuperclass(clazz);
        enhancer.setCallbacks(this.callbacks.stream().toArray(Callback[]::new));
        enhancer.setCallbackFilter(this::getCallbackIndexForMethod);
        return enhancer;
    }

    private int getCallbackIndexForMethod(Method method) {
        // Delegate is checked first, so it wins when a method carries both annotations.
        if(method.isAnnotationPresent(Delegate.class)) {
            return this.delegateToServerIndex;
        } else if(method.isAnnotationPresent(Dedicate.class)) {
            return this.dedicateToServerIndex;
        } else {
            return this.callDirectlyIndex;
        }
    }
}
