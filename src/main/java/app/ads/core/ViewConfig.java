/*
 * Holds mutable view display and behaviour settings with field defaults, such as opaque black for
 * border, text, shadow and highlight colours and 0 for every alpha and scale. clone is a shallow
 * field copy, so copies share the viewStates map, the referenced views and the listener objects.
 */
package app.ads.core;

import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.FloatRange;

import java.util.HashMap;
import java.util.Map;

/**
 * Fields are public and unguarded, so a value is whatever the last writer set.
 */
public class ViewConfig implements Cloneable {
  @ColorInt
  public int backgroundColor = 0;

  @ColorInt
  public int selectedColor;

  @ColorInt
  public int disabledColor;

  @ColorInt
  public int borderColor = 0xFF000000;

  // 文字颜色
  public int textColor = 0xFF000000;

  // 透明度范围 (0.0-1.0)
  @FloatRange(from = 0.0, to = 1.0)
  public float minAlpha = 0f;

  /**
   * The FloatRange annotations mark 0.0 to 1.0 for lint only. Nothing here rejects values outside
   * that range at runtime.
   */
  @FloatRange(from = 0.0, to = 1.0)
  public float maxAlpha = 0f;

  // 缩放比例 (0.0-1.0)
  @FloatRange(from = 0.0, to = 1.0)
  public float scaleX = 0f;

  @FloatRange(from = 0.0, to = 1.0)
  public float scaleY = 0f;

  // 可见性
  public boolean clickable = false;

  public boolean visible = false;

  public BarMode gravity = BarMode.DEFAULT;

  public boolean hidden = false;

  /**
   * containerView and targetView are references, not copies, so holding a ViewConfig keeps those
   * views reachable.
   */
  public View containerView;

  public KeyboardChangeListener layoutConfig;

  public boolean enabled = false;

  public boolean selected = false;

  public boolean focusable = false;

  // 阴影和高光
  @FloatRange(from = 0.0, to = 1.0)
  public float shadowAlpha = 0f;

  @FloatRange(from = 0.0, to = 1.0)
  public float overlayAlpha = 0f;

  public boolean animated = true;

  @ColorInt
  public int shadowColor = 0xFF000000;

  @ColorInt
  public int highlightColor = 0xFF000000;

  // View状态管理
  public Map<View, Map<Integer, Integer>> viewStates = new HashMap<>();

  // 曝光追踪
  @FloatRange(from = 0.0, to = 1.0)
  public float exposureRatio = 0f;

  public boolean trackExposure = false;

  // 额外属性
  public View targetView;

  public boolean enableClick = true;

  public BarChangeListener imageLoader;

  public boolean showLoading = false;

  public boolean preload = false;

  public int textSize = 18;

    public BarConfig eventListener;

    public boolean emuiConfigFixEnabled;

    /**
     * Object.clone copies every field by value. The catch returns null, but it is not reached,
     * because the class implements Cloneable.
     */
    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }
  // 是否显示标题栏
  public boolean showTitle = true;

  // 是否显示关闭按钮
  public boolean showCloseButton = true;

  // 是否显示分割线
  public boolean showDivider = true;

  // 是否显示角标
  public boolean showBadge = true;
}
