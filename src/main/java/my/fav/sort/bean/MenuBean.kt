/*
 * Mutable data class for one menu entry; it is not Serializable.
 */
package my.fav.sort.bean

data class MenuBean(
        var menuId:Int,
        var menuType:Int,
        var menuName:String,
        var menuContent:String,
        var scale:Float
)
