package d.a.e;

/**
 * Receives a key's parsed result from ActivityResultRegistry.
 */
public interface ActivityResultCallback<O> {
    void a(O result);
}
