package b.h


// Ranges of the input between consecutive matches of getNextMatch, searched from startIndex;
// a positive limit caps the number of ranges.
private class DelimitedRangesSequence(
        input: CharSequence,
        startIndex: Int,
        limit: Int,
        getNextMatch: Function2<CharSequence, Int, Pair<Int, Int>?>
) : Sequence<IntRange> {
    private val input: CharSequence = input
    private val startIndex: Int = startIndex
    private val limit: Int = limit
    private val getNextMatch: Function2<CharSequence, Int, Pair<Int, Int>?> = getNextMatch

    override fun iterator(): Iterator<IntRange> = object : Iterator<IntRange> {
        private var nextItem: IntRange? = null
        private var counter = 0
        private var nextState = -1
        private var currentStartIndex = startIndex.coerceIn(0, input.length)
        private var nextSearchIndex = currentStartIndex

        // nextState is -1 while the next range is pending, 0 when exhausted, 1 when nextItem holds it
        private fun calcNext() {
            if (nextSearchIndex < 0) {
                nextState = 0
                nextItem = null
            } else {
                // A positive limit yields at most limit ranges, the last one starting at
                // currentStartIndex, the end of the previous match. Passing the end after an empty match also ends here.
                if (limit > 0 && ++counter >= limit || nextSearchIndex > input.length) {
                    val item = IntRange(currentStartIndex, input.lastIndex)
                    nextItem = item
                    // -1 marks the final range as produced, so the next call reports exhaustion.
                    nextSearchIndex = -1
                    nextState = 1

                    return
                }

                val foundRange = getNextMatch.invoke(input, nextSearchIndex)

                if (foundRange == null) {
                    val item = IntRange(currentStartIndex, input.lastIndex)
                    nextItem = item
                    nextSearchIndex = -1
                    nextState = 1

                    return
                }

                val index = foundRange.first
                val length = foundRange.second
                // The range runs from the previous match end to this match's start.
                // currentStartIndex then moves past the match.
                nextItem = currentStartIndex until index
                currentStartIndex = index + length
                // An empty match would be found again at the same spot, so the search steps one
                // further. A match at 3 of length 0 gives currentStartIndex = 3,
                // nextSearchIndex = 4.
                nextSearchIndex = currentStartIndex + if (length == 0) 1 else 0

                nextState = 1
            }
        }

        override fun next(): IntRange {
            if (nextState == -1)
                calcNext()

            if (nextState == 0) {
                throw NoSuchElementException()
            } else {
                val result = nextItem as IntRange
                nextItem = null
                nextState = -1
                return result
            }
        }

        override fun hasNext(): Boolean {
            if (nextState == -1)
                calcNext()

            return nextState == 1
        }
    }
}
