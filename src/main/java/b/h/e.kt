package b.h


// Ranges of the input between consecutive matches of getNextMatch, searched from startIndex;
// a positive limit caps the number of ranges.
private class e(
        input: CharSequence,
        startIndex: Int,
        limit: Int,
        getNextMatch: Function2<CharSequence, Int, Pair<Int, Int>?>
) : Sequence<IntRange> {
    private val a: CharSequence = input
    private val b_4: Int = startIndex
    private val c: Int = limit
    private val d_3: Function2<CharSequence, Int, Pair<Int, Int>?> = getNextMatch

    override fun iterator(): Iterator<IntRange> = object : Iterator<IntRange> {
        private var e_3: IntRange? = null
        private var f_3 = 0
        private var b_4 = -1
        private var c = this@e.b_4.coerceIn(0, a.length)
        private var d_3 = c

        // b_4 is -1 while the next range is pending, 0 when exhausted, 1 when e_3 holds it
        private fun b() {
            if (d_3 < 0) {
                b_4 = 0
                e_3 = null
            } else {
                // A positive limit yields at most limit ranges, the last one starting at c, the
                // end of the previous match. Passing the end after an empty match also ends here.
                if (this@e.c > 0 && ++f_3 >= this@e.c || d_3 > a.length) {
                    val item = IntRange(c, a.lastIndex)
                    e_3 = item
                    // -1 marks the final range as produced, so the next call reports exhaustion.
                    d_3 = -1
                    b_4 = 1

                    return
                }

                val foundRange = this@e.d_3.invoke(a, d_3)

                if (foundRange == null) {
                    val item = IntRange(c, a.lastIndex)
                    e_3 = item
                    d_3 = -1
                    b_4 = 1

                    return
                }

                val index = foundRange.first
                val length = foundRange.second
                // The range runs from the previous match end to this match's start. c then moves
                // past the match.
                e_3 = c until index
                c = index + length
                // An empty match would be found again at the same spot, so the search steps one
                // further. A match at 3 of length 0 gives c = 3, d_3 = 4.
                d_3 = c + if (length == 0) 1 else 0

                b_4 = 1
            }
        }

        override fun next(): IntRange {
            if (b_4 == -1)
                b()

            if (b_4 == 0) {
                throw NoSuchElementException()
            } else {
                val result = e_3 as IntRange
                e_3 = null
                b_4 = -1
                return result
            }
        }

        override fun hasNext(): Boolean {
            if (b_4 == -1)
                b()

            return b_4 == 1
        }
    }
}
