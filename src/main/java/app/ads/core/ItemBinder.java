package app.ads.core;

import android.view.View;

import androidx.annotation.LayoutRes;

/**
 * @param <T> 数据类型
 */
public interface ItemBinder<T> {

   /**
    * 返回当前Item的布局文件
    */
   @LayoutRes
   int getLayoutId();

   /**
    * 对视图进行数据绑定
    */
   void bind(View itemView, T data, int pos, int count);
}
