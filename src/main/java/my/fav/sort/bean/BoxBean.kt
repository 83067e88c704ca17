/*
 * Serializable data class for one box, referring to a template and a type by integer id.
 */
package my.fav.sort.bean

import java.io.Serializable

data class BoxBean(
        var boxId:Int,
        var boxName:String,
        var boxHint:String,
        var imgRes:String,
        var templateId:Int,
        var typeId:Int,
        var isTop:Boolean,
        var topTime:Long
) :Serializable
