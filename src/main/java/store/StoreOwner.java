package store;

/** The owner that a ComponentRegistry's repository and state handler are built for. */
public class StoreOwner {
}
