/*
 * Opens the pay page only for a logged-in user: isReady treats a null getUserInfo() as logged out,
 * shows a toast and routes to login, and trySend opens the page only after that check passes,
 * whereas open skips it.
 */
package app.ads.core

import android.content.Context

class AdGate {
    companion object Gate {
        fun open(context: Context, key: String) {
            openPayPage(key)
        }

        /**
         * 检查账号是否登录，否则提示
         */
        fun isReady(): Boolean =
            if (null == getUserInfo()) {
                ToastUtils.showLongToast(c80.a(""))
                goToLogin()
                false
            } else {
                true
            }

        /**
         * @param key
         * @return 如果检查不通过，则false
         */
        fun trySend(key: String): Boolean {
            if (!isReady()) return false
            openPayPage(key)
            return true
        }

        /**
         * Exposes the companion object itself as a static field for Java callers.
         */
        @JvmField
        val gate: Gate = this
    }
}
