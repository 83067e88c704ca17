/*
 * Serializable data class that maps a type id to its name.
 */
package my.fav.sort.bean

import java.io.Serializable

data class TypeBean(
        var typeId: Int,
        var typeName: String)
    : Serializable
