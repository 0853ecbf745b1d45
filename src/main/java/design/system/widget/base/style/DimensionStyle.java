/*
 * Five button sizes from XL to XS. Each corner radius is exactly half the height: 44 gives 22, 36
 * gives 18 and 20 gives 10. Icon and text sizes shrink with the height, and horizontal padding
 * drops from 24 to 8.
 */
package design.system.widget.base.style;

/**
 * Sizes of a DaMo button (dp, text in sp-like dp): height, corner radius, icon size, text size and
 * horizontal padding. The order is the order of the buttonDimensionStyle attribute values.
 */
public enum DimensionStyle {
    DaMoButtonDimensionStyleXL(44, 22f, 18, 16, 24),
    DaMoButtonDimensionStyleL(36, 18f, 16, 14, 20),
    DaMoButtonDimensionStyleM(30, 15f, 14, 13, 16),
    DaMoButtonDimensionStyleS(24, 12f, 12, 12, 12),
    DaMoButtonDimensionStyleXS(20, 10f, 10, 10, 8);

    public final int height;
    public final float cornerRadius;
    public final int iconSize;
    public final int textSize;
    public final int horizontalPadding;

    DimensionStyle(int height, float cornerRadius, int iconSize, int textSize, int horizontalPadding) {
        this.height = height;
        this.cornerRadius = cornerRadius;
        this.iconSize = iconSize;
        this.textSize = textSize;
        this.horizontalPadding = horizontalPadding;
    }
}
