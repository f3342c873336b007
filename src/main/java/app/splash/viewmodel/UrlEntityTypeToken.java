package app.splash.viewmodel;

import com.cymeren.apps.magictent.model.MultipleUrlEntity;

public final class UrlEntityTypeToken
extends e.b.b.y.a<MultipleUrlEntity> {
}
