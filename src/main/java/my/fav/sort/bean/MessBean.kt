/*
 * Pairs a fixed integer type tag with a reassignable payload of any type.
 */
package my.fav.sort.bean

data class MessBean<T>(
        val type :Int,
        var data:T
)
