/*
 * Exposes two fixed int arrays as public static constants shared by all callers.
 */
package app.ui;

public final class AppStyleables {
  public static final int[] themeAttrs = { 0x101014F, 0x7f0400AA };

  public static final int[] layoutAttrs = { 0x1010150, 0x1010220, 0x7f0401AD };
}
