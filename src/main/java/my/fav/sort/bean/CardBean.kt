/*
 * Serializable data class for one card, linked to its box by boxId.
 */
package my.fav.sort.bean

import java.io.Serializable

data class CardBean(
        var cardId: Int,
        var title: String,
        var content: String,
        var rateNum: Float,
        var imgs: String,
        var boxId: Int
):Serializable
