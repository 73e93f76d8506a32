package app.reactive2;

/**
 * Represents a processor of data that is both a Subscriber and a Publisher.
 */
public interface Processor extends Subscriber, Publisher {
}
