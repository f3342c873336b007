/*
 * Generic over the launch input type I; only unregistration is offered.
 */
package d.a.e;

/**
 * Handed back by ActivityResultRegistry.register; unregister() drops its key.
 */
public interface ActivityResultLauncher<I> {
    void unregister();
}
