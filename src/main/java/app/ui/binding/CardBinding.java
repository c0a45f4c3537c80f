/*
 * Holds one CardView and three ImageViews passed in by the caller; the constructor stores each
 * argument unchanged in a public final field.
 */
package app.ui.binding;

import android.widget.ImageView;

import androidx.cardview.widget.CardView;

public final class CardBinding {
  public final ImageView centerIcon;

  public final CardView card;

  public final ImageView leftIcon;

  public final ImageView rightIcon;

  public CardBinding(final CardView card, final ImageView centerIcon, final ImageView leftIcon,
      final ImageView rightIcon) {
    this.card = card;
    this.centerIcon = centerIcon;
    this.leftIcon = leftIcon;
    this.rightIcon = rightIcon;
  }
}
