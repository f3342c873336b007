package d.a;

import androidx.activity.OnBackPressedDispatcher;

import d.n.k;

/**
 * Implementers expose one back-press dispatcher and also implement k.
 */
public interface OnBackPressedOwner extends k {
    OnBackPressedDispatcher getOnBackPressedDispatcher();
}
