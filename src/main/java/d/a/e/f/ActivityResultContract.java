package d.a.e.f;

import android.content.Intent;

/**
 * Turns a raw result code and Intent into the output type that a key's callback receives.
 */
public abstract class ActivityResultContract<I, O> {
    public abstract O parseResult(int resultCode, Intent intent);
}
