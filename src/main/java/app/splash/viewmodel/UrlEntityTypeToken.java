/*
 * Captures MultipleUrlEntity as a runtime type for Gson parsing in FetchUrlsCoroutine.
 */
package app.splash.viewmodel;

import com.cymeren.apps.magictent.model.MultipleUrlEntity;
import com.google.gson.reflect.TypeToken;

public final class UrlEntityTypeToken
extends TypeToken<MultipleUrlEntity> {
}
