/*
 * Wraps a value for insertion into JavaScript source text; equality and hashing use only the
 * wrapped value.
 */
package kr.dravevel.neonote2022.app

sealed class JSParam {
    data class SingleParam<T>(val param: T): JSParam() {
        override fun toString(): String {
            // Backslashes are escaped before quotes so the added escapes aren't doubled: it's
            // becomes 'it\'s'.
            return if(param is String) "'${param.replace("\\", "\\\\").replace("'", "\\'")}'" else param.toString()
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is SingleParam<*>) return false

            if (param != other.param) return false

            return true
        }

        override fun hashCode(): Int {
            return param?.hashCode() ?: 0
        }
    }
}
