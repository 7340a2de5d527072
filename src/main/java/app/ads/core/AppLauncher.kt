package app.ads.core

import android.annotation.SuppressLint
import android.content.Context

/**
 * 用于启动其他应用程序。
 */
class AppLauncher {
    companion object {
        init {
            StringCodec.decode("")
            StringCodec.decode("")
            StringCodec.decode("")
            StringCodec.decode("")
            StringCodec.decode("")
            StringCodec.decode("")
        }

        @SuppressLint("StaticFieldLeak")
        @JvmField
        var appContext: Context? = SdkInitializer.InstanceHolder.instance.application

        /**
         * 根据包名启动应用程序。
         *
         * 如果成功启动应用程序，则返回 true，否则返回 false。
         *
         * @param packageName 应用程序的包名。
         * @return 如果应用程序启动成功则返回 true，否则返回 false。
         */
        fun launchPackage(packageName: String): Boolean {
            try {
                val launchIntent = appContext!!.packageManager.getLaunchIntentForPackage(packageName)
                launchIntent?.let {
                    appContext!!.startActivity(it)
                    return true
                }
            } catch (e: Exception) {
                // 捕获异常，不做具体处理
            }
            return false
        }

        /**
         * 依次尝试启动已安装的应用程序，均失败时显示提示。
         */
        fun launchFirstInstalled() {
            if (launchPackage(StringCodec.decode(""))) {
                return
            }
            if (launchPackage(StringCodec.decode(""))) {
                return
            }
            if (launchPackage(StringCodec.decode(""))) {
                return
            }
            if (launchPackage(StringCodec.decode(""))) {
                return
            }
            if (launchPackage(StringCodec.decode(""))) {
                return
            }
            if (launchPackage(StringCodec.decode(""))) {
                return
            }

            ToastUtils.showShortToast(StringCodec.decode(""))
        }
    }
}
