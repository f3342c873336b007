/*
 * Routes activity results to callbacks by string key. register gives each key a random request
 * code and stores its callback and contract. dispatchResult maps an incoming request code back to
 * its key. It delivers the parsed result, or parks the raw result in a Bundle when no callback is
 * present, until register is called for that key. unregister removes the callback and discards
 * parked results.
 */
package d.a.e;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.contract.ActivityResultContract;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public abstract class ActivityResultRegistry {
    /**
     * Keys still awaiting a result. unregister keeps their request codes, and dispatchResult
     * removes a key once its result arrives.
     */
    public ArrayList<String> launchedKeys = new ArrayList<>();
    public final Bundle pendingResultsBundle = new Bundle();
    public final transient Map<String, CallbackAndContract<?>> keyToCallbackAndContract = new HashMap<>();
    public final Map<String, PendingCallback> keyToCallback = new HashMap<>();
    public final Map<String, Object> pendingResults = new HashMap<>();
    public final Map<String, Integer> keyToRequestCode = new HashMap<>();
    public final Map<Integer, String> requestCodeToKey = new HashMap<>();
    public Random random = new Random();

    public static class PendingCallback {}

    public static class CallbackAndContract<O> {
        public final ActivityResultCallback<O> callback;
        public final ActivityResultContract<?, O> contract;

        public CallbackAndContract(ActivityResultCallback<O> callback, ActivityResultContract<?, O> contract) {
            this.callback = callback;
            this.contract = contract;
        }
    }

    public final void unregister(String key) {
        // A key still awaiting a result keeps its request code, so dispatchResult can still match
        // a late result to it.
        if (!launchedKeys.contains(key)) {
            Integer requestCode = keyToRequestCode.remove(key);
            if (requestCode != null) {
                requestCodeToKey.remove(requestCode);
            }
        }
        keyToCallbackAndContract.remove(key);
        // Parked results are dropped with a warning because no callback remains to receive them.
        if (pendingResults.containsKey(key)) {
            Log.w("ActivityResultRegistry", "Dropping pending result for request " + key + ": " + pendingResults.get(key));
            pendingResults.remove(key);
        }
        if (pendingResultsBundle.containsKey(key)) {
            Log.w("ActivityResultRegistry", "Dropping pending result for request " + key + ": " + pendingResultsBundle.getParcelable(key));
            pendingResultsBundle.remove(key);
        }
        if (keyToCallback.get(key) != null) {
            throw null;
        }
    }

    public final <I, O> ActivityResultLauncher<I> register(String key, ActivityResultContract<I, O> contract, ActivityResultCallback<O> callback) {
        int requestCode;
        Integer existing = keyToRequestCode.get(key);
        if (existing == null) {
            // Pick an unused random request code above 0xFFFF
            requestCode = random.nextInt(2147418112) + 65536;
            // Drawing again on a collision keeps each code mapped to a single key.
            while (requestCodeToKey.containsKey(requestCode)) {
                requestCode = random.nextInt(2147418112) + 65536;
            }
            requestCodeToKey.put(requestCode, key);
            keyToRequestCode.put(key, requestCode);
        } else {
            requestCode = existing;
        }
        keyToCallbackAndContract.put(key, new CallbackAndContract<>(callback, contract));
        if (pendingResults.containsKey(key)) {
            Object pending = pendingResults.get(key);
            pendingResults.remove(key);
            // A pending result that is already parsed is delivered at once and cast to O without a
            // check.
            callback.onActivityResult((O) pending);
        }
        ActivityResult result = pendingResultsBundle.getParcelable(key);
        if (result != null) {
            pendingResultsBundle.remove(key);
            // A parked raw result is removed from the bundle first, then parsed with the newly
            // given contract and delivered.
            callback.onActivityResult(contract.parseResult(result.resultCode, result.data));
        }
        return new ActivityResultLauncher<I>() {
            @Override
            public void unregister() {
                ActivityResultRegistry.this.unregister(key);
            }
        };
    }

    public final boolean dispatchResult(int requestCode, int resultCode, Intent data) {
        String key = requestCodeToKey.get(requestCode);
        if (key == null) {
            return false;
        }
        launchedKeys.remove(key);
        CallbackAndContract entry = keyToCallbackAndContract.get(key);
        if (entry != null && entry.callback != null) {
            // When a callback is present, the key's contract parses the result and the callback
            // receives it directly.
            entry.callback.onActivityResult(entry.contract.parseResult(resultCode, data));
            return true;
        }
        pendingResults.remove(key);
        // Otherwise the raw code and Intent are parked under the key, replacing any earlier one,
        // for register to deliver later.
        pendingResultsBundle.putParcelable(key, new ActivityResult(resultCode, data));
        return true;
    }
}
