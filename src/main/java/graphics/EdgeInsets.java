/*
 * Holds four integer edge widths as an immutable value, converting from Rect and
 * android.graphics.Insets and back to Insets. Every factory passes through create, which returns
 * the shared NONE instance for all-zero values, while the public constructor always makes a new
 * object. equals and hashCode compare values, so both forms compare equal.
 */
package graphics;

import android.graphics.Rect;

public final class EdgeInsets {
  public static final EdgeInsets NONE = new EdgeInsets(0, 0, 0, 0);

  public final int left;

  public final int top;

  public final int right;

  public final int bottom;

  public EdgeInsets(int left, int top, int right, int bottom) {
    this.left = left;
    this.top = top;
    this.right = right;
    this.bottom = bottom;
  }

  /**
   * Takes the larger value on each edge: (10,0,0,5) with (0,24,0,3) gives (10,24,0,5), and two
   * all-zero inputs give NONE.
   */
  public static EdgeInsets union(EdgeInsets a, EdgeInsets b) {
    return create(
        Math.max(a.left, b.left),
        Math.max(a.top, b.top),
        Math.max(a.right, b.right),
        Math.max(a.bottom, b.bottom));
  }

  public static EdgeInsets create(int left, int top, int right, int bottom) {
    if (left == 0 && top == 0 && right == 0 && bottom == 0) {
      return NONE;
    }
    return new EdgeInsets(left, top, right, bottom);
  }

  /**
   * The Rect's left, top, right and bottom fields become the four edge widths as they stand, not
   * as corner coordinates.
   */
  public static EdgeInsets fromRect(Rect rect) {
    return create(rect.left, rect.top, rect.right, rect.bottom);
  }

  public static EdgeInsets fromInsets(android.graphics.Insets insets) {
    return create(insets.left, insets.top, insets.right, insets.bottom);
  }

  public android.graphics.Insets toInsets() {
    return android.graphics.Insets.of(left, top, right, bottom);
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }

    EdgeInsets insets = (EdgeInsets) o;

    return bottom == insets.bottom
        && left == insets.left
        && right == insets.right
        && top == insets.top;
  }

  @Override
  public int hashCode() {
    int result = left;
    result = 31 * result + top;
    result = 31 * result + right;
    result = 31 * result + bottom;
    return result;
  }

  @Override
  public String toString() {
    return "Insets{"
        + "left="
        + left
        + ", top="
        + top
        + ", right="
        + right
        + ", bottom="
        + bottom
        + '}';
  }
}
