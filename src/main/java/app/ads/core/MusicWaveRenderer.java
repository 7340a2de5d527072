/*
 * Holds the Paint and the style values for drawing a music wave, read from the MusicWave styleable
 * attributes. The constructor reads stroke width, wave color, a gradient flag and gradient start
 * and end colors, then configures an anti-aliased fill paint. resetPaint later rebuilds an
 * equivalent paint from the stored stroke width and wave color.
 */
package app.ads.core;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.dl.jinglei.loud.R;

public class MusicWaveRenderer {
    /**
     * 画笔
     */
    public Paint paint ;
    /**
     * 描边的粗细尺寸
     */
    public float strokeWidth;
    /**
     * 描边的颜色
     */
    public int waveColor;
    /**
     * 是否显示渐变色
     */
    public  Boolean gradientEnabled = false;
    /**
     * 渐变的起始颜色
     */
    public int startColor;
    /**
     * 渐变的终止颜色
     */
    public int endColor;

    public MusicWaveRenderer(Context context, AttributeSet attrs) {
        // 设置画笔
        paint = new Paint();

        // 获取 xml 里面设置的自定义属性值
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.MusicWave, 0, 0); // 指定获取哪个 attrs 的属性值

        // With null attrs no attribute is read, the fields keep their defaults (zero numbers,
        // gradient false) and the paint stays a default Paint.
        if (attrs != null) {
            // 描边的粗细尺寸
            strokeWidth = typedArray.getFloat(R.styleable.MusicWave_waveThickness,1F);
            // 描边的颜色
            waveColor = typedArray.getColor(R.styleable.MusicWave_waveColor, Color.parseColor(StringDecoder.decode("")));
            // 是否显示渐变色
            gradientEnabled = typedArray.getBoolean(R.styleable.MusicWave_colorGradient, false);
            // 渐变的起始颜色
            startColor = typedArray.getColor(R.styleable.MusicWave_startColor, Color.parseColor(StringDecoder.decode("")));
            // 渐变的终止颜色
            endColor = typedArray.getColor(R.styleable.MusicWave_endColor, Color.parseColor(StringDecoder.decode("")));
            // 必要的回收工作
            typedArray.recycle();
            // The paint is configured only after all attributes are read, because it needs
            // strokeWidth and waveColor. The alpha of 255 then forces full opacity even if
            // waveColor carried its own alpha.
            paint.setStrokeWidth(strokeWidth);//画笔宽度
            paint.setAntiAlias(true);//使用抗锯齿
            paint.setStyle(Paint.Style.FILL);//填充模式
            paint.setColor(waveColor);//设置画笔的颜色
            paint.setAlpha(255);
        }
    }

    /**
     * Replaces the paint field with a new Paint built from the stored values and returns it. Any
     * changes made to the previous paint are discarded.
     */
    public Paint resetPaint() {
        paint = new Paint();
        paint.setStrokeWidth(this.strokeWidth);//画笔宽度
        paint.setAntiAlias(true);//使用抗锯齿
        paint.setStyle(Paint.Style.FILL);//填充模式
        paint.setColor(this.waveColor);  //设置画笔的颜色
        paint.setAlpha(255);
        return paint;
    }


}
