/*
 * Consumes ServerNotifyCacheSavedEvent messages from a topic message queue and turns each one into
 * a local change notice in the ObjectStore for the referenced object id. The base consumer is
 * configured only through the overridden hooks: the handled payload class, the exchange name, the
 * routing key and the queue declaration.
 */
package de.belnevex.emps.server.admileoweb.modules.auslastung;

import de.belnevex.emps.server.base.ObjectStore;
import de.belnevex.emps.server.base.services.AdmileoServiceConfiguration;
import de.belnevex.emps.server.exec.communication.messagequeue.BaseTopicMessageQueueConsumer;
import de.belnevex.emps.server.exec.communication.messagequeue.RabbitMQQueueDeclaration;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ZeitdatenMQModule extends BaseTopicMessageQueueConsumer<ServerNotifyCacheSavedEvent> {

    private static final Logger LOG = LoggerFactory.getLogger(ZeitdatenMQModule.class);

    public ZeitdatenMQModule(ObjectStore os, AdmileoServiceConfiguration config) {
        super(os, config);
    }

    @Override
    protected Class<ServerNotifyCacheSavedEvent> getHandledClass() {
        // Type token for the payload objects handed to consumeValue.
        return ServerNotifyCacheSavedEvent.class;
    }


    @Override
    protected void consumeValue(ServerNotifyCacheSavedEvent value) {
        // The id is logged before the change notice, so each received message leaves a trace even
        // if the notice fails.
        LOG.info("Processing update for value <<{}>>", value.getReferencedObjectId());

        // Aenderung des referenzierten Objekts lokal im ObjectStore bekannt machen
        getObjectStore().fireLocalObjectChange(value.getReferencedObjectId(), "auslastung-service", null);

    }

    @Override
    protected String getExchangeName() {
        // Name of the topic exchange this consumer's queue is bound to.
        return "auslastung";
    }

    @Override
    protected String getRoutingKey() {
        // In a topic exchange, # matches zero or more dot-separated words, so both
        // auslastung.cache and auslastung.cache.saved match.
        return "auslastung.cache.#";
    }

    @Override
    protected RabbitMQQueueDeclaration getQueueDeclaration() {
        // Starts from the base declaration and overrides only the queue name, keeping the base
        // class's other settings.
        RabbitMQQueueDeclaration queueDeclaration = super.getQueueDeclaration();
        queueDeclaration.setQueueName("de.belnevex.server.auslastung");
        return queueDeclaration;
    }
}
