/*
 * Subscribes a server to a RabbitMQ topic exchange and turns each JSON message into a typed value
 * that a subclass handles. Construction starts a connection thread through
 * RabbitMQConnectionProvider. That thread's callback declares the exchange, a per-server queue and
 * the binding, then registers consume as the delivery handler. Subclasses supply the target class,
 * the handler, the exchange name and the routing key, and may override exchange durability and the
 * queue declaration. The channel and queue name are set on the connection thread and read later by
 * the acknowledgement and shutdown callbacks. A cancelled consumer or a shut-down channel leads
 * back to init, which starts a fresh connection attempt.
 */
package de.belnevex.emps.server.exec.communication.messagequeue;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.rabbitmq.client.BuiltinExchangeType;
import com.rabbitmq.client.Channel;
import com.rabbitmq.client.Connection;
import com.rabbitmq.client.Delivery;
import com.rabbitmq.client.ShutdownSignalException;

import de.belnevex.emps.server.base.ObjectStore;
import de.belnevex.emps.server.base.services.AdmileoServiceConfiguration;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class BaseTopicMessageQueueConsumer<T> {
    
    private static final Logger LOG = LoggerFactory.getLogger(BaseTopicMessageQueueConsumer.class);
    protected static final String QUEUE_NAME_PREFIX = "de.belnevex.server";
    
    private final ObjectStore os;
    private final AdmileoServiceConfiguration config;
    /**
     * Name the broker returned from queueDeclare, kept so onCancel can delete that queue.
     */
    private String queueName;
    private Channel channel;

    protected BaseTopicMessageQueueConsumer(ObjectStore os, AdmileoServiceConfiguration config) {
        this.os = os;
        this.config = config;
        
        init();
    }

    /**
     * Only a server store connects; on any other store no thread starts and consumeValue is never
     * called. Each call starts a new thread that keeps retrying until a connection succeeds.
     */
    private void init() {
        if(!os.isServer()) {
            return;
        }
        
        new Thread(new RabbitMQConnectionProvider(this::onConnectionCreated)).start();
    }

    /**
     * Exchange durability passed to exchangeDeclare; non-durable unless a subclass overrides it.
     */
    protected boolean getDurable() {
        return false;
    }

    protected RabbitMQQueueDeclaration getQueueDeclaration() {
        return new RabbitMQQueueDeclaration();
    }
    
    private void onConnectionCreated(Connection conn) {
        try {
            channel = conn.createChannel();

            channel.exchangeDeclare(getExchangeName(), BuiltinExchangeType.TOPIC, getDurable());
            RabbitMQQueueDeclaration queueDeclaration = getQueueDeclaration();
            // Appending SERVER_ID gives every server its own queue, so each server bound to the
            // topic exchange gets its own copy of a matching message; for example a declared name
            // "jobs" with SERVER_ID 4 gives "jobs-4".
            String queueNameTmp = queueDeclaration.getQueueName() + "-" +config.getValue("SERVER_ID");

            boolean durable = queueDeclaration.isDurable();
            boolean exclusive = queueDeclaration.isExclusive();
            boolean autoDelete = queueDeclaration.isAutoDelete();
            Map<String, Object> arguments = queueDeclaration.getArguments();

            queueName = channel.queueDeclare(queueNameTmp, durable, exclusive, autoDelete, arguments).getQueue();
            
            // This callback runs on the provider's thread, so that thread is renamed; for example
            // "a.b.jobs-4" keeps its last dot segment and yields "rabbitMQ-jobs-4".
            String threadName = queueName;
            if(queueName.contains(".")) {
                String[] split = queueName.split("\\.");
                threadName = split[split.length -1];
            }
            
            Thread.currentThread().setName("rabbitMQ-" + threadName);
            
            channel.queueBind(queueName, getExchangeName(), getRoutingKey());
            // The cancel callback aborts the connection and calls init, so a broker-side cancel
            // also ends in a new connection attempt; deliveries are acknowledged by consume
            // itself.
            channel.basicConsume(queueName, this::consume, consumerTag -> {LOG.error("error consuming message"); conn.abort(); init();}, this::onCancel);
        } catch(Exception e) {
            LOG.error("error creating connection", e);
            conn.abort();
            // Rethrown so the provider waits its recovery interval and connects again.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Any error from deleting the queue is ignored so that init still runs, reconnecting and
     * declaring the queue again.
     */
    private void onCancel(String consumerTag, ShutdownSignalException e) {
        LOG.info("rabbitmq connection cancelled");
        try {
            channel.queueDelete(queueName);
        } catch(Exception ex) {
            // ignore
        }
        
        LOG.info("Trying to establish now rarbbitmq connection");
        init();
    }

    private void consume(String consumerTag, Delivery delivery) throws UnsupportedEncodingException, JsonProcessingException {
        try {
            String message = new String(delivery.getBody(), "UTF-8");

            ObjectMapper mapper = new ObjectMapper();
            // A new ObjectMapper is built for every message; the UTF-8 body must be JSON that maps
            // onto getHandledClass.
            T readValue = mapper.readValue(message, getHandledClass());
            
            consumeValue(readValue);
            // The ack is sent only after consumeValue returns; if the ack itself fails, the error
            // is printed and the message is neither acked nor nacked here.
            try {
                channel.basicAck(delivery.getEnvelope().getDeliveryTag(), false);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        } catch(Exception e) {
            LOG.error("Fehler beim Bearbeiten einer Nachricht aus RabbitMQ. Nachricht wird nicht acknowledged", e);
            try {
                // Requeue is true, so a message that fails to parse or to be handled goes back to
                // the queue and can be delivered again.
                channel.basicNack(delivery.getEnvelope().getDeliveryTag(), false, true);
            } catch (IOException e1) {
                e1.printStackTrace();
            }
        }
    }

    protected ObjectStore getObjectStore() {
        return os;
    }

    protected abstract Class<T> getHandledClass();

    protected abstract void consumeValue(T value);

    protected abstract String getExchangeName();

    protected abstract String getRoutingKey();

}
