package app.ads.core;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;

/**
 * 可绘制对象
 * 具备以下基本特征：
 * <ul>
 *     <li>可绘制</li>
 *     <li>可计算边界</li>
 * </ul>
 */
public interface DrawableContent extends Content {

    /**
     * 绘制层对象
     *
     * @param canvas         画布
     * @param parentMatrix   父节点的变换矩阵（累计矩阵）
     * @param parentalpha    父节点的Alpha
     */
    void draw(Canvas canvas, Matrix parentMatrix, int parentalpha);

    /**
     * 计算并返回绘制的边界
     * @param outBounds     输出参数 表示边界
     * @param transform     变换矩阵（累加矩阵）
     * @param applyParents  是否应用到父边界
     */
    void computeBounds(RectF outBounds, Matrix transform, boolean applyParents);
}
