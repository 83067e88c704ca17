package my.fav.sort.bean

data class SortBean(
        var number: Float,
        var cardBean: CardBean
):Comparable<SortBean> {
    override fun compareTo(other: SortBean): Int {
        // Sorts higher numbers first; gaps under 0.01 truncate to 0, e.g. 0.5 vs 0.505 compare
        // equal.
        return (other.number*100-this.number*100).toInt()
    }
}
