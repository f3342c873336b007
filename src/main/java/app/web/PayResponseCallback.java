/*
 * Handles the reply to a posted form. A reply wrapped in braces is read as JSON, and its Message
 * is shown as a toast. Any other reply is treated as a page and handed to PayActivity together
 * with the URL it came from. Both paths start on OkHttp's callback thread, so the toast is posted
 * to the UI thread through ShowToastTask, while the activity is started directly. Failures of the
 * call itself are only printed. Errors raised while reading or parsing the reply are rethrown
 * unchanged.
 */
package app.web;

import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcelable;
import android.util.Log;
import android.util.Size;
import android.util.SizeF;

import com.cymeren.apps.magictent.ui.main.MainActivity;
import com.cymeren.apps.magictent.ui.main.PayActivity;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import java.io.IOException;
import java.io.Serializable;

import org.json.JSONObject;

public final class PayResponseCallback implements Callback {

    /**
     * Context for the toast and for starting PayActivity; a launch happens only while it is not
     * finishing.
     */
    public final MainActivity activity;

    /**
     * The address the form was posted to, passed on to PayActivity as the url extra.
     */
    public final String url;

    public PayResponseCallback(MainActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void onFailure(Call call, IOException exception) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(exception, "e");
        exception.printStackTrace();
    }

