package u4;

/** The event publisher a DataCollectionConfig is given and keeps as its settings. */
public interface EventPublisher {
}
