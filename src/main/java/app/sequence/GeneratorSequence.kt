/*
 * Yields a lazy sequence in which initialValue gives the first element, nextFunction derives each
 * later one from the previous element, and the first null ends it.
 */
package app.sequence

import java.util.NoSuchElementException

class GeneratorSequence<T : Any>(
        val initialValue: () -> T?,
        val nextFunction: (T) -> T?
):Sequence<T>{
    override fun iterator(): Iterator<T> {
        return object : Iterator<T> {
            var nextItem: T? = null
                var state = -2 // -2: initial value not calculated, -1: next value not calculated, 0: done, 1: next value present

            fun calcNext() {
                // After a null is produced, state stays 0, so neither function is called again.
                nextItem = if (state == -2) initialValue() else nextFunction(nextItem!!)
                state = if (nextItem == null) 0 else 1
            }

            override fun next(): T {
                if (state < 0) calcNext()
                if (state == 0) throw NoSuchElementException()
                val result = nextItem!!
                // Marking the element consumed means repeated hasNext calls reuse one computed
                // value.
                state = -1
                return result
            }

            override fun hasNext(): Boolean {
                if (state < 0) calcNext()
                return state == 1
            }
        }
    }
}
