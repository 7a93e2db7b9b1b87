/*
 * Checkbox that can tint its button from theme colors. The constructor wraps the context in a
 * theme, applies any explicit button tint and reads the use-theme-colors flag. onAttachedToWindow
 * then applies the theme tint only if no tint is set. That tint list is built lazily and cached.
 */
package material;

import app.res.AttrIds;
import app.res.StyleIds;
import app.res.StyleableAttrs;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.google.android.material.color.MaterialColors;

import com.google.android.material.resources.MaterialResources;

import theme.ThemeUtils;

public class MaterialCheckBox extends AppCompatCheckBox {

  private static final int defaultStyleRes = StyleIds.defaultCheckBox;

  /**
   * Each row lines up with the same index in the colors array. ColorStateList takes the first row
   * that matches, so order matters, and a negative id means the state is absent.
   */
  private static final int[][] stateList =
      new int[][]{
          new int[]{android.R.attr.state_enabled, android.R.attr.state_checked},
          new int[]{android.R.attr.state_enabled, -android.R.attr.state_checked},
          new int[]{-android.R.attr.state_enabled, android.R.attr.state_checked},
          new int[]{-android.R.attr.state_enabled, -android.R.attr.state_checked}
      };
  /**
   * Built once on first use and not rebuilt afterwards, even if the theme changes.
   */
  private ColorStateList materialThemeTintList;
  private boolean useMaterialThemeColors;

  public MaterialCheckBox(Context context, AttributeSet attrs) {
    this(context, attrs, AttrIds.checkboxStyle);
  }

  public MaterialCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
    // The theme wrap happens inline because super must be called first. The next line then
    // switches to the wrapped context, so attributes resolve against it.
    super(ThemeUtils.wrapWithTheme(context, attrs, defStyleAttr, defaultStyleRes), attrs, defStyleAttr);
    context = getContext();
    TypedArray a =
        com.google.android.material.internal.ThemeEnforcement.obtainStyledAttributes(
            context, attrs, StyleableAttrs.checkBox, defStyleAttr, defaultStyleRes);
    // An explicit tint is applied only when the attribute is present. That makes the tint
    // non-null, which blocks the theme tint at attach.
    if (a.hasValue(StyleableAttrs.checkBoxButtonTint)) {
      androidx.core.widget.CompoundButtonCompat.setButtonTintList(
          this, MaterialResources.getColorStateList(context, a, StyleableAttrs.checkBoxButtonTint));
    }
    useMaterialThemeColors = a.getBoolean(StyleableAttrs.checkBoxUseMaterialThemeColors, false);
    // Releases the TypedArray, so no attribute may be read after this.
    a.recycle();
  }

  private ColorStateList getMaterialThemeColorsTintList() {
    if (materialThemeTintList == null) {
      int[][] states = stateList;
      // Colors are resolved through this view's themed context, so the list must be built after
      // construction.
      int colorPrimary = MaterialColors.getColor(this, AttrIds.colorPrimary);
      int colorControlActivated = MaterialColors.getColor(this, AttrIds.colorControlActivated);
      int colorSurface = MaterialColors.getColor(this, AttrIds.colorSurface);

      int[] colors = new int[states.length];
      // The checked enabled state gets full primary color. The unchecked enabled state gets 54% of
      // the activated control color over the surface, and both disabled states get 38%.
      colors[0] = MaterialColors.layer(colorSurface, colorPrimary, 1f);
      colors[1] = MaterialColors.layer(colorSurface, colorControlActivated, 0.54f);
      colors[2] = MaterialColors.layer(colorSurface, colorControlActivated, 0.38f);
      colors[3] = MaterialColors.layer(colorSurface, colorControlActivated, 0.38f);

      materialThemeTintList = new ColorStateList(states, colors);
    }
    return materialThemeTintList;
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    // Applied at attach time, and skipped when a button tint already exists.
    if (useMaterialThemeColors && androidx.core.widget.CompoundButtonCompat.getButtonTintList(this) == null) {
      setUseMaterialThemeColors(true);
    }
  }

  /**
   * Passing false sets the tint to null, which also removes a tint applied from attributes.
   */
  public void setUseMaterialThemeColors(boolean useMaterialThemeColors) {
    this.useMaterialThemeColors = useMaterialThemeColors;
    if (useMaterialThemeColors) {
      androidx.core.widget.CompoundButtonCompat.setButtonTintList(this, getMaterialThemeColorsTintList());
    } else {
      androidx.core.widget.CompoundButtonCompat.setButtonTintList(this, null);
    }
  }
}