    @Override
    public void onResponse(Call call, Response response) {
        try {
            Intrinsics.checkNotNullParameter(call, "call");
            Intrinsics.checkNotNullParameter(response, "response");
            // body() may be null, and string() reads the whole reply once, so the text is kept in
            // body for both branches; a missing body becomes the empty string.
            ResponseBody responseBody = response.body();
            String body;
            if (responseBody == null || (body = responseBody.string()) == null) {
                body = "";
            }
            Log.d("MainActivity", body);
            // Only the first and last characters choose the branch: {"Message":"ok"} takes the
            // toast path, while an HTML page or an empty reply goes to PayActivity. Braced text
            // that is not valid JSON makes the JSONObject constructor throw, and the catch below
            // rethrows it.
            if (body.startsWith("{") && body.endsWith("}")) {
                JSONObject json = new JSONObject(body);
                // The message is held in a Ref so that ShowToastTask, which runs later on the UI
                // thread, reads the value after the fallback below has been applied.
                Ref.ObjectRef<String> messageRef = new Ref.ObjectRef<>();
                // optString returns an empty string when Message is absent, so {} and
                // {"Message":""} both end with the fixed fallback text.
                String msg = json.optString("Message");
                messageRef.element = msg;
                Intrinsics.checkNotNullExpressionValue(msg, "msg");
                if (msg.length() == 0) {
                    messageRef.element = "充值失败，请稍后重试";
                }
                // This path does not check isFinishing, so the toast is posted even while the
                // activity is closing.
                activity.runOnUiThread(
                    new ShowToastTask(activity, messageRef)
                );
            } else if (!this.activity.isFinishing()) {
                // Reached only for replies that are not wrapped in braces; an empty reply also
                // lands here and is passed on as an empty page.
                Intrinsics.checkNotNullParameter(activity, "context");
                Intrinsics.checkNotNullParameter(url, "url");
                Intrinsics.checkNotNullParameter(body, "htmlString");
                Intent intent = new Intent(activity, PayActivity.class);
                // Both values are Strings, so each matches the CharSequence branch below before
                // the later Serializable check is reached; getString still reads them back because
                // the stored objects are Strings.
                Pair[] pairs = {new Pair<>("url", url), new Pair<>("htmlString", body)};
                Intrinsics.checkNotNullParameter(pairs, "pairs");
                // Capacity 2 matches the two pairs.
                Bundle bundle = new Bundle(2);
                int i = 0;
                while (i < 2) {
                    Pair pair = pairs[i];
                    i++;
                    String key = (String) pair.getFirst();
                    Object value = pair.getSecond();
                    // Branches run from specific to general: boxed primitives, then Bundle,
                    // CharSequence and Parcelable, then primitive arrays, object arrays, and
                    // finally Serializable, IBinder, Size and SizeF. A value that matches none of
                    // them throws IllegalArgumentException naming its class and key.
                    if (value == null) {
                        bundle.putString(key, null);
                    } else if (value instanceof Boolean) {
                        bundle.putBoolean(key, ((Boolean) value).booleanValue());
                    } else if (value instanceof Byte) {
                        bundle.putByte(key, ((Number) value).byteValue());
                    } else if (value instanceof Character) {
                        bundle.putChar(key, ((Character) value).charValue());
                    } else if (value instanceof Double) {
                        bundle.putDouble(key, ((Number) value).doubleValue());
                    } else if (value instanceof Float) {
                        bundle.putFloat(key, ((Number) value).floatValue());
                    } else if (value instanceof Integer) {
                        bundle.putInt(key, ((Number) value).intValue());
                    } else if (value instanceof Long) {
                        bundle.putLong(key, ((Number) value).longValue());
                    } else if (value instanceof Short) {
                        bundle.putShort(key, ((Number) value).shortValue());
                    } else if (value instanceof Bundle) {
                        bundle.putBundle(key, (Bundle) value);
                    } else if (value instanceof CharSequence) {
                        bundle.putCharSequence(key, (CharSequence) value);
                    } else if (value instanceof Parcelable) {
                        bundle.putParcelable(key, (Parcelable) value);
                    } else if (value instanceof boolean[]) {
                        bundle.putBooleanArray(key, (boolean[]) value);
                    } else if (value instanceof byte[]) {
                        bundle.putByteArray(key, (byte[]) value);
                    } else if (value instanceof char[]) {
                        bundle.putCharArray(key, (char[]) value);
                    } else if (value instanceof double[]) {
                        bundle.putDoubleArray(key, (double[]) value);
                    } else if (value instanceof float[]) {
                        bundle.putFloatArray(key, (float[]) value);
                    } else if (value instanceof int[]) {
                        bundle.putIntArray(key, (int[]) value);
                    } else if (value instanceof long[]) {
                        bundle.putLongArray(key, (long[]) value);
                    } else if (value instanceof short[]) {
                        bundle.putShortArray(key, (short[]) value);
                    } else if (value instanceof Object[]) {
                        // For object arrays the element type picks the put method, in the order
                        // Parcelable, String, CharSequence, Serializable; a String[] therefore
                        // goes to putStringArray.
                        Class<?> componentType = value.getClass().getComponentType();
                        Intrinsics.checkNotNull(componentType);
                        if (Parcelable.class.isAssignableFrom(componentType)) {
                            bundle.putParcelableArray(key, (Parcelable[]) value);
                        } else if (String.class.isAssignableFrom(componentType)) {
                            bundle.putStringArray(key, (String[]) value);
                        } else if (CharSequence.class.isAssignableFrom(componentType)) {
                            bundle.putCharSequenceArray(key, (CharSequence[]) value);
                        } else if (Serializable.class.isAssignableFrom(componentType)) {
                            // An array whose elements are of some other Serializable type is
                            // stored whole, as one Serializable value.
                            bundle.putSerializable(key, (Serializable) value);
                        } else {
                            String canonicalName = componentType.getCanonicalName();
                            throw new IllegalArgumentException(
                                "Illegal value array type " + canonicalName + " for key \"" + key + "\"");
                        }
                    } else if (value instanceof Serializable) {
                        bundle.putSerializable(key, (Serializable) value);
                    } else if (value instanceof IBinder) {
                        bundle.putBinder(key, (IBinder) value);
                    } else if (value instanceof Size) {
                        bundle.putSize(key, (Size) value);
                    } else if (value instanceof SizeF) {
                        bundle.putSizeF(key, (SizeF) value);
                    } else {
                        String canonicalName = value.getClass().getCanonicalName();
                        throw new IllegalArgumentException(
                            "Illegal value type " + canonicalName + " for key \"" + key + "\"");
                    }
                }
                // Copies both entries into the intent, so the started PayActivity receives the url
                // and htmlString keys.
                intent.putExtras(bundle);
                // Started from the OkHttp thread, with the activity as context, without switching
                // to the UI thread.
                activity.startActivity(intent);
            }
        } catch (Throwable thrown) {
            // Any throwable, including an IOException from string() or a JSONException from
            // parsing, leaves onResponse as it is, not wrapped, although Callback.onResponse
            // declares only IOException.
            throw sneakyThrow(thrown);
        }
    }

    // rethrows any exception, checked ones included, unchanged
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast to T lets a checked throwable pass without a throws clause. The
        // RuntimeException return type lets callers write throw sneakyThrow(...), so the compiler
        // treats the call as ending the method.
        throw (T) thrown;
    }
}
