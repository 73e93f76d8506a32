package app.di;

/** Marks an object that the app's object graph hands to the classes that depend on it. */
public interface Dependency {
}
