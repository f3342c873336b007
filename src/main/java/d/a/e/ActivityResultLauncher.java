package d.a.e;

/**
 * Handed back by ActivityResultRegistry.register; a() unregisters its key.
 */
public interface ActivityResultLauncher<I> {
    void a();
}
