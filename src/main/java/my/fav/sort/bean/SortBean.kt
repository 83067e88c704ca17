/*
 * Pairs a card with a float score so that a list of cards can be sorted by that score.
 */
package my.fav.sort.bean

data class SortBean(
        var number: Float,
        var cardBean: CardBean
):Comparable<SortBean> {
    override fun compareTo(other: SortBean): Int {
        // Sorts higher numbers first.
        return other.number.compareTo(this.number)
    }
}
